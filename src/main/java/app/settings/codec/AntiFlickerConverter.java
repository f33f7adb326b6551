/*
 * Converts the anti-flicker setting: an attribute json becomes an AntiFlicker bean that is saved
 * under the profile path, and a bean becomes json through the shared json helper.
 */
package app.settings.codec;

import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.settings.bean.AntiFlicker;
import com.bradevio.settings.bean.Profile;

import org.json.JSONObject;

/** The anti-flicker frequency (Hz) between the profile and {"value": n, "support": ...}. */
public class AntiFlickerConverter extends SimpleSettingConverter {

    public AntiFlickerConverter() {
        super("profile/general/antiFlicker", SettingAttributeModel.AttributeId_AntiFlicker);
    }

    @Override
    Object toBean(JSONObject json) {
        AntiFlicker bean = new AntiFlicker();
        // A missing or unparsable "value" falls back to 50, and "support" is not read back into
        // the bean.
        bean.setValue(json.optInt("value", 50));
        return bean;
    }

    @Override
    String toJson(Object bean) {
        AntiFlicker antiFlicker = (AntiFlicker) bean;
        return antiFlicker == null ? "" : json("value", antiFlicker.getValue(), antiFlicker.getSupport());
    }

    @Override
    public String extractValue(Profile profile) {
        // A profile without this bean yields "" through toJson.
        return toJson(profile.getGeneral().getAntiFlicker());
    }

    @Override
    public int[] getDescriptorBits() {
        return new int[]{10, 0x2000000};
    }
}
