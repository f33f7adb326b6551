/*
 * Base Activity for live viewing of one camera. It resolves the camera id from saved state or the
 * launching Intent, looks the device up, and builds a device session that the PTZ helpers use on
 * IO coroutines tied to the lifecycle. The id is saved and restored under one key, so a recreated
 * Activity reopens the same camera, and on destroy the cached session for that camera may be
 * removed. Doorbell status and demolition events open a call screen once per event, tracked by id
 * and payload. The remaining helpers read device flags or network state.
 */
package app.binding

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import ap.util.DisplayUtils
import app.device2.DeviceBaseActivity
import app.events.ActionTracker
import app.util.AppLifecycleManager
import app.util.LiveNavigator
import app.util.NetworkMonitor
import app.command.CommandHub
import app.command.DeviceCommand
import com.priberio.devicecomponents.CameraDevice
import com.priberio.devicecomponents.CameraManager
import com.bradevio.clsdk.CLXPTZType
import com.bradevio.clsdk.model.CLXMsgParam
import com.bradevio.clsdk.model.CameraModel
import com.bradevio.clsdk.model.MessageDoorbellActive
import com.bradevio.clsdk.session.CLSessionRouter
import com.v2.nhe.CLXCameraCapability
import com.v2.nhe.CLXDeviceSession
import com.v2.nhe.common.CLLog
import guard.AppGuard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 实时播放 Activity 基类。
 *
 * 继承自 [DeviceBaseActivity]，封装了实时播放相关的核心功能：
 * - 设备会话管理（[CLXDeviceSession]）
 * - PTZ 云台控制（转向、长按连续、停止、重置）
 */
open class LiveAbstractPlayerActivity : DeviceBaseActivity() {
    // 当前设备会话
    lateinit var deviceSession: CLXDeviceSession

    // 当前关联的相机设备对象
    var device: CameraDevice? = null
        private set

    // 源设备 ID（从 Intent extra 或保存的状态中获取）
    var srcId = ""
        private set

    /**
     * Holds the class name of the concrete subclass, used as the log tag.
     */
    private val tag = this.javaClass.simpleName

    /**
     * 判断当前是否处于录像回放模式。
     *
     * 对于 SIM_IPC 类型的设备，会在此处强制设置为回放模式。
     *
     * @return 当前录制模式是否为回放模式
     */
    fun isRecordPlayback(): Boolean {
        // For SIM_IPC devices this writes mode 2 before the check, so calling this query changes
        // the device's mode.
        if (device?.cameraType == CameraModel.CameraType.SIM_IPC) {
            device?.setPlayRecordMode(2)
        }
        return device?.playRecordMode == 2
    }

    /**
     * 判断设备是否为私人共享模式。
     *
     * @return 设备是否处于私人共享状态
     */
    fun isPrivateShared(): Boolean {
        return device?.isPrivateShare ?: false
    }

    /**
     * 判断设备是否处于不受支持的状态（正在下载或安装中）。
     *
     * @return 设备是否正在下载或安装
     */
    fun isNotSupported(): Boolean {
        return (device?.isDownloading == true || device?.isInstalling == true)
    }

    /**
     * 判断设备是否通过 WiFi 连接。
     */
    fun isWifiAvailable(): Boolean {
        return NetworkMonitor.isWifiConnected(applicationContext)
    }

    /**
     * 执行 PTZ 云台转向操作（点击模式）。
     *
     * 以 IO 协程调用 LiveViewExt 发送 PTZ 转向指令。
     *
     * @param direction PTZ 转向方向（方向值）
     */
    fun ptzPanClick(direction: Int) {
        // deviceSession must already exist, which holds only when onCreate found the device. This
        // sends the raw device id, whereas setPtzPosition sends the id wrapped in a CLXMsgParam
        // JSON string.
        lifecycleScope.launch(Dispatchers.IO) {
            setSessionPtzPosition(
                deviceSession,
                getCurrentDeviceId(),
                CLXPTZType.CLXPTZTypeDoOnce,
                direction,
                null
            )
        }
    }

    /**
     * 执行 PTZ 云台转向操作（长按连续模式）。
     *
     * @param direction PTZ 连续转向方向
     */
    fun ptzPanLongClick(direction: Int) {
        // Pair with ptzPanStopContinuous, which sends the stop type with direction -1.
        lifecycleScope.launch(Dispatchers.IO) {
            setSessionPtzPosition(
                deviceSession,
                getCurrentDeviceId(),
                CLXPTZType.CLXPTZTypeDoContinuos,
                direction,
                null
            )
        }
    }

    /**
     * 停止 PTZ 连续转向。
     */
    fun ptzPanStopContinuous() {
        lifecycleScope.launch(Dispatchers.IO) {
            setSessionPtzPosition(
                deviceSession,
                getCurrentDeviceId(),
                CLXPTZType.CLXPTZTypeStopContinuos,
                -1,
                null
            )
        }
    }

    /**
     * 重置 PTZ 云台到初始位置。
     */
    fun ptzResetClick() {
        lifecycleScope.launch(Dispatchers.IO) {
            // Uses setPtzPositionBeforeStop with direction 0 and the one-shot type, unlike the pan
            // helpers.
            setPtzPositionBeforeStop(
                deviceSession,
                getCurrentDeviceId(),
                CLXPTZType.CLXPTZTypeDoOnce,
                0,
                null
            )
        }
    }

    /**
     * 获取设备 ID（覆写 DeviceBaseActivity 的接口）。
     *
     * @return 当前设备 ID
     */
    override fun getCurrentDeviceId(): String {
        return srcId
    }

    /**
     * 发送 Token 无效广播。
     *
     * @return 广播是否发送成功
     */
    fun sendInvalidTokenBroadcast(): Boolean {
        // LocalBroadcastManager delivers only within this process. The result is true when at
        // least one receiver matched the ".InvalidToken" action.
        return LocalBroadcastManager.getInstance(this)
            .sendBroadcast(Intent(".InvalidToken"))
    }

    /**
     * 发送通用 SDK 指令。
     *
     * @param cmd 指令类型
     * @param data 指令数据参数
     * @param cb 命令执行回调
     */
    fun sendData(
        cmd: Int,
        data: Any,
        cb: DeviceCommand.CommandCallback?
    ) {
        // Routes through CommandHub with the current source id rather than through deviceSession.
        CommandHub.sendData(getCurrentDeviceId(), cmd, data, cb)
    }

    /**
     * 设置 PTZ 云台的绝对位置。
     *
     * @param x X 轴位置
     * @param y Y 轴位置
     */
    fun setPtzPosition(x: Int, y: Int) {
        lifecycleScope.launch(Dispatchers.IO) {
            // x and y travel as a two-element array with the SetPosition type and direction -1.
            setPtzPositionBeforeStop(
                deviceSession,
                CLXMsgParam().apply { deviceId = this@LiveAbstractPlayerActivity.getCurrentDeviceId() }.convertToJsonString(),
                CLXPTZType.CLXPTZTypeSetPosition,
                -1,
                intArrayOf(x, y)
            )
        }
    }

    /**
     * 读取设备 ID 并创建设备会话，设备无效时关闭页面
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes priority over the Intent extra, so after recreation the id written by
        // onSaveInstanceState is used.
        if (savedInstanceState != null) {
            srcId = savedInstanceState.getString(".src") ?: ""
            DisplayUtils.logInfo(tag, "savedInstanceState != null mSrcId = $srcId")
        } else {
            srcId = intent?.getStringExtra(".src") ?: ""
        }
        // Both early exits return before deviceSession is assigned, which is why
        // releaseDeviceSession checks isInitialized.
        if (TextUtils.isEmpty(srcId)) {
            finish()
            return
        }
        device = CameraManager.getInstance().getDeviceById(srcId)
        if (device == null) {
            finish()
            return
        }
        System.currentTimeMillis()
        deviceSession = CLXDeviceSession(device!!)
    }

    override fun onSceneChanged(srcID: String?, jsonParam: String?) {
        super.onSceneChanged(srcID, jsonParam)
    }

    /**
     * 子类可以重写这个方法
     */
    override fun onDoorbellActive(
        srcID: String?,
        jsonParam: String?,
        messageDoorbellActive: MessageDoorbellActive?
    ) {

    }

    /**
     * 门铃事件
     */
    override fun onDoorbellEvent(
        srcID: String?,
        jsonParam: String?,
        messageDoorbellActive: MessageDoorbellActive?
    ) {

    }

    /**
     * 拆除事件，未处理过且应用在前台时打开通话页面
     */
    override fun onDoorbellDemolition(
        srcID: String?,
        jsonParam: String?,
        messageDoorbellActive: MessageDoorbellActive?
    ) {
        // recordKey only feeds the log line; the tracker itself is queried with srcID and
        // jsonParam.
        val recordKey = srcID + "_" + jsonParam
        val hasProcessed = ActionTracker.getInstance().hasRecord(srcID, jsonParam)
        CLLog.d(tag, String.format("DoorbellActive %s has been processed: %s", recordKey, hasProcessed))
        if (hasProcessed) return

        val device = CameraManager.getInstance().getDeviceById(srcID)
        // The event is recorded only when the call screen opens. An event that arrives while the
        // app is in the background, or for an unknown device, is not marked, so a repeat of it is
        // handled again.
        if (device != null && !AppLifecycleManager.getInstance().isInBackground) {
            LiveNavigator.getInstance().openOneCallActivity(this, device, "demolitions")
            ActionTracker.getInstance().addRecord(srcID, jsonParam)
        }
    }

    /**
     * 门铃按下状态
     */
    override fun onDoorbellStatus(
        srcID: String?,
        jsonParam: String?,
        messageDoorbellActive: MessageDoorbellActive?
    ) {
        //门铃活动监听
        val recordKey = srcID + "_" + jsonParam
        // Follows the same flow as onDoorbellDemolition, but opens the call screen with the
        // doorbell_active source.
        val hasProcessed = ActionTracker.getInstance().hasRecord(srcID, jsonParam)
        CLLog.d(tag, String.format("DoorbellActive %s has been processed: %s", recordKey, hasProcessed))
        if (hasProcessed) return

        val device = CameraManager.getInstance().getDeviceById(srcID)
        if (device != null && !AppLifecycleManager.getInstance().isInBackground) {
            LiveNavigator.getInstance().openOneCallActivity(this, device, "doorbell_active")
            ActionTracker.getInstance().addRecord(srcID, jsonParam)
        }
    }

    /**
     * 当Activity即将销毁
     */
    override fun onDestroy() {
        super.onDestroy()
        // The cached session is removed only while AppGuard.isActive() returns true.
        if (AppGuard.isActive()) {
            releaseDeviceSession()
        }
    }

    /**
     * Closes the cached live stream of this camera, so the next screen opens a fresh one. Nothing
     * is open when onCreate finished early.
     */
    private fun releaseDeviceSession() {
        if (!::deviceSession.isInitialized) return
        // The cache entry is identified by source id, share id and the channel number as text.
        CLSessionRouter.getInstance().removeCacheSession(
            srcId, deviceSession.shareId, deviceSession.channelNo.toString())
    }

    /**
     * 当Activity进入后台
     */
    override fun onPause() {
        super.onPause()
    }

    /**
     * 恢复保存的设备 ID
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // This runs after onCreate, so it overwrites srcId again from the same key. A missing key
        // leaves srcId empty, but the device and session already chosen in onCreate stay.
        val savedSrcID = savedInstanceState.getString(".src")
        srcId = savedSrcID ?: ""
    }

    /**
     * 当Activity恢复
     */
    override fun onResume() {
        super.onResume()
    }

    /**
     * 保存设备 ID
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        DisplayUtils.logInfo(tag, "onSaveInstanceState mSrcId = $srcId")
        // The key must match the one read in onCreate and onRestoreInstanceState.
        outState.putString(".src", srcId)
    }

    /**
     * 准备开启新Activity
     */
    override fun startActivity(intent: Intent) {
        super.startActivity(intent)
    }

    /**
     * 启动Activity，并指定回调
     */
    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        super.startActivityForResult(intent, requestCode)
    }

    fun isSharedDevice(): Boolean {
        // Performs the same test as isPrivateShared, written with == true instead of an elvis
        // default.
        return device?.isPrivateShare == true
    }

    fun isNetworkAvailable(): Boolean {
        // Checks for a mobile data connection, not Wi-Fi, unlike isWifiAvailable.
        return NetworkMonitor.isMobileConnected(applicationContext)
    }

    fun isCameraOnline(): Boolean {
        return device?.isOnline == true
    }

    fun isPtzSupported(): Boolean {
        // A new capability object is built on each call; the result is false when no device is
        // set.
        return device?.let { CLXCameraCapability(it).isSupportPtz } == true
    }
}
