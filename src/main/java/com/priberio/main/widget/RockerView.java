package com.priberio.main.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.util.ScreenUtils;

/**
 * A joystick for moving the camera (PTZ). Dragging the knob towards an edge reports that
 * direction: a short touch as one step, a held touch as a continuous move until release.
 */
public class RockerView extends View {
    public static final int DIRECTION_UP = 0;
    public static final int DIRECTION_DOWN = 1;
    public static final int DIRECTION_LEFT = 2;
    public static final int DIRECTION_RIGHT = 3;

    private static final long HOLD_MILLIS = 500;

    public interface OnDirectionListener {
        /** One step in the direction. */
        void onDirectionClick(int direction);

        /** Start of a continuous move in the direction. */
        void onDirectionHold(int direction);

        /** End of a continuous move. */
        void onDirectionRelease();
    }

    private final Paint basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float knobX;
    private float knobY;
    private int direction = -1;
    private boolean holding;
    private boolean portrait = true;
    private OnDirectionListener listener;

    private final Runnable holdStart = new Runnable() {
        @Override
        public void run() {
            if (direction >= 0 && listener != null) {
                holding = true;
                listener.onDirectionHold(direction);
            }
        }
    };

    public RockerView(Context context) {
        this(context, null);
    }

    public RockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyColors();
    }

    public void setOnDirectionListener(OnDirectionListener listener) {
        this.listener = listener;
    }

    /** Portrait shows a dark rocker on the light panel; landscape a light one over the video. */
    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
        applyColors();
        invalidate();
    }

    private void applyColors() {
        basePaint.setColor(portrait ? Color.parseColor("#E0E0E0") : Color.parseColor("#66FFFFFF"));
        int knob = portrait ? Color.parseColor("#1E88E5") : Color.WHITE;
        knobPaint.setColor(isEnabled() ? knob : Color.GRAY);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        applyColors();
        invalidate();
    }

    /** Unless its layout sizes it, the rocker is 160 dp high and as wide. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = ScreenUtils.dp2px(getResources(), 160);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, radius(), basePaint);
        canvas.drawCircle(cx + knobX, cy + knobY, radius() / 3f, knobPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // the knob is dragged, not the screen the rocker sits in
                getParent().requestDisallowInterceptTouchEvent(true);
            case MotionEvent.ACTION_MOVE:
                float max = radius() * 2f / 3f;
                float distance = (float) Math.hypot(dx, dy);
                float scale = distance > max ? max / distance : 1f;
                knobX = dx * scale;
                knobY = dy * scale;
                // The knob has to leave the centre third before a direction counts.
                int now = distance < radius() / 3f ? -1
                        : Math.abs(dx) > Math.abs(dy) ? (dx > 0 ? DIRECTION_RIGHT : DIRECTION_LEFT)
                        : (dy > 0 ? DIRECTION_DOWN : DIRECTION_UP);
                if (now != direction) {
                    stopMove();
                    direction = now;
                    if (direction >= 0) {
                        postDelayed(holdStart, HOLD_MILLIS);
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!holding && direction >= 0 && listener != null && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    listener.onDirectionClick(direction);
                }
                stopMove();
                direction = -1;
                knobX = 0;
                knobY = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void stopMove() {
        removeCallbacks(holdStart);
        if (holding && listener != null) {
            listener.onDirectionRelease();
        }
        holding = false;
    }
}
