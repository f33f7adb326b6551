/*
 * Converts the PIR status switch between its profile bean, which holds an "On"/"Off" string, and a
 * JSON string with an int "status" and a "support" string. toJson does all the encoding. It serves
 * extractValue for reads from a Profile and applyValue, which sends the JSON through saveCanary on
 * the device data protocol. applyAttribute decodes the JSON into a new bean and saves it at the
 * PIRStatus path through the settings protocol. Both saves answer through the caller's CLCallback.
 */
package app.settings.codec;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clhttpclient.api.protocol.settings.ISettings;
import com.bradevio.settings.bean.BaseStringValueObject;
import com.bradevio.settings.bean.PIRStatus;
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
 * PIRStatus (PIR 状态): string value, canary status int (+ support)
 * <p>
 * Codec: String
 * AttributeID: AttributeId_PIRStatus
 */
public class PIRStatusHandler implements CanaryValueConverter {

    /**
     * A null bean gives an empty string rather than JSON.
     */
    private String toJson(PIRStatus settingValueObject) {
        if (settingValueObject == null) {
            return "";
        }
        String value = settingValueObject.getValue();
        String support = settingValueObject.getSupport();
        JSONObject jsonObj = new JSONObject();
        try {
            // Case is ignored, so "on" and "ON" give status 1; every other value, null included,
            // gives 0. org.json omits a null support.
            if ("On".equalsIgnoreCase(value)) {
                jsonObj.put("status", 1);
            } else {
                jsonObj.put("status", 0);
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
            // Status defaults to 1 when it is missing, and only 0 turns the switch off below, so
            // {} and {"status":2} both save "On".
            int intValue = jsonObj.optInt("status", 1);
            BaseStringValueObject settingValueObject = new PIRStatus();
            if (intValue == 0) {
                settingValueObject.setValue("Off");
            } else {
                settingValueObject.setValue("On");
            }
            // The save below runs on this same protocol object, so the token is set first.
            settingProtocol.setShareToken(SharedTokenManager.getSharedToken(sn, grantCode, "", false));
            settingProtocol.saveSettingByPath(sn, -1, "profile/general/PIRStatus", settingValueObject, new CLCallback<EsdRequestResult>() {
                @Override
                public void onResponse(EsdRequestResult result) {
                    // Forwards the save result; a null listener ignores it.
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
        // Encodes the general section's PIR status; an absent setting gives an empty string.
        return toJson(profile.getGeneral().getPIRStatus());
    }

    @Override
    public void applyValue(String sn, String grantCode, Object valueObj, final CLCallback<EsdRequestResult> listener) {
        // The cast needs a PIRStatus; null yields an empty value string.
        String json = toJson((PIRStatus) valueObj);
        IData dataProtocol = CLInvocationHandler.getDevice();
        List<SettingAttributeModel> settingAttrList = new ArrayList<>();
        // Reuses the AttributeId_Default model, writing the PIR status id and the JSON into it.
        SettingAttributeModel attributeModel = SettingAttributeModel.AttributeId_Default;
        attributeModel.setId(SettingAttributeModel.AttributeId_PIRStatus.getId());
        attributeModel.setValue(json);
        settingAttrList.add(attributeModel);
        dataProtocol.saveCanary(grantCode, sn, settingAttrList, new ResultCallback<NHEBaseModel>() {
            @Override
            public void onError(ApiException2 apiException) {
                // Wraps the exception's message and code in a result for the listener.
                EsdRequestResult requestResult = new EsdRequestResult();
                requestResult.setFailmsg(apiException.getMessage());
                requestResult.setFailflag(apiException.getCode());
                listener.onResponse(requestResult);
            }

            @Override
            public void onResult(NHEBaseModel nheBaseModel) {
                // A null response notifies no one. Otherwise the message and code pass through
                // even on success, so the listener reads failflag.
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
        return new int[]{10, 0x80000};
    }
}
