/*
 * A predicate object that can be passed wherever an (ArchiveRecord) -> Boolean is expected,
 * accepting only records whose event type is Sound.
 */
package com.priberio.main.newlive.widget

import com.priberio.main.data.ArchiveRecord
import com.v2.nhe.model.EventInfo

object SoundEventFilter : (ArchiveRecord) -> Boolean  {
    override fun invoke(item: ArchiveRecord): Boolean {
        return isSoundEvent(item)
    }

    fun isSoundEvent(item: ArchiveRecord): Boolean {
        return item.eventInfo.eventType == EventInfo.EventType.Sound
    }
}
