/*
 * Converts the speaker mute switch, mapping the numeric status of the attribute json to the
 * profile bean's "On"/"Off" text and back.
 */
package app.settings.codec;

import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.settings.bean.Profile;
import com.bradevio.settings.bean.VolumeMute;

import org.json.JSONObject;

/** The speaker mute switch between the profile's "On"/"Off" and {"status": 0|1, "support": ...}. */
public class VolumeMuteConverter extends SimpleSettingConverter {

    public VolumeMuteConverter() {
        super("profile/general/volumeMute", SettingAttributeModel.AttributeId_VolumeMute);
    }

    @Override
    Object toBean(JSONObject json) {
        VolumeMute bean = new VolumeMute();
        // Only status 0 gives "Off"; any other number, or a missing status (default 1), gives
        // "On".
        bean.setValue(json.optInt("status", 1) == 0 ? "Off" : "On");
        return bean;
    }

    @Override
    String toJson(Object bean) {
        VolumeMute volumeMute = (VolumeMute) bean;
        // The text is matched ignoring case, so "on" gives 1, while "Off", null or any other text
        // gives 0.
        return volumeMute == null ? ""
                : json("status", "On".equalsIgnoreCase(volumeMute.getValue()) ? 1 : 0, volumeMute.getSupport());
    }

    @Override
    public String extractValue(Profile profile) {
        return toJson(profile.getGeneral().getVolumeMute());
    }

    @Override
    public int[] getDescriptorBits() {
        return new int[]{10, 0x4};
    }
}
