/*
 * Implements IRelay by building JSON bodies shaped {"data": {...}} and passing them to the
 * inherited request method. Each call supplies a base URL, a path, usually a token, the body, an
 * int code and the result class. All methods except getDeviceExtraInfo take the base URL from
 * mDns.getSoulServer() at call time. getDeviceExtraInfo uses the caller's serverUrl, adding a
 * scheme when one is missing. A JSONException is printed and swallowed, and the request is still
 * sent with whatever body was built up to that point.
 */
package relay;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.RegionDescResult;
import com.bradevio.v4.http.api.ApiRequestWrapper;
import com.bradevio.v4.http.api.model.LookupAddressResult;
import com.bradevio.v4.http.api.model.NHEDeviceInfo;
import com.bradevio.v4.http.api.model.NHEGetRelayIpListResult;
import com.bradevio.v4.http.api.protocol.relay.IRelay;
import com.v2.nhe.SuperSDK;
import com.v2.nhe.common.info.VIoTConfigCenter;
import com.v2.nhe.common.proxy.VIoTProxyFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class RelayClient extends ApiRequestWrapper implements IRelay {

    /**
     * The cast succeeds only if the factory returns an object implementing IRelay. Callers get
     * that wrapper, not the RelayClient itself.
     */
    public static IRelay create(@NonNull IDns iHostConfig) {
        VIoTProxyFactory factory = new VIoTProxyFactory();
        return (IRelay) factory.newInstance(new RelayClient(iHostConfig));
    }

    public RelayClient(@NonNull IDns iHostConfig) {
        // mDns is inherited. Keeping the IDns, rather than a fixed URL, lets each request read the
        // current server.
        this.mDns = iHostConfig;
    }

    @Override
    public NHEDeviceInfo getDeviceExtraInfo(String serverUrl, String token, String deviceId) {
        String url = "/lookup/app/online/status";
        JSONObject object = new JSONObject();
        JSONObject dataObject = new JSONObject();
        try {
            // "type": 1 is added only while SuperSDK.isEnableDirFlow() is true. Otherwise the body
            // carries only deviceId.
            if (SuperSDK.isEnableDirFlow()) {
                dataObject.put("type", 1);
            }
            dataObject.put("deviceId", deviceId);
            object.put("data", dataObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Unlike the other methods, this one targets the caller's server rather than mDns.
        String baseUrl = withScheme(serverUrl);
        return request(baseUrl, url, token, object.toString(), 1,
                NHEDeviceInfo.class);
    }

    @Override
    public RegionDescResult getRegionInfo() {
        // The data object stays empty, so the body is {"data":{}}.
        JSONObject object = new JSONObject();
        JSONObject finalBody = new JSONObject();
        try {
            finalBody.put("data", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Uses the request overload without a token, because region listing sends none.
        return request(mDns.getSoulServer(), "/region/all/list",
                finalBody.toString(), 1, RegionDescResult.class);
    }

    @Override
    public LookupAddressResult assignLogImAddress(String group, String token) {
        JSONObject object = new JSONObject();
        JSONObject dataObject = new JSONObject();
        try {
            dataObject.put("group", group);
            // productKey comes from the config singleton on each call, so it reflects the
            // configuration at call time.
            dataObject.put("productKey", VIoTConfigCenter.getInstance().getProductKey());
            dataObject.put("token", token);
            object.put("data", dataObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return request(mDns.getSoulServer(), "/client/im/log/get",
                token, object.toString(), 2, LookupAddressResult.class);
    }

    @Override
    public LookupAddressResult assignUnLoginLogImAddress(String group, String token) {
        // Sends only group in the body. The token is still passed to request as a separate
        // argument.
        JSONObject object = new JSONObject();
        JSONObject dataObject = new JSONObject();
        try {
            dataObject.put("group", group);
            object.put("data", dataObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return request(mDns.getSoulServer(), "/client/im/log/anon/get",
                token, object.toString(), 2, LookupAddressResult.class);
    }

    @Override
    public LookupAddressResult assignImAddress(String group, String token, String param, int paramType) {
        JSONObject object = new JSONObject();
        JSONObject dataObject = new JSONObject();
        try {
            dataObject.put("group", group);
            dataObject.put("productKey", VIoTConfigCenter.getInstance().getProductKey());
            dataObject.put("token", token);
            // Values other than 1, 2 or 3 add no field for param, and the request is still sent.
            switch (paramType) {
                case 1:
                    dataObject.put("region", param);
                    break;
                case 2:
                    // Integer.parseInt throws NumberFormatException for input like "abc". The
                    // JSONException catch does not handle it, so it reaches the caller and no
                    // request is made.
                    dataObject.put("edgeId", Integer.parseInt(param));
                    break;
                case 3:
                    dataObject.put("deviceSrc", param);
                    break;
            }

            object.put("data", dataObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return request(mDns.getSoulServer(), "/lookup/im/get",
                token, object.toString(), 1, LookupAddressResult.class);
    }

    @Override
    public NHEGetRelayIpListResult getRelayIpList(String token, String deviceId, String netMode, String sessionId) {
        JSONObject object = new JSONObject();
        JSONObject dataObject = new JSONObject();
        try {
            dataObject.put("deviceId", deviceId);
            // The type and shareId fields are left out when their value is null or empty. Note
            // that sessionId is sent under the key "shareId".
            if (!TextUtils.isEmpty(netMode)) {
                dataObject.put("type", netMode);
            }
            if (!TextUtils.isEmpty(sessionId)) {
                dataObject.put("shareId", sessionId);
            }
            object.put("data", dataObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return request(mDns.getSoulServer(), "/app/relay/ip/list",
                token, object.toString(), 1, NHEGetRelayIpListResult.class);
    }

    private String withScheme(String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("http")) {
            return url;
        }
        return "https://" + url;
    }
}
