/*
 * Lays out one month as a seven-column grid of tappable day cells and colours them by selection
 * and enabled state. setMonthData takes the days in grid order, builds one cell per day and keeps
 * the list index-aligned with the child views. refreshCells repaints every cell from that list,
 * selectedDays and the style. Taps go through onCellClick, which checks the day against the
 * style's range and the enabled days, then either turns the page for neighbouring-month days or
 * updates selectedDays and reports to the holding NewCalendarView. The style and selection config
 * must be set before setMonthData, since cell creation and preselection read them.
 */
package calendar3;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.widget.Calendar.view.CLCalendar;
import com.example.widget.Calendar.view.NewCLCalendar;
import com.example.widget.Calendar.view.NewCalendarView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.ui.ViewQuery;
import calendar.CalendarStyle;
import calendar.ItemData;
import calendar2.CalendarUtils;

/**
 * One month page of {@link NewCalendarView}: a grid of seven columns, one cell per day, with the
 * day number over its lunar label. Taps on the shown month's days select them and reach the
 * listeners of the NewCalendarView that holds the page; taps on the neighbouring months' days
 * turn the page.
 */
public class CalendarView extends ViewGroup {
    /**
     * Optional style; when null, refreshCells and lunarText fall back to black, gray and white
     * colours and show every label and every neighbouring day.
     */
    private CalendarStyle attrsBean;
    private ViewQuery viewQuery;
    private int mode;
    private int[] selectDates;
    /**
     * Days of the grid in cell order; entry i describes child view i, which refreshCells relies
     * on.
     */
    private final List<ItemData> days = new ArrayList<>();
    /**
     * Day-of-month numbers of the shown month that are selected; neighbouring-month cells never
     * count as selected even when their number matches.
     */
    private final Set<Integer> selectedDays = new HashSet<>();
    private int rowHeight;

    public CalendarView(Context context) {
        super(context);
        // Row height in pixels, 44dp converted with the screen density, e.g. 132 px at density 3.
        rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44,
                context.getResources().getDisplayMetrics());
    }

    public void setAttrsBean(CalendarStyle attrsBean) {
        this.attrsBean = attrsBean;
    }

    /** mode 1 selects several days, any other value one day. */
    public void setSelectionConfig(int mode, ViewQuery listener) {
        this.mode = mode;
        this.viewQuery = listener;
    }

    /** {page, day} of the last chosen day, or null. */
    public void setSelectDate(int[] selectDates) {
        this.selectDates = selectDates;
    }

    public void setMonthData(List<ItemData> monthDays, int daysInMonth) {
        days.clear();
        days.addAll(monthDays);
        selectedDays.clear();
        // Only single-selection mode restores the last chosen day here, and only when its day
        // number fits this month (1..daysInMonth); selectDates[0] is not compared with this page.
        // In multi mode the set stays empty until setMultiSelectedDays.
        if (mode != 1 && selectDates != null && selectDates.length > 1 && selectDates[1] > 0
                && selectDates[1] <= daysInMonth) {
            selectedDays.add(selectDates[1]);
        }
        // Cells are rebuilt from scratch so children stay aligned with days, and selectedDays is
        // filled first so the first refreshCells paints it.
        removeAllViews();
        for (ItemData day : days) {
            addView(createCell(day));
        }
        refreshCells();
    }

    public void setMultiSelectedDays(HashSet<Integer> daysSelected) {
        selectedDays.clear();
        selectedDays.addAll(daysSelected);
        refreshCells();
    }

    /** Selects one day of the shown month; with selectable false nothing stays selected. */
    public void setSingleSelectedDay(int day, boolean selectable) {
        selectedDays.clear();
        if (selectable && day > 0) {
            selectedDays.add(day);
        }
        refreshCells();
    }

    private View createCell(final ItemData day) {
        LinearLayout cell = new LinearLayout(getContext());
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER);
        TextView solar = new TextView(getContext());
        TextView lunar = new TextView(getContext());
        solar.setGravity(Gravity.CENTER);
        lunar.setGravity(Gravity.CENTER);
        cell.addView(solar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 3));
        cell.addView(lunar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 2));
        lunar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        // A ViewQuery may supply its own two text views for the cell; they then receive the texts
        // and are the ones refreshCells colours through the tag, while the 9sp size above applies
        // only to the default lunar view.
        if (viewQuery != null) {
            TextView[] views = viewQuery.findTextViews(cell, day);
            if (views != null && views.length > 1) {
                solar = views[0];
                lunar = views[1];
            }
        }
        solar.setText(String.valueOf(day.getSolar()[2]));
        lunar.setText(lunarText(day));
        // The tag is how refreshCells finds the two texts again without searching the cell.
        cell.setTag(new TextView[]{solar, lunar});
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onCellClick(v, day);
            }
        });
        return cell;
    }

    /** Festival first, then lunar holiday, solar term and lunar day, as the style allows. */
    private String lunarText(ItemData day) {
        if (attrsBean != null && !attrsBean.isShowLunar()) {
            return "";
        }
        if (attrsBean == null || attrsBean.isShowHoliday()) {
            if (!TextUtils.isEmpty(day.getFestival())) return day.getFestival();
            if (!TextUtils.isEmpty(day.getLunarHoliday())) return day.getLunarHoliday();
        }
        if ((attrsBean == null || attrsBean.isShowTerm()) && !TextUtils.isEmpty(day.getTerm())) {
            return day.getTerm();
        }
        String[] lunar = day.getLunar();
        return lunar != null && lunar.length > 1 && lunar[1] != null ? lunar[1] : "";
    }

    private NewCalendarView parentCalendar() {
        return getParent() instanceof NewCalendarView ? (NewCalendarView) getParent() : null;
    }

    private void onCellClick(View cell, ItemData day) {
        NewCalendarView parent = parentCalendar();
        if (parent == null || !isEnabledDay(day)) {
            return;
        }
        // Type 0 is a previous-month day and type 2 a next-month day; they only turn the page, and
        // only after isEnabledDay has let them through the range check.
        if (day.getType() == 0) {
            parent.goPrevious();
            return;
        }
        if (day.getType() == 2) {
            parent.goNext();
            return;
        }
        int dayOfMonth = day.getSolar()[2];
        if (mode == 1) {
            // Multi mode toggles: a tap on a selected day deselects it, and the new state is
            // passed to the holder and its multi-choose listener.
            boolean selected = !selectedDays.contains(dayOfMonth);
            if (selected) {
                selectedDays.add(dayOfMonth);
            } else {
                selectedDays.remove(dayOfMonth);
            }
            parent.setDaySelected(dayOfMonth, selected, -1);
            if (parent.getMultiChooseListener() != null) {
                parent.getMultiChooseListener().applyState(cell, day, selected);
            }
        } else {
            // Single mode replaces any earlier selection; today is detected by comparing year,
            // month and day with CalendarUtils.getToday in the same order as getSolar.
            selectedDays.clear();
            selectedDays.add(dayOfMonth);
            int[] today = CalendarUtils.getToday();
            parent.setIsTodaySelect(today[0] == day.getSolar()[0] && today[1] == day.getSolar()[1]
                    && today[2] == dayOfMonth);
            parent.setLastClickDay(dayOfMonth);
            if (parent.getSingleChooseListener() != null) {
                parent.getSingleChooseListener().refresh(cell, day);
            }
        }
        // Repaints after every accepted tap, since the selection set may have changed.
        refreshCells();
    }

    /**
     * A day inside the style's range (from its range start to its range end) and, once event
     * days are known, one of them: in a {@link CLCalendar} its event days, elsewhere
     * {@link NewCLCalendar#enabledDates}.
     */
    private boolean isEnabledDay(ItemData day) {
        int[] date = day.getSolar();
        if (attrsBean != null) {
            if (attrsBean.getRangeStart() != null
                    && compare(date, attrsBean.getRangeStart()) < 0) return false;
            if (attrsBean.getRangeEnd() != null
                    && compare(date, attrsBean.getRangeEnd()) > 0) return false;
        }
        // Neighbouring-month days are checked only against the range, so they stay tappable for
        // turning the page.
        if (day.getType() != 1) {
            return true;
        }
        NewCalendarView parent = parentCalendar();
        if (parent != null && parent.getParent() instanceof CLCalendar) {
            return CLCalendar.isEventDay(date[0], date[1], date[2]);
        }
        // An empty enabledDates map means no event days are known, so every current-month day
        // inside the range is enabled.
        if (NewCLCalendar.enabledDates.isEmpty()) {
            return true;
        }
        // Keys are compared by digits only, so an entry written with separators such as "-" still
        // matches; e.g. month 3, day 5 ends the key in "0305" after the zero-padded four-digit
        // year. The first matching entry decides, and a day with no entry is disabled. The scan
        // runs on each call, and refreshCells calls this once per current-month cell.
        String key = String.format(Locale.US, "%04d%02d%02d", date[0], date[1], date[2]);
        for (String enabled : NewCLCalendar.enabledDates.keySet()) {
            if (key.equals(enabled.replaceAll("\\D", ""))) {
                return Boolean.TRUE.equals(NewCLCalendar.enabledDates.get(enabled));
            }
        }
        return false;
    }

    /** Compares [year, month, day] dates; a bound without a day covers its whole month. */
    private static int compare(int[] date, int[] bound) {
        // Only the first min(3, bound.length) fields are compared, so [y, 3, 15] against the bound
        // [y, 3] returns 0 and lies inside the range.
        for (int i = 0; i < Math.min(3, bound.length); i++) {
            if (date[i] != bound[i]) return date[i] < bound[i] ? -1 : 1;
        }
        return 0;
    }

    private void refreshCells() {
        int dayColor = attrsBean != null ? attrsBean.getSolarColor() : Color.BLACK;
        // The style's lunar colour serves both for disabled day numbers and for every unselected
        // lunar line.
        int disabledColor = attrsBean != null ? attrsBean.getLunarColor() : Color.GRAY;
        int chosenColor = attrsBean != null ? attrsBean.getChooseColor() : Color.WHITE;
        boolean showOthers = attrsBean == null || attrsBean.isShowLastNext();
        for (int i = 0; i < getChildCount() && i < days.size(); i++) {
            View cell = getChildAt(i);
            ItemData day = days.get(i);
            TextView[] views = (TextView[]) cell.getTag();
            boolean current = day.getType() == 1;
            // INVISIBLE rather than GONE keeps the hidden neighbouring days' space, so the grid
            // columns stay aligned.
            cell.setVisibility(current || showOthers ? VISIBLE : INVISIBLE);
            boolean selected = current && selectedDays.contains(day.getSolar()[2]);
            // Selected cells take the chosen colour on both lines; other current-month days are
            // coloured by isEnabledDay, and neighbouring-month days always use the disabled
            // colour.
            int color = selected ? chosenColor : (current && isEnabledDay(day) ? dayColor : disabledColor);
            views[0].setTextColor(color);
            views[1].setTextColor(selected ? chosenColor : disabledColor);
            if (selected && attrsBean != null && attrsBean.getDayBg() != 0) {
                cell.setBackgroundResource(attrsBean.getDayBg());
            } else {
                // Clearing the background is needed because the same cells are repainted on each
                // refresh and a deselected day must lose its highlight.
                cell.setBackground(null);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Event days depend on the calendar holding the page, known only once it is attached.
        refreshCells();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Rows round up: 35 cells give 5 rows, 36 to 42 give 6, and the height is rows × rowHeight
        // whatever the height spec asks.
        int rows = (getChildCount() + 6) / 7;
        // Integer division drops the remainder, e.g. 1080 px gives 154 px cells and leaves 2 px
        // unused at the right.
        int cellWidth = width / 7;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, rows * rowHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = (r - l) / 7;
        for (int i = 0; i < getChildCount(); i++) {
            // Cell i sits at column i % 7 and row i / 7, e.g. cell 9 at column 2 of row 1,
            // matching the order of days.
            int left = (i % 7) * cellWidth;
            int top = (i / 7) * rowHeight;
            getChildAt(i).layout(left, top, left + cellWidth, top + rowHeight);
        }
    }
}
