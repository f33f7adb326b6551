/*
 * Serves the add-device web page's JS actions. handleJsAction stores the latest callback and
 * activity, offers the request to the current presenter first, and then switches on the "activity"
 * name. The presenter is created on "addDeviceWays" and later add, setting, scan and bind results
 * go to it. The location, Wi-Fi scan and Wi-Fi connect actions run through permission requests and
 * dialogs. Their answers come back later through listener objects that call sendOk or sendWifiList
 * on this handler, or through handleActivityResult when a settings screen returns. Those listeners
 * also read and write flags in the shared "GeneralInfo" preferences.
 */
package com.priberio.main.adddevice;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dramevex.easelifeEn.R;

import add.presenter.AddTypePresenterFactory;

import app.permission.PermissionListener2;
import app.permission.PermissionManager;
import app.secure.EncryptPreference;
import app.util2.PermissionUtils;
import app.util2.TimeUtils;
import app.web.JsonMessage;

import callback.ResponseCallback;

import device.provision.DeviceAddManager;

import app.ui.DialogUtils;

import contract.AddDevicePresenter;
import contract.AddDeviceView;

import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddDeviceJsHandler {
    /**
     * Latest callback and activity from the page. They are kept so a return from the app-details
     * screen (request 11) can still answer the last action.
     */
    private ResponseCallback jsCallback;
    Context context;
    private AddDeviceView view;
    private AddDevicePresenter presenter;
    private WifiConnector wifiConnector;
    /**
     * The checker from the most recent checkNetworkStatus. Each new check replaces it, so
     * stopCheckNetworkStatus cancels only the latest one.
     */
    private NetworkStatusChecker wifiScanner;
    private String pendingActivity;
    /**
     * Shared with LocationPermissionClickListener and PermissionResultCallback, which read and
     * write the permission flags stored here.
     */
    EncryptPreference prefs;
    /**
     * Kept per handler instance and never saved. Once the non-AP rationale has been shown, later
     * non-AP location checks reply OK without asking again.
     */
    private boolean rationaleShown;

    /**
     * The context must be an Activity, because it is cast for the permission checks and
     * startActivityForResult.
     */
    public AddDeviceJsHandler(Context context, AddDeviceView view) {
        this.context = context;
        this.view = view;
        prefs = EncryptPreference.getInstance(context, "GeneralInfo");

        // With both location permissions already granted, the "alwaysNotRequestPermission" flag is
        // reset. PermissionResultCallback's next denial then starts again with an OK reply instead
        // of opening settings.
        if (PermissionUtils.checkPermissions((Activity) context,
                new String[]{
                        android.Manifest.permission.ACCESS_COARSE_LOCATION,
                        android.Manifest.permission.ACCESS_FINE_LOCATION
                })) {
            prefs.putBoolean("alwaysNotRequestPermission", false).save();
        }
    }

    /**
     * Sets the flag that shouldShowRationale reads. isPermanentlyDenied depends on it.
     */
    final void setRationaleShown(boolean value) {
        prefs.putBoolean(".ShouldShowRequestPermission", value).save();
    }

    /**
     * The message takes the app name twice. Continue opens app details with request code 11, and
     * handleActivityResult re-checks permissions when that screen returns.
     */
    private void showLocationPermissionDialog(ResponseCallback callback, String activity) {
        DialogUtils.showDialog(context, String.format(Locale.getDefault(),
                        context.getString(R.string.location_permission_detail),
                        TimeUtils.getAppName(context),
                        TimeUtils.getAppName(context)),
                context.getString(R.string.common_btn_continue),
                (dialog, which) -> openSettingsFromDialog(dialog, which),
                context.getString(R.string.common_cancel),
                (dialog, which) -> dismissDialog(dialog, which));
    }

    /**
     * Continue hands off to LocationPermissionClickListener, which requests the permissions and
     * answers the page from its result. Cancel only dismisses the dialog, so the page gets no
     * reply.
     */
    private void showLocationPermissionRationale(ResponseCallback callback, String activity, boolean markRationale) {
        DialogUtils.showDialog(context,
                String.format(Locale.getDefault(),
                        context.getString(R.string.location_permission),
                        TimeUtils.getAppName(context)),
                context.getString(R.string.common_btn_continue),
                new LocationPermissionClickListener(this, markRationale, callback, activity),
                context.getString(R.string.common_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * NEW_TASK lets this start from any context. On API 9 and above it opens the details screen
     * for the fixed package name.
     */
    final void openAppSettings(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package",
                    "com.dramevex.easelifeEn", null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings",
                    "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName",
                    "com.dramevex.easelifeEn");
        }
        context.startActivity(intent);
    }

    private boolean shouldShowRationale() {
        return prefs.getBoolean(".ShouldShowRequestPermission", false);
    }

    /**
     * Created lazily and kept. connectAp and ScanPermissionCallback both set their own listener on
     * this one instance.
     */
    final WifiConnector getWifiConnector() {
        if (wifiConnector == null) {
            wifiConnector = new WifiConnector(context);
        }
        return wifiConnector;
    }

    /**
     * Reads the scan results the system already holds and starts no scan. The reply is a message
     * built from the activity with code "0" and data {"ssidList": [...]}.
     */
    final void sendWifiList(ResponseCallback callback, String activity) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService
                (Context.WIFI_SERVICE);
        List<ScanResult> results = wifiManager.getScanResults();

        JSONArray array = new JSONArray();
        for (ScanResult r : results) {
            // On API 19 and above each SSID is percent-encoded twice, otherwise once. For example,
            // a space becomes "%20" after one pass and "%2520" after two.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                array.put(Uri.encode(Uri.encode(r.SSID)));
            } else {
                array.put(Uri.encode(r.SSID));
            }
        }

        JsonMessage message = JsonMessage.create(activity);
        message.put("code", "0");
        JSONObject data = new JSONObject();
        try {
            data.put("ssidList", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        message.put("data", data);

        callback.onCallBack(message.toJsonString());
    }

    final void sendOk(ResponseCallback callback, String activity) {
        JsonMessage message = JsonMessage.create(activity);
        message.put("code", "0");
        callback.onCallBack(message.toJsonString());
    }

    /**
     * Request code 11 ties the return to the permission re-check in handleActivityResult.
     */
    private void openAppDetailsForResult() {
        Uri uri = Uri.parse("package:" + context.getPackageName());
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
        ((Activity) context).startActivityForResult(intent, 11);
    }

    private void openSettingsFromDialog(DialogInterface dialog, int which) {
        openAppDetailsForResult();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * The stored flag is set once the user has tapped Continue on an AP rationale. After that,
     * Android answers false to the rationale query when the user chose not to be asked again.
     * Checking the flag first keeps the first-ever request, where Android also answers false, from
     * counting as a permanent denial.
     */
    private boolean isPermanentlyDenied() {
        return shouldShowRationale() &&
                !ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                        Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Asks for the location permissions and CHANGE_WIFI_STATE. ScanPermissionCallback then either
     * scans or replies with the current list.
     */
    private void requestLocationThenRun(ResponseCallback callback, String activity) {
        PermissionManager.getInstance().addListener(new ScanPermissionCallback(this, callback, activity)).
                startPermissionActivity(context,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.CHANGE_WIFI_STATE);
    }

    /**
     * Passes a scanned code string from the activity's barcode view to the presenter.
     */
    public void notifyDeviceSelected(String payload) {
        presenter.onScanResult(payload);
    }

    /**
     * Returns true only when the presenter handled the action itself. Every branch below returns
     * false, even when it replies later.
     */
    public boolean handleJsAction(JSONObject json, ResponseCallback callback) {
        if (json != null) {
            String activity = json.optString("activity");
            // These are stored before dispatch, so they always reflect the newest request even if
            // the presenter consumes it.
            jsCallback = callback;
            pendingActivity = activity;

            if (presenter != null && presenter.handleAction(callback, json)) {
                return true;
            }
            if (activity.equalsIgnoreCase("addDeviceStart")) {
                DeviceAddManager.getInstance().prepare(DeviceAddManager.AddType.TYPE_QR);
            } else if (activity.equalsIgnoreCase("addDeviceWays")) {
                int addType = json.optInt("addWayCode");
                int productCode = json.optInt("deviceTypeCode");
                // Replaces any earlier presenter with one built from the chosen add method and
                // device type, and attaches the page view to it.
                presenter = AddTypePresenterFactory.createPresenter(this.context, addType, productCode);
                presenter.attachView(view);

            } else if (activity.equalsIgnoreCase("userCancel")) {
                view.closePage();
            } else if (activity.equalsIgnoreCase("addDeviceByScan")
                    || activity.equalsIgnoreCase("addDeviceByRadio")
                    || activity.equalsIgnoreCase("addDeviceByWire")
                    || activity.equalsIgnoreCase("addDeviceByApLink")
                    || activity.equalsIgnoreCase("addDeviceByNetwork4G")) {
                // These branches and the setting and bind ones call the presenter set up by an
                // earlier addDeviceWays action.
                int deviceTypeCode = json.optInt("deviceTypeCode");
                presenter.startAdd(callback, activity, deviceTypeCode, json);

            } else if (activity.equalsIgnoreCase("fishEyeSetting")
                    || activity.equalsIgnoreCase("setDeviceName")) {
                presenter.handleSetting(callback, json);
            } else if (activity.equalsIgnoreCase("addDeviceCancelConfirm")) {
                view.showCancelAlert();
            } else if (activity.equalsIgnoreCase("checkNetworkStatus")) {
                // With coarse location already granted, the check starts at once. Otherwise it
                // starts only after the user grants the permission, and a denial sends the page no
                // reply.
                if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    wifiScanner = new NetworkStatusChecker(context);
                    wifiScanner.checkNetworkStatus(new NetworkStatusChecker.StatusCallback() {
                        public void onCallBack(String data) {
                            callback.onCallBack(data);
                        }
                    });
                } else {
                    PermissionManager.getInstance().addListener(new PermissionListener2() {
                        public void onPermissionResult(String permission, boolean granted,
                                                       boolean doNotAskAgain) {
                            if (granted) {
                                wifiScanner = new NetworkStatusChecker(context);
                                wifiScanner.checkNetworkStatus
                                        (new NetworkStatusChecker.StatusCallback() {
                                            public void onCallBack(String data) {
                                                callback.onCallBack(data);
                                            }
                                        });
                            }

                            // The listener removes itself after its first result, so it fires only
                            // once.
                            PermissionManager.getInstance().removeListener(this);
                        }
                    }).startPermissionActivity(context, Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION);
                }
            } else if (activity.equalsIgnoreCase("stopCheckNetworkStatus")) {
                if (wifiScanner != null) {
                    wifiScanner.cancelCheck();
                }
            } else if (activity.equalsIgnoreCase("getDevicesByApLink")) {
                // With location services off, the user is first sent to the settings prompt. The
                // scan request runs only when the activity calls proceed after returning.
                if (!TimeUtils.isLocationEnabled()) {
                    view.promptLocationSettings(new AddDeviceView.ActionCallback() {
                        @Override
                        public void proceed() {
                            requestLocationThenRun(callback, activity);
                        }
                    });

                } else {
                    requestLocationThenRun(callback, activity);
                }
            } else if (activity.equalsIgnoreCase("connectAp")) {
                String ssid = json.optString("ssid");
                getWifiConnector().setListener(new WifiConnector.ConnectCallback() {
                    @Override
                    public void onScanFailed() {
                    }

                    @Override
                    public void onResult(boolean isConnected) {
                        JsonMessage message = JsonMessage.create(activity);
                        message.put("code", isConnected ? "0" : "-1");
                        callback.onCallBack(message.toJsonString());
                        Log.i("WifiConnectUtil", "send2H5:" + message.toJsonString());
                    }
                });
                // Joins the named network as an open network with no password. The page gets code
                // "0" when connected and "-1" otherwise.
                getWifiConnector().connect(ssid, null, WifiConnector.WifiCipherType.WIFICIPHER_NOPASS);
            } else if (activity.equalsIgnoreCase("haveBindService")) {
                String status = json.optString("data");
                String tid = json.optString("deviceId");
                if (!TextUtils.isEmpty(status)) {
                    // A "data" value of 1 means the device has a bound service, and any other
                    // number means it has none.
                    boolean hasService = Integer.parseInt(status) == 1;
                    presenter.onBindServiceResult(hasService, tid);
                }
            } else if (activity.equalsIgnoreCase("checkLocationStatus")) {
                String isAP = json.optString("isAP");
                // For isAP "1" there are three cases. With permissions granted the reply is OK. If
                // they are permanently denied, a dialog leads to app settings. Otherwise the
                // rationale is shown with markRationale true, so a later refusal can be detected
                // as permanent.
                if (isAP.equalsIgnoreCase("1")) {
                    if (PermissionUtils.checkPermissions((Activity) context,
                            new String[]{
                                    Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.ACCESS_FINE_LOCATION})) {
                        sendOk(callback, activity);
                    } else if (isPermanentlyDenied()) {
                        showLocationPermissionDialog(callback, activity);
                    } else {
                        showLocationPermissionRationale(callback, activity, true);
                    }
                } else if (isAP.equalsIgnoreCase("0")) {
                    // The non-AP flow asks at most once per handler. After the rationale has been
                    // shown, or when permissions are granted, it replies OK.
                    if (rationaleShown || PermissionUtils.checkPermissions((Activity) context,
                            new String[]{
                                    Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.ACCESS_FINE_LOCATION})) {
                        sendOk(callback, activity);
                    } else {
                        showLocationPermissionRationale(callback, activity, false);
                        rationaleShown = true;
                        prefs.putBoolean(".ShowPermissionDialog", false).save();
                    }
                }
            }
        }

        return false;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 10 comes from the location-settings dialog. It is passed on as a synthetic
        // "currentWIFI" action with no callback.
        if (requestCode == 10) {
            JSONObject json = new JSONObject();
            try {
                json.putOpt("activity", "currentWIFI");
                if (presenter != null) {
                    presenter.handleAction(null, json);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 11) {
            // Request 11 comes from app details. The last pending action is answered only if all
            // three permissions are now granted.
            if (PermissionUtils.checkPermissions((Activity) context, new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CHANGE_WIFI_STATE
            }) && jsCallback != null) {
                if (!TextUtils.isEmpty(pendingActivity)) {
                    sendOk(jsCallback, pendingActivity);
                }
            }
        }
    }

    public void release() {
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    public void onNetworkChanged(boolean isNetworkAvailable) {
        if (presenter != null) {
            presenter.onNetworkStatusChanged(isNetworkAvailable);
        }
    }
}
