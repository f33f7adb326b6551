/*
 * Shared helpers for a time-scaled timeline, pixel conversion, date and duration text, cached PTZ
 * and thumbnail file paths, bitmap scaling and saving, and face avatar lists. The timeline values
 * derive from baseDp, the pixel width of one hour, and are computed once when the object
 * initialises, so writing one var field later does not update the others. formatDuration reuses a
 * single StringBuilder and Formatter for every call.
 */
package ap.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Point
import android.util.Log
import android.util.TypedValue
import android.view.WindowManager
import androidx.core.content.ContextCompat
import app.crypto.Md5Util
import app.face2.FaceDataManager
import app.storage.FileStorage
import com.priberio.main.IPCamApplication
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Formatter
import java.util.Locale
import java.util.TimeZone
import kotlin.math.floor

object DisplayUtils {
    /**
     * One hour of timeline spans 324 dp, held here in pixels; at density 2 this is 648 px.
     */
    val baseDp = dpToPx(324)

    val msRatio: Double = baseDp / 60.0 / 60.0 / 1000.0
    var aspectRatio = "375:320"

    /** 时间格式化缓冲区  */
    private val formatBuilder = StringBuilder()
    private val formatter = Formatter(formatBuilder, Locale.getDefault())

    /**
     * 两个时间戳之差（毫秒）换算为像素
     */
    fun elapsedSeconds(distance: Long, offset: Long): Int {
        val timestamp = distance - offset
        // The result is in pixels, truncated toward zero, and negative when distance is before
        // offset. At density 2, a 1,800,000 ms gap gives 1,800,000 × 648 / 3,600,000 = 324 px.
        return (timestamp * msRatio).toInt()
    }

    /**
     * Uses Resources.getSystem() metrics, so it follows the system display density rather than any
     * one context's configuration.
     */
    fun dpToPx(dp: Int): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            Resources.getSystem().displayMetrics
        )
    }

    /**
     * 获取TimeZone日期
     *
     * @param timestamp 毫秒
     * @param timezone  时区
     */
    fun formatDate(timestamp: Long, timezone: String): String {
        val sdf: SimpleDateFormat = SimpleDateFormat("yyyy.MM.dd")
        // An unknown zone id falls back to GMT, as TimeZone.getTimeZone does.
        sdf.setTimeZone(TimeZone.getTimeZone(timezone))
        return sdf.format(timestamp)
    }

    /**
     * 获取分:秒字符串
     *
     * @param left 剩余毫秒
     * @return 分:秒
     */
    fun formatDuration(left: Long): String {
        // Hours are dropped: 3,725,000 ms is 3725 s, giving minute 62 % 60 = 2 and second 5, so
        // "02:05".
        val seconds = floor((left / 1000.0)).toLong()
        val second = seconds % 60
        val minute = seconds / 60 % 60
        // Clearing the shared buffer first keeps text from the previous call out of the result.
        formatBuilder.setLength(0)
        return formatter.format("%02d:%02d", minute, second).toString()
    }


    @JvmStatic
    fun formatDateTime(timestamp: Long): String {
        val sdf: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa")
        return sdf.format(timestamp)
    }

    /**
     * 屏幕短边
     *
     * @param context 上下文
     * @return 屏幕短边像素
     */
    fun screenMinSize(context: Context): Int {
        val manager = ContextCompat.getSystemService(context, WindowManager::class.java)
        val outSize = Point()
        if (manager != null && manager.getDefaultDisplay() != null) {
            manager.getDefaultDisplay().getSize(outSize)
        }
        val x: Int = outSize.x
        val y: Int = outSize.y
        // With no WindowManager or display, outSize stays 0 by 0 and the result is 0.
        return if (x > y) y else x
    }


    /**
     * 冒泡排序，将前 length 个元素按升序排列
     */
    fun sortAscending(data: IntArray, length: Int) {
        // length must not exceed data.size. Each pass moves the largest remaining value to the
        // end, and the loop stops after a pass with no swaps: [3, 1, 2] becomes [1, 2, 3] in the
        // first pass, and the second pass ends the loop.
        if (length <= 0) return
        var i = 0
        while (i < length) {
            var isSorted = true
            var j = 0
            while (j < length - i - 1) {
                if (data[j] > data[j + 1]) {
                    val temp = data[j]
                    data[j] = data[j + 1]
                    data[j + 1] = temp
                    isSorted = false
                }
                j++
            }
            if (isSorted) break
            i++
        }
    }


    val baseDpFloat: Float = baseDp


    val hourRatio: Double = baseDp / 60.0 / 60.0

    val minuteBase: Double = baseDp / 60.0


    var fiveMinuteBase: Double = (5 * minuteBase)

    /**
     * Milliseconds of timeline covered by 2 dp. The density cancels out, giving 2 × 1000 × 3600 /
     * 324 ≈ 22,222.
     */
    var scaleFactor: Double = dpToPx(2) * 1000 / hourRatio

    var defaultAngle: Int = 180

    var defaultTimeout: Int = 300

    fun ptzFilePath(mac: String?, index: Int): String {
        // A null mac is hashed as empty text, while thumbFilePath would hash the text null. The
        // index follows the hash, as in hash + 3 + .ptz.
        return FileStorage.getDir() + Md5Util.md5(mac ?: "") + index + ".ptz"
    }


    fun thumbFilePath(mac: String?, index: Int): String {
        return FileStorage.getDir() + Md5Util.md5("$mac$index") + ".thumb"
    }

    fun getStringById(id: Int): String {
        return IPCamApplication.getContext().getString(id)
    }

    fun logInfo(context: String, message: String) {
        Log.i(context, message)
    }

    var offsetDp: Float = baseDp + dpToPx(220)

    fun parseDateTime(timestamp: String): Long {
        val formatter: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa", Locale.getDefault())
        // Expects the formatDateTime pattern in the default zone; text that does not match throws
        // ParseException.
        return formatter.parse(timestamp).getTime()
    }

    fun deleteStaleFiles(cameraMac: String?, points: MutableList<com.bradevio.settings.bean.Point>?) {
        if (cameraMac == null) return
        val dir = File(FileStorage.getDir())
        if (!dir.exists()) return
        val files = dir.listFiles()
        if (files == null) return
        // A file is deleted when shouldDelete ends false. That happens for a .ptz file whose path
        // contains this camera's hash but matches no point's ptz path, and for any other file that
        // matches no point's thumb path. Paths are compared as prefixes, ignoring case, and .ptz
        // files of other cameras are kept.
        for (file in files) {
            val path = file.getAbsolutePath()
            var matchedPoint: com.bradevio.settings.bean.Point? = null
            var shouldDelete = true

            if (path.endsWith(".ptz")) {
                // PTZ文件
                val cameraMacFile = Md5Util.md5(cameraMac)
                if (path.contains(cameraMacFile)) {
                    // 检查路径是否匹配points
                    if (points != null) {
                        for (p in points) {
                            if (path.startsWith(ptzFilePath(cameraMac, p.getId().toInt()), true)) {
                                matchedPoint = p
                                break
                            }
                        }
                    }
                    if (matchedPoint == null) shouldDelete = false
                }
            } else {
                // 缓存文件
                if (points != null) {
                    for (p in points) {
                        if (path.startsWith(thumbFilePath(cameraMac, p.getId().toInt()), true)) {
                            matchedPoint = p
                            break
                        }
                    }
                }
                if (matchedPoint == null) shouldDelete = false
            }


            if (!shouldDelete) {
                file.delete()
            }
        }
    }


    fun spToPx(spValue: Int): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            spValue.toFloat(),
            Resources.getSystem().displayMetrics
        ).toInt().toFloat()
    }


    fun scaleBitmap(origin: Bitmap?): Bitmap? {
        if (origin == null) {
            return null
        }

        val width = origin.getWidth()
        // Scales to 320 px wide and keeps the aspect ratio, so 640×480 becomes 320×240; a zero
        // width keeps scale 1.
        val scaleWidth = if (width > 0) (320f / width) else 1f
        val scaleHeight = scaleWidth
        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleHeight)
        val newBM = Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true)
        // The input bitmap is recycled unless it is returned itself; callers must not use it afterwards.
        if (newBM !== origin) origin.recycle()
        return newBM
    }


    fun saveBitmap(bitmap: Bitmap?, filePath: String) {
        if (bitmap == null) {
            return
        }
        try {
            val saveFile = File(filePath)
            val bos = BufferedOutputStream(FileOutputStream(saveFile))
            // PNG is lossless, so the quality argument is ignored. An existing file at filePath is
            // overwritten, and failures are only printed.
            bitmap.compress(Bitmap.CompressFormat.PNG, 30, bos)
            try {
                bos.flush()
                bos.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun buildFaceAvatars(mac: String, personIds: MutableList<String>?): MutableList<FaceAvatarModel> {
        val avatars = ArrayList<FaceAvatarModel>()
        if (personIds != null) {
            for (personId in personIds) {
                // Builds one avatar per id, in list order; a null list yields an empty list.
                val url = FaceDataManager.getInstance().getCachedOrFetch(mac, personId)
                avatars.add(FaceAvatarModel(personId, url))
            }
        }
        return avatars
    }

    var lastTimestamp: Long = 0
}
