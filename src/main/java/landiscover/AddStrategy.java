package landiscover;

/**
 * Answers of the LAN discovery library: one device's details, or the device list a camera sent
 * (JSON) together with the address it came from. sender is the library's socket handle.
 */
public interface AddStrategy {

    void APGetDeviceInfoNotifyCallBack(String appId, String mac, String batterySerial, String deviceIp,
                                       int port1, int port2, long sender);

    void APGetDeviceListCallBack(String deviceListResponse, String deviceCurrentIp, long sender);
}
