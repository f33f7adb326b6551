package calendar2;

import android.icu.util.ChineseCalendar;
import android.icu.util.GregorianCalendar;
import android.icu.util.TimeZone;

/**
 * Chinese (lunar) labels for calendar days: the lunar month and day names with the lunar holiday,
 * and the solar term (jieqi) that begins on a day. Days are counted in China time (UTC+8).
 */
public class ApAddParams {
    private static final TimeZone CHINA = TimeZone.getTimeZone("GMT+08:00");
    private static final String[] MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] TENS = {"初", "十", "廿", "三"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    /** Solar terms by the sun's apparent longitude, from 0° (spring equinox) in steps of 15°. */
    private static final String[] TERMS = {"春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至",
            "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪",
            "冬至", "小寒", "大寒", "立春", "雨水", "惊蛰"};

    /**
     * [lunar month name, lunar day name, lunar holiday or ""] of a day; month is 1-based. A leap
     * month's name starts with 闰.
     */
    public static String[] getDayTexts(int year, int month, int day) {
        GregorianCalendar solar = new GregorianCalendar(CHINA);
        solar.clear();
        solar.set(year, month - 1, day, 12, 0, 0);
        ChineseCalendar lunar = new ChineseCalendar(CHINA);
        lunar.setTimeInMillis(solar.getTimeInMillis());
        int lunarMonth = lunar.get(ChineseCalendar.MONTH) + 1;
        int lunarDay = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        boolean leap = lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        String monthName = (leap ? "闰" : "") + MONTHS[lunarMonth - 1];
        String dayName;
        if (lunarDay == 10 || lunarDay == 20 || lunarDay == 30) {
            dayName = lunarDay == 10 ? "初十" : lunarDay == 20 ? "二十" : "三十";
        } else {
            dayName = TENS[lunarDay / 10] + DIGITS[lunarDay % 10 - 1];
        }
        String holiday = "";
        if (!leap) {
            int key = lunarMonth * 100 + lunarDay;
            if (key == 101) holiday = "春节";
            else if (key == 115) holiday = "元宵节";
            else if (key == 505) holiday = "端午节";
            else if (key == 707) holiday = "七夕";
            else if (key == 815) holiday = "中秋节";
            else if (key == 909) holiday = "重阳节";
            else if (key == 1208) holiday = "腊八节";
            else if (lunarMonth == 12 && lunarDay == lunar.getActualMaximum(ChineseCalendar.DAY_OF_MONTH)) {
                holiday = "除夕";
            }
        }
        return new String[]{monthName, dayName, holiday};
    }

    /**
     * The solar term that begins on the day, or "" when none does; month is 0-based as in
     * Calendar.
     */
    public static String getSolarTerm(int year, int month, int day) {
        GregorianCalendar start = new GregorianCalendar(CHINA);
        start.clear();
        start.set(year, month, day, 0, 0, 0);
        long millis = start.getTimeInMillis();
        double from = sunLongitude(millis);
        double to = sunLongitude(millis + 24L * 3600 * 1000);
        if (to < from) {
            to += 360;
        }
        // A term begins when the longitude reaches the next multiple of 15° within the day.
        int index = (int) Math.floor(to / 15);
        if (index * 15 > from) {
            return TERMS[index % 24];
        }
        return "";
    }

    /** The sun's apparent ecliptic longitude in degrees [0, 360) at the given time. */
    private static double sunLongitude(long millis) {
        double n = millis / 86400000.0 + 2440587.5 - 2451545.0;
        double meanLongitude = 280.460 + 0.9856474 * n;
        double g = Math.toRadians(357.528 + 0.9856003 * n);
        double lambda = meanLongitude + 1.915 * Math.sin(g) + 0.020 * Math.sin(2 * g);
        lambda %= 360;
        return lambda < 0 ? lambda + 360 : lambda;
    }
}
