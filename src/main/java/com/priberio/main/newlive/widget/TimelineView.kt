package com.priberio.main.newlive.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ap.util.DisplayUtils
import ap.util.EventTimelineAdapter
import ap.util.HourLineAdapter
import ap.util.ThumbnailAdapter
import app.binding.CloudEventManager
import com.bradevio.cldevicedata.VIoTQueryEventThumbnailParams
import com.bradevio.clhttpclient.api.model.cloud.EventThumbnailBatchResult
import com.priberio.devicecomponents.CameraManager
import com.priberio.main.newlive.data.EventBoardItem
import com.priberio.main.newlive.data.EventItem
import com.priberio.main.newlive.data.LineItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The playback timeline of the live screen: lanes side by side that scroll together, newest time
 * at the top. From left to right: the hour lines, the recorded sections, the normal events, the
 * AI events and the event thumbnails. Each lane is a list whose header fills the space from now
 * down to its first item. scrollHeight is the lanes' scroll offset in pixels, read and written by
 * two-way data binding.
 */
class TimelineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface TimelineChangeListener {
        fun onTimelineChanged()
    }

    internal val logTag = "TimelineView"

    /** Now, the top of the timeline, in milliseconds. */
    internal var currentUnix = System.currentTimeMillis()
    /** Oldest end of the cloud package's recording window: the lanes' sections and events start no earlier. */
    internal var packageEndUnix = currentUnix
    /** The earliest time the timeline reaches back to. */
    internal var earliestTime = 0L
    internal var lastFrameTime = 0L
    internal var timeHeadHeightOffset = 0.0
    /** Set after a full reload, until the lanes have been scrolled back to the current position. */
    internal var adjusting = false

    internal var sectionHeadOffset = DisplayUtils.fiveMinuteBase
    internal var normalHeadOffset = DisplayUtils.fiveMinuteBase
    internal var aiHeadOffset = DisplayUtils.fiveMinuteBase
    internal var thumbHeadOffset = DisplayUtils.fiveMinuteBase

    internal val sectionHeadRootView = FrameLayout(context)
    internal val sectionHeadView = headView(sectionHeadRootView)
    internal val normalHeadRootView = FrameLayout(context)
    internal val normalHeadView = headView(normalHeadRootView)
    internal val aiHeadRootView = FrameLayout(context)
    internal val aiHeadView = headView(aiHeadRootView)
    internal val thumbHeadRootView = FrameLayout(context)
    internal val thumbHeadView = headView(thumbHeadRootView)

    private val hourAdapter = HourLineAdapter(mutableListOf())
    internal val sectionAdapter = EventTimelineAdapter(mutableListOf(), context, currentUnix, packageEndUnix)
    internal val normalAdapter = EventTimelineAdapter(mutableListOf(), context, currentUnix, packageEndUnix)
    internal val aiAdapter = EventTimelineAdapter(mutableListOf(), context, currentUnix, packageEndUnix)
    internal val thumbAdapter = ThumbnailAdapter(mutableListOf(), context, currentUnix, earliestTime, earliestTime)
    internal val thumbLayoutManager = LinearLayoutManager(context)

    private val lanes = ArrayList<RecyclerView>()
    private val normalLane: RecyclerView
    private val aiLane: RecyclerView
    private val thumbLane: RecyclerView

    private var listener: TimelineChangeListener? = null
    private var deviceId: String? = null
    private var showEvent = true
    private var scrollOffset = 0
    /** True while the lanes are moved to follow another lane, so they don't report it again. */
    private var syncing = false
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val thumbnailListener = object : CloudEventManager.EventUpdateListener {
        override fun onThumbnailsBatch(successEvents: MutableList<EventThumbnailBatchResult.SuccessEvents>) {
            scope.launch { updateThumbnails(successEvents) }
        }
    }

    init {
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        lane(row, hourAdapter, LinearLayoutManager(context), DisplayUtils.dpToPx(68).toInt())
        lane(row, sectionAdapter, LinearLayoutManager(context), DisplayUtils.dpToPx(12).toInt())
        normalLane = lane(row, normalAdapter, LinearLayoutManager(context), DisplayUtils.dpToPx(12).toInt())
        aiLane = lane(row, aiAdapter, LinearLayoutManager(context), DisplayUtils.dpToPx(12).toInt())
        thumbLane = lane(row, thumbAdapter, thumbLayoutManager, 0)
        thumbLane.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    loadThumbnailUrls(thumbLayoutManager.findFirstVisibleItemPosition(),
                        thumbLayoutManager.findLastVisibleItemPosition())
                }
            }
        })
        hourAdapter.setNewData(hourLines(currentUnix, currentUnix - HOURS_SHOWN * HOUR_MS))
    }

    private fun headView(root: FrameLayout): View {
        val head = View(context)
        root.addView(head, LayoutParams(LayoutParams.MATCH_PARENT, 0))
        return head
    }

    private fun lane(row: LinearLayout, adapter: RecyclerView.Adapter<*>, manager: LinearLayoutManager, width: Int): RecyclerView {
        val lane = RecyclerView(context)
        lane.layoutManager = manager
        lane.adapter = adapter
        lane.itemAnimator = null
        lane.overScrollMode = View.OVER_SCROLL_NEVER
        val params = if (width > 0) LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT)
        else LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
        row.addView(lane, params)
        lane.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (syncing || dy == 0) return
                // the lane the user moves leads, the others follow it
                syncing = true
                for (other in lanes) {
                    if (other !== recyclerView) other.scrollBy(0, dy)
                }
                syncing = false
                scrollOffset += dy
                adjusting = false
                listener?.onTimelineChanged()
            }
        })
        lanes.add(lane)
        return lane
    }

    /** One line per hour, from the hour of top down to bottom, newest first. */
    private fun hourLines(top: Long, bottom: Long): MutableList<LineItem> {
        val format = SimpleDateFormat("HH:mm", Locale.getDefault())
        val items = ArrayList<LineItem>()
        var hour = top - top % HOUR_MS
        while (hour >= bottom) {
            items.add(LineItem(format.format(Date(hour)), hour))
            hour -= HOUR_MS
        }
        return items
    }

    /** Scroll offset of the lanes, in pixels from the top (now). */
    var scrollHeight: Int
        get() = scrollOffset
        set(value) {
            val dy = value - scrollOffset
            if (dy == 0) return
            syncing = true
            for (lane in lanes) lane.scrollBy(0, dy)
            syncing = false
            scrollOffset = value
        }

    fun setListener(listener: TimelineChangeListener?) {
        this.listener = listener
    }

    fun setDeviceId(deviceId: String?) {
        if (deviceId == this.deviceId) return
        this.deviceId = deviceId
        thumbAdapter.setSrcId(deviceId)
    }

    /** Shows or hides the event lanes (normal and AI events). */
    fun setShowEvent(show: Boolean) {
        showEvent = show
        val visibility = if (show) View.VISIBLE else View.GONE
        normalLane.visibility = visibility
        aiLane.visibility = visibility
        updateNoMealVisibility()
    }

    /**
     * Fills the lanes: recorded sections, normal and AI events, and the thumbnail boards, all from
     * startTime down. With isUpData the lists keep the current items at their tail and only the new
     * ones in front are added.
     */
    fun setEvents(
        sections: MutableList<EventItem>,
        normalEvents: MutableList<EventItem>,
        aiEvents: MutableList<EventItem>,
        thumbEvents: MutableList<EventBoardItem>,
        startTime: Long,
        isUpData: Boolean
    ) {
        currentUnix = System.currentTimeMillis()
        applySectionLane(sections, isUpData)
        refreshEventData(normalEvents, startTime, isUpData, aiEvents, thumbEvents)
    }

    /** Sets the oldest end of the package's recording window and the earliest time shown. */
    fun setTimeRange(packageEndUnix: Long, earliestTime: Long) {
        this.packageEndUnix = packageEndUnix
        this.earliestTime = earliestTime
        val bottom = if (earliestTime > 0) earliestTime else currentUnix - HOURS_SHOWN * HOUR_MS
        hourAdapter.setNewData(hourLines(currentUnix, bottom))
    }

    /** Asks the cloud for the thumbnails of the boards between these adapter positions. */
    internal fun loadThumbnailUrls(startPosition: Int, endPosition: Int) {
        val camera = CameraManager.getInstance().getDevice(deviceId) ?: return
        if (startPosition < 0 || endPosition < startPosition) return
        val headers = thumbAdapter.headerLayoutCount
        val events = ArrayList<VIoTQueryEventThumbnailParams.Events>()
        for (position in startPosition..endPosition) {
            val item = thumbAdapter.data.getOrNull(position - headers) ?: continue
            events.add(VIoTQueryEventThumbnailParams.Events(item.eventInfo.eventId, "", 640, 360, false))
        }
        if (events.isEmpty()) return
        val webcamDid = camera.did?.toIntOrNull() ?: return
        CloudEventManager.getInstance().requestCloudThumbnails(
            camera.isVEntry, camera.shareId, camera.cloudDid, webcamDid, events)
    }

    /** The thumbnail lane shows its guide to buy a plan when there are no events to show. */
    internal fun updateNoMealVisibility() {
        thumbAdapter.setVisible(showEvent)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        CloudEventManager.getInstance().registerUpdateListener(thumbnailListener)
    }

    override fun onDetachedFromWindow() {
        CloudEventManager.getInstance().unregisterUpdateListener(thumbnailListener)
        scope.coroutineContext.cancelChildren()
        super.onDetachedFromWindow()
    }

    private companion object {
        const val HOUR_MS = 60 * 60 * 1000L
        /** Hours shown before the time range is known. */
        const val HOURS_SHOWN = 24L
    }
}
