/*
 * Carries the data for one calendar day: lunar text parts, a lunar holiday, the solar date as
 * {year, month, day}, a festival, a solar term and a type code. Fields are null, or 0 for type,
 * until set.
 */
package calendar;

public class ItemData {
    /**
     * Stored by reference. getLunar returns the same array that was passed in.
     */
    private String[] lunar;
    private String lunarHoliday;
    private int[] solar;
    private String festival;
    private String term;
    /**
     * Defaults to 0, and setType accepts any int.
     */
    private int type;

    public String[] getLunar() {
        return lunar;
    }

    public String getLunarHoliday() {
        return lunarHoliday;
    }

    public int[] getSolar() {
        return solar;
    }

    public String getFestival() {
        return festival;
    }

    public String getTerm() {
        return term;
    }

    public void setLunar(String[] lunar) {this.lunar=lunar;}
    public void setLunarHoliday(String lunarHoliday) {this.lunarHoliday=lunarHoliday;}
    public int getType() {
        return type;
    }
    /**
     * Each call builds a new three-element array {year, month, day}. getSolar returns that same array, so
     * callers share it.
     */
    public void setSolar(int year, int month, int day) {this.solar=new int[]{year, month, day};}

    public void setFestival(String festival) {this.festival=festival;}
    public void setTerm(String term) {this.term = term;}
    public void setType(int type) { this.type=type;}

}
