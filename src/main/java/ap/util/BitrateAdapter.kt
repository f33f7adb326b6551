/*
 * Lists bitrate labels and colours the one equal to the selected value with the theme colour. Each
 * cell is sized for landscape or portrait according to the flag last passed to setSelectedSpeed.
 */
package ap.util

import android.graphics.Color
import android.util.TypedValue
import android.widget.TextView
import app.theme.ThemeManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dramevex.easelifeEn.R

class BitrateAdapter(data: MutableList<String>?) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_bitrate, data) {
    private var speed: String = ""
    private var isLand = true
    override fun convert(helper: BaseViewHolder, item: String) {
        val tv = helper.getView<TextView>(R.id.bitrate_tv)
        // Matching is exact string equality against the last value given to setSelectedSpeed.
        if (item == speed) {
            tv.setTextColor(ThemeManager.getInstance().getColor(R.color.color_common_base_custom))
            tv.setText(item)
            helper.getAdapterPosition()
        } else {
            tv.setTextColor(Color.WHITE)
            tv.setText(item)

        }
        // Landscape cells are 55 by 50 dp with 17sp text; portrait cells are 44 dp square, with
        // text sized from testSize15.
        if (isLand) {
            val params = tv.getLayoutParams()
            params.height = DisplayUtils.dpToPx(50).toInt()
            params.width = DisplayUtils.dpToPx(55).toInt()
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        } else {
            val params = tv.getLayoutParams()
            params.height = DisplayUtils.dpToPx(44).toInt()
            params.width = DisplayUtils.dpToPx(44).toInt()
            tv.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimension(R.dimen.testSize15)
            )
        }
    }


    fun setSelectedSpeed(select: String, landScape: Boolean) {
        this.speed = select
        this.isLand = landScape
        // Both settings affect every row, so the whole list is rebound.
        notifyDataSetChanged()
    }
}
