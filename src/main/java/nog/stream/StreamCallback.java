/*
 * Declares the events a stream channel delivers to its owner, plus two value types the owner
 * returns when asked for server address and trace settings. StreamChannel and VEntryStreamChannel
 * reach these methods through their cb forwarders. StreamChannel copies what OnUpdateServerIp,
 * OnTraceInfo and OnUpdateIceInfo return into its own fields as byte arrays.
 */
package nog.stream;

public interface StreamCallback {

    class ServerInfo {
        private String _dstDeviceId;
        private String _ip;
        private int _port;

        public ServerInfo(String ip, int port) {
            this(ip, port, "");
        }

        /**
         * A null ip or dstDeviceId becomes an empty string here, but the setters store null as
         * given, so readers such as StreamChannel still check for null; the two-argument form
         * passes an empty device id.
         */
        public ServerInfo(String ip, int port, String dstDeviceId) {
            this._ip = ip;
            this._port = port;
            this._dstDeviceId = dstDeviceId;
            if (ip == null) {
                this._ip = "";
            }
            if (dstDeviceId == null) {
                this._dstDeviceId = "";
            }
        }

        public int getPort() {
            return this._port;
        }

        public String getIp() {
            return this._ip;
        }

        public String getDstDeviceId() {
            return this._dstDeviceId;
        }

        public void setPort(int port) {
            this._port = port;
        }

        public void setIp(String ip) {
            this._ip = ip;
        }

        public void setDstDeviceId(String id) {
            this._dstDeviceId = id;
        }
    }

    /**
     * Immutable holder the owner builds in OnTraceInfo; unlike ServerInfo it keeps null strings as
     * given.
     */
    class TraceInfo {
        private boolean traceI;
        private String traceS;
        private String traceT;

        public TraceInfo(String traceS, String traceT, boolean traceI) {
            this.traceS = traceS;
            this.traceT = traceT;
            this.traceI = traceI;
        }

        public boolean getI() {
            return this.traceI;
        }

        public String getS() {
            return this.traceS;
        }

        public String getT() {
            return this.traceT;
        }
    }

    void OnAllLinkLog(AllLinkLogData allLinkLogData);

    void OnAudioTalkStatus(int i);

    void OnChannelStatus(int i);

    void OnChannelSwitch(byte[] bArr);

    void OnError(int i);

    void OnFaceImg(byte[] bArr, byte[] bArr2);

    void OnGetEventList(byte[] bArr);

    void OnGetEventThumbnail(byte[] bArr, byte[] bArr2);

    void OnGetTimeLine(byte[] bArr);

    void OnPanorama(byte[] bArr, byte[] bArr2);

    void OnRawData(long j, int i);

    void OnThumbnail(byte[] bArr);

    TraceInfo OnTraceInfo();

    byte[] OnUpdateIceInfo();

    ServerInfo OnUpdateServerIp();

    void OnWorklog(byte[] bArr, byte[] bArr2);
}
