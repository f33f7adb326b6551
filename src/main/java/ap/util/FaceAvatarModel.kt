/*
 * Pairs a person id with the avatar URL looked up for it.
 */
package ap.util

data class FaceAvatarModel(val personId: String, val url: String)
