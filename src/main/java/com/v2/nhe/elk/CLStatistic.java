/*
 * Static entry point for SDK statistics. init stores the context and starts ProtoLogManager with a
 * device type built from model and API level, so model "M" on API 30 gives "M 30". getEventLog
 * creates a typed log, and onEvent forwards it only when its contents are a DeviceAction.
 */
package com.v2.nhe.elk;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.v2.nhe.common.CLLog;

/**
 * @Desc:
 * SDK数据统计入口，统计类型的说明定义请参见 {@link CLStatisticType}
 */
public class CLStatistic {

    private static final String TAG = "CLStatistic";
    public static Context mContext;

    @SuppressWarnings("unchecked")
    public static CLStatisticLog getEventLog(@NonNull CLStatisticType type) {
        CLStatisticLog log = new CLStatisticLog();
        log.setLogType(type);
        return log;
    }

    public static void init(Context context, String deviceNum, String sdkVersion, int appId, CLStatisticSender sender) {
        mContext = context;
        String deviceType = Build.MODEL + " " + Build.VERSION.SDK_INT;
        ProtoLogManager.getInstance().init(context, deviceNum, sdkVersion, deviceType, appId, sender);
    }

    public static void onEvent(@NonNull CLStatisticLog log) {
        if (log == null) {
            CLLog.e(TAG, "param log is null");
            return;
        }
        // Contents of any other type are dropped without a log line; an empty request id makes
        // ProtoLogManager generate one.
        Object obj = log.getContents();
        if (obj instanceof RelayServerMessage.DeviceAction) {
            ProtoLogManager.getInstance().onEvent((RelayServerMessage.DeviceAction) obj, log.getReqId());
        }
    }

    public static void unit() {
    }
}
