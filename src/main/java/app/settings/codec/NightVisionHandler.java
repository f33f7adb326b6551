/*
 * Converts the night vision mode between its profile bean and a JSON string. The bean's value is
 * the string "Off", "On" or "Auto"; the JSON holds an int "value" of 0, 1 or 2 plus a "support"
 * string. toJson is the single encoder, used by extractValue to read a Profile and by applyValue
 * to send the setting through saveCanary. applyAttribute reverses the mapping and saves the bean
 * by path through the settings protocol. Results go to the caller's CLCallback.
 */
package app.settings.codec;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clhttpclient.api.protocol.settings.ISettings;
import com.bradevio.settings.bean.BaseStringValueObject;
import com.bradevio.settings.bean.NightVision;
import com.bradevio.settings.bean.Profile;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.http.api.protocol.device.IData;
import com.v2.proxy.nhe.CLInvocationHandler;
import com.v2.proxy.nhe.SharedTokenManager;
import http.ApiException2;
import http.ResultCallback;
import app.device.settings.CanaryValueConverter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * NightVision (夜视): string value, canary int (+ support)
 * <p>
 * Codec: String
 * AttributeID: AttributeId_NightVision
 */
public class NightVisionHandler implements CanaryValueConverter {

    /**
     * A null bean gives an empty string, not JSON.
     */
    private String toJson(NightVision settingValueObject) {
        if (settingValueObject == null) {
            return "";
        }
        String value = settingValueObject.getValue();
        String support = settingValueObject.getSupport();
        JSONObject jsonObj = new JSONObject();
        try {
            // Matching ignores case: "auto" gives 2, "ON" gives 1, and "Off", null or unknown text
            // gives 0. org.json leaves out "support" when it is null.
            if ("Auto".equalsIgnoreCase(value)) {
                jsonObj.put("value", 2);
            } else if ("On".equalsIgnoreCase(value)) {
                jsonObj.put("value", 1);
            } else {
                jsonObj.put("value", 0);
            }
            jsonObj.put("support", support);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj.toString();
    }

    // 通过 esd 按路径保存设置
    @Override
    public void applyAttribute(String sn, String grantCode, SettingAttributeModel attributeModel, final CLCallback<EsdRequestResult> listener) {
        // Input that is not a JSON object throws JSONException, which is printed. Nothing is
        // saved and the listener gets null.
        ISettings settingProtocol = CLInvocationHandler.getSetting();
        String value = attributeModel.getValue();
        try {
            JSONObject jsonObj = new JSONObject(value);
            // A missing or non-numeric value reads as 0 and so saves "Off".
            int intValue = jsonObj.optInt("value", 0);
            BaseStringValueObject settingValueObject = new NightVision();
            // Any number other than 0 or 1 falls through to "Auto", so 2, and also 7 or -1, save
            // "Auto".
            if (intValue == 0) {
                settingValueObject.setValue("Off");
            } else if (intValue == 1) {
                settingValueObject.setValue("On");
            } else {
                settingValueObject.setValue("Auto");
            }
            // The token is set on the protocol object before that same object issues the save.
            settingProtocol.setShareToken(SharedTokenManager.getSharedToken(sn, grantCode, "", false));
            settingProtocol.saveSettingByPath(sn, -1, "profile/general/nightVision", settingValueObject, new CLCallback<EsdRequestResult>() {
                @Override
                public void onResponse(EsdRequestResult result) {
                    // Relays the save result; a null listener just drops it.
                    if (listener != null) {
                        listener.onResponse(result);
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
        // Encodes the general section's night vision setting, giving an empty string when it is
        // absent.
        return toJson(profile.getGeneral().getNightVision());
    }

    @Override
    public void applyValue(String sn, String grantCode, Object valueObj, final CLCallback<EsdRequestResult> listener) {
        // The cast requires a NightVision; null is sent as an empty value string.
        String json = toJson((NightVision) valueObj);
        IData dataProtocol = CLInvocationHandler.getDevice();
        List<SettingAttributeModel> settingAttrList = new ArrayList<>();
        // Overwrites the id and value on the reused AttributeId_Default model object.
        SettingAttributeModel attributeModel = SettingAttributeModel.AttributeId_Default;
        attributeModel.setId(SettingAttributeModel.AttributeId_NightVision.getId());
        attributeModel.setValue(json);
        settingAttrList.add(attributeModel);
        dataProtocol.saveCanary(grantCode, sn, settingAttrList, new ResultCallback<NHEBaseModel>() {
            @Override
            public void onError(ApiException2 apiException) {
                // Turns the exception's message and code into a result for the listener.
                EsdRequestResult requestResult = new EsdRequestResult();
                requestResult.setFailmsg(apiException.getMessage());
                requestResult.setFailflag(apiException.getCode());
                listener.onResponse(requestResult);
            }

            @Override
            public void onResult(NHEBaseModel nheBaseModel) {
                // A null response notifies nobody. Otherwise the message and code are copied
                // whatever they mean, so the listener checks failflag.
                if (nheBaseModel != null) {
                    EsdRequestResult requestResult = new EsdRequestResult();
                    requestResult.setFailmsg(nheBaseModel.getMsg());
                    requestResult.setFailflag(nheBaseModel.getCode());
                    listener.onResponse(requestResult);
                }
            }
        });
    }

    @Override
    public int[] getDescriptorBits() {
        // Fixed two-element array for this setting.
        return new int[]{10, 0x20000};
    }
}
