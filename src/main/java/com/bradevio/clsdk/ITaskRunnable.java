package com.bradevio.clsdk;

/**
 * A background task that can be asked to stop.
 */
public interface ITaskRunnable extends Runnable {

    void stop();
}
