/*
 * Callbacks the clip player screen implements, with PlayerObserver as the type parameter of
 * Callback2; they cover orientation layouts, loaded clip lists, playback state and errors,
 * progress visibility, and delete and rename results.
 */
package app.clip;

import java.util.List;

import app.base.Callback2;

import app.clip2.MediaItem;

public interface PlayerView extends Callback2<PlayerObserver> {
   public void applyLandscapeLayout();

   public void applyPortraitLayout();

   /**
    * Both values are passed together after each delete.
    */
   public void onDeleteFileCompleted(int result, int remaining);

   public void onClipsLoaded(List<MediaItem> data);

   public void onPlayStateChanged(int state, int errorCode);

   public void startPlayback();

   public void initViews();

   public void onPlayerReady();

   public void onPlayReset();

   public void onRenameFileCompleted(int result, String newName);

   public void hidePlayButton();

   public void onPlayStopped();

   public void onSizeChanged(int width, int height);

   public void onRefresh();

   public void hideProgress();

   public void showProgress();

   void onPlayOpenFailed();
}
