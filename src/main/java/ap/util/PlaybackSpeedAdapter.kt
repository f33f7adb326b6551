/*
 * Lists playback speeds as text cells and highlights the one equal to selectedSpeed with a theme
 * color and an x prefix. updateSelection stores the chosen speed and a compact flag, then rebinds
 * every cell so that both size and highlight follow the new values.
 */
package ap.util

import android.graphics.Color
import android.util.TypedValue
import android.widget.TextView
import app.theme.ThemeManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dramevex.easelifeEn.R

class PlaybackSpeedAdapter(list: MutableList<Double>?) : BaseQuickAdapter<Double, BaseViewHolder>(R.layout.item_speed, list) {

    /**
     * Starts at 0.0, so no cell is highlighted before updateSelection runs unless a list entry is
     * exactly 0.0.
     */
    private var selectedSpeed = 0.0
    private var compact = true

    override fun convert(helper: BaseViewHolder, item: Double) {
        val speedTv = helper.getView<TextView>(R.id.speed_tv)
        if (item == selectedSpeed) {
            speedTv.setTextColor(ThemeManager.getInstance().getColor(R.color.color_common_base_custom))
            speedTv.text = "x$item"
            helper.adapterPosition
        } else {
            speedTv.setTextColor(Color.WHITE)
            speedTv.text = "$item"
        }
        // Compact cells are 32dp square with 10sp text; other cells are 44dp square with 15sp
        // text.
        if (compact) {
            speedTv.layoutParams.height = DisplayUtils.dpToPx(32).toInt()
            speedTv.layoutParams.width = DisplayUtils.dpToPx(32).toInt()
            speedTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        } else {
            speedTv.layoutParams.height = DisplayUtils.dpToPx(44).toInt()
            speedTv.layoutParams.width = DisplayUtils.dpToPx(44).toInt()
            speedTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        }
    }

    fun updateSelection(speed: Double, compact: Boolean) {
        selectedSpeed = speed
        this.compact = compact
        notifyDataSetChanged()
    }


}
