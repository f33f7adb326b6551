/*
 * Binds a camera row for face-recognition cameras. The face, quiet and quiet-text views are
 * hidden, and up to three faces from FaceDataManager's cached list fill the thumbnail slots.
 * hasCloudService and bindCloudInfo both read only that cached list. updateStatus refreshes the
 * presenter, enables or disables the share and switch icons, and chooses the thumbnail by
 * displayStatus; subclasses may override it.
 */
package app.camera.holder

import android.view.View
import app.camera.trail.DeviceStatusPresenter
import app.face2.FaceDataManager
import com.priberio.devicecomponents.CameraDevice
import com.v2.nhe.common.CLLog
import com.dramevex.easelifeEn.R
import model.CameraDeviceItem

open class FaceCameraHolder(view: View?) : CameraViewHolder(view) {
    override fun getPlaceholderIcon(): Int {
        return R.drawable.image_common_placeholder_camera
    }

    override fun bindData(position: Int, data: CameraDeviceItem) {
        super.bindData(position, data)
        faceIcon.visibility = View.GONE
        quietIcon.visibility = View.GONE
        quietText.visibility = View.GONE
    }

    /**
     * True only when face recognition is supported and enabled, the device is not privately
     * shared, and the cache holds at least one face. compareTo(0) > 0 is the same as size > 0, and
     * a null item falls to false through the safe call.
     */
    override fun hasCloudService(item: CameraDevice?): Boolean {
        if (item?.isFaceRecognitionSupported == true && item.isFaceRecognitionEnabled && !item.isPrivateShare) {
            val list = FaceDataManager.getInstance().getCachedFaceList(item.getSrcId())
            val size = list?.size ?: 0
            return size.compareTo(0) > 0
        } else {
            return false
        }
    }

    /**
     * The first three faces are loaded in list order and later entries are ignored. The when hides
     * unused slots for zero, one or two faces; it has no branch for three or more, so nothing is
     * hidden in that case. A null item or a null list leaves all views unchanged.
     */
    override fun bindCloudInfo(item: CameraDevice?) {
        if (item != null) {
            val list = FaceDataManager.getInstance().getCachedFaceList(item.getSrcId())
            if (list != null) {
                if (list.isNotEmpty()) {
                    loadFaceImage(faceThumbnail1, faceTag1, list[0], item.getSrcId())
                }
                if (list.size > 1) {
                    loadFaceImage(faceThumbnail2, faceTag2, list[1], item.getSrcId())
                }
                if (list.size > 2) {
                    loadFaceImage(faceThumbnail3, faceTag3, list[2], item.getSrcId())
                }
                when (list.size) {
                    0 -> {
                        faceThumbnail1.visibility = View.GONE
                        faceTag1.visibility = View.GONE
                        faceThumbnail2.visibility = View.GONE
                        faceTag2.visibility = View.GONE
                        faceThumbnail3.visibility = View.GONE
                        faceTag3.visibility = View.GONE
                    }

                    1 -> {
                        faceThumbnail2.visibility = View.GONE
                        faceTag2.visibility = View.GONE
                        faceThumbnail3.visibility = View.GONE
                        faceTag3.visibility = View.GONE
                    }

                    2 -> {
                        faceThumbnail3.visibility = View.GONE
                        faceTag3.visibility = View.GONE
                    }
                }
            }
        }
    }

    override fun bindSwitchState(item: CameraDevice, isCN: Boolean, statusPresenter: DeviceStatusPresenter) {
        updateStatus(item, isCN, statusPresenter)
    }

    /**
     * The presenter is refreshed first, whatever the state. The update-related branches also
     * require isSelectable(), so a non-selectable device in one of those states falls through to
     * the final else branch. For example, HasUpdate with isSelectable false is logged as online
     * and just loads the thumbnail.
     */
    protected open fun updateStatus(item: CameraDevice, isCN: Boolean, mStatusPresenter: DeviceStatusPresenter) {
        mStatusPresenter.updateFromCamera(item, isCN, isSelectable())
        if (item.displayStatus == CameraDevice.DeviceInfoStatus.CLDeviceInfoStatusHasUpdate
            && isSelectable()
        ) {
            // A forced update also disables the share and switch icons; the red dot shows either
            // way.
            if (item.isForceUpdate) {
                shareIcon.isEnabled = false
                switchIcon.isEnabled = false
            }
            redPointSetting.visibility = View.VISIBLE
            // This is the same CN-region rule with deviceStatus 4 as in DoorbellHolder: the
            // presenter reports TurnOff and the thumbnail is blanked to white.
            if (true == isCN && 4 == item.deviceStatus) {
                mStatusPresenter.updateStatus(CameraDevice.DeviceInfoStatus.CLDeviceInfoStatusTurnOff, false, isCN, item.isPrivateShare, isSelectable())
                thumbnail.setImageBitmap(null)
                thumbnail.setBackgroundColor(context.resources.getColor(R.color.clr_white))
            } else {
                loadThumbnail(thumbnail, item)
            }
        } else if (item.displayStatus == CameraDevice.DeviceInfoStatus.CLDeviceInfoStatusUpdateIsDowning
            && isSelectable()
        ) {
            CLLog.i("TestStatus", String.format("%s is downloading,%s", item.name, item.getDownloadState()))
            shareIcon.isEnabled = false
            switchIcon.isEnabled = false
            loadThumbnail(thumbnail, item)
        } else if (item.displayStatus == CameraDevice.DeviceInfoStatus.CLDeviceInfoStatusUpdateInstalling
            && isSelectable()
        ) {
            CLLog.i("TestStatus", String.format("%s is installing", item.name))
            shareIcon.isEnabled = false
            switchIcon.isEnabled = false
            loadThumbnail(thumbnail, item)
        } else if (item.displayStatus == CameraDevice.DeviceInfoStatus.CLDeviceInfoStatusOffByUpdate
            && isSelectable()
        ) {
            CLLog.i("TestStatus", String.format("%s is off by update", item.name))
            shareIcon.isEnabled = false
            switchIcon.isEnabled = false
            loadThumbnail(thumbnail, item)
        } else if (item.displayStatus == CameraDevice.DeviceInfoStatus.CLDeviceInfoStatusOffline) {
            CLLog.i("TestStatus", String.format("%s is offline", item.name))
            // Offline devices show the placeholder drawable instead of loading a thumbnail.
            thumbnail.setImageResource(getPlaceholderIcon())
        } else if (item.displayStatus == CameraDevice.DeviceInfoStatus.CLDeviceInfoStatusTurnOff) {
            CLLog.i("TestStatus", String.format("%s is schedule off", item.name))
            thumbnail.setImageBitmap(null)
            thumbnail.setBackgroundColor(context.resources.getColor(R.color.clr_white))
        } else if (item.displayStatus == CameraDevice.DeviceInfoStatus.CLDeviceInfoStatusBusy) {
            loadThumbnail(thumbnail, item)
        } else {
            // A privately shared device with a forced update gets HasUpdate pushed to the
            // presenter with isCN passed as false, whatever the real region.
            if (true == item.isPrivateShare && item.isForceUpdate) {
                mStatusPresenter.updateStatus(CameraDevice.DeviceInfoStatus.CLDeviceInfoStatusHasUpdate, true, false, true, isSelectable())
            }
            CLLog.i("TestStatus", String.format("%s is online", item.name))
            loadThumbnail(thumbnail, item)
        }
    }

}
