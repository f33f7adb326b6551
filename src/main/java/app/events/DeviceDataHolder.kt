package app.events

import com.bradevio.cldevicedata.protocol.IDeviceData
import com.bradevio.iot.IOT

class DeviceDataHolder private constructor() {
  private var deviceData: IDeviceData? = null

  /// Get the device data.
  ///
  /// A new device data is created if there is none yet.
  fun getDeviceData(): IDeviceData {
    // Created on the first call; later calls return that same instance.
    if (deviceData == null) {
      deviceData = IOT.getInstance().createDeviceData()
    }

    return deviceData!!
  }

  //region ***** Singleton *****
  companion object {
    val instance: DeviceDataHolder = InstanceHolder.instance
  }

  /**
   * Defers construction until instance is first read.
   */
  private object InstanceHolder {
    val instance = DeviceDataHolder()
  }
  //endregion
}
