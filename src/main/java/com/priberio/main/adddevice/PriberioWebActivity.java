/*
 * Hosts the add-device web page. JS requests go to AddDeviceJsHandler, and this activity serves as
 * its AddDeviceView: it shows the barcode scanner, dialogs and new pages, and passes messages back
 * into the web view. onCreate registers the network listener and a local broadcast receiver, and
 * onDestroy removes both and releases the handler. Activity results and network changes are passed
 * to the handler, which hands them on to the current presenter.
 */
package com.priberio.main.adddevice;

import app.util.NetworkMonitor;
import app.util.ScreenUtils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import app.util2.TimeUtils;
import app.util2.WebPageIntents;
import app.web.JsonMessage;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.priberio.common.base.BaseH5Activity;
import com.priberio.common.h5.webview.JSCLBridgeWebView;
import com.priberio.devicecomponents.CameraManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.dramevex.easelifeEn.R;

import callback.ResponseCallback;

import device.provision.DeviceAddManager;

import app.ui.DialogUtils;

import contract.AddDeviceView;

import java.util.List;

import org.json.JSONObject;

@Route(path = "/main/PriberioWebActivity")
public class PriberioWebActivity  extends BaseH5Activity implements AddDeviceView, NetworkMonitor.NetworkStatusListener {
    /**
     * Assigned in onPostCreate, so it is null until then. The network callback checks for that.
     */
    private JSCLBridgeWebView mWebView;
    /**
     * Kept from promptLocationSettings and run when location settings return with request code 10.
     */
    private ActionCallback mPermCallback;
    private AddDeviceJsHandler mDeviceJsHandler;
    private BroadcastReceiver mLocalBroadcastReceiver;
    /**
     * Set by markResumeNeeded. The next onResume clears it and shows the location-settings dialog
     * once.
     */
    private boolean mFlagForReturn;
    /**
     * Starts from the ".src" extra and can be replaced through setOperationSrcId.
     */
    private String mAddHubSrcId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TimeUtils.prepareActivity(this);
        this.getWindow().setFormat(-3);
        this.getIntent().getBooleanExtra(".IS_CAMERA_CHANGE_WIFI", false);
        mAddHubSrcId = getIntent().getStringExtra(".src");
        NetworkMonitor.addListener(this);
        this.mLocalBroadcastReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                // Both broadcasts tell the page to refresh its service state with a
                // "needUpdateService" message with code "0".
                if (".CancelRelationPackage".equalsIgnoreCase(intent.getAction())
                        || ".PurchaseSuccess".equalsIgnoreCase(intent.getAction())) {
                    JsonMessage jsonMessage = JsonMessage.create("needUpdateService");
                    jsonMessage.put("code", "0");
                    PriberioWebActivity.this.mWebView.sendMessage(jsonMessage.toJsonString());
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(".PurchaseSuccess");
        filter.addAction(".CancelRelationPackage");
        LocalBroadcastManager.getInstance(this).registerReceiver(this.mLocalBroadcastReceiver, filter);
        this.mDeviceJsHandler = new AddDeviceJsHandler(this, this);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mWebView = this.findViewById(R.id.js_webview_bwv_content);
    }

    /**
     * The base class sees each request first, but its result is ignored. The handler's answer is
     * what is returned.
     */
    @Override
    protected boolean onJsRequest(JSONObject jsonObject, ResponseCallback
            responseCallback) {
        super.onJsRequest(jsonObject, responseCallback);
        return mDeviceJsHandler.handleJsAction(jsonObject, responseCallback);
    }

    private void showExitWarning() {
        DialogUtils.showTitledDialog(this, getString(R.string.common_uh_oh),
                getString(R.string.add_camera_exit_warning),
                getString(R.string.common_btn_ok),
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        // Confirming the exit stops manual adding before the page closes.
                        DeviceAddManager.getInstance().stopManual();
                        dialog.dismiss();
                        finish();
                    }
                }, getString(R.string.common_btn_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Every close, including closePage and the exit warning, passes through here. It sets an OK
     * result and notifies CameraManager of a server-side device change before finishing.
     */
    @Override
    public void finish() {
        setResult(Activity.RESULT_OK, new
                Intent(".ResultActionPriberioService"));
        CameraManager.getInstance().notifyDeviceChange(CameraManager.ChangeType.TYPE_SERVER, "", 0L);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mDeviceJsHandler != null) {
            mDeviceJsHandler.handleActivityResult(requestCode, resultCode, data);
        }

        // Request 10 is the location-settings screen. The handler's synthetic "currentWIFI" action
        // runs first, then the stored callback.
        if (10 == requestCode) {
            if (null != mPermCallback) {
                mPermCallback.proceed();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mFlagForReturn) {
            mFlagForReturn = false;
            showLocationSettingsDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.mLocalBroadcastReceiver);
        NetworkMonitor.removeListener(this);
        mDeviceJsHandler.release();
    }

    @Override
    public String getOperationSrcId() {
        return mAddHubSrcId;
    }

    @Override
    public void sendToWebView(String data) {
        // Presenters reply from network threads; the page's bridge only takes the main thread.
        runOnUiThread(() -> mWebView.sendMessage(data));
    }

    @Override
    public void promptLocationSettings(ActionCallback permCallback) {
        mPermCallback = permCallback;
        showLocationSettingsDialog();
    }

    @Override
    public void startScanner(boolean flashlightOpen, double ratio) {
        final DecoratedBarcodeView scanView = findViewById(R.id.dbv_scan);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                scanView.getLayoutParams();
        // The scanner's top edge is set as a fraction of the screen height. For example, a
        // 2000-pixel screen and a ratio of 0.3 give a 600-pixel top margin.
        params.topMargin = (int) (ScreenUtils.getScreenHeight(this) * ratio);
        scanView.setLayoutParams(params);
        scanView.setStatusText("");
        scanView.setVisibility(View.VISIBLE);
        scanView.resume();

        // decodeSingle takes one result, passes its text to the handler for the presenter, and
        // then pauses and hides the view.
        scanView.decodeSingle(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                mDeviceJsHandler.notifyDeviceSelected(result.toString());
                scanView.pause();
                scanView.setVisibility(View.GONE);
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> list) {
                BarcodeCallback.super.possibleResultPoints(list);
            }
        });

    }

    @Override
    public void closePage() {
        this.finish();
    }

    @Override
    public void showCancelAlert() {
        showExitWarning();
    }

    @Override
    public boolean openActivity(String webFmToUrl, String webFmData,
                                String title) {
        // Opens a themed web page with the given URL, data and title. It always reports success.
        startActivity(WebPageIntents.buildThemedWebIntent(this, webFmToUrl, null,
                webFmData).putExtra("..title", title));
        return true;
    }

    @Override
    public void stopScanner() {
        DecoratedBarcodeView scanView = findViewById(R.id.dbv_scan);
        scanView.pause();
        scanView.setVisibility(View.GONE);
    }

    @Override
    public void setOperationSrcId(String addHubSrcId) {
        mAddHubSrcId = addHubSrcId;
    }

    private void showLocationSettingsDialog() {
        DialogUtils.showDialog(PriberioWebActivity.this,
                getString(R.string.location_open_tip),
                getString(R.string.common_btn_ok),
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        try {
                            // Request code 10 ties the return to onActivityResult. A failure to
                            // start the settings screen is only printed, and Cancel has no
                            // listener.
                            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                                    10);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, getString(R.string.common_btn_cancel), null);
    }

    @Override
    public void markResumeNeeded() {
        mFlagForReturn = true;
    }

    @Override
    public void onNetworkStatusChanged(boolean isNetworkAvailable) {
        if (mDeviceJsHandler != null) {
            mDeviceJsHandler.onNetworkChanged(isNetworkAvailable);
        }

        // When the network comes back while the web view shows its error page, the page reloads
        // after 1000 ms.
        if (isNetworkAvailable && mWebView != null && mWebView.isErrorPage()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    reloadPage();
                }
            }, 1000);
        }
    }
}
