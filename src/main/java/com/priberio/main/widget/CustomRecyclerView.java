/*
 * A RecyclerView that, on every touch it dispatches, finds its nearest ViewPager ancestor and asks
 * it not to intercept, so the pager does not take the gesture as a page swipe. With no such
 * ancestor it dispatches normally.
 */
package com.priberio.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

public class CustomRecyclerView extends RecyclerView {
	public CustomRecyclerView(@NonNull Context context,
		@Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	@Override public boolean dispatchTouchEvent(MotionEvent pEvent) {
		ViewParent tViewParent = getParent();
		while(!(tViewParent instanceof ViewPager) && tViewParent != null){
			tViewParent = tViewParent.getParent();
		}
		if(tViewParent != null){
			tViewParent.requestDisallowInterceptTouchEvent(true);
		}
		return super.dispatchTouchEvent(pEvent);
	}
}
