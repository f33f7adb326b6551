/*
 * Shows one month per page of a ViewPager, where a page index is the number of months after
 * startDate. Callers first set bounds and settings with the chained setters (setStartEnd,
 * setInitDate, setColors, setSpecialDates, setRange), which write into calendarConfig and fields,
 * then call build(), which sizes and installs the adapter, restores preselected days, jumps to the
 * initial month and starts reporting page changes. Single selection lives in lastClickDay,
 * multiple selection (choose type 1) in multiChooseDays and multiChooseMap. The touch overrides
 * read canGoLeft and canGoRight to stop swipes toward a blocked side, while goPrevious and goNext
 * only check the page bounds.
 */
package com.example.widget.Calendar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

import com.example.widget.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import calendar.CalendarStyle;
import calendar.ItemData;

import calendar2.CalendarUtils;
import calendar2.HolidayUtils;

import calendar3.CalendarView;
import calendar3.CalendarPagerAdapter;

import app.ui.IndexHandler;
import app.ui.ViewQuery;
import app.ui.ViewRefresher;
import app.ui.ViewStateSetter;

/**
 * 日历控件
 * 继承自ViewPager, 支持单选和多选
 */
public class NewCalendarView extends ViewPager {

    /**
     * 日历的配置
     */
    private CalendarStyle calendarConfig;
    /**
     * 真正的的Adapter
     */
    private CalendarPagerAdapter adapter;
    /**
     * 单选监听
     */
    private ViewRefresher singleChooseListener;
    /**
     * 开始日期
     */
    private int[] startDate;

    /**
     * 结束日期
     */
    private int[] endDate;

    /**
     * 初始化状态显示的日历日期
     */
    private int[] initDate;

    /**
     * 总共有多少页
     */
    private int pageCount;

    /**
     * 当前显示的页位置
     */
    private int currentPosition;

    /**
     * 月背景颜色
     */
    private int monthBgColor;

    /**
     * 上次点击的日期
     */
    private int[] lastClickDay = new int[2];
    /**
     * 可以向左滑吗
     */
    private boolean canGoLeft = true;
    /**
     * 可以向右滑吗
     */
    private boolean canGoRight = true;
    /**
     * 今天是选择项？
     */
    private boolean todaySelect = false;
    /**
     * Touch时候X
     */
    private float downX;
    /**
     * 最后Touch时候X
     */
    private float lastX;
    /**
     * Drag distance in pixels that onInterceptTouchEvent requires before it treats a move as a
     * swipe.
     */
    private int touchSlop;
    /**
     * True between gestures; while it is set, onTouchEvent hands events straight to ViewPager, so
     * the lifting of a finger always reaches the superclass.
     */
    private boolean touchEnded;
    /**
     * 传给Adapter的选择参数
     */
    private int selectionMode;
    /**
     * 多选的数据
     */
    private Set<Integer> multiChooseDays;
    /**
     * Maps a page position to the days chosen on that page; created, like multiChooseDays, only by
     * build() in choose type 1.
     */
    private SparseArray<HashSet<Integer>> multiChooseMap;
    private ViewStateSetter multiChooseListener;
    /**
     * 显示日期改变的接听
     */
    private IndexHandler pagerChangeListener;
    private ViewQuery viewQuery;




    public NewCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        touchEnded = true;
        calendarConfig = new CalendarStyle();
        readAttributes(context, attrs);
    }
    /**
     * 初始化属性
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        // Only attributes present in the XML are visited, so any that are absent keep the
        // CalendarStyle defaults.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
        int attrsCount = typedArray.getIndexCount();
        for (int i = 0; i < attrsCount; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.CalendarView_show_last_next) {
                calendarConfig.setShowLastNext(typedArray.getBoolean(attr, true));
            } else if (attr == R.styleable.CalendarView_show_lunar) {
                calendarConfig.setShowLunar(typedArray.getBoolean(attr, true));
            } else if (attr == R.styleable.CalendarView_show_holiday) {
                calendarConfig.setShowHoliday(typedArray.getBoolean(attr, true));
            } else if (attr == R.styleable.CalendarView_show_term) {
                calendarConfig.setShowTerm(typedArray.getBoolean(attr, true));
            } else if (attr == R.styleable.CalendarView_switch_choose) {
                calendarConfig.setSwitchChoose(typedArray.getBoolean(attr, true));
            } else if (attr == R.styleable.CalendarView_solar_color) {
                calendarConfig.setSolarColor(typedArray.getColor(attr, calendarConfig.getSolarColor()));
            } else if (attr == R.styleable.CalendarView_solar_size) {
                // The size is read as a plain integer in dp and converted to pixels before
                // storing; lunar_size below does the same.
                calendarConfig.setSolarSize(CalendarUtils.dipToPx(context, typedArray.getInteger(attr, calendarConfig.getSolarSize())));
            } else if (attr == R.styleable.CalendarView_lunar_color) {
                calendarConfig.setLunarColor(typedArray.getColor(attr, calendarConfig.getLunarColor()));
            } else if (attr == R.styleable.CalendarView_lunar_size) {
                calendarConfig.setLunarSize(CalendarUtils.dipToPx(context, typedArray.getInt(attr, calendarConfig.getLunarSize())));
            } else if (attr == R.styleable.CalendarView_holiday_color) {
                calendarConfig.setHolidayColor(typedArray.getColor(attr, calendarConfig.getHolidayColor()));
            } else if (attr == R.styleable.CalendarView_choose_color) {
                calendarConfig.setChooseColor(typedArray.getColor(attr, calendarConfig.getChooseColor()));
            } else if (attr == R.styleable.CalendarView_day_bg) {
                calendarConfig.setDayBg(typedArray.getResourceId(attr, calendarConfig.getDayBg()));
            } else if (attr == R.styleable.CalendarView_choose_type) {
                calendarConfig.setChooseType(typedArray.getInt(attr, 0));
            } else if (attr == R.styleable.CalendarView_month_bg) {
                monthBgColor = typedArray.getColor(attr, Color.WHITE);
            }
        }
        typedArray.recycle();

        // Empty placeholders keep the config non-null until setStartEnd supplies real bounds;
        // build() reads indexes 0 and 1, so calling it first throws
        // ArrayIndexOutOfBoundsException.
        startDate = new int[] {};
        endDate = new int[] {};
        calendarConfig.setStartDate(startDate);
        calendarConfig.skipRanges(endDate);
    }

    /**
     * 日期是否有效
     */
    private boolean isValidDate(int[] date) {
        // Checks run in order: month outside 1-12, then before startDate or after endDate, then a
        // day of 0 or past the month's length, then outside the optional range; month 13 fails at
        // the first check.
        if(date[1] > 12 || date[1] < 1) {
            return false;
        }

        //如果date < startDate || date > endDate 不合法
        if (CalendarUtils.toMillis(date) < CalendarUtils.toMillis(startDate)) {
            return false;
        }
        if (CalendarUtils.toMillis(date) > CalendarUtils.toMillis(endDate)) {
            return false;
        }

        //判断天数
        if (date[2] > HolidayUtils.getDaysInMonth(date[0], date[1]) || date[2] < 1) {
            return false;
        }

        //早于最小日期
        if (calendarConfig.getRangeStart() != null &&
                CalendarUtils.toMillis(date) < CalendarUtils.toMillis(calendarConfig.getRangeStart())) {
            return false;
        }

        //晚于最大日期
        if (calendarConfig.getRangeEnd() != null &&
                CalendarUtils.toMillis(date) > CalendarUtils.toMillis(calendarConfig.getRangeEnd())) {
            return false;
        }
        return true;
    }

    private void refreshItem(int position) {
        // A null result means the page has no live view, so there is nothing to update.
        CalendarView monthView = (CalendarView) adapter.getActiveViews().get(position);

        //如果不合法 返回
        if (monthView == null) {
            return;
        }

        // In multiple choice the page's day set is pushed only when that page has one.
        if (1 == calendarConfig.getChooseType()) {
            if (multiChooseMap.get(position) != null) {
                monthView.setMultiSelectedDays(multiChooseMap.get(position));
            }
        } else {
            // With switchChoose off, the chosen day is highlighted only on the page where it was
            // clicked: after a click on page 5, day 12, refreshing page 6 passes false. With
            // switchChoose on, day lastClickDay[1] is shown as chosen on every page.
            boolean clickLast = !calendarConfig.isSwitchChoose() && lastClickDay[0] == position;
            boolean showLast = calendarConfig.isSwitchChoose();
            monthView.setSingleSelectedDay(lastClickDay[1], clickLast || showLast);
        }

        //设置颜色
        monthView.setBackgroundColor(monthBgColor);
    }

    /**
     * A day of 0 changes neither stored entry, so it only navigates. When the page is already
     * current, refreshItem runs directly because setCurrentItem would not fire onPageSelected;
     * otherwise the jump fires onPageSelected, which refreshes.
     */
    private void selectDate(int year, int month, int day) {
        //从startDate 开始有几个月
        int position = CalendarUtils.getMonthOffset(year, month, startDate[0], startDate[1]);

        if (!calendarConfig.isSwitchChoose() && day != 0) {
            lastClickDay[0] = position;
        }
//        lastClickDay[1] 最新选择的日期
        lastClickDay[1] = (day == 0) ? lastClickDay[1] : day;
        if (position == currentPosition) {
            //刷新当前页
            refreshItem(position);
        } else {
            //不带动画切换到该页
            setCurrentItem(position, false);
        }
    }

    /**
     * 交给父类处理touch事件
     */
    private boolean superTouchEvent(MotionEvent ev) {
        // ViewPager can throw IllegalArgumentException from its touch handling; it is caught here
        // and the event is reported as not handled.
        try {
//          父类处理
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Log.d("", "");
        }
        return false;
    }


    /**
     * Must run after setStartEnd. The page count includes both end months: 2016.7 to 2030.5 gives
     * (2030 - 2016) * 12 + 5 - 7 + 1 = 167 pages, positions 0 to 166.
     */
    public void build() {
        pageCount = ((endDate[0] - startDate[0]) * 12) + endDate[1] - startDate[1] + 1;

        adapter= new CalendarPagerAdapter(pageCount);
        adapter.setAttrsBean(calendarConfig);
        // selectionMode and viewQuery go to the adapter with the values they hold at this moment.
        adapter.setSelectionListener(selectionMode, viewQuery);

        //ViewPager展示日历
        setAdapter(adapter);


        //选择的日期和开始日期差几个月
        //初始化的或今天在的日历位置 ：ViewPager的位置
        if (initDate == null) {
            // Falls back to today when no init date was stored.
            initDate = CalendarUtils.getToday();
        }
        currentPosition = CalendarUtils.getMonthOffset(initDate[0], initDate[1], startDate[0], startDate[1]);

        //单选模式
        if (0 == calendarConfig.getChooseType()) {
            // The preselected day comes from setSpecialDates; it is kept as (page, day) so
            // refreshItem can compare pages.
            int[] day = calendarConfig.getSingleDate();

            if (day != null) {
                lastClickDay[0] = CalendarUtils.getMonthOffset(day[0], day[1], startDate[0], startDate[1]);
                lastClickDay[1] = day[2];
            }
        }

        //多选模式
        if (1 == calendarConfig.getChooseType()) {
            // Collections are recreated on each build, dropping earlier multiple choices; dates
            // failing isValidDate are skipped.
            multiChooseDays = new HashSet<>();
            multiChooseMap = new SparseArray<>();
            if (calendarConfig.getMultiDates() != null) {
                List<int[]> range = calendarConfig.getMultiDates();
                for (int[] days : range) {
                    if (isValidDate(days)) {
                        int position = CalendarUtils.getMonthOffset(days[0], days[1], startDate[0], startDate[1]);
                        multiChooseDays.add(position);
                        setDaySelected(days[2], true, position);
                    }
                }
            }
        }
//        初始的滑动到的位置
        setCurrentItem(currentPosition, false);

        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // refreshItem runs before currentPosition moves. The callback array carries the
                // page's year and month with lastClickDay[1], the last chosen day, which may
                // belong to another month.
                refreshItem(position);
                currentPosition = position;
                //post 最新的日历
                if (pagerChangeListener != null) {
                    int[] date = CalendarUtils.addMonths(position, startDate[0], startDate[1]);
                    pagerChangeListener.handleIndices(new int[]{date[0], date[1], lastClickDay[1]});
                }
            }
        });
    }

    public int[] getInitDate() {
        return initDate;
    }

    public ViewStateSetter getMultiChooseListener() {
        return multiChooseListener;
    }

    /**
     * Valid only after build() in choose type 1, when both collections exist. Each page with
     * choices maps back to its year and month; pages whose days were all deselected stay in
     * multiChooseDays but fail the size check. Order follows HashSet iteration, not the calendar.
     */
    public List<ItemData> getMultiDate() {
        List<ItemData> data = new ArrayList<>();
        for (int dayView : multiChooseDays) {
            HashSet<Integer> set = multiChooseMap.get(dayView);
            if (set.size() > 0) {
                int day = dayView;
                int[] date = CalendarUtils.addMonths(day, startDate[0], startDate[1]);

                for (Integer days: set) {
                    data.add(CalendarUtils.getDay(date[0], date[1], days));
                }
            }
        }
        return data;
    }

    public ViewRefresher getSingleChooseListener() {
        return singleChooseListener;
    }

    public ItemData getSingleDate() {
        int[] date = CalendarUtils.addMonths(lastClickDay[0], startDate[0], startDate[1]);
        return CalendarUtils.getDay(date[0], date[1], lastClickDay[1]);
    }

    public boolean getTodaySelect() {
        return todaySelect;
    }

    /**
     * Bounded only by the page range; canGoLeft limits touch swipes, not this method. The page
     * change fires onPageSelected, which reports the new month.
     */
    public void goPrevious() {
        if (currentPosition > 0) {
            currentPosition--;
            setCurrentItem(currentPosition, false);
        }
    }

    /**
     * Upper bound is pageCount - 1; like goPrevious it ignores the swipe flag.
     */
    public void goNext() {
        if (currentPosition < pageCount - 1) {
            currentPosition++;
            setCurrentItem(currentPosition, false);
        }
    }



    /**
     * Position -1 stands for the current page. Selecting creates the page's set on demand;
     * deselecting removes the day but keeps the page in multiChooseDays, even with an empty set.
     * Both multiple-choice collections must already exist.
     */
    public void setDaySelected(int day, boolean selected, int position) {
        if (position == -1) {
            position = currentPosition;
        }
        HashSet<Integer> set = multiChooseMap.get(position);
        if (selected) {
            if (set == null) {
                set = new HashSet<>();
                multiChooseMap.put(position, set);
            }
            set.add(day);
            multiChooseDays.add(position);
        } else if (set != null) {
            set.remove(day);
        }
    }

    /**
     * 初始化日历配置
     */
    public NewCalendarView setColors(int dayColor, int dayDisableColor) {
        if (calendarConfig == null) {
            calendarConfig = new CalendarStyle();
        }
        // dayColor becomes the solar text color and dayDisableColor the lunar text color of the
        // shared config.
        calendarConfig.setSolarColor(dayColor);
        calendarConfig.setLunarColor(dayDisableColor);
        return this;
    }
    public NewCalendarView setRange(String start, String end) {
        // Parsed bounds act as extra limits in isValidDate; a null result leaves that side
        // unbounded.
        calendarConfig.setRangeStart(CalendarUtils.parseDate(start));
        calendarConfig.setRangeEnd(CalendarUtils.parseDate(end));
        return this;
    }

    public NewCalendarView setInitDate(String initDate) {
        this.initDate = CalendarUtils.parseDate(initDate);
        return this;
    }


    /**
     * 是否拦截Touch看传递给子视图
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isRefresh = false;
        boolean left = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchEnded = false;
                downX = ev.getX();
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Direction is measured from the down point: a finger moving left asks for the
                // next page, which needs canGoRight.
                left = ev.getX() - downX < 0.0F;
                isRefresh = Math.abs(ev.getX() - downX) > touchSlop;
                break;
            case MotionEvent.ACTION_UP:
                touchEnded = true;
                break;
            default:
                break;
        }
        // Once past touchSlop, a drag toward a blocked side returns false, so the pager never
        // starts a swipe and the child keeps the events.
        if (isRefresh) {
            if(left && canGoRight){
//                父类
                return super.onInterceptTouchEvent(ev);
            } else if(!left && canGoLeft){
                return super.onInterceptTouchEvent(ev);
            }else{
               return false;
            }
        }
        // Short moves, down and up go to ViewPager; an IllegalArgumentException from it is caught
        // and treated as no interception.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Log.d("", "IllegalArgumentException发生了");
        }
        return false;
    }

    /**
     * 子view 测量
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
//        Measures the widgets
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (getAdapter() == null) {
            return;
        }

        // After the superclass measures the children, the pager's height is forced to the measured
        // height of its first child page.
        CalendarView calendarMonthView =(CalendarView)  getChildAt(0);
        if (calendarMonthView == null) {
            return;
        }

        //第一页的高度
        int height = calendarMonthView.getMeasuredHeight();
        int measureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        setMeasuredDimension(widthMeasureSpec,measureSpec);
    }


    /**
     * touch事件处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        boolean isRefresh = false;
        boolean left = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchEnded = false;
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                isRefresh = true;
                // lastX is set only on down, so direction is taken from the start of the gesture.
                left = event.getX() - lastX < 0.0F;
                break;
            case MotionEvent.ACTION_UP:
                touchEnded = true;
                break;
            default:
                break;
        }

        // Once the finger is up, the event always reaches ViewPager so it can finish the page
        // change.
        if (touchEnded){
            //触摸停止时,完成被拦截的通知操作
            return superTouchEvent(event);
        }

        // Moves toward an allowed side are handled by ViewPager; moves toward a blocked side are
        // consumed so the event stops here.
        if (isRefresh) {
            //不可操作的方向,消耗该事件,不让其向父View传递
            if(left && canGoRight){
//                父类
                return superTouchEvent(event);
            } else if(!left && canGoLeft){
                return superTouchEvent(event);
            }else{
//          返回true，消耗事件，事件不再向上传递。
                return true;
            }
        }
        // Down and other events during a gesture are consumed here without passing to ViewPager.
        return true;
    }



    public NewCalendarView setSpecialDates(String markers) {
        // Stored as the config's single date, which build() turns into lastClickDay in choose type
        // 0.
        int[] date = CalendarUtils.parseDate(markers);
        calendarConfig.setSingleDate(date);
        return this;
    }


    public NewCalendarView setStartEnd(String start, String end) {
        // A null argument becomes an empty array, which build() cannot index.
        this.startDate = CalendarUtils.parseDate(start);

        if (start == null) {
            startDate = new int[] {};
        }

        this.endDate = CalendarUtils.parseDate(end);
        if (end == null) {
            endDate = new int[] {};
        }

        calendarConfig.setStartDate(startDate);
        calendarConfig.skipRanges(endDate);
        return this;
    }

    /**
     *
     * 用于模拟点击
     */
    public boolean chooseDay(int year, int month, int day) {
        // Returns false without changing anything when the date fails isValidDate; otherwise
        // records it and shows its page like a tap.
        int[] date = {year, month, day};
        if(!isValidDate(date)){
            return false;
        }
        selectDate(year, month, day);
        return true;
    }

    public void setCanGoLeft(boolean canGoLeft) {
        this.canGoLeft = canGoLeft;
    }

    public void setCanGoRight(boolean canGoRight) {
        this.canGoRight = canGoRight;
    }

    /**
     * 选了今天
     */
    public void setIsTodaySelect(boolean todaySelect) {
        this.todaySelect = todaySelect;
    }

    public void setLastClickDay(int day) {
        // Uses the current page, and hands the pair to the adapter only once build() has created
        // it.
        lastClickDay[0] = currentPosition;
        lastClickDay[1] = day;
        if (adapter != null) {
            adapter.setSelectDates(lastClickDay);
        }
    }

    public void setOnMultiChooseListener(ViewStateSetter multiChooseListener) {
        this.multiChooseListener = multiChooseListener;
    }

    public void setOnPagerChangeListener(IndexHandler pagerChangeListener) {
        this.pagerChangeListener = pagerChangeListener;
    }

    public void setOnSingleChooseListener(ViewRefresher listener) {
        this.singleChooseListener = listener;
    }

}
