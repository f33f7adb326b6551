/*
 * Shows a swipeable detail view over a list of cloud or local media items: videos play in a player
 * view and images appear as downsampled bitmaps. The presenter created in onCreate passes the list
 * to onClipsLoaded, which builds one AlbumPageItem per entry. The pager adapter inflates and
 * caches their views, and each page selection runs showItem, which points the shared mPlayerView
 * and mPlayerController at the selected page's player and sets which action buttons show. A
 * handler fades the controls in and out and runs a 200 ms loop that copies playback time into the
 * seek bar and timestamp. onConfigurationChanged sets mIsFullScreen and forwards the configuration
 * to the presenter, and the two apply*Layout methods rearrange constraints for each orientation. A
 * successful rename, delete or download sets mNeedRefresh, so onStop sends a local refresh
 * broadcast.
 */
package com.priberio.main.cloudalbum;

import app.util.CommonUtils2;
import app.util.WeakHandler;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.priberio.common.base.BaseActivity;
import com.priberio.main.cloudalbum.ui.MyViewPager;
import com.priberio.main.download.DownloadManager;
import com.priberio.main.download.DownloadRequest;
import com.priberio.main.download.DownloadService;
import com.priberio.main.widget.CLPlayControllerView;
import com.example.widget.TouchConstraintLayout.TouchConstraintLayout;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.player.CLXPlayerController;
import com.v2.nhe.player.CLXPlayerParam;
import com.v2.nhe.player.CLXPlayerView;
import com.v2.nhe.player.CLXPlayerViewInnerDataSource;
import com.dramevex.easelifeEn.R;

import app.util2.HwCodecChecker;
import app.util2.LoadingHelper;
import app.util2.TimeUtils;

import analytics.TrackerManager;

import app.album.FixedSpeedScroller;

import app.clip.PlayerObserver;
import app.clip.PlayerView;

import app.clip2.ClipFileItem;
import app.clip2.MediaItem;

import app.locale.LocaleWrapper;
import app.state.LoginErrorMessages;
import locale.SpUtil;

import app.ui.DialogHelper;
import app.ui.DialogUtils;
import app.ui.StatusBarUtils;
import toast.ToastUtils;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class AlbumDetailActivity extends BaseActivity implements PlayerView {
    private static final String TAG = "AlbumDetailActivity";
    /**
     * Message codes handled by callback: fade the controls in, fade them out, and refresh the
     * playback position.
     */
    private static final int MSG_SHOW_VIEW_ANIMATION = 0;
    private static final int MSG_HIDE_VIEW_ANIMATION = 1;
    private static final int MSG_UPDATE_TIME_PROGRESS = 2;
    /**
     * Milliseconds the controls stay visible in full screen before a hide message runs.
     */
    private static final long SHOW_VIEW_TIME = 5000;
    /**
     * Period in milliseconds of the self-rescheduling MSG_UPDATE_TIME_PROGRESS loop.
     */
    private static final long UPDATE_TIME_PROGRESS = 200;

    private ImageView mBack;
    private ImageView mPlayButton;

    /**
     * The controller and view always belong to the page most recently shown by showItem. A video
     * page swaps them in and first releases the previous page's player.
     */
    private CLXPlayerController mPlayerController;
    private CLXPlayerView mPlayerView;
    private ProgressBar mLoading;
    private TextView mTitle;
    private TextView mTime;

    private TextView mDownloadTip;
    private ProgressBar mDownloadProgressBar;
    private View mDownloadProgress;
    private TextView mDownload;
    private TextView mShare;
    private TextView mRename;
    private TextView mDelete;
    private ImageView mThumbnailView;

    /**
     * Index into mPageItems of the page on screen. It starts from the .GROUP_INDEX extra (-1 if
     * absent), onClipsLoaded raises negatives to 0, and onPageSelected updates it.
     */
    private int mCurrentPosition;
    private CLPlayControllerView mControlView;
    private LoadingHelper mLoadingHelper;
    private AlbumDetailPresenter mPresenter;
    /**
     * Start time of the current video and its duration (getDuration() times 1000). The progress
     * loop adds elapsed time to the start time for the timestamp and clamps elapsed time to the
     * duration.
     */
    private long mStartTime;
    private long mDuration;

    private Animation mFadeIn;
    private Animation mFadeOut;
    private boolean mIsFullScreen;
    /**
     * Container view of the current page. onSizeChanged resizes it together with the pager.
     */
    private View mAlbumPlayArea;
    private GestureDetector mGestureDetector;
    private TouchConstraintLayout mRootLayout;
    /**
     * Media dimensions last reported to onSizeChanged. Zero in either one leaves the pager and
     * page sizes untouched.
     */
    private int mWidth;
    private int mHeight;
    /**
     * Set after a successful rename, delete or download. onStop then broadcasts .REFRESH_ALBUM.
     */
    private boolean mNeedRefresh;
    private DownloadManager mDownloadManager;
    private boolean mIsCloudPage;
    /**
     * Parallel arrays sized to mMediaItems in onClipsLoaded. mPageItemViews caches each page's
     * inflated view so the adapter reuses it instead of inflating again.
     */
    private AlbumPageItem[] mPageItems;
    private View[] mPageItemViews;
    private List<MediaItem> mMediaItems;
    private MyViewPager mAlbumPager;
    private AlbumPagerAdapter mAdapter;
    /**
     * Set by onPageSelected when the page actually changes, so the idle scroll state that follows
     * does not call start() on a player that showItem has just started. It is cleared after that
     * one idle event.
     */
    private boolean mSkipStartPlay = false;

    /**
     * Holds one MediaItem and, once createView runs, the page view holding its player view and
     * image view.
     */
    class AlbumPageItem {

        private CLXPlayerView mPlayerView;
        private ImageView mImageView;
        private View mItemView;
        private MediaItem mItem;

        public AlbumPageItem(MediaItem item) {
            mItem = item;
        }

        public CLXPlayerView getPlayerView() {
            return mPlayerView;
        }

        public View getView() {
            return mItemView;
        }

        /**
         * Inflates the page without attaching it, because instantiateItem adds the view to the
         * pager itself. mItemView is set to the inner container rather than the returned root, and
         * it is what onSizeChanged later resizes as the play area.
         */
        public View createView() {
            View itemView = LayoutInflater.from(AlbumDetailActivity.this).inflate(R.layout.layout_album_detail_item, mAlbumPager, false);
            mItemView = itemView.findViewById(R.id.rl_album_detail);
            mPlayerView = (CLXPlayerView) itemView.findViewById(R.id.album_detail_player);
            mImageView = (ImageView) itemView.findViewById(R.id.album_detail_image);

            bindMedia();

            return itemView;
        }

        public MediaItem getItem() {
            return mItem;
        }

        /**
         * Shows either the player view (videos) or the image view (images). Images are decoded
         * right away so the longest side is near 1000 px, and a failed decode shows the loading
         * drawable instead.
         */
        public void bindMedia() {
            // bind show image or video
            if (mItem.isVideo()) {
                mPlayerView.setVisibility(View.VISIBLE);
                mImageView.setVisibility(View.GONE);
            } else {
                mPlayerView.setVisibility(View.GONE);
                mImageView.setVisibility(View.VISIBLE);

                String path = mItem.getMediaUri();
                Bitmap bitmap = decodeSampledBitmap(Uri.parse(path), 1000);
                if (bitmap == null) {
                    mImageView.setImageResource(R.drawable.pic_loading);
                } else {
                    mImageView.setImageBitmap(bitmap);
                }
            }
        }
    }

    /**
     * Uses reflection to replace ViewPager's private mScroller field with a FixedSpeedScroller
     * bound to the pager's context. Any failure is only logged and the pager keeps its default
     * scroller.
     */
    private void replaceViewPagerScroller() {
        try {
            Class<?> viewpager = ViewPager.class;
            Field scroller = viewpager.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            FixedSpeedScroller mScroller = new FixedSpeedScroller(mAlbumPager.getContext());
            scroller.set(mAlbumPager, mScroller);
        } catch (Exception ex) {
            CLLog.e(TAG, "error of change scroller ", ex);
        }

    }

    /**
     * Rounds scale down to an integer and then to the highest power of two not above it, with a
     * minimum of 1. For example, 3.7 becomes 3 and then 2, 4.0 gives 4, and 0.5 gives 0, which is
     * raised to 1.
     */
    private int computeSampleSize(double scale) {
        int sampleNum = Integer.highestOneBit((int) Math.floor(scale));
        if (sampleNum == 0)
            sampleNum = 1;
        return sampleNum;
    }

    /**
     * Decodes in two passes over two fresh streams. The first pass only reads the bounds, and the
     * second decodes with an inSampleSize taken from the longest side. Any exception makes it
     * return null.
     */
    public Bitmap decodeSampledBitmap(Uri uri, int targetPix) {
        Bitmap bm = null;
        InputStream inputStream = null;
        InputStream inputStream2 = null;
        try {
            inputStream = getContentResolver().openInputStream(uri);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            opts.inDither = true;
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            BitmapFactory.decodeStream(inputStream, null, opts);
            inputStream.close();
            inputStream = null;

            // BitmapFactory reports -1 for dimensions it could not read, so an undecodable source
            // returns null before the second stream is opened.
            int height = opts.outHeight;
            int width = opts.outWidth;
            if (height == -1 || width == -1)
                return null;

            int actPix;
            if (width > height) {
                actPix = width;
            } else {
                actPix = height;
            }
            double scale = 1.0;
            // Integer division of the longest side by targetPix. A 4000x3000 image with targetPix
            // 1000 gives 4 and inSampleSize 4. A 2500-pixel side gives 2. A 1500-pixel side gives
            // 1, so no subsampling.
            if (actPix > targetPix) {
                scale = actPix / targetPix;
            }
            BitmapFactory.Options opts2 = new BitmapFactory.Options();
            opts2.inSampleSize = computeSampleSize(scale);
            opts2.inDither = true;
            opts2.inPreferredConfig = Bitmap.Config.ARGB_8888;
            inputStream2 = getContentResolver().openInputStream(uri);
            bm = BitmapFactory.decodeStream(inputStream2, null, opts2);
            inputStream2.close();
            inputStream2 = null;
        } catch (Exception e) {
            bm = null;
        }
        return bm;
    }

    /**
     * Starts a download only for cloud clips the download manager does not already list as
     * downloaded. Progress comes back through the listener registered in onCreate.
     */
    private void onDownloadClick(View v) {
        if (mPageItems == null) return;

        MediaItem mediaItem = mPageItems[mCurrentPosition].getItem();

        if (mediaItem instanceof ClipFileItem) {
            ClipFileItem clip = (ClipFileItem) mediaItem;

            String url = clip.getDownUrl();
            if (!mDownloadManager.isDownloaded(url)) {
                // The first argument is 1 when getFile_type() returns 100, otherwise 0.
                DownloadService.startDownload(this, clip.getFile_type() == 100 ? 1 : 0, clip.getBaseName(),
                        clip.serverUrl, clip.thumbnailUrl, clip.cameraSrcId, clip.title);
            } else {
                return;
            }
        }
    }

    /**
     * Local items are shared by file id. Cloud items are also logged as a share event and shared
     * with their name, thumbnail, file id and download URL.
     */
    private void onShareClick(View v) {
        MediaItem item = mPageItems[mCurrentPosition].getItem();

        if (!item.isCloud()) {
            //share local item
            shareLocalItem(item);
        } else {
            //share cloud item
            TrackerManager.getInstance().logCustomEvent("1_Favorite_Cloud_Details_Share");
            shareCloudItem(item);
        }
    }

    private void onRenameClick(View v) {
        showRenameDialog(mPageItems[mCurrentPosition].getItem());
    }

    private void onDeleteClick(View v) {
        showDeleteDialog();
    }

    /**
     * Points the activity's shared player state and the action bar at page position. For a video
     * it releases the previous player, initialises the page's own player view, prepares and starts
     * the stream, and shows rename/download only for cloud items. For an image it stops any
     * player, hides the controls and sizes the page from the image bounds.
     */
    private void showItem(int position) {
        AlbumPageItem item = mPageItems[position];

        if (item.getItem().isVideo()) {
            if (mPlayerView != null && mPlayerController != null) {
                mPlayerController.releasePlayer();
                mPlayerController.resetSurfaceView();
            }

            // From here mPlayerView belongs to the new page. Callbacks such as onPlayerReady and
            // startPlayback act on this view.
            mPlayerView = item.getPlayerView();
            // toggle the top margin to force a relayout of the player view
            ConstraintLayout.LayoutParams vlp = (ConstraintLayout.LayoutParams) mPlayerView.getLayoutParams();
            if (vlp.topMargin == 0) vlp.topMargin = 1;
            else vlp.topMargin = 0;
            mPlayerView.setLayoutParams(vlp);

            mAlbumPlayArea = item.getView();
            mPlayerView.init(false,
                    HwCodecChecker.isHwAvcDecodeSupported(),
                    null,
                    false);

            // Supplies a request-id data source through a non-public setter found by reflection.
            // If the method is missing or the call fails, the trace is printed and setup continues
            // without it.
            try {
                Method method = mPlayerView.getClass().getDeclaredMethod(
                        "setInnerDataSource", CLXPlayerViewInnerDataSource.class
                );
                method.setAccessible(true);
                CLXPlayerViewInnerDataSource dataSource = new CLXPlayerViewInnerDataSource() {
                    @Override
                    public String getReqId() {
                        return "";
                    }
                };
                method.invoke(mPlayerView, dataSource);

            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

            mPlayerView.setTouchEnabled(false);
            mPlayerController = mPlayerView.getPlayerController();
            // The presenter becomes the player's state delegate, so player state changes reach it
            // rather than this activity.
            mPlayerController.setPlayerStateDelegate(mPresenter);

            CLXPlayerParam playerParam = new CLXPlayerParam();
            playerParam.setVideoBgColor(R.color.nl_live_bg);

            String path = null;
            // Cloud videos stream from the server URL, and local ones open from the media URI.
            if (item.getItem().isCloud()) {
                path = item.getItem().getServerUrl();
            } else {
                path = item.getItem().getMediaUri();
            }

            mPlayerController.preparePlayer(path);
            mPlayerController.start();

            showProgress();

            // update time
            mStartTime = item.getItem().getFileTime();
            CLLog.d(TAG, "mStartTime is " + mStartTime);
            mDuration = item.getItem().getDuration() * 1000;
            mControlView.setDurationText(TimeUtils.formatDuration(mDuration));
            mControlView.setPlayCheckBoxChecked(true);
            mPlayButton.setVisibility(View.GONE);
            mBack.setVisibility(View.VISIBLE);
            mControlView.setVisibility(View.VISIBLE);
            mShare.setVisibility(View.VISIBLE);
            mDelete.setVisibility(View.VISIBLE);
            if (item.getItem().isCloud()) {
                mRename.setVisibility(View.VISIBLE);
                mDownload.setVisibility(View.VISIBLE);
            } else {
                mRename.setVisibility(View.GONE);
                mDownload.setVisibility(View.GONE);
            }
            // An item already downloaded gets a disabled button with the downloaded icon, so it
            // cannot be downloaded twice.
            if (item.getItem().isDowned()) {
                mDownload.setEnabled(false);
                mDownload.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.photo_downloaded_d), null, null);
            } else {
                mDownload.setEnabled(true);
                mDownload.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.btn_album_detail_download), null, null);
            }

            // In full screen the controls shown by this page change are hidden again after
            // SHOW_VIEW_TIME. Any earlier pending hide is dropped first so only one is queued.
            if (mIsFullScreen) {
                mHandler.removeMessages(MSG_HIDE_VIEW_ANIMATION);
                mHandler.sendEmptyMessageDelayed(MSG_HIDE_VIEW_ANIMATION, SHOW_VIEW_TIME);
            }
        } else {
            if (mPlayerView != null && mPlayerController != null) {
                mPlayerController.releasePlayer();
                mPlayerController.resetSurfaceView();
            }

            hideProgress();
            mPlayButton.setVisibility(View.GONE);
            mControlView.setVisibility(View.GONE);
            mShare.setVisibility(View.VISIBLE);
            mDelete.setVisibility(View.VISIBLE);
            mRename.setVisibility(View.GONE);
            mDownload.setVisibility(View.GONE);

            mAlbumPlayArea = item.getView();
            // Images have no player to report a size, so the bounds are read directly and passed
            // to onSizeChanged.
            loadImageSize(item.getItem());
        }

        // A single space clears the timestamp; the progress loop fills it for cloud videos.
        mTime.setText(" ");
        mTime.setVisibility(View.VISIBLE);
        mTitle.setText(item.getItem().getName());
    }

    /**
     * Records the media size and, when both sides are non-zero, resizes the pager and the current
     * page. In portrait the width is the screen width and the height keeps the media's aspect
     * ratio. In full screen both fill the parent with no margins.
     */
    @Override
    public void onSizeChanged(int width, int height) {
        mWidth = width;
        mHeight = height;

        // only resize when the media size is known
        if (mWidth != 0 && mHeight != 0) {
            if (!mIsFullScreen) {
                ConstraintLayout.LayoutParams palp = (ConstraintLayout.LayoutParams) mAlbumPager.getLayoutParams();
                palp.bottomToTop = R.id.album_detail_player_area_divider;
                palp.width = TimeUtils.getScreenWidth(getApplicationContext());
                // Example: a 1080-pixel-wide screen and 1920x1080 media give a height of 1080 *
                // 1080 / 1920 = 607. Clearing dimensionRatio stops the 16:9 ratio set by
                // applyPortraitLayout from overriding this explicit height.
                palp.height = TimeUtils.getScreenWidth(getApplicationContext())
                        * mHeight / mWidth;
                palp.dimensionRatio = null;
                mAlbumPager.setLayoutParams(palp);

                ConstraintLayout.MarginLayoutParams playarealp = (ConstraintLayout.MarginLayoutParams) mAlbumPlayArea.getLayoutParams();
                playarealp.width = TimeUtils.getScreenWidth(getApplicationContext());
                playarealp.height = TimeUtils.getScreenWidth(getApplicationContext())
                        * mHeight / mWidth;
                mAlbumPlayArea.setLayoutParams(playarealp);

                CLLog.i("updatePlayAreaSize", palp.width + ", " + palp.height);
            } else {
                ConstraintLayout.MarginLayoutParams palp = (ConstraintLayout.LayoutParams) mAlbumPager.getLayoutParams();
                palp.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                palp.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
                palp.topMargin = 0;
                palp.bottomMargin = 0;
                palp.leftMargin = 0;
                palp.rightMargin = 0;
                mAlbumPager.setLayoutParams(palp);

                ConstraintLayout.MarginLayoutParams playarealp = (ConstraintLayout.LayoutParams) mAlbumPlayArea.getLayoutParams();
                playarealp.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                playarealp.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
                playarealp.topMargin = 0;
                mAlbumPlayArea.setLayoutParams(playarealp);
            }
        }

        // The controller is shown only when the current page is a video. It stays hidden when no
        // items are loaded yet.
        if(mPageItems != null
                && mPageItems[mCurrentPosition].getItem().isVideo())
            mControlView.setVisibility(View.VISIBLE);
        else
            mControlView.setVisibility(View.GONE);
    }

    /**
     * Handles the fade and progress messages. The progress case re-posts itself every
     * UPDATE_TIME_PROGRESS ms. It stops only when its messages are removed, as in onPlayReset,
     * onStop and onDestroy. Callers check hasMessages so only one loop runs at a time.
     */
    private Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case MSG_SHOW_VIEW_ANIMATION:
                    // Show use the animation approach
                    mControlView.startAnimation(mFadeIn);
                    mBack.startAnimation(mFadeIn);

                    break;
                case MSG_HIDE_VIEW_ANIMATION:
                    // Hide use the animation approach
                    mControlView.startAnimation(mFadeOut);
                    mBack.startAnimation(mFadeOut);

                    break;
                case MSG_UPDATE_TIME_PROGRESS:
                    long time = mPlayerController.getCurrentTime();
                    // Clamps the player time into 0..mDuration so the seek bar never leaves its
                    // range.
                    if (time > mDuration) {
                        time = mDuration;
                    } else if (time < 0) {
                        time = 0;
                    }

                    double divisor = 10d;
                    // The seek bar works in tenths of a percent, 0..1000. For example, 15000 of
                    // 60000 gives 0.25 * 100 * 10 = 250. If mDuration is 0, the double division
                    // gives NaN and the int cast turns it into 0.
                    mControlView.setProgress((int) (((double) time / mDuration) * 100 * divisor));
                    mControlView.setCurrentText(TimeUtils.formatDuration(time));
                    // The wall-clock timestamp (file start time plus elapsed time) is shown only
                    // for cloud items, and only when the .ALBUM_IS_OSD extra is absent or false.
                    if (mPageItems[mCurrentPosition].getItem().isCloud()
                            && !getIntent().getBooleanExtra(".ALBUM_IS_OSD", false)) {
                        mTime.setText(TimeUtils.formatDateTime(mStartTime + time));
                    } else {
                        mTime.setText(" ");
                    }
                    mHandler.sendEmptyMessageDelayed(MSG_UPDATE_TIME_PROGRESS, UPDATE_TIME_PROGRESS);
                    break;
            }

            return false;
        }
    };

    /**
     * Declared after callback so that field is already set when this initializer runs, since
     * instance fields initialise in textual order.
     */
    private WeakHandler mHandler = new WeakHandler(callback);

    /**
     * Tells listeners in the same process through LocalBroadcastManager that the album content
     * changed. onStop sends it when mNeedRefresh is set.
     */
    private void sendRefreshBroadcast() {
        Intent intent = new Intent(".REFRESH_ALBUM");
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        manager.sendBroadcast(intent);
    }

    /**
     * Casts to ClipFileItem, so only cloud items may be passed. Null is ignored.
     */
    private void shareCloudItem(MediaItem item) {
        if (item == null) return;
        ClipFileItem clip = (ClipFileItem) item;
        mDownloadManager.findRecord(clip.getServerUrl());
        TimeUtils.shareCloudFile(this, clip.getBaseName(), clip.getThumbnailUrl(), clip.getFileId(), clip.getDownUrl());
    }

    private void shareLocalItem(MediaItem item) {
        if (item == null) return;
        TimeUtils.shareLocalFile(this, item.getFileId(), item.isVideo());
    }

    /**
     * Shows errorMsg in an error dialog, not a toast.
     */
    private void showToast(String errorMsg) {
        DialogUtils.showErrorDialog(this, errorMsg);
    }

    /**
     * After confirmation, cloud items are deleted through the presenter. Local items are first
     * removed from the MediaStore by matching the file id against the DATA column, and the
     * presenter is told only when at least one row was deleted. The loading dialog shown here is
     * hidden either in onDeleteFileCompleted or in the failure branch below.
     */
    private void showDeleteDialog() {
        DialogUtils.showConfirmDialog(this, getString(R.string.live_delete_timeline_tip), getString(R.string.common_btn_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showLoadingDialog();
                        MediaItem item = mPageItems[mCurrentPosition].getItem();
                        if (item.isCloud()) {
                            mPresenter.deleteItem(mCurrentPosition, item);
                        } else {
                            // Videos and images live in separate MediaStore tables, so both the
                            // URI and the column depend on isVideo().
                            Uri uri = item.isVideo() ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            String selection = (item.isVideo() ? MediaStore.Video.VideoColumns.DATA : MediaStore.Images.ImageColumns.DATA) + "=?";
                            int count = getContentResolver().delete(uri, selection, new String[]{item.getFileId()});
                            if (count > 0) {
                                // Asks the media scanner to rescan the removed path so other
                                // gallery views drop the entry.
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                Uri data = Uri.fromFile(new File(item.getFileId()));
                                intent.setData(data);
                                sendBroadcast(intent);
                                mPresenter.deleteItem(mCurrentPosition, item);
                            } else {
                                showToast(getString(R.string.local_delete_file_failure));
                                hideLoadingDialog();
                            }
                        }
                    }
                }, getString(R.string.common_btn_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Shows an edit box prefilled with the current name. Rename requires a non-blank trimmed name
     * and sends it to the presenter only when it differs from the current name. Cancel just closes
     * the dialog, and both buttons hide the keyboard.
     */
    private void showRenameDialog(final MediaItem fileID) {

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(R.layout.rename_dialog, null);

        final EditText etContent = (EditText) dialogView
                .findViewById(R.id.rename_dlg_input_new_name);
        etContent.setTypeface(Typeface.DEFAULT);
        etContent.setText(fileID.getName());

        // Below SDK 11 the dialog view is given a white background explicitly.
        if (TimeUtils.getSdkVersion() < 11) {
            dialogView.setBackgroundColor(getResources().getColor(R.color.clr_white));
        }

        final Dialog builder = DialogUtils.createBuilder(this).setTitle(getResources().getString(R.string.common_rename))
                .setView(dialogView).setCancelable(true)
                .setPositiveButton(getResources().getString(R.string.common_rename), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is made non-dismissable before validation, so an empty name
                        // leaves it open with a toast. Only an accepted name switches it back to
                        // dismissable.
                        DialogHelper.setDismissable(dialog, false);
                        String name = etContent.getText().toString().trim();

                        if (name.trim().equals("")) {
                            ToastUtils.show(AlbumDetailActivity.this, getResources().getString(R.string.dl_invalid_empty));
                        } else {
                            DialogHelper.setDismissable(dialog, true);
                            // An unchanged name closes the dialog without a request. The loading
                            // dialog is shown only when a request is sent; onError hides it.
                            if (!name.equals(fileID.getName())) {
                                showLoadingDialog();
                                mPresenter.renameItem(fileID, name);
                            }
                            CommonUtils2.hideKeyboard(AlbumDetailActivity.this, dialogView);
                            dialog.dismiss();
                        }
                    }
                }).setNegativeButton(getResources().getString(R.string.common_btn_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DialogHelper.setDismissable(dialog, true);
                        CommonUtils2.hideKeyboard(AlbumDetailActivity.this, dialogView);
                        dialog.dismiss();
                    }
                }).create();
        builder.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // get focus
                etContent.onTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, etContent.getLeft()+5, etContent.getTop()+5, 0));
                etContent.onTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, etContent.getLeft()+5, etContent.getTop()+5, 0));
                etContent.setSelection(etContent.getText().toString().length());
            }
        });

        // Overrides the builder's setCancelable(true), so only the two buttons close the dialog.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Reads only the bounds of the image's local file, without decoding pixels, and passes them to
     * onSizeChanged. Null items and videos are ignored.
     */
    private void loadImageSize(MediaItem item) {
        if (item == null || item.isVideo())
            return;

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(item.getLocalUrl(), opts);

        mWidth = opts.outWidth;
        mHeight = opts.outHeight;

        onSizeChanged(mWidth, mHeight);
    }

    /**
     * Switches to the full-screen arrangement. The pager fills the root, the controller is pinned
     * to the bottom of the pager on a tinted background, the title is hidden, the back button
     * moves next to the time text, and every action button is hidden.
     */
    @Override
    public void applyLandscapeLayout() {
        // modify outer layout top & bottom
        mRootLayout.setPadding(0, 0, 0, 0);

        // modify media player area bottom & height
        ConstraintLayout.LayoutParams alp = (ConstraintLayout.LayoutParams) mAlbumPager.getLayoutParams();
        alp.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        alp.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
        alp.topMargin = 0;
        alp.bottomMargin = 0;
        alp.leftMargin = 0;
        alp.rightMargin = 0;
        mAlbumPager.setLayoutParams(alp);

        // modify control view position, height, background
        ConstraintLayout.LayoutParams clp = (ConstraintLayout.LayoutParams) mControlView.getLayoutParams();
        clp.topToBottom = ConstraintLayout.LayoutParams.UNSET;
        clp.bottomToBottom = R.id.vp_album_detail_player_area;
        clp.bottomMargin = 0;
        clp.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        clp.height = getResources().getDimensionPixelSize(R.dimen.message_detail_controller_height);
        mControlView.setBackgroundColor(getResources().getColor(R.color.controller_view_bg));
        mControlView.setLayoutParams(clp);

        // hide the controller after a delay
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_VIEW_ANIMATION, SHOW_VIEW_TIME);

        mTitle.setVisibility(View.GONE);

        // modify hide/show time
        mTime.setPadding(getResources().getDimensionPixelSize(R.dimen.message_time_land_left_padding), getResources().getDimensionPixelSize(R.dimen.message_time_land_top_padding), 0, getResources().getDimensionPixelSize(R.dimen.message_time_land_top_padding));

        // align the back button with the time text
        ConstraintLayout.LayoutParams blp = (ConstraintLayout.LayoutParams) mBack.getLayoutParams();
        blp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        blp.topToTop = R.id.tv_timer;
        blp.bottomToBottom = R.id.tv_timer;
        mBack.setLayoutParams(blp);

        // onSizeChanged takes its full-screen branch only if mIsFullScreen is already true.
        // onConfigurationChanged sets that flag before forwarding to the presenter.
        onSizeChanged(mWidth, mHeight);

        mDelete.setVisibility(View.GONE);
        mShare.setVisibility(View.GONE);
        mDownload.setVisibility(View.GONE);
        mRename.setVisibility(View.GONE);
    }

    /**
     * Restores the portrait arrangement. It puts back the status-bar padding, cancels any pending
     * auto-hide, gives the pager a 16:9 ratio below the divider, and places the controller under
     * the divider, fully opaque and visible.
     */
    @Override
    public void applyPortraitLayout() {
        // modify outer layout top & bottom
        mRootLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        mHandler.removeMessages(MSG_HIDE_VIEW_ANIMATION);

        // align the back button with the title
        ConstraintLayout.LayoutParams blp = (ConstraintLayout.LayoutParams) mBack.getLayoutParams();
        blp.topToTop = R.id.tv_title;
        blp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        blp.bottomToBottom = R.id.tv_title;
        mBack.setLayoutParams(blp);
        mBack.setVisibility(View.VISIBLE);

        ConstraintLayout.LayoutParams tlp = (ConstraintLayout.LayoutParams) mTitle.getLayoutParams();
        tlp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        tlp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        tlp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        mTitle.setLayoutParams(tlp);
        mTitle.setVisibility(View.VISIBLE);

        // modify video player height & bottom
        ConstraintLayout.LayoutParams alp = (ConstraintLayout.LayoutParams) mAlbumPager.getLayoutParams();
        alp.bottomToTop = R.id.album_detail_player_area_divider;
        alp.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        // A height of 0 lets the constraint layout derive the height from the 16:9 ratio. The
        // onSizeChanged call below replaces it with an explicit height once the media size is
        // known.
        alp.height = 0;
        alp.dimensionRatio = "16:9";
        mAlbumPager.setLayoutParams(alp);

        // modify control view position, height, visibility & background
        ConstraintLayout.LayoutParams clp = (ConstraintLayout.LayoutParams) mControlView.getLayoutParams();
        clp.topToBottom = R.id.album_detail_player_area_divider;
        clp.bottomToBottom = -1;
        clp.topMargin = getResources().getDimensionPixelSize(R.dimen.message_detail_play_controller_top_margin);
        mControlView.setBackgroundColor(getResources().getColor(R.color.transparent));
        mControlView.setLayoutParams(clp);
        mControlView.setAlpha(1);
        mControlView.setVisibility(View.VISIBLE);

        // modify time dynamic
        mTime.setPadding(getResources().getDimensionPixelSize(R.dimen.message_time_portrait_left_padding), getResources().getDimensionPixelSize(R.dimen.message_time_portrait_top_padding), 0, getResources().getDimensionPixelSize(R.dimen.message_time_portrait_top_padding));

        mControlView.setAlpha(1);

        onSizeChanged(mWidth, mHeight);

        mDelete.setVisibility(View.VISIBLE);
        mShare.setVisibility(View.VISIBLE);

        // Download and rename are hidden unless the current item is a cloud video. If the items
        // are not loaded or the index is out of range, the check fails and both buttons are shown.
        if (mPageItems != null
                && mCurrentPosition >= 0 && mCurrentPosition < mPageItems.length
                && (!mPageItems[mCurrentPosition].getItem().isVideo()
                || !mPageItems[mCurrentPosition].getItem().isCloud())) {
            mDownload.setVisibility(View.GONE);
            mRename.setVisibility(View.GONE);
            return;
        }
        mDownload.setVisibility(View.VISIBLE);
        mRename.setVisibility(View.VISIBLE);
    }

    public void showLoadingDialog() {
        DialogUtils.showLoading(this, getString(R.string.common_connecting_msg));
    }

    @Override
    protected void attachBaseContext(Context base) {
        Log.i(TAG, "attachBaseContext, SPUtil.getInstance(base).hasSetMultiLanguage() = " + SpUtil.getInstance(base).hasLanguageSelect());
        // The base context is wrapped through LocaleWrapper before it reaches the superclass.
        super.attachBaseContext(LocaleWrapper.wrap(base));
    }

    public void hideLoadingDialog() {
        DialogUtils.hideLoading();
    }

    /**
     * A result of 0 means success: the title shows the new name and a refresh is flagged for
     * onStop. Any other code is turned into a message by LoginErrorMessages, with the
     * rename-failed string as fallback.
     */
    @Override
    public void onRenameFileCompleted(int result, String name) {
        CLLog.i("", "onRenameFileCompleted: result=" + result);
        hideLoadingDialog();

        if (result == 0) {
            mTitle.setText(name);

            mNeedRefresh = true;
        } else {
            ToastUtils.show(this, LoginErrorMessages.getMessage(this, result, getString(R.string.record_page_rename_failed_et), false));
        }
    }

    @Override
    public void hideProgress() {
        mLoading.setVisibility(View.GONE);
        mLoadingHelper.hide();
    }

    /**
     * Shows the play button and unchecks the play box so the user can resume.
     */
    @Override
    public void onPlayStopped() {
        mLoadingHelper.show();
        mPlayButton.setVisibility(View.VISIBLE);
        mControlView.setPlayCheckBoxChecked(false);
    }

    @Override
    public void showProgress() {
        mLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the progress loop unless one is already queued, hides any snapshot thumbnail left by
     * onPlayReset, and enables seeking.
     */
    @Override
    public void onPlayerReady() {
        if (!mHandler.hasMessages(MSG_UPDATE_TIME_PROGRESS)) {
            mHandler.sendEmptyMessage(MSG_UPDATE_TIME_PROGRESS);
        }
        mThumbnailView.setVisibility(View.GONE);
        mControlView.setSeekBarEnable(true);
        mControlView.setPlayCheckBoxChecked(true);
        mPlayerView.setVisibility(View.VISIBLE);
    }

    /**
     * A result of 0 means the delete succeeded. When remaining is 0 or less nothing is left to
     * page through, so the activity finishes, and onStop still broadcasts the refresh.
     */
    @Override
    public void onDeleteFileCompleted(int result, int remaining) {
        hideLoadingDialog();

        // result is the delete outcome; remaining is how many items remain.
        if (result != 0) {
            ToastUtils.show(this, getString(R.string.schedule_clip_images_delete_failed_et));
        } else {
            if (remaining <= 0) {  // all items have been deleted
                mNeedRefresh = true;
                finish();
            } else {
                mNeedRefresh = true;
            }
        }
    }

    @Override
    public void accept(PlayerObserver presenter) {
        this.mPresenter = (AlbumDetailPresenter) presenter;
    }

    /**
     * Restarts the current video after calling switchVCODEC on the controller. It uses the same
     * top-margin toggle as showItem to force a relayout. Local items are opened here from
     * getLocalUrl rather than the media URI.
     */
    @Override
    public void startPlayback() {
        mPlayerController.releasePlayer();
        mPlayerController.switchVCODEC();

        // toggle the top margin to force a relayout of the player view
        ConstraintLayout.LayoutParams vlp = (ConstraintLayout.LayoutParams) mPlayerView.getLayoutParams();
        if (vlp.topMargin == 0) vlp.topMargin = 1;
        else vlp.topMargin = 0;
        mPlayerView.setLayoutParams(vlp);

        // check video is cloud or local
        String path = null;
        if (mPageItems[mCurrentPosition].getItem().isCloud()) {
            path = mPageItems[mCurrentPosition].getItem().getServerUrl();
        } else {
            path = mPageItems[mCurrentPosition].getItem().getLocalUrl();
        }

        mPlayerController.preparePlayer(path);
        mPlayerController.start();
    }

    /**
     * Nothing is shown once the activity is finishing. Otherwise the user's only choice closes the
     * activity.
     */
    @Override
    public void onPlayOpenFailed() {
        if (isFinishing()) return;


        DialogUtils.showSingleButtonDialog(this,
                getString(R.string.record_play_open_failed_et),
                getString(R.string.common_btn_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }
        );
    }

    /**
     * Returns the current video to its start without playing. Every pending handler message is
     * cleared, which also stops the progress loop. The last frame stays on screen as a thumbnail,
     * and the same source is prepared again so the play button can restart it.
     */
    @Override
    public void onPlayReset() {
        mHandler.removeCallbacksAndMessages(null);
        mPlayButton.setVisibility(View.VISIBLE);

        mControlView.setPlayCheckBoxChecked(false);
        mControlView.setProgress(0);
        mControlView.setCurrentText("00:00:00");

        // The snapshot is taken before releasePlayer, while the player still holds a frame.
        Bitmap bmp = mPlayerController.snapshot(false);
        mThumbnailView.setImageBitmap(bmp);
        mThumbnailView.setVisibility(View.VISIBLE);
        AlbumPageItem item = mPageItems[mCurrentPosition];
        if (item == null || item.getItem() == null) return;
        mPlayerController.releasePlayer();
        String path = null;
        if (item.getItem().isCloud()) {
            path = item.getItem().getServerUrl();
        } else {
            path = item.getItem().getMediaUri();
        }

        mPlayerController.preparePlayer(path);

        if (item.getItem().isCloud() && !getIntent().getBooleanExtra(".ALBUM_IS_OSD", false)) {
            mTime.setText(TimeUtils.formatDateTime(mStartTime));
        } else {
            mTime.setText(" ");
        }
        mLoadingHelper.show();

    }

    @Override
    public void hidePlayButton() {
        mPlayButton.setVisibility(View.GONE);
    }


    /**
     * Looks up the views and wires their listeners. It also sets up the pager, its adapter and its
     * page-change handling, and replaces the pager scroller.
     */
    @Override
    public void initViews() {
        mRootLayout = (TouchConstraintLayout) findViewById(R.id.tcl_root);
        mRootLayout.setTouchEventListener(new TouchConstraintLayout.TouchEventListener() {
            @Override
            public void onDispatchTouchEvent(MotionEvent ev) {
                float x = ev.getRawX();
                float y = ev.getRawY();
                // Touches on the controller's full-screen control are not passed to the gesture
                // detector, so pressing that control does not also count as a tap that toggles the
                // controls.
                if (!mControlView.isPointInFullScreen(x, y)) {
                    mGestureDetector.onTouchEvent(ev);
                }
            }
        });
        mRootLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);

        mTitle = (TextView) findViewById(R.id.tv_title);
        mBack = (ImageView) findViewById(R.id.iv_back);
        mBack.setColorFilter(Color.WHITE);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed so that in full screen the back button returns to
                // portrait instead of closing the activity.
                onBackPressed();
            }
        });
        mTime = (TextView) findViewById(R.id.tv_timer);

        mPlayButton = (ImageView) findViewById(R.id.iv_play);
        mPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mControlView.setPlayCheckBoxChecked(true);
                hidePlayButton();
                mPlayerController.start();
                if (!mHandler.hasMessages(MSG_UPDATE_TIME_PROGRESS)) {
                    mHandler.sendEmptyMessage(MSG_UPDATE_TIME_PROGRESS);
                }
            }
        });
        mControlView = (CLPlayControllerView) findViewById(R.id.album_detail_clpv);
        mControlView.setCurrentText("00:00:00");
        mControlView.setPlayCheckBoxListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    mPlayerController.start();
                    hidePlayButton();
                    if (!mHandler.hasMessages(MSG_UPDATE_TIME_PROGRESS)) {
                        mHandler.sendEmptyMessage(MSG_UPDATE_TIME_PROGRESS);
                    }
                } else {
                    mPlayerController.pause();
                }
            }
        });
        mControlView.setFullScreenCheckBoxListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the orientation is requested here. The layout changes once
                // onConfigurationChanged reports the new orientation.
                if (isChecked) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });
        mLoading = (ProgressBar) findViewById(R.id.pb_loading);
        mControlView.setSeekBarListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                CLLog.i(TAG, "onStartTrackingTouch : progress = " + seekBar.getProgress());
                // While the user drags, the pending auto-hide is cancelled so the controls do not
                // fade out mid-seek. onStopTrackingTouch schedules it again.
                if (mIsFullScreen) {
                    mHandler.removeMessages(MSG_HIDE_VIEW_ANIMATION);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                CLLog.i(TAG, "onStopTrackingTouch : progress = " + seekBar.getProgress());
                CLLog.i(TAG, "mDuration : " + mDuration);
                // Converts the 0..1000 seek-bar scale back to time. For example, 60000 * 250 /
                // 1000 = 15000.
                int newPosition = (int) (mDuration * seekBar.getProgress() / 1000);
                CLLog.i(TAG, "onStopTrackingTouch : newPosition = " + newPosition);
                // With any play status other than 9, playback is started before the seek and the
                // play controls are reset. With status 9 the controller only seeks.
                if (mPlayerController.getPlayStatus() != 9) {
                    mPlayerController.start();
                    mPlayerController.seek(newPosition);
                    mControlView.setPlayCheckBoxChecked(true);
                    mPlayButton.setVisibility(View.GONE);
                } else {
                    mPlayerController.seek(newPosition);
                }
                mControlView.setCurrentText(TimeUtils.formatDuration(newPosition));
                if (mIsFullScreen) {
                    mHandler.sendEmptyMessageDelayed(MSG_HIDE_VIEW_ANIMATION, SHOW_VIEW_TIME);
                }
            }
        });

        // Seeking stays disabled until onPlayerReady.
        mControlView.setSeekBarEnable(false);

        mFadeIn = AnimationUtils.loadAnimation(this, R.anim.message_detail_fade_in);
        mFadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Refreshes the duration and current-time text as the controls fade in, so they do
                // not show stale values.
                mControlView.setDurationText(TimeUtils.formatDuration(mDuration));
                mControlView.refreshCurrentText();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After fading in, the controller becomes visible only for video pages, while the
                // back button always does.
                if(mPageItems != null
                        && mPageItems[mCurrentPosition].getItem().isVideo())
                    mControlView.setVisibility(View.VISIBLE);
                mBack.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mFadeOut = AnimationUtils.loadAnimation(this, R.anim.message_detail_fade_out);
        mFadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mControlView.setVisibility(View.GONE);
                mBack.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mAlbumPager = (MyViewPager) findViewById(R.id.vp_album_detail_player_area);
        mAdapter = new AlbumPagerAdapter();
        mAlbumPager.setAdapter(mAdapter);
        // Keeps one page on each side alive, so neighbouring pages keep their views and players
        // while the user swipes.
        mAlbumPager.setOffscreenPageLimit(1);
        mAlbumPager.setCurrentItem(mCurrentPosition);
        mAlbumPager.setPageMargin(2);
        mAlbumPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Only video pages react. A scroll that is moving pauses the player unless its
                // status is 10. The return to idle resumes playback, except right after a page
                // change, when showItem has already started it.
                CLLog.d(TAG, "onPageScrollStateChanged state " + state + "," + mCurrentPosition);
                if (mPageItems[mCurrentPosition].getItem().isVideo()
                        && mPlayerController != null) {
                    if (state != 0 && mPlayerController.getPlayStatus() != 10)
                        mPlayerController.pause();
                    else {
                        if (!mSkipStartPlay) {
                            mPlayerController.start();
                            mControlView.setPlayCheckBoxChecked(true);
                            mPlayButton.setVisibility(View.GONE);
                        }

                        mSkipStartPlay = false;
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                CLLog.d(TAG, "onPageSelected position " + position);
                // onPageSelected usually fires before the scroll settles to idle. The flag set
                // here stops the following idle event from calling start() a second time.
                if (mCurrentPosition != position) {
                    mSkipStartPlay = true;
                }
                mCurrentPosition = position;
                mTime.setText(" ");
                // Because getItemPosition returns POSITION_NONE, this rebuilds every live page.
                // The adapter's view cache keeps the rebuilt pages on the same views.
                mAdapter.notifyDataSetChanged();

                showItem(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        // Run after the adapter and listener are attached, so the custom scroller handles the
        // later page changes.
        replaceViewPagerScroller();

        mDownload = findViewById(R.id.tv_album_detail_download);
        mDownload.setOnClickListener(this::onDownloadClick);
        mShare = findViewById(R.id.tv_album_detail_share);
        mShare.setOnClickListener(this::onShareClick);
        mRename = findViewById(R.id.tv_album_detail_rename);
        mRename.setOnClickListener(this::onRenameClick);
        mDelete = findViewById(R.id.tv_album_detail_delete);
        mDelete.setOnClickListener(this::onDeleteClick);
        mDownloadProgress = findViewById(R.id.rl_album_detail_player_download_progress);
        mDownloadTip = findViewById(R.id.tv_album_detail_player_download_tip);
        mDownloadProgressBar = findViewById(R.id.progress_album_detail_player_download);

        // The download progress panel stays hidden until the download listener reports progress
        // for the current clip.
        mDownloadProgress.setVisibility(View.GONE);
    }

    /**
     * Supplies page views from mPageItemViews, creating each one on first use. Views removed from
     * the pager stay in the cache, so a page that returns reuses its existing view and player
     * view.
     */
    private class AlbumPagerAdapter extends PagerAdapter {
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            CLLog.d(TAG, "destroyItem position : " + position);
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return mMediaItems == null ? 0 : mMediaItems.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            CLLog.d(TAG, "instantiateItem position : " + position);

            // onClipsLoaded may already have created the current page's view, in which case it is
            // reused here.
            View itemView = mPageItemViews[position];
            if (itemView == null) {
                itemView = mPageItems[position].createView();
                mPageItemViews[position] = itemView;
            }

            container.addView(itemView);
            return itemView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * POSITION_NONE makes the pager drop and re-instantiate every page on each
         * notifyDataSetChanged call.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Builds the page model for a non-empty list; a null or empty list is ignored. The current
     * page's view is created eagerly, and the pager is moved to mCurrentPosition.
     */
    @Override
    public void onClipsLoaded(List<MediaItem> mediaItems) {
        if (mediaItems == null || mediaItems.size() <= 0) {
            return;
        }

        mMediaItems = mediaItems;
        mPageItems = new AlbumPageItem[mMediaItems.size()];
        mPageItemViews = new View[mMediaItems.size()];

        for (int i = 0; i < mPageItems.length; i++) {
            mPageItems[i] = new AlbumPageItem(mMediaItems.get(i));
        }

        if (mCurrentPosition >= 0 && mCurrentPosition < mMediaItems.size()) {
            View itemView = mPageItems[mCurrentPosition].createView();
            mPageItemViews[mCurrentPosition] = itemView;
        }

        mAdapter.notifyDataSetChanged();
        mAlbumPager.setCurrentItem(mCurrentPosition);

        // Moving the pager to a later page makes onPageSelected run showItem. Position 0
        // (including the -1 default raised to 0) causes no page change, so it has to be shown
        // explicitly below.
        if (mCurrentPosition <= 0) {
            mCurrentPosition = 0;
        }

        if (mCurrentPosition == 0)
            showItem(mCurrentPosition);
    }

    @Override
    public void onRefresh() {
        finish();
    }

    @Override
    public boolean isInterceptingBack() {
        return false;
    }

    @Override
    public void onPlayStateChanged(int state, int errorCode) {

    }

    /**
     * In full screen, back returns to portrait and unchecks the full-screen box instead of leaving
     * the activity.
     */
    @Override
    public void onBackPressed() {
        if (mIsFullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mControlView.setFullScreenChecked(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Full screen means landscape. The window fullscreen flag and the controller padding
        // follow it before the presenter is told about the new configuration.
        mIsFullScreen = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;

        if (mIsFullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mControlView.applyCompactPadding();
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mControlView.resetPadding();
        }

        mPresenter.onConfigChanged(newConfig);
    }

    /**
     * Reads the album date key, start index and cloud flag from the intent, starts the presenter,
     * and opens a download manager whose listener updates the download panel for the clip on
     * screen. It also builds the tap detector and hides the snapshot thumbnail.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_album_detail);

        Intent intent = getIntent();
        mLoadingHelper = new LoadingHelper(getApplicationContext());
        String keyword = intent.getStringExtra(".GROUP_DATE");
        mCurrentPosition = intent.getIntExtra(".GROUP_INDEX", -1);
        mIsCloudPage = intent.getBooleanExtra(".GROUP_FROM_CLOUD", false);

        mPresenter = new AlbumDetailPresenter(this, keyword, mIsCloudPage);
        mPresenter.start();

        mDownloadManager = new DownloadManager(this);
        mDownloadManager.addListener(new DownloadManager.DownloadListener() {
            @Override
            public void onChanged(String url) {
                CLLog.i("DownloadService2", "onDownHelperInfoChanged:" + url);
            }

            // Only progress for the clip on screen updates the panel. A URL for any other clip
            // hides the panel and re-enables the button. Each completed download sets
            // mNeedRefresh, whichever clip it belongs to.
            @Override
            public void onProgress(String url, int progress) {
                if (TextUtils.isEmpty(url)) return;

                MediaItem mediaItem = mPageItems[mCurrentPosition].getItem();
                if (mediaItem instanceof ClipFileItem) {
                    ClipFileItem clip = (ClipFileItem) mediaItem;

                    // A progress of 100 marks the current clip as downloaded, disables its button
                    // and lets the pager swipe again.
                    if (progress == 100) {
                        if (url.equals(clip.serverUrl)) {
                            mDownloadProgress.setVisibility(View.GONE);
                            ToastUtils.show(AlbumDetailActivity.this, getString(R.string.setting_monitor_save_success));
                            clip.downed = true;
                            mDownload.setEnabled(false);
                            mDownload.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.photo_downloaded_d), null, null);
                            mAlbumPager.setDisableScroll(false);
                        }
                        mNeedRefresh = true;
                    } else {
                        if (url.equals(clip.serverUrl)) {
                            mDownloadProgress.setVisibility(View.VISIBLE);
                            DownloadRequest request = mDownloadManager.findActive(clip.getServerUrl());
                            if (request != null) {
                                // Percent from the active request's byte counts. For example, 5 MB
                                // of 20 MB gives 5 * 100 / 20 = 25. The pager is locked while the
                                // current clip downloads, so the panel cannot be left showing for
                                // another page.
                                int p = (int) (request.downloadedBytes * 100 / request.totalBytes);
                                String formattedDownloadedSize = Formatter.formatFileSize(getApplicationContext(), request.downloadedBytes);
                                String formattedTotalSize = Formatter.formatFileSize(getApplicationContext(), request.totalBytes);

                                String sizeText = String.format(getString(R.string.ios_usage), formattedDownloadedSize, formattedTotalSize);
                                sizeText = getString(R.string.homepage_update_downloading) + " " + sizeText;
                                mDownloadTip.setText(sizeText);
                                mDownloadProgressBar.setProgress(p);
                                mDownloadProgressBar.setVisibility(View.VISIBLE);
                                mDownloadTip.setVisibility(View.VISIBLE);
                                mAlbumPager.setDisableScroll(true);
                                mDownload.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.btn_album_detail_download), null, null);
                                mDownload.setEnabled(false);
                            }

                        } else {
                            mDownloadProgress.setVisibility(View.GONE);
                            mDownload.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.btn_album_detail_download), null, null);
                            mDownload.setEnabled(true);
                        }
                    }
                }
            }

            @Override
            public void onRequestUpdated(DownloadRequest requests) {
            }

            @Override
            public void onError() {
                // Clears the clip's downloaded flag unless the manager already records it as
                // downloaded, then reports the failure.
                MediaItem mediaItem = mPageItems[mCurrentPosition].getItem();
                if (mediaItem instanceof ClipFileItem
                        && !mDownloadManager.isDownloaded(((ClipFileItem) mediaItem).getDownUrl()))
                    ((ClipFileItem) mediaItem).downed = false;
                ToastUtils.show(AlbumDetailActivity.this, getString(R.string.download_failed));
            }
        });
        // Opened only after the listener is added, so the listener receives the events that
        // follow.
        mDownloadManager.open();

        mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Taps only matter in full screen. With the controls gone, a tap fades them in and
                // schedules a hide after SHOW_VIEW_TIME. With them visible, it hides them at once.
                // Each send first removes the same message so at most one of each is queued.
                if (mIsFullScreen) {
                    if (mControlView.getVisibility() == View.GONE) {
                        mHandler.removeMessages(MSG_HIDE_VIEW_ANIMATION);
                        mHandler.sendEmptyMessageDelayed(MSG_HIDE_VIEW_ANIMATION, SHOW_VIEW_TIME);
                        mHandler.removeMessages(MSG_SHOW_VIEW_ANIMATION);
                        mHandler.sendEmptyMessage(MSG_SHOW_VIEW_ANIMATION);
                    } else {
                        mHandler.removeMessages(MSG_HIDE_VIEW_ANIMATION);
                        mHandler.sendEmptyMessage(MSG_HIDE_VIEW_ANIMATION);
                    }
                }

                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return true;
            }
        });

        mThumbnailView = (ImageView) findViewById(R.id.iv_thumbnail);
        mThumbnailView.setVisibility(View.GONE);
    }

    /**
     * Releases the current player and the download manager, and drops every pending handler
     * message so no callback runs after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLoadingHelper.show();

        if (mPlayerController != null) {
            mPlayerController.releasePlayer();
        }

        if (mDownloadManager != null) {
            mDownloadManager.release();
        }

        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Pauses playback and clears all handler messages, which stops the progress loop and any fade.
     * A pending refresh is broadcast here, so the album list hears about changes even when this
     * activity goes to the background without finishing.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mPlayerController != null) {
            mPlayerController.pause();
        }

        mHandler.removeCallbacksAndMessages(null);
        if (mNeedRefresh) {
            sendRefreshBroadcast();
        }
    }
}
