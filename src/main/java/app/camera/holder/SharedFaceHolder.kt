/*
 * Face-camera row that, for devices the user does not own, hides the cloud icon and its red dot
 * and shows the SIM icon instead.
 */
package app.camera.holder

import android.view.View
import model.CameraDeviceItem

class SharedFaceHolder(view: View?) : FaceCameraHolder(view) {
    override fun bindData(
        position: Int,
        data: CameraDeviceItem
    ) {
        super.bindData(position, data)
        if (false == data.isOwnDevice) {
            cloudIcon.visibility = View.GONE
            redPointCloud.visibility = View.GONE
            simIcon.visibility = View.VISIBLE
        }
    }
}
