/*
 * An extension on TimelineView that sizes the section lane header and fills sectionAdapter,
 * prepending when isUpData is set and replacing otherwise; any exception from the adapter update
 * is swallowed.
 */
package com.priberio.main.newlive.widget

import com.priberio.main.newlive.data.EventItem
import ap.util.DisplayUtils

internal fun TimelineView.applySectionLane(items: MutableList<EventItem>, isUpData: Boolean) {
    if (items.isEmpty()) {
        // With no items, the header spans the time from packageEndUnix up to currentUnix, scaled
        // by msRatio, plus fiveMinuteBase.
        sectionHeadOffset = (currentUnix - packageEndUnix) * DisplayUtils.msRatio + DisplayUtils.fiveMinuteBase
    } else {
        sectionHeadOffset = DisplayUtils.fiveMinuteBase
        if (!isUpData) {
            adjusting = true
        }
    }

    this.sectionAdapter.setBaseTime(System.currentTimeMillis())
    sectionHeadView.layoutParams.height = sectionHeadOffset.toInt()
    sectionAdapter.addHeaderView(sectionHeadRootView)
    sectionAdapter.resetMinTime(packageEndUnix)
    try {
        if (isUpData) {
            sectionAdapter.addData(0, items.subList(0, items.size - sectionAdapter.data.size))
        } else {
            sectionAdapter.setNewData(items)
        }
    } catch (e: Exception) {
    }
}
