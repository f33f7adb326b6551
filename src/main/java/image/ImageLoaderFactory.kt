/*
 * Builds a single ImageLoader at construction from the chosen ImageLibrary and returns that same
 * object from getLoader. The shared instance uses the Glide default, and its private setter keeps
 * other code from replacing it.
 */
package image

class ImageLoaderFactory(type: ImageLibrary = ImageLibrary.GLIDE) {
  private val loader: ImageLoader = when (type) {
    ImageLibrary.GLIDE -> GlideImageLoader()
    ImageLibrary.PICASSO -> UnsupportedImageLoader()
  }

  fun getLoader() = loader

  companion object {
    var instance: ImageLoaderFactory = ImageLoaderFactory()
      private set
  }
}
