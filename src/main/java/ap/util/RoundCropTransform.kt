package ap.util

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import app.imageload.f_2
import app.imageload.z_2
import java.security.MessageDigest
import app.image.option.c_2
import z3.e_2

/**
 * Center-crops to the target size, then draws corners rounded by radius pixels. The result is a
 * circle only for a square with radius at least half its side.
 */
class RoundCropTransform(private val radius: Int) :
    f_2() {
    private val transformId = "com.bumptech.glide.load.resource.bitmap.RoundCrop"

    /**
     * These bytes are what a writes into the digest, so changing transformId changes the digest.
     */
    private val transformIdBytes =
        transformId.toByteArray(c_2.a)

    override fun a(messageDigest: MessageDigest) {
        messageDigest.update(transformIdBytes)
    }

    override fun c(
        pool: e_2, toTransform: Bitmap, outWidth: Int,
        outHeight: Int
    ): Bitmap {
        val center: Bitmap =
            z_2.b(pool, toTransform, outWidth, outHeight)
        return cropToCircle(pool, center)
    }

    fun cropToCircle(pool: e_2, source: Bitmap): Bitmap {
        val bitmap: Bitmap =
            pool.d(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        paint.setShader(
            BitmapShader(
                source,
                Shader.TileMode.CLAMP, Shader.TileMode.CLAMP
            )
        )
        paint.setAntiAlias(true)
        val rect = RectF(
            0f,
            0f,
            source.getWidth().toFloat(), source.getHeight().toFloat()
        )
        canvas.drawRoundRect(rect, radius.toFloat(), radius.toFloat(), paint)
        return bitmap
    }

    override fun equals(o: Any?): Boolean {
        return o is RoundCropTransform && o.radius == radius
    }

    override fun hashCode(): Int {
        // Built only from transformId and radius, so transforms equal by radius hash alike, as
        // equals requires.
        return transformId.hashCode() + radius * 10000
    }
}
