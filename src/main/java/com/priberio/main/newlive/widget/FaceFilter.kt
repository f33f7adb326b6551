package com.priberio.main.newlive.widget

import com.priberio.main.data.ArchiveRecord
import com.v2.nhe.model.EventInfo

/**
 * A predicate that accepts an archive record only when its event info's eventType is Face, and
 * rejects every other type.
 */
object FaceFilter {
    fun matches(record: ArchiveRecord): Boolean {
        val eventInfo = record.eventInfo
        return eventInfo.eventType== EventInfo.EventType.Face


    }
}
