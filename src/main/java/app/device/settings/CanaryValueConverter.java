/*
 * Contract for one device setting. applyAttribute and applyValue send a model or a raw value and
 * report through the callback. extractValue reads the setting's current text from a Profile.
 * getDescriptorBits names the ability bit that queryAttributes ORs into desc.
 */
package app.device.settings;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.settings.bean.Profile;

public interface CanaryValueConverter {

    void applyAttribute(String uid, String sharedToken, SettingAttributeModel model, CLCallback<EsdRequestResult> callback);

    String extractValue(Profile profile);

    void applyValue(String uid, String sharedToken, Object value, CLCallback<EsdRequestResult> callback);

    /**
     * 返回设备能力描述的位索引信息。
     * int[0] = desc 数组的索引，int[1] = 需要设置的位（OR 到原值上）
     * 如果不需要修改能力描述，返回 null 或 int[0] (empty)
     */
    int[] getDescriptorBits();
}
