/*
 * Binds face avatars into a RecyclerView row and shows the first entries of the list, up to the
 * smaller of three and spanLimit. Each bound item loads its url as a rounded image with a
 * placeholder and sets the view to imageSize square. When clickable is true, tapping an avatar
 * starts FamilyCircleDetailActivity for that person.
 */
package ap.util

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.priberio.main.newface.familydetail.FamilyCircleDetailActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dramevex.easelifeEn.R
import image.ImageLoaderFactory
import kotlin.math.min

class FaceThumbAdapter(list: MutableList<FaceAvatarModel>?, private var imageSize: Int, private val clickable: Boolean) : BaseQuickAdapter<FaceAvatarModel, BaseViewHolder>(R.layout.item_nl_thumb_face, list) {
    private val logTag = javaClass.simpleName
    var spanLimit = 3
        set(value) {
            field = value
            DisplayUtils.logInfo(logTag, "value = $value")
            notifyDataSetChanged()
        }

    // Shows at most three items, and no more than spanLimit
    override fun getDefItemCount(): Int = min(3, min(spanLimit, super.getDefItemCount()))

    override fun convert(helper: BaseViewHolder, item: FaceAvatarModel) {
        val civFace = helper.getView<ImageView>(R.id.civ_face)
        val lp = civFace.layoutParams
        Log.i(logTag, "personId = ${item.personId},avatarUrl = ${item.url}")
        ImageLoaderFactory.instance.getLoader()
                .loadRounded(context, item.url, civFace, R.drawable.nl_face_default_bg, R.drawable.nl_face_default_bg, context.resources.getDimensionPixelSize(R.dimen.dp_5))

        // Width and height are written into the view's current layout params, so every avatar is
        // drawn imageSize by imageSize pixels.
        lp.width = imageSize
        lp.height = imageSize
        if (clickable) {
            fun openFamilyDetail(adapter: FaceThumbAdapter, item: FaceAvatarModel, view: View) {
                val intent = Intent(adapter.context, FamilyCircleDetailActivity::class.java)
                intent.putExtra("query_person_info", true)
                intent.putExtra("person_id", item.personId)
                adapter.context.startActivity(intent)
            }

            civFace.setOnClickListener { view -> openFamilyDetail(this@FaceThumbAdapter, item, view) }
        }
    }

}
