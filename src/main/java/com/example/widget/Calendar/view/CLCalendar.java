package com.example.widget.Calendar.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.example.widget.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.ui.IndexHandler;
import app.ui.ViewRefresher;

/**
 * Month calendar of the event list: a title with the shown month between two arrows, the week
 * names and the pages of days up to today. Days with events (from {@link #eventDates} and
 * {@link #eventDateCache}) show in the day colour, the others in the disabled colour; once no
 * event day is known every day up to today can be chosen.
 */
public class CLCalendar extends LinearLayout {
    /** Set by the event list each time it asks for the event summary. */
    public static String selectedDate;
    /** Days with events per device (srcId), as the summary gives them ("yyyy-MM-dd" and alike). */
    public static HashMap<String, List<String>> eventDates = new HashMap<>();
    /** Days with events per device (srcId) read from the SD card, as yyyyMMdd numbers. */
    public static HashMap<String, List<Integer>> eventDateCache = new HashMap<>();

    private static final String FIRST_DAY = "2016.7.1";

    private final NewCalendarView calendarView;
    private final TextView titleView;
    private final TextView leftArrow;
    private final TextView rightArrow;
    private final WeekView weekView;
    private TimeZone timeZone = TimeZone.getDefault();
    private IndexHandler pagerChangeListener;
    private int dayColor = Color.BLACK;
    private int dayDisableColor = Color.parseColor("#FF999999");

    public CLCalendar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CLCalendar);
        ColorStateList dateColor = ColorStateList.valueOf(a.getColor(R.styleable.CLCalendar_dateColor, Color.BLACK));
        int weekColor = a.getColor(R.styleable.CLCalendar_WeekColor, Color.BLACK);
        dayColor = a.getColor(R.styleable.CLCalendar_dayColor, dayColor);
        dayDisableColor = a.getColor(R.styleable.CLCalendar_dayDisableColor, dayDisableColor);
        a.recycle();

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER);
        leftArrow = arrow("<");
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        rightArrow = arrow(">");
        header.addView(leftArrow);
        header.addView(titleView, new LayoutParams(dp(120), LayoutParams.WRAP_CONTENT));
        header.addView(rightArrow);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, dp(40)));
        weekView = new WeekView(context, null);
        addView(weekView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(30)));
        calendarView = new NewCalendarView(context, null);
        addView(calendarView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        int[] today = today();
        calendarView.setStartEnd("2016.7", today[0] + "." + today[1])
                .setInitDate(today[0] + "." + today[1])
                .setColors(dayColor, dayDisableColor)
                .setSpecialDates(today[0] + "." + today[1] + "." + today[2])
                .setRange(FIRST_DAY, today[0] + "." + today[1] + "." + today[2])
                .build();
        calendarView.setOnPagerChangeListener(new IndexHandler() {
            @Override
            public void handleIndices(int[] date) {
                showMonth(date[0], date[1]);
                if (pagerChangeListener != null) {
                    pagerChangeListener.handleIndices(date);
                }
            }
        });
        leftArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.goPrevious();
            }
        });
        rightArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.goNext();
            }
        });
        setDateColor(dateColor);
        setWeekColor(weekColor);
        showMonth(today[0], today[1]);
    }

    private TextView arrow(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new LayoutParams(dp(40), LayoutParams.MATCH_PARENT));
        return view;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /** [year, month (1-based), day] of today in the calendar's time zone. */
    private int[] today() {
        Calendar calendar = Calendar.getInstance(timeZone);
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH)};
    }

    private void showMonth(int year, int month) {
        titleView.setText(String.format(Locale.getDefault(), "%d.%02d", year, month));
        int[] today = today();
        leftArrow.setEnabled(year > 2016 || month > 7);
        rightArrow.setEnabled(year < today[0] || month < today[1]);
        calendarView.setCanGoLeft(leftArrow.isEnabled());
        calendarView.setCanGoRight(rightArrow.isEnabled());
    }

    /**
     * Whether the day (1-based month) has events. True for every day while no event day is known.
     */
    public static boolean isEventDay(int year, int month, int day) {
        String key = String.format(Locale.US, "%04d%02d%02d", year, month, day);
        boolean known = false;
        for (List<String> dates : eventDates.values()) {
            for (String date : dates) {
                known = true;
                if (key.equals(date.replaceAll("\\D", ""))) {
                    return true;
                }
            }
        }
        for (List<Integer> dates : eventDateCache.values()) {
            for (Integer date : dates) {
                known = true;
                if (key.equals(String.valueOf(date))) {
                    return true;
                }
            }
        }
        return !known;
    }

    /** Redraws the pages, so newly known event days show. */
    public void updateCalendar() {
        if (calendarView.getAdapter() != null) {
            calendarView.getAdapter().notifyDataSetChanged();
        }
    }

    /** Days up to today in this zone can be chosen; call {@link #resetToToday()} after it. */
    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone != null ? timeZone : TimeZone.getDefault();
    }

    /** Shows today's month with today chosen, as counted in the calendar's time zone. */
    public void resetToToday() {
        int[] today = today();
        calendarView.setRange(FIRST_DAY, today[0] + "." + today[1] + "." + today[2]);
        calendarView.setSpecialDates(today[0] + "." + today[1] + "." + today[2]);
        calendarView.chooseDay(today[0], today[1], today[2]);
        calendarView.setLastClickDay(today[2]);
        calendarView.setIsTodaySelect(true);
        showMonth(today[0], today[1]);
        updateCalendar();
    }

    public void setPagerChangeListener(IndexHandler pagerChangeListener) {
        this.pagerChangeListener = pagerChangeListener;
    }

    public void setOnSingleChooseListener(ViewRefresher singleChooseListener) {
        calendarView.setOnSingleChooseListener(singleChooseListener);
    }

    public void setDateColor(ColorStateList dateColors) {
        if (dateColors != null) {
            titleView.setTextColor(dateColors);
            leftArrow.setTextColor(dateColors);
            rightArrow.setTextColor(dateColors);
        }
    }

    public void setWeekColor(int weekColor) {
        if (weekColor != 0) {
            weekView.setWeekColor(weekColor);
        }
    }

    /** A 0 keeps the colour as it is. */
    public void setDayColors(int dayColor, int dayDisableColor) {
        if (dayColor != 0) {
            this.dayColor = dayColor;
        }
        if (dayDisableColor != 0) {
            this.dayDisableColor = dayDisableColor;
        }
        calendarView.setColors(this.dayColor, this.dayDisableColor);
        updateCalendar();
    }
}
