/*
 * Wraps the native media player in a state machine and reports every change to a delegate. The
 * constructor marks the player as preparing, runs the subclass hook setUp, then init, which sets
 * native options, the timeline and the data source. Native events arrive through onNKRPlayerInfo,
 * which routes them to private handlers that update mCurrentPlayerState and call mPlayerDelegate.
 * The public controls check that field before calling the parent. When a timeline or edge segment
 * nears its end, the next URL is taken from mPlayerDataSource and passed to switchDataSource.
 * Native log and trace data are reshaped into JSON and sent to the log managers.
 */
package com.v2.nhe.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.google.gson.JsonObject;
import com.bradevio.clsdk.FullRelayProxy;
import com.bradevio.clsdk.model.EdgePlaybackParam;
import com.renvovex.MediaPlayer.DisplayCallback;
import com.renvovex.MediaPlayer.IExternalLogCallback;
import com.renvovex.MediaPlayer.NKRGopMetaFile;
import com.renvovex.MediaPlayer.NKRMediaPlayer;
import com.renvovex.MediaPlayer.NKROption;
import com.zallenex.mdc.filter.imp.Oper;
import com.zallenex.mdc.filter.imp.TraceResult;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.utils.CLXSoLoader;
import com.v2.nhe.common.utils.GsonUtils;
import com.v2.nhe.elk.ProtoLogManager;
import com.v2.nhe.elk.VIoTGPManager;
import com.v2.nhe.model.VIoTPlayerMsg;

import java.io.IOException;

import app.message.CameraMessageReceiver;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CLXPlayer extends NKRMediaPlayer implements NKRMediaPlayer.OnNKRPlayerInfoListener, CLXPlayerInterface {

    protected static final String TAG = "CLXPlayer";
    /**
     * Passed to setBenchmark in init.
     */
    private static final int BENCHMARK_DETAIL = 2;
    /**
     * onMessage treats this code like -29: either one moves the player to STATE_ERROR and passes
     * the code on as the error code.
     */
    private static final int MEDIA_ERROR_SECTION_LACK = 400;
    /**
     * These codes are made up locally when a parent call throws IllegalStateException. They go
     * through onError to the delegate, so callers can tell them apart from native error codes.
     */
    public static final int MEDIA_ERROR_START_EXCEPTION = 300001;
    public static final int MEDIA_ERROR_STOP_EXCEPTION = 300002;
    public static final int MEDIA_ERROR_PAUSE_EXCEPTION = 300003;
    public static final int MEDIA_ERROR_SEEK_EXCEPTION = 300004;
    public static final int MEDIA_TYPE_G711A = 925970785;
    public static final int MEDIA_TYPE_H264 = 842413088;
    public static final int MEDIA_TYPE_H265 = 1751479907;
    /**
     * The order of these values matters: isPrepared counts every state from STATE_PREPARED (5) to
     * STATE_COMPLETED (11) as prepared, and stop acts only on states above STATE_STOPPING. A new
     * state must be numbered with these range checks in mind.
     */
    public static final int STATE_STOPPED = 0;
    public static final int STATE_STOPPING = 1;
    public static final int STATE_ERROR = 2;
    public static final int STATE_PREPARING = 3;
    public static final int STATE_PREPARING_TO_START = 4;
    public static final int STATE_PREPARED = 5;
    public static final int STATE_PREPARED_TO_START = 6;
    public static final int STATE_BUFFERING_START = 7;
    public static final int STATE_BUFFERING_END = 8;
    public static final int STATE_PLAYING = 9;
    public static final int STATE_PAUSED = 10;
    public static final int STATE_COMPLETED = 11;
    /**
     * These values share one numbering with the states but go to the delegate through
     * onPlayMessage, not onPlayStateChanged.
     */
    public static final int MESSAGE_TIMELINE_NEAR_END = 12;
    public static final int MESSAGE_AUTOCRUISE_STATE = 13;
    public static final int MESSAGE_VCODEC_UNSUPPORTED = 14;
    public static final int MESSAGE_REACHED_EDGE = 15;
    static {
        // c/c++ 库加载
        CLXSoLoader.loadLibrary("mv5_platform");
        // Runs once when the class is first initialised, so these libraries load in this order
        // before any constructor or parent native call.
        CLXSoLoader.loadLibrary("c++_shared");
        CLXSoLoader.loadLibrary("nheprotobuf");
        CLXSoLoader.loadLibrary("nkraudiotalk");
        CLXSoLoader.loadLibrary("audrecbuffer");
        CLXSoLoader.loadLibrary("streambuffer");
    }
    /**
     * Separate from the static block, so the caller chooses when the parent's own native libraries
     * load.
     */
    public static void loadPlayerLibraries() {
        NKRMediaPlayer.loadLibraries();
    }
    /**
     * Written by both the native callback handlers and the public control methods, and read by
     * every guard such as isPrepared and isPlaying.
     */
    protected int mCurrentPlayerState = STATE_STOPPED;
    protected SurfaceView mSurfaceView;
    protected CLXPlayerDelegate mPlayerDelegate;
    protected CLXPlayerDataSource mPlayerDataSource;
    /**
     * Falls back to three zeros when no timeline is given. Elsewhere in this class, index 1 is
     * treated as the start and index 2 as the end.
     */
    protected long[] mTimelineArr;
    private int mPlayerId = -1;
    private int mBufferingPercentage = 0;
    private float mVolume = 1.0f;
    /**
     * Passed to enableHardwareDecoder in init.
     */
    private boolean useCommonVideoView = true;
    /**
     * Set by setPlaybackSpeed and reset to 1.0 by seekToTime. It only records the rate and does
     * not read it back from the native player.
     */
    private double currentRate = 1.0d;
    /**
     * True once a timeline has distinct, non-zero start and end values. While it is true, both
     * near-end handlers return early, so playback does not move on to the next segment by itself.
     */
    private boolean isplayEvent = false;
    /**
     * Set in init when the timeline start is above zero. It picks the trace tag used in
     * uploadLiveRenderPoint.
     */
    private boolean isPlayback = false;
    /**
     * Base URL for building the next edge request in onEdgeNearEnd. It is set in init for entry
     * playback and replaced by every switchDataSource call that takes meta files.
     */
    private String edgePlaybackUrl;
    /**
     * Taken from the data source, or generated when empty. It is passed to the native player and
     * attached to every uploaded player log.
     */
    private String reqId;
    /**
     * Repacks each native log record as JSON, with viMsg nested as an object instead of a string.
     * It always returns 0.
     */
    private IExternalLogCallback mLogCallback = new IExternalLogCallback() {
        /**
         * 日志回调
         *
         * @param data
         */
        @Override
        public int LogCallback(LogData data) {
            if (data != null) {
                JSONObject msg = null;
                try {
                    msg = new JSONObject();
                    msg.put("version", data.version);
                    msg.put("seq", data.seq);
                    msg.put("direct", data.direct);
                    msg.put("cmdType", data.cmdType);
                    msg.put("timeStamp", data.timeStamp);
                    // If viMsg is not valid JSON object text, the catch below prints the error.
                    // The fields already put are still sent, without viMsg.
                    JSONObject msgObject = new JSONObject(data.viMsg);
                    msg.put("viMsg", msgObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Sent under the APP_PLAYER action, keyed by the trace id that the native record
                // carries.
                VIoTGPManager.getInstance().onTraceLog(VIoTGPManager.ACTIONTYPE.APP_PLAYER, data.traceId, msg.toString());
            }
            return 0;
        }
    };
    /**
     * 数据采集回调
     */
    private OnPlayerLogCollectListener mDataCollectionListener = new OnPlayerLogCollectListener() {
        @Override
        public void onPlayerLogCollect(NKRMediaPlayer mp, String sei, String json) {
            // Registered only when the data source enables data collection. The upload gets the
            // JSON rewritten for the play mode, while the delegate gets the raw JSON with reqId.
            String mode = mPlayerDataSource.getPlayMode();
            uploadPlayerLog(mode, json);
            if (mPlayerDelegate != null) {
                mPlayerDelegate.onPlayerDataCollection(mp, reqId, json);
            }
        }
    };
    private SurfaceTexture.OnFrameAvailableListener frameAvailableListener;

    public CLXPlayer(Context context, SurfaceView SurfaceView,
                     boolean useCommonVideoView,
                     SurfaceTexture.OnFrameAvailableListener frameAvailableListener,
                     CLXPlayerDataSource clxPlayerDataSource, CLXPlayerDelegate clxPlayerDelegate, String playLoclUrl, long[] timeList, CLXPlayerParam param) {
        // The parent is built with the data source's log level, so clxPlayerDataSource must not be
        // null.
        super(clxPlayerDataSource.getPlayerLogLevel(), "");
        mCurrentPlayerState = STATE_PREPARING;
        // mPlayerDelegate is only assigned two lines below, so this first report reaches only the
        // log.
        onPlayStateChanged(mCurrentPlayerState);
        this.mSurfaceView = SurfaceView;
        this.mPlayerDelegate = clxPlayerDelegate;
        this.mPlayerDataSource = clxPlayerDataSource;
        this.mTimelineArr = timeList != null ? timeList : new long[3];
        this.frameAvailableListener = frameAvailableListener;
        this.useCommonVideoView = useCommonVideoView;
        // setUp runs before init, so subclass preparation comes before the options and data source
        // are set. Subclass field initialisers have not run yet at this point.
        setUp();
        try {
            // Any exception from init, including an IOException from setDataSource, is caught. It
            // becomes STATE_ERROR and is reported, so the constructor itself does not throw.
            init(context, clxPlayerDataSource, timeList, playLoclUrl, param);
        } catch (Exception e) {
            e.printStackTrace();
            mCurrentPlayerState = STATE_ERROR;
            onPlayStateChanged(mCurrentPlayerState);
        }
    }

    /**
     * buffer相关消息回调
     *
     * @param mp
     * @param percent
     */
    private void onBufferingUpdate(NKRMediaPlayer mp, int percent) {
        // The percentage is only stored and logged here. No state change is reported.
        mBufferingPercentage = percent;
        CLLog.e(TAG, String.format("onBufferingUpdate, percent=[%s], player=[%s]", percent, this));
    }

    private void onCompletion(NKRMediaPlayer mp) {
        CLLog.e(TAG, String.format("onCompletion, player=[%s]", this));
        // Completion is reported as a state with no error code.
        mCurrentPlayerState = STATE_COMPLETED;
        onPlayStateChanged(mCurrentPlayerState);
    }

    private void onEdgeAudioTalkStatus(String message) {
        // Passes the raw message text on with the fixed id -1.
        CameraMessageReceiver.dispatchMessage(-1, message);
    }

    /**
     * 边缘播放相关消息
     *
     * @param mp
     * @param messageInfo
     * @param extra
     * @param message
     */
    private void onEdgeMessage(NKRMediaPlayer mp, int messageInfo, int extra, String message) {
        // Only code 28690 changes the state here. Other codes go to their handler, and any code
        // not listed is only logged.
        CLLog.e(TAG, String.format("onEdgeMessage, messageInfo=[%s], extra=[%s], player=[%s], info=[%s]", messageInfo, extra, this, message));
        if (messageInfo == 28684) {
            onEdgeStreamError(message);
        } else if (messageInfo == 28686) {
            onEdgeAudioTalkStatus(message);
        } else if (messageInfo == 28688) {
            onEdgeP2PStatus(message);
        } else if (messageInfo == 28689) {
            onEdgeNearEnd(message);
        } else if (messageInfo == 28690) {
            mCurrentPlayerState = STATE_ERROR;
            onPlayStateChanged(mCurrentPlayerState, messageInfo);
        }
    }

    /**
     * 收到边缘播放完成消息，播放下一个时间点的边缘视频
     */
    private void onEdgeNearEnd(String message) {
        // A timeline with a distinct start and end is a single event, so it does not move on to
        // the next edge segment.
        CLLog.d(TAG, String.format("onEdgeNearEnd, isPlayEvent : [%s]", isplayEvent));
        if (isplayEvent) {
            return;
        }
        long time = 0;
        try {
            JSONObject obj = new JSONObject(message);
            // If parsing fails, time stays 0 and the lookup below runs with 0.
            time = obj.optLong("time");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The message time is multiplied by 1000 before the lookup. For example, a time of 1700
        // asks the data source about 1700000.
        long nextTime = mPlayerDataSource.getNextTimeList(time * 1000);
        String edgeServer = mPlayerDataSource.getEdgeServer(nextTime);
        EdgePlaybackParam params = new EdgePlaybackParam(edgePlaybackUrl);
        // The host in edgePlaybackUrl is replaced only when the data source returns a non-empty
        // server for that time.
        if (!TextUtils.isEmpty(edgeServer)) {
            params.setHost(edgeServer);
        }
        // Start and end are both set to nextTime, which asks for the segment at that single point.
        params.setStartTime(nextTime);
        params.setEndTime(nextTime);
        NKRGopMetaFile[] metaFiles = new NKRGopMetaFile[0];
        String nextUrl = params.convertUrl();
        CLLog.e(TAG, String.format("onMessage, next url =[%s]", nextUrl));
        if (!TextUtils.isEmpty(nextUrl)) {
            // The empty meta array selects the meta-file overload, which also stores nextUrl as
            // edgePlaybackUrl for the next round.
            switchDataSource(nextUrl, metaFiles);
        } else {
            CLLog.e(TAG, "Next url is null");
        }
    }

    private void onEdgeP2PStatus(String message) {
        int p2pStatus;
        try {
            JSONObject obj = new JSONObject(message);
            // optInt gives 0 when the key is missing, so any value other than 1, including a
            // missing one, is reported as relay.
            p2pStatus = obj.optInt("p2pStatus");
            JSONObject ext = new JSONObject();
            ext.put("mode1", "none");
            ext.put("mode2", p2pStatus == 1 ? "p2p" : "relay");
            // The relay proxy is told the link type with the fixed arguments 25 and 0. The mode
            // text is passed as a JSON string.
            FullRelayProxy.getInstance()
                    .notifyTCPBufferTypeMsg(25, 0, ext.toString(), null);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void onEdgeStreamError(String message) {
    }

    private void onError(NKRMediaPlayer mp, int errorCode, int extra) {
        // The extra value is dropped. Only errorCode reaches the delegate.
        CLLog.e(TAG, String.format("onError, error code=[%s], player=[%s]", errorCode, this));
        mCurrentPlayerState = STATE_ERROR;
        onPlayStateChanged(mCurrentPlayerState, errorCode);
    }

    /**
     * 播放器缓冲、渲染等消息回调
     *
     * @param mp
     * @param info
     * @param extra
     */
    private void onInfo(NKRMediaPlayer mp, int info, int extra) {
        CLLog.e(TAG, String.format("onInfo, info=[%s], player=[%s]", info, this));
        // The buffering start and end reports leave mCurrentPlayerState unchanged, so isPlaying
        // keeps its earlier answer while buffering.
        if (NKR_PLAYER_INFO_BUFFERING_START == info) {
            // 缓冲开始
            onPlayStateChanged(STATE_BUFFERING_START);
        } else if (NKR_PLAYER_INFO_BUFFERING_END == info) {
            // 缓冲结束
            onPlayStateChanged(STATE_BUFFERING_END);
        } else if (NKR_PLAYER_INFO_RENDERING_START == info) {
            // 首帧渲染
            mCurrentPlayerState = STATE_PLAYING;
            // For a fresh start, the state becomes STATE_PLAYING here on the first rendered frame,
            // not in start().
            onPlayStateChanged(mCurrentPlayerState);
            uploadLiveRenderPoint();
        } else {
            CLLog.e(TAG, String.format("onInfo, info is undefined=[%s], player=[%s]", info, this));
        }
    }

    /**
     * 播放器错误消息回调
     *
     * @param mp
     * @param what
     * @param extra
     */
    private void onMessage(NKRMediaPlayer mp, int what, int extra) {
        // The checks run in order: codes in what are tested before codes in extra. For example,
        // what=28680 goes to onTimelineNearEnd whatever extra is. An auto-cruise message passes
        // what to the delegate as its value.
        CLLog.e(TAG, String.format("onMessage, messageInfo=[%s], extra=[%s], player=[%s]", what, extra, this));
        if (what == -29 || what == MEDIA_ERROR_SECTION_LACK) {
            mCurrentPlayerState = STATE_ERROR;
            onPlayStateChanged(mCurrentPlayerState, what);
        } else if (what == 28680) {
            onTimelineNearEnd();
        } else if (extra == 83886189) {
            onPlayMessage(MESSAGE_AUTOCRUISE_STATE, what);
        } else if (extra == 259 && (what == 28681 || what == 28676)) {
            // Codec support is shown only by extra 259 paired with one of two what codes. The
            // delegate gets -1 as the value.
            onPlayMessage(MESSAGE_VCODEC_UNSUPPORTED, -1);
        } else if (extra == 83886190) {
            onPlayMessage(MESSAGE_REACHED_EDGE, what);
        }
    }

    private void onPlayMessage(int messageInfo, int extra) {
        CLLog.e(TAG, String.format("onPlayMessage, code=[%s], extra=[%s], player=[%s]", messageInfo, extra, this));
        if (mPlayerDelegate != null) {
            // Messages without a delegate are only logged.
            mPlayerDelegate.onPlayMessage(messageInfo, extra);
        }
    }

    private void onPlayStateChanged(int state) {
        // -1 means that no error code goes with the state.
        onPlayStateChanged(state, -1);
    }

    private void onPlayStateChanged(int state, int errorCode) {
        CLLog.e(TAG, String.format("onPlayStateChanged, state=[%s], code=[%s], player=[%s]", state, errorCode, this));
        if (mPlayerDelegate != null) {
            mPlayerDelegate.onPlayStateChanged(state, errorCode);
        }
    }

    /**
     * 播放器已准备好回调
     *
     * @param player
     */
    private void onPrepared(NKRMediaPlayer player) {
        CLLog.e(TAG, String.format("onPrepared, player=[%s]", this));
        // A start() call made while still preparing left STATE_PREPARING_TO_START. For example,
        // start() during preparing moves the state to PREPARING_TO_START, this callback moves it
        // to PREPARED_TO_START, and start() below then reaches super.start().
        if (mCurrentPlayerState == STATE_PREPARING_TO_START) {
            mCurrentPlayerState = STATE_PREPARED_TO_START;
        } else {
            mCurrentPlayerState = STATE_PREPARED;
        }
        onPlayStateChanged(mCurrentPlayerState);
        // The surface is attached only if it is already valid, and before start(), so the first
        // frame has a target.
        if (mSurfaceView != null && mSurfaceView.getHolder().getSurface().isValid()) {
            CLLog.i(TAG, String.format("setSurface %s, when onPrepared", mSurfaceView.getHolder()));
            setSurfaceHolder(mSurfaceView.getHolder());
        }
        if (mCurrentPlayerState == STATE_PREPARED_TO_START) {
            start();
        }
    }

    private void onStopped(NKRMediaPlayer player) {
        CLLog.e(TAG, String.format("onStopped, player=[%s]", this));
        mCurrentPlayerState = STATE_STOPPED;
        onPlayStateChanged(mCurrentPlayerState);
        // The native player is released once it reports stopped. The state has already been
        // reported as STATE_STOPPED.
        if (player != null) {
            player.release();
        }
    }

    private void onTimelineNearEnd() {
        CLLog.d(TAG, String.format("onTimelineNearEnd, isPlayEvent : [%s]", isplayEvent));
        if (isplayEvent) {
            return;
        }
        // The data source is first asked to start the next edge segment. The timeline fallback
        // runs only when that returns false.
        if (!mPlayerDataSource.startPlayNextEdge()) {
            CLLog.d(TAG, "startPlayNextEdge failure");
            long[] timelineArr = mPlayerDataSource.getNextTimeList();
            // The fallback needs at least three entries. The next URL is built from the start at
            // index 1.
            if (timelineArr != null && timelineArr.length >= 3) {
                String nextUrl = mPlayerDataSource.getNextPlayUrl(timelineArr[1]);
                CLLog.e(TAG, String.format("onMessage, next url =[%s], timeline [%s], start = [%s], end= [%s]",
                        nextUrl, timelineArr[0], timelineArr[1], timelineArr[2]));
                if (!TextUtils.isEmpty(nextUrl)) {
                    switchDataSource(nextUrl, timelineArr);
                } else {
                    CLLog.e(TAG, "Next url is null");
                }
            }
        }
    }

    private void onVideoSizeChanged(NKRMediaPlayer mp, int width, int height) {
        CLLog.e(TAG, String.format("onVideoSizeChanged, width=[%s], height=[%s], player=[%s]", width, height, this));
        if (mPlayerDelegate != null) {
            mPlayerDelegate.onPlayerVideoSize(this, width, height);
        } else {
            // The size change is dropped when no delegate is set.
            CLLog.e(TAG, "onVideoSizeChanged, but mPlayerController is null");
        }
    }

    public static void setDnsSelector(int nheDnsSelector) {
        NKRMediaPlayer.setHttpDnsMode(0);
    }

    /**
     * 媒体打点上报
     */
    private void uploadLiveRenderPoint() {
        // Called on the first rendered frame. The trace id comes from the current trace context.
        TraceResult resultStart = Oper.getInstance().getTraceInfoProxy();
        JSONObject streamLog = new JSONObject();
        try {
            streamLog.put("isEdge", mPlayerDataSource.isEdge() ? 1 : 0);
            streamLog.put("webcamDid", mPlayerDataSource.getWebCamId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The tag separates playback from live rendering according to isPlayback.
        VIoTGPManager.getInstance().onCustomTraceLog(isPlayback ? "playbackRender" : "liveRender", resultStart.getTraceId(), streamLog.toString());
    }

    /**
     * 播放器日志结构体上传
     * @param playMode
     * @param data
     */
    private void uploadPlayerLog(String playMode, String data) {
        CLLog.d(TAG, String.format("uploadPlayerLog, reqId = %s, data = %s,", reqId, data));
        // The mode is matched without regard to case. Only the exact text "iotyp":0 with no spaces
        // is replaced. For example, mode "P2P" turns "iotyp":0 into "iotyp":2. Unknown or empty
        // modes leave the data unchanged.
        if (!TextUtils.isEmpty(playMode)) {
            if ("relay".equals(playMode.toLowerCase())) {
                data = data.replaceAll("\"iotyp\":0", "\"iotyp\":1");
            } else if ("p2p".equals(playMode.toLowerCase())) {
                data = data.replaceAll("\"iotyp\":0", "\"iotyp\":2");
            } else if ("return".equals(playMode.toLowerCase())) {
                data = data.replaceAll("\"iotyp\":0", "\"iotyp\":3");
            } else if ("http".equals(playMode.toLowerCase())) {
                data = data.replaceAll("\"iotyp\":0", "\"iotyp\":4");
            }
        }
        VIoTPlayerMsg playerMsg = (VIoTPlayerMsg) VIoTGPManager.getInstance().newEventMsg(VIoTGPManager.ACTIONTYPE.APP_PLAYER);
        if (mPlayerDataSource != null) {
            playerMsg.setMac(mPlayerDataSource.getDeviceId());
        }
        // The rewritten text is parsed with Gson into a JsonObject, so it must be valid JSON.
        playerMsg.setMsg(GsonUtils.fromJson(data, JsonObject.class));
        VIoTGPManager.getInstance().onEvent(VIoTGPManager.ACTIONTYPE.APP_PLAYER, playerMsg, reqId);
    }
    @Override
    public void enableStatisticInfo(boolean enable) {
        // Native statistics are switched with 1 or 0 through an option id. init always turns them
        // on.
        super.setOption(83886326, enable ? 1L : 0L);
    }

    @Override
    public void getAspectRatio(int[] ratio) {
        // 默认为16 : 9
        ratio[0] = 16;
        ratio[1] = 9;
        int aspectRatio = super.getAspectRatio();
        switch(aspectRatio) {
            case 0:
            default:
                break;

            case 1:
                ratio[0] = 4;
                ratio[1] = 3;
                break;

            case 2:
                ratio[0] = 16;
                ratio[1] = 9;
                break;

            case 3:
                // Value 3 gives a tall 100:221 frame.
                ratio[0] = 100;
                ratio[1] = 221;
                break;
        }
    }

    @Override
    public long getAudioOutputPointer() {
        // Returns 0 before the player is prepared, or if reading the option throws, so 0 means no
        // output is available.
        if (this.isPrepared()) {
            try {
                long[] value = new long[1];
                super.getOption(8388624, value);
                return value[0];
            } catch (Exception e) {
                return 0L;
            }
        } else {
            CLLog.e(TAG, String.format("getAudioOutputPointer failed, player is not prepared, state=[%s], player=[%s]", this.mCurrentPlayerState, this));
            return 0L;
        }
    }

    @Override
    public long getBitrate() {
        // Same guard as getAudioOutputPointer, but an exception from getOption is not caught here.
        if (this.isPrepared()) {
            long[] value = new long[1];
            super.getOption(-2147483628, value);
            return value[0];
        } else {
            CLLog.e(TAG, String.format("getDownloadBitrate failed, player is not prepared, state=[%s], player=[%s]", this.mCurrentPlayerState, this));
            return 0L;
        }
    }

    /**
     * 获取播放器播放状态
     *
     * @return
     */
    public int getCLXPlayerStatus() {
        // Returns the same field as getPlayStatus.
        return mCurrentPlayerState;
    }

    @Override
    public int getCurrentPosition() {
        // Before preparation, position, duration and size all read as 0 instead of calling the
        // parent.
        return isPrepared() ? super.getCurrentPosition() : 0;
    }

    public double getCurrentRate() {
        return currentRate;
    }

    @Override
    public int getDuration() {
        return isPrepared() ? super.getDuration() : 0;
    }

    @Override
    public long getOption(int option) {
        // Generic read through a one-element out array. It returns 0 before the player is
        // prepared.
        if (isPrepared()) {
            long[] value = new long[1];
            super.getOption(option, value);
            return value[0];
        } else {
            CLLog.e(TAG, String.format("getOption failed, player is not prepared, state=[%s], player=[%s]", this.mCurrentPlayerState, this));
            return 0L;
        }
    }

    @Override
    public long getPlayFPS() {
        if (this.isPrepared()) {
            long[] value = new long[1];
            super.getOption(-2147483627, value);
            return value[0];
        } else {
            CLLog.e(TAG, String.format("getPlayFPS failed, player is not prepared, state=[%s], player=[%s]", this.mCurrentPlayerState, this));
            return 0L;
        }
    }

    @Override
    public int getPlayStatus() {
        return mCurrentPlayerState;
    }

    @Override
    public long getScaleRation() {
        if (this.isPrepared()) {
            long[] value = new long[1];
            // Reads the option that setScaleRation writes as the scale times 100.
            super.getOption(NKROption.NKR_RENDER_SCALE_RATIO, value);
            return value[0];
        } else {
            CLLog.e(TAG, String.format("getDisplayZoom failed, player is not prepared, state = [%s]", this.mCurrentPlayerState));
            return 0L;
        }
    }

    @Override
    public int getVideoHeight() {
        return this.isPrepared() ? super.getVideoHeight() : 0;
    }

    @Override
    public int getVideoWidth() {
        return this.isPrepared() ? super.getVideoWidth() : 0;
    }

    @Override
    public float getVolume() {
        return mVolume;
    }

    protected void init(Context context, CLXPlayerDataSource clxPlayerDataSource, long[] timeList, String playLoclUrl, CLXPlayerParam param) throws IOException {
        // The listener is registered first, so native events from the setup steps below already
        // reach onNKRPlayerInfo.
        this.setOnNKRPlayerInfoListener(this);
        this.setBenchmark(BENCHMARK_DETAIL);
        // reset comes before every option, so the settings below are not cleared before the data
        // source is set.
        reset();
        if (param != null) {
            if (param.getFaceOption() != 0) {
                this.setFaceParam(param.getFaceOption());
            }
            if (param.isNeedBuffer()) {
                this.setOption(83886240, 1L);
            }
            if (param.isDwLiveDynamic()) {
                this.setOption(83886243, 1L);
            }
            if (param.getDwLiveDynamicLen() > 0) {
                this.setOption(83886244, param.getDwLiveDynamicLen());
            }
            if (param.getVideoBgColor() != -1) {
                this.setOption(NKROption.NKR_RENDER_BACKGROUND_COLOR, param.getVideoBgColor());
            }
            // The cache is turned on only when there is a cache path and precise requests are also
            // wanted.
            if (!TextUtils.isEmpty(param.getVideoCachePath()) && param.isPreciseRequest()) {
                this.setOption(83886248, 1L);
                this.setOption(83886249, 1L);
                this.setCacheParam(param.getVideoCachePath(), param.getVideoCacheSize());
            }
            if (param.getLogoWatermarkParam() != null) {
                this.setLogoWatermarkParam(param.getLogoWatermarkParam());
            }

        }

        // Fish-eye rendering, cruise speed, loading animation and background star and cloud
        // effects are set only for fish-eye sources.
        if (mPlayerDataSource.isFishEye()) {
            setFishEyeMode(mPlayerDataSource.getFishEyeMode());
            this.viewCuriseVelocity(mPlayerDataSource.isCruiseMode(), mPlayerDataSource.getCruiseVelocity());
            this.setFishEyeBasicAnimation(mPlayerDataSource.enableLoadingAnimation() ? 1 : 0);
            this.setFishEyeBasicStarCloud(mPlayerDataSource.enableFishEyeBackgroundStar() ? 1 : 0, mPlayerDataSource.enableFishEyeBackgroundCloud() ? 1 : 0);
        }

        if (clxPlayerDataSource.enableDataCollect()) {
            setOption(69, 1L);
            this.setOnLogCollectListener(mDataCollectionListener);
        }
        //设置降噪
        this.setOption(285212746, mPlayerDataSource.getNoisyReduction());
        //设置音量增益
        float voiceGain = mPlayerDataSource.getVoiceGain();
        if (voiceGain != 0) {
            setVolumeMultiple(voiceGain);
        }
        if (timeList != null) {
            // timeList must have at least three entries. For example, a start of 1000 and an end
            // of 2000 set isplayEvent and isPlayback. Start and end of 1000 set only isPlayback.
            // Start and end of 0 set neither.
            if (timeList[1] != timeList[2] && timeList[1] != 0 && timeList[2] != 0) {
                isplayEvent = true;
            }
            isPlayback = timeList[1] > 0;
        }

        this.setTimelineList(timeList);
        if (timeList != null) {
            CLLog.e(TAG, "CLXPlayer setTimelineList timelineArr is " + timeList[0] + ", " + timeList[1] + ", " + timeList[2]);
        }
        this.enableStatisticInfo(true);
        // Only the path subclass opens content URIs. It reads through a read-only descriptor and
        // closes its own descriptor once the native player has it. A failure is only printed, so
        // no data source is set. playLoclUrl must not be null here.
        if (this instanceof CLXPlayerPath && playLoclUrl.startsWith("content")) {
            Uri uri = Uri.parse(playLoclUrl);
            try {
                ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r");
                this.setDataSource(pfd);
                pfd.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Every other URL is passed on with the data source's request headers.
            this.setDataSource(playLoclUrl, clxPlayerDataSource.getHeaders());
        }
        this.setVolume(clxPlayerDataSource.getVolumeVal());
        this.enableHardwareDecoder(useCommonVideoView);
        reqId = mPlayerDataSource.getReqId();
        if (TextUtils.isEmpty(reqId)) {
            reqId = ProtoLogManager.generateRequestId();
        }
        CLLog.e(TAG, String.format("getReqId, request id = %s", reqId));
        this.setRequestId(reqId);
        if (param != null && !TextUtils.isEmpty(param.getFontStylePath())) {
            this.setFontPath(param.getFontStylePath());
        }
        if (param != null && !TextUtils.isEmpty(param.getFontStylePath())) {
            this.setFontPath(param.getFontStylePath());
        }
        this.setOnMdcTraceInfo(Oper.getInstance().getTraceInfoHandleProxy());
        this.setExternalLogCallback(mLogCallback);
        // edgePlaybackUrl is seeded only for entry playback with a start above zero, which
        // onEdgeNearEnd needs to build the next URL.
        if (param != null && param.isVEntry() && timeList != null && timeList[1] > 0) {
            edgePlaybackUrl = playLoclUrl;
        }
    }

    public boolean isPaused() {
        return mCurrentPlayerState == STATE_PAUSED;
    }

    public boolean isPlaying() {
        return mCurrentPlayerState == STATE_PLAYING;
    }

    public boolean isPrepared() {
        // Works because the states from STATE_PREPARED up are all numbered from 5 upward. Error,
        // stopping and preparing states all fall below.
        return mCurrentPlayerState >= STATE_PREPARED;
    }

    /**
     * Called from the constructor before init, while subclass fields still hold their default
     * values.
     */
    public abstract void setUp();

    @Override
    public void onNKRPlayerInfo(NKRMediaPlayer mp, int what, int arg0, int arg1, String message) {
        // Routes each native event to one private handler. Values of what that are not listed are
        // ignored.
        switch (what) {
            case MEDIA_PREPARED:
                onPrepared(mp);
                break;
            case MEDIA_PLAYBACK_COMPLETE:
                onCompletion(mp);
                break;
            case MEDIA_BUFFERING_UPDATE:
                onBufferingUpdate(mp, arg0);
                break;
            case MEDIA_ERROR:
                onError(mp, arg0, arg1);
                break;
            case MEDIA_INFO:
                onInfo(mp, arg0, arg1);
                break;
            case MEDIA_VIDEO_SIZE_CHANGE:
                onVideoSizeChanged(mp, arg0, arg1);
                break;
            case MEDIA_MESSAGE:
                onMessage(mp, arg0, arg1);
                break;
            case MEDIA_STOPPED:
                onStopped(mp);
                break;
            case MEDIA_EDGE_MESSAGE:
                onEdgeMessage(mp, arg0, arg1, message);
                break;
        }
    }

    @Override
    public void pause() {
        CLLog.d(TAG, String.format("Pause player=[%s]", this));
        // Pausing is allowed only from STATE_PLAYING. A pause in any other state is only logged.
        if (isPlaying()) {
            try {
                super.pause();
                mCurrentPlayerState = STATE_PAUSED;
                onPlayStateChanged(mCurrentPlayerState);
            } catch (IllegalStateException e) {
                // A parent pause that throws is reported through onError, which moves the state to
                // STATE_ERROR with MEDIA_ERROR_PAUSE_EXCEPTION.
                onError(this, MEDIA_ERROR_PAUSE_EXCEPTION, 0);
                CLLog.e(TAG, String.format("pause player exception e = %s", e.getMessage()));
            }
        } else {
            CLLog.e(TAG, String.format("Pause Player failed, current state=[%s], player=[%s]", mCurrentPlayerState, this));
        }
    }

    @Override
    public void prepareAsync() {
        try {
            // A failed prepare is reported as STATE_ERROR with no error code, instead of being
            // thrown to the caller.
            super.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            mCurrentPlayerState = STATE_ERROR;
            onPlayStateChanged(mCurrentPlayerState);
        }
    }

    public abstract void seek(int timestamp);

    @Override
    public void seekToTime(int timestamp) {
        CLLog.d(TAG, String.format("seek player, current state=[%s], player=[%s]", mCurrentPlayerState, this));
        if (isPrepared()) {
            // The recorded rate goes back to 1.0 before seeking. Seeking is allowed only once the
            // player is prepared.
            currentRate = 1.0d;
            try {
                super.seekToTime(timestamp);
            } catch (IllegalStateException e) {
                onError(this, MEDIA_ERROR_SEEK_EXCEPTION, 0);
                CLLog.e(TAG, String.format("seekTo player exception e = %s", e.getMessage()));
            }
        } else {
            CLLog.e(TAG, String.format("Player seekTo failed, current state=[%s], player=[%s]", mCurrentPlayerState, this));
        }
    }

    @Override
    public void setDisplayCallback(DisplayCallback callback) {
        super.setDisplayCallback(callback);
    }

    @Override
    public void setFishEyeCruiseStatus(boolean bEnable, float fVelocity) {
        this.viewCuriseVelocity(bEnable, fVelocity);
    }

    @Override
    public void setFishEyeMode(int mode) {
        super.setFishEyeMode(mode);
    }

    @Override
    public boolean setMaxScale(float scale) {
        if (this.isPrepared()) {
            // The scale is sent in hundredths and truncated. For example, 2.5 becomes 250 and
            // 1.999 becomes 199. It is rejected before preparation.
            return this.setOption(NKROption.NKR_RENDER_MAX_SCALE_RATIO, (int) (scale * 100));
        } else {
            CLLog.e(TAG, String.format("setMaxScale failed, player is not prepared, state = [%s]", this.mCurrentPlayerState));
            return false;
        }
    }

    @Override
    public void setOnMp4ReorderListener(OnNKRReorderListener listener) {
        try {
            super.setOnNKRReorderListener(listener);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setOnNKRPlayerInfoListener(OnNKRPlayerInfoListener listener) {
        super.setOnNKRPlayerInfoListener(listener);
    }

    @Override
    public boolean setPlaybackSpeed(double speed) {
        CLLog.d(TAG, String.format("setPlayBackSpeed, rate=[%s], player=[%s]", speed, this));
        if (isPrepared()) {
            // The rate is recorded before the native result is known.
            currentRate = speed;
            return super.setSpeed(speed);
        } else {
            CLLog.e(TAG, String.format("setPlayBackSpeed failed, player is not prepared, current state=[%s], player=[%s]", mCurrentPlayerState, this));
            return false;
        }
    }

    public void setPlayerDelegate(CLXPlayerDelegate clxPlayerDelegate) {
        mPlayerDelegate = clxPlayerDelegate;
    }

    @Override
    public void setScaleRation(float scale) {
        if (this.isPrepared()) {
            // Same hundredths encoding as setMaxScale, and nothing is returned when the call is
            // rejected.
            this.setOption(NKROption.NKR_RENDER_SCALE_RATIO, (int) (scale * 100));
        } else {
            CLLog.e(TAG, String.format("setScaleRation failed, player is not prepared, state = [%s]", this.mCurrentPlayerState));
        }
    }

    @Override
    public void setTimelineList(long[] tlArr) {
        // The array is mapped through the data source before it reaches the native player. init
        // and switchDataSource use the same mapping.
        long[] needReplay = mPlayerDataSource.getTimeList(tlArr);
        super.setTimelineList(needReplay);
    }

    @Override
    public void setVideoLogo(String strPath, float[] ftLoc) {
        CLLog.d(TAG, String.format("set video logo, path is %s", strPath));
        super.setVideoLogo(strPath, ftLoc);
    }

    @Override
    public boolean setVideoRotation(int iDegree) {
        CLLog.d(TAG, String.format("set video degree, degree is %s", iDegree));
        // Negative degrees are refused here. Any non-negative value is passed to the native
        // option.
        if (iDegree < 0) {
            CLLog.d(TAG, "degree cannot be less than 0");
            return false;
        } else {
            return this.setOption(NKROption.NKR_MEDIA_VIDEO_ROTATION_DEGREE, iDegree);
        }
    }

    @Override
    public void setVolume(float volume) {
        // The same volume goes to both channels and is cached for getVolume.
        super.setVolume(volume, volume);
        mVolume = volume;
    }

    @Override
    public Bitmap snapshot(boolean bHighQuality) {
        // Before preparation this only logs, and the capture is still attempted with true as the
        // first parent argument.
        if (!this.isPrepared()) {
            CLLog.e(TAG, String.format("captureFrame failed, player is not prepared, state=[%s], player=[%s]", this.mCurrentPlayerState, this));
        }

        return super.snapShot(true, bHighQuality);
    }

    @Override
    public void start() {
        CLLog.d(TAG, String.format("start player, current state=[%s], player=[%s]", mCurrentPlayerState, this));
        // Resuming from a pause sets STATE_PLAYING at once, without a delegate report.
        if (isPaused()) {
            super.start();
            mCurrentPlayerState = STATE_PLAYING;
        } else {
            // A start during preparation is only remembered. onPrepared acts on
            // STATE_PREPARING_TO_START and starts the player later.
            if (mCurrentPlayerState == STATE_PREPARING) {
                mCurrentPlayerState = STATE_PREPARING_TO_START;
                return;
            }
            try {
                // From any other state the parent start is called. STATE_PLAYING is then set only
                // by the rendering-start info.
                super.start();
            } catch (IllegalStateException e) {
                onError(this, MEDIA_ERROR_START_EXCEPTION, 0);
                CLLog.e(TAG, String.format("start player exception e = %s", e.getMessage()));
            }
        }
    }

    @Override
    public void stop() {
        CLLog.d(TAG, String.format("stop, currentState=[%s], player=[%s]", mCurrentPlayerState, this));
        // Acts only from STATE_ERROR or higher. Setting STATE_STOPPING at once makes repeated stop
        // calls do nothing, and STATE_STOPPED arrives later through onStopped.
        if (mCurrentPlayerState > STATE_STOPPING) {
            mCurrentPlayerState = STATE_STOPPING;
            // The surface is detached before the native stop.
            setSurfaceHolder(null);
            try {
                super.stop();
            } catch (IllegalStateException e) {
                onError(this, MEDIA_ERROR_STOP_EXCEPTION, 0);
                CLLog.e(TAG, String.format("stop player exception e = %s", e.getMessage()));
            }
        }
    }

    @Override
    public void switchDataSource(String dataSource, long[] timelineArr) {
        CLLog.d(TAG, String.format("switchDataSource, url : [%s] ", dataSource));
        // isplayEvent is only ever set to true here, never cleared. timelineArr must have at least
        // three entries.
        if (timelineArr != null && timelineArr[1] != timelineArr[2] && timelineArr[1] != 0 && timelineArr[2] != 0) {
            isplayEvent = true;
        }
        super.switchDataSource(dataSource, mPlayerDataSource.getTimeList(timelineArr));
    }

    @Override
    public void switchDataSource(String dataSource, NKRGopMetaFile[] aiMetas) {
        // The new URL becomes the base for the next onEdgeNearEnd request.
        edgePlaybackUrl = dataSource;
        super.switchDataSource(dataSource, aiMetas);
    }

}
