/*
 * Mutable start-to-end span; type defaults to -1, both circles drawn.
 */
package com.priberio.main.newlive.data

class EventItem(var startTime: Long, var endTime: Long, var type: Int = -1, var drawTopCircle: Boolean = true, var drawBottomCircle: Boolean = true) {
    var isAdd: Boolean = false
}
