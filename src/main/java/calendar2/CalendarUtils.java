/*
 * Builds the month grids and date arrays behind the calendar view. buildMonthGrid asks
 * HolidayUtils for the weekday of day 1 and the month lengths. It then fills whole weeks with the
 * last days of the previous month, the month itself and the first days of the next, and buildDay
 * turns each cell into an ItemData. buildMonthGrid, getWeekCount and buildDay take 1-based months
 * and subtract one before calling the Calendar-based helpers. The other helpers do month
 * arithmetic, parse dot-separated dates and convert dp and sp to pixels.
 */
package calendar2;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;

import calendar.ItemData;
import calendarconfig.CalendarSettings;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class CalendarUtils {

    /**
     * Sets only the date fields of a Calendar for the current moment, so the time of day stays
     * that of the call. initDesps[1] goes to Calendar.set unchanged, where months count from 0. A
     * two-element array gets day 1 when CalendarSettings.useFirstDay is set and day 31 otherwise;
     * a three-element array uses its own day.
     */
    public static long toMillis(int[] initDesps) {
        Calendar calendar = Calendar.getInstance();
        if (CalendarSettings.useFirstDay) {
            calendar.set(initDesps[0], initDesps[1],
                    (initDesps.length == 2) ? 1 : initDesps[2]);
        } else {
            calendar.set(initDesps[0], initDesps[1],
                    (initDesps.length == 2) ? 31 : initDesps[2]);
        }
        return calendar.getTimeInMillis();
    }

    /**
     * 获取当前[年, 月, 日]
     */
    public static int[] getToday() {
        Calendar calendar = Calendar.getInstance();
        // The month is shifted to 1-based, so the 5th day of month index 2 comes back as {year, 3,
        // 5}.
        return new int[] { calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH) };
    }

    /**
     * 创建某天的日期
     */
    public static ItemData getDay(int year, int month, int day) {
        // Type 1 marks a current-month cell, and the null map makes buildDay take the lunar texts
        // from ApAddParams.
        return buildDay(year, month, day, 1, null);
    }

    /**
     * 构建某月日期
     */
    public static List<ItemData> buildMonthGrid(int year, int month, Map<String, String> chineseMap) {
        // Returns whole weeks of cells, Sunday first, typed 0, 1 and 2 for the previous, shown and
        // next month.
        List<ItemData> dateArray = new ArrayList<>();
        int prevDays;
        int nextYear = year;
        int nextMonth;
        int prevYear = year;
        int prevMonth = month - 1;
        // Called with month minus one, which getFirstWeekday treats as a 0-based Calendar month,
        // so this is the weekday of day 1 of the shown month, 0 for Sunday up to 6. It must run
        // before the January fix below turns prevMonth into 12.
        int dayOfWeek = HolidayUtils.getFirstWeekday(year, prevMonth);
        if (month == 1) {
            prevMonth = 12;
            prevYear -= 1;
        }
        prevDays = HolidayUtils.getDaysInMonth(prevYear, prevMonth);
        int viewDay = HolidayUtils.getDaysInMonth(year, month);

        if (month == 12) {
            nextMonth = 1;
            nextYear += 1;
        } else {
            nextMonth = month + 1;
        }

        // Leading cells end on the last day of the previous month. For a March whose day 1 is a
        // Friday (5), after a 29-day February, the cells are 29 - 5 + 1 = 25 up to 29.
        for (int i = 0; i < dayOfWeek; i++) {
            int dateIndex = prevDays - dayOfWeek + 1 + i;
            ItemData date = buildDay(prevYear, prevMonth,
                    dateIndex, 0, chineseMap);
            dateArray.add(date);
        }
        for (int i = 0; i < viewDay; i++) {
            int dateIndex = i + 1;
            ItemData date = buildDay(year, month, dateIndex, 1, chineseMap);
            dateArray.add(date);

        }
        // Trailing cells number 1, 2 and so on into the next month until the last week is full. In
        // the March example there are 6 weeks, so 42 - 31 - 5 = 6 cells.
        for (int i = 0; i < getWeekCount(year, month) * 7 - viewDay - dayOfWeek; i++) {
            int dateIndex = i + 1;
            ItemData date = buildDay(nextYear, nextMonth, dateIndex, 2,
                    chineseMap);
            dateArray.add(date);
        }
        return dateArray;
    }

    /**
     * Counts grid rows as leading days plus month length, rounded up to whole weeks: 5 + 31 = 36
     * gives 5 full weeks plus a partial one, so 6. A result of 4 can only come from a 28-day month
     * starting on Sunday and is raised to 5, so buildMonthGrid then appends a full week of the
     * next month.
     */
    public static int getWeekCount(int year, int month) {
        int totalDays = HolidayUtils.getDaysInMonth(year, month);
        int wtd = (HolidayUtils.getFirstWeekday(year, month - 1) + totalDays);
        int lastWeeks = wtd % 7;
        int totalWeeks = wtd / 7;
        if (lastWeeks != 0) {
            totalWeeks++;
        }
        return totalWeeks == 4 ? 5 : totalWeeks;
    }

    public static int getDpiPixels(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Truncates toward zero, so 10 dp at density 2.75 gives 27, not 28.
        return (int) (dp * scale);
    }

    public static int dipToPx(Context context, int dipValue) {
        // The int cast truncates here too rather than rounding.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue,
                context.getResources().getDisplayMetrics());
    }

    public static int spToPx(Context context, int spValue) {
        // scaledDensity includes the system font scale, so results follow the user's font size
        // setting.
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale);
    }

    private static ItemData buildDay(int year, int month, int dateIndex, int viewPagerType, Map<String, String> chineseMap) {
        // With no map, the lunar pair and lunar holiday come from ApAddParams.getDayTexts. With a
        // map, only the entry under the unpadded key year.month.day (e.g. 2024.3.5) fills the
        // middle of three lunar strings, and no lunar holiday is set.
        ItemData day = new ItemData();
        day.setSolar(year, month, dateIndex);
        if (chineseMap == null) {
            String[] chineseND = ApAddParams.getDayTexts(year, month, dateIndex);
            day.setLunar(new String[]{chineseND[0], chineseND[1]});
            day.setLunarHoliday(chineseND[2]);
        } else {
            if (chineseMap.containsKey(year + "." + month + "." + dateIndex)) {
                day.setLunar(new String[]{"", chineseMap.get(year + "." + month + "." + dateIndex), ""});
            } else {
                day.setLunar(new String[]{"", "", ""});
            }
        }
        day.setType(viewPagerType);
        // getSolarTerm receives the 0-based month, while setSolar and getFestival receive it
        // 1-based.
        day.setTerm(ApAddParams.getSolarTerm(year, month - 1, dateIndex));
        if (viewPagerType == 0) {
            day.setFestival(HolidayUtils.getFestival(year, month, dateIndex));
        } else {
            day.setFestival(HolidayUtils.getFestival(year, month, dateIndex));
        }
        return day;
    }

    // 某年某月 加/减 number个月 得到的年份和月份
    public static int[] addMonths(int number, int initialYear, int initialMonth) {
        // Splits number into whole years and a remainder, then carries once if the month leaves
        // 1..12. Java division truncates, so negatives work: -14 from month 3 gives year - 1,
        // month 1, and +5 from month 10 gives 15, wrapped to month 3 of the next year.
        int adjustedYear = (initialYear + (number / 12));
        int adjustedMonth = (initialMonth + (number % 12));

        if (adjustedMonth > 12) {
            adjustedMonth %= 12;
            adjustedYear += 1;
        } else if (adjustedMonth < 1) {
            adjustedMonth += 12;
            adjustedYear -= 1;
        }
        return new int[]{adjustedYear, adjustedMonth};
    }

    // 字符串日期解析成年、月、日整型元素的数组
    public static int[] parseDate(String dateStr) {
        // Returns null for null or empty input, otherwise one int per dot-separated part, so
        // 2024.3 gives {2024, 3}. A non-numeric part makes Integer.valueOf throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(dateStr)) {
            String[] dateArr = dateStr.split("\\.");
            int[] params = new int[dateArr.length];
            for (int i = 0; i < dateArr.length; i++) {
                params[i] = Integer.valueOf(dateArr[i]);
            }
            return params;
        }
        return null;
    }

    // 两个日期之间相差多少个月
    public static int getMonthOffset(int initialYear, int initialMonth, int nextYear, int nextMonth) {
        // The result is positive when the first date is later: year Y month 3 against year Y-1
        // month 11 gives 12 + 3 - 11 = 4.
        return (initialYear - nextYear) * 12 + initialMonth - nextMonth;
    }

}
