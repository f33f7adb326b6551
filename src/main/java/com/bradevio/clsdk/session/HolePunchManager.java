/*
 * Tracks which device channels have come online for peer-to-peer use and how fast each one
 * answered, and queues channel pre-setup on a background thread. Status messages with status "1"
 * add a key, either deviceid or deviceid_channelNo, to holeSessions. RTT messages store an RTTInfo
 * under the same key, stamped with the local arrival time. containHoleSession needs both the
 * online key and a fresh fast RTT. preHolePunch only has an effect after init has created the
 * handler, and uninit stops the thread, drops the RTT data and resets the singleton.
 */
package com.bradevio.clsdk.session;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.bradevio.clsdk.protocol.CLStreamSession;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HolePunchManager {
    private static final String TAG = "HolePunchManager";

    private static final String STATUS_ONLINE_VALUE = "1";
    private static final int STATUS_ONLINE = 1;
    private static final int MSG_PRE_HOLE_PUNCH = 2;
    private static final int MAX_PRE_PUNCH_COUNT = 10;
    private static final int MAX_RTT_MS = 100;
    private static final int RTT_VALID_WINDOW_MS = 60 * 1000;

    /**
     * Keyed the same way as holeSessions, so one key links a channel's online mark to its latest
     * RTT report.
     */
    private Map<String, RTTInfo> rttMap = new ConcurrentHashMap<>();
    private List<String> holeSessions = new CopyOnWriteArrayList<>();
    private static volatile HolePunchManager instance = null;
    private static HandlerThread handlerThread;
    private static Handler handler;

    /**
     * One RTT report; timestamp is local milliseconds at arrival, which meetRTT compares with the
     * current clock.
     */
    public class RTTInfo {

        private String deviceId;
        private String channelId;
        private int channelNo;
        private int rtt;
        private long timestamp;

        /**
         * The parameter order (deviceId, channelNo, channelId, rtt, timeStamp) differs from the
         * field order, so callers must pass channelNo second.
         */
        public RTTInfo(String deviceId, int channelNo, String channelId, int rtt, long timeStamp) {
            this.deviceId = deviceId;
            this.channelId = channelId;
            this.rtt = rtt;
            this.timestamp = timeStamp;
            this.channelNo = channelNo;
        }

        public String getChannelId() {
            return channelId;
        }

        public int getChannelNo() {
            return channelNo;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public int getRtt() {
            return rtt;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public void setChannelNo(int channelNo) {
            this.channelNo = channelNo;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setRtt(int rtt) {
            this.rtt = rtt;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        @Override
        public String toString() {
            return "RTTInfo{" +
                    "deviceId='" + deviceId + '\'' +
                    ", channelId='" + channelId + '\'' +
                    ", rtt=" + rtt +
                    ", timestamp=" + timestamp +
                    ", channelNo=" + channelNo +
                    '}';
        }
    }

    public void clearAllHoleSession() {
        holeSessions.clear();
    }

    /**
     * Removes only the online mark; the RTT entry stays in rttMap, but containHoleSession is false
     * for the key from then on.
     */
    public void clearHoleSession(String uuid) {
        if (holeSessions.contains(uuid)) {
            holeSessions.remove(uuid);
        }
    }

    public boolean containHoleSession(String uuid) {
        return holeSessions.contains(uuid) && meetRTT(uuid);
    }

    public RTTInfo getRtt(String uuid) {
        if (!TextUtils.isEmpty(uuid) && rttMap != null) {
            return rttMap.get(uuid);
        }
        return null;
    }

    /**
     * Only acts when result is 0 and content is non-empty; malformed JSON is printed and ignored.
     * A later report for the same key overwrites the earlier one.
     */
    public void handleNewP2PChannelRTTMsg(int result, String content) {
        if (result == 0 && !TextUtils.isEmpty(content)) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                String deviceid = jsonObject.optString("deviceid");
                String channelId = jsonObject.optString("channelId");
                // optInt yields 0 when "channelno" is absent, so such a report is keyed deviceid_0
                // rather than the bare deviceid.
                int channelNo = jsonObject.optInt("channelno");

                int rtt = jsonObject.optInt("rtt");
                StringBuilder holeUuid = new StringBuilder();
                holeUuid.append(deviceid);
                // Only a negative channel number drops the suffix: deviceid "abc" with channelno 2
                // gives "abc_2", and with -1 gives "abc".
                if (channelNo >= 0) {
                    holeUuid.append("_").append(channelNo);
                }

                // The key is empty only when deviceid is missing and channelNo is negative; such
                // reports are skipped.
                if (!TextUtils.isEmpty(holeUuid.toString())) {
                    rttMap.put(holeUuid.toString(), new RTTInfo(deviceid, channelNo, channelId, rtt, System.currentTimeMillis()));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The result code is not checked here. A status other than "1" adds nothing and leaves
     * existing entries in place.
     */
    public void handleNewP2PChannelStatusMsg(int result, String content) {
        if (content == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(content);
            String deviceid = jsonObject.optString("deviceid");
            String status = jsonObject.optString("status");

            int channelNo = jsonObject.optInt("channelno");

            if (STATUS_ONLINE_VALUE.equals(status)) {
                StringBuilder holeUuid = new StringBuilder();
                holeUuid.append(deviceid);
                if (channelNo >= 0) {
                    holeUuid.append("_").append(channelNo);
                }
                if (!holeSessions.contains(holeUuid.toString())){
                    holeSessions.add(holeUuid.toString());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void init() {
        handlerThread = new HandlerThread("HolePunch");
        handlerThread.start();
        // punchCount belongs to this handler, so at most 10 pre-setups run until init builds a new
        // handler; messages with no session attached don't count.
        handler = new Handler(handlerThread.getLooper()) {
            int punchCount = 0;
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_PRE_HOLE_PUNCH) {
                    if (punchCount >= MAX_PRE_PUNCH_COUNT) {
                        return;
                    }
                    if (msg.obj != null) {
                        CLStreamSession session = (CLStreamSession) msg.obj;
                        Bundle data = msg.getData();
                        String reqId = null;
                        if (data != null) {
                            reqId = data.getString("reqid");
                        }
                        session.preSetupP2PChannel(reqId);
                        punchCount++;
                    }
                }
            }
        };
    }

    /**
     * True only for an RTT under 100 ms reported less than 60 s ago: rtt 80 recorded 30 s ago
     * passes, while the same report 70 s old fails.
     */
    public boolean meetRTT(String uuid) {
        if (!TextUtils.isEmpty(uuid)) {
            RTTInfo rttInfo = rttMap.get(uuid);
            if (rttInfo != null && rttInfo.getRtt() < MAX_RTT_MS && System.currentTimeMillis() - rttInfo.getTimestamp() < RTT_VALID_WINDOW_MS) {
                return true;
            }
        }
        return false;
    }

    public void preHolePunch(CLStreamSession session, String reqId) {
        sendPreHolePunchMessage(session, reqId);
    }

    /**
     * With no handler (before init or after uninit) the request is dropped silently. The session
     * rides in msg.obj and the reqId in the Bundle, which handleMessage reads back.
     */
    private void sendPreHolePunchMessage(CLStreamSession session, String reqId) {
        if (handler != null) {
            Message msg = handler.obtainMessage(MSG_PRE_HOLE_PUNCH, session);
            Bundle data = new Bundle();
            data.putString("reqid", reqId);
            msg.setData(data);
            handler.sendMessage(msg);
        }
    }

    public static HolePunchManager getInstance() {
        if (instance == null) {
            synchronized (HolePunchManager.class) {
                if (null == instance) {
                    instance = new HolePunchManager();
                }
            }
        }
        return instance;
    }

    /**
     * Pending messages are removed before the thread quits, so no queued pre-setup runs
     * afterwards. holeSessions is not cleared here, but a later getInstance builds a new instance
     * with an empty list.
     */
    public void uninit() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
        rttMap.clear();
        instance = null;
    }
}
