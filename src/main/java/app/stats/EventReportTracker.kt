/*
 * Lets each known advertisement event id be reported once until reset, by keeping one bit per id
 * in an integer mask. resetReported clears every bit.
 */
package app.stats

import android.util.Log

class EventReportTracker {

    private val TAG = EventReportTracker::class.simpleName

    /**
     * Each of the ten ids owns a distinct bit, so all fit in one Int.
     */
    private val eventFlags = mapOf(
        "1_Advertise_DeviceListUpper_Show" to (1 shl 0),
        "1_Advertise_DeviceListBottom14_Show" to (1 shl 1),
        "1_Advertise_DeviceListBottom16_Show" to (1 shl 2),
        "1_Advertise_DeviceList_Icon_Show" to (1 shl 3),
        "1_Advertise_SplitScreen_Show" to (1 shl 4),
        "1_Advertise_Timeline_Show" to (1 shl 5),
        "1_Advertise_Library_Show" to (1 shl 6),
        "1_Advertise_EventPlayClick_Show" to (1 shl 7),
        "1_Advertise_DealsZone39show" to (1 shl 8),
        "1_Advertise_shop40show" to (1 shl 9)
    )

    private var reportedFlags = 0

    fun tryMarkReported(eventId: String): Boolean {
        // An id missing from the map never matches, so it keeps true and is not recorded; every
        // call reports it again.
        var checkEventIdHasReport = true
        eventFlags.forEach {
            if (it.key == eventId) {
                // Example: for Timeline (bit 32) with mask 0, 0 and 32 is 0, so the result is true
                // and the mask becomes 32. A second call sees 32 and 32 equal 32, so it returns
                // false.
                checkEventIdHasReport = reportedFlags and it.value == 0
                if (checkEventIdHasReport) {
                    reportedFlags = reportedFlags or it.value
                }
            }
        }
        Log.d(TAG, "checkEventIdHasReport=$checkEventIdHasReport,eventId=$eventId")
        return checkEventIdHasReport
    }

    fun resetReported() {
        reportedFlags = 0
        Log.d(TAG, "union reset")
    }
}
