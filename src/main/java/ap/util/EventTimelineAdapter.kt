/*
 * Binds timeline events into rows whose sizes come from event times, so each event sits at an
 * offset from baseTime. convert clamps the start to minTime, picks a background, sizes the
 * container and the event view, pulls the row up by the previous row's height, and gives only the
 * last row a bottom label.
 */
package ap.util

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.priberio.main.newlive.data.EventItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.v2.nhe.R as NheR
import com.dramevex.easelifeEn.R

/**
 * 时间轴的事件  设置高度
 *
 */
class EventTimelineAdapter(
    list: MutableList<EventItem>,
    mContext: Context,
    private var baseTime: Long,
    private var minTime: Long
) : BaseQuickAdapter<EventItem, BaseViewHolder>(R.layout.item_event, list) {
    private val adapterContext = mContext
    private val logTag = EventTimelineAdapter::class.java.simpleName

    override fun convert(helper: BaseViewHolder, item: EventItem) {
        // A top circle pads the end by scaleFactor and a bottom circle pads the start; without the
        // flag the padding is 0.0.
        val scaleFloat = if (item.drawTopCircle) DisplayUtils.scaleFactor else 0.0
        val gapBottom = if (item.drawBottomCircle) DisplayUtils.scaleFactor else 0.0
        // Position 1 is treated as the first data item, so data[pos - 1] is this item and data[pos
        // - 2] the one before; e.g. pos = 3 reads data[1] as its predecessor.
        val pos = helper.adapterPosition
        val eventView = helper.getView<View>(R.id.event_view)
        val bottomLabel = helper.getView<RelativeLayout>(R.id.bottom_label)
        val params = eventView.layoutParams as RelativeLayout.LayoutParams
        val paramContainer = (helper.getView<View>(NheR.id.container)).layoutParams as LinearLayout.LayoutParams
        val startTime1 = item.startTime
        // The clamp is written back into the item, so later reads use it, including the last row's
        // bottom label; e.g. minTime 1000 and startTime 800 leave startTime at 1000.
        if (startTime1 < minTime) {
            item.startTime = minTime
        }
        when {
            item.type == 1 -> {
                eventView.background = adapterContext.resources.getDrawable(R.drawable.ai_event_bg)
            }
            item.type == 0 -> {
                if (item.drawTopCircle && !item.drawBottomCircle) {
                    eventView.background = adapterContext.resources.getDrawable(R.drawable.normal_top_corner_bg)
                } else if (item.drawBottomCircle && !item.drawTopCircle) {
                    eventView.background = adapterContext.resources.getDrawable(R.drawable.normal_bottom_corner_bg)
                } else if (item.drawTopCircle && item.drawBottomCircle) {
                    eventView.background = adapterContext.resources.getDrawable(R.drawable.normal_event_bg)
                } else {
                    eventView.background = adapterContext.resources.getDrawable(R.drawable.normal_no_corner)
                }
            }
            else -> {
                if (item.drawTopCircle && !item.drawBottomCircle) {
                    eventView.background = adapterContext.resources.getDrawable(R.drawable.section_top_corner_bg)
                } else if (item.drawBottomCircle && !item.drawTopCircle) {
                    eventView.background = adapterContext.resources.getDrawable(R.drawable.section_bottom_corner_bg)
                } else if (item.drawTopCircle && item.drawBottomCircle) {
                    eventView.background = adapterContext.resources.getDrawable(R.drawable.section_event_bg)
                } else {
                    eventView.background = adapterContext.resources.getDrawable(R.drawable.section_no_corner)
                }
            }
        }
        // The container spans from baseTime to the start, lowered by the bottom padding; the event
        // view spans from the padded end to the padded start.
        paramContainer.height = DisplayUtils.elapsedSeconds(baseTime, (item.startTime - if (item.drawBottomCircle) gapBottom else 0.0).toLong())
        params.height = DisplayUtils.elapsedSeconds((item.endTime + scaleFloat).toLong(), (item.startTime - gapBottom).toLong())
        // A negative top margin equal to the previous row's container height, computed by the same
        // formula, cancels the stacking. This measures every container from the same baseTime
        // origin.
        if (pos != 1) {
            if (item.type != -1 && item.type != 0) {
                paramContainer.topMargin =
                    -DisplayUtils.elapsedSeconds(
                        baseTime,
                        (data[pos - 1 - 1].startTime - (data[pos - 1 - 1].let { if (it.drawBottomCircle) DisplayUtils.scaleFactor else 0.0 })).toLong()
                    )
            } else {
                if (item.drawTopCircle) {
                    paramContainer.topMargin =
                        -DisplayUtils.elapsedSeconds(
                            baseTime,
                            (data[pos - 1 - 1].startTime - (data[pos - 1 - 1].let { if (it.drawBottomCircle) DisplayUtils.scaleFactor else 0.0 })).toLong()
                        )
                } else {
                    // Only a type 0 or -1 item without a top circle gets one extra pixel of
                    // overlap; the other two branches give the same margin.
                    paramContainer.topMargin =
                        -DisplayUtils.elapsedSeconds(
                            baseTime,
                            (data[pos - 1 - 1].startTime - (data[pos - 1 - 1].let { if (it.drawBottomCircle) DisplayUtils.scaleFactor else 0.0 })).toLong()
                        ) - 1
                }
            }


        } else {
            paramContainer.topMargin = 0
        }

        // The last row's label runs from its start down to minTime, plus offsetDp. Other rows
        // reset it to 0, because views are recycled.
        if (pos == data.size) {
            bottomLabel.layoutParams.height =
                (((data[pos - 1].startTime - gapBottom - minTime) * DisplayUtils.msRatio) + DisplayUtils.offsetDp).toInt()
        } else {
            bottomLabel.layoutParams.height = 0
        }

        // The log prefixes tell types 0, 1 and -1 apart; other types are not logged.
        if (item.type == 0) {
            DisplayUtils.logInfo(
                logTag,
                "startTime1 = " + DisplayUtils.formatDateTime(item.startTime) + ",endTime = " + DisplayUtils.formatDateTime(
                    item.endTime
                ) + ",position=" + pos
            )
        }
        if (item.type == 1) {
            DisplayUtils.logInfo(
                logTag,
                "startTime2 = " + DisplayUtils.formatDateTime(item.startTime) + ",endTime = " + DisplayUtils.formatDateTime(
                    item.endTime
                ) + ",position=" + pos
            )
        }
        if (item.type == -1) {
            DisplayUtils.logInfo(
                logTag,
                "startTime3 = " + DisplayUtils.formatDateTime(item.startTime) + ",endTime = " + DisplayUtils.formatDateTime(
                    item.endTime
                ) + ",position=" + pos
            )
        }
    }

    fun getBaseTime(): Long {
        return baseTime
    }

    /**
     * 设置时间
     */
    fun setBaseTime(baseTime: Long) {
        // No rebind happens here, so rows already bound keep the old baseTime until they are
        // rebound.
        this.baseTime = baseTime
    }

    fun setMinTime(minTime: Long) {
        this.minTime = minTime
    }

    fun resetMinTime(minTime: Long) {
        this.minTime = minTime
    }

}
