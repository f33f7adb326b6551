/*
 * Supplies Calendar-based date arithmetic and the festival names shown in calendar cells.
 * getFestival matches fixed-date holidays through a month-and-day key. For April, May and June it
 * falls back to getSolarTerm and getNthSunday, and getNthSunday relies on getFirstWeekday.
 * getFirstWeekday takes a 0-based month, while getDaysInMonth, getFestival and getNthSunday take
 * 1-based months.
 */
package calendar2;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class HolidayUtils {

    /**
     * 计算清明节(day 为四月中的日期)
     */
    public static String getSolarTerm(int FullYear, int day) {
        String St = "清明节";
        // Only days 4 to 6 are tested, against the integer part of bs * 0.2422 plus a per-century
        // constant minus bs / 4 in integer division. For bs = 24 after 2000 that is 5.8128 + 4.81
        // - 6 = 4.62, so day 4. Any other day returns an empty string.
        if (day >= 4 && day <= 6) {
            if (FullYear <= 1999) {
                int bs = FullYear - 1900;
                if ((int) (bs * 0.2422 + 5.59 - bs / 4) == day) {
                    return St;
                }
            } else {
                int bs = FullYear - 2000;
                if ((int) (bs * 0.2422 + 4.81 - bs / 4) == day) {
                    return St;
                }
            }
        }
        return "";
    }

    /**
     * 根据年份和月份计算本月第1天是星期几
     */
    public static int getFirstWeekday(int year, int month) {
        Calendar c = Calendar.getInstance();
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one gives
        // 0 to 6. The time of day stays that of the call.
        c.set(year, month, 1);
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    public static long getMonthEndMillis() {
        // Keeps the current clock time and only moves the date to the last day of the current
        // month.
        Calendar calendar = Calendar.getInstance();
        int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, lastDay);
        return calendar.getTimeInMillis();
    }

    /**
     * 根据年份和月份计算月份总天数
     */
    public static int getDaysInMonth(int year, int month) {
        // February follows the Gregorian leap rule, so 2000 gives 29 and 1900 gives 28. Any month
        // outside 1..12 returns -1.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            case 2:
                if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
                    return 29;
                } else {
                    return 28;
                }
            default:
                return -1;
        }
    }

    public static long getTomorrowMillis() {
        Date date = new Date();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        // Adds one calendar day to the current moment, keeping the time of day.
        calendar.add(Calendar.DATE, 1);
        return calendar.getTimeInMillis();
    }

    /**
     * 计算公众节假日,键为 月份*10(或100)+日
     */
    public static String getFestival(int year, int sMonth, int day) {
        String strFestival = "";
        // The key is month * 10 + day for days 1 to 9 and month * 100 + day for days 10 and up. So
        // month 3 day 8 is 38, month 10 day 1 is 101 and month 12 day 25 is 1225.
        double usDay = (day >= 10) ? Math.pow(10, 2) : Math.pow(10, 1);
        int festivalKey = (int) (sMonth * usDay + day);
        switch (festivalKey) {
            case 11:
                strFestival = "元旦";
                break;
            case 61:
                strFestival = "儿童节";
                break;
            case 101:
                strFestival = "国庆节";
                break;
            case 71:
                strFestival = "建党节";
                break;
            case 81:
                strFestival = "建军节";
                break;
            case 312:
                strFestival = "植树节";
                break;
            case 512:
                strFestival = "护士节";
                break;
            case 1111:
                strFestival = "光棍节";
                break;
            case 38:
                strFestival = "妇女节";
                break;
            case 1225:
                strFestival = "圣诞节";
                break;
            case 910:
                strFestival = "教师节";
                break;
            case 214:
                strFestival = "情人节";
                break;
            case 51:
                strFestival = "劳动节";
                break;
            case 41:
                strFestival = "愚人节";
                break;
            case 54:
                strFestival = "青年节";
                break;
            case 1224:
                strFestival = "平安夜";
                break;
        }
        // Only when no fixed date matched: April checks the solar-term day, May the second Sunday
        // and June the third, since nth counts weeks after the first Sunday.
        if (TextUtils.isEmpty(strFestival)) {
            if (sMonth == 4) {
                strFestival = getSolarTerm(year, day);
            } else if (sMonth == 5) {
                if (day == getNthSunday(year, 5, 1)) {
                    strFestival = "母亲节";
                }
            } else if (sMonth == 6) {
                if (day == getNthSunday(year, 6, 2)) {
                    strFestival = "父亲节";
                }
            }
        }
        return strFestival;
    }

    /**
     * 计算母亲节和父亲节时间(nth 为第一个星期日之后的周数)
     */
    private static int getNthSunday(int year, int month, int nth) {
        // With Sunday remapped from 0 to 7, 7 - weekday + 1 is the first Sunday, and nth weeks are
        // added. A month starting on Wednesday (3) gives 5, so nth 1 gives 12; a month starting on
        // Sunday gives 1 + 7 * nth.
        int weekday = HolidayUtils.getFirstWeekday(year, month - 1);
        if (weekday == 0) {
            weekday = 7;
        }
        return 7 - weekday + 1 + (nth * 7);
    }
}
