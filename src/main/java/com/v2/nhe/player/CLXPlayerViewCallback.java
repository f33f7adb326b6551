/*
 * Declares a retry switch and a lookup from a seek position to a time.
 */
package com.v2.nhe.player;

public interface CLXPlayerViewCallback {

    boolean enableRetry();

    long getNextTimeList(long seekToPosition);
}
