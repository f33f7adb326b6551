/*
 * Binds one face picture in an AlbumAdapter list, taking the device mac and the selected person id
 * from FacePicStyle rather than from the item. onAction loads the avatar from the url
 * FaceDataManager returns and sets the name, or a fallback string. It then colours the border and
 * the name for the selected or unselected state.
 */
package app.faces

import adapter.BaseViewHolder2
import android.view.View
import android.widget.TextView
import app.face2.FaceDataManager
import com.priberio.main.IPCamApplication.getContext
import com.bradevio.clhttpclient.api.model.FacePicList
import com.dramevex.easelifeEn.R
import de.hdodenhof.circleimageview.CircleImageView
import image.ImageLoaderFactory
import text.startsWithPlain

class FacePicViewHolder(view: View?) : BaseViewHolder2<FacePicList.PicInfo?>(view) {
    private var avatar: CircleImageView?
    private var nameView: TextView?

    init {
        // Both views stay null when the holder is built with a null view; every later use goes
        // through safe calls.
        avatar = view?.findViewById(R.id.ci_avatar)
        nameView = view?.findViewById(R.id.tv_name)
    }

    override fun onAction(position: Int, value: FacePicList.PicInfo?) {
        super.onAction(position, value)
        val url =
            FaceDataManager.getInstance().getCachedOrFetch(FacePicStyle.mac, value?.personId)
        ImageLoaderFactory.instance.getLoader().loadPlaceholder(
            getContext(),
            url,
            avatar,
            R.drawable.image_common_placeholder_roundface,
            R.drawable.image_common_placeholder_roundface
        )
        // A null value or an empty name shows the fallback text.
        if (value?.personName.isNullOrEmpty()) {
            nameView?.setText(getContext().getString(R.string.family_who_item))
        } else {
            nameView?.setText(value?.personName)
        }
        // The isNotEmpty check stops an empty selection from marking any row, whatever
        // startsWithPlain returns for an empty prefix.
        if (FacePicStyle.selectedPersonId.startsWithPlain(value?.personId, true) &&
            FacePicStyle.selectedPersonId.isNotEmpty()
        ) {
            avatar?.setBorderColor(FacePicStyle.baseColor)
            nameView?.setTextColor(FacePicStyle.baseColor)
        } else {
            avatar?.setBorderColor(FacePicStyle.whiteColor)
            nameView?.setTextColor(FacePicStyle.disabledColor)
        }
    }
}
