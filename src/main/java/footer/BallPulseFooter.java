/*
 * Draws a refresh footer of three balls that pulse in size one after another. onStartAnimator
 * records a start time and switches to the animating color. dispatchDraw keeps invalidating while
 * that flag is set, until onFinish restores the normal color. Colors given through the public
 * setters are marked as set, so setPrimaryColors no longer replaces them.
 */
package footer;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;

import com.scwang.smartrefresh.layout.R;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import level.Mode;

import view.FooterBase;

import util.DensityUtil;

public class BallPulseFooter
extends FooterBase
implements RefreshFooter
{
    protected boolean animating = false;
    protected int animatingColor = -1615546;
    /**
     * Set by setAnimatingColor; setPrimaryColors resets it to false after using that setter.
     */
    protected boolean animatingColorSet;
    protected long animateStartTime = 0L;
    protected Paint paint;
    protected int normalColor = -1118482;

    protected boolean normalColorSet;
    protected float spacing;

    protected TimeInterpolator interpolator = new AccelerateDecelerateInterpolator();

    public BallPulseFooter(Context context) {
        this(context, null);
    }

    public BallPulseFooter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        setMinimumHeight(DensityUtil.dp(60.0F));
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BallPulseFooter);
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        spinnerStyle = Mode.MODE_0;
        // The spinner style attribute indexes Mode.MODES and falls back to MODE_0's code when it
        // is unset.
        spinnerStyle = Mode.MODES[ta.getInt(R.styleable.BallPulseFooter_srlClassicsSpinnerStyle, spinnerStyle.code)];
        if (ta.hasValue(R.styleable.BallPulseFooter_srlNormalColor)) {
            setNormalColor(ta.getColor(R.styleable.BallPulseFooter_srlNormalColor, 0));
        }
        if (ta.hasValue(R.styleable.BallPulseFooter_srlAnimatingColor)) {
            setAnimatingColor(ta.getColor(R.styleable.BallPulseFooter_srlAnimatingColor, 0));
        }
        ta.recycle();
        spacing = DensityUtil.dp(4);
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // The guard keeps repeated calls from restarting the pulse phase.
        if (!animating) {
            invalidate();
            animating = true;
            animateStartTime = System.currentTimeMillis();
            paint.setColor(animatingColor);
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        animating = false;
        animateStartTime = 0L;
        paint.setColor(normalColor);
        return 0;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Three balls and two gaps span the shorter side. At 1080 by 180 px with 12 px spacing,
        // radius is (180 - 24) / 6 = 26 and the first centre sits at 540 - 64 = 476, which puts
        // the middle ball at the centre.
        float radius = (Math.min(width, height) - spacing * 2) / 6;
        float diameter = radius * 2;
        float left = width / 2f - (diameter + spacing);
        float top = height / 2f;
        long now = System.currentTimeMillis();
        // three balls, each delayed by 120 ms, pulsing over a 750 ms cycle
        for (int i = 0; i < 3; i++) {
            float duration = 0;
            // Ball i lags by (i + 1) * 120 ms and stays at full size until then, since an eased 0
            // scales to 1; before any animation the start time is 0, so the phase comes from the
            // clock.
            long time = now - animateStartTime - (i + 1) * 120;
            if (time > 0) {
                time %= 750;
                duration = time / 750f;
            }
            float scale = interpolator.getInterpolation(duration);
            canvas.save();
            canvas.translate(left + diameter * i + spacing * i, top);
            // Scale falls from 1 to 0.3 over the first half of the eased cycle and climbs back to
            // 1 over the second; for example, 495 ms after start ball 0 is at 375/750 = 0.5 and
            // draws at 0.3.
            if (scale < 0.5) {
                scale = 1 - scale * 2 * 0.7f;
                canvas.scale(scale, scale);
            } else {
                scale *= 2;
                scale *= 0.7f;
                scale -= 0.4f;
                canvas.scale(scale, scale);
            }
            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();
        }
        super.dispatchDraw(canvas);
        if (animating) {
            invalidate();
        }
    }

    public BallPulseFooter setAnimatingColor(@ColorInt int color) {
        animatingColor = color;
        animatingColorSet = true;
        // The paint changes at once only while this color is the one in use.
        if (animating) {
            paint.setColor(color);
        }
        return this;
    }

    public BallPulseFooter setNormalColor(@ColorInt int color) {
        normalColor = color;
        normalColorSet = true;
        if (!animating) {
            paint.setColor(color);
        }
        return this;
    }

    @Deprecated
    @Override
    public void setPrimaryColors(@ColorInt int... colors) {
        // With two or more colors, the first becomes the animating color and the second the normal
        // one; with one color, the normal color is ColorUtils.compositeColors of 0x99FFFFFF over
        // it; an empty array changes nothing.
        if (!animatingColorSet && colors.length > 1) {
            setAnimatingColor(colors[0]);
            animatingColorSet = false;
        }
        if (!normalColorSet) {
            if (colors.length > 1) {
                setNormalColor(colors[1]);
            } else if (colors.length > 0) {
                setNormalColor(ColorUtils.compositeColors(0x99FFFFFF, colors[0]));
            }
            normalColorSet = false;
        }
    }
}
