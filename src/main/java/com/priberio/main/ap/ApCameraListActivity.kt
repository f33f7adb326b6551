/*
 * Lists hotspot cameras for pairing, with the actual work handed to a presenter. The presenter
 * calls back through the PairingView methods below to show the device list, the empty state,
 * loading dialogs and error prompts, a Wi-Fi web dialog, or to open live view. Tapping a row first
 * asks for location permission and connects only once it is granted. A local ".closeApPage"
 * broadcast closes the page. Presenter monitoring starts and stops together with that receiver,
 * and onDestroy tears everything down.
 */
package com.priberio.main.ap

import android.Manifest
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.priberio.common.h5.webview.JSCLBridgeWebView
import com.priberio.devicecomponents.CameraManager
import com.dramevex.easelifeEn.R

import app.device2.DeviceBaseActivity
import app.renbetor.H5Protocol
import app.permission.PermissionListener2
import app.permission.PermissionManager
import app.search.CameraSearchResult
import app.util.LiveNavigator
import app.util.ScreenUtils
import app.util.WebNavigator
import ap.pairing.ApCameraListAdapter
import ap.pairing.ApPairingPresenter
import ap.pairing.PairingPresenter
import ap.pairing.PairingView
import com.priberio.main.widget.CalendarPickerDialog
import com.priberio.devicecomponents.CameraDevice
import adapter.AlbumAdapter
import app.ui.DialogUtils
import kotlin.math.roundToInt

/**
 * @description: 热点摄像头配对列表页面
 **/
@Route(path = "/main/cameraListActivity")
class ApCameraListActivity : DeviceBaseActivity(), PairingView {

    private var receiver: BroadcastReceiver? = null
    private var adapter: ApCameraListAdapter? = null
    /**
     * Created with the activity object, before onCreate, and lives until presenter.destroy() in
     * onDestroy.
     */
    private val presenter: PairingPresenter = ApPairingPresenter(this, this)
    /**
     * Holds at most one loading dialog, because showLoading dismisses the previous one before
     * creating a new one.
     */
    private var loadingDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The receiver and presenter monitoring are registered before the layout exists, so a
        // close broadcast can finish the page at any point after this.
        registerCloseReceiver()
        setContentView(R.layout.activity_ap_camera_list)
        initViews()
        // Runs after initViews so that callbacks such as showApDevices find a non-null adapter;
        // earlier, the adapter? calls would drop the data silently.
        presenter.start()
    }

    private fun initViews() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.iv_add_device).setOnClickListener { presenter.openWifiSettings() }

        adapter = ApCameraListAdapter(this)
        adapter?.setItemClickListener(object : ApCameraListAdapter.ItemClickListener {
            // Selecting a device's MAC opens the remove-device sheet instead of connecting.
            override fun onMacSelected(srcId: String) {
                showRemoveDeviceDialog(srcId)
            }
        })
        adapter?.setOnItemClickListener(object :
            AlbumAdapter.ItemClickListener<CameraSearchResult> {
            override fun onItemClick(holder: RecyclerView.ViewHolder?, position: Int, item: CameraSearchResult?) {
                // A new listener is added on each tap. It connects only when a coarse or fine
                // location result is reported granted, and it removes itself after its first
                // callback, whatever that result was.
                PermissionManager.getInstance().addListener(object : PermissionListener2 {
                    override fun onPermissionResult(permission: String?, granted: Boolean, alwaysDenied: Boolean) {
                        if ((permission == Manifest.permission.ACCESS_COARSE_LOCATION
                                        || permission == Manifest.permission.ACCESS_FINE_LOCATION) && granted) {
                            item?.let { presenter.connect(it) }
                        }
                        PermissionManager.getInstance().removeListener(this)
                    }
                })
                        .startPermissionActivity(this@ApCameraListActivity, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
            }

            override fun onItemLongClick(holder: RecyclerView.ViewHolder?, position: Int, item: CameraSearchResult?) {}
        })
        findViewById<RecyclerView>(R.id.rv_ap_camera_list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_ap_camera_list).adapter = adapter
    }

    private fun registerCloseReceiver() {
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // The action is matched exactly; a null action does not match, so it is ignored.
                if (intent != null && intent.action.equals(".closeApPage")) {
                    finish()
                }
            }
        }

        var filter = IntentFilter()
        filter.addAction(".closeApPage")

        receiver?.let { LocalBroadcastManager.getInstance(this).registerReceiver(it, filter) }

        // Paired with stopMonitoring in unregisterCloseReceiver, so monitoring lasts exactly as
        // long as the receiver.
        presenter.startMonitoring()
    }

    private fun showRemoveDeviceDialog(srcId: String) {
        // The sheet closes itself via tv_cancel. Tapping tv_remove_device opens a second confirm
        // dialog and dismisses the sheet at once, so removeDevice runs only from that dialog's OK
        // button.
        val dialog = CalendarPickerDialog(this, R.layout.dialog_remove_ap_device, intArrayOf(R.id.tv_cancel))
        dialog.show()
        dialog.findViewById<TextView>(R.id.tv_remove_device)?.setOnClickListener {
            DialogUtils.showConfirmDialog(this,getString(R.string.remove_all_device_data)+"\n"+getString(R.string.confirm_remove_all_device_data),
                    getString(R.string.common_btn_ok), { dialog, _ ->
                presenter.removeDevice(srcId)
                dialog.dismiss()
            }, getString(R.string.common_btn_cancel), { dialog, _ ->
                dialog.dismiss()
            })
            dialog.dismiss()
        }
    }

    private fun unregisterCloseReceiver() {
        receiver?.let { LocalBroadcastManager.getInstance(this).unregisterReceiver(it) }
        presenter.stopMonitoring()
    }

    override fun showCameraAdded(cameraInfo: CameraDevice) {
        LiveNavigator.getInstance().openLiveView(this, cameraInfo)
    }

    override fun showConnectFailed() {
        // A dialog shown on a finishing activity can fail with a bad window token, so the prompt
        // is skipped then.
        if (!isFinishing) {
            DialogUtils.showConfirmDialog(this,
                    getString(R.string.check_device_network), getString(R.string.common_btn_ok), { dialog, _ ->
                dialog.dismiss()
            }, getString(R.string.common_btn_cancel), { dialog, _ ->
                dialog.dismiss()
            })
        }
    }

    override fun showWrongPassword() {
        if (!isFinishing) {
            DialogUtils.showConfirmDialog(this,
                    getString(R.string.device_password_error_reconnect), getString(R.string.reconnect), { dialog, _ ->
                presenter.openWifiSettings()
                dialog.dismiss()
            }, getString(R.string.common_btn_cancel), { dialog, _ ->
                dialog.dismiss()
            })
        }
    }

    override fun promptForWifi(srcId: String?, ssid: String?) {
        if (!isFinishing) {
            val dialog = Dialog(this)
            val webView = JSCLBridgeWebView(this)
            // The page signals completion through the JS bridge. Only a decoded request with
            // action "message" and activity "closePage" dismisses the dialog, and since the dialog
            // is not cancelable, that is the only close path here.
            webView.setDefaultHandler { message, function ->
                if (message != null){
                    val request = H5Protocol.decodeRequest(message)
                    if(request.action == "message"){
                        val jsonObject = request.info
                        if(jsonObject.optString("activity") == "closePage"){
                            dialog.dismiss()
                        }
                    }
                }
            }
            webView.loadUrl(WebNavigator.buildApLinkUrl(srcId, ssid))
            // The dialog is 85% of the screen width and 1.35 times as tall as it is wide. For a
            // 1080 px screen, 918 px times 1.35 is 1239.3, rounded to 1239 px high.
            val screenWidth: Int = (ScreenUtils.getScreenWidth(this) * 0.85).roundToInt()
            val screenHeight: Int = (screenWidth * 1.35).roundToInt()
            dialog.setContentView(webView, ViewGroup.LayoutParams(screenWidth, screenHeight))
            dialog.setCancelable(false)
            dialog.create()
            dialog.show()
        }
    }

    override fun showApDevices(deviceApInfo: MutableList<CameraSearchResult?>?) {
        findViewById<RecyclerView>(R.id.rv_ap_camera_list).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.cl_empty).visibility = View.GONE
        // The whole list is redrawn after new data, as no per-row change is computed.
        adapter?.setData(deviceApInfo, true)
        adapter?.notifyDataSetChanged()
    }

    override fun showEmptyState() {
        findViewById<RecyclerView>(R.id.rv_ap_camera_list).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.cl_empty).visibility = View.VISIBLE
    }

    override fun getCurrentDeviceId(): String {
        // This list page has no single current device, so it reports an empty id.
        return ""
    }

    override fun showLoading(message: String?) {
        if (!isFinishing) {
            // Dismisses any dialog already showing, so only one loading dialog is ever visible.
            hideLoading()
            loadingDialog = DialogUtils.createMessageDialog(this, message, false)
            loadingDialog.let {
                // Returns true only for the back key, which consumes it so back cannot close the
                // dialog; other keys pass through.
                it?.setOnKeyListener { dialog, keyCode, event ->
                    keyCode == KeyEvent.KEYCODE_BACK
                }
            }
            loadingDialog.let { it?.show() }
        }
    }

    override fun hideLoading() {
        // While finishing, the dialog and the field are left alone; onDestroy dismisses the dialog
        // later.
        if (!isFinishing) {
            loadingDialog.let { it?.dismiss() }
            loadingDialog = null
        }
    }

    override fun onDestroy() {
        // The receiver is removed and monitoring stopped before the presenter is destroyed and the
        // camera manager released. Only then does super.onDestroy run.
        unregisterCloseReceiver()
        loadingDialog.let { it?.dismiss() }
        presenter.destroy()
        CameraManager.getInstance().release()
        super.onDestroy()
    }
}
