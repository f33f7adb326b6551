package calendarconfig;

/**
 * Calendar-wide choices: useFirstDay makes a [year, month] date stand for the month's first day
 * instead of its last.
 */
public final class CalendarSettings {
    public static boolean useFirstDay = false;

    private CalendarSettings() {
    }
}
