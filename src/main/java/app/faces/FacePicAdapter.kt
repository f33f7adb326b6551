/*
 * A RecyclerView adapter that shows face pictures as one flat list built from a map of groups, and
 * highlights the rows that match the selected person id. Setting groupedData rebuilds pics from
 * every group in map order. It also passes each picture's person id, url and modify time to
 * FaceDataManager.putCachedString, then refreshes. Binding reads the url back through
 * getCachedOrFetch with the device id and person id. Clicks pass the holder position and the item
 * to the listener.
 */
package app.faces

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.face2.FaceDataManager
import com.priberio.main.IPCamApplication.getContext
import com.bradevio.clhttpclient.api.model.FacePicList
import com.dramevex.easelifeEn.R
import image.ImageLoaderFactory
import text.startsWithPlain

internal class FacePicAdapter(private val clickListener: ItemActionListener<FacePicList.PicInfo>) :
    RecyclerView.Adapter<FacePicItemHolder>() {
    /**
     * Backs every position. The groupedData setter refills it; any outside change needs its own
     * notify call before it shows.
     */
    val pics: MutableList<FacePicList.PicInfo> = ArrayList()
    private var groupedPics: Map<String, List<FacePicList.PicInfo>> = LinkedHashMap()

    var selectedPersonId: String = ""
        set(value) {
            // Every assignment redraws all rows, even when the value is unchanged.
            field = value;notifyDataSetChanged()
        }

    val itemClickListener: ItemActionListener<FacePicList.PicInfo> = clickListener

    fun clearSelection() {
        selectedPersonId = ""
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FacePicItemHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_family_dynamic_layout, parent, false)
        return FacePicItemHolder(v)
    }

    override fun onBindViewHolder(holder: FacePicItemHolder, position: Int) {
        val item = pics[position]
        val url =
            FaceDataManager.getInstance().getCachedOrFetch(item.deviceId, item.personId)
        ImageLoaderFactory.instance.getLoader().loadPlaceholder(
            getContext(),
            url,
            holder.avatar,
            R.drawable.image_common_placeholder_roundface,
            R.drawable.image_common_placeholder_roundface
        )
        // Both branches set the border, name state and icon, so a recycled holder never keeps the
        // look of its last row.
        if (selectedPersonId.startsWithPlain(item.personList, true)) {
            holder.avatar.setBorderColor(FacePicStyle.baseColor)
            holder.avatar
                .setBorderWidth(
                    getContext().getResources().getDimensionPixelSize(R.dimen.dp_2)
                )
            holder.nickName.setSelected(true)
            holder.selectIcon.setVisibility(View.VISIBLE)
        } else {
            holder.avatar.setBorderColor(FacePicStyle.whiteColor)
            holder.avatar
                .setBorderWidth(
                    getContext().getResources().getDimensionPixelSize(R.dimen.dp_0)
                )
            holder.nickName.setSelected(false)
            holder.selectIcon.setVisibility(View.GONE)
        }
        // A null or empty name falls back to a generic string resource.
        var nickName = item.personName
        if (TextUtils.isEmpty(nickName)) {
            nickName = getContext().getString(R.string.family_who_item)
        }
        holder.nickName.setText(nickName)
        holder.time.setVisibility(View.GONE)
        // adapterPosition is read at click time, so it follows later moves, while item is fixed at
        // bind.
        holder.itemView.setOnClickListener({ v: View? ->
            itemClickListener.onAction(
                holder.adapterPosition,
                item
            )
        })
    }

    override fun getItemCount(): Int {
        return pics.size
    }

    /**
     * Order follows the map's iteration: {"a":[p1,p2],"b":[p3]} gives pics [p1,p2,p3] and three
     * items.
     */
    var groupedData: Map<String, List<FacePicList.PicInfo>>
        get() = groupedPics
        set(groupedPics) {
            // The parameter shadows the property name, hence the this qualifier.
            this.groupedPics = groupedPics
            pics.clear()
            for ((key, value) in groupedPics) {
                pics.addAll(value)
            }
            // Runs before notifyDataSetChanged, so the urls reach the cache before rows bind and
            // call getCachedOrFetch.
            for (picInfo in pics) {
                FaceDataManager.getInstance()
                    .putCachedString(picInfo.personId, picInfo.url, picInfo.modifyTime)
            }
            notifyDataSetChanged()
        }
}
