/*
 * An OkHttp interceptor that reports each HTTP exchange to VIoTGPManager. Before proceeding, it
 * fills a VIoTAPIReqMsg with the URL and request body and writes a request trace keyed by an id
 * from the U-mdc-ctx header. After the response arrives, it peeks the body, condenses some
 * endpoints to counts and records the status and end time. It sends the event depending on log
 * level and failure codes, then writes a response trace. The Response returned is the one from
 * chain.proceed.
 */
package http;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.common.utils.GsonUtils;
import com.v2.nhe.dns.CLDNS;
import com.v2.nhe.elk.VIoTGPManager;
import com.v2.nhe.model.VIoTAPIReqMsg;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FullLinkInterceptor implements Interceptor {
    /**
     * Writes the body into a fresh buffer and decodes it as UTF-8; a null body gives an empty
     * string.
     */
    @NonNull
    private String readBody(RequestBody requestBody) throws IOException {
        String body = "";
        if (requestBody != null) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            body = buffer.readUtf8();
        }
        return body;
    }

    private void traceRequest(String traceId, String url, String body) {
        JSONObject dataJsonObj = new JSONObject();
        try {
            dataJsonObj.put("url", url);
            dataJsonObj.put("type", "req");
            dataJsonObj.put("body", body);
            VIoTGPManager.getInstance().onTraceLog(VIoTGPManager.ACTIONTYPE.APP_HTTP, traceId, dataJsonObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void traceResponse(String traceId, int code, int ecode, String msg, String rsp) {
        JSONObject dataJsonObj = new JSONObject();
        try {
            dataJsonObj.put("type", "rsp");
            dataJsonObj.put("code", code);
            dataJsonObj.put("rspParam", rsp);
            // When the full JSON string exceeds 500 characters, it is rebuilt without rspParam,
            // keeping the HTTP code, ecode and msg instead.
            if (dataJsonObj.toString().length() > 500) {
                dataJsonObj = new JSONObject();
                dataJsonObj.put("type", "rsp");
                dataJsonObj.put("code", code);
                dataJsonObj.put("rspCode", ecode);
                dataJsonObj.put("msg", msg);
            }
            VIoTGPManager.getInstance().onTraceLog(VIoTGPManager.ACTIONTYPE.APP_HTTP, traceId, dataJsonObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public Response intercept(Chain chain) throws IOException {
        // The cast requires the APP_HTTP action type to produce a VIoTAPIReqMsg.
        VIoTAPIReqMsg eventMsg = (VIoTAPIReqMsg) VIoTGPManager.getInstance().newEventMsg(VIoTGPManager.ACTIONTYPE.APP_HTTP);
        Request httpReq = chain.request();
        HttpUrl httpUrl = httpReq.url();
        String reqBody = readBody(httpReq.body());
        if (httpUrl != null) {
            eventMsg.setUrl(httpUrl.toString());
            // Bodies sent to the purchase server are not captured; only a debug line notes the
            // URL.
            if (!httpUrl.toString().contains(CLDNS.getLecamPurchaseServer())) {
                JsonObject jsonObject = GsonUtils.fromJson(reqBody, JsonObject.class);
                // When GsonUtils gives null, the body is read as form data, so a=1&b=2 becomes
                // {a:1, b:2}. Pairs that don't split into exactly two parts, such as a= or a=b=c,
                // are dropped, and values are not URL-decoded.
                if (jsonObject == null) {
                    jsonObject = new JsonObject();
                    String[] bodyArray = reqBody.split("&") ;
                    if (bodyArray != null) {
                        for (String pair: bodyArray) {
                            String[] keyValue = pair.split("=");
                            if (keyValue != null && keyValue.length == 2) {
                                jsonObject.addProperty(keyValue[0], keyValue[1]);
                            }
                        }
                        eventMsg.setBody(jsonObject);
                    }
                } else {
                    eventMsg.setBody(jsonObject);
                }
            } else {
                CLLog.d("FullLinkInterceptor", String.format("ignore esd input url = %s", httpUrl));
            }
        }

        // 读取traceId
        String traceId = "";
        // A header that doesn't parse as JSON leaves traceId empty; the id is read from key t.
        try {
            JSONObject obj = new JSONObject(httpReq.header("U-mdc-ctx"));
            traceId = obj.optString("t", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = "";
        if (eventMsg.getBody() != null) {
            body = eventMsg.getBody().toString();
        }
        // The request trace is written before proceeding, so it exists even if the call then
        // throws.
        traceRequest(traceId, eventMsg.getUrl(), body);

        Response httpRsp = chain.proceed(httpReq);
        try {
            // peekBody copies up to 512 KiB without consuming the real body, so the caller can
            // still read it. A longer JSON body is cut off, fails to parse and ends in the catch
            // below, skipping the event and response trace.
            ResponseBody responseBody = httpRsp.peekBody(524288L);
            if (responseBody != null) {
                String res = "";
                String url = httpUrl.toString();
                res = responseBody.string();

                JsonObject newBody = new JsonObject();
                JSONObject resObj = new JSONObject(res);

                // Device list, timeline section and timeline event responses are reduced to their
                // status fields and element counts; any other response is stored whole.
                if (url.contains("lecam/service/device/deviceListApp")) {
                    newBody.addProperty("failflag", resObj.optString("failflag"));
                    newBody.addProperty("failmsg", resObj.optString("failmsg"));
                    JSONArray jsonArray = resObj.optJSONArray("devicelist");
                    newBody.addProperty("deviceNum", jsonArray == null ? 0 : jsonArray.length());
                } else if (url.contains("/timeline/section/list")) {
                    newBody.addProperty("code", resObj.optString("code"));
                    newBody.addProperty("msg", resObj.optString("msg"));
                    JSONObject data = resObj.optJSONObject("data");
                    if (data != null) {
                        newBody.addProperty("region", data.optString("region"));
                        JSONArray sections = data.optJSONArray("sections");
                        if (sections == null) {
                            newBody.addProperty("sectionNum", 0);
                        } else {
                            newBody.addProperty("sectionNum", data.optJSONArray("sections").length());
                        }

                    }
                } else if (url.contains("/timeline/event/list")) {
                    newBody.addProperty("code", resObj.optString("code"));
                    newBody.addProperty("msg", resObj.optString("msg"));
                    JSONObject data = resObj.optJSONObject("data");
                    if (data != null) {
                        newBody.addProperty("region", data.optString("region"));
                        JSONArray eventList = data.optJSONArray("eventList");
                        if (eventList == null) {
                            newBody.addProperty("eventNum", 0);
                        } else {
                            newBody.addProperty("eventNum", data.optJSONArray("eventList").length());
                        }
                    }
                } else {
                    newBody = GsonUtils.fromJson(res, JsonObject.class);
                }

                // optInt gives 0 when the field is missing or not numeric.
                int failFlag = resObj.optInt("failflag", 0);
                int code = resObj.optInt("code", 0);

                eventMsg.setRes(newBody);
                eventMsg.setCode(httpRsp.code());
                eventMsg.setEndTm(System.currentTimeMillis());

                //日志级别较高时，也把正常的http上报
                if (VIoTUserInfoCenter.getInstance().getLogLevel() >= 3) {
                    VIoTGPManager.getInstance().onEvent(VIoTGPManager.ACTIONTYPE.APP_HTTP, eventMsg, "");
                } else {
                    if ((failFlag != 0 && failFlag != 200) || (code != 0 && code != 200)) {
                        VIoTGPManager.getInstance().onEvent(VIoTGPManager.ACTIONTYPE.APP_HTTP, eventMsg, "");
                    }
                }

                // failmsg takes precedence over msg. The app code passed on is failflag when
                // nonzero, otherwise code, while the second argument is the HTTP status.
                String msg = resObj.optString("failmsg", resObj.optString("msg", ""));
                traceResponse(traceId, eventMsg.getCode(), failFlag != 0 ? failFlag : code, msg, res);
            }
        } catch (Exception e) {
            // Any parsing or reporting failure is only logged, and the response is still returned.
            CLLog.d("FullLinkInterceptor", String.format("exception error = %s", e.getMessage()));
        }
        return httpRsp;
    }
}
