/*
 * Redraws every row of the event list, if the adapter exists.
 */
package com.priberio.main.newlive

class AdapterRefreshJob(private val activity: LiveActivity) {
    fun run() {
        activity.eventAdapter?.notifyDataSetChanged()
    }
}
