package com.example.widget.TouchConstraintLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A ConstraintLayout that shows every touch event to a listener before dispatching it as usual,
 * so a screen can watch gestures over the whole layout.
 */
public class TouchConstraintLayout extends ConstraintLayout {

    public interface TouchEventListener {
        void onDispatchTouchEvent(MotionEvent ev);
    }

    private TouchEventListener touchEventListener;

    public TouchConstraintLayout(Context context) {
        super(context);
    }

    public TouchConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTouchEventListener(TouchEventListener listener) {
        this.touchEventListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchEventListener != null) {
            touchEventListener.onDispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
