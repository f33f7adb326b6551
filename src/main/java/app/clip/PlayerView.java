package app.clip;

import java.util.List;

import app.base.Callback2;

import app.clip2.MediaItem;

/**
 * Receives player state events. It is also typed on PlayerObserver through Callback2.
 */
public interface PlayerView extends Callback2<PlayerObserver> {
   public void onBufferStart();

   public void onBufferEnd();

   /**
    * Both values are passed together on each seek update.
    */
   public void onSeekProgress(int currentPosition, int duration);

   public void onClipsLoaded(List<MediaItem> data);

   public void onPlayStateChanged(int state, int errorCode);

   public void startPlayback();

   public void onComplete();

   public void onPlayerReady();

   public void onPlayReset();

   public void onError(int errorCode, String msg);

   public void hidePlayButton();

   public void onPlayStopped();

   public void onSizeChanged(int width, int height);

   public void onRefresh();

   public void hideProgress();

   public void showProgress();

   void onPlayOpenFailed();
}
