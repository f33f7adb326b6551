/*
 * Lists what a player screen must do for its controller: layout switches, loading and dialog
 * display, playback state, download and clip results, progress and face avatar items.
 */
package app.player;

import java.util.List;

import app.base.Callback2;

import ap.util.FaceAvatarModel;

/**
 * accept, from Callback2, hands the screen a PlayerLifecycle that it can start.
 */
public interface PlayerCallback extends Callback2<PlayerLifecycle> {

    void showConnecting();

    void showDownloadView();

    void hideDialog();

    void applyPortraitLayout();

    void startPlayback();

    void onPlayerReady();

    void applyLandscapeLayout();

    void hideLoading();

    void onPlayStopped();

    void showLoading();

    void initViews();

    void applyDefaultPlayerLayout();

    void showClipResult(int code, String fileName);

    void onPlayOpenFailed();

    void hidePlayButton();

    void onPlayReset();


    void onPlayStateChanged(int state, int errorCode);
    void showCloudUpgradeDialog(boolean load);
    void shareDownloadedVideo(String filePath);

    void setProgress(float progress, boolean finished);

    void showItems(List<FaceAvatarModel> list);

    void showDownloadConfirm();
}
