/*
 * Declares the calls that load an image from a URL into an ImageView, each adding more options:
 * placeholder and error resource ids, a round radius, a cache flag, or a target width and height.
 * GlideImageLoader and UnsupportedImageLoader implement it.
 */
package image

import android.content.Context
import android.widget.ImageView

interface ImageLoader {

  fun load(context: Context, url: String, imageHolder: ImageView?)

  fun loadPlaceholder(context: Context, url: String, imageHolder: ImageView?, placeHolder: Int, errorHolder: Int)

  fun loadRounded(context: Context, url: String, imageHolder: ImageView?, placeHolder: Int, errorHolder: Int, roundRadius: Int)

  fun loadCrossFade(context: Context, url: String, imageHolder: ImageView?, placeHolder: Int, errorHolder: Int, roundRadius: Int, keepCaching: Boolean)

  fun loadResized(context: Context, url: String, imageHolder: ImageView?, placeHolder: Int, errorHolder: Int, roundRadius: Int, width: Int, height: Int)
}
