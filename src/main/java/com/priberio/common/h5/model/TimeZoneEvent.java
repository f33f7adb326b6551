/*
 * Pairs a list of offset strings with the callback that is to receive the response, so both travel
 * together as one event. The list is stored by reference, so later changes by its creator show
 * through the getter.
 */
package com.priberio.common.h5.model;

import callback.ResponseCallback;

import java.util.ArrayList;

public class TimeZoneEvent {
    private ArrayList<String> offsetList;
    private ResponseCallback function;

    public TimeZoneEvent(ArrayList<String> offsetList, ResponseCallback function) {
        this.offsetList = offsetList;
        this.function = function;
    }

    public ResponseCallback getFunction() {
        return function;
    }

    public ArrayList<String> getOffsetList() {
        return offsetList;
    }

    public void setFunction(ResponseCallback function) {
        this.function = function;
    }

    public void setOffsetList(ArrayList<String> offsetList) {
        this.offsetList = offsetList;
    }
}
