/*
 * Waits for the reply to one sent IM message and collects it. execute registers a listener on the
 * MessageDispatcher singleton, blocks on lock for up to timeoutMs, then unregisters and returns
 * the ResponseHolder. handleMessage ignores any message whose sequence number differs from
 * sendSeq. It parses a matching payload by command id into the right field of response, reports a
 * text form through Callback2.onResult, then sets received and wakes the waiter. received is read
 * and written only under lock, so execute skips the wait when the reply came first.
 */
package device.protocol;

import android.text.TextUtils;

import bribedor.im.sdk.Message;

import com.google.protobuf.InvalidProtocolBufferException;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.proto.IMCore;
import com.v2.nhe.proto.ServerCommon;

import util.ProtoFormatter;

public class SendImMessageTask {
    /**
     * Required for any waiting: with a null callback, execute adds and removes its listener
     * without waiting.
     */
    private Callback2 callback;
    /**
     * Longest wait in milliseconds; zero or less means execute never waits.
     */
    private int timeoutMs;
    private long sendSeq;
    private String tag = "";
    private String key = "";
    private Object lock = new Object();
    private boolean received;
    /**
     * Filled by handleMessage and returned by execute. A field stays unset when no reply with that
     * command id arrived in time.
     */
    private ResponseHolder response = new ResponseHolder();

    public interface Callback2{
        void onStart();
        void onResult(String traceId, String callbackData);
        int getNetworkState();
    }

    public SendImMessageTask(String key, int timeoutMs, long sendSeq, Callback2 callback){
        this.callback = callback;
        this.timeoutMs = timeoutMs;
        this.sendSeq = sendSeq;
        this.key = key;
        // Key abc, for example, gives the log tag SendIMMessageTask_abc.
        this.tag = String.format("SendIMMessageTask_%s", key);
    }

    private void handleMessage(Message message){
        long revSeq = message.getSeq();
        int cmdId = message.getCmdId();
        byte[] data = message.getData();
        CLLog.d(tag, String.format("Before %s handleMessage revSeq = %s, sendSeq = %s, cmdId = %s", key, revSeq, sendSeq, cmdId));
        // Only a reply carrying the sent sequence number is handled; all others leave response and
        // received unchanged.
        if(revSeq != sendSeq){
            return;
        }
        String log = "null";
        try{
            // Each listed command id is parsed into its protobuf type and stored. An unlisted id
            // stores nothing and leaves log as the text null, yet still reports and wakes the
            // waiter below.
            if(3015 == cmdId){
                IMCore.StreamAccessHost streamAccessHost = IMCore.StreamAccessHost.parseFrom(data);
                log = ProtoFormatter.format(streamAccessHost);
                response.setStreamAccessHost(streamAccessHost);
            }else if(1006 == cmdId){
                ServerCommon.DeviceNotifyRsp deviceNotifyRsp = ServerCommon.DeviceNotifyRsp.parseFrom(data);
                log = ProtoFormatter.format(deviceNotifyRsp);
                response.setDeviceNotifyRsp(deviceNotifyRsp);
            }else if(3007 == cmdId){
                IMCore.SectionList sectionList = IMCore.SectionList.parseFrom(data);
                log = ProtoFormatter.format(sectionList);
                response.setSectionList(sectionList);
            }else if(3016 == cmdId){
                IMCore.CanaryConfig config = IMCore.CanaryConfig.parseFrom(data);
                log = ProtoFormatter.format(config);
                response.setCanaryConfig(config);
            }else if(3021 == cmdId){
                IMCore.GopMetaList gopMetaList = IMCore.GopMetaList.parseFrom(data);
                log = ProtoFormatter.format(gopMetaList);
                response.setGopMetaList(gopMetaList);
            }else if(3022 == cmdId){
                IMCore.DeviceEdgeList deviceEdgeList = IMCore.DeviceEdgeList.parseFrom(data);
                log = ProtoFormatter.format(deviceEdgeList);
                response.setDeviceEdgeList(deviceEdgeList);
            }else if(3004 == cmdId){
                IMCore.DeviceTransRsp deviceTransRsp = IMCore.DeviceTransRsp.parseFrom(data);
                log = ProtoFormatter.format(deviceTransRsp);
                response.setDeviceTransRsp(deviceTransRsp);
            }else if(3013 == cmdId){
                IMCore.FileDownloadInfo fileDownloadInfo = IMCore.FileDownloadInfo.parseFrom(data);
                log = ProtoFormatter.format(fileDownloadInfo);
                response.setFileDownloadInfo(fileDownloadInfo);
            }else if(3012 == cmdId){
                IMCore.FileUploadInfo fileUploadInfo = IMCore.FileUploadInfo.parseFrom(data);
                log = ProtoFormatter.format(fileUploadInfo);
                response.setFileUploadInfo(fileUploadInfo);
            }else if(3001 == cmdId){
                // For 3001 the server command's data string is both the log text and the stored
                // text. This branch and 3029 catch every exception themselves, printing it and
                // carrying on as the outer catch does.
                try{
                    IMCore.IMServerCmd imServerCmd = IMCore.IMServerCmd.parseFrom(data);
                    String dataStr =  imServerCmd.getData();
                    log = dataStr;
                    response.setText(log);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else if(3029 == cmdId){
                try{
                    IMCore.MultiFileDownloadInfo multiFileDownloadInfo = IMCore.MultiFileDownloadInfo.parseFrom(data);
                    log = ProtoFormatter.format(multiFileDownloadInfo);
                    response.setMultiFileDownloadInfo(multiFileDownloadInfo);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }catch (InvalidProtocolBufferException e){
            // A malformed payload leaves log as it was, usually null, and the callback and wake-up
            // still happen.
            e.printStackTrace();
        }

        CLLog.d(tag, String.format("%s handleMessage revSeq = %s, cmdId = %s, log = %s", key, revSeq, cmdId, log));
        if(callback != null){
            // The trace id from response is replaced by an empty string when it is null or empty.
            callback.onResult(!TextUtils.isEmpty(response.getTraceId()) ? response.getTraceId() : "", log);
        }
        // notifyAll only wakes a thread that is already waiting; received records that a reply
        // arrived.
        synchronized (lock){
            received = true;
            lock.notifyAll();
        }
    }

    /**
     * Kept in a final field so that execute removes the same instance it added.
     */
    final MessageDispatcher.MessageListener listener = new MessageDispatcher.MessageListener(){
        @Override
        public void onMessage(Message message) {
            handleMessage(message);
        }
    };

    public ApiResponse execute(){
        // Registered before onStart and the wait, so a reply arriving meanwhile is still handled.
        MessageDispatcher.getInstance().addListener(listener);
        if(callback != null){
            callback.onStart();
            CLLog.d(tag, String.format("before send msg, sendSeq = %s", sendSeq));
            // Waits only when the callback reports network state 0; any other state returns
            // response at once.
            if(callback.getNetworkState() == 0){
                try{
                    if(timeoutMs > 0){
                        synchronized (lock){
                            CLLog.d(tag, String.format("start to wait timeout=[%s], sendSeq = [%s]", timeoutMs, sendSeq));
                            // If received is already set, the wait is skipped. Otherwise the wait
                            // ends on notifyAll or after timeoutMs, and an interrupt is logged by
                            // the catch below.
                            if(!received){
                                lock.wait(timeoutMs);
                            }
                        }
                    }
                }catch (Exception e){
                    CLLog.info(tag, e, "IQuicResponse start() error");
                }
                finally {
                    CLLog.d(tag, "start finally response is " + response + ", sendSeq = " + sendSeq);
                }
            }
        }
        // The listener is removed on every path, and response is returned whether or not a reply
        // arrived.
        MessageDispatcher.getInstance().removeListener(listener);
        return response;
    }
}
