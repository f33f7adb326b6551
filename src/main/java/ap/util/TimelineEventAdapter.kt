/*
 * Binds timeline events into rows that show a thumbnail, duration, start time, a horizontal strip
 * of face avatars and a label. The thumbnail source depends on the connection mode that TimeUtils
 * reports. Any of the four Iotc modes uses a cloud event manager URL with a cross-fade; otherwise
 * the URL is built from the event and cameraInfo. Only the row whose event equals selectedEvent
 * shows the play control and progress bar. selectEvent resets progress and the selected flag and
 * then rebinds all rows. updateProgress and updateSelected rebind only the index of the selected
 * event.
 */
package ap.util

import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.CloudEventManager
import app.face2.FaceDataManager
import app.util2.TimeFormatter
import app.util2.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.v2.nhe.common.CLLog
import com.v2.nhe.model.CameraInfo
import com.v2.nhe.model.TimelineEventInfo
import com.dramevex.easelifeEn.R
import image.ImageLoaderFactory
import kotlin.math.roundToInt

class TimelineEventAdapter(private val cameraInfo: CameraInfo?, data: MutableList<TimelineEventInfo>) : BaseQuickAdapter<TimelineEventInfo, BaseViewHolder>(R.layout.item_all_event, data) {
    private val logTag = javaClass.simpleName
    /**
     * Playback progress for the selected row, passed straight into its progress bar.
     */
    private var progress = 0
    var selectedEvent: TimelineEventInfo? = null
        private set
    /**
     * Drives the isSelected state of the play control on the selected row.
     */
    private var selected = false

    fun selectEvent(eventInfo: TimelineEventInfo?) {
        progress = 0
        selectedEvent = eventInfo
        selected = false
        notifyDataSetChanged()
    }

    fun updateProgress(value: Int) {
        DisplayUtils.logInfo(logTag, "progress = $value")
        progress = value
        // indexOf compares with equals, so the row that gets rebound is the one whose event equals
        // selectedEvent.
        val index = data.indexOf(selectedEvent)
        notifyItemChanged(index)
    }

    fun updateSelected(value: Boolean) {
        selected = value
        val index = data.indexOf(selectedEvent)
        notifyItemChanged(index)
    }

    override fun convert(helper: BaseViewHolder, item: TimelineEventInfo) {
        val thumbIv = helper.getView<ImageView>(R.id.thumb_iv)
        val avatarRv = helper.getView<RecyclerView>(R.id.avatar_rv)
        val tvDuration = helper.getView<TextView>(R.id.tv_duration)
        val nameTv = helper.getView<TextView>(R.id.name_tv)
        val timeTv = helper.getView<TextView>(R.id.time_tv)
        val clDisplayArea = helper.getView<View>(R.id.cl_display_area)
        val rlPlayControllButton = helper.getView<View>(R.id.rl_play_controll_button)
        val pbPlayPercent = helper.getView<ProgressBar>(R.id.pb_play_percent)
        if (TimeUtils.isIotcMode() || TimeUtils.isIotcRelayMode() || TimeUtils.isIotcLanMode() || TimeUtils.isIotcP2pMode()) {
            var timelineIOTCThumb = CloudEventManager.getInstance().getThumbnailUrl(item.eventId)
            Log.d(logTag, "thumb url: " + item.eventInfo.thumbnailUrl)
            ImageLoaderFactory.instance.getLoader()
                    .loadCrossFade(context, timelineIOTCThumb, thumbIv, R.drawable.nl_thumb_default_bg,R.drawable.nl_thumb_default_bg,context.resources.getDimensionPixelSize(R.dimen.dp_5),true)
        } else {
            // When cameraInfo is null, cloudDid falls back to 0 and the source and share ids are
            // passed as null.
            var timelineIOTCThumb = TimeUtils.buildThumbnailUrl(item.eventInfo, cameraInfo?.srcId, cameraInfo?.shareId, cameraInfo?.cloudDid ?: 0)
            ImageLoaderFactory.instance.getLoader()
                    .loadRounded(context, timelineIOTCThumb, thumbIv, R.drawable.nl_thumb_default_bg,R.drawable.nl_thumb_default_bg,context.resources.getDimensionPixelSize(R.dimen.dp_5))
        }
        tvDuration.text = DisplayUtils.formatDuration(item.endTime - item.startTime)
        avatarRv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val thumbs = mutableListOf<FaceAvatarModel>()
        // Avatars are built from the camera srcId, or from an empty string when cameraInfo is
        // null, together with the event's peopleIds.
        thumbs.addAll(DisplayUtils.buildFaceAvatars(cameraInfo?.srcId ?: "", item.peopleIds))
        // The nested adapter is created with clickable set to false, so it attaches no click
        // listener to its avatars.
        avatarRv.adapter = FaceThumbAdapter(thumbs, (5 * DisplayUtils.minuteBase).roundToInt(), false)
        //假如已设置监听，那么需要手动调用父容器的手势事件处理
        avatarRv.setOnTouchListener(object : View.OnTouchListener{
            // Returns whatever the display area's onTouchEvent returns, so touches on the avatar
            // strip are handled as touches on that area.
            override fun onTouch(v: View, event: MotionEvent): Boolean = clDisplayArea.onTouchEvent(event)
        })
        // With no avatars, the label comes from the event type code. Codes not listed give an
        // empty label, and 18 and 19 reuse the strings of 38 and 28.
        if (thumbs.isEmpty()) {
            Log.i(logTag, "item.eventType = ${item.eventType}")
            nameTv.text = when (item.timelineEventInfoEventType) {
                1 -> context.getString(R.string.message_event_type_move)
                2 -> context.getString(R.string.setting_sound_notification)
                3, 4, 13 -> context.getString(R.string.livePlayer_someoneAppears)
                15 -> context.getString(R.string.doorbell_eventType_liveView)
                28 -> context.getString(R.string.doorbell_eventType_missedRing)
                38 -> context.getString(R.string.doorbell_eventType_answeredRing)
                72 -> context.getString(R.string.check_event_package)
                18 -> context.getString(R.string.doorbell_eventType_answeredRing)
                19 -> context.getString(R.string.doorbell_eventType_missedRing)
                56 -> context.getString(R.string.doorbell_eventType_disassembledAlarm)
                57 -> context.getString(R.string.message_event_type_cry)
                else->""
            }
            avatarRv.visibility = View.GONE
        } else {
            avatarRv.visibility = (View.VISIBLE)
            var personName = ""
            // The search order decides the name: peopleIds form the outer loop and the face list
            // the inner loop, and families with an empty personName are skipped. The first match
            // wins.
            run {
                item.peopleIds?.forEach {
                    CLLog.i(logTag, "peopleId = $it, eventId = ${item.eventId}")
                    FaceDataManager.getInstance().getFaceList()?.forEach bottomLabel@ { familyInfo ->
                        if (TextUtils.isEmpty(familyInfo.personName)) return@bottomLabel
                        //person_list 是familyMemberId相关id列表
                        familyInfo.personList?.split(",")?.forEach { fmliyMemberId ->
                            if (it == fmliyMemberId) {
                                personName = familyInfo.personName
                                //触发目标：找出匹配(familyMemberId与eventType数组里id之一)的familyInfo.personName ->break这两个forEach
                                return@run
                            }
                        }
                    }
                }
            }
            // With no match the label is the generic someone-appears string; with a match the name
            // is filled into the formatted string.
            nameTv.text = if (TextUtils.isEmpty(personName)) {
                context.getString(R.string.livePlayer_someoneAppears)
            } else {
                String.format(context.getString(R.string.live_someone_appears), personName)
            }
        }
        // Only the row matching selectedEvent shows the controls and the highlighted background.
        // Every other row hides them and resets its background, which clears state left on
        // recycled views.
        if (item == selectedEvent) {
            rlPlayControllButton.visibility = View.VISIBLE
            pbPlayPercent.visibility = View.VISIBLE
            pbPlayPercent.progress = progress
            rlPlayControllButton.isSelected = selected
            helper.itemView.setBackgroundResource(R.color.nl_panorama_text_bg)
        } else {
            pbPlayPercent.visibility = View.GONE
            rlPlayControllButton.visibility = View.GONE
            helper.itemView.setBackgroundResource(R.color.color_player_view_primary_bg)
        }
        timeTv.text = TimeFormatter.formatDateTime(item.startTime)
    }
}
