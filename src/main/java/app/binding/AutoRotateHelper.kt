/*
 * Turns device sensors into screen-orientation requests for one Activity. When a gravity sensor
 * exists, or failing that an accelerometer, the sensor listener turns the orientation listener on
 * or off depending on how flat the device lies. The orientation listener requests portrait or
 * landscape when the angle is near a right angle. register starts both listeners and unregister
 * stops both. Without either sensor both listeners stay null, and no orientation is ever
 * requested.
 */
package app.binding

import android.app.Activity
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.OrientationEventListener

/**
 * 自动旋转辅助类。
 *
 * 封装了加速度传感器和方向传感器的绑定与解绑，
 * 通过监听设备的旋转状态自动控制 Activity 的屏幕方向，
 * 实现横竖屏的自动切换。
 *
 * @param activity 需要控制旋转的 Activity
 */
class AutoRotateHelper(
    /** 需要控制旋转的 Activity */
    val activity: Activity
) {

    /** 传感器获取间隔，使用正常模式 */
    private val sensorDelay = SensorManager.SENSOR_DELAY_NORMAL

    /** 传感器管理器，用于访问设备传感器硬件 */
    private val sensorManager = activity.getSystemService(Activity.SENSOR_SERVICE) as? SensorManager

    /** 重力传感器对象（不存在时改用加速度传感器），用于检测设备方向 */
    private var sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_GRAVITY)

    /** 传感器事件监听器，监听传感器数据变化来自动旋转*/
    private var sensorListener: SensorEventListener? = null

    /** 方向传感器事件监听器，监听方向数据变化来切换屏幕方向 */
    private var orientationListener: OrientationEventListener? = null

    /**
     * The fallback is chosen once, at construction, and the chosen sensor is the one register
     * later passes to registerListener.
     */
    init {
        if (sensor == null) {
            sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        }
        if (sensor != null) {
            sensorListener = object : SensorEventListener {
                override fun onSensorChanged(event: SensorEvent?) {
                    if (event == null) return
                    val z = event.values[2]
                    // values[2] is the axis out of the screen. Lying face-up it reads about 9.8,
                    // which gives false and stops rotation. Held upright it reads near 0, which
                    // gives true. Face-down readings are negative and also enable rotation.
                    val enabled = z <= 8.0f
                    setRotationEnabled(enabled)
                }

                override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
                }
            }
            orientationListener = object : OrientationEventListener(activity, sensorDelay) {
                override fun onOrientationChanged(degree: Int) {
                    if (degree == OrientationEventListener.ORIENTATION_UNKNOWN) return
                    // Each case needs the angle within 9 degrees of a right angle. For example, 85
                    // gives landscape and 175 gives portrait. An in-between angle such as 45
                    // matches no case and keeps the last requested orientation.
                    when {
                        degree > 350 || degree < 10 -> {
                            activity.requestedOrientation = SCREEN_ORIENTATION_SENSOR_PORTRAIT
                        }

                        degree in 81..99 -> {
                            activity.requestedOrientation = SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                        }

                        degree in 171..189 -> {
                            activity.requestedOrientation = SCREEN_ORIENTATION_SENSOR_PORTRAIT
                        }

                        degree in 261..279 -> {
                            activity.requestedOrientation = SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                        }
                    }
                }
            }
        }
    }

    fun unregister() {
        sensorManager?.unregisterListener(sensorListener)
        orientationListener?.disable()
    }

    /**
     * The sensor listener calls this on every event, so while registered a manual call lasts only
     * until the next reading.
     */
    fun setRotationEnabled(enabled: Boolean) {
        if (enabled)
            orientationListener?.enable()
        else
            orientationListener?.disable()
    }

    fun register() {
        sensorManager?.registerListener(sensorListener, sensor, sensorDelay)
        orientationListener?.enable()
    }
}
