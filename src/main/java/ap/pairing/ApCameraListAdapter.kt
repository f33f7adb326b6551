/*
 * Shows stored AP cameras as list rows and reports taps on a row's menu icon. The base adapter
 * builds each row through the lambda passed to it and binds it with its item; onBindItem then
 * hooks the row's more icon so a tap sends that item's mac to the registered ItemClickListener.
 */
package ap.pairing

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import adapter.AlbumAdapter
import adapter.BaseViewHolder2
import app.preview2.ThumbnailCache
import app.search.CameraSearchResult
import com.priberio.main.widget.DeviceListImageView
import com.dramevex.easelifeEn.R

/**
 * The holder factory ignores viewType, so every row uses the same ApCameraViewHolder layout.
 */
class ApCameraListAdapter(context: Context) :
    AlbumAdapter<CameraSearchResult?, ApCameraListAdapter.ApCameraViewHolder>(
        context,
        { parent: ViewGroup?, viewType: Int ->
            ApCameraViewHolder(
                context,
                parent
            )
        }) {
    private var itemClickListener: ItemClickListener? = null

    override fun onBindViewHolder(helper: BaseViewHolder2<*>, position: Int) {
        super.onBindViewHolder(helper, position)
    }

    override fun onBindItem(holder: BaseViewHolder2<*>?, position: Int, item: CameraSearchResult?) {
        super.onBindItem(holder, position, item)
        if (holder is ApCameraViewHolder) {
            val moreView = (holder as ApCameraViewHolder).moreView
            if (moreView != null) {
                // The click listener is replaced on each bind, so a recycled row reports the item
                // it shows now, not the one it held before.
                moreView!!.setOnClickListener { v: View? -> onItemClick(item, v) }
            }
        }
    }

    private fun onItemClick(item: CameraSearchResult?, v: View?) {
        // With no listener set, the tap is dropped; a null item or null mac is sent as an empty
        // string.
        itemClickListener?.onMacSelected(item?.mac ?: "")
    }

    fun setItemClickListener(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    class ApCameraViewHolder(context: Context, view: ViewGroup?) :
        BaseViewHolder2<CameraSearchResult?>(
            LayoutInflater.from(context).inflate(R.layout.layout_ap_camera_item, view, false)
        ) {
        val thumbnailView: DeviceListImageView?
        val nameView: TextView?
        val moreView: ImageView?

        init {
            thumbnailView = itemView.findViewById<View?>(R.id.iv_thumbnail) as DeviceListImageView?
            nameView = itemView.findViewById<View?>(R.id.tv_ap_camera_name) as TextView?
            moreView = itemView.findViewById<View?>(R.id.iv_more) as ImageView?
        }

        override fun bind(position: Int, item: CameraSearchResult?) {
            super.bind(position, item)
            // A null item leaves the name and image as this holder last showed them.
            if (item != null) {
                nameView?.setText(item.name)
                // Thumbnails are looked up by mac; on a cache miss the placeholder is set, so a
                // recycled row with a non-null item does not keep the previous camera's image.
                val bitmap = ThumbnailCache.getInstance()
                    .getBitmap(item.mac)
                if (bitmap != null) {
                    thumbnailView?.setImageBitmap(bitmap)
                } else {
                    thumbnailView?.setImageResource(R.drawable.image_common_placeholder_camera)
                }
            }
        }
    }

    interface ItemClickListener {
        fun onMacSelected(mac: String)
    }
}
