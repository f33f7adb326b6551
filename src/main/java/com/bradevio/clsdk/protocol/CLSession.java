/*
 * Declares the lifecycle shared by command and stream sessions: connect with token and account
 * details, disconnect, uninit, log level, SDK version, message sending and server address.
 */
package com.bradevio.clsdk.protocol;

import com.bradevio.clsdk.model.CLXMsgParam;

public interface CLSession {
    void connect(String serverVersion, String token, String user_id, String accountId, String xmppServerType, boolean useSSL);

    void disconnect();

    void setLogLevel(int level);

    void uninit();

    String getSDKVersion();

    int sendMessage(CLXMsgParam msgParams, IXmppRequest request);
    
    String getServerHost();

    int getServerPort();
}
