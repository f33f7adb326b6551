/*
 * Builds analytics events and trace logs and hands them off. newEventMsg creates a message object
 * of the class matching the action type, stamped with the session id, the current time, a device
 * id when CLStatistic has a context, and the current account. onEvent serializes an event to JSON,
 * flattens nested objects into key/value properties on a protobuf DeviceAction, and submits it
 * through CLStatistic as a PROTOBUF log. onTraceLog and onCustomTraceLog wrap a JSON string in an
 * actionType/actionData envelope and pass it with a trace id to ProtoLogManager.
 */
package com.v2.nhe.elk;

import android.content.Context;
import android.text.TextUtils;

import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.common.utils.ClSDKUtils;
import com.v2.nhe.common.utils.GsonUtils;
import com.v2.nhe.model.CLGPNetworkMessage;
import com.v2.nhe.model.VIoTAPIReqMsg;
import com.v2.nhe.model.VIoTBaseMessage;
import com.v2.nhe.model.VIoTPlayerMsg;
import com.v2.nhe.model.VIoTSessionCmdMsg;
import com.v2.nhe.model.VIoTStreamSdkMsg;
import com.v2.nhe.model.VIoTTCPBufferMsg;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VIoTGPManager {
    private static final String LOG_TAG = "VIoTGPManager";


    /**
     * Milliseconds at singleton creation, as text; every event built by this instance carries the
     * same value.
     */
    private String sessionId = String.valueOf(System.currentTimeMillis());

    /**
     * Mapped to the protobuf DeviceAction enum in onEvent and to numeric codes in onTraceLog.
     */
    public enum ACTIONTYPE {
        APP_PLAYER,
        APP_BUFFER,
        APP_HTTP,
        APP_CMD,
        APP_NETWORK,
        APP_IM,
        APP_STREAM,
    }

    private VIoTGPManager() {
    }

    public static VIoTGPManager getInstance() {
        return VIoTGPManager.InstanceHolder.INSTANCE;
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and class
     * loading makes that creation thread-safe.
     */
    private static class InstanceHolder {
        private static VIoTGPManager INSTANCE = new VIoTGPManager();
    }

    /**
     * The end time starts equal to the creation timestamp, so a zero-length event is the default
     * until a caller changes it.
     */
    public VIoTBaseMessage newEventMsg(ACTIONTYPE type) {
        VIoTBaseMessage event = null;
        switch (type) {
            case APP_PLAYER:
                event = new VIoTPlayerMsg();
                break;
            case APP_BUFFER:
                event = new VIoTTCPBufferMsg();
                break;
            case APP_HTTP:
                event = new VIoTAPIReqMsg();
                break;
            case APP_CMD:
                event = new VIoTSessionCmdMsg();
                break;
            case APP_NETWORK:
                event = new CLGPNetworkMessage();
                break;
            case APP_STREAM:
                event = new VIoTStreamSdkMsg();
                break;
        }
        event.setpId(sessionId);
        event.setClackTm(System.currentTimeMillis());
        Context context = CLStatistic.mContext;
        if (null != context) {
            event.setPhoId(ClSDKUtils.getTid(context));
        }
        event.setNumber(VIoTUserInfoCenter.getInstance().getAccount());
        event.setEndTm(event.getClackTm());
        return event;
    }



    /**
     * Returns silently on a null type or event. A type with no branch below keeps the APP_HTTP
     * default, as APP_IM does.
     */
    public <T> void onEvent(ACTIONTYPE type, T event, String reqId) {
        if (type == null) {
            return;
        }
        if (event == null) {
            return;
        }
        // 初始化事件类型
        RelayServerMessage.DeviceAction.ACTIONTYPE actionType = RelayServerMessage.DeviceAction.ACTIONTYPE.APP_HTTP;
        if (type == ACTIONTYPE.APP_PLAYER) {
            actionType = RelayServerMessage.DeviceAction.ACTIONTYPE.APP_PLAYER;
        } else if (type == ACTIONTYPE.APP_BUFFER) {
            actionType = RelayServerMessage.DeviceAction.ACTIONTYPE.APP_BUFFER;
        } else if (type == ACTIONTYPE.APP_HTTP) {
            actionType = RelayServerMessage.DeviceAction.ACTIONTYPE.APP_HTTP;
        } else if (type == ACTIONTYPE.APP_CMD) {
            actionType = RelayServerMessage.DeviceAction.ACTIONTYPE.APP_CMD;
        } else if (type == ACTIONTYPE.APP_NETWORK) {
            actionType = RelayServerMessage.DeviceAction.ACTIONTYPE.APP_NETWORK;
        }else if (type == ACTIONTYPE.APP_STREAM) {
            actionType = RelayServerMessage.DeviceAction.ACTIONTYPE.APP_STREAM;
        }
        // 将 json 打散
        String orginJson = GsonUtils.toJson(event);

        RelayServerMessage.DeviceAction.Builder builder = RelayServerMessage.DeviceAction.newBuilder();
        builder.setActiontype(actionType);
        List<JSONObject> jsonObjectList = new ArrayList<>();
        try {
            jsonObjectList.add(new JSONObject(orginJson));
            // Breadth-first flattening, one nesting level per pass:
            // {"a":1,"b":{"c":2,"d":{"e":3}}} yields a=1 on the first pass, c=2 on the second and
            // e=3 on the third. The keys of nested objects (b, d) are not added, and the same key
            // at different depths gives repeated property entries.
            while (jsonObjectList.size() > 0) {
                //取出一层数据
                List<JSONObject> jsonObjectListTmp = new ArrayList<>();
                for (JSONObject object : jsonObjectList) {
                    Iterator<String> iterator = object.keys();
                    if (iterator != null) {
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            Object value = object.opt(key);
                            // Arrays are not JSONObject, so they are stored as their JSON text
                            // rather than flattened.
                            if (value instanceof JSONObject) {
                                //将object放入下次遍历目标
                                jsonObjectListTmp.add((JSONObject) value);
                            } else {
                                //将map放入最终结果中
                                if (value != null) {
                                    builder.addProperties(RelayServerMessage.MapFieldEntry.newBuilder().setKey(key).setValue(value.toString()).build());
                                }
                            }
                        }
                    }
                }
                //输出清空
                jsonObjectList.clear();
                //整理后的数据加入待遍历map
                jsonObjectList.addAll(jsonObjectListTmp);
            }
        } catch (Exception e) {
            // Properties added before the failure stay in the builder, and the event is still
            // submitted below.
            CLLog.d(LOG_TAG,e.getMessage());
            e.printStackTrace();
        }

        CLLog.d(LOG_TAG, String.format("on event, action type = [%s], action original data = %s", type, orginJson));
        CLStatisticLog clStatisticLog = CLStatistic.getEventLog(CLStatisticType.PROTOBUF);
        clStatisticLog.setReqId(reqId);
        clStatisticLog.setContents(builder.build());
        CLStatistic.onEvent(clStatisticLog);

    }

    /**
     * Codes: player 100, http 102, im 103, stream 105. Other types leave the envelope without
     * action or actionType. Text that is not valid JSON raises JSONException, and nothing is sent.
     */
    public void onTraceLog(ACTIONTYPE actionType,String traceId,String json){
        JSONObject content;
        try {
            JSONObject log = new JSONObject();
            JSONObject data = new JSONObject();
            switch (actionType) {
                case APP_PLAYER:
                    data.put("action", "player");
                    log.put("actionType", 100);
                    break;
                case APP_HTTP:
                    data.put("action", "http");
                    log.put("actionType", 102);
                    break;
                case APP_IM:
                    data.put("action", "im");
                    log.put("actionType", 103);
                    break;
                case APP_STREAM:
                    data.put("action", "stream");
                    log.put("actionType", 105);
                    break;
            }
            content = new JSONObject(json);
            data.put("actionContent", content);
            log.put("actionData", data);
            ProtoLogManager.getInstance().onTraceLog(traceId, log);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * An empty or null action is ignored. Every custom log uses code 104 with the caller's action
     * name, and invalid JSON in c means nothing is sent.
     */
    public void onCustomTraceLog(String action,String traceId,String c){
        JSONObject content;
        if(TextUtils.isEmpty(action)){
            return;
        }
        try {
            JSONObject log = new JSONObject();
            JSONObject data = new JSONObject();
            data.put("action", action);
            content = new JSONObject(c);
            data.put("actionContent", content);
            log.put("actionType", 104);
            log.put("actionData", data);
            ProtoLogManager.getInstance().onTraceLog(traceId, log);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
