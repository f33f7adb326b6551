/*
 * Holds the shared logging settings, JSON key names for device and Wi-Fi data, the ways a device
 * can be added, and the error text used when a request fails.
 */
package dalrenor;

public class HybridConstants {
    public static Boolean IS_DEV = true;
    public static String LOG_TAG = "CLXHybridModule: ";
    public static final String CLXHybridKeySerialNumber = "serial";//设备序列号
    public static final String CLXHybridKeyDeviceName = "deviceName";//设备名
    public static final String CLXHybridKeyBConnected = "bConnected";//是否需要联网
    public static final String CLXHybridKeyBSSID = "bssid";//设备WIFI的BSSID地址
    public static final String CLXHybridKeySSID = "ssid";//设备WIFI的SSID名
    public static final String CLXHybridKeyEncryption = "encryption";//WIFI加密方式
    public static final String CLXHybridKeySignal = "signal";//信号强度
    public static final String CLXHybridKeyMode = "mode";//加密方式，同encryption参数
    public static final String CLXHybridKeyDeviceID = "deviceId";// deviceID
    public static final String CLXHybridKeyMacAddress = "mac";// 主机Mac地址
    public static final String CLXHybridKeyIsAdded = "isAdded";//已添加标志

    /**
     * HybridMethods.addDevice turns each constant into an activity name, such as AddByWire into
     * addDeviceByWire.
     */
    public enum AddDeviceWay {
        AddByScan,
        AddByRadio,
        AddByWire,
        AddByApLink,
    }

    /**
     * The text is the constant's name plus its ordinal, so the numeric code follows declaration
     * order in ResultCode; the ninth constant would read "... code: 8".
     */
    public static String createErrorInfo(ResultCode resultCode) {
        return resultCode.name() + " code: " + resultCode.ordinal();
    }
}
