/*
 * Pairs a date string with the face pictures listed under it.
 */
package app.faces

import com.bradevio.clhttpclient.api.model.FacePicList

data class FacePicDateBean(var date: String, var pics: List<FacePicList.PicInfo>)
