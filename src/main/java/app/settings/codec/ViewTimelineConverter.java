/*
 * Converts the recording view mode setting between an attribute json and a ViewTimeline bean,
 * through the same save paths as the other converters of this package.
 */
package app.settings.codec;

import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.settings.bean.Profile;
import com.bradevio.settings.bean.ViewTimeline;

import org.json.JSONObject;

/** The recording view mode between the profile and {"value": n, "support": ...}. */
public class ViewTimelineConverter extends SimpleSettingConverter {

    public ViewTimelineConverter() {
        super("profile/general/viewTimeline", SettingAttributeModel.AttributeId_ViewTimeline);
    }

    @Override
    Object toBean(JSONObject json) {
        ViewTimeline bean = new ViewTimeline();
        // A missing or unparsable "value" defaults to 1.
        bean.setValue(json.optInt("value", 1));
        return bean;
    }

    @Override
    String toJson(Object bean) {
        ViewTimeline viewTimeline = (ViewTimeline) bean;
        return viewTimeline == null ? "" : json("value", viewTimeline.getValue(), viewTimeline.getSupport());
    }

    @Override
    public String extractValue(Profile profile) {
        return toJson(profile.getGeneral().getViewTimeline());
    }

    @Override
    public int[] getDescriptorBits() {
        // Returns an empty array, where the other converters here return two entries.
        return new int[0];
    }
}
