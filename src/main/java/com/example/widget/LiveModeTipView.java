package com.example.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A short tip over the live picture naming the current mode (live, cloud or card playback). It
 * fades in when shown and hides itself again after a while.
 */
public class LiveModeTipView extends AppCompatTextView {

    private boolean tipShowing;
    private final Runnable hideRunnable = this::hideTip;

    public LiveModeTipView(Context context) {
        super(context);
    }

    public LiveModeTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveModeTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLiveModeText(String text) {
        setText(text);
    }

    /**
     * Shows the tip, fading in over fadeMillis, and hides it after showMillis.
     */
    public void showTip(long showMillis, long fadeMillis) {
        removeCallbacks(hideRunnable);
        tipShowing = true;
        animate().cancel();
        setAlpha(0f);
        setVisibility(VISIBLE);
        animate().alpha(1f).setDuration(fadeMillis).start();
        postDelayed(hideRunnable, showMillis);
    }

    public void hideTip() {
        removeCallbacks(hideRunnable);
        animate().cancel();
        tipShowing = false;
        setVisibility(GONE);
    }

    public boolean isTipShowing() {
        return tipShowing;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(hideRunnable);
        super.onDetachedFromWindow();
    }
}
