/*
 * Connects the AP link library and the stored AP camera records to one Callback. As a
 * ContentObserver on CameraApProvider.baseUri, it reloads all stored records on each reported
 * change and passes them to onDevicesLoaded. Link events arrive through the
 * VIoTApDeviceReceiveListener methods and become onDeviceReady or onError. Callers pair
 * registerObserver with unregisterObserver and call release when the link manager is no longer
 * needed.
 */
package ap.pairing

import android.content.Context
import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import app.search.CameraSearchResult
import camera.apinfo.CameraApInfoRepository
import com.priberio.common.db.CameraApProvider
import com.priberio.devicecomponents.CameraDevice
import com.priberio.devicecomponents.CameraManager
import com.bradevio.clsdk.session.CLSessionRouter
import com.v2.nhe.CLXDeviceSession
import com.v2.nhe.ap.VIoTApLinkManager
import com.v2.nhe.ap.model.VIoTSearchInfo
import com.v2.nhe.ap.protocol.IVIoTApLinkManager
import com.v2.nhe.ap.protocol.VIoTApDeviceReceiveListener
import com.v2.nhe.common.utils.ThreadManager
import com.v2.nhe.model.CameraInfo

/**
 * The main-looper Handler makes onChange, and so the onDevicesLoaded it triggers, run on the main
 * thread.
 */
class ApDeviceMonitor(
    private val context: Context,
    private val callback: Callback
) : ContentObserver(
    Handler(Looper.getMainLooper())
), VIoTApDeviceReceiveListener {
    private val apLinkManager: IVIoTApLinkManager

    init {
        apLinkManager = VIoTApLinkManager()
        apLinkManager.setApDeviceReceiveListener(this)
    }

    interface Callback {
        fun onDevicesLoaded(list: MutableList<CameraSearchResult?>)
        fun onDeviceReady(cameraInfo: CameraDevice)
        fun onError(code: Int)
    }

    override fun onApDeviceInitComplete(clCameraInfo: CameraInfo) {
        // The source id is used both as the device id and as the mac for the record lookup; with
        // no stored record the name becomes empty. The device is added to CameraManager before
        // onDeviceReady, so the callback can already find it there.
        val cameraInfo = CameraDevice(clCameraInfo.getSrcId())
        val mac = clCameraInfo.getSrcId()
        val searchResult = CameraApInfoRepository
            .queryByMac(context.getContentResolver(), mac)
        cameraInfo.parse(clCameraInfo)
        cameraInfo.setName(searchResult?.name ?: "")
        CameraManager.getInstance().addDevice(cameraInfo)
        callback.onDeviceReady(cameraInfo)
    }

    fun connectToDevice(info: CameraSearchResult) {
        apLinkManager.connectApDevice(info, info.nickname, true)
    }

    fun removeDevice(mac: String) {
        val info =
            CameraApInfoRepository.queryByMac(context.getContentResolver(), mac)
        // The reset and disconnect run on a ThreadManager worker only when a record exists. The
        // record is deleted right away on the calling thread, without waiting for the reset.
        if (info != null) {
            val device = CLXDeviceSession(info.toDevice())
            ThreadManager.getInstance().execute(Runnable {
                device.getCmdSession().resetDevice(mac)
                CLSessionRouter.getInstance().disconnectApIm()
            })
        }
        CameraApInfoRepository
            .deleteByMac(context.getApplicationContext().getContentResolver(), mac)
    }

    fun release() {
        apLinkManager.release()
    }

    fun loadDevices() {
        val infoList = CameraApInfoRepository
            .queryAll(context.getApplicationContext().getContentResolver())
        callback.onDevicesLoaded(infoList.toMutableList<CameraSearchResult?>())
    }

    fun registerObserver() {
        // notifyForDescendants is false, so changes reported on child URIs of baseUri do not reach
        // onChange.
        context.getApplicationContext().getContentResolver()
            .registerContentObserver(CameraApProvider.baseUri, false, this)
    }

    fun unregisterObserver() {
        context.getApplicationContext().getContentResolver().unregisterContentObserver(this)
    }

    override fun onChange(selfChange: Boolean) {
        super.onChange(selfChange)
        loadDevices()
    }

    override fun onErrorInfo(code: Int, mac: String?) {
        callback.onError(code)
    }

    override fun onDisconnectFromApDevice(mac: String?) {
        // A disconnect becomes error code -1, which ApPairingPresenter shows as a failed
        // connection.
        callback.onError(-1)
    }

    override fun onSearchResult(camera: VIoTSearchInfo?) {
    }

    override fun onConnectToApDevice(camera: VIoTSearchInfo?, mac: String?) {
    }


}
