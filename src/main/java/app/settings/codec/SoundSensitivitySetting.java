/*
 * Converts the sound sensitivity level between the profile bean and a JSON text of the form
 * {"value": level, "support": ...}, and saves it to a device. extractValue and applyValue share
 * toJson. applyValue sends the text as one attribute through IData.saveCanary. applyAttribute
 * reads the level back from the same shape and saves it through ISettings at a profile path.
 * Results reach the caller only through the listener.
 */
package app.settings.codec;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clhttpclient.api.protocol.settings.ISettings;
import com.bradevio.settings.bean.BaseIntValueObject;
import com.bradevio.settings.bean.Profile;
import com.bradevio.settings.bean.SoundSensitivity;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.http.api.protocol.device.IData;
import com.v2.proxy.nhe.CLInvocationHandler;
import com.v2.proxy.nhe.SharedTokenManager;

import app.device.settings.CanaryValueConverter;
import http.ApiException2;
import http.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SoundSensitivitySetting implements CanaryValueConverter {

    /**
     * A null bean gives "" instead of JSON. The integer level is copied as is, so a level of 40
     * with support "yes" gives {"value":40,"support":"yes"}.
     */
    private String toJson(SoundSensitivity soundSensitivity) {
        if (soundSensitivity == null) {
            return "";
        }
        int value = soundSensitivity.getValue();
        String support = soundSensitivity.getSupport();

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("value", value);
            jsonObject.put("support", support);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    @Override
    public void applyAttribute(String deviceId, String cameraOwner, SettingAttributeModel settingAttributeModel, final CLCallback<EsdRequestResult> listener) {
        ISettings proxy = CLInvocationHandler.getSetting();
        String value = settingAttributeModel.getValue();

        try {
            // Text that does not parse as a JSON object is printed. Nothing is saved and the
            // listener gets null.
            JSONObject jsonObject = new JSONObject(value);
            // A missing "value" falls back to 90. Any other integer is saved without a range
            // check, so {"value":150} saves 150.
            int soundSensitivity = jsonObject.optInt("value", 90);

            BaseIntValueObject device = new SoundSensitivity();
            device.setValue(soundSensitivity);

            // The share token for this device and owner is set before the save so the request goes
            // out under it.
            proxy.setShareToken(SharedTokenManager.getSharedToken(deviceId, cameraOwner, "", false));
            // The reply is forwarded as received. It is dropped when listener is null.
            proxy.saveSettingByPath(deviceId, -1, "profile/general/soundSensitivity", device, new CLCallback<EsdRequestResult>() {
                @Override
                public void onResponse(EsdRequestResult esdRequestResult) {
                    if (listener != null) {
                        listener.onResponse(esdRequestResult);
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onResponse(null);
            }
        }
    }

    @Override
    public String extractValue(Profile profile) {
        // Precondition: profile and getGeneral() are non-null. A null sensitivity bean gives "".
        return toJson(profile.getGeneral().getSoundSensitivity());
    }

    @Override
    public void applyValue(String deviceId, String cameraOwner, Object value, final CLCallback<EsdRequestResult> listener) {
        // A value that is not a SoundSensitivity throws ClassCastException. A null value sends ""
        // as the attribute value.
        SoundSensitivity soundSensitivity = (SoundSensitivity) value;
        String soundSensitivitySettingStr = toJson(soundSensitivity);

        IData dataProxy = CLInvocationHandler.getDevice();

        List<SettingAttributeModel> settingAttributeModelList = new ArrayList<>();
        // The shared AttributeId_Default object is changed in place and added to the list. It is
        // not copied, so it keeps this id and value afterwards.
        SettingAttributeModel settingAttributeModel = SettingAttributeModel.AttributeId_Default;
        settingAttributeModel.setId(SettingAttributeModel.AttributeId_SoundSensibility.getId());
        settingAttributeModel.setValue(soundSensitivitySettingStr);

        settingAttributeModelList.add(settingAttributeModel);

        // The owner comes first and the device id second in this call.
        dataProxy.saveCanary(cameraOwner, deviceId, settingAttributeModelList, new ResultCallback<NHEBaseModel>() {
            @Override
            public void onResult(NHEBaseModel nheBaseModel) {
                // When the model is null the listener is not called. In every other case the code
                // and message are wrapped as failflag and failmsg, whether the call succeeded or
                // failed.
                if (nheBaseModel != null) {
                    EsdRequestResult requestResult = new EsdRequestResult();
                    requestResult.setFailmsg(nheBaseModel.getMsg());
                    requestResult.setFailflag(nheBaseModel.getCode());
                    listener.onResponse(requestResult);
                }
            }

            @Override
            public void onError(ApiException2 exception) {
                EsdRequestResult requestResult = new EsdRequestResult();
                requestResult.setFailmsg(exception.getMessage());
                requestResult.setFailflag(exception.getCode());
                listener.onResponse(requestResult);
            }
        });
    }

    @Override
    public int[] getDescriptorBits() {
        // Each call returns a new two-element array.
        return new int[]{0, 4096};
    }
}
