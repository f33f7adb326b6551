/*
 * Doorbell row variant that uses the camera placeholder. For devices the user does not own, it
 * replaces the doorbell controls with the share icon and repositions the share and setting icons.
 */
package app.camera.holder

import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.dramevex.easelifeEn.R
import model.CameraDeviceItem

class DoorbellSettingHolder(view: View?) : DoorbellHolder(view) {
    /**
     * This is null when the view is null or lacks the setting container, and the setting
     * repositioning below is then skipped.
     */
    private val settingLayout = view?.findViewById<FrameLayout>(R.id.lay_camera_item_iv_setting)

    override fun getPlaceholderIcon(): Int {
        return R.drawable.image_common_placeholder_camera
    }

    override fun bindData(position: Int, data: CameraDeviceItem) {
        super.bindData(position, data)
        // This runs after DoorbellHolder has bound, so it overrides that class's icon visibility.
        // The layout rules put the share icon before the setting container and the setting
        // container before the switch. Both casts assume a RelativeLayout parent and throw
        // otherwise.
        if (false == item.isOwnDevice) {
            quietIcon.visibility = View.GONE
            switchIcon.visibility = View.GONE
            setShareVisibility(View.VISIBLE)
            faceIcon.visibility = View.GONE
            val param = shareIcon.layoutParams as RelativeLayout.LayoutParams
            param.addRule(RelativeLayout.START_OF, R.id.lay_camera_item_iv_setting)

            if (settingLayout != null) {
                val settingIconParam = settingLayout.layoutParams as RelativeLayout.LayoutParams
                settingIconParam.addRule(RelativeLayout.START_OF, R.id.fl_switch)
            }
        }
    }
}
