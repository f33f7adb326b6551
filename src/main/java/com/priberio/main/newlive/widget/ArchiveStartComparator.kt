/*
 * Orders archive records latest start first by casting both arguments to ArchiveRecord and
 * comparing startsAt() with the operands swapped.
 */
package com.priberio.main.newlive.widget

import com.priberio.main.data.ArchiveRecord
import java.util.Comparator

class ArchiveStartComparator<T : Any>() : Comparator<T> {
    override fun compare(lhs: T, rhs: T): Int {
        val lhs = lhs as ArchiveRecord
        val rhs = rhs as ArchiveRecord
        return compareValues(rhs.startsAt(), lhs.startsAt())
    }
}
