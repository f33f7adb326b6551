/*
 * Extends the base connection fields for VEntryStreamChannel.
 */
package nog.stream;

public class VEntryInfo extends VentryBaseInfo {
    public String strDevId;
    public String strStrategy;
    public int iType = 1;
    public int iAction = 1;

    /**
     * strDevId and strStrategy start null, so a new instance stays invalid until both are set; the
     * int fields are not checked.
     */
    public boolean IsInvalid() {
        if (this.strUid == null || this.strSrcId == null || this.strSubscribeId == null || this.strToken == null || this.strDevId == null || this.strExtra == null || this.strServerIp == null || this.strStrategy == null) {
            return true;
        }
        return false;
    }
}
