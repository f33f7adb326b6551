/*
 * Drives the AP pairing screen. It owns an ApDeviceMonitor, turns view actions into monitor calls
 * and turns monitor callbacks into view updates, with a loading state shown while work is pending.
 */
package ap.pairing

import android.content.Context
import app.search.CameraSearchResult
import app.util.NetworkMonitor
import app.util.WebNavigator
import com.priberio.devicecomponents.CameraDevice
import com.dramevex.easelifeEn.R

class ApPairingPresenter(private val context: Context, private val view: PairingView) :
    PairingPresenter, ApDeviceMonitor.Callback {
    private val monitor: ApDeviceMonitor

    init {
        monitor = ApDeviceMonitor(context, this)
    }

    override fun start() {
        view.showLoading("")
        monitor.loadDevices()
    }


    override fun connect(info: CameraSearchResult) {
        view.showLoading(context.getString(R.string.connecting))
        val connectionInfo = NetworkMonitor.getWifiInfo(context)
        // getSSID wraps most names in quotes, so the quotes are stripped before comparing:
        // "Cam_AP" becomes Cam_AP and must equal info.ssid exactly.
        val isConnected = (connectionInfo != null
                && connectionInfo.getSSID().replace("\"", "") == info.ssid)
        if (isConnected) {
            monitor.connectToDevice(info)
        } else {
            view.hideLoading()
            view.promptForWifi(info.mac, info.ssid)
        }
    }

    override fun openWifiSettings() {
        WebNavigator.openApLinkPlay()
    }

    override fun stopMonitoring() {
        monitor.unregisterObserver()
    }


    override fun destroy() {
        monitor.release()
    }


    override fun removeDevice(mac: String) {
        // Nothing here hides this loading state; it ends only when a later callback arrives, such
        // as onDevicesLoaded from the registered observer.
        view.showLoading("")
        monitor.removeDevice(mac)
    }

    override fun startMonitoring() {
        monitor.registerObserver()
    }

    override fun onError(code: Int) {
        view.hideLoading()
        // Only -5 shows the wrong-password message; every other code, including -1 from a
        // disconnect, shows a generic failure.
        if (code == -5) {
            view.showWrongPassword()
        } else {
            view.showConnectFailed()
        }
    }

    override fun onDeviceReady(cameraInfo: CameraDevice) {
        view.hideLoading()
        view.showCameraAdded(cameraInfo)
    }

    override fun onDevicesLoaded(mutableList: MutableList<CameraSearchResult?>) {
        view.hideLoading()
        if (mutableList.isEmpty()) {
            view.showEmptyState()
        } else {
            view.showApDevices(mutableList)
        }
    }
}
