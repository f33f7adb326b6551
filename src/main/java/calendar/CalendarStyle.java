package calendar;

import android.graphics.Color;

import com.example.widget.R;

import java.util.List;
import java.util.Map;

/**
 * Mutable display settings for a calendar. Colors are packed ARGB ints; the two parsed hex
 * defaults have no alpha digits, so they are opaque.
 */
public class CalendarStyle {
    private boolean showToday = true;
    private boolean showHeader = true;
    private boolean showWeekdays = true;
    private boolean showOutline = true;
    private boolean showNavigation = true;
    private int backgroundColor = Color.BLACK;
    private int dayTextColor = Color.parseColor("#999999");
    private int selectedColor = Color.parseColor("#EC9729");
    private int selectedTextColor = Color.WHITE;
    private int offset = 0;
    private int textSize = 12;
    private int spacing = 8;
    private int borderColor = Color.WHITE;
    private int bgRes = R.drawable.calendar_bg;
    /**
     * These arrays are kept by reference from the setters. A caller changing an array later also
     * changes this style.
     */
    private int[] weekColors;
    private int[] dayColors;
    private List<int[]> ranges;
    private int[] markers;
    private int[] highlights;
    private Map<String, String> attributes;

    public void setBackgroundRes(int bgRes) {
        this.bgRes = bgRes;
    }

    /**
     * No length or null check. An array that is null or of any size is stored as given.
     */
    public void setDayColors(int[] colors) {
        this.dayColors = colors;
    }

    public void setWeekColors(int[] colors) {
        this.weekColors = colors;
    }

    public void setShowWeekdays(boolean show) {
        this.showWeekdays = show;
    }

    public void setShowToday(boolean show) {
        this.showToday = show;
    }

    public void setShowHeader(boolean show) {
        this.showHeader = show;
    }

    public void setShowOutline(boolean show) {
        this.showOutline = show;
    }

    public void setMarkers(int[] markers) {
        this.markers = markers;
    }

    // The given range is not stored.
    public void skipRanges(int[] range) {
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    /**
     * Stored as given, with no conversion or range check. Any scaling happens wherever this value
     * is read.
     */
    public void setTextSize(int sizeInSP) {
        this.textSize = sizeInSP;
    }

    public void setHighlights(int[] range) {
        this.highlights = range;
    }

    public void setShowNavigation(boolean show) {
        this.showNavigation = show;
    }

    public int getOffset() {
        return this.offset;
    }

    public int getSelectedTextColor() {
        return this.selectedTextColor;
    }

    public int getSelectedColor() {
        return this.selectedColor;
    }

    public int getDayTextColor() {
        return this.dayTextColor;
    }

    public int getBackgroundColor() {
        return this.backgroundColor;
    }

    public int getBorderColor() {
        return this.borderColor;
    }

    public int getBackgroundRes() {
        return this.bgRes;
    }

    public int[] getDayColors() {
        return this.dayColors;
    }

    public int[] getWeekColors() {
        return this.weekColors;
    }

    public List<int[]> getRanges() {
        return this.ranges;
    }

    public int[] getMarkers() {
        return this.markers;
    }

    public int getSpacing() {
        return this.spacing;
    }

    public int getTextSize() {
        return this.textSize;
    }

    public Map<String, String> getAttributes() {
        return this.attributes;
    }

    public int[] getHighlights() {
        return this.highlights;
    }

    public boolean isShowWeekdays() {
        return this.showWeekdays;
    }

    public boolean isShowToday() {
        return this.showToday;
    }

    public boolean isShowHeader() {
        return this.showHeader;
    }

    public boolean isShowOutline() {
        return this.showOutline;
    }

    public boolean isShowNavigation() {
        return this.showNavigation;
    }

    /**
     * Any int is accepted, including negative values. The default is 0.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setSelectedTextColor(int color) {
        this.selectedTextColor = color;
    }

    public void setSelectedColor(int color) {
        this.selectedColor = color;
    }

    public void setDayTextColor(int color) {
        this.dayTextColor = color;
    }

    /**
     * This is separate from the drawable set by setBackgroundRes. Both are kept, and neither
     * overrides the other here.
     */
    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    public void setBorderColor(int color) {
        this.borderColor = color;
    }
}
