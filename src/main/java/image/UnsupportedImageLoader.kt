package image

import android.content.Context
import android.widget.ImageView

class UnsupportedImageLoader : ImageLoader {

  override fun load(context: Context, url: String, imageHolder: ImageView?) {
    TODO("Not yet implemented")
  }

  override fun loadPlaceholder(
    context: Context,
    url: String,
    imageHolder: ImageView?,
    placeHolder: Int,
    errorHolder: Int
  ) {
    TODO("not implemented")
  }

  override fun loadRounded(
    context: Context,
    url: String,
    imageHolder: ImageView?,
    placeHolder: Int,
    errorHolder: Int,
    roundRadius: Int
  ) {
    TODO("not implemented")
  }

  override fun loadCrossFade(
    context: Context,
    url: String,
    imageHolder: ImageView?,
    placeHolder: Int,
    errorHolder: Int,
    roundRadius: Int,
    keepCaching: Boolean
  ) {
    TODO("Not yet implemented")
  }

  override fun loadResized(
    context: Context,
    url: String,
    imageHolder: ImageView?,
    placeHolder: Int,
    errorHolder: Int,
    roundRadius: Int,
    width: Int,
    height: Int
  ) {
    TODO("not implemented")
  }
}
