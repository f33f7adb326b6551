/*
 * Orders timeline events by start time, newest first: start times 5 and 9 put 9 before 5.
 */
package com.priberio.main.newlive

import com.v2.nhe.model.TimelineEventInfo
import java.util.Comparator

class EventStartTimeComparator<T> : Comparator<T> {
    override fun compare(o: T, o2: T): Int {
        return compareValues((o2 as TimelineEventInfo).getStartTime(), (o as TimelineEventInfo).getStartTime())
    }
}
