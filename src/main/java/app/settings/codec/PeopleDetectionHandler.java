/*
 * Converts the people detection switch between its profile bean, which holds an "On"/"Off" string,
 * and a JSON string with an int "status" and a "support" string. Reading a Profile through
 * extractValue and sending through applyValue both encode with toJson, and applyValue hands the
 * result to saveCanary on the device data protocol. applyAttribute turns that JSON back into a
 * bean and saves it by path through the settings protocol. Each save reports to the caller's
 * CLCallback.
 */
package app.settings.codec;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clhttpclient.api.protocol.settings.ISettings;
import com.bradevio.settings.bean.BaseStringValueObject;
import com.bradevio.settings.bean.PeopleDetection;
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
 * PeopleDetection (人体检测): string value, canary status int (+ support)
 * <p>
 * Codec: String
 * AttributeID: AttributeId_PeopleDetection
 */
public class PeopleDetectionHandler implements CanaryValueConverter {

    /**
     * A null bean gives an empty string, not a JSON object.
     */
    private String toJson(PeopleDetection settingValueObject) {
        if (settingValueObject == null) {
            return "";
        }
        String value = settingValueObject.getValue();
        String support = settingValueObject.getSupport();
        JSONObject jsonObj = new JSONObject();
        try {
            // Matching is case-insensitive: "On" or "on" gives status 1, and everything else, null
            // included, gives 0. org.json omits a null support.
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
            // A missing status defaults to 1, and the check below treats only 0 as off, so a
            // status of 3 saves "On".
            int intValue = jsonObj.optInt("status", 1);
            BaseStringValueObject settingValueObject = new PeopleDetection();
            if (intValue == 0) {
                settingValueObject.setValue("Off");
            } else {
                settingValueObject.setValue("On");
            }
            // The token must be on the protocol object before that object issues the save.
            settingProtocol.setShareToken(SharedTokenManager.getSharedToken(sn, grantCode, "", false));
            settingProtocol.saveSettingByPath(sn, -1, "profile/general/peopleDetection", settingValueObject, new CLCallback<EsdRequestResult>() {
                @Override
                public void onResponse(EsdRequestResult result) {
                    // Passes the result through; it is dropped when the listener is null.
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
        // Encodes the general section's people detection setting, giving an empty string when it
        // is absent.
        return toJson(profile.getGeneral().getPeopleDetection());
    }

    @Override
    public void applyValue(String sn, String grantCode, Object valueObj, final CLCallback<EsdRequestResult> listener) {
        // valueObj must be a PeopleDetection or the cast fails; null goes out as an empty value
        // string.
        String json = toJson((PeopleDetection) valueObj);
        IData dataProtocol = CLInvocationHandler.getDevice();
        List<SettingAttributeModel> settingAttrList = new ArrayList<>();
        // Reuses the AttributeId_Default model object, giving it this setting's id and encoded
        // JSON.
        SettingAttributeModel attributeModel = SettingAttributeModel.AttributeId_Default;
        attributeModel.setId(SettingAttributeModel.AttributeId_PeopleDetection.getId());
        attributeModel.setValue(json);
        settingAttrList.add(attributeModel);
        dataProtocol.saveCanary(grantCode, sn, settingAttrList, new ResultCallback<NHEBaseModel>() {
            @Override
            public void onError(ApiException2 apiException) {
                // Hands the exception's message and code to the listener in a new result.
                EsdRequestResult requestResult = new EsdRequestResult();
                requestResult.setFailmsg(apiException.getMessage());
                requestResult.setFailflag(apiException.getCode());
                listener.onResponse(requestResult);
            }

            @Override
            public void onResult(NHEBaseModel nheBaseModel) {
                // A null response calls no listener. Otherwise the code lands in failflag even on
                // success, so callers check its value.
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
        // Same fixed pair as PeopleDetectionNotifyHandler.
        return new int[]{0, 0x80};
    }
}
