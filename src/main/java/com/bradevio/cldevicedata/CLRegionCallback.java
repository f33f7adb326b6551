package com.bradevio.cldevicedata;

/**
 * Paged results of a request that spans the cloud regions of a device: each page goes to
 * onDataChanged, isContinue says whether more pages are wanted, and the request ends with
 * onDataComplete (the time span covered) or onDataError.
 */
public interface CLRegionCallback<T> {

    boolean isContinue();

    void onDataChanged(T result);

    void onDataComplete(long startTime, long endTime);

    void onDataError(int code);
}
