/*
 * Draws a small battery icon: an outline of four filled rectangles plus a head nub, and an inner
 * bar whose length follows the last percentage passed to updateBattery. The bar colour comes from
 * the charge state first (2 means charging); otherwise a level above 20 picks the normal colour
 * and anything else the low colour. The size is set in the constructor from screen density and
 * forced in onMeasure.
 */
package com.priberio.main.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.dramevex.easelifeEn.R;

import app.util2.TimeUtils;

public class ListBellBatteryView extends View {

    Paint chargingPaint, normalPaint, outlinePaint, lowPaint;

    /**
     * onDraw treats only the value 2 as charging; the default 3 falls through to the level check.
     */
    private int chargeState = 3;
    /**
     * 电池填充像素长度
     */
    private int fillWidth = -1;
    //当前电量百分比
    private int level = 0;
    /**
     * These pixel values are not scaled by density, unlike batteryWidth and batteryHeight.
     */
    private int strokeWidth = 2;
    private float batteryWidth = 40;
    private float batteryHeight = 20;
    private int mInnerMargin = 3;

    public ListBellBatteryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        new Handler();
        chargingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        chargingPaint.setStyle(Paint.Style.FILL);
        chargingPaint.setAntiAlias(true);
        chargingPaint.setStrokeWidth(strokeWidth);
        chargingPaint.setColor(getResources().getColor(R.color.live_page_battery_charging));

        normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        normalPaint.setStyle(Paint.Style.FILL);
        normalPaint.setAntiAlias(true);
        normalPaint.setStrokeWidth(strokeWidth);
        normalPaint.setColor(getResources().getColor(R.color.theme_txt_white));

        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setStyle(Paint.Style.FILL);
        outlinePaint.setAntiAlias(true);
        outlinePaint.setStrokeWidth(strokeWidth);
        outlinePaint.setColor(getResources().getColor(R.color.theme_txt_white));

        lowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lowPaint.setStyle(Paint.Style.FILL);
        lowPaint.setAntiAlias(true);
        lowPaint.setStrokeWidth(strokeWidth);
        lowPaint.setColor(getResources().getColor(R.color.door_bell_battery_low));

        // At density 3 the width is 20 × 3 + 4 = 64 px and the height 30 px; these replace the
        // field defaults.
        batteryWidth = 20 * TimeUtils.getDensity(context) + strokeWidth * 2;
        batteryHeight = 10 * TimeUtils.getDensity(context);
    }

    /**
     * For the 64 × 30 example, the side bars sit at x 0–2 and 56–58 and the top and bottom bars at
     * y 0–2 and 28–30. The body interior therefore spans x 2–56 and y 2–28.
     */
    private void drawBattery(Canvas canvas) {
        //画电池外轮廓 左边
        canvas.drawRect(0, strokeWidth,
                strokeWidth, batteryHeight - strokeWidth, outlinePaint);

        //右边线
        canvas.drawRect(batteryWidth - strokeWidth * 4, strokeWidth,
                batteryWidth - strokeWidth * 3, batteryHeight - strokeWidth, outlinePaint);

        //上边线
        canvas.drawRect(strokeWidth, 0,
                batteryWidth - strokeWidth * 4, strokeWidth, outlinePaint);

        //下边线
        canvas.drawRect(strokeWidth, batteryHeight - strokeWidth,
                batteryWidth - strokeWidth * 4, batteryHeight, outlinePaint);

        //电池头
        float batteryHeaderHeight = (batteryHeight - 2 * strokeWidth) / 2;
        // The head is half the inner height and centred on it: (30 − 4) / 2 = 13 high, with its
        // top at 2 + (26 − 13) / 2 = 8.5, drawn at x 58–60.
        float top = strokeWidth + (batteryHeight - 2 * strokeWidth - batteryHeaderHeight) / 2;
        canvas.drawRect(batteryWidth - strokeWidth * 3, top,
                batteryWidth - strokeWidth * 2, top + batteryHeaderHeight, outlinePaint);
    }

    /**
     * 从外部调用，更新充电状态和电量并重绘
     *
     * @param chargeState    充电状态
     * @param batteryPercent 电池剩余百分比
     */
    public void updateBattery(int chargeState, int batteryPercent) {
        level = batteryPercent;
        this.chargeState = chargeState;
        //填充长度总长度
        int fillTotalWidth = (int) (batteryWidth - strokeWidth * 3 - mInnerMargin * 2);
        //根据电量和填充总长度以及边框线宽，计算出实际填充长度
        fillWidth = (int) (fillTotalWidth * batteryPercent / 100.0);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawBattery(canvas);
        Log.i("LiveBellBatteryView", "onDraw:" + fillWidth);

        //判断是否充电中
        if (chargeState == 2) {
            // The bar starts inside the outline plus the inner margin, at x 5 in the example, and
            // ends at fillWidth + strokeWidth, which is 28 for 26 px.
            canvas.drawRect(strokeWidth + mInnerMargin, strokeWidth + mInnerMargin,
                    fillWidth + strokeWidth, batteryHeight - strokeWidth - mInnerMargin,
                    chargingPaint);
        } else {
            //大于20%绘制正常电量
            if (level > 20) {
                canvas.drawRect(strokeWidth + mInnerMargin, strokeWidth + mInnerMargin,
                        fillWidth + strokeWidth, batteryHeight - strokeWidth - mInnerMargin,
                        normalPaint);
            } else {//不大于20%绘制低电量
                // This branch pushes the right edge out by a further mInnerMargin, so for the same
                // fillWidth the low bar is 3 px longer than the other two.
                canvas.drawRect(strokeWidth + mInnerMargin, strokeWidth + mInnerMargin,
                        fillWidth + strokeWidth + mInnerMargin, batteryHeight - strokeWidth - mInnerMargin,
                        lowPaint);
            }
        }


        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the fixed pixel size from the constructor in place of what the parent measured.
        setMeasuredDimension((int) batteryWidth, (int) batteryHeight);
    }
}
