/*
 * An extension on TimelineView that binds three event lanes (normal, AI and thumbnail) to their
 * adapters, each only when its list is non-empty. For each lane it sizes the header view to
 * fiveMinuteBase, installs the header and hands the adapter startTime. It then either prepends the
 * new items (isUpData) or replaces the whole list. The time each lane takes is logged, and
 * afterwards the no-meal visibility is refreshed.
 */
package com.priberio.main.newlive.widget

import com.priberio.main.newlive.data.EventBoardItem
import com.priberio.main.newlive.data.EventItem
import ap.util.DisplayUtils

internal fun TimelineView.refreshEventData(
    normalEvents: MutableList<EventItem>,
    startTime: Long,
    isUpData: Boolean,
    aiEvents: MutableList<EventItem>,
    thumbEventList: MutableList<EventBoardItem>,
) {
    var t0 = System.currentTimeMillis()
    if (normalEvents.isNotEmpty()) {
        normalHeadOffset = DisplayUtils.fiveMinuteBase
        normalHeadView.getLayoutParams().height = normalHeadOffset.toInt()
        normalAdapter.addHeaderView(normalHeadRootView)
        this.normalAdapter.setBaseTime(startTime)
        if (isUpData) {
            // Prepends only the items the adapter lacks, taken from the head of the list: with 30
            // events and 25 already shown, subList(0, 5) is added.
            this.normalAdapter.addData(0, normalEvents.subList(0, normalEvents.size - this.normalAdapter.data.size))
        } else {
            this.normalAdapter.setNewData(normalEvents)
        }
    }
    var t1 = System.currentTimeMillis()
    DisplayUtils.logInfo(logTag, "setNormalData -------duration = " + (t1 - t0))

    t0 = System.currentTimeMillis()
    if (aiEvents.isNotEmpty()) {
        aiHeadOffset = DisplayUtils.fiveMinuteBase
        aiHeadView.getLayoutParams().height = aiHeadOffset.toInt()
        aiAdapter.addHeaderView(aiHeadRootView)
        this.aiAdapter.setBaseTime(startTime)
        // The AI lane is also bounded below by packageEndUnix, which the normal lane does not get.
        this.aiAdapter.resetMinTime(packageEndUnix)
        if (isUpData) {
            this.aiAdapter.addData(0, aiEvents.subList(0, aiEvents.size - this.aiAdapter.data.size))
        } else {
            this.aiAdapter.setNewData(aiEvents)
        }
    }
    t1 = System.currentTimeMillis()
    DisplayUtils.logInfo(logTag, "setAiData -------duration = " + (t1 - t0))

    t0 = System.currentTimeMillis()
    if (thumbEventList.isNotEmpty()) {
        thumbHeadOffset = DisplayUtils.fiveMinuteBase
        // Re-anchors the thumbnail lane at startTime and clears the head height offset before the
        // new list is bound.
        lastFrameTime = startTime
        timeHeadHeightOffset = 0.0
        thumbHeadView.layoutParams.height = thumbHeadOffset.toInt()
        thumbAdapter.addHeaderView(thumbHeadRootView)
        thumbAdapter.setStartTime(startTime)
        thumbAdapter.setDvrDays(earliestTime)
        if (isUpData) {
            thumbAdapter.addData(0, thumbEventList.subList(0, thumbEventList.size - thumbAdapter.data.size))
        } else {
            thumbAdapter.setNewData(thumbEventList)
        }
        // The visible range is read 500 ms after the adapter change, so thumbnail URLs are loaded
        // only for the rows on screen at that moment.
        this.handler.postDelayed({
            val startPosition = thumbLayoutManager.findFirstVisibleItemPosition()
            val endPosition = thumbLayoutManager.findLastVisibleItemPosition()
            loadThumbnailUrls(startPosition, endPosition)
        }, 500)
    }
    t1 = System.currentTimeMillis()
    DisplayUtils.logInfo(logTag, "setThumbData -------duration = " + (t1 - t0))
    // Only a full replace sets adjusting; a prepend leaves the flag as it was.
    if (!isUpData) {
        adjusting = true
    }
    updateNoMealVisibility()
}
