/*
 * Receives an event summary, stores its per-day list in a shared Ref that the caller reads, and
 * marks each date with events as enabled in the calendar's shared enabledDates map.
 */
package com.priberio.main.newlive

import android.util.Log
import com.example.widget.Calendar.view.NewCLCalendar
import com.bradevio.clhttpclient.api.model.EventsEachDay
import com.bradevio.clhttpclient.api.model.GetEventSummaryResult
import com.v2.nhe.common.CLLog
import http.ApiException2
import http.ResultCallback
import kotlin.jvm.internal.Ref

class EventSummaryCallback(private val eventsRef: Ref.ObjectRef<List<EventsEachDay>?>, private val activity: LiveActivity) :
    ResultCallback<GetEventSummaryResult?> {
    override fun onResult(result: GetEventSummaryResult?) {
        // A null result or missing data sets the Ref to null, replacing any earlier list.
        eventsRef.element = result?.getData()?.getEventsEachDay()?.toList()
        if (eventsRef.element.isNullOrEmpty().not()) {
            eventsRef.element?.forEach {
                if (it.getEventDetailEachDay().isNotEmpty()) {
                    Log.i(activity.logTag, "event/summary date = ${it.getDate()}")
                    NewCLCalendar.enabledDates.put(it.getDate(), true)
                }
            }
        }
    }

    /**
     * Errors are only logged; the Ref keeps its previous value.
     */
    override fun onError(exception: ApiException2?) {
        CLLog.i(activity.logTag, "queryEventSummary error code = ${exception?.getCode()}, msg = ${exception?.message}")
    }
}
