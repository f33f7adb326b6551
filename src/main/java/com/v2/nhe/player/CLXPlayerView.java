/*
 * A FrameLayout that hosts the player's render surface, turns touch gestures into numbered events
 * for the player controller, and acts as the data source the controller queries for stream
 * sessions, play URLs, timelines and device settings. init must run first: it stores the camera
 * info and builds the device session that most stream methods use. getPlayerController lazily
 * creates the controller with this view as its data source. getStreamChannel then opens a stream
 * session, routes raw media to the controller and registers a relay callback; startStream,
 * readStream and closeStream drive that session. Messages from the relay callback update shared
 * fields (base time, connection type, play mode) that getPlayerLiveTime, getStreamChannel() and
 * getPlayMode read. Timeline and edge-server methods look up the camera's region list from
 * CloudManager and pick the region whose start/end window contains a timestamp.
 */
package com.v2.nhe.player;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.bradevio.clhttpclient.CloudManager;
import com.bradevio.clhttpclient.api.impl.device.Cdn;
import com.bradevio.clhttpclient.api.model.DeviceRegionResult;
import com.bradevio.clhttpclient.api.model.RegionInfo;
import com.bradevio.clhttpclient.api.model.ServerAddresses;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clhttpclient.api.protocol.device.ICdn;
import com.bradevio.clsdk.FullRelayProxy;
import com.bradevio.clsdk.constants.SessionDef;
import com.bradevio.clsdk.p2p.EdgeP2pHoleManager;
import com.bradevio.clsdk.protocol.CLStreamSession;
import com.renvovex.MediaPlayer.NKRMediaPlayer;
import com.v2.nhe.CLXDeviceSession;
import com.v2.nhe.Dns;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.utils.FlowUtils;
import com.v2.nhe.common.utils.NHEDirectoryUtils;
import com.v2.nhe.common.utils.ThreadManager;
import com.v2.nhe.elk.ProtoLogManager;
import com.v2.nhe.model.CameraInfo;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import device.protocol.QuicManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plays three roles: it hosts the surface the controller hands over, supplies data to the
 * controller, and is registered as the edge-P2P callback in init.
 */
public class CLXPlayerView extends FrameLayout implements CLXPlayerControllerInterface.SurfaceViewInitCallback, CLXPlayerDataSource, EdgeP2pHoleManager.EdgeP2pHoleCallback {

    private static final String TAG = "CLXPlayerView";
    /**
     * A single-finger down waits this long before it is reported as a press; a scroll, fling,
     * second finger or lift within the window reports it at once.
     */
    private static final long DELAY_MILLISECOND = 250;
    private SurfaceView mSurfaceView;
    private CameraInfo mCameraInfo;
    private CLXDeviceSession mDeviceSession;
    private CLStreamSession mStreamSession;
    /**
     * Set in init and read back by the controller through isFishEye and isHardwareMode.
     */
    private boolean mIsFishEye;
    private boolean isHardware = true;

    private boolean mIsMultiChannels;
    private CLXPlayerController mPlayerController;
    private int newP2PConnType = -1;//-1:未使用 1: newp2p 2:newreturn
    private String playMode;
    private String shareToken;
    /**
     * Base time taken from relay message 0x0F; getPlayerLiveTime adds the player's frame time to
     * it for new-P2P sessions.
     */
    private long mVideoTimeForP2P;

    /**
     * Cached here so getFishEyeMode has a value before the controller exists; it is pushed to the
     * controller only when one exists.
     */
    private int mFishEyeMode = 1;
    /**
     * Message 0 is the delayed press timer; when it fires, the saved down event is reported as
     * event 1. The Handler binds to the looper of the thread that builds the view.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0 && lastDownEvent != null) {
                processTouchDownEvent(lastDownEvent);
            }
            return true;
        }
    });
    boolean touchEnabled = true;
    private GestureDetector mGestureDetector;
    private Context mContext;
    /**
     * Last single-finger position; it is the start point of each scroll event 2, which makes each
     * scroll report a step from the previous position.
     */
    float mPreX = 0, mPreY = 0;
    private MotionEvent lastDownEvent;
    /**
     * Finger spacing at the last reported pinch. Pinch ratios are measured against it, and it is
     * reset on each second-finger down.
     */
    private float mOldDistance = 1f;
    /**
     * Last value from getLiveChannel, returned by getStreamChannel.
     */
    private int liveChannel;
    /**
     * Optional external source; when it gives a non-empty request id, that id is used instead of a
     * generated one.
     */
    private CLXPlayerViewInnerDataSource mDataSource;
    private CLXPlayerViewCallback mCallback;


    public CLXPlayerView(Context context) {
        this(context, null);
    }

    public CLXPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // The detector is fed only single-pointer events from onTouchEvent, so two-finger moves
        // never reach onScroll or onFling.
        mGestureDetector = new GestureDetector(mContext, mSimpleListener);
    }

    /**
     * add render view to viewGroup
     *
     * @param surfaceView
     */
    private void addRenderView(SurfaceView surfaceView) {
        CLLog.i(TAG, String.format("addRenderView %s to %s", surfaceView, this));
        // Index 0 puts the surface below any other child views, and MATCH_PARENT makes it fill the
        // frame.
        addView(surfaceView, 0, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * 获取底层库版本号
     *
     * @return 底层库版本号
     */
    public static String getPlayerVersion() {
        return NKRMediaPlayer.getSDKVersion();
    }

    /**
     * 手势状态变化
     */
    private void onMotionEvent(int event, float startX, float startY, float endX, float endY) {
        // The controller is null until getPlayerController runs; events before that are dropped.
        CLXFishEyePlayerInterface player = mPlayerController;
        if (player != null) {
            // Event codes used in this file: 0 finger up, 1 press, 2 scroll from start to end, 3
            // double tap.
            player.viewTouchEvent(event, new PointF(startX, startY), new PointF(endX, endY));
        }
    }

    private void onMotionEvent(int event, float curX, float curY) {
        CLXFishEyePlayerInterface player = mPlayerController;
        if (player != null) {
            // Single-point events pass the same point as both start and end.
            player.viewTouchEvent(event, new PointF(curX, curY), new PointF(curX, curY));
        }
    }

    /**
     * motion down事件不是点击是双手指操作下，抬起一个，重新处理为一个手指
     *
     * @param e
     */
    private void processTouchDownEvent(MotionEvent e) {
        // Replays a saved down as event 1; this runs either from the Handler timer or ahead of a
        // gesture that cuts the timer short.
        onMotionEvent(1, e.getX(), e.getY());

    }

    /**
     * Static so it keeps only the controller, not the view. It forwards the native buffer address
     * and length that the stream session delivers.
     */
    private static class RawDataCallback implements IRawDataCallback {

        private CLXPlayerController mController;

        public RawDataCallback(CLXPlayerController controller) {
            this.mController = controller;
        }

        @Override
        public void onRawData(long bufAddr, int bufLen) {
            CLLog.d(TAG, String.format("Player OnRawData bufAddr : [%s], bufLen : [%s], controller = %s", bufAddr, bufLen, mController));
            // The controller is captured when getStreamChannel builds this callback; if it was
            // still null then, raw data is logged but not pushed.
            if (null != mController)
                mController.pushMediaData(bufAddr, bufLen);
        }
    }

    /**
     * 从viewGroup删除RenderView
     *
     * @param surfaceView
     */
    private void removeRenderView(SurfaceView surfaceView) {
        if (surfaceView != null) {
            this.removeView(surfaceView);
        }
    }

    /**
     * Must be called before the stream, URL and timeline methods, which use mCameraInfo and
     * mDeviceSession. Each call replaces the device session and registers this view with the
     * EdgeP2pHoleManager singleton.
     */
    public void init(boolean isFishEye, boolean isHardware, CameraInfo info, boolean isMultiChannel) {
        this.mIsFishEye = isFishEye;
        this.isHardware = isHardware;
        this.mIsMultiChannels = isMultiChannel;
        this.mCameraInfo = info;
        mDeviceSession = new CLXDeviceSession(mCameraInfo);
        EdgeP2pHoleManager.getInstance().setEdgeP2pHoleCallback(this);
    }

    /**
     * 获取手势事件
     */
    private GestureDetector.OnGestureListener mSimpleListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Reports event 3 at the tap point, then lets the base class decide the return value.
            onMotionEvent(3, e.getX(), e.getY());
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // If the press timer is still pending, the press is reported first so the controller
            // sees event 1 before the scroll.
            if (mHandler.hasMessages(0) && lastDownEvent != null) {
                mHandler.removeMessages(0);
                processTouchDownEvent(lastDownEvent);
            }
            // The start is the previous position, not e1: the detector runs before onTouchEvent
            // updates mPreX/mPreY, so each scroll covers one move step.
            onMotionEvent(2, mPreX, mPreY, e2.getX(), e2.getY());
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Same flush as onScroll, so a quick fling is still preceded by a press event.
            if (mHandler.hasMessages(0) && lastDownEvent != null) {
                mHandler.removeMessages(0);
                processTouchDownEvent(lastDownEvent);
            }
            if (mPlayerController != null) {
                // Velocity goes to the controller; no event code is sent for a fling.
                mPlayerController.viewTouchMoveVelocity(velocityX, velocityY);
            }

            return super.onFling(e1, e2, velocityX, velocityY);
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With touch disabled, FrameLayout handles the event; otherwise every event is consumed by
        // returning true below.
        if (!touchEnabled) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        int pointCount = event.getPointerCount();
        // Only one-finger events feed the detector; pinch handling below works on the raw events.
        if (pointCount == 1) {
            mGestureDetector.onTouchEvent(event);
        }
        if (pointCount == 1) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Message 0 acts as a 250 ms timer marking a pending press: when it expires,
                    // the Handler callback sends the saved down as event 1. While it is pending, a
                    // scroll, fling, second finger or lift first replays the saved down as event 1.
                    mHandler.sendEmptyMessageDelayed(0, DELAY_MILLISECOND);
                    // A copy is kept because the framework reuses the original event after
                    // dispatch; the Handler timer replays this copy.
                    lastDownEvent = MotionEvent.obtain(event);
                    // Seeds the start point for the first scroll of this gesture.
                    mPreX = event.getX();
                    mPreY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    // A quick tap lifts before the timer fires, so the press is reported just
                    // before the up event 0.
                    if (mHandler.hasMessages(0) && lastDownEvent != null) {
                        mHandler.removeMessages(0);
                        processTouchDownEvent(lastDownEvent);
                    }
                    onMotionEvent(0, event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Updated after the detector has run, so the next onScroll uses this position
                    // as its start.
                    mPreX = event.getX();
                    mPreY = event.getY();
                    break;
                default:
                    break;
            }
        } else if (pointCount == 2) {
            // A second finger ends the wait, so a pending press is reported before pinch handling
            // starts.
            if (mHandler.hasMessages(0) && lastDownEvent != null) {
                mHandler.removeMessages(0);
                processTouchDownEvent(lastDownEvent);
            }
            switch (action) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    // Baseline spacing for the pinch ratio.
                    mOldDistance = spacing(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The pinch centre is the midpoint of the two pointers.
                    float x = (event.getX(0) + event.getX(1)) / 2;
                    float y = (event.getY(0) + event.getY(1)) / 2;
                    float newDistance = spacing(event);
                    // Ratio of the new spacing to the baseline. Example: 200 to 210 gives 1.05,
                    // which is reported, and the baseline becomes 210. 200 to 201 gives 1.005,
                    // which is ignored, and the baseline stays 200, so small moves add up until
                    // they pass 1%.
                    float scroll = newDistance / mOldDistance;
                    if (mPlayerController != null && Math.abs(scroll - 1) > 0.01) {
                        CLLog.d(TAG, "ACTION_MOVE:" + scroll);
                        mPlayerController.viewTouchPinch(scroll, new PointF(x, y));
                        mOldDistance = newDistance;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    int index = event.getActionIndex();
                    // With exactly two pointers, the one still down has the other index. Its
                    // position becomes the start for the next single-finger scroll, avoiding a
                    // jump.
                    index = index == 0 ? 1 : 0;
                    mPreX = event.getX(index);
                    mPreY = event.getY(index);
                    break;
                default:
                    break;
            }
        }
        // Consuming the event keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * Straight-line distance between pointers 0 and 1; for example, points (0,0) and (30,40) give
     * 50.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    public long getPlayerLiveTime(long playerFrameTime) {
        return getPlayerLiveTime(mStreamSession, playerFrameTime);
    }

    /**
     * For new-P2P sessions the time is the base time plus the frame time (base 1000, frame 250
     * gives 1250). Other sessions use the session's camera time, and with no session the result is
     * 0. The type value is only logged.
     */
    private synchronized long getPlayerLiveTime(CLStreamSession streamSession, long playerFrameTime) {
        int type = 0;
        long playerLiveTime = 0;
        if (null != streamSession) {
            if (streamSession.isViaNewP2P()) {
                type = 2;
                playerLiveTime = mVideoTimeForP2P + playerFrameTime;
            } else {
                type = 3;
                playerLiveTime = streamSession.getCameraTime();
            }
        }
        CLLog.d(TAG, "getPlayerLiveTime cameraTime :" + playerLiveTime + " type : " + type);
        return playerLiveTime;
    }

    @Override
    public void setVisibility(int visibility) {
        // The surface is a separate child view, so its visibility is set along with the frame's.
        if (mSurfaceView != null) {
            mSurfaceView.setVisibility(visibility);
        }

        super.setVisibility(visibility);
    }

    @Override
    public void onSurfaceViewRemove(SurfaceView removeSurfaceView) {
        removeRenderView(removeSurfaceView);
    }

    @Override
    public void onSurfaceViewInit(SurfaceView addSurfaceView) {
        // Removes the old surface before adding the new one so only one render surface is
        // attached; removeRenderView ignores null on first use.
        removeRenderView(mSurfaceView);
        addRenderView(addSurfaceView);
        mSurfaceView = addSurfaceView;
    }

    public SurfaceView getSurfaceView() {
        return mSurfaceView;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        CLLog.d(TAG, String.format("onSizeChanged,w:%s,h:%s,oldw:%s,oldH:%s,surface:%s",
                w, h, oldw, oldh, mSurfaceView));
    }

    @Override
    public int retry() {
        // Returns -1 when init has not run.
        if (null != mDeviceSession) {
            return mDeviceSession.retry();
        }
        return -1;
    }

    public void setShareToken(String shareToken) {
        // Logs only whether the token is empty, never its value. The token is used in playback
        // URLs.
        CLLog.d(TAG, "setShareToken, isEmpty = " + TextUtils.isEmpty(shareToken));
        this.shareToken = shareToken;
    }

    public String getShareToken() {
        return shareToken;
    }

    @Override
    public void setFishEyeMode(int fishEyeMode) {
        mFishEyeMode = fishEyeMode;
        CLLog.i(TAG, "setFishEyeMode:" + fishEyeMode);
        if (mPlayerController != null) mPlayerController.setFishEyeMode(fishEyeMode);
    }

    @Override
    public String getInitFilePath() {
        // The file name is appended directly to the files directory with no separator added.
        return NHEDirectoryUtils.getAppFilesDir() + "PlayerPlugin.ini";
    }

    @Override
    public String getLiveRegion() {
        // Blocks the caller for up to 1000 ms while a worker thread fetches the region list. The
        // one-element array is a holder the anonymous Runnable can write to.
        final CountDownLatch countDown = new CountDownLatch(1);
        final String[] liveRegion = new String[]{""};
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ICdn cdn = Cdn.createRequest(Dns.createInstance());
                DeviceRegionResult result = cdn.getRegionListV2(getDeviceId(), getWebCamId(), 0);
                List<DeviceRegionResult.BeanData> data = result.getData();
                long startTime = 0;
                // Keeps the entry with the latest start time that has server addresses. Entries
                // starting at 100 and 200 give the one at 200; an entry starting at 0 is never
                // chosen.
                for (DeviceRegionResult.BeanData beanData : data) {
                    ServerAddresses address = beanData.getServerAddresses();
                    if (address != null) {
                        if (startTime < beanData.getStartTime()) {
                            startTime = beanData.getStartTime();
                            // Edge-capable entries (supportEdge 1) give the VRM server; all others
                            // give the VRS server.
                            liveRegion[0] = beanData.getSupportEdge() == 1 ? address.getVrmServer() : address.getVrsServer();
                        }
                    }
                }

                // The latch is counted down only after a full pass; if the request throws first,
                // the caller waits out the whole timeout.
                countDown.countDown();
            }
        });

        try {
            countDown.await(1000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Returns empty when the wait timed out, was interrupted or found no entry.
        return TextUtils.isEmpty(liveRegion[0]) ? "" : liveRegion[0];
    }

    @Override
    public int getFishEyeMode() {
        return mFishEyeMode;
    }

    @Override
    public boolean isFishEye() {
        return mIsFishEye;
    }

    @Override
    public boolean enableRetry() {
        // Without a callback, retry is disabled.
        return mCallback != null && mCallback.enableRetry();
    }

    @Override
    public boolean disUseReturn() {
        return false;
    }

    @Override
    public boolean enableDataCollect() {
        return true;
    }

    @Override
    public String getApRegion() {
        return mCameraInfo != null ? mCameraInfo.getNowRegion() : "";
    }

    @Override
    public boolean isApMode() {
        return mCameraInfo != null ? mCameraInfo.isApMode() : false;
    }

    @Override
    public boolean enableLoadingAnimation() {
        return true;
    }

    @Override
    public boolean isHardwareMode() {
        return isHardware;
    }

    public void setPlayerViewCallback(CLXPlayerViewCallback callback) {
        mCallback = callback;
    }

    @Override
    public int getPlayerLogLevel() {
        return CLLog.getPlayerLogLevel();
    }

    @Override
    public Map<String, String> getHeaders() {
        return FlowUtils.getFlowInfoHeaders(mContext);
    }

    @Override
    public long[] getNextTimeList() {
        // Default result {1, now, now}. The region containing the current time is found (an end of
        // 0 means open-ended), and the entry just before it in list order gives the next range.
        // Example: list [A(500,0), B(100,500)] with current time 300 matches B at index 1; A gives
        // start 500, and its open end falls back to 300, so the result is {1,500,300}.
        long currentTime = mPlayerController.getCurrentTime();
        long[] timeArray = {1, currentTime, currentTime};
        List<RegionInfo> regionList = CloudManager.getInstance().getRegionList(mCameraInfo.getSrcId());
        if (null != regionList && regionList.size() != 0) {
            int matchIndex = -1;
            RegionInfo nextRegionInfo = null;
            for (int i = 0; i < regionList.size(); i++) {
                RegionInfo regionInfo = regionList.get(i);
                if (timeArray[1] >= regionInfo.getStart_time()) {
                    if (timeArray[1] < regionInfo.getEnd_time() || regionInfo.getEnd_time() == 0) {
                        matchIndex = i;
                        break;
                    }
                }
            }

            // 找出下一个区域
            if (matchIndex >= 1) {
                nextRegionInfo = regionList.get(matchIndex - 1).clone();
            }
            long[] nextTimeArray = {1,
                    nextRegionInfo != null ? nextRegionInfo.getStart_time() : timeArray[1],
                    (nextRegionInfo != null && nextRegionInfo.getEnd_time() != 0) ? nextRegionInfo.getEnd_time() : timeArray[1]};

            if (nextRegionInfo != null) {
                CLLog.e(TAG, String.format("getNextTimeList setTimelineList region start = [%s], end = [%s], region = [%s]",
                        nextRegionInfo.getStart_time(), nextRegionInfo.getEnd_time(), nextRegionInfo.getRegion()));
            }
            return nextTimeArray;
        }

        return timeArray;
    }

    @Override
    public long getNextTimeList(long timeStamp) {
        // Delegates to the callback; 0 when none is set.
        return mCallback != null ? mCallback.getNextTimeList(timeStamp) : 0;
    }

    @Override
    public long[] getTimeList(long[] playerTimeRange) {
        // 只处理历史录像
        if (playerTimeRange[1] == 0) {
            // A start time of 0 marks live play, and the range is returned unchanged.
            return playerTimeRange;
        }

        // Only a range whose end equals its start gets its end filled in from the region
        // containing the start. Example: {0,300,300} with region (100,500) gives {1,300,500}; an
        // open-ended region gives {1,300,300}. Ranges that already have an end are returned as
        // they are.
        if (playerTimeRange[1] == playerTimeRange[2]) {
            List<RegionInfo> regionList = CloudManager.getInstance().getRegionList(mCameraInfo.getSrcId());
            if (null != regionList && regionList.size() != 0) {
                RegionInfo regionInfo = null;
                for (int i = 0; i < regionList.size(); i++) {
                    RegionInfo region = regionList.get(i);
                    if (playerTimeRange[1] >= region.getStart_time()) {
                        // 当前时间点在某区域中间的逻辑
                        if (playerTimeRange[1] < region.getEnd_time() || region.getEnd_time() == 0) {
                            regionInfo = region.clone();
                            break;
                        }
                    }
                }

                // 所在区域有结束时间点则取之；否则取当前点
                long[] timeRange = {1, playerTimeRange[1],
                        (regionInfo != null && regionInfo.getEnd_time() != 0) ? regionInfo.getEnd_time() : playerTimeRange[1]};

                if (regionInfo != null) {
                    CLLog.e(TAG, String.format("setTimelineList region start = [%s], end = [%s], region = [%s]",
                            regionInfo.getStart_time(), regionInfo.getEnd_time(), regionInfo.getRegion()));
                }
                return timeRange;
            }
        }

        return playerTimeRange;
    }

    @Override
    public int getWebCamId() {
        // Integer.parseInt throws NumberFormatException when the device id is not a decimal
        // number; 0 only when init has not run.
        return mCameraInfo != null ? Integer.parseInt(mCameraInfo.getDid()) : 0;
    }

    @Override
    public String getReqId() {
        // The external request id wins; a null or empty one falls back to a newly generated id.
        String reqId = "";
        if (mDataSource != null) {
            reqId = mDataSource.getReqId();
            CLLog.d(TAG, String.format("Use external request id, id = %s", reqId));
        }
        if (TextUtils.isEmpty(reqId)) {
            reqId = ProtoLogManager.generateRequestId();
            CLLog.d(TAG, String.format("Use inner request id, id = %s", reqId));
        }
        return reqId;
    }

    @Override
    public String getDeviceShareId(int channelNo) {
        // Only private shares send a share id; channelNo is not used.
        if (null != mCameraInfo && mCameraInfo.isPrivateShare()) {
            return mCameraInfo.getShareId();
        }
        return "";
    }

    @Override
    public String getDeviceId() {
        return mCameraInfo != null ? mCameraInfo.getSrcId() : "";
    }

    @Override
    public String getEdgeServer(long timeStamp) {
        // The first region whose window holds the timestamp decides: its VRM server if it supports
        // edge, otherwise its VRS server. Returns empty if no region matches.
        String vrsServer = "";
        List<RegionInfo> regionList = CloudManager.getInstance().getRegionList(mCameraInfo.getSrcId());
        if (null != regionList && regionList.size() != 0) {
            RegionInfo selectedRegion = null;
            for (int i = 0; i < regionList.size(); i++) {
                RegionInfo regionInfo = regionList.get(i);
                if (timeStamp >= regionInfo.getStart_time()) {
                    if (timeStamp < regionInfo.getEnd_time() || regionInfo.getEnd_time() == 0) {
                        selectedRegion = regionInfo.clone();
                        break;
                    }
                }
            }

            if (selectedRegion != null) {
                vrsServer = selectedRegion.isSupportEdge() ? selectedRegion.getVrmServer() : selectedRegion.getVrs_server();
            }
        }
        return vrsServer;
    }

    @Override
    public PLAYER_TYPE getPlayerType(String edgeServer, long timeStamp, int streamChannelType) {
        PLAYER_TYPE playerType;
        // Playback (timestamp above 0) with no edge server uses relay playback for NVR or
        // SD-card-relay devices and P2P for others; with an edge server it uses HTTP. Live play
        // maps channel type 2 to auto, 1 to P2P and anything else to relay.
        if (timeStamp > 0) {
            if (TextUtils.isEmpty(edgeServer)) {
                boolean isQueryCard = mCameraInfo.isNVRDevice() || mCameraInfo.isSdCardRelay();
                playerType = isQueryCard ? PLAYER_TYPE.PLAYER_RELAY_BACK : PLAYER_TYPE.PLAYER_P2P;
            } else {
                playerType = PLAYER_TYPE.PLAYER_HTTP;
            }
        } else {
            if (streamChannelType == 2) {
                playerType = PLAYER_TYPE.PLAYER_AUTO;
            } else if (streamChannelType == 1) {
                playerType = PLAYER_TYPE.PLAYER_P2P;
            } else {
                playerType = PLAYER_TYPE.PLAYER_RELAY;
            }
        }

        CLLog.e(TAG, String.format("Player type is [%s], startTime is [%s], liveChannel is [%S]", playerType, timeStamp, streamChannelType));
        return playerType;
    }

    @Override
    public void closeStream() {
        CLLog.d(TAG, "closeStream");
        // Stops the stream and unregisters the relay callback added in getStreamChannel. Nulling
        // the session makes readStream and streamConfig fail until getStreamChannel opens a new
        // one.
        if (null != mStreamSession) {
            mStreamSession.stopLiveStream();
        }

        if (null != mDeviceSession) {
            mDeviceSession.removeFullRelayCallback(fullRelayProxyCallback);
        }

        mStreamSession = null;
    }

    @Override
    public void readStream(ByteBuffer buf, IRawDataCallback callback) {
        // Reads only from a valid session; otherwise the callback is never called.
        if (mStreamSession != null && mStreamSession.isValid())
            mStreamSession.readStreamData(buf, callback);
    }

    @Override
    public boolean startPlayNextEdge() {
        // Needs a controller; without one there is no current time to search from.
        if (mPlayerController == null) {
            return false;
        }

        long currentTime = mPlayerController.getCurrentTime();
        List<RegionInfo> regionList = CloudManager.getInstance().getRegionList(mCameraInfo.getSrcId());
        RegionInfo targetRegion = null;

        if (null != regionList && regionList.size() != 0) {
            for (int i = 0; i < regionList.size(); i++) {
                RegionInfo regionInfo = regionList.get(i);
                // Picks the earliest region starting after the current time; on equal start times
                // the later entry in the list wins because of >=.
                if (currentTime < regionInfo.getStart_time()) {
                    if (targetRegion == null || targetRegion.getStart_time() >= regionInfo.getStart_time()){
                        targetRegion = regionInfo;
                    }
                }
            }

            CLLog.d(TAG, String.format("startPlayNextEdge, currentTime = %s, region = %s", currentTime, targetRegion));

            // Switching is done only to an edge-capable region.
            if (targetRegion == null || !targetRegion.isSupportEdge()) {
                return false;
            }

            CLXPlayerParam playerParam = mPlayerController.getPlayerParam();
            if (playerParam != null) {
                CLXPlayerParam param = null;
                try {
                    // The parameters are cloned before the player is released, so a clone failure
                    // leaves the current player running and returns false. Setting VEntry makes
                    // getStreamChannel keep the existing stream session.
                    param = (CLXPlayerParam) playerParam.clone();
                    param.setVEntry(true);
                    mPlayerController.releasePlayer();
                    CLLog.d(TAG, String.format("startPlayNextEdge success, currentTime = %s, region = %s", currentTime, targetRegion));
                    // Plays the target region's VRM server from its start time, passing the start
                    // as both range bounds.
                    mPlayerController.preparePlayer(targetRegion.getVrmServer(),
                            mPlayerController.isPlaySdCard(),
                            new long[]{0, targetRegion.getStart_time(), targetRegion.getStart_time()}, null, param);
                    mPlayerController.start();
                    return true;
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }

        return false;
    }

    @Override
    public int startStream(int streamChannelType, boolean isPlaySDCard, long startTime, long endTime, String token) {
        if (null != mDeviceSession) {
            // The SD-card-relay flag is true only for card playback on an NVR or SD-card-relay
            // device. The channel type is chosen from the playback flag, multi-channel mode and
            // the requested channel type.
            int channelType = mDeviceSession.getP2PChannel(startTime > 0, isPlaySDCard && (mCameraInfo.isNVRDevice() || mCameraInfo.isSdCardRelay()), mIsMultiChannels, streamChannelType);
            if (mStreamSession != null) {
                // Passes the external request id as is (possibly null), not the fallback from
                // getReqId. Returns 0 even when there is no stream session to start.
                mStreamSession.startLiveStream(channelType, startTime, endTime, mDataSource != null ? mDataSource.getReqId() : null, token);
            }
            return 0;
        }
        return -1;
    }

    @Override
    public int streamConfig(int conifgType, String token) {
        if (mStreamSession != null) {
            // Returns -1 when no session is open.
            return mStreamSession.setConfig(conifgType, token);
        }
        return -1;
    }

    @Override
    public String getPlayUrlEntry(int streamChannel, boolean isPlayBack, String ip, long startTime, long endTime, String token) {
        String playUrl = "";
        // In AP mode the sequence is fixed at 0; otherwise it is QUIC's default sequence for the
        // camera's current region.
        long clientSeq = 0;
        if (startTime > 0) {
            // A start time above 0 selects the playback URL format with the playback strategy;
            // otherwise the live format with the live strategy is used.
            playUrl = SessionDef.formatPlaybackUrlV5(mDeviceSession.getPlaybackStrategy(), streamChannel, isPlayBack, ip, startTime, endTime, token, mCameraInfo.getShareId(),
                    mCameraInfo.isApMode() ? clientSeq : QuicManager.getInstance().getDefaultSequence(mCameraInfo.getNowRegion()), mCameraInfo.isApMode(),mCameraInfo.getRelayServerHost(), mCameraInfo.getRelayServerPort());
        } else {
            playUrl = SessionDef.formatLiveUrlV5(mDeviceSession.getLiveStrategy(), streamChannel, token, mCameraInfo.getShareId(),
                    mCameraInfo.isApMode() ? clientSeq : QuicManager.getInstance().getDefaultSequence(mCameraInfo.getNowRegion()), mCameraInfo.isApMode(),mCameraInfo.getRelayServerHost(), mCameraInfo.getRelayServerPort());
        }
        return playUrl;
    }

    @Override
    public String getPlayMode() {
        // The open session's channel type wins; otherwise the mode from the last 0x19 relay
        // message is returned, which is null until one arrives.
        if (mStreamSession != null) return mStreamSession.getChannelType();
        return playMode;
    }

    /**
     * Registered on the device session in getStreamChannel and removed in closeStream. Its fields
     * are read by getPlayerLiveTime, getStreamChannel() and getPlayMode.
     */
    FullRelayProxy.FullRelayProxyCallback fullRelayProxyCallback = new FullRelayProxy.FullRelayProxyCallback() {//new P2P信息回调
        @Override
        public void onCommon(String data) {
            CLLog.d(TAG, String.format("onCommon，" + " data = [%s]", data));
        }

        @Override
        public void onMessage(int msgType, int netType, String data, byte[] bd) {
            CLLog.d(TAG, String.format("type = [%s], value = [%s], data = [%s]", msgType, netType, data));
            // Type 0x0F carries the base time and connection type. Missing keys give a base time
            // of 0 and a connection type of -1.
            if (msgType == 0x0F && !TextUtils.isEmpty(data)) {
                try {
                    JSONObject object = new JSONObject(data);
                    mVideoTimeForP2P = object.optLong("basetime");//长连接媒体流相对时间
                    newP2PConnType = object.optInt("p2ptype", -1);//negopeertype
                    CLLog.d(TAG, String.format("newP2PConnType = [%s]", newP2PConnType));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (msgType == 0x19) {
                try {
                    JSONObject json = new JSONObject(data);
                    playMode = json.optString("mode2");//视频流的实际id值  newP2P新旧视频流之间的切换
                    CLLog.d(TAG, String.format("channel switch  = [%s]", playMode));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onAudioTalkStatusChanged(String account, int status) {
            CLLog.d(TAG, String.format("onAudioTalkStatusChanged， status = [%s]", status));
        }
    };

    @Override
    public String getNextPlayUrl(long timeStamp) {
        String result = null;

        // Live play (timestamp 0 or below) and a timestamp outside every region both return null.
        if (timeStamp > 0) {
            List<RegionInfo> regionList = CloudManager.getInstance().getRegionList(mCameraInfo.getSrcId());
            if (null != regionList && regionList.size() > 0) {
                for (RegionInfo regionInfo : regionList) {
                    if (timeStamp >= regionInfo.getStart_time() &&
                            (timeStamp < regionInfo.getEnd_time() || regionInfo.getEnd_time() == 0)) {
                        // Uses the relay source id when it is set, otherwise the source id, plus
                        // the matched region's VRS server. getPlayerController creates the
                        // controller if it does not exist yet.
                        result = PlayerUtils.formatPlaybackUrlV4(TextUtils.isEmpty(mCameraInfo.getRelaySrcId()) ? mCameraInfo.getSrcId() : mCameraInfo.getRelaySrcId(), shareToken, mCameraInfo.getCloudDid(),
                                mStreamSession, regionInfo.getVrs_server(), mCameraInfo.getChannelNo(), getPlayerController().getPlaybackType());
                        break;
                    }
                }
            }
        }
        return result;
    }

    @Override
    public int getLiveChannel(boolean isCacheMode) {
        // Requires init; mDeviceSession is dereferenced without a check.
        return mDeviceSession.getLiveChannel(mIsMultiChannels, isCacheMode);
    }

    @Override
    public String getPlayUrl(String edgeServer, long timeStamp, PLAYBACK_TYPE playBackType) {
        CLLog.d(TAG, "prepare, play url before startTime :" + timeStamp);
        String result;
        // Playback needs the caller's edge server and playback type; live URLs use only the source
        // id and session.
        if (timeStamp > 0) {
            result = PlayerUtils.formatPlaybackUrlV4(TextUtils.isEmpty(mCameraInfo.getRelaySrcId()) ? mCameraInfo.getSrcId() : mCameraInfo.getRelaySrcId(), shareToken, mCameraInfo.getCloudDid(),
                    mStreamSession, edgeServer, mCameraInfo.getChannelNo(), playBackType);
        } else {
            result = PlayerUtils.formatPlayUrlV4(mCameraInfo.getSrcId(), mStreamSession);
        }
        return result;
    }

    @Override
    public int getNoisyReduction() {
        // Reads status from the noise-reduction setting JSON; it is 1 when there is no camera info
        // or the JSON does not parse, and 0 when the key is missing.
        if (mCameraInfo != null) {
            String settingExtends = mCameraInfo.getSettingExtends(SettingAttributeModel.AttributeId_NoiseReduction.getId());
            try {
                return new JSONObject(settingExtends).optInt("status");
            } catch (JSONException e) {
                e.printStackTrace();
                return 1;
            }
        }
        return 1;
    }

    @Override
    public float getVoiceGain() {
        if (mCameraInfo != null) {
            // The integer value field of the voice-gain setting, widened to float; 0 on missing
            // camera info or bad JSON.
            String settingExtends = mCameraInfo.getSettingExtends(SettingAttributeModel.AttributeId_VoiceGain.getId());
            try {
                JSONObject object = new JSONObject(settingExtends);
                return object.optInt("value");
            } catch (JSONException e) {
                return 0;
            }
        }
        return 0;
    }

    @Override
    public float getVolumeVal() {
        // Fixed answers to the controller: full volume, no cruise mode, unit cruise speed and no
        // fisheye backgrounds.
        return 1f;
    }

    @Override
    public boolean isCruiseMode() {
        return false;
    }

    @Override
    public float getCruiseVelocity() {
        return 1f;
    }

    @Override
    public boolean enableFishEyeBackgroundCloud() {
        return false;
    }

    @Override
    public boolean enableFishEyeBackgroundStar() {
        return false;
    }

    public void setInnerDataSource(CLXPlayerViewInnerDataSource dataSource) {
        this.mDataSource = dataSource;
    }

    @Override
    public boolean isEdge() {
        // Edge state comes from the camera info; false before init.
        return mCameraInfo != null ? mCameraInfo.isVEntry() : false;
    }

    @Override
    public int readStream(ByteBuffer buffer) {
        // Reads up to buffer.limit() bytes and returns the session's result; -1 when no valid
        // session is open.
        if (mStreamSession != null && mStreamSession.isValid()) {
            return mStreamSession.readStreamData(buffer, buffer.limit());
        }
        return -1;
    }

    public CLXPlayerController getPlayerController() {
        // Double-checked creation, locked on the class object, so views never build controllers at
        // the same time. The data source is set before initRenderView runs.
        if (mPlayerController == null) {
            synchronized (CLXPlayerView.class) {
                if (mPlayerController == null) {
                    mPlayerController = CLXPlayerProxyHandler.getController(mContext, this);
                    mPlayerController.setPlayerDataSource(this);
                    mPlayerController.initRenderView(mContext);
                }
            }
        }
        return mPlayerController;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public boolean getTouchEnabled() {
        return touchEnabled;
    };

    @Override
    public int getStreamChannel(boolean isUseCache, long startTime, CLXPlayerParam playerParam) {
        if (mDeviceSession != null) {
            // A start time above 0 means playback.
            boolean isPlayback = startTime > 0;
            if(playerParam == null) playerParam = new CLXPlayerParam();
            // A VEntry parameter, set by startPlayNextEdge, keeps the current stream session;
            // otherwise a new or cached session is fetched.
            if(!playerParam.isVEntry()) {
                mStreamSession = mDeviceSession.getStreamSession(mIsMultiChannels, isPlayback, isUseCache);
            }
            CLLog.d(TAG, "mStreamSession is null ? " + (mStreamSession == null) + " liveChannel is " + liveChannel);
            if (mStreamSession != null) {
                // Passing a null buffer with a callback registers the raw data route to the
                // controller captured at this moment.
                mStreamSession.readStreamData(null, new RawDataCallback(mPlayerController));
                mDeviceSession.addFullRelayCallback(fullRelayProxyCallback);
                if (isPlayback) {
                    // Playback configures type 3 with the playback strategy and live configures
                    // type 1 with the live strategy; both then read the cached live channel.
                    mStreamSession.setConfig(3, mDeviceSession.getPlaybackStrategy());
                    liveChannel = getLiveChannel(true);
                } else {
                    mStreamSession.setConfig(1, mDeviceSession.getLiveStrategy());
                    liveChannel = getLiveChannel(true);
                }
                CLLog.e(TAG, "mStreamSession is null ? " + (mStreamSession == null));
                return liveChannel;
            }
        }
        // -1 means no device session or no stream session.
        return -1;
    }


    /**
     * A readable label for the transport. Requires a controller, since its player type is read
     * without a check.
     */
    public String getStreamChannel() {
        if (mDeviceSession == null)
            return "Unknown";
        String streamMode = "Unknown";
        PLAYER_TYPE type = mPlayerController.getPlayerType();
        if (type == PLAYER_TYPE.PLAYER_P2P) {
            // P2P is labelled only for new-P2P sessions whose connection type from message 0x0F is
            // 1 or 2; any other P2P case stays Unknown.
            if (mStreamSession != null && mStreamSession.isViaNewP2P()) {
                if (newP2PConnType == 2) {
                    streamMode = "NewReturn";
                } else if (newP2PConnType == 1) {
                    streamMode = "NewP2P";
                }
            }
        } else if (type == PLAYER_TYPE.PLAYER_RELAY || type == PLAYER_TYPE.PLAYER_RELAY_BACK) {
            streamMode = "Relay";
        } else if (type == PLAYER_TYPE.PLAYER_AUTO) {
            streamMode = "Auto";
        } else {
            // Any other player type, including HTTP playback, is labelled Https.
            streamMode = "Https";
        }
        return streamMode;
    }

    @Override
    public boolean isLimitedEvaluation() {
        return false;
    }
}
