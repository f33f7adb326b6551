/*
 * Shared connection fields for VEntryInfo; strings default empty and port to 0.
 */
package nog.stream;

public class VentryBaseInfo {
    public String strUid = "";
    public String strSrcId = "";
    public String strSubscribeId = "";
    public String strToken = "";
    public String strExtra = "";
    public String strServerIp = "";
    public int iServerPort = 0;
}
