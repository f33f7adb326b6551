/*
 * Supplies one month grid per ViewPager page, building each page from a shared CalendarStyle plus
 * a selection mode, listener and selected dates set beforehand. Pages that leave the pager are
 * parked in a pool and reused for later positions. Attached pages are tracked by position for
 * callers of getActiveViews. Because getItemPosition returns POSITION_NONE, notifyDataSetChanged
 * makes the pager rebuild every page, which is how new settings reach pages already shown.
 */
package calendar3;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.LinkedList;

import calendar2.CalendarUtils;
import calendar2.HolidayUtils;
import app.ui.ViewQuery;
import calendar.CalendarStyle;

public class CalendarPagerAdapter extends PagerAdapter {

    private CalendarStyle attrsBean;

    /**
     * Holds detached pages waiting for reuse; destroyItem appends to the end and instantiateItem
     * takes from the front.
     */
    private LinkedList<CalendarView> recycledViews = new LinkedList<>();
    private SparseArray<CalendarView> activeViews = new SparseArray<>();

    private int pageCount;
    private ViewQuery listener;
    private int mode;
    /**
     * Stored by reference and passed to every page built afterwards.
     */
    private int[] selectDates;

    public CalendarPagerAdapter(int pageCount){
        this.pageCount = pageCount;
    }

    public SparseArray<CalendarView> getActiveViews(){
        return activeViews;
    }
    public void setAttrsBean(CalendarStyle attrsBean){
        this.attrsBean = attrsBean;
    }
    public void setSelectionListener(int mode,ViewQuery listener){
        this.mode = mode;
        this.listener = listener;
    }

    public void setSelectDates(int[] selectDates){
        this.selectDates = selectDates;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        final CalendarView view = (CalendarView) object;
        container.removeView(view);
        this.recycledViews.addLast(view);
        // Drops the position so getActiveViews lists only attached pages.
        activeViews.remove(position);
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CalendarView calendarView;
        // reuse a recycled page view when one is available
        if(!recycledViews.isEmpty()) {
            calendarView = recycledViews.removeFirst();
        } else {
            calendarView = new CalendarView(container.getContext());
        }
        // attrsBean must be set before the first page is built. Year and month come from position
        // and the first two values of getStartDate().
        int[] yearAndMonth =  CalendarUtils.addMonths(position,attrsBean.getStartDate()[0],attrsBean.getStartDate()[1]);
        // Every setting is applied again, because a page taken from the pool was last set up for
        // another position.
        calendarView.setAttrsBean(attrsBean);
        calendarView.setSelectionConfig(mode,listener);
        calendarView.setSelectDate(selectDates);
        calendarView.setMonthData(CalendarUtils.buildMonthGrid(yearAndMonth[0],yearAndMonth[1]
                ,attrsBean.getAttributes()), HolidayUtils.getDaysInMonth(yearAndMonth[0],yearAndMonth[1]));

        activeViews.put(position,calendarView);
        container.addView(calendarView);
        return calendarView;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }
}
