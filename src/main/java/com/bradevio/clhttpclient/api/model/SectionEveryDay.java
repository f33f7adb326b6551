/*
 * Holds one date's text and its int count through plain accessors; the date stays an unparsed
 * string, and count reads 0 until set.
 */
package com.bradevio.clhttpclient.api.model;

/**
 * Number of recorded sections on one day.
 */
public class SectionEveryDay {
    String date;
    int count;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
