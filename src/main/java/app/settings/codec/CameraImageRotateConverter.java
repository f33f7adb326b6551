/*
 * Converts the image rotation setting: an attribute json becomes a CameraImageRotate bean that is
 * saved under the profile path, and a bean becomes json through the shared json helper.
 */
package app.settings.codec;

import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.settings.bean.CameraImageRotate;
import com.bradevio.settings.bean.Profile;

import org.json.JSONObject;

/** The image rotation (degrees) between the profile and {"value": n, "support": ...}. */
public class CameraImageRotateConverter extends SimpleSettingConverter {

    public CameraImageRotateConverter() {
        super("profile/general/cameraImageRotate", SettingAttributeModel.AttributeId_CameraImageRotate);
    }

    @Override
    Object toBean(JSONObject json) {
        CameraImageRotate bean = new CameraImageRotate();
        // A missing or unparsable "value" gives 0, and "support" stays unset on the bean.
        bean.setValue(json.optInt("value", 0));
        return bean;
    }

    @Override
    String toJson(Object bean) {
        CameraImageRotate rotate = (CameraImageRotate) bean;
        // A bean with value 180 becomes json holding 180 and its support string; a null bean gives
        // "", which extractValue passes on.
        return rotate == null ? "" : json("value", rotate.getValue(), rotate.getSupport());
    }

    @Override
    public String extractValue(Profile profile) {
        return toJson(profile.getGeneral().getCameraImageRotate());
    }

    @Override
    public int[] getDescriptorBits() {
        return new int[]{10, 0x4000000};
    }
}
