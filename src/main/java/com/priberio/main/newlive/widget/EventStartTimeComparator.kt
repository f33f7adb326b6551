package com.priberio.main.newlive.widget

import com.priberio.main.newlive.data.EventItem

/**
 * Sorts event items newest first, because second's startTime is compared against first's, so 200
 * precedes 100.
 */
class EventStartTimeComparator : Comparator<EventItem> {
    override fun compare(first: EventItem, second: EventItem): Int {
        return compareValues(second.startTime,first.startTime)
    }
}
