/*
 * Draws one row of seven weekday labels, each centered in one of seven equal columns across the
 * view's width. Labels start as the Sunday-to-Saturday string resources and can be replaced by the
 * week_str attribute; color and size also come from attributes. The constructor reads attributes
 * before initPaint so the Paint is created with the final color and pixel size, and setWeekColor
 * later updates that Paint and redraws.
 */
package com.example.widget.Calendar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.example.widget.R;

import java.util.ArrayList;
import java.util.List;

import calendar2.CalendarUtils;

public class WeekView extends View{
    private String[] weekNames;
    /**
     * Holds sp until readAttributes converts it to pixels for the Paint.
     */
    private int textSize = 12;
    private int textColor = Color.BLACK;
    private Context context;

    /**
     * 字体画笔
     */
    private Paint paint;

    public WeekView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private String getWeekName(int weekString) {
        return context.getString(weekString);
    }

    public WeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        List<String> list = new ArrayList<>();
        this.context = context;
        // Index 0 is Sunday, so column 0 shows it; week_str names must follow the same order.
        weekNames=new String[]{
                getWeekName(R.string.sundayString),
                getWeekName(R.string.mondayString),
                getWeekName(R.string.tuesdayString),
                getWeekName(R.string.wednesdayString),
                getWeekName(R.string.thursdayString),
                getWeekName(R.string.fridayString),
                getWeekName(R.string.saturdayString)
        };
        // Must run before initPaint, which copies textColor and textSize into the new Paint.
        readAttributes(attrs);
        initPaint();

    }

    /**
     * 读取属性
     */
    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WeekView);

        String weekName = null;
        int attrsCount = typedArray.getIndexCount();

        for (int i = 0; i < attrsCount; i++) {
            int attrTypeId = typedArray.getIndex(i);
            if (attrTypeId == R.styleable.WeekView_week_color) {
                this.textColor = typedArray.getColor(attrTypeId, textColor);
            } else if (attrTypeId == R.styleable.WeekView_week_size) {
                this.textSize = typedArray.getInteger(attrTypeId, textSize);
            } else if(attrTypeId == R.styleable.WeekView_week_str){
                weekName = typedArray.getString(attrTypeId);
            }
        }
        typedArray.recycle();

        // The string is split on dots and used only when it yields exactly seven names, such as
        // "S.M.T.W.T.F.S"; any other count keeps the resource names.
        if (!TextUtils.isEmpty(weekName)) {
            String[] names = weekName.split("\\.");
            if(names.length != 7){
                return;
            }
            System.arraycopy(names, 0, weekNames, 0, 7);
        }
        this.textSize = CalendarUtils.spToPx(context, this.textSize);
    }

    /**
     * 初始化字体画笔
     */
    private void initPaint() {
        paint = new Paint();
        paint.setColor(textColor);
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int viewWidth = getWidth();
        int viewHeight = getHeight();

        //每一列的宽度
        int charWidth = viewWidth / 7;
        int w;
        String weekName;
        for (int i = 0; i < weekNames.length; i++) {
            weekName = weekNames[i];
            //字符长度
            w = (int) paint.measureText(weekName);
            //居中x
            int x = (charWidth - w) / 2 + charWidth * i;
            //居中y
            float fontHeight = paint.ascent() + paint.descent();
            int y = (int) (viewHeight / 2 - fontHeight / 2.0F);

            canvas.drawText(weekName, x, y, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        // Under AT_MOST, as with wrap_content, height becomes 35 dp and width 300 dp; other modes
        // take the given sizes.
        if (modeHeight == MeasureSpec.AT_MOST) {
            height = CalendarUtils.getDpiPixels(context, 35);
        }
        int w = modeWidth == MeasureSpec.AT_MOST ?
                CalendarUtils.getDpiPixels(context, 300) : width;
        setMeasuredDimension(w, height);
    }

    public void setWeekColor(int weekColor) {
        // A 0 color is ignored, so fully transparent cannot be set this way.
        if (weekColor != 0){
            this.textColor = weekColor;
            //设置颜色
            paint.setColor(this.textColor);
            invalidate();
        }
    }
}
