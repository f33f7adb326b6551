/*
 * Holds the settings for one buffer connection: the constructor fills the server part (share mode,
 * SSL, server name, stream type, port, encryption, serial), and each set* method fills one
 * optional group of fields. Fields that a caller never sets stay null, false or 0, except
 * channelNo.
 */
package com.ts.fullrelayjni;

/**
 * Connection settings handed to TCPBufferProxy.AM_Tcp_Buffer_Create; the native layer reads the
 * fields by name.
 */
public class TCPBufferConfig {
    public int shareMode;
    public boolean useSsl;
    public String serverName;
    public String streamType;
    public int port;
    public boolean encrypt;
    public String sn;

    public String clientId;
    public String password;
    public String srcId;
    public String deviceId;

    public String privateSrcId;
    public String unifiedId;
    public String token;

    public String purchaseIniPath;
    public String purchaseInfo;
    public String productKey;
    public String flowInfo;

    public boolean multichannel;
    /**
     * Starts at -1 rather than 0, so a config whose setChannelno was never called can be told
     * apart from one set to channel 0.
     */
    public int channelNo = -1;

    public String apModeKey;
    public String apModeIv;
    public String desKey;

    public TCPBufferConfig(int shareMode, boolean useSsl, String serverName, String streamType, int port,
                           boolean encrypt, String sn) {
        this.shareMode = shareMode;
        this.useSsl = useSsl;
        this.serverName = serverName;
        this.streamType = streamType;
        this.port = port;
        this.encrypt = encrypt;
        this.sn = sn;
    }

    /**
     * Replaces all four client fields at once; a null argument clears that field.
     */
    public void setClientInfo(String clientId, String password, String srcId, String deviceId) {
        this.clientId = clientId;
        this.password = password;
        this.srcId = srcId;
        this.deviceId = deviceId;
    }

    /**
     * Each call overwrites all three fields, even with null.
     */
    public void setPrivateIdConf(String privateSrcId, String unifiedId, String token) {
        this.privateSrcId = privateSrcId;
        this.unifiedId = unifiedId;
        this.token = token;
    }

    /**
     * The ini path and the info text are stored together, and each call overwrites both.
     */
    public void setPurchaseInfo(String iniPath, String info) {
        this.purchaseIniPath = iniPath;
        this.purchaseInfo = info;
    }

    public void setProductInfo(String productKey) {
        this.productKey = productKey;
    }

    public void setFlowinfo(String flowInfo) {
        this.flowInfo = flowInfo;
    }

    public void setMultichannel(boolean multichannel) {
        this.multichannel = multichannel;
    }

    public void setChannelno(int channelNo) {
        this.channelNo = channelNo;
    }

    public void setAPModeParam(String key, String iv) {
        this.apModeKey = key;
        this.apModeIv = iv;
    }

    public void setDeskey(String desKey) {
        this.desKey = desKey;
    }
}
