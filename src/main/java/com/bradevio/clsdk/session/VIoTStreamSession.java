/*
 * Adapts a native StreamChannel to the session interface, serving both as the side that issues
 * requests and as the StreamCallback that receives the channel's replies. Requests such as stream
 * start and stop, thumbnail, panorama, SD-card timeline and event list reach the channel only
 * while isValid() holds, and the asynchronous answers come back through the On* methods, which
 * parse them and pass them to the callback stored by the latest request of that kind or to proxy
 * singletons. The two synchronous SD-card queries wrap those asynchronous calls and wait up to ten
 * seconds on a latch. Audio talk is fed either from queued framed files, sent one at a time on a
 * worker thread, or live from the recorder singleton; both stamp chunks with a running time and
 * flush every seventh one. uninit destroys the channel and nulls it, after which every
 * isValid-guarded request only logs and returns.
 */
package com.bradevio.clsdk.session;

import com.google.gson.JsonObject;
import com.bradevio.clsdk.CLMessageManager;
import com.bradevio.clsdk.FullRelayProxy;
import com.bradevio.clsdk.RelayInjectHelper;
import com.bradevio.clsdk.StreamSessionBuffer;
import com.bradevio.clsdk.VIoTStreamProxy;
import com.bradevio.clsdk.XmppManager;
import com.bradevio.clsdk.model.CLXMsgParam;
import com.bradevio.clsdk.model.IXmppResponse;
import com.bradevio.clsdk.model.RelayInfoResult;
import com.bradevio.clsdk.model.VIoTTimelineEventList;
import com.bradevio.clsdk.model.VIoTTimelineSection;
import com.bradevio.clsdk.model.XmppSettingsRequest;
import com.bradevio.clsdk.protocol.CLAbstractStreamSession;
import com.bradevio.clsdk.protocol.IReadDataCallback;
import com.bradevio.clsdk.protocol.IThumbnailCallback;
import com.bradevio.clsdk.protocol.ITimelineEventDataCallback;
import com.bradevio.clsdk.protocol.ITimelineSDCardCallback;
import com.bradevio.clsdk.protocol.IXmppRequest;
import com.bradevio.clsdk.protocol.OnCameraMessageListener;
import com.renvovex.MediaPlayer.NKRAudioRecorder;
import com.ts.fullrelayjni.SDCardInfo;
import com.ts.fullrelayjni.TimelineDef;
import com.zallenex.mdc.filter.imp.Oper;
import com.zallenex.mdc.filter.imp.TraceResult;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTIndustryCenter;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.common.utils.ByteUtils;
import com.v2.nhe.common.utils.GsonUtils;
import com.v2.nhe.common.utils.ThreadManager;
import com.v2.nhe.elk.VIoTGPManager;
import com.v2.nhe.model.VIoTStreamSdkMsg;
import com.v2.nhe.player.IRawDataCallback;
import org.jose4j.lang.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import nog.stream.AllLinkLogData;
import nog.stream.StreamCallback;
import nog.stream.StreamChannel;
import nog.stream.StreamInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class VIoTStreamSession extends CLAbstractStreamSession implements StreamCallback {

    private static final String TAG = "VIoTStreamSession";
    /**
     * Created in the constructor with this session as its callback, so its replies arrive in the
     * On* methods below; set to null by uninit.
     */
    StreamChannel channel;
    /**
     * Paths of audio files waiting to be sent. The head is the file currently being sent, and it
     * is removed only when that file finishes or fails, which is what starts the next one.
     */
    ConcurrentLinkedQueue<String> audioQueue = null;
    /**
     * Written by stopSendAudioData on the caller's thread and read inside the worker thread's read
     * callbacks, so it is volatile; once true, those callbacks neither send data nor start the
     * next queued file.
     */
    volatile boolean audioStopped = false;
    /**
     * Taken from the destination id of the StreamInfo; it is returned by both getSrcId and
     * getHandleS and tags every callback and notification.
     */
    private String srcDeviceId;
    /**
     * Chooses which token OnUpdateServerIp passes to the relay lookup: the virtual token when
     * true, the user token otherwise.
     */
    private boolean useVirtualToken;
    /**
     * Message type codes passed as the first argument of notifyStreamCallbackMsg by the matching
     * On* methods.
     */
    private static final int MSG_CHANNEL_SWITCH = 1;
    private static final int MSG_PANORAMA = 2;
    private static final int MSG_AUDIO_TALK_STATUS = 3;
    private static final int MSG_FACE_IMG = 4;
    private static final int MSG_RESERVED = 5;
    /**
     * The only OnChannelStatus value that produces a camera message.
     */
    private static final int CHANNEL_STATUS_MAX_PLAYBACK_LIMIT = 100;
    /**
     * Each callback field holds the callback from the most recent request of its kind; a later
     * request replaces it, so only the latest caller receives the reply.
     */
    private IThumbnailCallback thumbnailCallback;
    private IRawDataCallback rawDataCallback;
    private ITimelineSDCardCallback timelineSdCardCallback;
    private ITimelineEventDataCallback timelineEventCallback;
    private volatile int status = -1;
    private final Object lock = new Object();

    /**
     * isU2Device only selects the relay token later; the channel is built here, so isValid depends
     * on the StreamInfo passed in.
     */
    public VIoTStreamSession(boolean isU2Device, StreamInfo streamInfo) {
        srcDeviceId = streamInfo.strDstDeviceId;
        useVirtualToken = isU2Device;
        channel = new StreamChannel(streamInfo, this);
        audioQueue = new ConcurrentLinkedQueue<>();
    }


    /**
     * Requires path to be the head of audioQueue. Opens an audio talk, then reads the file on a
     * ThreadManager thread; when the file ends or fails, the head is removed and, unless stopped,
     * the next queued path is started by a recursive call from that same worker thread.
     */
    final void startSendingAudioFile(String path) {
        CLLog.d(TAG, String.format("beginSendAudioData path : [%s]", path));
        if (!isValid()) {
            CLLog.e(TAG, "stream session is invalid, method : [readAudioDataFile]");
            return;
        }
        // Cleared here so that a send started after stopSendAudioData is not suppressed by the
        // earlier stop.
        audioStopped = false;
        channel.BeginAudioTalk(8000, 2, 1);

        // Single-element arrays let the anonymous callback change these counters: time is the
        // running timestamp sent with each chunk, count the chunks since the last flush, delayTime
        // the duration gathered since the last flush.
        int[] time = new int[]{0};
        int[] count = new int[]{0};
        int[] delayTime = new int[]{0};
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                readAudioFile(path, new IReadDataCallback() {
                    @Override
                    public void onError(String messaage) {
                        CLLog.d(TAG, String.format("beginSendAudioData onError : [%s]", messaage));
                        // After a stop nothing more is done here; stopSendAudioData has already
                        // cleared the queue and ended the talk.
                        if (audioStopped) return;
                        channel.EndAudioTalk();
                        // Removes the file that just failed, so peek then yields the next waiting
                        // path, if any.
                        audioQueue.poll();
                        if (!audioQueue.isEmpty()) {
                            startSendingAudioFile(audioQueue.peek());
                        }
                    }

                    @Override
                    public void readData(boolean finish, float progress, long frames, long totalFrames, byte[] data) {
                        CLLog.d(TAG, String.format("beginSendAudioData readData finish : [%s], progress: [%s], data size : [%s]",
                                finish, progress, frames));
                        if (audioStopped) return;
                        count[0]++;
                        // The final frame only closes the talk and moves the queue on; data is
                        // sent only from the else branch.
                        if (finish) {
                            CLLog.d(TAG, "mSendAudioDataQueue_size:" + audioQueue.size());
                            channel.EndAudioTalk();
                            audioQueue.poll();
                            if (!audioQueue.isEmpty()) {
                                startSendingAudioFile(audioQueue.peek());
                            }
                        } else {
                            // frames is the byte count read for this payload, so 320 bytes give a
                            // duration of 40, and that value advances both time and delayTime.
                            long duration = frames / 8;
                            time[0] += duration;
                            delayTime[0] += duration;
                            // Every seventh chunk the thread sleeps for the duration gathered over
                            // those chunks before sending with flush set, e.g. seven 320-byte
                            // chunks sleep 280 ms, so a file is sent at about its own stated pace
                            // rather than all at once.
                            if (count[0] % 7 == 0) {
                                try {
                                    Thread.sleep(delayTime[0]);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                CLLog.d(TAG, "SendAudioTalkWithFlush_delayTime:" + delayTime[0]);
                                channel.SendAudioTalkWithFlush(time[0], (int) duration, data, true);
                                count[0] = 0;
                                delayTime[0] = 0;
                            } else {
                                channel.SendAudioTalkWithFlush(time[0], (int) duration, data, false);
                            }
                        }

                    }
                });
            }
        });
    }

    /**
     * Blocks the calling thread while it reads the file frame by frame, calling readData once per
     * frame and onError on any exception. The file size is sampled once through available() at
     * open time.
     */
    final void readAudioFile(String path, IReadDataCallback callback) {
        File file = new File(path);
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            byte[] byData = new byte[4];
            byte[] typeData = new byte[4];
            byte[] seqData = new byte[4];

            int offset = 0;
            // offset counts the bytes consumed, and progress is offset divided by available, e.g.
            // a 1000-byte file whose first frame has length 328 reaches offset 332 and progress
            // 0.332.
            int available = inputStream.available();
            while (offset < available) {
                if (inputStream.read(byData) != -1) {
                    // frame: 4-byte little-endian length (covering two 4-byte header fields and the payload), then the payload
                    int length = ByteUtils.byteArray2IntLittle(byData);
                    // The type and sequence fields are read only to step past them.
                    inputStream.read(typeData);
                    inputStream.read(seqData);

                    // Payload size is the declared length minus the two 4-byte header fields, e.g.
                    // 328 gives 320. A length below 8 makes the array size negative, which the
                    // catch turns into onError.
                    byte[] value = new byte[length - 4 - 4];
                    int read = inputStream.read(value);
                    // Adds the 4-byte length prefix itself, which the declared length does not
                    // cover.
                    offset += length + 4;

                    // read is the number of bytes actually placed in value and is passed as
                    // frames; finish becomes true once offset reaches the size sampled at open.
                    callback.readData(offset >= available, (offset * 1.0f / available), read, available, value);
                }
            }
        } catch (Exception e) {
            // Any exception ends reading without a finish call; the caller handles it in
            // onError.
            callback.onError(e.getMessage());
            e.printStackTrace();

        } finally {
            // Closed on every path, including after onError.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * Queues the path and starts sending only when it is the sole entry; otherwise it waits until
     * the files ahead of it finish or fail, e.g. two quick calls send the second file only after
     * the first ends.
     */
    @Override
    public void beginSendAudioData(String path) {
        if (audioQueue == null) audioQueue = new ConcurrentLinkedQueue<>();
        audioQueue.offer(path);
        if (audioQueue.size() == 1) {
            startSendingAudioFile(path);
        }
    }


    @Override
    public int setConfig(int key, String value) {
        return 0;
    }

    @Override
    public void preSetupP2PChannel(String deviceId) {

    }

    /**
     * Only ts and te reach the channel; the channel number, streamInfo and host are only logged.
     */
    @Override
    public void startLiveStream(int channel, long ts, long te, String streamInfo, String host) {
        CLLog.d(TAG, String.format("startLiveStream channel : [%s], startTime : [%s], endTime : [%s], reqId : [%s], isValid : [%s]",
                channel, ts, te, streamInfo, isValid()));
        if (!isValid()) {
            CLLog.e(TAG, "stream session is invalid, method : [startLiveStream]");
            return;
        }
        this.channel.StartStream(ts, te);
    }

    @Override
    public void stopLiveStream() {
        CLLog.d(TAG, String.format("stopLiveStream isValid : [%s]", isValid()));
        if (!isValid()) {
            CLLog.e(TAG, "stream session is invalid, method : [stopLiveStream]");
            return;
        }
        this.channel.StopStream();
    }

    @Override
    public IXmppResponse sendMessageTo(String devId, int camChannel, int protoType, Object xmppReq) {
        return null;
    }

    /**
     * The request is built before the validity check, and on an invalid session it is simply
     * dropped. The reply arrives through OnGetEventThumbnail.
     */
    @Override
    public void querySDCardEventThumbnail(String devId, int camChannel, String eventId) {
        CLXMsgParam param = new CLXMsgParam(devId);
        ArrayList<String> eventIds = new ArrayList<>(1);
        eventIds.add(eventId);
        XmppSettingsRequest request = XmppManager.querySDCardEventThumbnail(camChannel, eventIds);
        if (!isValid()) {
            CLLog.e(TAG, "stream session is invalid, method : [querySDCardEventThumbnail]");
            return;
        }
        // The request JSON is sent as bytes in the platform default charset.
        this.channel.SendXmppMsg(request.toJsonString().getBytes());
    }

    @Override
    public int sendMessage(CLXMsgParam msgParam, IXmppRequest xmppReq) {
        return 0;
    }

    @Override
    public void updateApModeParam(String ssid, int mode, String ap, String device) {

    }

    @Override
    public void connect(String host, String userName, String password, String ssid, String type, boolean isSecure) {

    }

    @Override
    public void disconnect() {

    }

    @Override
    public String getSrcId() {
        return srcDeviceId;
    }

    @Override
    public String getServerHost() {
        return null;
    }

    @Override
    public int getServerPort() {
        return 0;
    }

    /**
     * Requires a channel, its StreamInfo and a StreamInfo not marked invalid; after uninit the
     * channel is null, so this returns false.
     */
    @Override
    public boolean isValid() {
        return channel != null && channel.getStreamInfo() != null && !channel.getStreamInfo().IsInvalid();
    }

    @Override
    public void updateRelayIPAndPort(String relayServer, int port) {

    }

    @Override
    public String getSDKVersion() {
        return null;
    }

    @Override
    public int getSessionFeature() {
        return 0;
    }

    @Override
    public long getHandle() {
        return 0;
    }

    @Override
    public String getHandleS() {
        return getSrcId();
    }

    /**
     * Returns an empty string once uninit has nulled the channel.
     */
    @Override
    public String getChannelType() {
        if (channel != null) {
            return channel.GetChannelType();
        }
        return "";
    }

    @Override
    public void setSessionBuffer(StreamSessionBuffer sessionBuffer) {

    }

    @Override
    public int readStreamData(ByteBuffer byteBuffer, int length) {
        return 0;
    }

    /**
     * Only stores the callback; the buffer is not used, and data notices later come through
     * OnRawData.
     */
    @Override
    public void readStreamData(ByteBuffer byteBuffer, IRawDataCallback callback) {
        this.rawDataCallback = callback;
    }

    /**
     * The return value is the channel's result, or -1 on an invalid session; the image itself
     * arrives later through OnPanorama.
     */
    @Override
    public int panorama(String devId, int shots, int scanAngle, int scanMode) {
        CLLog.d(TAG, String.format("get panorama devId = %s ,value = %s, angle = %s, stand = %s", devId, shots, scanAngle, scanMode));
        if (!isValid()) {
            CLLog.e(TAG, "stream session is invalid, method : [panorama]");
            return -1;
        }
        return channel.GetPanorama(shots, scanAngle, scanMode);
    }

    public int getSDCardInfo(SDCardInfo.SDCardUsage usage, String devId) {
        return 0;
    }

    /**
     * Turns the asynchronous timeline request into a blocking call that waits up to 10 seconds and
     * copies the sections into result. It returns the callback's status, or -1 if no reply came in
     * time. On an invalid session the callback runs at once with -1, so the wait ends immediately.
     */
    @Override
    public int getSDCardTimeLineSectionList(TimelineDef.InTimeLineParam inParam, TimelineDef.OutTimeLineParam result, String did) {
        CountDownLatch countDownLatch = new CountDownLatch(1);
        int[] status = new int[]{-1};
        getTimelineFromSDCard(inParam, new ITimelineSDCardCallback() {
            @Override
            public void onTimelineSDCard(int status_, String devId, VIoTTimelineSection timelineSection) {
                status[0] = status_;

                // Conversion happens only for status 0 with data present. Each section id is its
                // start time as text, e.g. start_time 1200 gives "1200"; bHasMore is always false,
                // and the range is copied from the request.
                if (status[0] == 0 && timelineSection != null) {
                    if (timelineSection.getData() != null && result != null) {
                        TimelineDef.SectionInfo[] sectionInfos = new TimelineDef.SectionInfo[timelineSection.getData().size()];

                        for (int i = 0; i < timelineSection.getData().size(); i++) {
                            VIoTTimelineSection.TimelineInfo timelineInfo = timelineSection.getData().get(i);
                            TimelineDef.SectionInfo sectionInfo = new TimelineDef.SectionInfo();
                            sectionInfo.szSectionId = String.valueOf(timelineInfo.start_time);
                            sectionInfo.llStartTime = timelineInfo.start_time;
                            sectionInfo.llEndTime = timelineInfo.end_time;
                            sectionInfos[i] = sectionInfo;
                        }
                        result.sectionInfo = sectionInfos;
                        result.llPageSize = timelineSection.getData().size();
                        result.bHasMore = false;
                        result.llStartTime = inParam.llStartTime;
                        result.llEndTime = inParam.llEndTime;
                    }
                }
                countDownLatch.countDown();
            }
        });

        try {
            // The await result is ignored; a timeout just leaves status at its initial -1.
            countDownLatch.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return status[0];
    }

    /**
     * Same blocking pattern as the section query, over the event list. Each event id is event_id
     * as text, and the event type is copied through.
     */
    @Override
    public int getSDCardTimelineEventList(TimelineDef.InTimeLineParam inParam, TimelineDef.OutTimeLineParam result, String did) {
        CountDownLatch countDownLatch = new CountDownLatch(1);
        int[] status = new int[]{-1};
        getTimelineEventFromSDCard(inParam, new ITimelineEventDataCallback() {
            @Override
            public void onTimelineEventData(int status_, String devId, VIoTTimelineEventList timelineEventList) {
                status[0] = status_;
                if (status[0] == 0 && timelineEventList != null) {
                    if (timelineEventList.data != null && result != null) {
                        TimelineDef.EventInfo[] sectionInfos = new TimelineDef.EventInfo[timelineEventList.data.size()];
                        for (int i = 0; i < timelineEventList.data.size(); i++) {
                            VIoTTimelineEventList.EventInfo timelineInfo = timelineEventList.data.get(i);
                            TimelineDef.EventInfo sectionInfo = new TimelineDef.EventInfo();
                            sectionInfo.szEventId = String.valueOf(timelineInfo.event_id);
                            sectionInfo.llStartTime = timelineInfo.start_time;
                            sectionInfo.llEndTime = timelineInfo.end_time;
                            sectionInfo.eventType = timelineInfo.event_type;
                            sectionInfos[i] = sectionInfo;
                        }
                        result.eventInfo = sectionInfos;
                        result.llPageSize = timelineEventList.data.size();
                        result.bHasMore = false;
                        result.llStartTime = inParam.llStartTime;
                        result.llEndTime = inParam.llEndTime;
                    }
                }
                countDownLatch.countDown();
            }
        });

        try {
            countDownLatch.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return status[0];
    }

    @Override
    public int stopSDCardSectionQuery() {
        return 0;
    }

    /**
     * The callback is stored before the validity check, so even an invalid session reports -1
     * through it. A real reply arrives in OnThumbnail.
     */
    @Override
    public void getThumbnail(int channel, int size, String url, IThumbnailCallback callback) {
        CLLog.d(TAG, "getThumbnail mac : " + getSrcId());
        this.thumbnailCallback = callback;
        if (!isValid()) {
            CLLog.e(TAG, "stream session is invalid, method : [getThumbnail]");
            if (this.thumbnailCallback != null) {
                this.thumbnailCallback.onThumbnail(-1, getSrcId(), null, null);
            }
            return;
        }
        this.channel.GetThumbnail();
    }

    @Override
    public void getTimelineFromSDCard(TimelineDef.InTimeLineParam param, ITimelineSDCardCallback callback) {
        CLLog.d(TAG, String.format("getTimelineFromSDCard mac : %s, startTime : %s, endTime : %s", getSrcId(), param.llStartTime, param.llEndTime));
        this.timelineSdCardCallback = callback;
        if (!isValid()) {
            CLLog.e(TAG, "stream session is invalid, method : [getTimelineFromSDCard]");
            if (this.timelineSdCardCallback != null) {
                this.timelineSdCardCallback.onTimelineSDCard(-1, getSrcId(), null);
            }
            return;
        }
        // The reply is handled by OnGetTimeLine, which reports it to the callback stored just
        // above.
        this.channel.GetTimeLine(param.llStartTime, param.llEndTime);
    }

    @Override
    public void getTimelineEventFromSDCard(TimelineDef.InTimeLineParam param, ITimelineEventDataCallback callback) {
        CLLog.d(TAG, String.format("getTimelineEventFromSDCard mac : %s, startTime : %s, endTime : %s", getSrcId(), param.llStartTime, param.llEndTime));
        this.timelineEventCallback = callback;
        if (!isValid()) {
            CLLog.e(TAG, "stream session is invalid, method : [getTimelineEventFromSDCard]");
            if (this.timelineEventCallback != null) {
                this.timelineEventCallback.onTimelineEventData(-1, getSrcId(), null);
            }
            return;
        }
        // eventType and llPageSize are narrowed to int for the channel call.
        this.channel.GetEventList(param.llStartTime, param.llEndTime, (int) param.eventType, (int) param.llPageSize);
    }

    @Override
    public boolean isViaNewP2P() {
        return false;
    }

    @Override
    public long getCameraTime() {
        return 0;
    }

    @Override
    public void setLogLevel(int level) {
    }

    @Override
    public void setStreamCallbackEnabled(boolean enabled) {

    }

    /**
     * Clearing the queue and setting the flag come before the validity check, so pending files are
     * dropped and worker callbacks stop even when the channel is already invalid.
     */
    @Override
    public void stopSendAudioData() {
        CLLog.d(TAG, "stopSendAudioData");
        if (audioQueue != null) {
            audioQueue.clear();
        }
        audioStopped = true;
        if (!isValid()) {
            CLLog.e(TAG, "stream session is invalid, method : [stopSendAudioData]");
            return;
        }
        this.channel.EndAudioTalk();
    }


    /**
     * Closes the shared recorder singleton, then destroys the channel and nulls it, so later
     * guarded calls return early. channel must still be non-null here.
     */
    @Override
    public void uninit() {
        CLLog.d(TAG, String.format("uninit stream session srcId : [%s]", getSrcId()));
        status = -1;
        NKRAudioRecorder audioRecorder = NKRAudioRecorder.getInstance();
        audioRecorder.close();

        channel.DestoryStreamChannel();
        channel = null;
    }

    /**
     * Process-wide static setup of the channel library; its return code is only logged and never
     * reaches the caller.
     */
    public static void initP2PSession(String stunServer, int stunPort, String srcRouterStunServer, int srcRouterStunPort) {
        int ret = StreamChannel.Init(stunServer, stunPort, srcRouterStunServer, srcRouterStunPort);
        CLLog.d(TAG, String.format("initP2PSession stunServer : [%s], stunServerPort : [%s] , turnServer : [%s], " +
                "turnServerPort : [%s], ret : [%s]", stunServer, stunPort, srcRouterStunServer, srcRouterStunPort, ret));
    }

    public static void unInitP2PSession() {
        int ret = StreamChannel.UnInit();
        CLLog.d(TAG, "unInitP2PSession ret= " + ret);
    }

    /**
     * Builds a JSON trace record from the log data. If a put fails, for instance when vimsg is not
     * a JSON object, the fields added so far are still sent under the log's trace id.
     */
    @Override
    public void OnAllLinkLog(AllLinkLogData allLinkLogData) {
        if (allLinkLogData != null) {
            JSONObject trace = new JSONObject();
            try {
                trace.put("version", allLinkLogData.ver);
                trace.put("seq", allLinkLogData.seq);
                trace.put("direct", allLinkLogData.direct);
                trace.put("cmdType", allLinkLogData.cmdType);
                trace.put("timeStamp", allLinkLogData.time);
                trace.put("viMsg", new JSONObject(allLinkLogData.vimsg));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String traceLogStr = trace.toString();

            VIoTGPManager.getInstance().onTraceLog(VIoTGPManager.ACTIONTYPE.APP_STREAM, allLinkLogData.traceId, traceLogStr);
        }
    }

    /**
     * The raw status goes to VIoTStreamProxy as text, while FullRelayProxy receives 2 for status 1
     * and 1 for any other value, e.g. 0 becomes 1.
     */
    @Override
    public void OnAudioTalkStatus(int status) {
        CLLog.d(TAG, String.format("OnAudioTalkStatus mac : [%s], status : [%s]", getSrcId(), status));
        VIoTStreamProxy.getInstance().notifyStreamCallbackMsg(MSG_AUDIO_TALK_STATUS, getSrcId(), String.valueOf(status), null);
        FullRelayProxy.getInstance().notifyAudioTalkStatusChanged(getSrcId(), status != 1 ? 1 : 2);
    }

    /**
     * Only the playback-limit status produces a message; any other status is just logged.
     */
    @Override
    public void OnChannelStatus(int status) {
        CLLog.d(TAG, String.format("OnChannelStatus mac : [%s], status : [%s]", getSrcId(), status));
        if (status == CHANNEL_STATUS_MAX_PLAYBACK_LIMIT) {
            CLMessageManager.getInstance().notifyCameraMessage(OnCameraMessageListener.MessageType.MaxPlaybackLimit, "", null);
        }
    }

    /**
     * The raw payload is forwarded first. The source and destination modes are then republished as
     * mode1 and mode2 under type 25; missing keys become empty strings, and a payload that is not
     * JSON skips this second notice.
     */
    @Override
    public void OnChannelSwitch(byte[] bytes) {
        String result = new String(bytes);
        CLLog.d(TAG, String.format("OnChannelSwitch mac : [%s] , data : [%s]", getSrcId(), result));
        VIoTStreamProxy.getInstance().notifyStreamCallbackMsg(MSG_CHANNEL_SWITCH, getSrcId(), result, bytes);
        try {
            JSONObject jsonObject = new JSONObject(result);
            String dstMode = jsonObject.optString("dstMode");
            String srcMode = jsonObject.optString("srcMode");

            JSONObject callbackJson = new JSONObject();
            callbackJson.put("deviceid", getSrcId());
            callbackJson.put("mode1", srcMode);
            callbackJson.put("mode2", dstMode);
            FullRelayProxy.getInstance().notifyTCPBufferTypeMsg(25, 0, callbackJson.toString(), null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnError(int errorCode) {
        CLLog.d(TAG, String.format("onError, mac : [%s], code : [%s]", getSrcId(), errorCode));
    }

    /**
     * The description is decoded in the default charset; description and image go to both proxies,
     * under type 24 for FullRelayProxy.
     */
    @Override
    public void OnFaceImg(byte[] bytes, byte[] data) {
        String desc = new String(bytes);
        CLLog.d(TAG, String.format("OnFaceImg mac : [%s], desc1 : [%s]", getSrcId(), desc));
        VIoTStreamProxy.getInstance().notifyStreamCallbackMsg(MSG_FACE_IMG, getSrcId(), desc, data);
        FullRelayProxy.getInstance().notifyTCPBufferTypeMsg(24, 0, desc, data);
    }

    /**
     * Parses the payload with Gson and reports status 0 to the stored event callback. Any parse
     * exception reports -1 with no data. Nothing happens when no request has set a callback.
     */
    @Override
    public void OnGetEventList(byte[] bytes) {
        String result = new String(bytes);
        CLLog.d(TAG, String.format("OnGetEventList mac : [%s], data : [%s]", getSrcId(), result));

        try {
            VIoTTimelineEventList timelineEventSection = GsonUtils.gsonToModel(result, VIoTTimelineEventList.class);
            if (timelineEventCallback != null)
                timelineEventCallback.onTimelineEventData(0, getSrcId(), timelineEventSection);

        } catch (Exception e) {
            CLLog.d(TAG, "error:" + e.getMessage());
            if (timelineEventCallback != null) {
                timelineEventCallback.onTimelineEventData(-1, getSrcId(), null);
            }
        }
    }

    /**
     * The description is decoded as UTF-8 and forwarded with the raw image bytes under type 34.
     */
    @Override
    public void OnGetEventThumbnail(byte[] desc, byte[] data) {
        String desc_ = StringUtil.newStringUtf8(desc);
        StringUtil.newStringUtf8(data);
        CLLog.d(TAG, String.format("OnGetEventThumbnail-desc:%s", desc_));

        FullRelayProxy.getInstance().notifyTCPBufferTypeMsg(34, 0, desc_, data);
    }

    /**
     * Mirrors OnGetEventList for timeline sections, reporting to the stored SD-card callback with
     * 0 on success and -1 on a parse failure.
     */
    @Override
    public void OnGetTimeLine(byte[] bytes) {
        String result = new String(bytes);
        CLLog.d(TAG, String.format("OnGetTimeLine mac : [%s], data : [%s]", getSrcId(), result));

        try {
            VIoTTimelineSection timelineSection = GsonUtils.gsonToModel(result, VIoTTimelineSection.class);
            if (timelineSdCardCallback != null)
                timelineSdCardCallback.onTimelineSDCard(0, getSrcId(), timelineSection);
        } catch (Exception tex) {
            tex.printStackTrace();
            if (timelineSdCardCallback != null) {
                timelineSdCardCallback.onTimelineSDCard(-1, getSrcId(), null);
            }
        }
    }

    /**
     * Forwarded to both proxies, under type 22 for FullRelayProxy.
     */
    @Override
    public void OnPanorama(byte[] bytes, byte[] data) {
        String desc = new String(bytes);
        CLLog.d(TAG, String.format("OnPanorama mac : [%s] , data : [%s]", getSrcId(), desc));
        VIoTStreamProxy.getInstance().notifyStreamCallbackMsg(MSG_PANORAMA, getSrcId(), desc, data);
        FullRelayProxy.getInstance().notifyTCPBufferTypeMsg(22, 0, desc, data);
    }

    /**
     * Forwarded only when readStreamData has registered a callback.
     */
    @Override
    public void OnRawData(long l, int i) {
        CLLog.d(TAG, String.format("OnRawData l : [%s], i : [%s]", l, i));
        if (rawDataCallback != null) rawDataCallback.onRawData(l, i);
    }

    /**
     * A null payload is reported as status -1 with no data.
     */
    @Override
    public void OnThumbnail(byte[] bytes) {
        CLLog.d(TAG, String.format("OnThumbnail mac : [%s], bytes : [%s]", getSrcId(), bytes == null ? 0 : bytes.length));
        if (thumbnailCallback != null) {
            if (bytes != null) {
                thumbnailCallback.onThumbnail(0, getSrcId(), bytes, null);
            } else {
                thumbnailCallback.onThumbnail(-1, getSrcId(), null, null);
            }
        }
    }

    /**
     * Supplies the trace id and ignore flag from the Oper proxy, with an empty first field.
     */
    @Override
    public StreamCallback.TraceInfo OnTraceInfo() {
        TraceResult traceInfoResp = Oper.getInstance().getTraceInfoProxy();
        return new TraceInfo("", traceInfoResp.getTraceId(), traceInfoResp.isIgnore());
    }

    /**
     * Always returns an empty array.
     */
    @Override
    public byte[] OnUpdateIceInfo() {
        CLLog.d(TAG, String.format("OnUpdateIceInfo mac : [%s]", getSrcId()));
        return  new byte[]{};
    }

    /**
     * Looks up relay servers with the token chosen by useVirtualToken. It returns only the first
     * entry of iplist when failflag is "0", and ServerInfo("", 0) otherwise. A port that is not
     * numeric makes parseInt throw out of this method.
     */
    @Override
    public StreamCallback.ServerInfo OnUpdateServerIp() {
        String relayInfo = RelayInjectHelper.start(getSrcId(),
                "2", 0, "", this.useVirtualToken ? VIoTIndustryCenter.getInstance().getVirtualToken() : VIoTUserInfoCenter.getInstance().getToken());

        RelayInfoResult relayInfoResult = GsonUtils.gsonToModel(relayInfo, RelayInfoResult.class);
        CLLog.d(TAG, String.format("OnUpdateServerIp, mac : [%s], relayInfo : [%s]", getSrcId(), relayInfo));

        if (relayInfoResult != null && "0".equals(relayInfoResult.getFailflag())) {
            List<RelayInfoResult.RelayIpInfo> iplist = relayInfoResult.getIplist();
            if (iplist != null && iplist.size() > 0) {
                RelayInfoResult.RelayIpInfo relayIpInfo = iplist.get(0);
                return new ServerInfo(relayIpInfo.getRelayhost(), Integer.parseInt(relayIpInfo.getRelayport()));
            }
        }
        return new ServerInfo("", 0);
    }

    /**
     * bytes is only logged. dataBytes must be JSON holding reqid and a data field whose string
     * value is parsed again as a JSON object for the event. A JSON error means no event is sent.
     */
    @Override
    public void OnWorklog(byte[] bytes, byte[] dataBytes) {
        String resp = new String(bytes);
        String data = new String(dataBytes);
        CLLog.d(TAG, String.format("stream work log srcId = [%s], data = [%s]", resp, data));
        try {
            JSONObject respJson = new JSONObject(data);
            VIoTGPManager.ACTIONTYPE actionType = VIoTGPManager.ACTIONTYPE.APP_STREAM;
            VIoTStreamSdkMsg streamMsg = (VIoTStreamSdkMsg) VIoTGPManager.getInstance().newEventMsg(actionType);

            String reqId = respJson.optString("reqid");
            streamMsg.setMsg(GsonUtils.fromJson(respJson.optString("data"), JsonObject.class));
            VIoTGPManager.getInstance().onEvent(actionType, streamMsg, reqId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls the base class first, then opens the talk, registers a recorder callback and starts
     * recording on audioOutputHandle. Each recorded chunk advances the running time by its
     * duration and is sent, with every seventh one flushed; unlike the file path, nothing sleeps
     * here.
     */
    @Override
    public void beginAudioTalk(String channelId, int mode, long audioOutputHandle) {
        super.beginAudioTalk(channelId, mode, audioOutputHandle);
        CLLog.d(TAG, String.format("beginAudioTalk start mac: [%s], audioOutputHandle : [%s] ", getSrcId(), audioOutputHandle));
        if (!isValid()) {
            CLLog.e(TAG, "stream session is invalid, method : [beginAudioTalk]");
            return;
        }
        this.channel.BeginAudioTalk(8000, 2, 1);
        int[] time = new int[]{0};
        int[] count = new int[]{0};
        // The recorder is a singleton, so this replaces any callback an earlier talk registered.
        NKRAudioRecorder.getInstance().setAudioRecorderCallback(new NKRAudioRecorder.NKRAudioRecorderCallback() {
            @Override
            public int callback(long duration, byte[] data) {
                CLLog.d(TAG, String.format("beginAudioTalk callback size : [%s], duration : [%s]", data.length, duration));

                count[0]++;
                time[0] += duration;
                if (count[0] % 7 == 0) {
                    channel.SendAudioTalkWithFlush(time[0], (int) duration, data, true);
                    count[0] = 0;
                } else {
                    channel.SendAudioTalkWithFlush(time[0], (int) duration, data, false);
                }

                return 0;
            }
        });
        int type = 925970785;
        NKRAudioRecorder.getInstance().setAudioInfo(type, 1, 8000, 16);
        NKRAudioRecorder.getInstance().record(audioOutputHandle, false);
        CLLog.d(TAG, String.format("beginAudioTalk end mac: [%s], audioOutputHandle : [%s] ", getSrcId(), audioOutputHandle));
    }

    /**
     * The recorder is stopped before the talk is ended, so its callback no longer feeds the
     * channel once the talk closes.
     */
    @Override
    public void endAudioTalk() {
        CLLog.d(TAG, String.format("endAudioTalk mac : [%s]", getSrcId()));
        if (!isValid()) {
            CLLog.e(TAG, "stream session is invalid, method : [endAudioTalk]");
            return;
        }
        NKRAudioRecorder.getInstance().stop();
        this.channel.EndAudioTalk();
    }

}
