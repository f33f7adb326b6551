package com.priberio.main.newlive.widget

import com.priberio.main.newlive.data.EventItem

/**
 * Sorts event items newest first: swapping the arguments to compareValues reverses the ascending
 * order of startTime.
 */
class EventStartTimeDescComparator() : Comparator<EventItem> {
    override fun compare(first: EventItem, second: EventItem): Int {
        return compareValues(second.startTime, first.startTime)
    }
}
