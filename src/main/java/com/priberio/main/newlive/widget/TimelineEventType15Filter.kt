package com.priberio.main.newlive.widget

import com.priberio.main.data.ArchiveRecord

/**
 * Accepts an archive record only when its timelineEventInfoEventType equals 15; all other values
 * return false.
 */
object TimelineEventType15Filter {
    fun matches(record: ArchiveRecord): Boolean {
        val eventInfo = record.eventInfo
        return eventInfo.timelineEventInfoEventType == 15
    }
}
