/*
 * Stream session that wraps a VEntryStreamChannel built from a VEntryInfo, with itself registered
 * as the channel's StreamCallback. getSubscribeId reads the id from the channel's stream info, and
 * uninit destroys the channel. The channel's callbacks return fixed values: an empty array for ICE
 * info, and null for server and trace info. OnError and OnChannelSwitch write to the log.
 */
package com.bradevio.clsdk.session;

import com.bradevio.clsdk.protocol.CLAbstractStreamSession;
import com.v2.nhe.common.CLLog;

import nog.stream.AllLinkLogData;
import nog.stream.StreamCallback;
import nog.stream.VEntryInfo;
import nog.stream.VEntryStreamChannel;

public class VIoTEdgeSession extends CLAbstractStreamSession implements StreamCallback {
    private static final String TAG = "VIoTEdgeSession";
    private VEntryStreamChannel streamChannel;
    private int channelNo;

    public VIoTEdgeSession(VEntryInfo entryInfo,  int channelNo) {
        // Passing this routes every callback of the new channel back into this object.
        streamChannel = new VEntryStreamChannel(entryInfo,this);
        this.channelNo = channelNo;
    }

    @Override
    public void uninit() {
        streamChannel.DestoryStreamChannel();
    }

    @Override
    public String getSubscribeId() {
        // Returns null until the channel has stream info to read the id from.
        if (streamChannel != null && streamChannel.getStreamInfo() != null) {
            return streamChannel.getStreamInfo().strSubscribeId;
        }
        return null;
    }

    @Override
    public void startLiveStream(int channel, long seq, long stamp, String camera, String subscribe) {
    }

    @Override
    public int panorama(String deviceId, int channel, int onlinestatus, int isShareDevice) {
        return 0;
    }

    @Override
    public void OnWorklog(byte[] bytworklog, byte[] result) {

    }

    public void OnGetTimeLine(byte[] bytTimeLine) {

    }


    public void OnGetEventList(byte[] bytEventList) {

    }


    public void OnFaceImg(byte[] bytFaceImgInfo, byte[] bytCameraInfo) {

    }


    public void OnThumbnail(byte[] bytImgThumbnailInfo) {

    }


    public void OnPanorama(byte[] bytPanoramaImgInfo, byte[] result) {

    }


    public void OnGetEventThumbnail(byte[] bytImgThumbnailInfo, byte[] bytvideoInfo) {

    }


    public void OnError(int nErrorCode) {
        CLLog.d(TAG, "OnError : " + nErrorCode);
    }


    /**
     * Answers the channel with an empty array, not null.
     */
    public byte[] OnUpdateIceInfo() {
        return new byte[0];
    }


    public ServerInfo OnUpdateServerIp() {
        CLLog.d(TAG, "OnUpdateServerIp");
        return null;
    }


    public void OnChannelStatus(int status) {

    }


    public void OnChannelSwitch(byte[] bytes) {
        CLLog.d(TAG, "OnChannelSwitch : ");
    }


    public void OnRawData(long l, int i) {

    }


    public void OnAudioTalkStatus(int status) {

    }

    @Override
    public void OnAllLinkLog(AllLinkLogData allLinkLogData) {

    }

    @Override
    public TraceInfo OnTraceInfo() {
        return null;
    }
}
