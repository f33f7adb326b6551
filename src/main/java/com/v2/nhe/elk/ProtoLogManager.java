/*
 * Singleton that turns app action events into protobuf RelayMessage logs and hands them to
 * ProtoLogQueue. init must run first: it records the device number, derives the request-id prefix,
 * builds the shared DeviceInfo and starts the queue. Before that, both onEvent forms log an error
 * and drop the event. Each event is wrapped in a DeviceLog carrying request id, device number,
 * network type, DeviceInfo and timestamp, then in a LOGCMD RelayMessage. onTraceLog instead stamps
 * OS and version into a JSON object and queues it as a trace message.
 */
package com.v2.nhe.elk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.v2.nhe.common.CLLog;
import com.v2.nhe.model.NHEEdgeFullLinkLogMessage;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtoLogManager {
    private static final String TAG = "ProtoLog";
    private boolean initialized;
    private static final String DEFAULT_REQID = "FFFFFFFFFFFF";
    private Context context;
    /**
     * Static and shared by all callers; rewritten by init and updateDeviceInfo, and read by
     * generateRequestId.
     */
    private static String requestIdPrefix;
    private static String deviceNo;
    private static int requestCounter;
    private static int maxRequestCount = 0xFFFF;
    private ILogSender logSender;
    private static RelayServerMessage.DeviceInfo deviceInfo;

    private static class InstanceHolder {
        private static ProtoLogManager INSTANCE = new ProtoLogManager();
    }

    /**
     * Synchronized so concurrent callers never share a counter value. The counter runs from 1 to
     * 0xFFFE and then wraps to 0, and is formatted as four uppercase hex digits. So prefix P,
     * current millis T and counter 10 give P, then T, then "000A".
     */
    public static synchronized String generateRequestId() {
        ++requestCounter;
        if (requestCounter >= maxRequestCount) {
            requestCounter = 0;
        }
        String now = String.valueOf(System.currentTimeMillis());
        String strCounter = String.format("%04X", requestCounter);
        return String.format("%s%s%s", requestIdPrefix, now, strCounter);
    }

    public static void enableLog(boolean enable) {
    }

    public static ProtoLogManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static RelayServerMessage.DeviceLog.NETTYPE getNetworkType(Context context) {
        String type = DeviceInfoUtils.getNetworkType(context);
        // The match is case-insensitive; any other string, such as "5G", maps to OTHER.
        if (type.equalsIgnoreCase("WIFI")) {
            return RelayServerMessage.DeviceLog.NETTYPE.WIFI;
        }
        if (type.equalsIgnoreCase("2G")) {
            return RelayServerMessage.DeviceLog.NETTYPE.G2;
        }
        if (type.equalsIgnoreCase("3G")) {
            return RelayServerMessage.DeviceLog.NETTYPE.G3;
        }
        if (type.equalsIgnoreCase("4G")) {
            return RelayServerMessage.DeviceLog.NETTYPE.G4;
        }
        return RelayServerMessage.DeviceLog.NETTYPE.OTHER;
    }

    public static RelayServerMessage.DeviceAction getProtobufLog(RelayServerMessage.DeviceAction.ACTIONTYPE contents) {
        return RelayServerMessage.DeviceAction.newBuilder().setActiontype(contents).build();
    }

    public static void updateDeviceInfo(String deviceId) {
        ProtoLogManager.deviceNo = deviceId;
        // A non-empty device number must have at least six characters or substring throws;
        // "ABCDEF1234" gives prefix "1234".
        ProtoLogManager.requestIdPrefix = !TextUtils.isEmpty(deviceNo) ? deviceNo.substring(6) : DEFAULT_REQID;
    }

    public void init(Context context, String deviceNum, String appVersion, String deviceType, int appId, ILogSender sender) {
        this.context = context;
        ProtoLogManager.deviceNo = deviceNum;
        this.logSender = sender;
        ProtoLogManager.requestIdPrefix = !TextUtils.isEmpty(deviceNo) ? deviceNo.substring(6) : DEFAULT_REQID;
        // Fallback app version, kept only if the package lookup throws.
        String version = "1.0.9";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
            int versionCode = packageInfo.versionCode;
            CLLog.i(TAG, String.format("App version:%s, version code:%s", version, versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The version is the app's versionName and the passed appVersion joined by "/"; onTraceLog
        // later reads this same value.
        deviceInfo = RelayServerMessage.DeviceInfo.newBuilder().setDevicetype(deviceType).setVersion(version + "/" + appVersion).setImei("")
                .setOstype(RelayServerMessage.DeviceInfo.OSTYPE.ANDROID_OS).setOsversion(Build.VERSION.RELEASE).setChannel(appId).build();
        ProtoLogQueue.getInstance().init(context, sender);
        // Set last, so an event that arrives before the queue is started is rejected rather than
        // enqueued.
        initialized = true;
    }

    public void onEvent(RelayServerMessage.DeviceAction contents, String reqId) {
        if (!initialized) {
            CLLog.e(TAG, "ProtoLogManager is not init");
            return;
        }
        // Callers may pass their own id to tie related events together; an empty one gets a fresh
        // id.
        if (TextUtils.isEmpty(reqId)) {
            reqId = generateRequestId();
        }
        RelayServerMessage.DeviceLog.NETTYPE net = getNetworkType(context);
        CLLog.i(TAG, String.format("id=[%s]:inner=[%s]", reqId, net));
        RelayServerMessage.DeviceLog deviceLog = RelayServerMessage.DeviceLog.newBuilder().setRequestid(reqId).setDeviceno(deviceNo).addAppactions(contents)
                .setNetwork(net).setDeviceinfo(deviceInfo).setTime(System.currentTimeMillis()).build();
        RelayServerMessage.RelayMessage relayMessage = RelayServerMessage.RelayMessage.newBuilder().setMessageType(RelayServerMessage.RelayMessage.MessageType.LOGCMD)
                .setDeviceLog(deviceLog).build();
        ProtoLogQueue.getInstance().enqueueLog(relayMessage);
    }

    public void onEvent(RelayServerMessage.DeviceLog.NETTYPE outNet, List<RelayServerMessage.DeviceAction> actions) {
        if (!initialized) {
            CLLog.e(TAG, "ProtoLogManager is not init");
            return;
        }
        String reqId = generateRequestId();
        RelayServerMessage.DeviceLog.NETTYPE inner = getNetworkType(context);
        CLLog.i(TAG, String.format("id=[%s]:inner=[%s],outer=[%s]", reqId, inner, outNet));
        // The caller's network type wins when given, and the locally detected one is the fallback;
        // both are logged either way.
        RelayServerMessage.DeviceLog.NETTYPE deviceNet = outNet != null ? outNet : inner;
        RelayServerMessage.DeviceLog deviceLog = RelayServerMessage.DeviceLog.newBuilder().setRequestid(reqId).setDeviceno(deviceNo).addAllAppactions(actions)
                .setNetwork(deviceNet).setDeviceinfo(deviceInfo).setTime(System.currentTimeMillis()).build();
        RelayServerMessage.RelayMessage relayMessage = RelayServerMessage.RelayMessage.newBuilder().setMessageType(RelayServerMessage.RelayMessage.MessageType.LOGCMD)
                .setDeviceLog(deviceLog).build();
        ProtoLogQueue.getInstance().enqueueLog(relayMessage);
    }

    public void onTraceLog(String traceTag, JSONObject jsonObject) {
        try {
            // Checks deviceInfo rather than initialized, so traces sent before init are dropped
            // without a log line. The caller's JSON object is modified in place.
            if (jsonObject != null && deviceInfo != null) {
                jsonObject.put("osType", "android");
                jsonObject.put("version", deviceInfo.getVersion());
                ProtoLogQueue.getInstance().enqueueLog(new NHEEdgeFullLinkLogMessage(traceTag, jsonObject.toString()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
