/*
 * An image view that reports where it was tapped. A touch listener stores the ACTION_UP
 * coordinates, and the click listener then hands them to the OnHotClickListener. The touch
 * listener returns false so the view's own click handling still runs after it, and that handling
 * fires onClick with the fresh values.
 */
package com.priberio.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class HotImageView extends AppCompatImageView {

	private OnHotClickListener clickListener;
	private float clickX;
	private float clickY;

	public HotImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupTouchListeners();
	}

	private void setupTouchListeners() {
		// Both listeners are installed in a posted runnable, so any standard click or touch
		// listener set on this view before it runs is replaced.
		post(new Runnable() {
			@Override
			public void run() {
				HotImageView.this.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						if (clickListener != null) {
							clickListener.onHotClick(view, clickX, clickY);
						}
					}
				});

				// remember where the touch was released so the click can report it
				HotImageView.this.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View view, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_UP) {
							clickX = event.getX();
							clickY = event.getY();
						}
						return false;
					}
				});
			}
		});
	}

	/**
	 * This overloads View.setOnClickListener rather than overriding it, and only stores the
	 * callback that the posted click listener calls.
	 */
	public void setOnClickListener(OnHotClickListener listener) {
		this.clickListener = listener;
	}

	public HotImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setupTouchListeners();
	}

	public interface OnHotClickListener {
		void onHotClick(View view, float x, float y);
	}
}
