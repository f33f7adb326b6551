/*
 * Holds a process-wide list of relay callbacks through weak references and forwards relay events
 * to each callback that is still alive: audio talk status, plain string messages, and typed binary
 * messages. The list is copy-on-write, so each notify loop walks a snapshot while other threads
 * add or remove callbacks. Because references are weak, a callback that gets garbage collected
 * stops receiving events without removing itself. Its empty reference stays in the list until
 * removeFullRelayCallback purges it. The nested interface declares integer constants for message
 * types and audio talk statuses alongside the callback methods.
 */
package com.bradevio.clsdk;

import com.v2.nhe.common.CLLog;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FullRelayProxy {
    private static final String TAG = "FULLRELAYPROXY";
    private List<WeakReference<FullRelayProxyCallback>> fullRelayCBList = new CopyOnWriteArrayList<WeakReference<FullRelayProxyCallback>>();

    /**
     * The holder class is initialized on the first getInstance call, so the instance is created
     * lazily and once, through JVM class initialization and without explicit locking.
     */
    static class InstanceHolder {
        static FullRelayProxy instance = new FullRelayProxy();
    }

    public static FullRelayProxy getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Matches by identity on the referent, so adding the same object twice keeps one entry. A
     * cleared reference never matches a non-null callback.
     */
    public void addFullRelayCallback(FullRelayProxyCallback callback) {
        boolean isExist = false;
        for (WeakReference<FullRelayProxyCallback> weakRelayProxy : fullRelayCBList) {
            if (weakRelayProxy.get() == callback) {
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            fullRelayCBList.add(new WeakReference<>(callback));
        }
    }

    /**
     * Each live callback is called in list order; entries whose referent was collected are
     * skipped.
     */
    public void notifyAudioTalkStatusChanged(String account, int status) {
        for (WeakReference<FullRelayProxyCallback> weakRelayProxy : fullRelayCBList) {
            if (weakRelayProxy.get() != null) {
                weakRelayProxy.get().onAudioTalkStatusChanged(account, status);
            }
        }
    }

    public void notifyTCPBufferCommonMsg(String data) {
        for (WeakReference<FullRelayProxyCallback> weakRelayProxy : fullRelayCBList) {
            if (weakRelayProxy.get() != null) {
                weakRelayProxy.get().onCommon(data);
            }
        }
    }

    /**
     * The log compares the number of live callbacks reached with the list size, which still
     * includes cleared references. With three entries, one of them collected, it logs count 2 in
     * total 3.
     */
    public void notifyTCPBufferTypeMsg(int code, int mediaType, String account, byte[] data) {
        int notNullCallBackCount = 0;
        for (WeakReference<FullRelayProxyCallback> weakRelayProxy : fullRelayCBList) {
            if (weakRelayProxy.get() != null) {
                notNullCallBackCount += 1;
                weakRelayProxy.get().onMessage(code, mediaType, account, data);
            }
        }
        CLLog.d(TAG, String.format("not null callback count %s in total:%s:", notNullCallBackCount, fullRelayCBList.size()));
    }

    /**
     * Removes the entries for this callback and also every entry whose referent is cleared, so
     * passing null removes only the cleared ones. Removing inside the for-each does not throw,
     * because the CopyOnWriteArrayList iterator walks the array as it was when the loop began.
     */
    public void removeFullRelayCallback(FullRelayProxyCallback callback) {
        for (WeakReference<FullRelayProxyCallback> weakRelayProxy : fullRelayCBList) {
            if (weakRelayProxy.get() == callback || weakRelayProxy.get() == null) {
                fullRelayCBList.remove(weakRelayProxy);
            }
        }
    }

    /**
     * The codes are plain int constants and are not declared in numeric order (17 follows 32), and
     * several are deprecated, so match on the named constants rather than on their position.
     */
    public interface FullRelayProxyCallback {
        /**
         * device发送，显示饼形内容
         */
        @Deprecated
        int MessageType_LowDownstream = 2;
        /**
         * device发送，显示矩形内容
         */
        @Deprecated
        int MessageType_LowUpstream = 3;
        /**
         * device发送，当前channel错误
         */
        int MessageType_InvalidToken = 7;
        @Deprecated
        int MessageType_ShareCancelled = 11;
        /**
         * device发送，回放繁忙
         */
        @Deprecated
        int MessageType_SDCard_Playback_Busy = 12;
        /**
         * device发送，第一圈的启始时间
         */
        @Deprecated
        int MessageType_Timeline_Starttime = 13;
        /**
         * device发送，sdcard加载
         */
        @Deprecated
        int MessageType_SDCard_Plug = 14;
        /**
         * device发送，视频开始时间，格式：<start_time>_<start_time_sec>
         */
        int MessageType_NewP2P_StartTime = 15;
        /**
         * device发送，达到p2p连接最大值
         */
        int MessageType_NewP2P_ReachMaxClientConnection = 16;
        /**
         * device发送，显示在线状态，在线显示绿色，离线显示红色
         */
        int MessageType_NewP2P_Channel_Status = 18;
        int MessageType_NewP2P_Channel_RTT = 19;
        /**
         * device发送，当前计数
         */
        @Deprecated
        int MessageType_CurrentWatcherCount = 20;
        /**
         * device发送，设备中的原始数据，如温度、湿度等；有必要时，可放入后台打印
         */
        @Deprecated
        int MessageType_DeviceMessage = 21;

        /**
         * device发送，支持的全景控制命令及参数
         */
        int MessageType_PTZ_PANO = 22;
        /**
         * device发送，设备方发送支持的通道
         */
        int MessageType_Channel_Info = 26;
        /**
         * SDK 发送，音频发送完成的结果
         */
        int MessageType_Send_Audio_Complete = 27;
        /**
         * SDK 发送，音频发送的进度，一般为每个rtp包发送的进度
         */
        int MessageType_Send_Audio_Progress = 28;
        /**
         * SDK 发送，日志发送的进度
         */
        int MessageType_Send_Log_Progress = 31;
        /**
         * SDK 发送，日志发送完成
         */
        int MessageType_Send_Log_Close = 32;
        /**
         * SDK 发送，TCP log report
         */
        int MessageType_TCPBuffer_Log_Report = 17;
        /**
         * device发送，AI识别的人脸
         */
        int MessageType_Face = 24;
        /**
         * device发送，report从设备请求缩略图事件列表
         */
        int MessageType_SDCard_Event_Thumbnail = 34;
        /**
         * 通道切换
         */
        int MessageType_Channel_Switch = 25;
        /**
         * 音频通话链接状态：链接中
         */
        int AudioTalkStatus_Connecting = 0;
        /**
         * 音频通话链接状态：空闲，可链接
         */
        int AudioTalkStatus_Idle = 1;
        /**
         * 音频通话链接状态：繁忙
         */
        int AudioTalkStatus_Busy = 2;

        /**
         * 其他消息
         *
         * @param data
         */
        void onCommon(String data);

        /**
         * 消息返回
         *
         * @param code
         * @param mediaType
         * @param uuid
         * @param result
         */
        void onMessage(int code, int mediaType, String uuid, byte[] result);

        void onAudioTalkStatusChanged(String account, int status);
    }

    /**
     * A separate callback type for raw audio buffers with size, sample rate and channel count;
     * this class never stores it in fullRelayCBList.
     */
    public interface AudioDataCallback {
        void HandleAudioBufferCB(byte[] buffer, int audiosize, int rate, int ch);
    }
}
