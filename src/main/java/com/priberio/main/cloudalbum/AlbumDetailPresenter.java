/*
 * Connects a PlayerView to the shared clip cache and the device-data service. start pushes the
 * sorted clip list to the view. deleteItem and renameItem send requests and report the results
 * back. Player callbacks become view calls such as showing or hiding progress. Every list read
 * asks ClipGroupCache.getSortedClips with the same cloudMode flag. Network results arrive through
 * CLCallback, and a null result is reported to the view as code -1.
 */
package com.priberio.main.cloudalbum;

import android.content.res.Configuration;

import app.clip.ClipGroupCache;
import app.clip.PlayerObserver;
import app.clip.PlayerView;
import app.events.DeviceDataHolder;
import app.clip2.ClipFileItem;
import app.clip2.MediaItem;

import com.bradevio.cldevicedata.protocol.IDeviceData;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.CloudRequestResult;
import com.renvovex.MediaPlayer.NKRMediaPlayer;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.player.CLXPlayer;
import com.v2.nhe.player.CLXPlayerDelegate;
import com.v2.nhe.player.CLXPlayerInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AlbumDetailPresenter implements  PlayerObserver, CLXPlayerDelegate {

    public PlayerView view;
    /**
     * Chooses which sorted clip list the cache returns. It is set once by the constructor.
     */
    private boolean cloudMode = false;
    /**
     * Fetched once from the holder singleton when the presenter is built. Both the delete and
     * rename requests go through it.
     */
    private IDeviceData deviceData=DeviceDataHolder.Companion.getInstance().getDeviceData();
    /**
     * view.accept(this) runs after both fields are set, so the view receives a fully set-up
     * presenter.
     */
    AlbumDetailPresenter(PlayerView view, String deviceId, boolean cloudMode) {
        this.view=view;
        this.cloudMode=cloudMode;
        view.accept(this);
    }

    /**
     * position indexes the list from getSortedClips. When position is at or past its size, no
     * entry is removed from the list, but the item is still deleted from the cache. A null item
     * returns before anything is reported to the view.
     */
    public void deleteItem(final int position, final MediaItem item) {
      if (item==null){
          return;
      }
      // Wraps the single item because ClipGroupCache.delete takes a list.
      final List<MediaItem> items=new ArrayList<>(1);
       items.add(item);
       if (item instanceof ClipFileItem){
           // ClipFileItem entries are deleted on the server first. The cache and the view change
           // only after the response arrives.
           deviceData.deleteFile(item.getCameraSrcId(), item.getFileId(), item.getVersion(), item.getFullRegion(), new CLCallback<CloudRequestResult>() {
               @Override
               public void onResponse(CloudRequestResult result) {
                   boolean isCloud=item.isCloud();
                  if (result!=null &&result.getCode()==0){
                      // The sorted list is read at response time, not when the request was sent.
                      List<MediaItem> clips=ClipGroupCache.getInstance().getSortedClips(cloudMode,false);
                      if (position<clips.size()){
                          clips.remove(position);
                      }
                      // onDeleteFileCompleted carries the result code (0 on success) and the
                      // remaining clip count.
                      view.onDeleteFileCompleted(0,clips.size());
                      ClipGroupCache.getInstance().delete(true,items);
                      // onClipsLoaded is sent only while clips remain. An emptied list reaches the
                      // view only as the zero count in onDeleteFileCompleted.
                      if (clips.size()>0){
                          view.onClipsLoaded(clips);
                      }

                  }else {
                      List<MediaItem> clips=ClipGroupCache.getInstance().getSortedClips(cloudMode,false);
                          // On failure nothing is removed. The view gets the server code, or -1
                          // for a null result, with the unchanged count.
                          view.onDeleteFileCompleted(result==null?-1:result.getCode(),clips.size());
                  }

                   // Runs after both success and failure.
                   view.onRefresh();
               }
           });
       }else{
           // Other item types are removed locally at once, with no server request.
           List<MediaItem> clips=ClipGroupCache.getInstance().getSortedClips(this.cloudMode,false);
           if (position<clips.size()){
               clips.remove(position);
           }
           // Unlike the server path, this call passes false, and the cache is updated before the
           // view is told.
           ClipGroupCache.getInstance().delete(false,items);
           view.onDeleteFileCompleted(0,clips.size());
           if (clips.size()>0){
               view.onClipsLoaded(clips);
           }
           view.onRefresh();
       }

    }

    @Override
    public void onPlayMessage(int what, int param) {
        // played again with the other codec
        if (what == CLXPlayer.MESSAGE_VCODEC_UNSUPPORTED) {
            view.startPlayback();
        }
    }

    @Override
    public void onPlayStateChanged(int state, int errorCode) {

        CLLog.i("AlbumDetailPresenter", String.format(Locale.getDefault(),
                "receive onPlayStateChanged, playState = %d, error code = %d", state, errorCode));
        // The raw state and error code always reach the view first. The switch then adds UI steps
        // for selected states, and any other state gets only this forward.
        view.onPlayStateChanged(state, errorCode);
        switch(state) {
            case CLXPlayer.STATE_BUFFERING_START:
                view.showProgress();
                break;
            case CLXPlayer.STATE_BUFFERING_END:
                view.hideProgress();
                break;
            // Progress and the play button are hidden before onPlayerReady, so the view sees a
            // clean frame when told it is ready.
            case CLXPlayer.STATE_PLAYING:
                view.hideProgress();
                view.hidePlayButton();
                view.onPlayerReady();
                break;
            case CLXPlayer.STATE_ERROR:
                view.hideProgress();
                view.onPlayOpenFailed();
                break;
            // A pause is reported as a reset, and completion as a stop.
            case CLXPlayer.STATE_PAUSED:
                view.onPlayReset();
                break;
            case CLXPlayer.STATE_COMPLETED:
                view.onPlayStopped();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayerDataCollection(NKRMediaPlayer mediaplayer, String key, String value) {

    }


    @Override
    public void onPlayerVideoSize(CLXPlayerInterface player, int width, int height) {
        CLLog.d("AlbumDetailPresenter","onPlayerVideoSize width is "+width+", height is "+height);
        // Forwards the decoded video dimensions unchanged, for example 1920 and 1080.
        view.onSizeChanged(width,height);
    }

    /**
     * Every orientation other than portrait, including undefined, goes to applyLandscapeLayout.
     */
    public void onConfigChanged(Configuration newConfig) {
        if( newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            view.applyPortraitLayout();
        }else{
            view.applyLandscapeLayout();
        }
    }

    /**
     * initViews must come before the layout and clip calls. The layout always starts in portrait
     * until onConfigChanged reports otherwise.
     */
    @Override
    public void start() {
        view.initViews();
        view.applyPortraitLayout();
        view.onClipsLoaded(ClipGroupCache.getInstance().getSortedClips(cloudMode,false));
    }

    /**
     * item must be non-null, because its fields are read before the request.
     */
    public void renameItem(final MediaItem item, final String newName){

         deviceData.renameFile(item.getCameraSrcId(),item.getFileId(),newName,item.getFullRegion(), new CLCallback<CloudRequestResult>() {
           @Override
           public void onResponse(CloudRequestResult result) {
               boolean isCloud=item.isCloud();
               // Every response reports to the view first, with -1 for a null result. The local
               // name is replaced only when the code is 0 and the item is a ClipFileItem.
               view.onRenameFileCompleted(result==null?-1:result.getCode(),newName);
               if (result!=null &&result.getCode()==0){
                   if (item instanceof ClipFileItem){
                       ((ClipFileItem)item).setFile_name(newName);
                   }

               }
           }
       });
    }

}
