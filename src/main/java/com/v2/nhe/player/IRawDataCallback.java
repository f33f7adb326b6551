/*
 * Callback that receives a timestamp and an integer codec format for each raw data event.
 */
package com.v2.nhe.player;

public interface IRawDataCallback {
    void onRawData(long ts, int codecFormat);
}
