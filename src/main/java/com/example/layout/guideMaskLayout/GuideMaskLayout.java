/*
 * Draws a guide overlay on top of this layout's children: a tinted mask with a highlighted shape
 * either cut out or painted over it, a tip bubble with an arrow, a hint image and a "skip" pill,
 * all placed relative to one highlight rectangle. Callers configure it through the chained with*
 * methods and trigger a redraw. dispatchDraw then draws the children first and the overlay pieces
 * above them. The hidden flag is shared by drawing and touch interception. The skip button's
 * rectangle is computed while drawing and read back when a tap is classified, so a tap can only
 * hit it after a draw with a highlight area.
 */
package com.example.layout.guideMaskLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.example.widget.R;

import app.shape.ShapeRegistry;

import app.highlight.HighLightShape;

import textlayout.BubbleStyleParam;
import textlayout.TextAccumulator;
import textlayout.Watermark;

import app.util.ScreenUtils;
import app.ui.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 新手引导蒙层
 */
public class GuideMaskLayout extends FrameLayout {
    /**
     * DST_OUT erases the destination wherever the source is drawn, so a highlight path drawn with
     * it punches a transparent hole in the mask; SRC_OVER instead paints the shape on top of the
     * mask.
     */
    private final PorterDuffXfermode dstOutXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    private final PorterDuffXfermode srcOverXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);
    private Paint maskPaint;
    private Paint borderPaint;

    private boolean useDstOut = true;
    private boolean showBorder = true;
    private BubbleStyleParam bubbleStyle;
    private Paint bubblePaint;
    private String tipText;
    private Paint tipTextPaint;
    private Watermark imageStyle;
    private Paint imagePaint;
    private boolean tipVisible;
    /**
     * Highlight rectangle in this view's coordinates. When null, the mask is a full tint and the
     * bubble, hint image and skip button are not drawn; dismiss sets it back to null.
     */
    private Rect highLightArea;
    private OnHighLightAreaClickListener onHighLightAreaClickListener;
    private HighLightShape highLightShape;
    /**
     * Field initializers run after the FrameLayout constructor, so resources are already available
     * here. The drawn arrow's height is arrowLength * cos(30°), about 0.87 * arrowLength.
     */
    private float arrowLength = ScreenUtils.dp2px(getResources(), 10);
    private Bitmap highLightBitmap;
    /**
     * While true, dispatchDraw draws only the children and touches are not intercepted; withTip,
     * withImage and withHighLight each set it back to false.
     */
    private boolean hidden = false;
    private Paint skipPaint;
    /**
     * Rebuilt on every drawSkipButton call and used for hit testing; stays null until the first
     * draw that has a highlight area.
     */
    private RectF skipButtonRect;
    private OnSkipClickListener onSkipClickListener;
    private GestureDetector gestureDetector;

    private int maskColor;

    public GuideMaskLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Centers the bubble under the highlight, then shifts it inward so it does not run past the
     * view edge on the side nearer to the highlight. Example: view 1080 wide, highlight center
     * 100, bubble 400 wide gives half 200 and x = -100; mid = 980 so the left branch adds 100,
     * giving x = 0.
     */
    private float calcBubbleX(int bitmapWidth, Rect fullRect, int measuredWidth) {
        float centerX = (highLightArea.left * 1.f + highLightArea.width() * 1.f / 2);
        //气泡最小需要左右边距
        float minMargin = bitmapWidth * 1.f / 2;
        float x = centerX - minMargin;
        //控件中心
        float fullRectCenterX = (fullRect.left * 1.f + fullRect.width() * 1.f / 2);
        // Distance from the highlight center to the right edge; comparing it with the center tells
        // which half of the view the highlight is in.
        float mid = measuredWidth - fullRectCenterX;
        if (fullRectCenterX <= mid) {
            //控件在中心左边
            x += Math.max(minMargin - fullRectCenterX, 0);
        } else {
            //控件在中心右边
            x -= Math.max(minMargin - mid, 0);
        }
        return x;
    }

    private boolean isSkipButtonTouched(MotionEvent event) {
        if (skipButtonRect == null) {
            return false;
        }
        // The float rectangle is truncated to ints; Region.contains counts left/top as inside and
        // right/bottom as outside.
        Rect rect = new Rect(
                (int) skipButtonRect.left,
                (int) skipButtonRect.top,
                (int) skipButtonRect.right,
                (int) skipButtonRect.bottom
        );
        return new Region(rect).contains((int) event.getX(), (int) event.getY());
    }

    /**
     * 创建提示的气泡
     */
    private Bitmap createBubbleBitmap(List<TextAccumulator> accumulators, BubbleStyleParam style, Paint bgPaint, Paint textPaint) {
        float[] whs = measureTextBlock(accumulators);
        // Bitmap size is the widest line plus padding on both sides by the summed line heights
        // plus padding above and below.
        float width = whs[0] + style.getPaddingHorizontal() * 2;
        float height = whs[1] + style.getPaddingVertical() * 2;
        Bitmap bitmap = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        //绘制背景
        RectF rectF = new RectF();
        rectF.top = 0;
        rectF.left = 0;
        rectF.bottom = bitmap.getHeight();
        rectF.right = bitmap.getWidth();
        // The corner radius equals the horizontal padding.
        canvas.drawRoundRect(rectF, style.getPaddingHorizontal(), style.getPaddingHorizontal(), bgPaint);

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // FontMetrics.top is negative (above the baseline), so the first baseline sits |top| below
        // the top padding; each later baseline moves down by that line's stored height (bottom -
        // top).
        float h = style.getPaddingVertical() + Math.abs(fontMetrics.top);
        float x = style.getPaddingHorizontal();
        for (TextAccumulator accumulator : accumulators) {
            canvas.drawText(accumulator.getText(), x, h, textPaint);
            h += accumulator.getHeight();
        }
        return bitmap;
    }

    /**
     * Builds a closed triangle with its tip at (x, y) and two sides of arrowLength at 30° from
     * vertical, so the base is arrowLength wide. For BOTTOM the base lies below the tip, pointing
     * up at a highlight above it; for TOP the base lies above the tip.
     */
    private Path buildArrowPath(float x, float y, BubbleStyleParam.Direction direction) {
        Path path = new Path();
        path.moveTo(x, y);
        double angle = Math.PI / 6;
        switch (direction) {
            case BOTTOM:
                //朝下
                path.lineTo((float) (x + arrowLength * Math.sin(angle)), (float) (y + arrowLength * Math.cos(angle)));
                path.lineTo((float) (x - arrowLength * Math.sin(angle)), (float) (y + arrowLength * Math.cos(angle)));
                break;
            case TOP:
                //朝上
                path.lineTo((float) (x + arrowLength * Math.sin(angle)), (float) (y - arrowLength * Math.cos(angle)));
                path.lineTo((float) (x - arrowLength * Math.sin(angle)), (float) (y - arrowLength * Math.cos(angle)));
                break;
        }
        path.lineTo(x, y);
        return path;
    }

    /**
     * 绘制气泡
     */
    private void drawTipBubble(Canvas canvas) {
        if (bubbleStyle == null || TextUtils.isEmpty(tipText)) {
            return;
        }
        if (highLightArea == null) {
            return;
        }
        if (tipTextPaint == null) {
            tipTextPaint = new Paint();
        }
        if (bubblePaint == null) {
            bubblePaint = new Paint();
        }

        resetPaint(tipTextPaint);
        tipTextPaint.setTextSize(bubbleStyle.getTextSize());
        tipTextPaint.setColor(bubbleStyle.getTextColor());

        // Wrapping width leaves room for the horizontal padding, so the padded bubble bitmap is no
        // wider than the view.
        float maxWidth = getMeasuredWidth() - bubbleStyle.getPaddingHorizontal() * 2;
        List<TextAccumulator> lines = splitTextIntoLines(tipTextPaint, maxWidth, tipText);

        resetPaint(bubblePaint);
        bubblePaint.setColor(bubbleStyle.getBackgroundColor());

        //箭头
        float centerX = (highLightArea.left * 1.f + highLightArea.width() * 1.f / 2);
        float y = 0;
        switch (bubbleStyle.getDirection()) {
            case BOTTOM:
                // The arrow tip sits arrowMargin below the highlight for a bubble underneath, or
                // arrowMargin above it for TOP.
                y = highLightArea.bottom + bubbleStyle.getArrowMargin();

                break;
            case TOP:
                y = highLightArea.top - bubbleStyle.getArrowMargin();
                break;
        }
        Path path = buildArrowPath(centerX, y, bubbleStyle.getDirection());
        bubblePaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, bubblePaint);

        // The bubble bitmap is rebuilt on every draw and uses bubblePaint's color as its
        // background, so it matches the arrow.
        Bitmap textBitmap = createBubbleBitmap(lines, bubbleStyle, bubblePaint, tipTextPaint);
        float top = 0;
        switch (bubbleStyle.getDirection()) {
            case BOTTOM:
                // The bubble's top edge meets the arrow's base; for TOP, its bitmap height is also
                // subtracted so the bubble's bottom edge meets the base instead.
                top = (float) (y + arrowLength * Math.cos(Math.PI / 6));
                break;
            case TOP:
                top = (float) (y - arrowLength * Math.cos(Math.PI / 6) - textBitmap.getHeight());
                break;
        }
        canvas.drawBitmap(textBitmap, calcBubbleX(textBitmap.getWidth(), highLightArea, getMeasuredWidth()), top, bubblePaint);
    }

    private void drawHintImage(Canvas canvas) {
        if (imageStyle == null) {
            return;
        }
        if (imageStyle.getBitmap() == null) {
            return;
        }
        if (highLightArea == null) {
            return;
        }
        if (imagePaint == null) {
            imagePaint = new Paint();
        }
        resetPaint(imagePaint);

        int w = imageStyle.getBitmap().getWidth();
        int h = imageStyle.getBitmap().getHeight();
        // A target size of 0 keeps the bitmap's own size; otherwise it is a scale ratio, e.g. a
        // 200-pixel-wide bitmap with a target of 100 gives sw = 0.5.
        float sw = imageStyle.getWidth() == 0 ? 1 : imageStyle.getWidth() * 1.f / w;
        float sh = imageStyle.getHeight() == 0 ? 1 : imageStyle.getHeight() * 1.f / h;

        Matrix matrix = new Matrix();
        matrix.setScale(sw, sh);
        float left = 0;
        float top = 0;
        switch (imageStyle.getPosition()) {
            case RIGHT_BOTTOM:
                //RIGHT_BOTTOM
                left = highLightArea.right - (imageStyle.isAlignEdge() ? (w * sw) : (w * sw) / 2) + imageStyle.getOffsetX();
                top = highLightArea.bottom - (imageStyle.isAlignEdge() ? (h * sh) : (h * sh) / 2) + imageStyle.getOffsetY();
                break;
            case CENTER:
                //CENTER
                left = highLightArea.left + highLightArea.width() * 1.f / 2 - w * sw / 2 + imageStyle.getOffsetX();
                top = highLightArea.top + highLightArea.height() * 1.f / 2 - h * sh / 2 + imageStyle.getOffsetY();
                break;
            case LEFT_BOTTOM:
                //LEFT_BOTTOM
                left = highLightArea.left - (imageStyle.isAlignEdge() ? 0 : (w * sw) / 2) + imageStyle.getOffsetX();
                top = highLightArea.bottom - (imageStyle.isAlignEdge() ? (h * sh) : (h * sh) / 2) + imageStyle.getOffsetY();
                break;
        }
        // The translation is applied after the scale, so left and top stay in view pixels instead
        // of being scaled.
        matrix.postTranslate(left, top);
        canvas.drawBitmap(imageStyle.getBitmap(), matrix, imagePaint);
    }

    /**
     * 绘制蒙层及高亮区域
     */
    private void drawMask(Canvas canvas) {
        if (maskPaint == null) {
            maskPaint = new Paint();
        }
        if (borderPaint == null) {
            borderPaint = new Paint();
        }
        // Without a shape or an area, only a full-view tint is drawn and no layer is used.
        if (highLightShape == null) {
            canvas.drawColor(maskColor);
            return;
        }
        if (highLightArea == null) {
            canvas.drawColor(maskColor);
            return;
        }
        resetPaint(maskPaint);

        //开启离屏绘制
        int saveLayer = canvas.saveLayer(
                0, 0, getMeasuredWidth(), getMeasuredHeight(), maskPaint, Canvas.ALL_SAVE_FLAG);

        //绘制背景
        canvas.drawColor(maskColor);

        maskPaint.setXfermode(useDstOut ? dstOutXfermode : srcOverXfermode);
        if (useDstOut) {
            //使用 dst_out 清除高亮区域的蒙版
            Path path = highLightShape.createPath(getContext(), highLightArea);
            if (path != null) {
                // Fill plus stroke with round joins covers the path's interior and its outline.
                maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                maskPaint.setStrokeJoin(Paint.Join.ROUND);
                canvas.drawPath(path, maskPaint);
            }
        } else {
            //绘制形状
            highLightShape.drawShape(getContext(), canvas, highLightArea, highLightBitmap, maskPaint);
        }

        maskPaint.setXfermode(null);
        // Restoring merges the layer into the canvas; it must come before the border so the border
        // is not drawn into the layer with the mask.
        canvas.restoreToCount(saveLayer);

        if (showBorder) {
            resetPaint(borderPaint);
            highLightShape.drawBorder(getContext(), canvas, highLightArea, borderPaint);
        }
    }

    /**
     * Lays out a pill at the top-left: 16dp from the left and 10dp from the top, plus the status
     * bar height when the view is taller than the screen minus the status bar. Its size is the
     * text width plus 16dp per side by the text height plus 4dp per side.
     */
    private void drawSkipButton(Canvas canvas) {
        if (highLightArea == null) {
            return;
        }
        if (skipPaint == null) {
            skipPaint = new Paint();
        }
        resetPaint(skipPaint);
        skipPaint.setStyle(Paint.Style.FILL);
        skipPaint.setTextAlign(Paint.Align.CENTER);
        skipPaint.setTextSize(ScreenUtils.sp2px(getContext().getResources(), 14));
        String skipText = getContext().getString(R.string.guide_mask_skip);
        float[] whs = measureText(skipPaint, skipText);
        //跳过按钮放在左上角
        skipButtonRect = new RectF();
        skipButtonRect.left = ScreenUtils.dp2px(getContext().getResources(), 16);
        if (getMeasuredHeight() > ScreenUtils.getScreenHeight(getContext()) - StatusBarUtils.getStatusBarHeight(getContext())) {
            //布局覆盖状态栏时下移
            skipButtonRect.top = ScreenUtils.dp2px(getContext().getResources(), 10) + StatusBarUtils.getStatusBarHeight(getContext());
        } else {
            skipButtonRect.top = ScreenUtils.dp2px(getContext().getResources(), 10);
        }
        skipButtonRect.right = skipButtonRect.left + whs[0] + ScreenUtils.dp2px(getContext().getResources(), 16) * 2;
        skipButtonRect.bottom = skipButtonRect.top + whs[1] + ScreenUtils.dp2px(getContext().getResources(), 4) * 2;

        skipPaint.setColor(Color.parseColor("#CCFFFFFF"));
        // A radius equal to the full height gives fully round ends.
        canvas.drawRoundRect(skipButtonRect, skipButtonRect.height(), skipButtonRect.height(), skipPaint);

        Paint.FontMetrics fontMetrics = skipPaint.getFontMetrics();
        skipPaint.setColor(Color.parseColor("#FF333333"));
        // Subtracting the midpoint of top and bottom centers the font box vertically; e.g. top -30
        // and bottom 8 put the baseline 11 pixels below the center.
        float y = skipButtonRect.top + skipButtonRect.height() / 2 - (fontMetrics.top + fontMetrics.bottom) / 2.f;
        canvas.drawText(skipText, skipButtonRect.left + skipButtonRect.width() / 2, y, skipPaint);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the mask and everything after it cover them. Later pieces
        // sit on top of earlier ones.
        super.dispatchDraw(canvas);
        if (hidden) {
            //已被隐藏
            return;
        }
        //绘制高亮图层
        drawMask(canvas);
        //绘制解释气泡
        drawTipBubble(canvas);
        //绘制解释图片
        drawHintImage(canvas);

        //绘制“跳过”按钮
        drawSkipButton(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While shown, every touch goes to this layout's own touch listener and children never
        // receive it; when hidden, events pass to the children normally.
        return !hidden;
    }

    /**
     * 获取文本组
     *
     * @param text  总文本
     */
    private List<TextAccumulator> splitTextIntoLines(Paint paint, float width, String text) {
        List<TextAccumulator> accumulators = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return accumulators;
        }
        float w = width;
        int section = 0;
        for (int i = 0; i < text.length(); i++) {
            String textItem = text.substring(i, i + 1);
            float[] whItem = measureText(paint, textItem);
            if (w >= whItem[0]) {
                //当前段可插入，分段不变，片段宽减小
                w -= whItem[0];
            } else {
                //当前段不可插入，分段宽重置，分段加一
                section += 1;
                w = width - whItem[0];
            }
            TextAccumulator accumulator = null;
            // section only ever grows by one, so this finds the current last line or falls through
            // to append a new one.
            if (accumulators.size() > section) {
                accumulator = accumulators.get(section);
            }
            if (accumulator == null) {
                accumulator = new TextAccumulator();
                accumulators.add(accumulator);
            }

            accumulator.appendText(textItem);
            accumulator.addWidth(whItem[0]);
            // Line height is the font's bottom minus top, the same for every character of one
            // paint.
            accumulator.setHeight(whItem[1]);
        }
        return accumulators;
    }

    private float[] measureText(Paint paint, String text) {
        float[] wh = new float[2];
        if (TextUtils.isEmpty(text)) {
            wh[0] = 0;
            wh[1] = 0;
            return wh;
        }
        wh[0] = paint.measureText(text, 0, text.length());
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // The height comes from the font metrics, not from the glyphs of the text.
        wh[1] = (fontMetrics.bottom - fontMetrics.top);
        return wh;
    }

    /**
     * Block width is the widest line and height the sum of line heights; drawTipBubble only gets
     * here with non-empty text, so the list has at least one line.
     */
    private float[] measureTextBlock(List<TextAccumulator> accumulators) {
        float[] wh = new float[2];
        float w = 0;
        float h = 0;
        for (TextAccumulator accumulator : accumulators) {
            w = Math.max(w, accumulator.getWidth());
            h += accumulator.getHeight();
        }
        wh[0] = w;
        wh[1] = h;
        return wh;
    }

    private void resetPaint(Paint paint) {
        if (paint == null) {
            return;
        }
        // reset clears the color, style, text settings and xfermode, so each draw starts from
        // defaults plus anti-alias and dither.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    private void unhide() {
        hidden = false;
    }

    /**
     * Clearing the area makes the bubble, hint image and skip button stop drawing. With hidden
     * false, the view still shows a full tint and keeps intercepting touches.
     */
    public void dismiss(boolean hidden) {
        this.hidden = hidden;
        if (highLightArea != null) {
            highLightArea = null;
        }
        if (onHighLightAreaClickListener != null) {
            onHighLightAreaClickListener = null;
        }
        invalidate();
    }

    public BubbleStyleParam getBubbleStyleParam() {
        return bubbleStyle;
    }

    public boolean isTipVisible() {
        return tipVisible;
    }

    public void toggleTip() {
        invalidate();
        tipVisible = !hidden;
    }

    public void setBubbleStyleParam(BubbleStyleParam bubbleStyle) {
        this.bubbleStyle = bubbleStyle;
    }

    public void setOnClickHighLightAreaListener(OnHighLightAreaClickListener onHighLightAreaClickListener) {
        this.onHighLightAreaClickListener = onHighLightAreaClickListener;
    }

    public void setOnClickSkipListener(OnSkipClickListener onSkipClickListener) {
        this.onSkipClickListener = onSkipClickListener;
    }

    /**
     * 设置文字和样式
     */
    public GuideMaskLayout withTip(String tipText, BubbleStyleParam layoutParams) {
        // None of the with* methods calls invalidate, so the caller has to trigger the redraw.
        unhide();
        this.tipText = tipText;
        this.bubbleStyle = layoutParams;
        return this;
    }

    public GuideMaskLayout withImage(Watermark layoutParams) {
        unhide();
        this.imageStyle = layoutParams;
        return this;
    }

    /**
     * 设置高亮的形状
     *
     * @param shapeName     形状名称
     * @param rect          范围
     * @param useDstOut     使用清除模式
     * @param highLightDrawable 绘制在高亮区域的图片
     *                      该参数最后在 dst_out 模式下无效
     */
    public GuideMaskLayout withHighLight(String shapeName, Rect rect, boolean useDstOut, Bitmap highLightDrawable, boolean showBorder) {
        unhide();
        highLightArea = rect;
        // The shape is looked up by name; highLightBitmap is only passed to drawShape, which is
        // used when useDstOut is false.
        highLightShape = ShapeRegistry.getShape(shapeName);
        this.useDstOut = useDstOut;
        this.highLightBitmap = highLightDrawable;
        this.showBorder = showBorder;
        return this;
    }

    /**
     * Fills the bubble defaults from XML attributes. The text size is read as a raw integer
     * defaulting to 14sp in pixels. Direction is always BOTTOM and the arrow margin is always
     * 20sp, whatever the attributes say.
     */
    private void initAttributes(AttributeSet attrs) {
        if (bubbleStyle == null) {
            bubbleStyle = new BubbleStyleParam();
        }
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.GuideMaskLayout);
        maskColor = typedArray.getColor(R.styleable.GuideMaskLayout_maskBackgroundColor, getResources().getColor(R.color.color_common_view_mask_bg));
        bubbleStyle.setTextSize(typedArray.getInt(R.styleable.GuideMaskLayout_bubbleTipTextSize, (int) ScreenUtils.sp2px(getResources(), 14)));
        bubbleStyle.setTextColor(typedArray.getColor(R.styleable.GuideMaskLayout_bubbleTipTextColor, Color.parseColor("#333333")));
        bubbleStyle.setPaddingVertical(typedArray.getDimensionPixelSize(R.styleable.GuideMaskLayout_bubbleTipPaddingVertical, ScreenUtils.dp2px(getResources(), 6)));
        bubbleStyle.setPaddingHorizontal(typedArray.getDimensionPixelSize(R.styleable.GuideMaskLayout_bubbleTipPaddingHorizontal, ScreenUtils.dp2px(getResources(), 15)));
        bubbleStyle.setBackgroundColor(typedArray.getColor(R.styleable.GuideMaskLayout_bubbleBackgroundColor, getResources().getColor(R.color.color_common_view_masktip_bg)));
        bubbleStyle.setDirection(BubbleStyleParam.Direction.BOTTOM);
        bubbleStyle.setArrowMargin(ScreenUtils.sp2px(getResources(), 20));
        typedArray.recycle();
    }

    public GuideMaskLayout withMaskColor(int color) {
        maskColor = color;
        return this;
    }

    public interface OnHighLightAreaClickListener {
        void onHighLightClick(GuideMaskLayout layout);
    }

    public interface OnSkipClickListener {
        void onSkipClick(GuideMaskLayout layout);
    }

    public GuideMaskLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes must be read before the gesture listener is attached; both run only once per
        // instance.
        initAttributes(attrs);
        initGestureListener();
    }

    private void initGestureListener() {
        gestureDetector = new GestureDetector(getContext(), new GestureListener());
        // Being clickable lets the view's own onTouchEvent claim the down event when the detector
        // reports it as unhandled, so the rest of the gesture still reaches the detector.
        setClickable(true);
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Log.d("GuideMaskView", "onSingleTapConfirmed: ");
            if (isSkipButtonTouched(e)) {
                //点击跳过按钮，通知监听并隐藏蒙层
                if (onSkipClickListener != null) {
                    onSkipClickListener.onSkipClick(GuideMaskLayout.this);
                }
                dismiss(true);
            } else {
                if (onHighLightAreaClickListener != null) {
                    onHighLightAreaClickListener.onHighLightClick(GuideMaskLayout.this);
                }
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // A double tap suppresses the single-tap callback for its first tap, so forwarding it
            // here still yields one click, using the first tap's down event.
            return onSingleTapConfirmed(e);
        }
    }

}
