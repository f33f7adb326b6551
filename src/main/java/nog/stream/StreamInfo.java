/*
 * Describes the stream a StreamChannel should open; public fields default to empty strings, port
 * 0, mode 0 and type 2, the same number as STREAM_TYPE_NORMAL.
 */
package nog.stream;

public class StreamInfo {
    public static final int CHANNEL_P2P = 1;
    public static final int CHANNEL_RELAY = 0;
    public static final int CHANNEL_STRATEGY = 2;
    public static final int STREAM_RTMP = 10;
    public static final int STREAM_TYPE_HLS = 7;
    public static final int STREAM_TYPE_NORMAL = 2;
    public static final int STREAM_TYPE_PRECONNECT = 8;
    public String strSrcDeviceId = "";
    public String strDstDeviceId = "";
    public String strShareId = "";
    public String strToken = "";
    public String strProductKey = "";
    public String strStrategy = "";
    public String strStrategyPlayback = "";
    public String strServerIp = "";
    public int iServerPort = 0;
    public int iMode = 0;
    public int iType = 2;

    /**
     * True when any of the eight string fields is null; ports, mode and type are not checked, so a
     * fresh instance is valid, while setting strToken to null makes StreamChannel skip stream
     * creation.
     */
    public boolean IsInvalid() {
        if (this.strSrcDeviceId == null || this.strDstDeviceId == null || this.strShareId == null || this.strToken == null || this.strProductKey == null || this.strStrategy == null || this.strStrategyPlayback == null || this.strServerIp == null) {
            return true;
        }
        return false;
    }
}
