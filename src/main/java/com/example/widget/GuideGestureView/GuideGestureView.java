/*
 * Plays a looping one-finger swipe hint. A dot fades in, stretches into a gradient trail while an
 * arrow bitmap travels along the view's height, then fades out. onMeasure sizes the view, scales
 * the arrow, builds the animators and starts them in sequence. The animator listeners write alpha,
 * moveOffset, trailLength and mode, then invalidate, and onDraw reads those fields. Detaching from
 * the window cancels the sequence.
 */
package com.example.widget.GuideGestureView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.Nullable;

import com.example.widget.R;

/**
 * 单指滑动指引
 */
public class GuideGestureView extends View {

    /**
     * Switches to trail when fade-in ends and back to dot when fade-out ends.
     */
    private int mode = modeDot;
    private static int modeDot = 0;
    private static int modeTrail = 1;

    private ValueAnimator fadeInAnimator;
    private ValueAnimator moveAnimator;
    private ValueAnimator fadeOutAnimator;
    private AnimatorSet animatorSet;

    private int defaultColor;
    private int startColor;
    private int endColor;
    private long moveDuration;
    private int lineWidth;
    private boolean repeat;
    /**
     * A positive value moves the arrow down from the top; otherwise moveOffset turns negative and
     * the arrow starts at the bottom and moves up.
     */
    private int moveOrientation;

    private float startOffset;
    /**
     * Travel span in pixels, recomputed on each initAnimators call from the measured height.
     */
    private float moveDistance;
    private int alpha = 0;
    /**
     * Arrow displacement, signed by moveOrientation.
     */
    private float moveOffset = 0;
    /**
     * Offset of the trail's far end, which lags behind the arrow.
     */
    private float trailLength = 0;

    private Bitmap arrowBitmap;
    private Paint bitmapPaint;
    private Paint shapePaint;

    private int viewWidth;
    private int viewHeight;
    /**
     * Used only when a dimension is measured AT_MOST.
     */
    private static int defaultWidth = 500;
    private static int defaultHeight = 1000;


    public GuideGestureView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * readAttributes must run before initPaints because startOffset is derived from lineWidth.
     */
    public GuideGestureView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initPaints();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the sequence so the animators stop invalidating a detached view.
        stopAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The dot or trail is drawn first so the arrow sits on top.
        drawByMode(canvas);
        drawArrow(canvas);
    }

    /**
     * Each animator is created once and reused; only moveDistance is refreshed. The move listener
     * reads that field on every frame, so it picks up the new value.
     */
    private void initAnimators() {
        if (fadeInAnimator == null) {
            fadeInAnimator = ValueAnimator.ofInt(0, 255);
            fadeInAnimator.setDuration(500);
            fadeInAnimator.setInterpolator(new AccelerateInterpolator());
            fadeInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    alpha = (int) valueAnimator.getAnimatedValue();
                    invalidate();
                }
            });
            fadeInAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // From here onDraw shows the stretching trail instead of the dot.
                    mode = modeTrail;
                }
            });
        }
        // Needs arrowBitmap to be loaded first. For example, height 1000, arrow height 200 and
        // lineWidth 100 give startOffset 35 and moveDistance 765.
        moveDistance = viewHeight - arrowBitmap.getHeight() - startOffset;
        if (moveAnimator == null) {
            moveAnimator = ValueAnimator.ofFloat(0f, 1f);
            moveAnimator.setDuration(moveDuration);
            moveAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            moveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float value = (float) valueAnimator.getAnimatedValue();
                    moveOffset = value * moveDistance * moveOrientation;
                    // The tail stays still until 40% progress, then follows at half speed. At
                    // value 1.0 with moveDistance 765, moveOffset is 765 and trailLength is
                    // 0.6*765/2 = 229.5.
                    trailLength = (value > 0.4f ? ((value - 0.4f) * moveDistance * moveOrientation / 2f) : 0);
                    invalidate();
                }
            });
        }
        if (fadeOutAnimator == null) {
            fadeOutAnimator = ValueAnimator.ofInt(255, 0);
            fadeOutAnimator.setDuration(300);
            fadeOutAnimator.setInterpolator(new AccelerateInterpolator());
            fadeOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    alpha = (int) valueAnimator.getAnimatedValue();
                    invalidate();
                }
            });
            fadeOutAnimator.addListener(new AnimatorListenerAdapter() {
                // Cancelling an animator also fires onAnimationEnd; this flag keeps a
                // stopAnimation call from triggering a restart, and it is reset at each start.
                private boolean canceled;

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    canceled = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    canceled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mode = modeDot;
                    if (repeat && !canceled) {
                        // Drops the finished set so startAnimation builds a new AnimatorSet from
                        // the same three animators.
                        stopAnimation();
                        startAnimation();
                    }
                }
            });
        }
    }

    /**
     * Decoded only once and scaled evenly so its width becomes viewWidth - lineWidth/2. With
     * viewWidth 500, lineWidth 100 and a 150 px wide source, w is 450 and the scale is 3.
     */
    private void loadArrowBitmap() {
        if (arrowBitmap == null) {
            Bitmap bp = BitmapFactory.decodeResource(getResources(), R.drawable.ico_live_guiding_gesture);
            int srcWidth = bp.getWidth();
            int srcHeight = bp.getHeight();
            int w = viewWidth - lineWidth / 2;
            Matrix matrix = new Matrix();
            float scale = w * 1.0f / srcWidth;
            matrix.setScale(scale, scale);
            arrowBitmap = Bitmap.createBitmap(bp, 0, 0, srcWidth, srcHeight, matrix, false);
        }
    }

    private void drawDot(Canvas canvas) {
        shapePaint.reset();
        shapePaint.setAntiAlias(true);
        shapePaint.setColor(defaultColor);
        // Set after setColor because setColor also replaces the alpha.
        shapePaint.setAlpha(alpha);
        if (moveOrientation > 0) {
            // A circle of diameter lineWidth at the start of travel, either at the top or at
            // moveDistance. The gradient runs from startColor at its bottom edge to endColor at
            // its top edge.
            LinearGradient gradient = new LinearGradient(0, lineWidth, 0, 0, startColor, endColor, Shader.TileMode.CLAMP);
            shapePaint.setShader(gradient);
            canvas.drawCircle(1.0f * lineWidth / 2, 1.0f * lineWidth / 2, 1.0f * lineWidth / 2, shapePaint);
        } else {
            LinearGradient gradient = new LinearGradient(0, moveDistance + lineWidth, 0, moveDistance, startColor, endColor, Shader.TileMode.CLAMP);
            shapePaint.setShader(gradient);
            canvas.drawCircle(1.0f * lineWidth / 2, moveDistance + 1.0f * lineWidth / 2, 1.0f * lineWidth / 2, shapePaint);
        }
    }

    private void drawArrow(Canvas canvas) {
        float centerX = 1.0f * lineWidth / 2 - 10;
        // The values are the top-left corner passed to drawBitmap: x sits 10 px left of the dot's
        // centre, and y starts at startOffset or at the bottom end before moveOffset is added.
        float y = moveOrientation > 0 ? startOffset : (startOffset + moveDistance);
        float centerY = y + moveOffset;
        bitmapPaint.setAlpha(alpha);
        canvas.drawBitmap(arrowBitmap, centerX, centerY, bitmapPaint);
    }

    private void drawTrail(Canvas canvas) {
        shapePaint.reset();
        shapePaint.setAntiAlias(true);
        shapePaint.setAlpha(alpha);
        if (moveOrientation > 0) {
            // A pill from trailLength down to the arrow's lower end, with its ends rounded by a
            // radius of half the line width.
            LinearGradient gradient = new LinearGradient(0, lineWidth + moveOffset, 0, trailLength, startColor, endColor, Shader.TileMode.CLAMP);
            shapePaint.setShader(gradient);
            RectF rectF = new RectF(0, trailLength, lineWidth, lineWidth + moveOffset);
            canvas.drawRoundRect(rectF, 1.0f * lineWidth / 2, 1.0f * lineWidth / 2, shapePaint);
        } else {
            // When moving upward, moveOffset and trailLength are negative, so the pill spans
            // upward from the bottom start position.
            LinearGradient gradient = new LinearGradient(0, lineWidth + moveDistance + trailLength, 0, moveDistance + moveOffset, startColor, endColor, Shader.TileMode.CLAMP);
            shapePaint.setShader(gradient);
            RectF rectF = new RectF(0, moveDistance + moveOffset, lineWidth, lineWidth + moveDistance + trailLength);
            canvas.drawRoundRect(rectF, 1.0f * lineWidth / 2, 1.0f * lineWidth / 2, shapePaint);
        }
    }

    private void drawByMode(Canvas canvas) {
        if (mode == modeDot) {
            drawDot(canvas);
        } else if (mode == modeTrail) {
            drawTrail(canvas);
        }
    }

    private void initPaints() {
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // For example, lineWidth 100 gives 35.
        startOffset = 1.0f * lineWidth / 2 - 15;
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GuideGestureView);
        defaultColor = typedArray.getColor(R.styleable.GuideGestureView_defaultColor, getResources().getColor(R.color.color_common_base_custom));
        // The alpha byte is 00, so by default the trail fades into transparency at its start end.
        startColor = typedArray.getColor(R.styleable.GuideGestureView_startTrajectoryColor, Color.parseColor("#0092BCFD"));
        endColor = typedArray.getColor(R.styleable.GuideGestureView_endTrajectoryColor, getResources().getColor(R.color.color_common_base_custom));
        moveDuration = (long) typedArray.getInt(R.styleable.GuideGestureView_moveDuration, 3000);
        // The defaults are 3000 ms of travel, a 100 px line, repeat on and downward movement.
        lineWidth = typedArray.getDimensionPixelOffset(R.styleable.GuideGestureView_lineWidth, 100);
        repeat = typedArray.getBoolean(R.styleable.GuideGestureView_repeat, true);
        moveOrientation = typedArray.getInt(R.styleable.GuideGestureView_moveOrientation, 1);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        int widthSize = MeasureSpec.getMode(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        int heightSize = MeasureSpec.getMode(heightMeasureSpec);
        // AT_MOST, as with wrap_content, falls back to 500 x 1000; other modes use the spec size
        // as given.
        if (widthSize == MeasureSpec.AT_MOST) {
            viewWidth = defaultWidth;
        }
        if (heightSize == MeasureSpec.AT_MOST) {
            viewHeight = defaultHeight;
        }
        setMeasuredDimension(viewWidth, viewHeight);
        // Measuring can run many times; the bitmap and the animators are built once, and
        // startAnimation does nothing while a run is in progress.
        loadArrowBitmap();
        initAnimators();
        startAnimation();
    }

    /**
     * 开始动画
     */
    public void startAnimation() {
        // The set is built lazily from the three animators, and calling this while it is running
        // has no effect.
        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
            animatorSet.playSequentially(fadeInAnimator, moveAnimator, fadeOutAnimator);
        }
        if (!animatorSet.isStarted()) {
            animatorSet.start();
        }
    }

    /**
     * 结束动画
     */
    public void stopAnimation() {
        // Cancel, end and null in this order, so the next startAnimation builds a fresh set.
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet.end();
            animatorSet = null;
        }
    }
}
