/*
 * Actions the pairing screen asks of its presenter: listing, connecting, removing, monitoring and
 * teardown.
 */
package ap.pairing

import app.search.CameraSearchResult

interface PairingPresenter {
        fun removeDevice(mac: String)
        fun startMonitoring()
        fun stopMonitoring()
        fun start()
        fun connect(info: CameraSearchResult)
        fun openWifiSettings()

        fun destroy()
    }
