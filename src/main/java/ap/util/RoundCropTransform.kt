/*
 * A Glide transformation that centre-crops an image to the requested size and then draws it with
 * rounded corners of the given radius. Its cache identity is the fixed id plus the radius, in both
 * the disk key and equals/hashCode, so Glide reuses a result only for the same radius.
 */
package ap.util

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest
import java.nio.ByteBuffer
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool

class RoundCropTransform(private val radius: Int) :
    BitmapTransformation() {
    private val transformId = "com.bumptech.glide.load.resource.bitmap.RoundCrop"

    /**
     * These bytes are what updateDiskCacheKey writes into the digest, followed by the radius, so changing transformId changes the digest.
     */
    private val transformIdBytes =
        transformId.toByteArray(Key.CHARSET)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(transformIdBytes)
        // The radius is written as four big-endian bytes after the id bytes.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array())
    }

    override fun transform(
        pool: BitmapPool, toTransform: Bitmap, outWidth: Int,
        outHeight: Int
    ): Bitmap {
        val center: Bitmap =
            TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        return cropToCircle(pool, center)
    }

    fun cropToCircle(pool: BitmapPool, source: Bitmap): Bitmap {
        // The pooled ARGB_8888 bitmap has an alpha channel, so pixels outside the rounded
        // rectangle stay transparent.
        val bitmap: Bitmap =
            pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888)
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
        // A radius of at least half of each side draws a circle or oval, as with 100 on a 200×200
        // bitmap.
        canvas.drawRoundRect(rect, radius.toFloat(), radius.toFloat(), paint)
        return bitmap
    }

    override fun equals(o: Any?): Boolean {
        return o is RoundCropTransform && o.radius == radius
    }

    override fun hashCode(): Int {
        // Equal radii give equal hashes, which matches equals; radius 8 adds 80,000 to the id's
        // hash.
        return transformId.hashCode() + radius * 10000
    }
}
