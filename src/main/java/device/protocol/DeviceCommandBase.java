/*
 * Shared helpers for device commands: buildBaseParams puts the device id and authorization into a
 * JSON parameter object, and getDefaultSequence returns 0 for whatever code it is given.
 */
package device.protocol;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceCommandBase {

    protected JSONObject buildBaseParams(int webcamDid, String shareId) {
        JSONObject base = new JSONObject();
        try {
            base.put("webcamDid", webcamDid);
            if (TextUtils.isEmpty(shareId)) {
                base.put("authzType", 0);
            } else {
                base.put("authzType", 1);

                JSONObject authzInfo = new JSONObject();
                authzInfo.put("shareId", shareId);
                // authzInfo is stored as JSON text, such as {"shareId":"s1"}, not as a nested
                // object.
                base.put("authzInfo", authzInfo.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return base;
    }

    public long getDefaultSequence(String code) {
        return 0L;
    }
}
