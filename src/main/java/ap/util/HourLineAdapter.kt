/*
 * Binds the timeline's hour labels, one row per LineItem, each with a line of fixed height plus
 * hour and half-hour ticks. Sizes come from DisplayUtils and dimension resources on every bind.
 * Colors and text width live in fields that applyTheme and setTextWidth change before they rebind
 * all rows.
 */
package ap.util

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.priberio.main.IPCamApplication
import com.priberio.main.newlive.data.LineItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dramevex.easelifeEn.R

/**
 * 时间轴 时间线 -设置间距
 *
 */
class HourLineAdapter(list: MutableList<LineItem>) :
    BaseQuickAdapter<LineItem, BaseViewHolder>(R.layout.item_line, list) {
    /**
     * Label width in pixels, first taken from 64 + 4 dp; setTextWidth replaces it with a plain
     * pixel value.
     */
    private var textWidth = DisplayUtils.dpToPx(64 + 4)
    private fun getDimensionPixels(id: Int): Int {
        return context.resources.getDimensionPixelSize(id)
    }

    //线颜色
    private var lineColor = IPCamApplication.getContext().resources.getColor(R.color.theme_txt_sub)

    // 文字颜色
    private var textColor =
        IPCamApplication.getContext().resources.getColor(R.color.forget_password_email_hint)

    /**
     * Both branches give line and text the same color; the fields start from the application
     * context and change only here.
     */
    fun applyTheme(context: Context, isEtsTheme: Boolean) {
        if (isEtsTheme) {
            lineColor = context.resources.getColor(R.color.forget_password_email_hint)
            textColor = context.resources.getColor(R.color.forget_password_email_hint)
        } else {
            lineColor = context.resources.getColor(R.color.theme_txt_white)
            textColor = context.resources.getColor(R.color.theme_txt_white)
        }
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: LineItem) {
        val view = helper.getView<View>(R.id.view)
        view.layoutParams.height = DisplayUtils.baseDpFloat.toInt()

        val viewTop = helper.getView<View>(R.id.v_top_offset)
        // The offset is half the gap between text height and line height, e.g. 20 px and 2 px give
        // 9. The hour tick uses the same offset.
        viewTop.layoutParams.height =
            (getDimensionPixels(R.dimen.nl_time_text_height) -
                    getDimensionPixels(R.dimen.nl_time_text_line_height)) / 2
        val vHalfHour = helper.getView<View>(R.id.v_half_hour)
        var vHalfHourParams = vHalfHour.layoutParams as RelativeLayout.LayoutParams
        // The half-hour tick sits half a row, baseDpFloat / 2, below the hour tick's offset.
        vHalfHourParams.topMargin =
            (DisplayUtils.baseDpFloat / 2 +
                    (getDimensionPixels(R.dimen.nl_time_text_height) -
                            getDimensionPixels(R.dimen.nl_time_text_line_height)) / 2).toInt()

        val vHour = helper.getView<View>(R.id.v_hour)
        var vHourParams = vHour.layoutParams as RelativeLayout.LayoutParams
        vHourParams.topMargin = (getDimensionPixels(R.dimen.nl_time_text_height) -
                getDimensionPixels(R.dimen.nl_time_text_line_height)) / 2

        var lp = (helper.getView<TextView>(R.id.tv)).layoutParams
        lp.width = textWidth.toInt()
        helper.setText(R.id.tv, item.hourTime)
        helper.setTextColor(R.id.tv, textColor)
        helper.setBackgroundColor(R.id.v_half_hour, lineColor)
        helper.setBackgroundColor(R.id.v_hour, lineColor)
        helper.setBackgroundColor(R.id.view, lineColor)
    }

    /**
     * 设置文字宽度
     */
    fun setTextWidth(textWidth: Int) {
        this.textWidth = textWidth.toFloat()
        notifyDataSetChanged()
    }

}
