/*
 * Loads images from URLs into ImageViews with Glide, implementing ImageLoader. Every public method
 * first returns early if the context is an Activity that is destroyed or finishing, so no request
 * is started for a screen that is going away. It then builds one Glide request from the URL,
 * adding placeholder and error drawables, a RoundCropTransform, a thumbnail or a target size as
 * the method needs, and starts it into the view.
 */
package image

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import ap.util.RoundCropTransform
import com.bumptech.glide.Glide
import java.util.UUID
import com.bumptech.glide.signature.ObjectKey

class GlideImageLoader : ImageLoader {

  /**
   * Resources.getDrawable(int) throws Resources.NotFoundException for an id that does not exist,
   * so every placeholder and error id passed in must be a real drawable resource.
   */
  private fun resolveDrawable(context: Context, resId: Int): Drawable {
    return context.resources.getDrawable(resId)
  }

  override fun load(context: Context, url: String, imageHolder: ImageView?) {
    if (context is Activity) {
      val activity = context as Activity
      if (activity.isDestroyed || activity.isFinishing) {
        return
      }
    }

    // The `!!` throws NullPointerException when imageHolder is null, but only after the Activity
    // check has passed.
    Glide
      .with(context)
      .load(url)
      .into(imageHolder!!)
  }

  override fun loadPlaceholder(
    context: Context,
    url: String,
    imageHolder: ImageView?,
    placeHolder: Int,
    errorHolder: Int
  ) {
    if (context is Activity) {
      val activity = context as Activity
      if (activity.isDestroyed || activity.isFinishing) {
        return
      }
    }

    Glide
      .with(context)
      .load(url)
      .placeholder(resolveDrawable(context, placeHolder))
      .error(resolveDrawable(context, errorHolder))
      .centerCrop()
      .into(imageHolder!!)
  }

  override fun loadRounded(
    context: Context,
    url: String,
    imageHolder: ImageView?,
    placeHolder: Int,
    errorHolder: Int,
    roundRadius: Int
  ) {
    if (context is Activity) {
      val activity = context as Activity
      if (activity.isDestroyed || activity.isFinishing) {
        return
      }
    }

    Glide
      .with(context)
      .load(url)
      .placeholder(resolveDrawable(context, placeHolder))
      .error(resolveDrawable(context, errorHolder))
      .transform(RoundCropTransform(roundRadius))
      .into(imageHolder!!)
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
    if (context is Activity) {
      val activity = context as Activity
      if (activity.isDestroyed || activity.isFinishing) {
        return
      }
    }

    // When keepCaching is true, the thumbnail request is signed with a new random UUID on each
    // call, so its cache key never matches an earlier one and it is never served from cache. The
    // main request keeps its normal key.
    if (keepCaching) {
      Glide
        .with(context)
        .load(url)
        .placeholder(resolveDrawable(context, placeHolder))
        .thumbnail(
          Glide
            .with(context)
            .load(url)
            .signature(ObjectKey(UUID.randomUUID().toString()))
            .placeholder(resolveDrawable(context, placeHolder))
            .error(resolveDrawable(context, errorHolder))
            .transform(RoundCropTransform(roundRadius))
        )
        .transform(RoundCropTransform(roundRadius))
        .into(imageHolder!!)
    } else {
      Glide
        .with(context)
        .load(url)
        .placeholder(resolveDrawable(context, placeHolder))
        .error(resolveDrawable(context, placeHolder))
        .transform(RoundCropTransform(roundRadius))
        .into(imageHolder!!)
    }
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
    if (context is Activity) {
      val activity = context as Activity
      if (activity.isDestroyed || activity.isFinishing) {
        return
      }
    }

    // override(width, height) sets the size the image is loaded at, so a 100 by 100 call decodes
    // to that size rather than to the view's measured size.
    Glide
      .with(context)
      .load(url)
      .placeholder(resolveDrawable(context, placeHolder))
      .error(resolveDrawable(context, errorHolder))
      .transform(RoundCropTransform(roundRadius))
      .override(width, height)
      .into(imageHolder!!)
  }
}
