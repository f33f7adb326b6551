/*
 * Forwards each size change of this layout to one optional listener with the new and old width and
 * height, so a screen can compare them, for example a drop in height when the keyboard opens.
 */
package com.example.widget.ResizeConstraintLayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A ConstraintLayout that reports its size changes, so a screen can tell when the soft keyboard
 * shrinks or restores the window.
 */
public class ResizeConstraintLayout extends ConstraintLayout {

    public interface OnResizeListener {
        void onWindowResize(int w, int h, int oldw, int oldh);
    }

    private OnResizeListener onResizeListener;

    public ResizeConstraintLayout(Context context) {
        super(context);
    }

    public ResizeConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizeConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnResizeListener(OnResizeListener listener) {
        this.onResizeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With no listener set, the change is only handled by ConstraintLayout; the first layout
        // reports old sizes of 0, as onSizeChanged does.
        if (onResizeListener != null) {
            onResizeListener.onWindowResize(w, h, oldw, oldh);
        }
    }
}
