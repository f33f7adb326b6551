/*
 * Posts the app id and key, wrapped in a data object, to the soul server's connector path and
 * returns the parsed reply; create() hands a new client to the proxy factory and returns what it
 * builds as IImApi.
 */
package imapi;

import androidx.annotation.NonNull;

import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.v4.http.api.ApiRequestWrapper;
import com.bradevio.v4.http.api.model.NHEGetImConnectorResult;
import com.bradevio.v4.http.api.protocol.imapi.IImApi;
import com.v2.nhe.common.proxy.VIoTProxyFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the soul server for the IM connectors an app may use.
 */
public class ImApiClient extends ApiRequestWrapper implements IImApi {

    public static IImApi create(@NonNull IDns dns) {
        return (IImApi) new VIoTProxyFactory().newInstance(new ImApiClient(dns));
    }

    public ImApiClient(@NonNull IDns dns) {
        // The soul server address is read from this DNS on every call, so it decides the host.
        this.mDns = dns;
    }

    @Override
    public NHEGetImConnectorResult getImConnectorResult(String pAppId, String pAppKey) {
        // For appId "a" and appKey "k" the body becomes {"data":{"appId":"a","appKey":"k"}}.
        JSONObject object = new JSONObject();
        JSONObject dataObject = new JSONObject();
        try {
            dataObject.put("appId", pAppId);
            dataObject.put("appKey", pAppKey);
            object.put("data", dataObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply is parsed into NHEGetImConnectorResult.
        return request(mDns.getSoulServer(), "/im/connector/get", object.toString(), 1,
                NHEGetImConnectorResult.class);
    }
}
