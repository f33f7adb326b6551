/*
 * Adds streaming to CLSession. It covers live stream start and stop, and reading stream data
 * either into a ByteBuffer by expected length or through a raw-data callback. It also covers
 * two-way audio, SD card timeline and thumbnail queries answered through this package's callback
 * interfaces, and relay or P2P setup. CLAbstractStreamSession supplies no-op defaults for
 * everything except startLiveStream and panorama.
 */
package com.bradevio.clsdk.protocol;

import com.bradevio.clsdk.StreamSessionBuffer;
import com.bradevio.clsdk.model.CLXMsgParam;
import com.bradevio.clsdk.model.IXmppResponse;
import com.ts.fullrelayjni.TimelineDef;
import com.v2.nhe.player.IRawDataCallback;

import java.nio.ByteBuffer;

public interface CLStreamSession extends CLSession{
    boolean isValid();

    int getCurrentFaceImage(int faceId, int channelIndex);

    /**
     * Redeclares CLSession.sendMessage with the identical signature, which adds no new contract.
     */
    @Override
    int sendMessage(CLXMsgParam msgParams, IXmppRequest request);

    IXmppResponse sendMessageTo(String msgId, int xmppType, int iotProtocolType, Object message);

    void startLiveStream(int channel, long handleS, long handle, String certFile, String keyFile);

    void setStreamCallbackEnabled(boolean enabled);

    int setConfig(int cfgMode, String cfgValue);

    /**
     * The pull form returns an int count. The IRawDataCallback overload delivers the data through
     * the callback instead.
     */
    int readStreamData(ByteBuffer outBufferS, int expectedDataLen);

    void setSessionBuffer(StreamSessionBuffer buffer);

    int panorama(String deviceId, int sceneMode, int roundType, int speed);

    void beginAudioTalk(String ip, int port, long handle);

    void endAudioTalk();

    void beginSendAudioData(String AccessCode);

    void stopSendAudioData();

    void addAudioBuf(long cameraTime);

    void removeAudioBuf();

    long getCameraTime();

    void stopLiveStream();

    String getSubscribeId();

    String getSrcId();

    String getChannelType();

    int getSessionFeature();

    /**
     * Deprecated, and the abstract base returns false for it.
     */
    @Deprecated
    boolean isViaNewP2P();

    long getHandle();

    String getHandleS();

    void readStreamData(ByteBuffer outBufferS, IRawDataCallback callback);

    /**
     * Delivers its result through ITimelineSDCardCallback. The int-returning
     * getSDCardTimeLineSectionList fills an OutTimeLineParam instead.
     */
    void getTimelineFromSDCard(TimelineDef.InTimeLineParam inTimeLineParam, ITimelineSDCardCallback callback);

    int getSDCardTimeLineSectionList(TimelineDef.InTimeLineParam timeLineParam, TimelineDef.OutTimeLineParam timeLineList, String iperf);

    void getTimelineEventFromSDCard(TimelineDef.InTimeLineParam inTimeLineParam, ITimelineEventDataCallback callback);

    int getSDCardTimelineEventList(TimelineDef.InTimeLineParam timeLineParam, TimelineDef.OutTimeLineParam timeLineList, String iperf);

    int stopSDCardSectionQuery();

    void querySDCardEventThumbnail(String deviceId, int channelIndex, String fileName);

    void getThumbnail(int index, int offsetid, String deviceId, IThumbnailCallback callback);

    void updateRelayIPAndPort(String ipport, int flags);

    void preSetupP2PChannel(String accesscode);

    void updateApModeParam(String mac, int bind, String action, String apSSID);


}
