/*
 * Shows the cloud clip album for one camera at a time and lets the user switch cameras from a
 * drop-down list, refresh, delete, rename, download and share clips, and see how much cloud
 * storage time is used. The `camera` field is the shared state: `selectDevice` sets it, and nearly
 * every server call, storage lookup and status check reads it. `onCreateView` must run before
 * `selectDevice`, because selection writes to views created there. The first selection happens
 * once, from whichever of `onCreateView` or `setUserVisibleHint` first sees the fragment both
 * added and visible. List loading, storage usage, deletes and renames are all asynchronous
 * callbacks that update the inherited list and the storage bar when they return.
 */
package app.album;

import app.base.AppConfig;
import app.clip.ClipGroupCache;
import app.clip.ClipListLoader;
import app.clip2.ClipFileItem;
import app.clip2.MediaItem;
import app.device.preview.ClipStorageFetcher;
import app.events.DeviceDataHolder;
import app.eventlist.EventListFragment;
import app.guide.EventType;
import app.popup.ItemClickListener;
import app.state.LoginErrorMessages;
import app.util.CommonUtils2;
import app.util.WebNavigator;
import app.util2.GuideMaskHelper;
import app.util2.TimeUtils;
import app.ui.DialogHelper;
import app.ui.DialogUtils;
import toast.ToastUtils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.priberio.devicecomponents.CameraDevice;
import com.priberio.devicecomponents.CameraManager;
import com.priberio.main.cloudalbum.ui.CloudAlbumActivity;
import com.priberio.main.download.DownloadManager;
import com.priberio.main.download.DownloadRequest;
import com.priberio.main.download.DownloadService;
import com.priberio.main.vimain.order.CameraListOrderManager;
import com.bradevio.cldevicedata.protocol.IDeviceData;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.ClipStorageResult;
import com.bradevio.clhttpclient.api.model.CloudRequestResult;
import com.v2.nhe.common.CLLog;
import com.dramevex.easelifeEn.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Builds on `CloudAlbumFragment`, which supplies `items`, `adapter`, `layoutManager`,
 * `selectMode`, `setupList` and the select-mode helpers. This subclass adds camera choice, the
 * storage-usage bar, the empty-state layouts and the server calls for deleting and renaming clips.
 */
public class CloudAlbumFragment2 extends CloudAlbumFragment {
    /**
     * The camera whose album is shown. It stays null until `selectDevice` resolves one, and the
     * storage, rename, subscription and status methods each check it or depend on it.
     */
    private CameraDevice camera;
    private TextView deviceNameText;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Taken from the `DeviceDataHolder` singleton when the fragment is constructed, so it is set
     * before any view or callback uses it.
     */
    private IDeviceData deviceData;
    private DownloadManager downloadManager;
    /**
     * Rebuilt on each `setupDeviceList` call that finds at least one visible camera. It stays null
     * if the first call finds none, which is why the label click handler checks it.
     */
    private EventListFragment.DeviceListAdapter devicePopup;//选择设备列表的弹框
    /**
     * True when the current camera's DVR status is 0. It decides which of the two empty layouts
     * `showEmptyLayout` shows.
     */
    private boolean dvrDisabled;
    /**
     * Set false in `onPause` and true in `onResume`. It starts true so the fragment counts as
     * resumed before the first lifecycle callback.
     */
    private boolean resumed = true;
    private View emptyDataLayout;
    private View emptyToBuyLayout;
    private View emptyDeviceLayout;
    private View storageLayout;
    private TextView storagePercentText;
    private ProgressBar storageProgress;
    /**
     * Records whether the storage bar was showing when select mode hid it, so `release` can bring
     * it back when select mode ends.
     */
    private boolean storageWasVisible;

    /**
     * Puts the down arrow back on the device label whenever the popup closes, including a tap
     * outside it. This matches the icon swap done in the label's click handler.
     */
    PopupWindow.OnDismissListener popupDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            deviceNameText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.news_down_arrow), null);
        }
    };

    /**
     * Guards the first `selectDevice(0)` so that it runs exactly once. `onCreateView` clears it
     * when the fragment is already visible; otherwise `setUserVisibleHint` clears it later.
     */
    private boolean initialLoadPending = true;
    /**
     * Index into `getVisibleCameras()` of the last camera chosen through `selectDevice`.
     */
    private int selectedIndex = 0;

    public CloudAlbumFragment2() {
        deviceData = DeviceDataHolder.Companion.getInstance().getDeviceData();
    }

    /**
     * Shows the subscribe dialog only for a non-null, expired camera. The dialog applies its own
     * visibility and guide-mask checks.
     */
    private void checkServiceExpired() {
        if (camera != null && camera.isExpired()) {
            showSubscribeDialog();
        }
    }

    /**
     * A null list and an empty list are handled the same way: the empty layout is shown and item
     * selection is turned off. Any non-empty list hides the empty layout and turns selection back
     * on.
     */
    private void updateEmptyState(List<MediaItem> list) {
        if (list == null || list.isEmpty()) {
            showEmptyLayout(true);
            applySelectable(false);
        } else {
            showEmptyLayout(false);
            applySelectable(true);
        }
    }

    /**
     * Deletes every listed clip in one server request. The list must be non-empty, and the request
     * uses the first item's version and region for the whole batch.
     */
    private void deleteFiles(final List<MediaItem> list) {
        StringBuilder fileIds = new StringBuilder();
        for (MediaItem item : list) {
            // Puts a comma only between ids, so ids 7, 9 and 12 become "7,9,12".
            if (fileIds.length() != 0)
                fileIds.append(",");
            fileIds.append(item.getFileId());
        }
        showLoading(null, getString(R.string.common_connecting_msg), false);
        deviceData.deleteFile(camera.getSrcId(), fileIds.toString(), list.get(0).getVersion(), list.get(0).getFullRegion(), new CLCallback<CloudRequestResult>() {
            @Override
            public void onResponse(CloudRequestResult cloudResult) {
                CLLog.i("test", cloudResult + "");
                dismissLoading();
                // Code 0 means success. On failure a toast is shown, but only while the fragment
                // is still attached to an activity.
                if (null != cloudResult && cloudResult.getCode() == 0) {
                    //success

                    //delete local cache
                    for (MediaItem item : list)
                        CLLog.i("test", "delete result:" + DownloadManager.delete(item.getServerUrl()));
                    //update adapter
                    List<String> heads = ClipGroupCache.getInstance().delete(isFromCloud(), list);
                    // Each date returned by the cache delete becomes a group-header item with an
                    // empty file id. It is appended to the same list, which is the caller's list,
                    // so `replaceItems` receives the deleted clips together with those headers.
                    for (String head : heads) {
                        ClipFileItem item = new ClipFileItem();
                        item.groupHead = true;
                        item.groupDate = head;
                        item.setFile_id("");
                        list.add(item);
                    }
                    replaceItems(list);
                    // Checks the inherited `items` after the replacement, so the empty layout
                    // appears once the last clip is gone.
                    if (items.isEmpty())
                        showEmptyLayout(true);
                    // Reloads storage usage because deleting clips changes the used time.
                    loadStorageInfo();
                } else if (isAdded()) {
                    ToastUtils.show(getActivity(), getString(R.string.schedule_clip_images_delete_failed_et));
                }
            }
        });
    }

    /**
     * Rebuilds the camera popup from the visible camera names. When `reset` is true, the label is
     * also set to the first name. The names come from the same sort and filter as
     * `getVisibleCameras`, so popup position i matches camera index i.
     */
    private void setupDeviceList(boolean reset) {
        List<String> cams = getVisibleCameraNames();
        // With no visible cameras, the method shows the no-device layout, disables selection and
        // returns before building the popup.
        if (cams.size() > 0) {
            emptyDeviceLayout.setVisibility(View.GONE);
        } else {
            applySelectable(false);
            emptyDeviceLayout.setVisibility(View.VISIBLE);
            return;
        }
        // Label reset happens only when the caller asks for it, for example after the current
        // camera has been removed.
        if (reset) deviceNameText.setText(cams.get(0));
        devicePopup = new EventListFragment.DeviceListAdapter(getActivity(), cams, R.layout.item_popwindow_list);
        // Highlights the current camera in the popup by matching src ids without regard to case;
        // the loop stops at the first match.
        if (camera != null) {
            List<CameraDevice> list = getVisibleCameras();
            for (int i = 0, size = list.size(); i < size; i++) {
                if (list.get(i).getSrcId().equalsIgnoreCase(camera.getSrcId())) {
                    devicePopup.setSelectedPosition(i);
                    break;
                }
            }
        }
        devicePopup.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(Object object, int position) {
                if (position < CameraManager.getInstance().getDeviceList().size()) {
                    final int oldPostion = selectedIndex;
                    selectDevice(position);
                }
                // The popup closes after any tap, whether or not a camera was selected.
                devicePopup.dismiss();
            }
        });
        devicePopup.setOnDismissListener(popupDismissListener);
    }

    /**
     * Turns a clip-storage reply into the used/left text, a percentage and the progress bar. It
     * returns early if the reply is null or the fragment is no longer attached to a live activity.
     * A maximum storage time of 0 or less hides the storage bar instead.
     */
    private void onClipStorageLoaded(ClipStorageFetcher fetcher, ClipStorageResult clipStorageResult) {
        if (clipStorageResult == null || getActivity() == null || getActivity().isFinishing() || isAdded() == false)
            return;
        CLLog.i("", "onGetClipStorageCompleted: Max=" + clipStorageResult.getMaxStorageTime()
                + ", userd=" + clipStorageResult.getUsedStorageTime()
                + ", deviceId=" + clipStorageResult.getDeviceId());
        if (clipStorageResult.getMaxStorageTime() > 0) {
            boolean isOverAnHour = false;
            // Storage times are in seconds, so 60 * 60 is one hour.
            if (clipStorageResult.getMaxStorageTime() > 60 * 60) {
                isOverAnHour = true;
            }
            // Splits the used seconds into hours, minutes and seconds. For example, 3725 seconds
            // gives 1 h, 2 min, 5 s.
            long usedHours = clipStorageResult.getUsedStorageTime() / 3600;
            long usedMinutes = (clipStorageResult.getUsedStorageTime() - usedHours * 3600) / 60;
            long usedSeconds = clipStorageResult.getUsedStorageTime() - usedHours * 3600 - usedMinutes * 60;
            // When the maximum exceeds an hour and both minutes and seconds are nonzero, minutes
            // are rounded up and seconds dropped. With a 7200 s maximum, 1 h 2 min 5 s becomes 1 h
            // 3 min 0 s, and `hadUsedTime` becomes 3780.
            if (isOverAnHour && usedMinutes > 0 && usedSeconds > 0) {
                usedMinutes++;
                usedSeconds = 0;
            }
            //已用空间
            long hadUsedTime = usedHours * 3600 + usedMinutes * 60 + usedSeconds;
            //剩余空间
            long leftHours = (clipStorageResult.getMaxStorageTime() - hadUsedTime) / 3600;
            long leftMinutes = (clipStorageResult.getMaxStorageTime() - hadUsedTime) - leftHours * 3600;
            leftMinutes = leftMinutes / 60;
            long leftSeconds = clipStorageResult.getMaxStorageTime() - hadUsedTime - leftHours * 3600 - leftMinutes * 60;
            // Clamps each remaining part at zero, so usage at or above the maximum reads as
            // nothing left.
            if (leftHours <= 0) {
                leftHours = 0;
            }
            if (leftMinutes <= 0) {
                leftMinutes = 0;
            }
            if (leftSeconds <= 0) {
                leftSeconds = 0;
            }

            // Picks a format for the used time. When hours are present, seconds never appear in
            // this text; without hours, the choice is minutes and seconds, minutes only, or
            // seconds only.
            String usedString = "";
            if (usedHours > 0) {
                if (usedMinutes > 0) {
                    usedString = getActivity().getString(R.string.record_page_storage_hour_min, usedHours, usedMinutes);
                } else {
                    usedString = getActivity().getString(R.string.record_page_storage_hour, usedHours);
                }
            } else {
                if (usedMinutes > 0) {
                    if (usedSeconds > 0) {
                        usedString = getActivity().getString(R.string.record_page_storage_min_sec, usedMinutes, usedSeconds);
                    } else {
                        usedString = getActivity().getString(R.string.record_page_storage_min, usedMinutes);
                    }
                } else {
                    usedString = getActivity().getString(R.string.record_page_storage_second, usedSeconds);
                }
            }
            // The remaining time can include hours, minutes and seconds together, unlike the
            // used-time text.
            String leftString = "";
            if (leftHours > 0) {
                if (leftMinutes > 0) {
                    if (leftSeconds > 0) {
                        leftString = getActivity().getString(R.string.record_page_storage_hour_min_sec, leftHours, leftMinutes, leftSeconds);
                    } else {
                        leftString = getActivity().getString(R.string.record_page_storage_hour_min, leftHours, leftMinutes);
                    }
                } else {
                    leftString = getActivity().getString(R.string.record_page_storage_hour, leftHours);
                }
            } else {
                if (leftMinutes > 0) {
                    if (leftSeconds > 0) {
                        leftString = getActivity().getString(R.string.record_page_storage_min_sec, leftMinutes, leftSeconds);
                    } else {
                        leftString = getActivity().getString(R.string.record_page_storage_min, leftMinutes);
                    }
                } else {
                    leftString = getActivity().getString(R.string.record_page_storage_second, leftSeconds);
                }
            }

            // The percentage comes from the raw used time, not the rounded one, and is rounded to
            // two decimals. For example, 3725 / 7200 gives 51.736, then 5174 after rounding the
            // scaled value, then 51.74. An unused account stays at 0.
            double percent = 0;
            if (clipStorageResult.getUsedStorageTime() != 0) {
                percent = (double) Math.round(100.0 * (double) clipStorageResult.getUsedStorageTime() / (double) clipStorageResult.getMaxStorageTime() * 100) / 100;
            }
            // Truncates the percentage to an integer and caps it at 100, so 51.74 becomes 51 for
            // both the text and the progress bar.
            percent = Math.min((int) percent, 100);
            // The summary string takes the used text, the left text and the integer percentage; a
            // literal percent sign is appended after formatting.
            String percentString = getActivity().getString(R.string.record_page_storage_space_summary2,
                    usedString, leftString, (int) percent) + "%";
            storagePercentText.setText(percentString);
            storageProgress.setProgress((int) percent);
            // A non-null tag marks that storage data has loaded. The scroll listener shows the bar
            // only when the tag is set, and `loadStorageInfo` clears it.
            storageLayout.setTag("hasData");
            // The bar is made visible only while the camera's service is active.
            if (!isServiceInactive()) {
                storageLayout.setVisibility(View.VISIBLE);
            }
        } else {
            storageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides both empty layouts first, so passing false clears them. Passing true shows exactly one
     * of them, chosen by `dvrDisabled`.
     */
    private void showEmptyLayout(boolean show) {
        emptyDataLayout.setVisibility(View.GONE);
        emptyToBuyLayout.setVisibility(View.GONE);
        if (show) {
            //开启了服务或者没有开启服务
            emptyDataLayout.setVisibility(this.dvrDisabled ? View.GONE : View.VISIBLE);
            //免费版或者过期状态
            emptyToBuyLayout.setVisibility(this.dvrDisabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Prompts for a new clip name, prefilled with the current one, and calls `renameFile` only
     * when the trimmed name is non-blank and different from the current name.
     */
    private void showRenameDialog(final MediaItem item) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(R.layout.rename_dialog, null);
        final EditText input = (EditText) layout.findViewById(R.id.rename_dlg_input_new_name);
        input.setTypeface(Typeface.DEFAULT);
        input.setText(item.getName());
        // On SDK versions below 11, the dialog content gets an explicit white background.
        if (TimeUtils.getSdkVersion() < 11) {
            layout.setBackgroundColor(getActivity().getResources().getColor(R.color.clr_white));
        }
        Dialog dialog = DialogUtils.builder(getActivity())
                .setTitle(getResources().getString(R.string.common_rename))
                .setContentView(layout)
                .setCancelable(true)
                .setPositiveButton(getResources().getString(R.string.common_rename), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 避免按下后关闭弹窗
                        DialogHelper.setCanClose(dialog, false);
                        String newName = input.getText().toString().trim();
                        if (!TextUtils.isEmpty(newName) && !"".equals(newName.trim())) {
                            DialogHelper.setCanClose(dialog, true);
                            // An unchanged name closes the dialog without a server call and
                            // without leaving select mode.
                            if (!newName.equals(item.getName())) {
                                renameFile(item, newName);
                                exitSelectMode();
                            }
                            CommonUtils2.hideKeyboard(getActivity(), layout);
                            dialog.dismiss();
                        } else {
                            ToastUtils.show(getActivity(), getResources().getString(R.string.dl_invalid_empty));
                        }
                    }
                })
                .setNegativeButton(getResources().getString(R.string.common_btn_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DialogHelper.setCanClose(dialog, true);
                        CommonUtils2.hideKeyboard(getActivity(), layout);
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Sends a synthetic tap (down, then up) to the input at 5 px inside its left and
                // top edges, so it reacts as if touched. The cursor is then moved to the end of
                // the current name.
                input.onTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN,
                        input.getLeft() + 5, input.getTop() + 5, 0));
                input.onTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                        input.getLeft() + 5, input.getTop() + 5, 0));
                input.setSelection(input.getText().toString().length());
            }
        });

        // This later call overrides the builder's `setCancelable(true)`, so back and outside taps
        // do not dismiss the dialog; only its buttons do.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Does nothing without a camera. Otherwise it opens the camera's subscription page with the
     * given pay-way and code.
     */
    private void openSubscription(int payWay, int code) {
        if (camera == null) return;
        WebNavigator.openDeviceByState(getActivity(), camera, payWay, code, false);
    }

    /**
     * Picks the camera to show and loads its album. When the `.CLOUD_CHANGE` intent extra is
     * false, `index` is ignored and the camera comes from the `.macid` extra. The label is enabled
     * only when switching is allowed.
     */
    private void selectDevice(int index) {
        selectedIndex = index;
        boolean changeCloud = getActivity().getIntent().getBooleanExtra(".CLOUD_CHANGE", false);
        deviceNameText.setEnabled(changeCloud);
        if (changeCloud) {
            List<CameraDevice> devs = getVisibleCameras();
            // With no visible cameras, the method stops the refresh spinner, disables the label
            // and keeps the previous camera.
            if (devs.isEmpty()) {
                deviceNameText.setEnabled(false);
                refreshLayout.setRefreshing(false);
                return;
            }
            // `index` must fall within the visible list. Popup positions and the initial 0 both
            // index this same filtered, sorted list.
            camera = devs.get(index);
        } else {
            // 如果不修改云相册的话 则显示入口对应的设备的云相册
            camera = CameraManager.getInstance().getCameraByMacId(getActivity().getIntent().getStringExtra(".macid"));
        }
        if (camera != null) {
            // DVR status 0 marks the camera as disabled for DVR, which switches the empty state to
            // the buy layout.
            dvrDisabled = camera.getDvrStatus() == 0;

            deviceNameText.setText(camera.getName());
            // A device switch loads with the loading dialog and an expiry check, unlike
            // pull-to-refresh.
            loadCloudFiles(camera, true, true);
        }
    }

    @Override
    public String getAlbumTitle() {
        return camera == null ? null : camera.getSrcId();
    }

    /**
     * Hides the storage bar and clears its data tag before requesting, so stale numbers from a
     * previous camera cannot show or be revealed by scrolling while the request is pending.
     * `camera` must be non-null here.
     */
    public void loadStorageInfo() {
        storageLayout.setVisibility(View.GONE);
        storageLayout.setTag(null);

        new ClipStorageFetcher(camera.getSrcId(),
                new ClipStorageFetcher.ClipStorageListener() {
                    @Override
                    public void onClipStorage(ClipStorageFetcher fetcher, ClipStorageResult result) {
                        onClipStorageLoaded(fetcher, result);
                    }
                }).requestClipStorage();
    }

    @Override
    protected boolean isOsdAlbum() {
        return camera != null && camera.isTimeWatermarkSupported();
    }

    /**
     * Reloads the clip list for `device`. A null device only stops the refresh spinner. Storage
     * usage and, if asked, the expiry check start before the list request. The loading dialog
     * appears only when requested and the fragment is visible to the user.
     */
    public void loadCloudFiles(final CameraDevice device, boolean showLoading, boolean checkExpire) {
        CLLog.i("DownloadService2", "getData:");
        if (device == null) {
            refreshLayout.setRefreshing(false);
            return;
        }
        loadStorageInfo();
        if (checkExpire) checkServiceExpired();
        if (getUserVisibleHint() && showLoading) {
            showLoading(null, getString(R.string.common_connecting_msg), false);
        }
        new ClipListLoader(deviceData).start(downloadManager, device.getSrcId(), new ClipListLoader.ResultCallback() {
            @Override
            public void onResult(List<MediaItem> items) {
                // When the list arrives, the spinner and dialog are cleared and the items are
                // shown, passing the doorbell flag. The empty state is then updated from the same
                // list.
                refreshLayout.setRefreshing(false);
                dismissLoading();
                updateItems(items, true, device.isDoorbell());
                updateEmptyState(items);
            }
        });
    }

    /**
     * Returns cameras in the user's saved order, without privately shared ones. This must stay in
     * step with `getVisibleCameraNames`, because popup positions and `selectDevice` indices rely
     * on both lists lining up.
     */
    public List<CameraDevice> getVisibleCameras() {
        List<CameraDevice> src = CameraListOrderManager.getInstance().sortCameraList(CameraManager.getInstance().getCameras());
        ArrayList<CameraDevice> dst = new ArrayList<>();
        for (CameraDevice dev : src) {
            if (!dev.isPrivateShare())
                dst.add(dev);
        }
        return dst;
    }

    /**
     * Applies the same order and filter as `getVisibleCameras`, returning names only, for the
     * popup rows and the label.
     */
    public List<String> getVisibleCameraNames() {
        List<CameraDevice> src = CameraListOrderManager.getInstance().sortCameraList(CameraManager.getInstance().getCameras());
        List<String> dst = new ArrayList<>();
        for (CameraDevice dev : src) {
            if (!dev.isPrivateShare())
                dst.add(dev.getName());
        }
        return dst;
    }

    /**
     * Renames on the server using the item's own camera src id, file id and region; it still
     * requires a current camera. On failure a message is looked up from the result code (-1 when
     * there is no result). On success only a `ClipFileItem` gets its local name updated.
     */
    protected void renameFile(final MediaItem item, final String newName) {
        if (camera == null) return;
        deviceData.renameFile(item.getCameraSrcId(), item.getFileId(), newName, item.getFullRegion(), new CLCallback<CloudRequestResult>() {
            @Override
            public void onResponse(CloudRequestResult cloudResult) {
                if (cloudResult == null || cloudResult.getCode() != 0) {
                    if (!isAdded()) return;
                    int code = cloudResult != null ? cloudResult.getCode() : -1;
                    String err = LoginErrorMessages.getMessage(getActivity(), code, getString(R.string.record_page_rename_failed_et), false);
                    ToastUtils.show(getActivity(), err);
                } else {
                    //修改成功时，手动更改item数据
                    if (item instanceof ClipFileItem) {
                        ((ClipFileItem)item).setFile_name(newName);
                    }
                }
            }

        });
    }

    /**
     * A null camera counts as inactive, as do service status values 3 and 0. While inactive, the
     * storage bar is kept hidden.
     */
    public boolean isServiceInactive() {
        if (camera == null) return true;
        return (camera.getServiceStatus() == 3
                || camera.getServiceStatus() == 0);
    }

    /**
     * List actions are blocked while a pull-to-refresh is running.
     */
    @Override
    protected boolean isActionLocked() {
        return refreshLayout.isRefreshing();
    }

    /**
     * Offers a subscription, but only when the activity is alive, the fragment is visible to the
     * user, and no guide mask is showing in `CloudAlbumActivity`. Confirming opens the
     * subscription page with pay-way 9 and a code chosen by the `AppConfig` flavor check.
     */
    public void showSubscribeDialog() {
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (getUserVisibleHint() == false) return;

        if (getActivity() instanceof CloudAlbumActivity) {
            if (((CloudAlbumActivity) getActivity()).isGuideMaskShowing())
                return;
        }
        DialogUtils.showConfirmDialog(
                getActivity(),
                getActivity().getResources().getString(AppConfig.isPriberio() ?
                        R.string.record_page_new_dvr_ed_priberio :
                        R.string.record_page_new_dvr_ed),
                getString(R.string.record_page_dvr_subscribe_ed),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        openSubscription(9, AppConfig.isPriberio() ? 9 : 11);
                    }
                }, getString(R.string.common_btn_cancel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * After the parent's handling, entering select mode saves whether the storage bar was visible
     * and hides it. Otherwise the bar is shown again only if it had been visible and the service
     * is active.
     */
    @Override
    public void release() {
        super.release();
        if (selectMode) {
            storageWasVisible = storageLayout.getVisibility() == View.VISIBLE;
            storageLayout.setVisibility(View.GONE);
        } else if (!selectMode && storageWasVisible && !isServiceInactive()) {
            storageLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Queues a download for each `ClipFileItem` that is neither already downloaded nor already in
     * the active queue. File type 100 passes a download source of 1; any other type passes 0.
     */
    @Override
    protected void downloadItems(List<MediaItem> list) {
        super.downloadItems(list);
        for (MediaItem item : list) {
            if (item instanceof ClipFileItem) {
                ClipFileItem clipFile = (ClipFileItem) item;
                if (downloadManager.isDownloaded(clipFile.serverUrl))
                    continue;
                // 先看下任务列表中是否有
                DownloadRequest request = getDownloadTask(item);
                if (request != null) {
                    CLLog.i("DownloadService2", "in download queue already:" + clipFile.serverUrl);
                    continue;
                }
                int downFrom = clipFile.getFile_type() == 100 ? 1 : 0;

                DownloadService.startDownload(getActivity(), downFrom,
                        clipFile.getBaseName(), clipFile.serverUrl, clipFile.thumbnailUrl, clipFile.cameraSrcId, clipFile.title);
            }
        }
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void delete(List<MediaItem> list) {
        super.delete(list);
        // Copied into a final local so the confirm listener can use it.
        final List<MediaItem> deleteList = list;
        // The confirmation text shows how many clips are selected. Confirming starts the server
        // delete and leaves select mode at once, without waiting for the reply; Cancel has no
        // listener.
        DialogUtils.showConfirmDialog(
                getActivity(),
                String.format(getActivity().getResources().getString(R.string.message_delete_dialog_message), list.size()),
                getString(R.string.common_btn_delete), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteFiles(deleteList);
                        exitSelectMode();
                    }
                },
                getString(R.string.common_btn_cancel), null);
    }

    @Override
    protected void showItems(List<MediaItem> list) {
        super.showItems(list);
        // After the parent shows the list, the empty layout and selectability follow whether the
        // list is empty.
        updateEmptyState(list);
    }

    /**
     * Reacts to a device update (the alert text uses `message_device_deleted`). Without camera
     * switching, an update for the current camera finishes the activity. With switching, the
     * current camera triggers an alert that either finishes the activity (no cameras left) or
     * selects the first camera and rebuilds the popup. Any other camera only rebuilds the popup,
     * keeping the label.
     */
    @Override
    public void updateName(String srcId, String deviceName) {
        super.updateName(srcId, deviceName);
        if (camera == null) return;
        boolean changeCloud = getActivity().getIntent().getBooleanExtra(".CLOUD_CHANGE", false);
        if (changeCloud == false) {
            if (srcId.equals(camera.getSrcId())) {
                getActivity().finish();
            }
            return;
        }
        if (srcId.equals(camera.getSrcId())) {
            DialogUtils.showAlertDialog(getActivity(), String.format(Locale.getDefault(),
                            getString(R.string.message_device_deleted), deviceName), getString(R.string.common_btn_ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (getVisibleCameras().size() == 0) {
                                getActivity().finish();
                            } else {
                                selectDevice(0);
                                setupDeviceList(true);
                            }
                            dialog.dismiss();
                        }
                    });
        } else {
            setupDeviceList(false);
        }
    }

    @Override
    protected String getMacId() {
        // The current camera's src id stands in as the MAC id; it is null when there is no camera.
        return camera == null ? null : camera.getSrcId();
    }

    @Override
    public void renameItem(MediaItem item) {
        super.renameItem(item);
        showRenameDialog(item);
    }

    @Override
    protected DownloadRequest getDownloadTask(MediaItem item) {
        // Returns null before the download manager exists; otherwise it looks up an active request
        // by the item's server URL.
        return downloadManager == null ? null : downloadManager.findActive(item.getServerUrl());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Guards against double registration on EventBus when the view is recreated;
        // `onDestroyView` unregisters.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        View rootView = inflater.inflate(R.layout.frag_album_cloud, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        // Hands the list and the bottom bar to the parent's list setup before any items arrive.
        setupList(recyclerView, rootView.findViewById(R.id.layBottom));
        deviceNameText = (TextView) rootView.findViewById(R.id.tv_device_list);
        emptyDataLayout = rootView.findViewById(R.id.layoutEmptyData);
        emptyToBuyLayout = rootView.findViewById(R.id.layoutEmptyToBuy);
        emptyDeviceLayout = rootView.findViewById(R.id.layEmptyDevice);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeResources(R.color.color_common_base_custom);
        storagePercentText = (TextView) rootView.findViewById(R.id.ll_cloud_storage_tv_percent);
        storageProgress = (ProgressBar) rootView.findViewById(R.id.ll_cloud_storage_progress);
        storageLayout = rootView.findViewById(R.id.layStorage);

        ((TextView) rootView.findViewById(R.id.textToBuy)).setText(AppConfig.isPriberio() ?
                R.string.message_service_expired_priberio :
                R.string.message_service_expired);
        // The buy image is shown and clickable only when the `AppConfig` flavor check is false. It
        // opens the subscription page with pay-way 4 and code 12.
        if (!AppConfig.isPriberio()) {
            rootView.findViewById(R.id.imgToBuy).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.imgToBuy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSubscription(4, 12);
                }
            });
        }
        // Scrolling up by more than the touch slop shows the storage bar (if the service is
        // active); scrolling down hides it. Scrolls are ignored in select mode and before storage
        // data has loaded. With a slop of 8 px, dy of -12 shows the bar and dy of -5 does nothing.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (selectMode)
                    return;
                if (storageLayout.getTag() == null)
                    return;
                int scroll = Math.abs(dy);
                if (scroll > ViewConfiguration.get(getActivity()).getScaledTouchSlop()) {
                    if (dy < 0) {
                        if (!isServiceInactive()) {
                            storageLayout.setVisibility(View.VISIBLE);
                        }
                    } else if (dy > 0) {
                        storageLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Pull-to-refresh reloads the current camera with no loading dialog and no expiry check,
        // since the spinner already shows progress.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(true);
                loadCloudFiles(camera, false, false);
            }
        });
        // The popup is built before the label is enabled. When switching is not allowed, the arrow
        // drawable is removed so the label does not look tappable.
        setupDeviceList(true);
        boolean changeCloud = getActivity().getIntent().getBooleanExtra(".CLOUD_CHANGE", false);
        deviceNameText.setEnabled(changeCloud);
        if (!changeCloud) {
            deviceNameText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        deviceNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (devicePopup == null) {
                    return;
                }
                // Toggles the popup and swaps the arrow icon to match its open state.
                if (devicePopup.isShowing()) {
                    devicePopup.dismiss();
                    deviceNameText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.news_down_arrow), null);
                } else {
                    devicePopup.showAsDropDown(v);
                    deviceNameText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.news_down_p), null);
                }
            }
        });

        // Created with the view and released in `onDestroy`; until then, `getDownloadTask` returns
        // null.
        downloadManager = new DownloadManager(getActivity());
        downloadManager.addListener(new DownloadManager.DownloadListener() {
            @Override
            public void onProgress(String url, int progress) {
                // At 100 % progress for a non-empty URL, marks the first `ClipFileItem` with that
                // server URL as downloaded and redraws the list.
                if (!TextUtils.isEmpty(url) && 100 == progress) {
                    for (MediaItem item : items) {
                        if (!(item instanceof ClipFileItem)) continue;
                        final ClipFileItem clipFile = (ClipFileItem) item;
                        if (url.equals(clipFile.serverUrl)) {
                            clipFile.downed = true;
                            adapter.notifyDataSetChanged();
                            CLLog.i("CloudFrag", "onDownLoading = " + url);
                            return;
                        }
                    }
                }
            }

            @Override
            public void onChanged(String url) {
                CLLog.i("DownloadService2", "onDownHelperInfoChanged:" + url);
                CLLog.i("CloudFrag", "onDownHelperInfoChanged = " + url);
                refreshAdapter();
            }

            @Override
            public void onRequestUpdated(DownloadRequest request) {
                if (request.status == 0) {
                    if (resumed) {
                    }
                }
            }

            @Override
            public void onError() {
                // Any download error shows a generic failure toast.
                ToastUtils.show(getActivity(), getString(R.string.download_failed));
            }
        });
        downloadManager.open();

        //init camera item
        if (initialLoadPending && getUserVisibleHint()) {
            initialLoadPending = false;
            selectDevice(0);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the download manager only when the fragment itself is destroyed, not when its
        // view is.
        if (downloadManager != null)
            downloadManager.release();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        Log.d("CloudFrag", "onPause: ");
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        Log.d("CloudFrag", "onResume: ");
    }

    /**
     * Shares only `ClipFileItem` entries, passing the base name, thumbnail URL, file id and
     * download URL to the share helper.
     */
    @Override
    public void shareItem(MediaItem item) {
        super.shareItem(item);
        if (!(item instanceof ClipFileItem)) {
            return;
        }
        ClipFileItem clipFile = (ClipFileItem) item;
        downloadManager.findRecord(clipFile.getServerUrl());
        TimeUtils.shareCloudFile(getActivity(), clipFile.getBaseName(),
                clipFile.getThumbnailUrl(),
                clipFile.getFileId(),
                clipFile.getDownUrl());
    }

    /**
     * Runs guide steps on the main thread. Step 3 points at the device label. Step 4 points at the
     * storage bar, also passing whether it is hidden. Step 5 points at a clip thumbnail, or skips
     * to step 6 when there is none.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveHighAreaLocation(EventType guideEntity) {
        //防止上次进来的页面重复收到事件
        if (!isAdded()) {
            return;
        }

        if (guideEntity == EventType.ME_FAVORITE_3_EVENT) {
            GuideMaskHelper.showGuideForView(getActivity(), EventType.ME_FAVORITE_3_EVENT, deviceNameText, false);
        } else if (guideEntity == EventType.ME_FAVORITE_4_EVENT) {
            GuideMaskHelper.showGuideForView( getActivity(), EventType.ME_FAVORITE_4_EVENT, storageLayout, (storageLayout.getVisibility() == View.GONE));
        } else if (guideEntity == EventType.ME_FAVORITE_5_EVENT) {
            //如果相册无数据
            if (adapter == null || adapter.getItemCount() <= 0) {
                //续5 -> 续6
                GuideMaskHelper.showGuideSkipped(getActivity(), EventType.ME_FAVORITE_6_EVENT, false);
            } else {
                //拿到第一个非分组头的item
                int position = layoutManager == null ? 0 : layoutManager.findFirstCompletelyVisibleItemPosition();
                View view = null;
                // Starts at the first completely visible row and skips rows of view type 1.
                // Without a layout manager the loop never runs, so `view` stays null and the guide
                // skips ahead.
                for (int i = position; i < adapter.getItemCount() && layoutManager != null; i++) {
                    if (adapter.getItemViewType(i) == 1) {
                        continue;
                    }
                    view = layoutManager.findViewByPosition(i);
                    break;
                }
                //判断下获取到的 那个 item不为空
                if (view == null || view.findViewById(R.id.siv_thumbnail) == null) {
                    //续5 -> 续6
                    GuideMaskHelper.showGuideSkipped(getActivity(), EventType.ME_FAVORITE_6_EVENT, false);
                } else {
                    GuideMaskHelper.showGuideForView(getActivity(), EventType.ME_FAVORITE_5_EVENT, view.findViewById(R.id.siv_thumbnail), false);
                }
            }
        }
    }

    /**
     * Needs `isAdded` because `selectDevice` uses the activity intent and the views. This is where
     * the deferred first load runs when the fragment becomes visible after its view was built.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isAdded() && initialLoadPending && isVisibleToUser) {
            initialLoadPending = false;
            selectDevice(0);
        }
    }
}
