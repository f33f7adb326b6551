/*
 * Screen updates a presenter drives: loading, the camera list or empty state, the Wi-Fi prompt,
 * the added camera and connection errors.
 */
package ap.pairing

import app.search.CameraSearchResult
import com.priberio.devicecomponents.CameraDevice

interface PairingView {
        fun showLoading(message: String?)
        fun hideLoading()
        fun showEmptyState()
        fun showApDevices(list: MutableList<CameraSearchResult?>?)
        fun promptForWifi(mac: String?, ssid: String?)
        fun showCameraAdded(cameraInfo: CameraDevice)
        fun showConnectFailed()

        fun showWrongPassword()
    }
