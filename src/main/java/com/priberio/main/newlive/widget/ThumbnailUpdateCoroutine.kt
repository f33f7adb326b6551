package com.priberio.main.newlive.widget

import android.util.Log
import com.bradevio.clhttpclient.api.model.cloud.EventThumbnailBatchResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TimelineView.updateThumbnails(batchEvents: List<EventThumbnailBatchResult.SuccessEvents>) {
    for (events in batchEvents) {
        var position = 0
        val itemCount = thumbAdapter.data.size
        if (itemCount > 0) {
            // If several rows share the eventId, the last one wins. With no match, position stays
            // 0 and row 0 is notified.
            for (i in 0 until itemCount) {
                if (events.eventId == thumbAdapter.data[i].eventInfo.eventId){
                    position =i
                }
            }
        }
        // Adapter notifications must run on the main thread. The scan above runs on the caller's
        // dispatcher.
        withContext(Dispatchers.Main)  {
            Log.d(logTag, "getThumbnailUrl: ${Thread.currentThread().name}")
            thumbAdapter.notifyItemChanged(position)
        }
    }
}
