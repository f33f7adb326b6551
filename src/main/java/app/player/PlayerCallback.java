package app.player;

import java.util.List;

import app.base.Callback2;

import ap.util.FaceAvatarModel;

/**
 * View-side hooks for the player. accept() receives the PlayerLifecycle that drives it.
 */
public interface PlayerCallback extends Callback2<PlayerLifecycle> {

    void refreshView();

    void scrollListToTop();

    void enableLoadMore();

    void loadMore();

    void showAccountInfo();

    void exitPage();

    void onDeviceStatusChanged();

    void showConnectFail();

    void showNoConnection();

    void reconnect();

    void onNewMessage();

    void updatePlayModeButton();

    void showError(int code, String msg);

    void resetView();

    void checkScreenshotVideo();

    void updateProgressBar();


    void onPlayStateChanged(int state, int errorCode);
    void setLoading(boolean load);
    void showAccount(String s);

    void setProgress(float min, boolean playing);

    void showItems(List<FaceAvatarModel> list);

    void checkVoice();
}
