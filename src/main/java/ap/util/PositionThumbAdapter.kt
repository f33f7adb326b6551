/*
 * Shows saved camera positions as thumbnail cells for one deviceId, each bound through a
 * data-binding layout. The image path prefers the ptz file for the point's id and falls back to
 * the thumb file path when that file does not exist. showOverlay turns the delete and cover views
 * on or off across all cells.
 */
package ap.util

import android.content.Context
import android.view.View
import app.databinding.PositionItemBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.bradevio.settings.bean.Point
import com.dramevex.easelifeEn.R
import java.io.File

class PositionThumbAdapter(val deviceId: String, data: MutableList<Point>?, val thumbWidth: Int, context: Context) : BaseQuickAdapter<Point, BaseDataBindingHolder<PositionItemBinding>>(R.layout.nl_position_thumb, data) {

    var showOverlay = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun convert(helper: BaseDataBindingHolder<PositionItemBinding>, item: Point) {
        val binding = helper.dataBinding
        binding?.let {
            // A null point id is treated as 0 for both paths.
            binding.text = DisplayUtils.ptzFilePath(deviceId, item.id?.toInt() ?: 0)

            if (!File(binding.text).exists()) {
                binding.text = DisplayUtils.thumbFilePath(deviceId, item.id?.toInt() ?: 0)
            }
            binding.iconView.layoutParams.width = thumbWidth
            // Pending bindings run now, so the new text and width take effect in this bind pass.
            binding.executePendingBindings()
            if (showOverlay) {
                binding.deleteView.visibility = View.VISIBLE
                binding.coverView.visibility = View.VISIBLE
            } else {
                binding.deleteView.visibility = View.GONE
                binding.coverView.visibility = View.GONE
            }
        }
    }
}
