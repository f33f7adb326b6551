/*
 * Binds one doorbell row in a camera list. After the base holder binds, it fills in the last-event
 * time, the quiet-time banner, the battery and charging icons, a relay and keep-alive status line,
 * and up to three visitor face thumbnails. Device data is read through the item property, which
 * bindData replaces with the incoming data cast to CameraServiceItem. Face images come from
 * FaceDataManager: URLs from getCachedOrFetch, and name tags from the cached face list. Status
 * display chooses presenter updates and thumbnail loading by the device's displayStatus, and
 * subclasses can override it.
 */
package app.camera.holder

import android.text.TextUtils
import android.view.View
import app.camera.trail.DeviceStatusPresenter
import app.face2.FaceDataManager
import app.util2.TimeUtils
import app.util2.TimeZoneUtil
import ap.util.DisplayUtils
import com.priberio.devicecomponents.CameraDevice
import com.v2.nhe.common.CLLog
import com.dramevex.easelifeEn.R
import model.CameraDeviceItem
import item.CameraServiceItem
import java.util.Locale
import java.util.TimeZone

open class DoorbellHolder(view: View?) : CameraViewHolder(view) {
    /**
     * Taken from the runtime class, so subclasses such as DoorbellSettingHolder log under their
     * own name.
     */
    private val tag = javaClass.simpleName
    /**
     * Read only inside bindDataLocal, so setRelayVisible must be called before bindData for a new
     * value to show.
     */
    private var relayVisible: Boolean = false
    override fun getPlaceholderIcon(): Int {
        return R.drawable.image_common_placeholder_doorbell
    }

    fun setRelayVisible(visible: Boolean) {
        relayVisible = visible
    }

    /**
     * The device is captured and updateTime runs before item is reassigned, so both use item as it
     * stood after super.bindData. The cast throws ClassCastException if data is not a
     * CameraServiceItem. The switch icon is always hidden for doorbells.
     */
    override fun bindData(position: Int, data: CameraDeviceItem) {
        super.bindData(position, data)
        val localCamera = item.device
        updateTime()
        switchIcon.visibility = View.GONE
        item = data as CameraServiceItem
        bindDataLocal(localCamera)
    }

    /**
     * A rebind only refreshes the last-event time; every other view keeps what bindData set.
     */
    override fun rebind(position: Int, data: CameraDeviceItem) {
        super.rebind(position, data)
        updateTime()
    }

    /**
     * The label is hidden when there is no last event. Otherwise the event start time is formatted
     * in the device's own time zone, so it shows the camera's local time rather than the phone's.
     */
    private fun updateTime() {
        val localCamera = item.device
        doorbellEventText.visibility = if (localCamera.lastEvent != null) View.VISIBLE else View.GONE
        val lastEvent = localCamera.lastEvent
        if (lastEvent != null) {
            doorbellEventText.text = TimeUtils.formatWithContext(
                context,
                lastEvent.getStartTime().toLong(),
                localCamera.getTimeZone(context)
            )
        }
        DisplayUtils.logInfo(tag, "refreshTime")
    }

    private fun bindDataLocal(camera: CameraDevice) {
        CLLog.d(
            tag, "camera name is " + camera.name + " , " +
                " private share : " + camera.isPrivateShare + " ," + " shareCount is : " + camera.sharePersonCount
        )
        // The share icon starts hidden here; DoorbellSettingHolder shows it again for devices the
        // user does not own.
        setShareVisibility(View.GONE)
        // Privately shared devices get INVISIBLE rather than GONE, so the face and quiet icons
        // still hold their layout space and neighbouring views do not shift.
        if (true == camera.isPrivateShare) {
            faceIcon.visibility = View.INVISIBLE
            quietIcon.visibility = View.INVISIBLE
        } else {
            faceIcon.visibility = View.VISIBLE
            quietIcon.visibility = View.VISIBLE
        }

        CLLog.i(tag, "isInQuietMode: " + camera.isWithinQuietTime + " quietStartTime = " + camera.quietStartTime + " quietEndTime = " + camera.quietEndTime)
        if (camera.isWithinQuietTime) {
            // The quiet end time is formatted in the device's time zone and inserted into the
            // localized template.
            quietText.text = String.format(Locale.getDefault(), context.getString(R.string.door_bell_quiet_time), TimeUtils.formatClock(camera.quietEndTime, TimeZone.getTimeZone(TimeZoneUtil.toZoneId(camera.timeZone))))
            quietText.visibility = View.VISIBLE
        } else {
            quietText.visibility = View.GONE
        }
        // The selected state marks the quiet icon as active for as long as the device is within
        // quiet time.
        quietIcon.isSelected = camera.isWithinQuietTime
        batteryView.visibility = View.VISIBLE
        // A batteryPercent of -1 hides both the battery view and the charging icon. Any other
        // value draws the battery, and the charging icon shows only when batteryStatus equals 2.
        if (-1 != camera.batteryPercent) {
            if (2 == camera.batteryStatus) {
                chargingIcon.visibility = View.VISIBLE
            } else {
                chargingIcon.visibility = View.GONE
            }
            batteryView.updateBattery(camera.batteryStatus, camera.batteryPercent)
        } else {
            batteryView.visibility = View.GONE
            chargingIcon.visibility = View.GONE
        }
        // The line is visible only when relayVisible is set. The relay label comes from
        // isRelayOnline, where null counts as the offline label, and the keep-alive label comes
        // from isDormant; all labels are hard-coded Chinese strings.
        doorbellStatusText.visibility = if (relayVisible) View.VISIBLE else View.GONE
        doorbellStatusText.text = "Relay: ${
            if (camera.isRelayOnline == true) {
                "在线"
            } else {
                "离线"
            }
        } \n保活: ${
            if (camera.isDormant) {
                "连上"
            } else {
                "断开"
            }
        }"

    }

    /**
     * The elvis operator binds tighter than >, so this reads (size ?: 0) > 0. The result is true
     * only with at least one doorbell person id and no private share; a null item gives 0 > 0,
     * which is false.
     */
    override fun hasCloudService(item: CameraDevice?): Boolean {
        //有人员记录和未分享
        return item?.doorbellPersonIds?.size ?: 0 > 0 && item?.isPrivateShare != true
    }

    /**
     * A null item leaves every face view untouched. Otherwise one URL is built per person id,
     * possibly triggering a fetch, before any views change.
     */
    override fun bindCloudInfo(item: CameraDevice?) {
        val urls = arrayListOf<String>()
        item?.let {

            it.doorbellPersonIds.map { faceId ->
                urls.add(
                    FaceDataManager.getInstance().getCachedOrFetch(it.getSrcId(), faceId)
                )
            }
            // The count is capped at three slots; for example, five person ids fill thumbnails 1
            // to 3 and ignore the other two.
            val count = if (urls.size >= 3) 3 else urls.size
            when (count) {
                0 -> {
                    faceThumbnail1.visibility = View.GONE
                    faceTag1.visibility = View.GONE
                    faceThumbnail2.visibility = View.GONE
                    faceTag2.visibility = View.GONE
                    faceThumbnail3.visibility = View.GONE
                    faceTag3.visibility = View.GONE
                }

                1 -> {
                    faceThumbnail1.visibility = View.VISIBLE
                    faceTag1.visibility = View.VISIBLE
                    faceThumbnail2.visibility = View.GONE
                    faceTag2.visibility = View.GONE
                    faceThumbnail3.visibility = View.GONE
                    faceTag3.visibility = View.GONE
                }

                2 -> {
                    faceThumbnail1.visibility = View.VISIBLE
                    faceTag1.visibility = View.VISIBLE
                    faceThumbnail2.visibility = View.VISIBLE
                    faceTag2.visibility = View.VISIBLE
                    faceThumbnail3.visibility = View.GONE
                    faceTag3.visibility = View.GONE
                }

                3 -> {
                    faceThumbnail1.visibility = View.VISIBLE
                    faceTag1.visibility = View.VISIBLE
                    faceThumbnail2.visibility = View.VISIBLE
                    faceTag2.visibility = View.VISIBLE
                    faceThumbnail3.visibility = View.VISIBLE
                    faceTag3.visibility = View.VISIBLE
                }
            }
            // This loop runs after the when block and overwrites each shown tag's visibility, so a
            // tag stays visible only if hasNamedFace finds a name for that person.
            for (i in 0 until count) {
                when (i) {
                    0 -> {
                        loadImage(faceThumbnail1, urls[i])
                        faceTag1.visibility = if (hasNamedFace(it.doorbellPersonIds[i], item)) View.VISIBLE else View.GONE
                    }

                    1 -> {
                        loadImage(faceThumbnail2, urls[i])
                        faceTag2.visibility = if (hasNamedFace(it.doorbellPersonIds[i], item)) View.VISIBLE else View.GONE
                    }

                    2 -> {
                        loadImage(faceThumbnail3, urls[i])
                        faceTag3.visibility = if (hasNamedFace(it.doorbellPersonIds[i], item)) View.VISIBLE else View.GONE
                    }
                }
            }
        }
    }

    /**
     * Scans the cached face list only and never fetches. It returns true when an entry's personId
     * matches and its personName is non-empty; a null item, a null or empty list, or no match
     * gives false.
     */
    private fun hasNamedFace(personId: String, item: CameraDevice?): Boolean {
        item?.let {
            FaceDataManager.getInstance().getCachedFaceList(item.getSrcId())?.let { faceList ->
                if (faceList.isNotEmpty()) {
                    for (i in 0 until faceList.size) {
                        if (faceList[i].personId.equals(personId) && !TextUtils.isEmpty(faceList[i].personName)) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    override fun bindSwitchState(item: CameraDevice, isCN: Boolean, statusPresenter: DeviceStatusPresenter) {
        updateStatusDisplay(item, isCN, statusPresenter)
    }

    /**
     * With HasUpdate, the red dot shows and the presenter refreshes; in the CN region with
     * deviceStatus 4, the presenter is forced to TurnOff and the thumbnail is blanked to white.
     * The three update-progress states refresh the presenter and load the thumbnail. Any other
     * state only loads the thumbnail and does not call the presenter here.
     */
    protected open fun updateStatusDisplay(item: CameraDevice, isCN: Boolean, presenter: DeviceStatusPresenter) {
        when (item.displayStatus) {
            CameraDevice.DeviceInfoStatus.CLDeviceInfoStatusHasUpdate -> {
                redPointSetting.visibility = View.VISIBLE
                presenter.updateFromCamera(item, isCN, isSelectable())
                if (true == isCN && 4 == item.deviceStatus) {
                    presenter.updateStatus(
                        CameraDevice.DeviceInfoStatus.CLDeviceInfoStatusTurnOff,
                        false, isCN, item.isPrivateShare, isSelectable()
                    )
                    thumbnail.setImageBitmap(null)
                    thumbnail.setBackgroundColor(context.resources.getColor(R.color.clr_white))
                } else {
                    loadThumbnail(thumbnail, item)
                }
            }
            CameraDevice.DeviceInfoStatus.CLDeviceInfoStatusUpdateIsDowning,
            CameraDevice.DeviceInfoStatus.CLDeviceInfoStatusUpdateInstalling,
            CameraDevice.DeviceInfoStatus.CLDeviceInfoStatusOffByUpdate -> {
                presenter.updateFromCamera(item, isCN, isSelectable())
                loadThumbnail(thumbnail, item)
            }
            else -> {
                loadThumbnail(thumbnail, item)
            }
        }


    }

    companion object {
    }
}
