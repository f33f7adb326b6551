/*
 * Gives CLStreamSession a do-nothing base. Each method here either does nothing or returns a fixed
 * default (false, 0, null or an empty string), so subclasses override only what they support. The
 * class stays abstract because it does not implement the interface's startLiveStream and panorama.
 */
package com.bradevio.clsdk.protocol;

import com.bradevio.clsdk.StreamSessionBuffer;
import com.bradevio.clsdk.model.CLXMsgParam;
import com.bradevio.clsdk.model.IXmppResponse;
import com.ts.fullrelayjni.TimelineDef;
import com.v2.nhe.player.IRawDataCallback;

import java.nio.ByteBuffer;

public abstract class CLAbstractStreamSession implements CLStreamSession{
    @Override
    public void connect(String serverVersion, String token, String user_id, String accountId, String xmppServerType, boolean useSSL) {

    }

    @Override
    public boolean isValid() {
        // Reports the session as invalid unless a subclass overrides this.
        return false;
    }

    @Override
    public void disconnect() {

    }

    @Override
    public void setLogLevel(int level) {

    }

    @Override
    public void uninit() {

    }

    @Override
    public String getSDKVersion() {
        return null;
    }

    @Override
    public int sendMessage(CLXMsgParam msgParams, IXmppRequest request) {
        // Returns 0 without sending anything.
        return 0;
    }

    @Override
    public IXmppResponse sendMessageTo(String msgId, int xmppType, int iotProtocolType, Object message) {
        // Callers reading the response must expect null here.
        return null;
    }

    @Override
    public String getServerHost() {
        return null;
    }

    @Override
    public int getServerPort() {
        return 0;
    }

    @Override
    public void setStreamCallbackEnabled(boolean enabled) {

    }

    @Override
    public int readStreamData(ByteBuffer byteBuffer, int size) {
        // Reports 0 bytes read and leaves the buffer untouched.
        return 0;
    }

    @Override
    public void setSessionBuffer(StreamSessionBuffer streamSessionBuffer) {

    }

    @Override
    public void stopLiveStream() {

    }

    @Override
    public String getSubscribeId() {
        return null;
    }

    @Override
    public String getSrcId() {
        return null;
    }

    @Override
    public String getChannelType() {
        // Returns an empty string, while the other String getters here return null.
        return "";
    }

    @Override
    public int getSessionFeature() {
        return 0;
    }

    @Override
    public boolean isViaNewP2P() {
        return false;
    }

    @Override
    public long getHandle() {
        // A handle of 0 comes back unless overridden.
        return 0;
    }

    @Override
    public String getHandleS() {
        return null;
    }

    /**
     * The callback is never invoked, so a caller waiting on it gets no data.
     */
    @Override
    public void readStreamData(ByteBuffer outBufferS, IRawDataCallback callback) {

    }

    @Override
    public void beginAudioTalk(String ip, int port, long handle) {

    }

    @Override
    public void endAudioTalk() {

    }

    @Override
    public void beginSendAudioData(String AccessCode) {

    }

    @Override
    public void stopSendAudioData() {

    }

    @Override
    public void addAudioBuf(long cameraTime) {

    }

    @Override
    public void removeAudioBuf() {

    }

    @Override
    public long getCameraTime() {
        return 0;
    }

    /**
     * Neither timeline callback method here ever fires, so asynchronous SD card queries get no
     * reply.
     */
    @Override
    public void getTimelineFromSDCard(TimelineDef.InTimeLineParam inTimeLineParam, ITimelineSDCardCallback callback) {

    }

    @Override
    public int getSDCardTimeLineSectionList(TimelineDef.InTimeLineParam timeLineParam, TimelineDef.OutTimeLineParam timeLineList, String iperf) {
        // Returns 0 and leaves timeLineList unfilled. getSDCardTimelineEventList below behaves the
        // same way.
        return 0;
    }

    @Override
    public void getTimelineEventFromSDCard(TimelineDef.InTimeLineParam inTimeLineParam, ITimelineEventDataCallback callback) {

    }

    @Override
    public int getSDCardTimelineEventList(TimelineDef.InTimeLineParam timeLineParam, TimelineDef.OutTimeLineParam timeLineList, String iperf) {
        return 0;
    }

    @Override
    public int stopSDCardSectionQuery() {
        return 0;
    }

    @Override
    public void querySDCardEventThumbnail(String deviceId, int channelIndex, String fileName) {

    }

    @Override
    public int getCurrentFaceImage(int faceId, int channelIndex) {
        return 0;
    }

    /**
     * The thumbnail callback is never called.
     */
    @Override
    public void getThumbnail(int index, int offsetid, String deviceId, IThumbnailCallback callback) {

    }

    @Override
    public void updateRelayIPAndPort(String ipport, int flags) {

    }

    @Override
    public void preSetupP2PChannel(String accesscode) {

    }

    @Override
    public void updateApModeParam(String mac, int bind, String action, String wifiSSID) {

    }

    /**
     * Returns 0 without applying the config.
     */
    @Override
    public int setConfig(int cfgMode, String cfgValue) {
        return 0;
    }
}
