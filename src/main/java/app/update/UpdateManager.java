/*
 * Coordinates an app-update flow through static state shared by all callers. showUpdateDialog
 * records the activity, URLs and force flag, and its button either opens a store page or requests
 * storage permissions and then calls downloadFile. downloadFile installs a cached package whose
 * checksum matches, or starts an AddStrategy download whose progress is posted as messages with
 * codes 1 to 5. messageCallback turns those messages into progress-dialog updates, notifications,
 * installation or a failure dialog. checkDeviceUpdate and checkCompatibility query remote services
 * and report through callbacks. dismissAll closes every dialog and clears the activity, after
 * which queued messages are ignored.
 */
package app.update;

import app.util.WeakHandler;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.CheckDeviceUpdateResult;
import com.bradevio.clhttpclient.api.model.DeviceUpdateInfo;
import com.bradevio.clhttpclient.api.model.EsdCheckCompatibilityRet;
import com.bradevio.iot.IOT;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.utils.NHEDirectoryUtils;
import com.dramevex.easelifeEn.R;

import com.priberio.main.widget.UpdateDialog;
import com.priberio.upns.NotificationHelper;

import app.services.Services;

import http.ApiException2;
import http.ResultCallback;

import download.AddStrategy;

import app.util2.PermissionUtils;
import app.util2.TimeUtils;

import app.live.guide.CustomDialog;

import app.permission.PermissionListener2;
import app.permission.PermissionManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.ui.DialogHelper;
import app.ui.DialogUtils;

public class UpdateManager {
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private static EsdCheckCompatibilityRet compatibilityResult;
    /**
     * The activity from the last showUpdateDialog call. Message handling, installation and the
     * width of the progress dialog all depend on it, and dismissAll sets it to null.
     */
    private static Activity activity;
    private static AddStrategy updater = new AddStrategy();
    /**
     * downloadUrl and fallbackUrl are set by showUpdateDialog. downloadPath is set by downloadFile
     * and cleared after success, stop, failure or an install from the cache.
     */
    private static String downloadUrl, downloadPath, fallbackUrl;
    /**
     * Becomes true when the user sends the progress dialog to the background; from then on,
     * progress and results are also shown as notifications.
     */
    private static boolean backgroundDownload;
    private static boolean forceUpdate;
    /**
     * Set true when a download starts and false on success, stop or failure.
     */
    public static boolean isUpdating;
    private static UpdateProgressDialog progressDialog;
    private static UpdateDialog updateDialog = null;
    private static CustomDialog downloadFailDialog = null;
    /**
     * The last percent shown. It starts at 0, so a first message with arg1 0 is skipped as a
     * repeat, and the bar stays at its initial value.
     */
    private static int progress;
    private static boolean compatibilityFlag = false;
    /**
     * Returns false for every message, and ignores all of them once activity is null, so nothing
     * is shown after dismissAll.
     */
    private static Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (UpdateManager.activity == null) {
                return false;
            }
            switch (message.what) {
                case 1:
                    // download started
                    isUpdating = true;
                    if (progressDialog == null) {
                        showProgressDialog(UpdateManager.activity);
                    }
                    break;
                case 2:
                    // 如果下载为-1则表示下载失败，因为进度最小值为0
                    int percent = message.arg1;
                    // Values outside 0 to 100 are dropped without touching the dialog or the
                    // stored progress.
                    if (percent < 0 || percent > 100) {
                        return false;
                    }

                    // dialog被取消或被析构时重新创建
                    if (progressDialog == null) {
                        showProgressDialog(UpdateManager.activity);
                    }
                    // For example, messages with arg1 40, 40 and 41 update the bar twice, and the
                    // notification likewise.
                    if (progressDialog != null && progress != message.arg1) {
                        // 避免出现同一进度多次刷新
                        progressDialog.setProgress(message.arg1);
                        progress = message.arg1;
                        if (backgroundDownload) {
                            NotificationHelper.getInstance().showDownloadProgress(UpdateManager.activity, progress, false);
                        }
                    }
                    break;
                case 3:
                    // download succeeded
                    isUpdating = false;
                    // Success can arrive after the dialog was sent to the background and set to
                    // null, so the dialog is recreated to show 100 before it is closed.
                    if (progressDialog == null) {
                        showProgressDialog(UpdateManager.activity);
                    }
                    progressDialog.setProgress(100);
                    //close dialog and update
                    update(downloadPath);
                    dismissProgressDialog();
                    downloadPath = null;
                    if (backgroundDownload) {
                        NotificationHelper.getInstance().showDownloadProgress(UpdateManager.activity, -1, true);
                    }
                    break;
                case 4:
                    // download stopped
                    isUpdating = false;
                    dismissProgressDialog();
                    downloadPath = null;
                    break;
                case 5:
                    //"download failed"
                    isUpdating = false;
                    dismissProgressDialog();
                    downloadPath = null;
                    showDownloadFailedDialog(activity);
                    if (backgroundDownload) {
                        NotificationHelper.getInstance().showDownloadProgress(UpdateManager.activity, -1, false);
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    };
    /**
     * All download progress reaches the UI through this handler, from the callback that
     * downloadFile passes to startDownload.
     */
    private static Handler handler = new WeakHandler(messageCallback);

    // 判断本地是否有升级包，checksum也相同
    // 如果有，就直接升级
    // 如果没有，就下载

    private static void downloadFile(Context context, String url, String checksum) {
        // A null or empty URL returns silently, with no failure message. Otherwise the file name
        // is the text after the last slash: "a/b/app.apk" gives "app.apk". A URL with no slash,
        // one ending in a slash, or a missing cache directory each post code 5, which shows the
        // failure dialog.
        if (url == null || "".equals(url)) {
            return;
        }

        String fileName = null;
        int pos = url.lastIndexOf("/");
        if (pos != -1) {
            fileName = url.substring(pos + 1, url.length());
        } else {
            handler.sendEmptyMessage(5);
            return;
        }
        if ("".equals(fileName)) {
            handler.sendEmptyMessage(5);
            return;
        }
        File dir = new File(NHEDirectoryUtils.getCacheDir());
        if (!dir.exists()) {
            handler.sendEmptyMessage(5);
            return;
        }
        //设置下载的路径
        downloadPath = dir.getAbsolutePath() + File.separator + fileName;
        File existFile = new File(downloadPath);
        File parent = existFile.getParentFile();
        if (parent == null) {
            dismissProgressDialog();
            downloadPath = null;
            handler.sendEmptyMessage(5);
            return;
        }
        if (!parent.exists()) {
            parent.mkdir();
        }

        // An existing file that AddStrategy confirms against the checksum is installed at once,
        // without any download or progress messages.
        if (existFile.exists() && updater.checkFile(downloadPath, checksum)) {
            update(downloadPath);
            dismissProgressDialog();
            downloadPath = null;
        } else {
            // Otherwise a progress dialog is ensured. Either a finished download with no running
            // task is installed, or a new download starts, and isUpdating is set true in both
            // cases before any message arrives.
            if (progressDialog == null) {
                showProgressDialog(context);
            }
            if (!updater.hasDownloadTask() && updater.isDownloadComplete()) {
                //没有下载任务，判断是否已经下载完成(自动下载)，如果是，直接升级。
                updater.installDownloaded();
            } else {
                updater.startDownload(downloadUrl, checksum, dir.getAbsolutePath() + File.separator, fileName, new AddStrategy.DeviceCallback() {
                    @Override
                    public void onProgress(int msgType, int progress) {
                        // msgType becomes message.what, so AddStrategy's codes must match the 1 to
                        // 5 switch in messageCallback; the percent travels in arg1.
                        Message msg = handler.obtainMessage(msgType);
                        msg.arg1 = progress;
                        handler.sendMessage(msg);
                    }
                });
            }
            isUpdating = true;
        }
    }

    public static EsdCheckCompatibilityRet getCompatibilityResult() {
        return compatibilityResult;
    }

    public static void setCompatibilityResult(EsdCheckCompatibilityRet compatibilityResult) {
        UpdateManager.compatibilityResult = compatibilityResult;
    }

    /**
     * Any existing dialog is replaced. The dialog is not cancelable, so the back key cannot close
     * it. Its style and layout depend on forceUpdate at the moment of creation.
     */
    private static void showProgressDialog(Context context) {
        dismissProgressDialog();
        progressDialog = new UpdateProgressDialog(context, forceUpdate);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Two specific error codes get their own title and message, and every other code gets the
     * generic failure text. Only the already-upgraded case sets a custom button label.
     */
    public static void showUpdateFailure(Activity activity,String errorStr,int errorCode){
        if(activity == null || activity.isFinishing()){
            return;
        }
        String title;
        String content;
        String contentExtra = null;
        if(errorCode == -1073741566){
            // device is already upgrading
            title = activity.getString(R.string.homepage_dialog_update_so_close);
            content = activity.getString(R.string.homepage_dialog_already_upgrading);
        }else if(errorCode == -1073741564) {
            // device is already on the latest version
            title = activity.getString(R.string.homepage_dialog_update_awesome);
            content = activity.getString(R.string.homepage_dialog_already_upgraded);
            contentExtra = activity.getString(R.string.homepage_dialog_update_yipee);
        }else{
            title = activity.getString(R.string.homepage_dialog_update_shucks);
            content = activity.getString(R.string.homepage_normal_update_failed_ed);
        }
        showMessageDialog(activity,title,content,contentExtra);
    }

    /**
     * Shows a single-button dialog with content as its message. contentExtra becomes the button
     * label, and falls back to the OK string when empty. An empty content shows nothing.
     */
    private static void showMessageDialog(Context context, String title, String content, String contentExtra){
        if(TextUtils.isEmpty(content)){
            return;
        }
        if(TextUtils.isEmpty(contentExtra)){
            contentExtra = context.getString(R.string.common_btn_ok);
        }
        DialogUtils.showSingleButtonDialog(context, content, contentExtra, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Replaces any earlier failure dialog. The positive button retries through the permission
     * request and download. The -2 button, DialogInterface.BUTTON_NEGATIVE, is only added when the
     * update is not forced, so a forced update offers retry only, and the dialog cannot be
     * cancelled.
     */
    private static void showDownloadFailedDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (downloadFailDialog != null) {
            downloadFailDialog.dismiss();
            downloadFailDialog = null;
        }
        downloadFailDialog = DialogUtils.builder(activity).setTitle(R.string.update_download_failed_ed)
                .setPositiveButton(activity.getResources().getString(R.string.homepage_update_lowercase), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openMarketWithPermission(activity, downloadUrl, fallbackUrl);
                        dialog.dismiss();
                        downloadFailDialog = null;
                    }
                }).create();
        if (!forceUpdate) {
            downloadFailDialog.notifyButton(-2, activity.getResources().getString(R.string.homepage_update_dialog_later), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    downloadFailDialog = null;
                }
            });
        }
        downloadFailDialog.setCancelable(false);
        downloadFailDialog.show();
    }

    /**
     * 更新弹窗
     */
    public static void showUpdateDialog(final Activity activity, String deviceId, final String downloadUrl, int updateType, final String fallbackUrl, String updateDesc, boolean forceUpdate) {
        // Stores the activity, URLs and force flag in static fields for the handler, the failure
        // dialog and installation. A description containing "###" is split: "Fixes###More" gives
        // content "Fixes" and extra "More". Because the text contains the separator, the split
        // always yields at least two parts, and with "A###B###C" the text "C" is dropped. An empty
        // description uses the default string.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (updateDialog != null) {
            updateDialog.dismiss();
            updateDialog = null;
        }

        UpdateManager.activity = activity;
        UpdateManager.forceUpdate = forceUpdate;
        UpdateManager.downloadUrl = downloadUrl;
        UpdateManager.fallbackUrl = fallbackUrl;
        String[] logArr = null;
        String content = updateDesc;
        String contentExtra = "";
        if (TextUtils.isEmpty(updateDesc)) {
            content = activity.getString(R.string.update_new_version_ed);
        } else {
            if (content.contains("###")) {
                logArr = content.split("###", -1);
                content = logArr[0];
                contentExtra = logArr[1];
            }
        }

        updateDialog = new UpdateDialog(activity, R.style.dialogNoBg);
        updateDialog.setForceUpdate(forceUpdate);
        updateDialog.setContentExtra(contentExtra);
        updateDialog.setContent(content);
        updateDialog.setVersion("V" + deviceId);
        updateDialog.setUpdateClickListener(view -> onUpdateClicked(activity, downloadUrl, fallbackUrl, updateType, forceUpdate, view));

        updateDialog.show();
    }

    /**
     * Picks the first route that applies. If the Play Store is installed and Play services are
     * available, it opens the store page of a fixed package id, falling back to the download on
     * ActivityNotFoundException. With no download URL, it opens a market URI for this app's own
     * package. Update type 1 with Play services also opens that URI. Every other case downloads
     * after the permission request. A non-forced dialog is then closed, while a forced one stays
     * open.
     */
    private static void onUpdateClicked(Activity activity, String downloadUrl, String fallbackUrl, int updateType, boolean forceUpdate, View view) {
        //更新点击
        DialogHelper.setShowingFlag(updateDialog, true);
        //google商城更新跳转
        if (TimeUtils.isAppInstalled(activity, "com.android.vending") &&
                GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(UpdateManager.activity) == ConnectionResult.SUCCESS) {

            try {
                Uri uri = Uri.parse("market://details?id=com.example.app");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setPackage("com.android.vending");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } catch (android.content.ActivityNotFoundException anfe) {
                openMarketWithPermission(activity, downloadUrl, fallbackUrl);
            }
        } else if (downloadUrl == null || "".equals(downloadUrl)) {
            // The showing flag is cleared on the paths that leave the app for a store page.
            DialogHelper.setShowingFlag(updateDialog, false);
            Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e) {
                CLLog.d("UpdateManager", e.getMessage());
            }
        } else if (updateType == 1) {
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(UpdateManager.activity) == ConnectionResult.SUCCESS) {
                DialogHelper.setShowingFlag(updateDialog, false);
                Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } else {
                openMarketWithPermission(activity, downloadUrl, fallbackUrl);
            }
        } else {
            openMarketWithPermission(activity, downloadUrl, fallbackUrl);
        }
        if (!forceUpdate) {
            updateDialog.dismiss();
            updateDialog = null;
        }
    }

    /**
     * Safe to call repeatedly. Setting the field to null makes the next progress message recreate
     * the dialog.
     */
    private static void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    /**
     * Sends the "android" platform, the current compatibilityFlag (false unless changed) and a
     * fixed package id; the result arrives in clCallback.
     */
    public static void checkCompatibility(String type, String[] deviceIdArray, CLCallback<EsdCheckCompatibilityRet> clCallback) {
        IOT.getInstance().checkCompatibility("android", type, deviceIdArray, compatibilityFlag, null, "com.example.app", clCallback);
    }

    /**
     * Installs through AddStrategy using the stored activity; after dismissAll this does nothing.
     */
    private static void update(String downloadPath) {
        if (activity == null) {
            return;
        }
        updater.install(activity, downloadPath);
    }

    public interface UpdateListener {
        void onUpdateResult(List<String> deviceIds, List<DeviceUpdateInfo> deviceUpdateInfo,
                            boolean isAuto, boolean autoUpdate);
    }

    /**
     * Wraps a single device id, with isAuto and autoUpdate both false.
     */
    public static void checkUpdate(String deviceId, UpdateListener listener) {
        checkUpdateWithFlag(deviceId, listener, false);
    }

    private static void checkUpdateWithFlag(String deviceId, UpdateListener listener, boolean isAuto) {
        List<String> deviceIds = new ArrayList<>();
        deviceIds.add(deviceId);
        checkDeviceUpdate(deviceIds, listener, isAuto, false);
    }

    /**
     * Asks the OTA service about update types 1 and 2 for the given devices. The listener is
     * called only when both the result and the listener are non-null; errors are only logged, so
     * the listener never hears about them.
     */
    public static void checkDeviceUpdate(List<String> deviceIds, UpdateListener listener, boolean isAuto, boolean autoUpdate) {
        List<Integer> typeIds = new ArrayList<>();
        typeIds.add(1);
        typeIds.add(2);
        Services.getOtaService().checkUpdate(deviceIds, typeIds, new ResultCallback<CheckDeviceUpdateResult>() {

            @Override
            public void onResult(CheckDeviceUpdateResult result) {
                if (result != null && listener != null) {
                    listener.onUpdateResult(deviceIds, result.getDeviceUpdateInfos(), isAuto, autoUpdate);
                }
            }

            @Override
            public void onError(ApiException2 e) {
                CLLog.d("UpdateManager", e.getMessage());
            }
        });
    }

    /**
     * Closes every dialog and clears the activity, so later handler messages are ignored. A
     * running download is not cancelled here.
     */
    public static void dismissAll() {
        if (updateDialog != null) {
            updateDialog.dismiss();
            updateDialog = null;
        }
        if (downloadFailDialog != null) {
            downloadFailDialog.dismiss();
            downloadFailDialog = null;
        }
        dismissProgressDialog();
        activity = null;
    }

    /**
     * Registers a listener before starting the permission activity. On the first result for either
     * storage permission, whether or not it was granted, it starts downloadFile and removes
     * itself, so one request triggers at most one download.
     */
    private static void openMarketWithPermission(Context context, String downloadUrl, String fallbackUrl) {
        PermissionManager.getInstance().addListener(new PermissionListener2() {
            @Override
            public void onPermissionResult(String permission, boolean isGranted, boolean shouldShowRequest) {
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
                        || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
                    downloadFile(context, downloadUrl, fallbackUrl);
                    PermissionManager.getInstance().removeListener(this);
                }
            }
        }).startPermissionActivity(context, PermissionUtils.requiredPermissions);
    }

    /**
     * Force mode uses a full-screen style and layout and hides both the background and cancel
     * buttons, leaving the user no way out of the dialog.
     */
    public static class UpdateProgressDialog extends Dialog {

        private boolean forceMode = false;

        private TextView progressText;
        private ProgressBar progressBar;
        private View backgroundView;
        private View cancelView;

        public UpdateProgressDialog(Context context, boolean forceMode) {
            super(context, forceMode ? R.style.dialog_fullscreen : R.style.dialogNoBg);
            this.forceMode = forceMode;
        }

        /**
         * Called from onCreate after setContentView. Background closes the dialog but leaves the
         * download running and switches progress to notifications; cancel asks AddStrategy to stop
         * the download.
         */
        public void initViews() {
            TextView titleText = findViewById(R.id.tv_downloading);
            progressBar = findViewById(com.beizi.fusion.R.id.progress_bar);
            progressText = findViewById(R.id.tv_progress);
            backgroundView = findViewById(R.id.tv_background);
            backgroundView.setVisibility(forceMode ? View.GONE : View.VISIBLE);
            backgroundView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    backgroundDownload = true;
                    dismiss();
                }
            });
            cancelView = findViewById(R.id.tv_cancel);
            cancelView.setVisibility(forceMode ? View.GONE : View.VISIBLE);
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updater.cancelDownload();
                    dismiss();
                }
            });
        }

        public void setProgress(int progress) {
            // The views exist only after onCreate, which runs on the first show(); until then,
            // calls are ignored.
            if (progressBar != null && progressText != null) {
                progressBar.setProgress(progress);

                progressText.setText(progress + "%");
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(forceMode ? R.layout.custom_force_update_dialog : R.layout.custom_update_dialog);
            getWindow().getAttributes().gravity = Gravity.CENTER;
            initViews();
        }

        @Override
        public void show() {
            // Width can only be set after super.show has created the window. A non-forced dialog
            // takes 80% of the display width, for example 864 pixels on a 1080-pixel display. This
            // reads the static activity, so showUpdateDialog must have set it.
            super.show();
            if (!forceMode) {
                Display d = activity.getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams p = getWindow().getAttributes();
                p.width = (int) (d.getWidth() * 0.8);
                getWindow().setAttributes(p);
            }
        }
    }

    public static void setUpdateFlag(boolean flag) {
    }

}
