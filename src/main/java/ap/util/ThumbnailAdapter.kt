/*
 * Binds event thumbnails into timeline rows whose heights come from each item's bottom time
 * relative to startTime, with rows pulled up by negative margins. Each bind loads the image,
 * rebuilds a horizontal face list and attaches the click listener if one is set. For the last row
 * it shows a bottom label and, when the camera is expired, a guide that opens the device page.
 * cameraInfo is looked up again whenever setSrcId runs.
 */
package ap.util

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.TrackerManager
import app.base.AppConfig
import app.binding.CloudEventManager
import app.faces.SpacingItemDecoration
import app.util.WebNavigator
import app.util2.TimeUtils
import com.priberio.devicecomponents.CameraDevice
import com.priberio.devicecomponents.CameraManager
import com.priberio.main.newlive.data.EventBoardItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dramevex.easelifeEn.R
import image.ImageLoaderFactory

/**
 * 缩略图adapter
 */
class ThumbnailAdapter(
    list: MutableList<EventBoardItem>,
    mContext: Context,
    private var startTime: Long,
    private var bottomTime: Long,
    private var dvrDays: Long
) : BaseQuickAdapter<EventBoardItem, BaseViewHolder>(R.layout.item_thumb, list) {
    private val adapterContext: Context = mContext
    private val logTag = ThumbnailAdapter::class.java.simpleName
    /**
     * When false, rows become INVISIBLE rather than GONE, so they keep their height and the
     * timeline offsets do not shift.
     */
    private var visible = true
    /**
     * One decoration instance is shared by every face list; convert removes it before adding it,
     * so a rebind does not add it twice.
     */
    private var itemDecoration: SpacingItemDecoration
    private var cameraInfo: CameraDevice?
    private var paddingLeft = DisplayUtils.dpToPx(104).toInt()
    private var faceCount = 3
    private var srcId: String? = ""
    private var thumbClickListener: ThumbClickListener? = null

    init {
        TimeUtils.initLocale(mContext)
        TimeUtils.initTimeFormat(mContext)
        itemDecoration = SpacingItemDecoration(mContext.resources.getDimensionPixelSize(R.dimen.dp_5))
        cameraInfo = CameraManager.getInstance().getDevice(srcId)
    }

    interface ThumbClickListener {
        fun onItemClick(view: View?, startTime: Long)
    }

    override fun convert(helper: BaseViewHolder, item: EventBoardItem) {
        val rlThumb = helper.getView<View>(R.id.thumb_rl)
        val rlThumbLayoutParams = rlThumb.layoutParams as LinearLayout.LayoutParams

        val timeTv = helper.getView<TextView>(R.id.tv_time)
        val indicatorView = helper.getView<View>(R.id.v_indicator)

        val thumbIV = helper.getView<ImageView>(R.id.iv_thumb)
        var thumbIVLayoutParams = thumbIV.layoutParams as ConstraintLayout.LayoutParams

        val faceRV = helper.getView<RecyclerView>(R.id.rv_face)
        val bottomLabel = helper.getView<RelativeLayout>(R.id.bottom_label)
        val noMealGuideView = helper.getView<LinearLayout>(R.id.no_meal_ll)
        var noMealTv = helper.getView<TextView>(R.id.meal_tv)
        noMealTv.setText(
            if (AppConfig.isPriberio()) R.string.livePlayer_subscribeCloud_tip_priberio else R.string.livePlayer_subscribeCloud_tip
        )
        if (visible) {  // 可见 展示 不可见 隐藏
            rlThumb.setVisibility(View.VISIBLE)
        } else {
            rlThumb.setVisibility(View.INVISIBLE)
        }
        noMealGuideView.setPadding(paddingLeft, 0, 0, 0)
        rlThumb.setPadding(paddingLeft, 0, 0, 0)
        val position = helper.adapterPosition
        // Row height runs from startTime to the item's bottom time. Later rows are pulled up by
        // the previous row's height, e.g. position 3 uses data[1], so every row is measured from
        // startTime.
        rlThumbLayoutParams.height = DisplayUtils.elapsedSeconds(startTime, item.boardBottomTime)
        if (position == 1) {
            rlThumbLayoutParams.topMargin = 0
        } else {
            rlThumbLayoutParams.topMargin =
                -DisplayUtils.elapsedSeconds(startTime, data[position - 1 - 1].boardBottomTime)
        }

        timeTv.setText(
            "postion = " + position + " " +
                    "\n time = " + DisplayUtils.formatDateTime(
                item.boardBottomTime
            )
        )
        timeTv.setVisibility(View.GONE)

        val indicatorLayoutParams = indicatorView.layoutParams as RelativeLayout.LayoutParams
        // When the event starts after the board's bottom time, the indicator is raised by the span
        // between them. Otherwise, including a null eventInfo read as 0, it gets a fixed margin of
        // msRatio * 75000.
        if ((item.eventInfo?.startTime ?: 0L) > item.boardBottomTime) {
            indicatorLayoutParams.bottomMargin =
                DisplayUtils.elapsedSeconds(item.eventInfo?.startTime ?: 0L, item.boardBottomTime)
        } else {
            indicatorLayoutParams.bottomMargin = (DisplayUtils.msRatio * 75000.0).toInt()
        }

        thumbIVLayoutParams.dimensionRatio = "16:9"
        // The thumbnail, its container and each face avatar are all sized from msRatio (750000,
        // 900000 and half of 750000), so they scale with the time axis.
        thumbIVLayoutParams.height = (DisplayUtils.msRatio * 750000.0).toInt()

        val clThumbLayoutParams =
            (helper.getView<View>(R.id.cl_thumb)).layoutParams as RelativeLayout.LayoutParams
        clThumbLayoutParams.height = (900000L * DisplayUtils.msRatio).toInt()


        // Shared, demo, preview and local modes fetch the URL from CloudEventManager by event id
        // and load it with a cross-fade. Otherwise the URL is built from the event and the
        // camera's ids, with fallbacks when cameraInfo is null.
        if (TimeUtils.isSharedMode() || TimeUtils.isDemoMode() || TimeUtils.isPreviewMode() || TimeUtils.isLocalMode()) {
            val thumbUrl = CloudEventManager.getInstance()
                .getThumbnailUrl(
                    item.eventInfo.eventId
                )
            Log.d(logTag, "thumb url: " + item.eventInfo.eventInfo.thumbnailUrl)
            ImageLoaderFactory.instance.getLoader().loadCrossFade(adapterContext, thumbUrl, thumbIV,
                R.drawable.nl_thumb_default_bg,
                R.drawable.nl_thumb_default_bg,
                adapterContext.resources.getDimensionPixelSize(R.dimen.dp_5),
                true
            )
        } else {
            val thumbUrl = TimeUtils.buildThumbnailUrl(
                item.eventInfo.eventInfo,
                cameraInfo?.srcId ?: "",
                cameraInfo?.shareId,
                cameraInfo?.cloudDid ?: 0
            )
            DisplayUtils.logInfo(logTag, "thumb url = $thumbUrl")
            ImageLoaderFactory.instance.getLoader().loadRounded(
                adapterContext, thumbUrl, thumbIV,
                R.drawable.nl_thumb_default_bg,
                R.drawable.nl_thumb_default_bg,
                adapterContext.resources.getDimensionPixelSize(R.dimen.dp_5)
            )
        }

        // A new layout manager and FaceThumbAdapter are made on every bind, and spanLimit is read
        // from faceCount at that moment.
        faceRV.setLayoutManager(LinearLayoutManager(adapterContext, RecyclerView.HORIZONTAL, false))
        val faceAdapter = FaceThumbAdapter(
            DisplayUtils.buildFaceAvatars(
                srcId ?: "",
                item.eventInfo.peopleIds
            ), (750000.0 * DisplayUtils.msRatio / 2).toInt(), true
        )
        faceAdapter.spanLimit = faceCount
        faceRV.adapter = faceAdapter
        // Removing the shared decoration first keeps a recycled list from gaining a second copy of
        // the spacing.
        if (faceRV.getItemDecorationCount() > 0) {
            faceRV.removeItemDecoration(itemDecoration)
        }
        faceRV.addItemDecoration(itemDecoration)
        // The listener is read at bind time, so one set after rows are bound reaches them only
        // once they are rebound.
        val itemListener = thumbClickListener
        if (itemListener != null) {
            thumbIV.setOnClickListener { view -> onThumbClick(itemListener, item, view) }
        }

        // Only the last row shows the bottom label, sized from its bottom time down to bottomTime
        // plus offsetDp. The guide appears only for an expired camera that is not a private share
        // while visible is true.
        if (position == data.size) {    // 最后item
            DisplayUtils.logInfo(
                logTag,
                "dvrdays---Visible = " + dvrDays + ",position = " + position + ",size = " + data.size
            )
            if (cameraInfo?.isExpired == true && cameraInfo?.isPrivateShare == false && visible) {
                noMealGuideView.setVisibility(View.VISIBLE)
            } else {
                noMealGuideView.setVisibility(View.GONE)
            }
            bottomLabel.setVisibility(View.VISIBLE)

            bottomLabel.layoutParams.height =
                ((data[position - 1].boardBottomTime - bottomTime) * DisplayUtils.msRatio + DisplayUtils.offsetDp).toInt()
            noMealGuideView.setOnClickListener { view -> onCloudClick(view) }
        } else {
            DisplayUtils.logInfo(
                logTag,
                "dvrdays---gone = " + dvrDays + ",position = " + position + ",size = " + data.size
            )
            bottomLabel.setVisibility(View.GONE)
        }
        DisplayUtils.logInfo(
            logTag, "position = " + position + ", startTime = " + DisplayUtils.formatDateTime(startTime)
                    + ", boardBottomTime = " + DisplayUtils.formatDuration(item.boardBottomTime)
        )

    }

    fun getHostContext(): Context {
        return adapterContext
    }

    /**
     * Logs a tracking event with the camera model, then opens the device page with 1 or 0 taken
     * from aiEnabled.
     */
    private fun onCloudClick(view: View?) {
        TrackerManager.getInstance().logCustomEvent(
            "1_Video_GoCloudService",
            "type", "0", "model",
            cameraInfo?.cameraModelType
        )
        WebNavigator.openDevicePage(
            getHostContext(),
            cameraInfo?.srcId,
            if (cameraInfo?.aiEnabled == true) 1 else 0,
            0,
            2
        )
    }

    fun getStartTime(): Long {
        return startTime
    }

    fun setThumbClickListener(thumbClickListener: ThumbClickListener) {
        this.thumbClickListener = thumbClickListener
    }

    private fun onThumbClick(listener: ThumbClickListener, item: EventBoardItem, view: View) {
        // Reports the nested event's start time, not the board item's bottom time.
        listener.onItemClick(view, item.eventInfo.eventInfo.startTime)
    }

    /**
     * The faceCount, bottomTime, visible and paddingLeft setters rebind all rows; setSrcId,
     * setDvrDays and setStartTime do not.
     */
    fun setFaceCount(faceCount: Int) {
        this.faceCount = faceCount
        notifyDataSetChanged()
    }

    /**
     * 设置摄像机id
     */
    fun setSrcId(srcId: String?) {
        // cameraInfo is refreshed here, but bound rows keep the old camera until something rebinds
        // them.
        this.srcId = srcId
        cameraInfo = CameraManager.getInstance().getDevice(srcId)
    }

    /**
     * 设置days
     */
    fun setDvrDays(dvrDays: Long) {
        this.dvrDays = dvrDays
    }

    fun setBottomTime(bottomTime: Long) {
        this.bottomTime = bottomTime
        notifyDataSetChanged()
    }

    /**
     * 设置缩略图Ui是否可见
     */
    fun setVisible(visible: Boolean) {
        this.visible = visible
        // Logs the call stack with each change.
        DisplayUtils.logInfo(logTag, "visible = " + visible + ", " + Log.getStackTraceString(Throwable()))
        notifyDataSetChanged()
    }

    fun setPaddingLeft(paddingLeft: Int) {
        this.paddingLeft = paddingLeft
        notifyDataSetChanged()
    }

    /**
     * 设置时间
     */
    fun setStartTime(startTime: Long) {
        this.startTime = startTime
    }

}
