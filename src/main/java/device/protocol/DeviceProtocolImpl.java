/*
 * Builds camera commands and sends them through the sender that WrapperManager.getInstance()
 * returns. Each public method first takes a sequence number from nextSequence. It then puts its
 * parameters into a camera JSON message with buildCameraMessage and wraps that text in a relay
 * ClientCmd with buildRelayMessage. The relay bytes go into a DeviceTransReq whose head, trace and
 * authorization come from newDeviceTransReq. The request is rendered with ProtoFormatter for the
 * debug log and passed to sendRequest with the same sequence, the head's trace id and a target id
 * of "1:" plus the device id in hex. Replies come back as ResponseHolder casts, as plain
 * ApiResponse for the PTZ moves, or as the unwrapped DeviceTransRsp for deviceUpgrade.
 */
package device.protocol;

import android.text.TextUtils;

import com.bradevio.clsdk.model.BeanAct;
import com.zallenex.mdc.filter.imp.Oper;
import com.zallenex.mdc.filter.imp.TraceResult;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.elk.RelayServerMessage.ClientCmd;
import com.v2.nhe.elk.RelayServerMessage.RelayMessage;
import com.v2.nhe.proto.IMCommon.HeadReq;
import com.v2.nhe.proto.IMCommon.TraceReq;
import com.v2.nhe.proto.IMCore.DeviceTransReq;
import com.v2.nhe.proto.IMCore.DeviceTransRsp;

import util.ProtoFormatter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceProtocolImpl {

    /**
     * Sender used by every command for its sequence number and, except in deviceUpgrade, for
     * sending the request; set once in the constructor.
     */
    private QuicAccess quicAccess;

    public DeviceProtocolImpl() {
        // Taken once from WrapperManager.getInstance(); if that call later returns something else,
        // this object keeps the sender it got here.
        this.quicAccess = WrapperManager.getInstance();
    }

    /**
     * Builds the camera JSON envelope: session 1000001, sequence 0 and category "camera", around a
     * msgContent holding request, optional subRequest and requestParams. Only msgTimeStamp changes
     * between calls, and msgSequence stays 0 whatever seq the outer request carries. Example:
     * (0x1006, -1, {"eventId":["a"]}) gives msgContent
     * {"request":4102,"requestParams":{"eventId":["a"]}}. On JSONException the stack trace is
     * printed and the partly filled object is still returned.
     */
    private JSONObject buildCameraMessage(int requestMode, int subRequestMode, JSONObject requestParameter) {
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("msgTimeStamp", System.currentTimeMillis());
            requestObject.put("msgSession", 1000001);
            requestObject.put("msgSequence", 0);
            requestObject.put("msgCategory", "camera");
            JSONObject msgContentObj = new JSONObject();
            msgContentObj.put("request", requestMode);
            // -1 means no sub-request: the key is left out rather than sent as -1, so -1 cannot be
            // used as a real sub-request value.
            if (subRequestMode != -1) {
                msgContentObj.put("subRequest", subRequestMode);
            }
            // requestParams is nested as a JSON object, not as a string, so it appears inline in
            // the client message text.
            msgContentObj.put("requestParams", requestParameter);
            requestObject.put("msgContent", msgContentObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestObject;
    }


    /**
     * Starts a DeviceTransReq with everything except target and payload: a head with the current
     * time, the caller's seq and the trace from Oper's proxy, type 9999, and the authorization
     * fields. Callers add the target id and byte data and call build(); the trace id is then read
     * back from the built head for sendRequest.
     */
    private DeviceTransReq.Builder newDeviceTransReq(long seq, String shareId) {
        TraceResult trace = Oper.getInstance().getTraceInfoProxy();
        // The trace id and ignore flag are copied into the head, which is where every command
        // later reads the id back with getHead().getTrace().getT().
        TraceReq traceReq = TraceReq.newBuilder().setT(trace.getTraceId()).setI(trace.isIgnore()).build();
        HeadReq headReq = HeadReq.newBuilder().setTimestamp(System.currentTimeMillis()).setSeq(seq).setTrace(traceReq).build();

        DeviceTransReq.Builder builder = DeviceTransReq.newBuilder()
                .setHead(headReq).setType(9999);
        // TextUtils.isEmpty treats null and "" alike: both give authzType 0 and leave authzInfo
        // unset. Any other shareId gives authzType 1 with authzInfo as JSON text, so "s1" gives
        // {"shareId":"s1"}.
        if (TextUtils.isEmpty(shareId)) {
            builder.setAuthzType(0);
        } else {
            builder.setAuthzType(1);

            JSONObject authzJson = new JSONObject();
            try {
                authzJson.put("shareId", shareId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            builder.setAuthzInfo(authzJson.toString());
        }

        return builder;
    }

    /**
     * Wraps the camera JSON, as text, in a ClientCmd of type 33 addressed by the device's esn,
     * inside a RelayMessage marked CLIENTCMD. Its serialized bytes become the DeviceTransReq
     * payload, so esn travels inside the payload while the numeric device id forms the outer
     * target id.
     */
    private RelayMessage buildRelayMessage(String esn, JSONObject msg) {
        ClientCmd.Builder clientCmdBuilder = ClientCmd.newBuilder().setType(33)
                .setDeviceId(esn).setClientMsg(msg.toString());
        RelayMessage relayMessage = RelayMessage.newBuilder().setClientCmd(clientCmdBuilder)
                .setMessageType(RelayMessage.MessageType.CLIENTCMD).build();
        return relayMessage;
    }

    /**
     * Sends request 0x1006 with no sub-request and the ids as a JSON array under eventId; an empty
     * list sends "eventId":[]. eventIds must not be null, because the loop would then throw a
     * NullPointerException that the JSONException catch does not handle.
     */
    public ResponseHolder deleteSDCardEvent(int webcamDid, String esn, String shareId, List<String> eventIds) {
        long seq = quicAccess.nextSequence();
        JSONObject reqParam = new JSONObject();

        JSONArray eventArray = new JSONArray();
        try {
            for (String item : eventIds) {
                eventArray.put(item);
            }
            reqParam.put("eventId", eventArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject clientParam = buildCameraMessage(0x1006, -1, reqParam);
        RelayMessage relayMessage = buildRelayMessage(esn, clientParam);
        // The target id is "1:" plus webcamDid in lowercase hex, so 4660 gives "1:1234". A
        // negative id prints as its unsigned 32-bit form, so -1 gives "1:ffffffff". The same
        // string is built again for sendRequest and the two must match.
        DeviceTransReq request = newDeviceTransReq(seq, shareId)
                .setTargetId(String.format("1:%s", Integer.toHexString(webcamDid)))
                .setByteData(relayMessage.toByteString()).build();
        // The formatted text goes to the debug log and to sendRequest as body, alongside the
        // serialized bytes.
        String body = ProtoFormatter.format(request);
        CLLog.d("NHEQuicWrapper DeviceProtocolImpl", String.format("deleteSDCardEvent, data : [%s]", body));
        // Arguments are type 1, version 3003, the same seq as the head, the head's trace id, the
        // same target id, the serialized request, its text form and timeout 20000. The cast throws
        // ClassCastException if the sender returns some other ApiResponse type.
        return (ResponseHolder) quicAccess.sendRequest(1, 3003, seq, request.getHead().getTrace().getT(),
                String.format("1:%s", Integer.toHexString(webcamDid)), request.toByteArray(), body, 20000);
    }

    /**
     * Sends request 0x1001 with the service type, new version, download url and signature, and
     * returns only the DeviceTransRsp taken from the reply holder.
     */
    public DeviceTransRsp deviceUpgrade(int webcamDid, String esn, String shareId, int serviceScope, String serviceVersion, String url, String sign) {
        long seq = quicAccess.nextSequence();

        JSONObject reqParam = new JSONObject();
        try {
            reqParam.put("serviceType", serviceScope);
            reqParam.put("newServiceVersion", serviceVersion);
            reqParam.put("url", url);
            // The signature is written under both checkSum and checksum, so the device gets the
            // same value under either spelling.
            reqParam.put("checkSum", sign);
            reqParam.put("checksum", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject clientParam = buildCameraMessage(0x1001, -1, reqParam);
        RelayMessage relayMessage = buildRelayMessage(esn, clientParam);
        DeviceTransReq request = newDeviceTransReq(seq, shareId)
                .setByteData(relayMessage.toByteString())
                .setTargetId(String.format("1:%s", Integer.toHexString(webcamDid))).build();
        String body = ProtoFormatter.format(request);
        CLLog.d("NHEQuicWrapper DeviceProtocolImpl", String.format("deviceUpgrade, data : [%s]", body));
        // Sends through WrapperManager.getInstance() directly rather than through the quicAccess
        // field, even though seq came from quicAccess; the constructor filled that field from the
        // same call.
        ResponseHolder response = (ResponseHolder) WrapperManager.getInstance().sendRequest(1, 3003, seq, request.getHead().getTrace().getT(),
                String.format("1:%s", Integer.toHexString(webcamDid)), request.toByteArray(), body, 20000);
        return response.getDeviceTransRsp();
    }

    /**
     * Sends request 0x700, sub-request 0x21C, with empty parameters.
     */
    public ResponseHolder getCameraCurAudioInfo(int webcamDid, String esn, String shareId) {
        long seq = quicAccess.nextSequence();
        JSONObject clientParam = buildCameraMessage(0x700, 0x21C, new JSONObject());
        RelayMessage relayMessage = buildRelayMessage(esn, clientParam);
        DeviceTransReq deviceTransReq = null;
        try {
            // The chained setAuthzType and setAuthzInfo overwrite what newDeviceTransReq set. The
            // type follows the same empty test, but authzInfo is set even for an empty shareId, so
            // "" sends {"shareId":""}. JSONObject.put declares JSONException, which is why the
            // build sits in a try.
            deviceTransReq = newDeviceTransReq(seq, shareId)
                    .setTargetId(String.format("1:%s", Integer.toHexString(webcamDid)))
                    .setByteData(relayMessage.toByteString())
                    .setAuthzType(TextUtils.isEmpty(shareId) ? 0 : 1)
                    .setAuthzInfo((new JSONObject().put("shareId", shareId)).toString()).build();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String body = ProtoFormatter.format(deviceTransReq);
        CLLog.d("NHEQuicWrapper DeviceProtocolImpl", String.format("getCameraCurAudioInfo, data : [%s]", body));
        return (ResponseHolder) quicAccess.sendRequest(1, 3003, seq, deviceTransReq.getHead().getTrace().getT(),
                String.format("1:%s", Integer.toHexString(webcamDid)), deviceTransReq.toByteArray(), body, 20000);
    }

    /**
     * Sends request 1792 (0x700, the value getWifiList writes in hex), sub-request 106, with empty
     * parameters and the same authorization override as getCameraCurAudioInfo.
     */
    public ResponseHolder getDoorbellPowerStatus(int webcamDid, String esn, String shareId) {
        long seq = quicAccess.nextSequence();
        JSONObject clientParam = buildCameraMessage(1792, 106, new JSONObject());
        RelayMessage relayMessage = buildRelayMessage(esn, clientParam);
        DeviceTransReq deviceTransReq = null;
        try {
            deviceTransReq = newDeviceTransReq(seq, shareId)
                    .setTargetId(String.format("1:%s", Integer.toHexString(webcamDid)))
                    .setByteData(relayMessage.toByteString())
                    .setAuthzType(TextUtils.isEmpty(shareId) ? 0 : 1)
                    .setAuthzInfo((new JSONObject().put("shareId", shareId)).toString()).build();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String body = ProtoFormatter.format(deviceTransReq);
        CLLog.d("NHEQuicWrapper DeviceProtocolImpl", String.format("getDoorbellPowerStatus, data : [%s]", body));
        return (ResponseHolder) quicAccess.sendRequest(1, 3003, seq, deviceTransReq.getHead().getTrace().getT(),
                String.format("1:%s", Integer.toHexString(webcamDid)), deviceTransReq.toByteArray(), body, 20000);
    }

    /**
     * Sends request 1792, sub-request 81, with value 0.
     */
    public ResponseHolder getPtzPosition(int webcamDid, String esn, String shareId) {
        long seq = quicAccess.nextSequence();
        JSONObject reqParam = new JSONObject();
        try {
            reqParam.put("value", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Here relayMessage holds the camera JSON and clientParam holds the relay wrapper, the
        // reverse of how the other methods name them.
        JSONObject relayMessage = buildCameraMessage(1792, 81, reqParam);
        RelayMessage clientParam = buildRelayMessage(esn, relayMessage);
        DeviceTransReq deviceTransReq = newDeviceTransReq(seq, shareId).setTargetId(String.format("1:%s", Integer.toHexString(webcamDid)))
                .setByteData(clientParam.toByteString()).build();
        String body = ProtoFormatter.format(deviceTransReq);
        CLLog.d("NHEQuicWrapper DeviceProtocolImpl", String.format("getPtzPosition, data : [%s]", body));
        return (ResponseHolder) quicAccess.sendRequest(1, 3003, seq, deviceTransReq.getHead().getTrace().getT(),
                String.format("1:%s", Integer.toHexString(webcamDid)), deviceTransReq.toByteArray(), body, 20000);
    }

    /**
     * Sends request 0x700, sub-request 0x10, with empty parameters; authorization is only what
     * newDeviceTransReq sets.
     */
    public ResponseHolder getWifiList(int webcamDid, String esn, String shareId) {
        long seq = quicAccess.nextSequence();
        JSONObject clientParam = buildCameraMessage(0x700, 0x10, new JSONObject());
        RelayMessage relayMessage = buildRelayMessage(esn, clientParam);
        DeviceTransReq deviceTransReq = newDeviceTransReq(seq, shareId)
                .setTargetId(String.format("1:%s", Integer.toHexString(webcamDid)))
                .setByteData(relayMessage.toByteString()).build();
        String body = ProtoFormatter.format(deviceTransReq);
        CLLog.d("NHEQuicWrapper DeviceProtocolImpl", String.format("getWifiList, data : [%s]", body));
        return (ResponseHolder) quicAccess.sendRequest(1, 3003, seq, deviceTransReq.getHead().getTrace().getT(),
                String.format("1:%s", Integer.toHexString(webcamDid)), deviceTransReq.toByteArray(), body, 20000);

    }

    /**
     * Sends request 1792, sub-request 109, with empty parameters and the same authorization
     * override as getCameraCurAudioInfo.
     */
    public ResponseHolder getWifiStrength(int webcamDid, String esn, String shareId) {
        long seq = quicAccess.nextSequence();
        JSONObject clientParam = buildCameraMessage(1792, 109, new JSONObject());
        RelayMessage relayMessage = buildRelayMessage(esn, clientParam);
        DeviceTransReq deviceTransReq = null;
        try {
            deviceTransReq = newDeviceTransReq(seq, shareId)
                    .setTargetId(String.format("1:%s", Integer.toHexString(webcamDid)))
                    .setByteData(relayMessage.toByteString())
                    .setAuthzType(TextUtils.isEmpty(shareId) ? 0 : 1)
                    .setAuthzInfo((new JSONObject().put("shareId", shareId)).toString()).build();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String body = ProtoFormatter.format(deviceTransReq);
        CLLog.d("NHEQuicWrapper DeviceProtocolImpl", String.format("getWifiStrength, data : [%s]", body));
        return (ResponseHolder) quicAccess.sendRequest(1, 3003, seq, deviceTransReq.getHead().getTrace().getT(),
                String.format("1:%s", Integer.toHexString(webcamDid)), deviceTransReq.toByteArray(), body, 20000);
    }

    /**
     * Sends request 0x701, sub-request 0x99, with value, angle and stand.
     */
    @Deprecated
    public ResponseHolder panorama(int webcamDid, int value, int angle, int stand, String esn, String shareId) {
        long seq = quicAccess.nextSequence();
        JSONObject reqParam = new JSONObject();
        try {
            // putOpt skips only null values, and boxed ints are never null, so all three keys are
            // always sent.
            reqParam.putOpt("value", value);
            reqParam.putOpt("angle", angle);
            reqParam.putOpt("stand", stand);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject clientParam = buildCameraMessage(0x701, 0x99, reqParam);
        RelayMessage relayMessage = buildRelayMessage(esn, clientParam);
        DeviceTransReq request = newDeviceTransReq(seq, shareId)
                .setTargetId(String.format("1:%s", Integer.toHexString(webcamDid)))
                .setByteData(relayMessage.toByteString()).build();
        String body = ProtoFormatter.format(request);
        CLLog.d("NHEQuicWrapper DeviceProtocolImpl", String.format("panorama, data : [%s]", body));
        return (ResponseHolder) quicAccess.sendRequest(1, 3003, seq, request.getHead().getTrace().getT(),
                String.format("1:%s", Integer.toHexString(webcamDid)), request.toByteArray(), body, 20000);
    }

    /**
     * Sends request 0x701, sub-request 0x52, with the direction as value, and returns the sender's
     * ApiResponse without a cast. id serves as the device id for the target, as webcamDid does
     * elsewhere.
     */
    public ApiResponse ptzContinuous(int id, String esn, String shareId, int direction) {
        long seq = quicAccess.nextSequence();
        JSONObject reqParam = new JSONObject();
        try {
            reqParam.put("value", direction);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject clientParam = buildCameraMessage(0x701, 0x52, reqParam);
        RelayMessage relayMessage = buildRelayMessage(esn, clientParam);
        DeviceTransReq deviceTransReq = newDeviceTransReq(seq, shareId)
                .setTargetId(String.format("1:%s", Integer.toHexString(id)))
                .setByteData(relayMessage.toByteString()).build();

        String body = ProtoFormatter.format(deviceTransReq);
        CLLog.d("NHEQuicWrapper DeviceProtocolImpl", String.format("ptzContinuous, data : [%s]", body));
        return quicAccess.sendRequest(1, 3003, seq, deviceTransReq.getHead().getTrace().getT(),
                String.format("1:%s", Integer.toHexString(id)), deviceTransReq.toByteArray(), body, 20000);
    }

    /**
     * Built exactly like ptzContinuous except for sub-request 0x05; that value is the only
     * difference between the two on the wire.
     */
    public ApiResponse ptzOnce(int id, String esn, String shareId, int direction) {
        long seq = quicAccess.nextSequence();
        JSONObject reqParam = new JSONObject();
        try {
            reqParam.put("value", direction);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject clientParam = buildCameraMessage(0x701, 0x05, reqParam);
        RelayMessage relayMessage = buildRelayMessage(esn, clientParam);
        DeviceTransReq deviceTransReq = newDeviceTransReq(seq, shareId)
                .setTargetId(String.format("1:%s", Integer.toHexString(id)))
                .setByteData(relayMessage.toByteString()).build();

        String body = ProtoFormatter.format(deviceTransReq);
        CLLog.d("NHEQuicWrapper DeviceProtocolImpl", String.format("ptzOnce, data : [%s]", body));
        return quicAccess.sendRequest(1, 3003, seq, deviceTransReq.getHead().getTrace().getT(),
                String.format("1:%s", Integer.toHexString(id)), deviceTransReq.toByteArray(), body, 20000);
    }

    /**
     * Sends request 0x701, sub-request 0x51, with pan and tilt passed through as given, with no
     * range check here.
     */
    public ApiResponse ptzPreset(int webcamDid, String esn, String shareId, int pan, int tilt) {
        long seq = quicAccess.nextSequence();
        JSONObject reqParam = new JSONObject();
        try {
            reqParam.put("pan", pan);
            reqParam.put("tilt", tilt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject clientParam = buildCameraMessage(0x701, 0x51, reqParam);
        RelayMessage relayMessage = buildRelayMessage(esn, clientParam);
        DeviceTransReq deviceTransReq = newDeviceTransReq(seq, shareId)
                .setTargetId(String.format("1:%s", Integer.toHexString(webcamDid)))
                .setByteData(relayMessage.toByteString()).build();

        String body = ProtoFormatter.format(deviceTransReq);
        CLLog.d("NHEQuicWrapper DeviceProtocolImpl", String.format("ptzPreset, data : [%s]", body));
        return quicAccess.sendRequest(1, 3003, seq, deviceTransReq.getHead().getTrace().getT(),
                String.format("1:%s", Integer.toHexString(webcamDid)), deviceTransReq.toByteArray(), body, 20000);
    }

    /**
     * Sends request 0x1009 with no sub-request key and empty parameters. The log line spells the
     * method querySDCardEventSummary.
     */
    public ResponseHolder querySdCardEventSummary(int webcamDid, String esn, String shareId) {
        long seq = quicAccess.nextSequence();
        JSONObject clientParam = buildCameraMessage(0x1009, -1, new JSONObject());
        RelayMessage relayMessage = buildRelayMessage(esn, clientParam);
        DeviceTransReq deviceTransReq = newDeviceTransReq(seq, shareId)
                .setTargetId(String.format("1:%s", Integer.toHexString(webcamDid)))
                .setByteData(relayMessage.toByteString()).build();

        String body = ProtoFormatter.format(deviceTransReq);
        CLLog.d("NHEQuicWrapper DeviceProtocolImpl", String.format("querySDCardEventSummary, data : [%s]", body));
        return (ResponseHolder) quicAccess.sendRequest(1, 3003, seq, deviceTransReq.getHead().getTrace().getT(),
                String.format("1:%s", Integer.toHexString(webcamDid)), deviceTransReq.toByteArray(), body, 20000);
    }

    /**
     * Sends request 1793 (0x701), sub-request 87, with empty parameters.
     */
    public ResponseHolder sdCardFormat(int id, String esn, String shareId) {
        long seq = quicAccess.nextSequence();
        JSONObject clientParam = buildCameraMessage(1793, 87, new JSONObject());
        RelayMessage relayMessage = buildRelayMessage(esn, clientParam);
        DeviceTransReq deviceTransReq = newDeviceTransReq(seq, shareId)
                .setTargetId(String.format("1:%s", Integer.toHexString(id)))
                .setByteData(relayMessage.toByteString()).build();

        String body = ProtoFormatter.format(deviceTransReq);
        CLLog.d("NHEQuicWrapper DeviceProtocolImpl", String.format("sdCardFormat, data : [%s]", body));
        // Timeout 120000 is six times the 20000 that every other command in this class passes.
        return (ResponseHolder) quicAccess.sendRequest(1, 3003, seq, deviceTransReq.getHead().getTrace().getT(), String.format("1:%s", Integer.toHexString(id)), deviceTransReq.toByteArray(), body, 120000);
    }

    /**
     * Sends request 1792 (0x700), sub-request 85, with empty parameters.
     */
    public ResponseHolder sdCardInfo(int id, String esn, String shareId) {
        long seq = quicAccess.nextSequence();
        JSONObject clientParam = buildCameraMessage(1792, 85, new JSONObject());
        RelayMessage relayMessage = buildRelayMessage(esn, clientParam);
        DeviceTransReq deviceTransReq = newDeviceTransReq(seq, shareId)
                .setTargetId(String.format("1:%s", Integer.toHexString(id)))
                .setByteData(relayMessage.toByteString()).build();

        String body = ProtoFormatter.format(deviceTransReq);
        CLLog.d("NHEQuicWrapper DeviceProtocolImpl", String.format("sdCardInfo, data : [%s]", body));
        return (ResponseHolder) quicAccess.sendRequest(1, 3003, seq, deviceTransReq.getHead().getTrace().getT(),
                String.format("1:%s", Integer.toHexString(id)), deviceTransReq.toByteArray(), body, 20000);
    }

    /**
     * Sends request 0x701, sub-request 100 (decimal), with the given value and the same
     * authorization override as getCameraCurAudioInfo.
     */
    public ResponseHolder setDeviceAcoustoOptic(int webcamDid, String esn, String shareId, int value) {
        long seq = quicAccess.nextSequence();
        JSONObject reqParam = new JSONObject();
        try {
            reqParam.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject clientParam = buildCameraMessage(0x701, 100, reqParam);
        RelayMessage relayMessage = buildRelayMessage(esn, clientParam);
        DeviceTransReq deviceTransReq = null;
        try {
            deviceTransReq = newDeviceTransReq(seq, shareId)
                    .setTargetId(String.format("1:%s", Integer.toHexString(webcamDid)))
                    .setByteData(relayMessage.toByteString())
                    .setAuthzType(TextUtils.isEmpty(shareId) ? 0 : 1)
                    .setAuthzInfo((new JSONObject().put("shareId", shareId)).toString()).build();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String body = ProtoFormatter.format(deviceTransReq);
        CLLog.d("NHEQuicWrapper DeviceProtocolImpl", String.format("setDeviceAcoustoOptic, data : [%s]", body));
        return (ResponseHolder) quicAccess.sendRequest(1, 3003, seq, deviceTransReq.getHead().getTrace().getT(),
                String.format("1:%s", Integer.toHexString(webcamDid)), deviceTransReq.toByteArray(), body, 20000);
    }

    /**
     * Sends request 0x701, sub-request 160, with the given value and the same authorization
     * override.
     */
    public ResponseHolder setDeviceCall(int webcamDid, String esn, String shareId, int value) {
        long seq = quicAccess.nextSequence();
        JSONObject reqParam = new JSONObject();
        try {
            reqParam.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject clientParam = buildCameraMessage(0x701, 160, reqParam);
        RelayMessage relayMessage = buildRelayMessage(esn, clientParam);
        DeviceTransReq deviceTransReq = null;
        try {
            deviceTransReq = newDeviceTransReq(seq, shareId)
                    .setTargetId(String.format("1:%s", Integer.toHexString(webcamDid)))
                    .setByteData(relayMessage.toByteString())
                    .setAuthzType(TextUtils.isEmpty(shareId) ? 0 : 1)
                    .setAuthzInfo((new JSONObject().put("shareId", shareId)).toString()).build();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String body = ProtoFormatter.format(deviceTransReq);
        CLLog.d("NHEQuicWrapper DeviceProtocolImpl", String.format("setDeviceCall, data : [%s]", body));
        return (ResponseHolder) quicAccess.sendRequest(1, 3003, seq, deviceTransReq.getHead().getTrace().getT(),
                String.format("1:%s", Integer.toHexString(webcamDid)), deviceTransReq.toByteArray(), body, 20000);
    }

    /**
     * Sends request 1793, sub-request 223, with an act array built from actList; a null list sends
     * "act":[].
     */
    public ResponseHolder setDeviceFrighten(int webcamDid, String esn, String shareId, List<BeanAct> actList) {
        long seq = quicAccess.nextSequence();
        JSONObject requestParam = new JSONObject();
        try {
            JSONArray actJsonArray = new JSONArray();
            if (actList != null) {
                for (BeanAct bean : actList) {
                    JSONObject actJsonObject = new JSONObject();
                    // md is included only for entries whose tp is 2, while tm and tp go into every
                    // entry. An entry with tp 1 yields only tm and tp.
                    if (bean.getTp() == 2) {
                        actJsonObject.put("md", bean.getMd());
                    }
                    actJsonObject.put("tm", bean.getTm());
                    actJsonObject.put("tp", bean.getTp());
                    actJsonArray.put(actJsonObject);
                }
            }
            requestParam.put("act", actJsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject jsonObject = buildCameraMessage(1793, 223, requestParam);
        RelayMessage relayMessage = buildRelayMessage(esn, jsonObject);
        DeviceTransReq deviceTransReq = null;
        try {
            deviceTransReq = newDeviceTransReq(seq, shareId)
                    .setTargetId(String.format("1:%s", Integer.toHexString(webcamDid)))
                    .setByteData(relayMessage.toByteString())
                    .setAuthzType(TextUtils.isEmpty(shareId) ? 0 : 1)
                    .setAuthzInfo((new JSONObject().put("shareId", shareId)).toString()).build();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String body = ProtoFormatter.format(deviceTransReq);
        CLLog.d("NHEQuicWrapper DeviceProtocolImpl", String.format("setDeviceFrighten, data : [%s]", body));
        return (ResponseHolder) quicAccess.sendRequest(1, 3003, seq, deviceTransReq.getHead().getTrace().getT(),
                String.format("1:%s", Integer.toHexString(webcamDid)), deviceTransReq.toByteArray(), body, 20000);
    }

    /**
     * Sends request 1793, sub-request 228, with value fixed at 0, so callers cannot choose the
     * value.
     */
    public ResponseHolder stopAntiTamper(int webcamDid, String esn, String shareId) {
        long seq = quicAccess.nextSequence();
        JSONObject requestParam = new JSONObject();
        try {
            requestParam.put("value", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject jsonObject = buildCameraMessage(1793, 228, requestParam);
        RelayMessage relayMessage = buildRelayMessage(esn, jsonObject);
        DeviceTransReq request = null;
        try {
            request = newDeviceTransReq(seq, shareId)
                    .setTargetId(String.format("1:%s", Integer.toHexString(webcamDid)))
                    .setByteData(relayMessage.toByteString())
                    .setAuthzType(TextUtils.isEmpty(shareId) ? 0 : 1)
                    .setAuthzInfo((new JSONObject().put("shareId", shareId)).toString()).build();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String body = ProtoFormatter.format(request);
        CLLog.d("NHEQuicWrapper DeviceProtocolImpl", String.format("stopAntiTamper, data : [%s]", body));
        return (ResponseHolder) quicAccess.sendRequest(1, 3003, seq, request.getHead().getTrace().getT(),
                String.format("1:%s", Integer.toHexString(webcamDid)), request.toByteArray(), body, 20000);
    }

    /**
     * Sends request 1793, sub-request 541, with empty parameters and the same authorization
     * override.
     */
    public ResponseHolder stopCameraAudioPlay(int webcamDid, String esn, String shareId) {
        long seq = quicAccess.nextSequence();
        JSONObject clientParam = buildCameraMessage(1793, 541, new JSONObject());
        RelayMessage relayMessage = buildRelayMessage(esn, clientParam);
        DeviceTransReq deviceTransReq = null;
        try {
            deviceTransReq = newDeviceTransReq(seq, shareId)
                    .setTargetId(String.format("1:%s", Integer.toHexString(webcamDid)))
                    .setByteData(relayMessage.toByteString())
                    .setAuthzType(TextUtils.isEmpty(shareId) ? 0 : 1)
                    .setAuthzInfo((new JSONObject().put("shareId", shareId)).toString()).build();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String body = ProtoFormatter.format(deviceTransReq);
        CLLog.d("NHEQuicWrapper DeviceProtocolImpl", String.format("stopCameraAudioPlay, data : [%s]", body));
        return (ResponseHolder) quicAccess.sendRequest(1, 3003, seq, deviceTransReq.getHead().getTrace().getT(),
                String.format("1:%s", Integer.toHexString(webcamDid)), deviceTransReq.toByteArray(), body, 20000);
    }

    /**
     * Sends request 0x701, sub-request 17, with bssid taken from staId, ssid, encryption taken
     * from method, and key. eventCamera is the device id used for the target.
     */
    public ResponseHolder switchWifi(int eventCamera, String esn, String shareId, String ssid, String key, String method, String staId) {
        long seq = quicAccess.nextSequence();
        JSONObject reqParam = new JSONObject();
        try {
            // putOpt leaves out any of these that are null, so a null staId sends no bssid key.
            reqParam.putOpt("bssid", staId);
            reqParam.putOpt("ssid", ssid);
            reqParam.putOpt("encryption", method);
            reqParam.putOpt("key", key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject clientParam = buildCameraMessage(0x701, 17, reqParam);
        RelayMessage relayMessage = buildRelayMessage(esn, clientParam);
        DeviceTransReq request = newDeviceTransReq(seq, shareId)
                .setTargetId(String.format("1:%s", Integer.toHexString(eventCamera)))
                .setByteData(relayMessage.toByteString()).build();

        String body = ProtoFormatter.format(request);
        // the request carries the Wi-Fi key, so its content is not logged
        CLLog.d("NHEQuicWrapper DeviceProtocolImpl", "switchWifi");
        // 0xBBB is 3003, the same version the other commands pass in decimal.
        return (ResponseHolder) quicAccess.sendRequest(1, 0xBBB, seq, request.getHead().getTrace().getT(),
                String.format("1:%s", Integer.toHexString(eventCamera)), request.toByteArray(), body, 20000);
    }

}
