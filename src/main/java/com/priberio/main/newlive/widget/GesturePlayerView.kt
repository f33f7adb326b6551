/*
 * Adds touch zoom to the player view: single-finger events go to a gesture detector that toggles
 * the zoom on a double tap, and two-finger pinches scale the zoom by the change in finger
 * distance. The zoom is clamped to a per-camera range read in init and is persisted on each
 * assignment once a camera is known. Until init runs, the range is 1 to 9. Changes and pinch
 * endings are reported to the registered ZoomListener, if one is set.
 */
package com.priberio.main.newlive.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewConfiguration
import app.secure.EncryptPreference
import com.bradevio.clhttpclient.api.model.SettingAttributeModel
import com.v2.nhe.CLXCameraCapability
import com.v2.nhe.common.CLLog
import com.v2.nhe.model.CameraInfo
import com.v2.nhe.player.CLXPlayerView
import org.json.JSONObject

class GesturePlayerView : CLXPlayerView {
    /**
     * The smallest change in finger distance, in pixels, that makes a pinch move alter the zoom.
     */
    private val touchSlop: Int

    /**
     * Finger distance captured when the second finger lands; moves scale from this baseline, and
     * it is not updated while the fingers move.
     */
    private var lastDistance = 0.0
    private var startZoom = 0.0
    private var maxZoom: Double
    private var minZoom: Double
    private var listener: ZoomListener? = null
    private val gestureDetector: GestureDetector

    // Each change is saved per camera under "<srcId>.zoomMultiple"
    private var mCurrentZoom = 1.0
        set(v) {
            // Before init sets cameraInfo nothing is persisted, so early setCurrentZoom calls
            // change only the field.
            field = v

            if (cameraInfo != null) {
                prefs.putFloat(cameraInfo!!.srcId + ".zoomMultiple", v.toFloat())
                    .save()
            }
        }

    private val prefs = EncryptPreference.getInstance(context, "GeneralInfo")
    private var cameraCapability: CLXCameraCapability? = null
    private var cameraInfo: CameraInfo?=null

    /**
     * Double-tap callbacks receive the target zoom before it is applied.
     */
    interface ZoomListener {
        fun onZoomChanged(zoomMultiple: Double)
        fun onDoubleClickZoomIn(zoomMultiple: Double)
        fun onDoubleClickZoomOut(zoomMultiple: Double)
        fun onPinchEnded(ev: MotionEvent, zoomMultiple: Double)
    }

    private var useZoom=true
    constructor(context: Context, attrs: AttributeSet)  : super(context, attrs){
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        minZoom = 1.0
        maxZoom = 9.0
        gestureDetector = GestureDetector(context, ZoomGestureListener())
    }

    override fun init(openAudio: Boolean, privateMode: Boolean,
                      cameraInfo: CameraInfo?, isLocal: Boolean) {
        super.init(openAudio, privateMode, cameraInfo, isLocal)
        this.cameraInfo = cameraInfo
        cameraInfo?.let {
            cameraCapability = CLXCameraCapability(cameraInfo)
            // Only cameras that report zoom support have their range and starting zoom read; other
            // cameras keep the defaults.
            if (cameraCapability!!.isSupportCameraZoom == true) {
                val res = cameraInfo
                    .getSettingExtends(SettingAttributeModel.AttributeId_CameraZoomRange.id)
                val zoomRange = JSONObject(res)
                maxZoom = zoomRange.optDouble("max", 9.0)
                minZoom = zoomRange.optDouble("min", 1.0)
                // init default value by virtual,then get value dynamic
                val zoomInString = cameraInfo
                    .getSettingExtends(SettingAttributeModel.AttributeId_ChangeLongShortFocal.id)
                if (!TextUtils.isEmpty(zoomInString)) {
                    val value = JSONObject(zoomInString).optInt(
                        "value", 0
                    )
                    val savedZoom = prefs.getFloat(cameraInfo.srcId + ".zoomMultiple", 0.0f)
                    // A saved zoom of 0 means nothing was stored: a value of 0 then starts at the
                    // minimum and any other value at the midpoint, e.g. 5.0 for the range 1 to 9;
                    // the assignment also writes the result to preferences.
                    mCurrentZoom = if (savedZoom == 0.0f) (if (value == 0) minZoom else (minZoom + maxZoom) / 2) else savedZoom.toDouble()
                }
            }
        }
    }

    fun setCurrentZoom(default: Double) {
        mCurrentZoom = default
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (getTouchEnabled()) {
            // With zoom in use, every event is consumed here because handleMultiTouch returns
            // true, so the base view's touch handling is skipped.
            return if (useZoom) handleMultiTouch(ev) else super.onTouchEvent(ev)
        } else {
            return super.onTouchEvent(ev)
        }
    }

    fun setIsUseZoom(useZoom:Boolean){
        this.useZoom=useZoom
    }

    fun setPlayerGestureListener(listener: ZoomListener) {
        this.listener = listener
    }

    /**
     * 处理单双击事件
     */
    private fun handleMultiTouch(event: MotionEvent?): Boolean {
        if (event != null) {
            val pointerCount = event.pointerCount
            // Single-pointer events feed the detector so it can recognise double taps; events with
            // three or more pointers are ignored.
            if (pointerCount == 1) {
                // 只有单个触摸点拖动才有效
                gestureDetector.onTouchEvent(event)
            }

            if (pointerCount == 2) {
                when (event.action and MotionEvent.ACTION_MASK) {
                    // Pinch scaling is measured from the start of the pinch, not from the previous
                    // move.
                    MotionEvent.ACTION_POINTER_DOWN -> {
                        lastDistance = getPinchDistance(event)
                        startZoom = mCurrentZoom
                    }
                    // Fires when one of the two fingers lifts and reports the zoom the pinch
                    // reached.
                    MotionEvent.ACTION_POINTER_UP -> {
                        CLLog.d("GesturePlayerView", "ACTION_UP")
                        listener?.onPinchEnded(event, mCurrentZoom)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val distance = getPinchDistance(event)
                        // This check filters jitter near the start of a pinch. For example, a
                        // start zoom of 2.0 at 200 px that grows to 300 px gives 3.0, which is
                        // then clamped to the range.
                        if (Math.abs(distance - lastDistance) >= touchSlop) {
                            // 设置缩放系数
                            mCurrentZoom = Math.max(
                                minZoom,
                                Math.min(computeZoom(startZoom, lastDistance, distance), maxZoom)
                            )
                            listener?.onZoomChanged(
                                mCurrentZoom
                            )
                            CLLog.d(
                                "GesturePlayerView",
                                "tmpZoom:$startZoom" + ",distance:" + distance
                                        + ",mLastDistance:" + lastDistance + ",mCurrentZoom:"
                                        + mCurrentZoom
                            )
                        }
                    }
                }
            }
        }
        return true
    }

    /**
     * 计算两指之间距离
     */
    private fun getPinchDistance(event: MotionEvent): Double {
        // Only pointers 0 and 1 are measured, so the event must carry at least two pointers.
        val x = event.getX(0)
        val y = event.getY(0)
        val x1 = event.getX(1)
        val y1 = event.getY(1)
        // 利用勾股定理计算处两指之间的距离
        var distance = Math.sqrt(((x - x1) * (x - x1)
                + (y - y1) * (y - y1)).toDouble()).toFloat()
        distance = Math.abs(distance)
        return distance.toDouble()
    }

    /**
     * 计算两指之间缩放大小
     */
    private fun computeZoom(
        tmpZoom: Double, lastDistance: Double,
        nowDistance: Double
    ): Double {
        var zoom = tmpZoom
        // A zero baseline would divide by zero, so the start zoom is returned unchanged.
        if (lastDistance != 0.0) {
            zoom = tmpZoom / lastDistance * nowDistance
        }
        return zoom
    }

    private inner class ZoomGestureListener : GestureDetector
    .SimpleOnGestureListener() {
        override fun onDoubleTap(e: MotionEvent): Boolean {
            // Only a zoom exactly equal to minZoom zooms in; any other value zooms out. With the
            // range 1 to 9, a zoom of 1 goes to 5 and a zoom of 3.2 goes back to 1.
            if (mCurrentZoom == minZoom) {
                // The listener hears the target before mCurrentZoom is assigned and persisted, and
                // onZoomChanged follows the assignment.
                listener?.onDoubleClickZoomIn((minZoom + maxZoom) / 2)
                mCurrentZoom = ((minZoom + maxZoom) / 2)
                listener?.onZoomChanged(mCurrentZoom)
                CLLog.d("GesturePlayerView", "double click zoom in,zoom = $mCurrentZoom")
            } else {
                listener?.onDoubleClickZoomOut(minZoom)
                mCurrentZoom = (minZoom)
                listener?.onZoomChanged(mCurrentZoom)
                CLLog.d("GesturePlayerView", "double click zoom out,zoom = $mCurrentZoom")
            }
            return super.onDoubleTap(e)
        }
    }

    companion object
}
