/*
 * Names the image libraries that ImageLoaderFactory can pick a loader for.
 */
package image

enum class ImageLibrary {
  PICASSO,
  GLIDE
}
