/*
 * Requests a device's latest abilities: a JSON body holding a data object with deviceId and
 * optional abilityType is sent asynchronously through the inherited requestAsync to the
 * DNS-provided soul server. create wraps a new instance through VIoTProxyFactory.
 */
package app.security;

import androidx.annotation.NonNull;

import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.v4.http.api.ApiRequestWrapper;
import com.bradevio.v4.http.api.model.NHEDeviceAbility;
import com.bradevio.v4.http.api.protocol.security.ISecurity;
import com.v2.nhe.common.proxy.VIoTProxyFactory;

import java.util.List;

import http.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class AbilitySecurityImpl extends ApiRequestWrapper implements ISecurity {

    public AbilitySecurityImpl(@NonNull IDns dns) {
        super();
        this.mDns = dns;
    }

    public static ISecurity create(@NonNull IDns dns){
        return (ISecurity) new VIoTProxyFactory().newInstance(new AbilitySecurityImpl(dns));
    }

    @Override
    public void getLatestDeviceAbility(String deviceId, String msgId, List<Integer> abilityType, ResultCallback<NHEDeviceAbility> callback) {
        JSONObject dataContent = new JSONObject();
        JSONObject body = new JSONObject();
        try {
            dataContent.put("deviceId", deviceId);
            if (abilityType != null) {
                // The list is stored as its toString text, such as "[1, 2]", not as a JSON array;
                // a null list omits the key.
                dataContent.put("abilityType", abilityType.toString());
            }
            body.put("data", dataContent);
        } catch (JSONException e) {
            // A JSON error is only printed, and the request is still sent with whatever fields
            // were put.
            e.printStackTrace();
        }
        requestAsync(mDns.getSoulServer(), "/ability/lastest/get", body.toString(), msgId, 1, true, callback);
    }
}
