/*
 * Extends MessageDetailPresenter with layouts that follow screen orientation. start adds the
 * default player layout after the base portrait layout. Orientation changes then switch between
 * the portrait and landscape layouts. The other overrides only pass through to the base class.
 */
package com.priberio.main.vimain.message.detail;

import android.content.res.Configuration;

import com.priberio.devicecomponents.CameraDevice;
import com.v2.nhe.player.CLXPlayerInterface;

import app.player.PlayerCallback;

public class OrientationPresenter extends MessageDetailPresenter {

    OrientationPresenter(PlayerCallback callback, CameraDevice device, String eventDate) {
        super(callback, device, eventDate);
    }

    @Override
    public void start() {
        super.start();
        // Runs after super.start has applied the portrait layout, so the default player layout is
        // set on top of it.
        view.applyDefaultPlayerLayout();
    }

    @Override
    public void onOrientationChanged(Configuration newConfig) {
        super.onOrientationChanged(newConfig);
        // Any orientation other than portrait, including undefined, gets the landscape layout.
        // Portrait also restores the default player layout.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            view.applyPortraitLayout();
            view.applyDefaultPlayerLayout();
        } else {
            view.applyLandscapeLayout();
        }
    }

    @Override
    public void onPlayerVideoSize(CLXPlayerInterface clxPlayerInterface, int videoWidth, int videoHeight) {
        // These overrides keep the base behaviour unchanged.
        super.onPlayerVideoSize(clxPlayerInterface, videoWidth, videoHeight);
    }

    @Override
    public void onPlayStateChanged(int state, int errorCode) {
        super.onPlayStateChanged(state, errorCode);
    }

    @Override
    public void exportClip(CameraDevice device, long mBeginTime, long mEndTime) {
        super.exportClip(device, mBeginTime, mEndTime);
    }
}
