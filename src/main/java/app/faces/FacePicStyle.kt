/*
 * Holds state and colours shared by the face views. FacePicSelectAdapter sets the selected person
 * id and mac, and FacePicViewHolder reads them.
 */
package app.faces

import com.priberio.main.IPCamApplication.getContext
import com.dramevex.easelifeEn.R

internal object FacePicStyle {
    var selectedPersonId = ""

    var mac = ""

    /**
     * Each colour is resolved once, from the application context, when the object is first
     * accessed.
     */
    val whiteColor =
        getContext().getResources().getColor(R.color.theme_txt_white)
    val disabledColor =
        getContext().getResources().getColor(R.color.theme_txt_disable)
    val baseColor =
        getContext().getResources().getColor(R.color.color_common_base_custom)

    val tag = "PeopleDateFaceAdapter"
}
