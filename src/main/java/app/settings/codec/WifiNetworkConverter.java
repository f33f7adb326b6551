/*
 * Converts the camera's Wi-Fi network setting between an attribute json and a WifiNetWork bean,
 * which is saved under the profile path like the other converters here.
 */
package app.settings.codec;

import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.settings.bean.Profile;
import com.bradevio.settings.bean.WifiNetWork;

import org.json.JSONObject;

/** The camera's Wi-Fi network name between the profile and {"value": ssid, "support": ...}. */
public class WifiNetworkConverter extends SimpleSettingConverter {

    public WifiNetworkConverter() {
        super("profile/general/wifiNetWork", SettingAttributeModel.AttributeId_WifiNetwork);
    }

    @Override
    Object toBean(JSONObject json) {
        WifiNetWork bean = new WifiNetWork();
        // A missing "value" gives an empty name rather than null, and a numeric value comes back
        // as its text.
        bean.setValue(json.optString("value", ""));
        return bean;
    }

    @Override
    String toJson(Object bean) {
        WifiNetWork wifiNetWork = (WifiNetWork) bean;
        // A null bean yields "", which extractValue returns for a profile without this setting.
        return wifiNetWork == null ? "" : json("value", wifiNetWork.getValue(), wifiNetWork.getSupport());
    }

    @Override
    public String extractValue(Profile profile) {
        return toJson(profile.getGeneral().getWifiNetWork());
    }

    @Override
    public int[] getDescriptorBits() {
        return new int[]{10, 0x0002};
    }
}
