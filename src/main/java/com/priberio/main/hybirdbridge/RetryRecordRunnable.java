/*
 * Starts recording with the task from the original start event. RecordPermissionCallback posts it
 * once the microphone and storage permissions are both held.
 */
package com.priberio.main.hybirdbridge;

class RetryRecordRunnable implements Runnable {
    final RecordPermissionCallback callback;

    RetryRecordRunnable(RecordPermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.activity.startRecording(this.callback.bean.getModel());
    }
}
