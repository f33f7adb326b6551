/*
 * A LinearLayout that animates its own height between zero and the height it measured after its
 * first layout. The constructor marks it expanded and posts a task that records the measured
 * height. collapse() and expand() set the flag and start an animator whose updates write the
 * layout params height. Calls only move the view once that posted task has run, since the target
 * height is 0 until then.
 */
package com.priberio.main.newlive.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class UMExpandLayout extends LinearLayout {
    private View expandView;
    private int expandedHeight;
    private boolean expanded;
    private long animationDuration;

    public UMExpandLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UMExpandLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initState();
    }

    private void animateHeight(long duration) {
        ValueAnimator va;
        // The caller sets the flag before this runs, so it names the target state: true grows from
        // 0 to the stored height, false shrinks to 0.
        if (expanded) {
            va = ValueAnimator.ofFloat(0, expandedHeight);
        } else {
            va = ValueAnimator.ofFloat(expandedHeight, 0);
        }
        // Half of the duration is start delay and half is motion: with the default 250 ms, the
        // animator waits 125 ms and then runs for 125 ms.
        long singleDuration = duration / 2;
        va.setDuration(singleDuration);
        va.setStartDelay(singleDuration);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                setViewHeight(expandView, (int) value);
            }
        });
        va.start();
    }

    private void initState() {
        expandView = this;
        expanded = true;
        animationDuration = 250;
        captureMeasuredHeight();
    }

    private void captureMeasuredHeight() {
        // Posting defers the read until after layout, because getMeasuredHeight() is still 0 while
        // the constructor runs.
        expandView.post(new Runnable() {
            @Override
            public void run() {
                // The guard records a height only while none is stored, so the first positive
                // measurement stays the expand target.
                if (expandedHeight <= 0) {
                    expandedHeight = expandView.getMeasuredHeight();
                }
            }
        });
    }

    public static void setViewHeight(View v, int height) {
        // The view must already have layout params. requestLayout() makes the parent measure again
        // with the new height.
        v.getLayoutParams().height = height;
        v.requestLayout();
    }

    public void collapse() {
        expanded = false;
        animateHeight(animationDuration);
    }

    public void expand() {
        expanded = true;
        animateHeight(animationDuration);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setAnimationDuration(long duration) {
        this.animationDuration = duration;
    }
}
