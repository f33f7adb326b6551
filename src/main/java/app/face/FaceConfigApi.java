/*
 * Builds the JSON body for switching the face algorithm on a set of devices and sends it through
 * the inherited requestAsync helper. The server address comes from the IDns passed to the
 * constructor and kept in the inherited mDns field, so it is looked up at each call. The result
 * comes back only through the supplied callback.
 */
package app.face;

import androidx.annotation.NonNull;

import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.v4.http.api.ApiRequestWrapper;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.http.api.protocol.fd.IFd;

import http.ResultCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaceConfigApi extends ApiRequestWrapper implements IFd {

    public FaceConfigApi(@NonNull IDns dns)
    {
        mDns = dns;
    }

    @Override
    public void switchFaceAlgorithm(List<String> deviceIds, int algorithm, ResultCallback<NHEBaseModel> resultCallback) {
        final JSONObject body = new JSONObject();
        final JSONObject data = new JSONObject();
        try {
            final JSONArray deviceIdArr = new JSONArray();
            // A null list still sends a "deviceIds" key, holding an empty array; list entries are
            // copied in order, duplicates included.
            if(deviceIds != null)
            {
                for (String deviceId : deviceIds) {
                    deviceIdArr.put(deviceId);
                }
            }
            data.put("deviceIds", deviceIdArr);
            data.put("useAlgorithm", algorithm);
            body.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // request method 1
        requestAsync(mDns.getSoulServer(), "/face/config/algorithm/switch", body.toString(), 1, resultCallback);
    }
}
