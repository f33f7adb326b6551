/*
 * Runs one audio list request the first time the main queue goes idle, then returns false so
 * MessageQueue drops it; AudioListCallback applies the result.
 */
package com.priberio.main.vimain.main;

import android.os.MessageQueue;

import com.priberio.main.ring.bean.IAudioCallback;

import app.services.Services;

class AudioSyncIdleHandler implements MessageQueue.IdleHandler {
    final IAudioCallback callback;

    AudioSyncIdleHandler(NewMainActivity newMainActivity, IAudioCallback iAudioCallback) {
        this.callback = iAudioCallback;
    }

    @Override
    public boolean queueIdle() {
        Services.getAudioApi().getAudioList(1, new AudioListCallback(this));
        return false;
    }
}
