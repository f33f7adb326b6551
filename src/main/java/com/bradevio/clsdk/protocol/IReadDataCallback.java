/*
 * Reports read progress with the position, the total length and the data, plus a finished flag, or
 * an error text.
 */
package com.bradevio.clsdk.protocol;

public interface IReadDataCallback {
    void readData(boolean finished, float progress, long position, long length, byte[] data);

    void onError(String message);
}
