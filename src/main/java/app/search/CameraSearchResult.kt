/*
 * Wraps a LAN search reply as a camera entry with display names and turns it into a CameraDevice
 * set up for access point mode. The secondary constructor copies the search fields from another
 * VIoTSearchInfo. toDevice then reads mac, sn, ip, model and the lanPlay HTTP port from those
 * fields.
 */
package app.search

import com.priberio.devicecomponents.CameraDevice
import com.v2.nhe.ap.model.VIoTSearchInfo

class CameraSearchResult() : VIoTSearchInfo() {

    /**
     * Only name reaches the device; alias and nickname are not read here.
     */
    var name: String = "Camera"
    var alias: String = ""
    var nickname: String = ""

    constructor(searchInfo: VIoTSearchInfo) : this() {
        reply = searchInfo.reply
        mac = searchInfo.mac
        sn = searchInfo.sn
        model = searchInfo.model
        version = searchInfo.version
        fwVersion = searchInfo.fwVersion
        lanProtoVersion = searchInfo.lanProtoVersion
        ip = searchInfo.ip
        ssid = searchInfo.ssid
        lanPlay = searchInfo.lanPlay
    }

    fun toDevice(): CameraDevice {
        val device = CameraDevice(mac)
        device.setSn(sn)
        device.setSerialNumber(sn)
        // The searched IP serves as relay host, and the LAN HTTP port becomes the relay port.
        device.setRelayServerHost(ip)
        device.setRelayServerPort(lanPlay.httpport.toString())
        device.setApMode(true)
        device.setSupportNewP2P(true)
        device.setDid("0")
        device.setSupportEdge(1)
        device.setOnline(true)
        device.setPlayRecordMode(0x02)
        device.setCameraModelType(model)
        device.setSupportNewP2P(true)
        device.setSupportLiveCtrl(true)
        device.setName(name)
        return device
    }
}
