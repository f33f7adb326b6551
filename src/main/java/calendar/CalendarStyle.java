/*
 * Holds the display settings and selected dates for a calendar as plain mutable fields with
 * defaults. Each value is written by its setter and read back by its getter, and no method checks
 * or combines values. Date values are int arrays kept by reference.
 */
package calendar;

import android.graphics.Color;

import com.example.widget.R;

import java.util.List;
import java.util.Map;

public class CalendarStyle {
    /**
     * Each display flag starts true and changes only through its setter.
     */
    private boolean showLastNext = true;
    private boolean showLunar = true;
    private boolean showHoliday = true;
    private boolean showTerm = true;
    private boolean switchChoose = true;
    /**
     * Colors are packed ARGB ints from android.graphics.Color. parseColor with a six-digit hex
     * string gives a fully opaque value, and it would throw IllegalArgumentException on a
     * malformed string.
     */
    private int solarColor = Color.BLACK;
    private int lunarColor = Color.parseColor("#999999");
    private int holidayColor = Color.parseColor("#EC9729");
    private int chooseColor = Color.WHITE;
    /**
     * Starts at 0. setChooseType stores any int with no range check.
     */
    private int chooseType = 0;
    /**
     * Sizes are stored as given. No unit conversion happens in this class.
     */
    private int solarSize = 12;
    private int lunarSize = 8;
    private int borderColor = Color.WHITE;
    /**
     * Holds a drawable resource id, not a color, so it must not be passed where a color int is
     * expected.
     */
    private int dayBg = R.drawable.calendar_bg;
    /**
     * All date fields start null. Setters store the caller's array itself, not a copy, so later
     * edits to that array show through the getters.
     */
    private int[] rangeStart;
    private int[] rangeEnd;
    private List<int[]> multiDates;
    private int[] singleDate;
    private int[] startDate;
    private Map<String, String> attributes;

    public void setDayBg(int dayBg) {
        this.dayBg = dayBg;
    }

    /**
     * setRangeStart and setRangeEnd are independent. Nothing checks that both are set or that the
     * start comes before the end.
     */
    public void setRangeEnd(int[] date) {
        this.rangeEnd = date;
    }

    public void setRangeStart(int[] date) {
        this.rangeStart = date;
    }

    public void setShowHoliday(boolean show) {
        this.showHoliday = show;
    }

    public void setShowLastNext(boolean show) {
        this.showLastNext = show;
    }

    public void setShowLunar(boolean show) {
        this.showLunar = show;
    }

    public void setShowTerm(boolean show) {
        this.showTerm = show;
    }

    /**
     * Replaces any earlier single date. The range fields are left unchanged.
     */
    public void setSingleDate(int[] singleDate) {
        this.singleDate = singleDate;
    }

    // The given range is not stored.
    public void skipRanges(int[] range) {
    }

    public void setLunarSize(int lunarSize) {
        this.lunarSize = lunarSize;
    }

    public void setSolarSize(int sizeInSP) {
        this.solarSize = sizeInSP;
    }

    public void setStartDate(int[] date) {
        this.startDate = date;
    }

    public void setSwitchChoose(boolean show) {
        this.switchChoose = show;
    }

    public int getChooseType() {
        return this.chooseType;
    }

    public int getChooseColor() {
        return this.chooseColor;
    }

    public int getHolidayColor() {
        return this.holidayColor;
    }

    public int getLunarColor() {
        return this.lunarColor;
    }

    public int getSolarColor() {
        return this.solarColor;
    }

    public int getBorderColor() {
        return this.borderColor;
    }

    public int getDayBg() {
        return this.dayBg;
    }

    /**
     * Returns the stored reference, or null if setRangeEnd was never called.
     */
    public int[] getRangeEnd() {
        return this.rangeEnd;
    }

    public int[] getRangeStart() {
        return this.rangeStart;
    }

    public List<int[]> getMultiDates() {
        return this.multiDates;
    }

    public int[] getSingleDate() {
        return this.singleDate;
    }

    public int getLunarSize() {
        return this.lunarSize;
    }

    public int getSolarSize() {
        return this.solarSize;
    }

    public Map<String, String> getAttributes() {
        return this.attributes;
    }

    public int[] getStartDate() {
        return this.startDate;
    }

    public boolean isShowHoliday() {
        return this.showHoliday;
    }

    public boolean isShowLastNext() {
        return this.showLastNext;
    }

    public boolean isShowLunar() {
        return this.showLunar;
    }

    public boolean isShowTerm() {
        return this.showTerm;
    }

    public boolean isSwitchChoose() {
        return this.switchChoose;
    }

    /**
     * chooseType and switchChoose are separate fields, and setting one does not change the other.
     */
    public void setChooseType(int chooseType) {
        this.chooseType = chooseType;
    }

    public void setChooseColor(int color) {
        this.chooseColor = color;
    }

    public void setHolidayColor(int color) {
        this.holidayColor = color;
    }

    public void setLunarColor(int color) {
        this.lunarColor = color;
    }

    /**
     * This is separate from the drawable set by setDayBg. Both are kept, and neither
     * overrides the other here.
     */
    public void setSolarColor(int color) {
        this.solarColor = color;
    }

    public void setBorderColor(int color) {
        this.borderColor = color;
    }
}
