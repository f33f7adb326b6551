/*
 * Carries the connection settings for a TCP buffer session on top of the shared SessionParam
 * values, and derives the flag word and stream channel name from them. The long constructor
 * chooses the source id and relay mode, copies the host, key and channel values, and may swap in
 * placeholder credentials. getFlags then reads sn, iv2 and cameraModel as that constructor left
 * them.
 */
package com.bradevio.clsdk.model;

import android.text.TextUtils;

import com.v2.nhe.common.CLLog;

public class TcpBufferParam extends SessionParam {

    private static final String TAG = "TcpBufferParam";
    public String srcId;
    private static final int CAMERA_MODE_SELF = 0;
    private static final int CAMERA_MODE_SHARED = 1;
    public String arcConfigFilePath;
    public int cameraModel;
    public String lookupServer;
    public String relayHost;
    public int relayPort;
    public String ipv6Host;
    public String flowInfo;
    public boolean isMulti;
    public String iv2;
    public String key2;
    public int channelNo;
    public String sn;
    public boolean isRelayMode;


    /**
     * Leaves every field at its Java default; getFlags still works on such an instance, because
     * TextUtils.isEmpty counts null as empty.
     */
    public TcpBufferParam(){

    }

    public TcpBufferParam(SessionParam sessionParam,
                          String account,
                          String password,
                          String unifiedId,
                          String arcConfigFilePath,
                          String srcId,
                          int cameraModel,
                          String lookupServer,
                          String relayHost,
                          int relayPort,
                          String ipv6Host,
                          String deviceAccessToken,
                          String deviceUUID,
                          boolean isMulti,
                          String iv2,
                          String key2,
                          String sn,
                          String batteryStubDeviceId,
                          int channelID){
        // sessionParam must be non-null, and only its androidSrcId, productKey and iniFilePath are
        // read; its other values are not passed on.
        super(sessionParam.androidSrcId,sessionParam.productKey,sessionParam.iniFilePath);
        this.account = account;
        this.password = password;
        this.unifiedId = unifiedId;
        // a non-empty relay device id replaces the source id and switches to relay mode
        if(!TextUtils.isEmpty(batteryStubDeviceId)) {
            this.srcId = batteryStubDeviceId;
            this.isRelayMode = true;
        } else {
            this.srcId = srcId;
            this.isRelayMode = false;
        }
        this.arcConfigFilePath = arcConfigFilePath;
        this.cameraModel = cameraModel;
        this.lookupServer = lookupServer;
        this.relayHost = relayHost;
        this.relayPort = relayPort;
        this.ipv6Host = ipv6Host;
        // The names change here: the access token goes into the inherited token, deviceUUID into
        // flowInfo and channelID into channelNo.
        this.token = deviceAccessToken;
        this.flowInfo = deviceUUID;
        this.isMulti = isMulti;
        this.iv2 = iv2;
        this.key2 = key2;
        this.sn = sn;
        this.channelNo = channelID;
        // A non-empty key2, or an empty or null token, replaces account, password and unifiedId
        // with fixed strings and token with AP_DEFAULT_TOKEN. Example: key2 "k" with a token given
        // still ends with AP_DEFAULT_TOKEN, while an empty key2 with a token keeps the caller's
        // values.
        if((!TextUtils.isEmpty(this.key2)) || ((TextUtils.isEmpty(this.token)))) {
            this.account = "account";
            this.password = "password";
            this.unifiedId = "unifiedId";
            this.token = TcpBufferParam.AP_DEFAULT_TOKEN;
        }
    }

    /**
     * Maps needSwitchChannel's answer to a channel name: true gives "qvga" and false gives "720p".
     */
    public static String getStreamChannel(boolean ap, final int cameraModel){
        if(needSwitchChannel(ap,cameraModel)){
            return "qvga";
        }else{
            return "720p";
        }
    }

    private static boolean needSwitchChannel(boolean ap, final int cameraModel){
        return false;
    }

    /**
     * Bits are OR-ed in, so their order does not matter. Worked example with an empty sn, a
     * non-empty iv2 and cameraModel 4: 0x20|0x200|2|4 = 0x226, then 0x2226, then 0x2A26, and
     * finally 0x3A26 (14886).
     */
    public int getFlags(){
        int flags;
        // Only an empty or null sn sets bit 2; bit 4 is set in both branches.
        if (TextUtils.isEmpty(sn)){
            flags = 0x20 | 0x200 | 2  | 4;
        } else {
            flags = 0x20 | 0x200 | 4;
        }
        if(!TextUtils.isEmpty(iv2))
        {
            // USE_IN_AP_MODE
            flags |= 0x2000;
            CLLog.d(TAG, "Device adds USE_IN_AP_MODE flag for P2P: " + srcId);
        }
        String flagLine = "";
        // Only models 3, 4 and 5 get PRE_CONNECT; any other value, including the default 0, is
        // just logged.
        switch (this.cameraModel){
            case 3:
            case 4:
            case 5:
                // PRE_CONNECT
                flags |= 0x800;
                flagLine = String.format("Device adds PRE_CONNECT for relay, device id = %s, channelno = %s", srcId, channelNo);
                break;
            default:
                flagLine = String.format("camera model = %s",this.cameraModel);
        }
        CLLog.d(TAG, flagLine);
        // USE_NEW_P2P_ENGINE
        flags |= 0x1000;
        CLLog.d(TAG, "Product adds USE_NEW_P2P_ENGINE flag for P2P: " + srcId);
        return flags;
    }

    public int getShareMode(){
        return CAMERA_MODE_SELF;
    }

    public static final String AP_DEFAULT_TOKEN = "3242525245235252352";

    @Override
    public String toString() {
        return "TcpBufferParam{" +
                "srcId='" + srcId + '\'' +
                ", cameraModel=" + cameraModel +
                ", lookupServer='" + lookupServer + '\'' +
                ", relayHost='" + relayHost + '\'' +
                ", relayPort=" + relayPort +
                ", ipv6Host=" + ipv6Host +
                ", deviceToken='" + token + '\'' +
                ", flowInfo='" + flowInfo + '\'' +
                ", isMulti=" + isMulti +
                ", arcConfigFilePath='" + arcConfigFilePath + '\'' +
                ", iv2='" + iv2 + '\'' +
                ", key2='" + key2 + '\'' +
                ", sn='" + sn + '\'' +
                ", channelNo=" + channelNo +
                ", isRelayMode=" + isRelayMode +
                '}';
    }
}
