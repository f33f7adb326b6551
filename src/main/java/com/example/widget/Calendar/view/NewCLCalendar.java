/*
 * Builds a month calendar from an inflated layout: a title, two arrow images, a week-name row and
 * a NewCalendarView pager, configured from the static currentDate, minDate and maxDate strings.
 * Those strings must hold "yyyy.MM.dd"-style dates before the constructor runs, since initViews
 * slices them at once. When the pager changes page it calls an IndexHandler here, which updates
 * the title and arrows from the page's year and month and then passes the same array to any
 * handler given through setPagerChangeListener. The color setters store a value and apply it only
 * once the target view exists.
 */
package com.example.widget.Calendar.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.widget.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import app.ui.IndexHandler;
import app.ui.ViewRefresher;

import calendar2.CalendarUtils;

public class NewCLCalendar extends ConstraintLayout {
    public static HashMap<String, Boolean> enabledDates  = new HashMap<>();
    /**
     * 日期的颜色
     */
    private ColorStateList dateColorList;
    /**
     * 日期的颜色
     */

    private int dayColor;
    private int dayDisableColor;

    /**
     * 周标题的颜色
     */
    private int weekColor;

    /**
     * 布局里面的真实视图
     */
    private NewCalendarView calendarView;
    private TextView titleView;

    private ImageView leftArrow;
    private ImageView rightArrow;
    private WeekView weekView;

    public static boolean isLoaded = false;
    /**
     * Parses only the year-month prefix, so the arrow checks in initViews compare whole months;
     * for example "2024.03.15".substring(0, 7) gives "2024.03".
     */
    private SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy.MM", Locale.getDefault());
    private Context context;
    private IndexHandler pagerChangeListener;


    /**
     * Shared by every instance and read through substring(0, 4), (0, 7) and (5, 7), so each must
     * be a "yyyy.MM..." string of at least seven characters; a null value makes initViews throw
     * NullPointerException.
     */
    public static String minDate;
    public static String maxDate;
    public static String currentDate;


    public NewCLCalendar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd",
               Locale.getDefault());
        this.context = context;
        // Colors are read before inflating so that initViews can pass them straight to the week
        // row, the pager and the title.
        readAttributes(attrs);

        // Inflating with this as root attaches the layout's children to this view, which the
        // findViewById calls in initViews rely on.
        LayoutInflater.from(this.context).inflate(R.layout.new_clcalendar_layout,this);
        initViews();
    }
    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray =context.obtainStyledAttributes(attrs,R.styleable.NewCLCalendar );
        dateColorList = ColorStateList.valueOf(typedArray.getColor(R.styleable.NewCLCalendar_dateColor,Color.BLACK));
        weekColor = typedArray.getColor(R.styleable.NewCLCalendar_WeekColor,Color.BLACK);
        dayColor = typedArray.getColor(R.styleable.NewCLCalendar_dayColor, Color.BLACK);
        dayDisableColor = typedArray.getColor(R.styleable.NewCLCalendar_dayDisableColor, Color.parseColor(""));

        // Recycling must come after the last read, as the TypedArray may be reused once returned.
        typedArray.recycle();
    }

    private void initViews() {
        calendarView = findViewById(R.id.cv_timer);
        titleView = findViewById(R.id.tv_text);
        leftArrow = findViewById(R.id.iv_left);
        leftArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.goPrevious();
            }
        });
        rightArrow = findViewById(R.id.iv_right);
        rightArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.goNext();
            }
        });
        weekView = findViewById(R.id.wv);
        // setWeekColor leaves the week row unchanged when the attribute resolved to 0.
        setWeekColor(weekColor);


        // The chain only writes settings into the pager; build() must come last because it
        // computes the page count from setStartEnd's bounds and creates the adapter from the
        // stored colors, special date and range. The initial page is the month of currentDate, and
        // currentDate is also passed as the special date.
        calendarView
                .setStartEnd("2016.7", "2030.5")
                .setInitDate(currentDate.substring(0,7))
                .setColors(dayColor, dayDisableColor)
                .setSpecialDates(currentDate)
                .setRange(minDate,maxDate)
                .build();

        try {
            // Left is allowed only when the shown month is strictly after minDate's month:
            // currentDate "2024.03.10" with minDate "2024.03.01" compares equal, so both the arrow
            // and left swipes are turned off.
            if (monthFormat.parse(currentDate.substring(0, 7)).getTime() > monthFormat.parse(minDate.substring(0,7)).getTime()){
                leftArrow.setEnabled(true);
                calendarView.setCanGoLeft(true);
            }else{
                leftArrow.setEnabled(false);
                calendarView.setCanGoLeft(false);
            }
            // Mirrors the left check: right is allowed only while the shown month is before
            // maxDate's month.
            if (monthFormat.parse(currentDate.substring(0, 7)).getTime() < monthFormat.parse(maxDate.substring(0,7)).getTime()){
                rightArrow.setEnabled(true);
                calendarView.setCanGoRight(true);
            }else{
                rightArrow.setEnabled(false);
                calendarView.setCanGoRight(false);
            }
        } catch (ParseException e) {
            // On a parse failure the arrows keep their enabled state from the layout and the pager
            // keeps its swipe flags, which start as true.
            e.printStackTrace();
        }
        setDateColor(dateColorList);
        titleView.setText(String.format(Locale.getDefault(),"", calendarView.getInitDate()[0], calendarView.getInitDate()[1]));
        // Runs for pages selected after build(); the initial page set inside build() is not
        // reported here, which is why the checks above seed the arrows.
        calendarView.setOnPagerChangeListener(new IndexHandler() {
            @Override
            public void handleIndices(int[] date) {
                Log.i("CLCalendar","date[0] = " + date[0] + " date[1] = " + date[1] + " date[2] = " + date[2]);
                titleView.setText(String.format(Locale.getDefault(),"", date[0], date[1]));
                // If today's month string cannot be parsed, the arrows are left as they were and
                // the outer handler is not called.
                if (CalendarUtils.parseDate(monthFormat.format(new Date()))==null) return;

                // Compares year first, then month, using characters 0-3 and 5-6 of minDate: with
                // minDate "2023.11.05", page 2023/12 enables left, while page 2023/11 disables it.
                if (date[0] > Integer.parseInt(minDate.substring(0,4))){
                    leftArrow.setEnabled(true);
                    calendarView.setCanGoLeft(true);
                }else if (date[0] == Integer.parseInt(minDate.substring(0,4)) && date[1] > Integer.parseInt(minDate.substring(5,7))){
                    leftArrow.setEnabled(true);
                    calendarView.setCanGoLeft(true);
                }else{
                    leftArrow.setEnabled(false);
                    calendarView.setCanGoLeft(false);
                }

                // Same year-then-month comparison against maxDate for the right arrow and right
                // swipes.
                if (date[0] < Integer.parseInt(maxDate.substring(0,4))){
                    rightArrow.setEnabled(true);
                    calendarView.setCanGoRight(true);
                }else if (date[0] == Integer.parseInt(maxDate.substring(0,4)) && date[1] < Integer.parseInt(maxDate.substring(5,7))){
                    rightArrow.setEnabled(true);
                    calendarView.setCanGoRight(true);
                }else{
                    rightArrow.setEnabled(false);
                    calendarView.setCanGoRight(false);
                }

                // The outer handler receives the array after the arrows are updated, as {year,
                // month, last chosen day}.
                if (pagerChangeListener!=null){
                    pagerChangeListener.handleIndices(date);
                }
            }
        });
    }


    public NewCalendarView getCalendarView() {
        return calendarView;
    }

    /**
     * A 0 argument keeps the current value for that color. When the pager exists it is rebuilt
     * through build(), which replaces the adapter and jumps back to the initial month.
     */
    public void setDayColors(int dayColor, int dayDisableColor) {
        if (dayColor != 0){
            this.dayColor = dayColor;
        }
        if (dayDisableColor != 0){
            this.dayDisableColor = dayDisableColor;
        }
        //如果已经加载了
        if (calendarView != null){
            //设置颜色
            calendarView.setColors(this.dayColor,this.dayDisableColor).build();

        }
    }

    /**
     * A 0 color is ignored; otherwise it becomes a single-color list for the title text.
     */
    public void setDateColor(int dateColor) {
        if (dateColor != 0){
            this.dateColorList = ColorStateList.valueOf(dateColor);
            //如果已经加载了
            if (titleView != null){
                //设置颜色
                titleView.setTextColor(dateColorList);
            }
        }
    }
    public void setOnSingleChooseListener(ViewRefresher singleChooseListener) {
        calendarView.setOnSingleChooseListener(singleChooseListener);
    }

    /**
     * Called after this view has updated its own title and arrows on each page change.
     */
    public void setPagerChangeListener(IndexHandler pagerChangeListener) {
        this.pagerChangeListener = pagerChangeListener;
    }
    public void setWeekColor(int weekColor) {
        if (weekColor != 0){
            this.weekColor = weekColor;
            //如果已经加载了
            if (weekView != null){
                //设置颜色
                weekView.setWeekColor(this.weekColor);
            }
        }
    }

    /**
     * Null is ignored. The list is applied to the title only, not to the day cells.
     */
    public void setDateColor(ColorStateList dateColors) {
        if (dateColors != null){
            this.dateColorList = dateColors;
            //如果已经加载了
            if (titleView != null){
                //设置颜色
                titleView.setTextColor(dateColorList);
            }
        }
    }


}
