/*
 * Orders archive records ascending by startsAt(), using compareValues, so a null value sorts
 * before any other.
 */
package com.priberio.main.newlive.widget

import com.priberio.main.data.ArchiveRecord

class ArchiveRecordStartTimeComparator : Comparator<ArchiveRecord> {
    override fun compare(first: ArchiveRecord, second: ArchiveRecord): Int {
        return compareValues(first.startsAt(),second.startsAt())
    }
}
