/*
 * An AlbumAdapter of face pictures. Its extended constructor writes the selected person id and mac
 * into the shared FacePicStyle object, which FacePicViewHolder reads when binding.
 */
package app.faces

import adapter.AlbumAdapter
import adapter.AlbumAdapter.ViewHolderFactory
import android.content.Context
import com.bradevio.clhttpclient.api.model.FacePicList

class FacePicSelectAdapter : AlbumAdapter<FacePicList.PicInfo?, FacePicViewHolder> {
    constructor(
        context: Context?, onViewHolderListener: ViewHolderFactory?
    ) : super(context, onViewHolderListener)

    constructor(context: Context, onViewHolderListener: ViewHolderFactory, selectPersonId: String, mac: String) : this(
        context,
        onViewHolderListener
    ) {
        // These values are shared process-wide, so the last adapter built this way sets them for
        // every FacePicViewHolder.
        FacePicStyle.selectedPersonId = selectPersonId
        FacePicStyle.mac = mac
    }
}
