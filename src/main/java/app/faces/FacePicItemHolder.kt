/*
 * Looks up the avatar, selection icon, name and time views of one face row once, by id, from the
 * inflated item layout. FacePicAdapter then sets these views on every bind without searching
 * again.
 */
package app.faces

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dramevex.easelifeEn.R
import de.hdodenhof.circleimageview.CircleImageView

internal class FacePicItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var avatar: CircleImageView = itemView.findViewById(R.id.ci_avatar)
    val selectIcon: ImageView = itemView.findViewById(R.id.iv_face_select)
    val nickName: TextView = itemView.findViewById(R.id.tv_nick_name)
    val time: TextView = itemView.findViewById(R.id.tv_time)
}
