/*
 * Sorts event items by descending startTime, since rhs is compared before lhs; a non-EventItem
 * argument makes the cast throw ClassCastException.
 */
package com.priberio.main.newlive.widget

import com.priberio.main.newlive.data.EventItem
import java.util.Comparator

/**
 * Compare event start time
 */
class EventStartComparator<T : Any>() : Comparator<T> {

    override fun compare(lhs: T, rhs: T): Int {
        val lhs = lhs as EventItem
        val rhs = rhs as EventItem
        return compareValues(rhs.startTime, lhs.startTime)
    }
}
