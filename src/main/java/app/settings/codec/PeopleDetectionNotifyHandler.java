/*
 * Converts the people detection notification switch between its profile bean and a JSON string
 * with an int "status" and a "support" string. When encoding, the bean string "On" becomes status
 * 1 and anything else becomes 0. When decoding, 0 becomes "OffByManual" and any other status
 * becomes "On". toJson serves both extractValue and applyValue, which sends its output through
 * saveCanary. applyAttribute saves the decoded bean by path through the settings protocol, and
 * both saves report to the caller's CLCallback.
 */
package app.settings.codec;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clhttpclient.api.protocol.settings.ISettings;
import com.bradevio.settings.bean.BaseStringValueObject;
import com.bradevio.settings.bean.PeopleDetectionNotify;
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
 * PeopleDetectionNotify (人体检测推送): string value, canary status int (+ support)
 * <p>
 * Codec: String
 * AttributeID: AttributeId_PeopleDetectionNotify
 */
public class PeopleDetectionNotifyHandler implements CanaryValueConverter {

    /**
     * A null bean gives an empty string rather than JSON.
     */
    private String toJson(PeopleDetectionNotify settingValueObject) {
        if (settingValueObject == null) {
            return "";
        }
        String value = settingValueObject.getValue();
        String support = settingValueObject.getSupport();
        JSONObject jsonObj = new JSONObject();
        try {
            // Only "On", ignoring case, yields 1; "OffByManual", null and any other text yield 0.
            // org.json leaves out a null support.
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
            // Unlike the other switches in these handlers, a missing status defaults to 0 here, so
            // {} saves "OffByManual". Any nonzero status, such as 2, saves "On".
            int intValue = jsonObj.optInt("status", 0);
            BaseStringValueObject settingValueObject = new PeopleDetectionNotify();
            if (intValue == 0) {
                settingValueObject.setValue("OffByManual");
            } else {
                settingValueObject.setValue("On");
            }
            // Set before the save because both calls use this protocol object.
            settingProtocol.setShareToken(SharedTokenManager.getSharedToken(sn, grantCode, "", false));
            settingProtocol.saveSettingByPath(sn, -1, "profile/general/peopleDetectionNotify", settingValueObject, new CLCallback<EsdRequestResult>() {
                @Override
                public void onResponse(EsdRequestResult result) {
                    // Relays the save result; a null listener drops it.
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
        // Encodes the general section's notify setting, giving an empty string when it is absent.
        return toJson(profile.getGeneral().getPeopleDetectionNotify());
    }

    @Override
    public void applyValue(String sn, String grantCode, Object valueObj, final CLCallback<EsdRequestResult> listener) {
        // Requires a PeopleDetectionNotify or the cast throws; null is sent as an empty value
        // string.
        String json = toJson((PeopleDetectionNotify) valueObj);
        IData dataProtocol = CLInvocationHandler.getDevice();
        List<SettingAttributeModel> settingAttrList = new ArrayList<>();
        // Writes this setting's id and JSON into the reused AttributeId_Default model object.
        SettingAttributeModel attributeModel = SettingAttributeModel.AttributeId_Default;
        attributeModel.setId(SettingAttributeModel.AttributeId_PeopleDetectionNotify.getId());
        attributeModel.setValue(json);
        settingAttrList.add(attributeModel);
        dataProtocol.saveCanary(grantCode, sn, settingAttrList, new ResultCallback<NHEBaseModel>() {
            @Override
            public void onError(ApiException2 apiException) {
                // Packs the exception's message and code into a result for the listener.
                EsdRequestResult requestResult = new EsdRequestResult();
                requestResult.setFailmsg(apiException.getMessage());
                requestResult.setFailflag(apiException.getCode());
                listener.onResponse(requestResult);
            }

            @Override
            public void onResult(NHEBaseModel nheBaseModel) {
                // A null response reaches no listener. Other responses have their message and code
                // copied even on success, so the listener must read failflag.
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
        // Same fixed pair as PeopleDetectionHandler.
        return new int[]{0, 0x80};
    }
}
