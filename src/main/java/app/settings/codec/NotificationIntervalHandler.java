/*
 * Converts the notification interval between its profile bean and a JSON string with an int
 * "value" and a "support" string. extractValue and applyValue share toJson for encoding.
 * applyValue then sends the JSON as a single attribute through saveCanary on the device data
 * protocol. applyAttribute parses the same shape into a new bean and saves it by path with the
 * settings protocol. Each save ends by calling the caller's CLCallback.
 */
package app.settings.codec;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clhttpclient.api.protocol.settings.ISettings;
import com.bradevio.settings.bean.BaseIntValueObject;
import com.bradevio.settings.bean.NotificationInterval;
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
 * NotificationInterval: canary int (+ support)
 * <p>
 * Codec: Integer
 * AttributeID: AttreibuteId_NotificationInterval
 */
public class NotificationIntervalHandler implements CanaryValueConverter {

    /**
     * Null gives an empty string. An interval of 60 with support "1" becomes an object with value
     * 60 and support "1"; org.json leaves out a null support.
     */
    private String toJson(NotificationInterval settingValueObject) {
        if (settingValueObject == null) {
            return "";
        }
        int value = settingValueObject.getValue();
        String support = settingValueObject.getSupport();
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("value", value);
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
            // The int is taken as it is, with no range check. A missing or non-numeric value saves
            // 0, a numeric string such as "45" reads as 45, and 12.7 becomes 12.
            int intValue = jsonObj.optInt("value", 0);
            BaseIntValueObject settingValueObject = new NotificationInterval();
            settingValueObject.setValue(intValue);
            // Sets the token first, since the save below goes through the same protocol object.
            settingProtocol.setShareToken(SharedTokenManager.getSharedToken(sn, grantCode, "", false));
            settingProtocol.saveSettingByPath(sn, -1, "profile/general/notificationInterval", settingValueObject, new CLCallback<EsdRequestResult>() {
                @Override
                public void onResponse(EsdRequestResult result) {
                    // Relays the result; a null listener drops it.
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
        // Gives an empty string when the profile's general section holds no interval.
        return toJson(profile.getGeneral().getNotificationInterval());
    }

    @Override
    public void applyValue(String sn, String grantCode, Object valueObj, final CLCallback<EsdRequestResult> listener) {
        // valueObj must be a NotificationInterval or the cast throws; null goes out as an empty
        // value string.
        String json = toJson((NotificationInterval) valueObj);
        IData dataProtocol = CLInvocationHandler.getDevice();
        List<SettingAttributeModel> settingAttrList = new ArrayList<>();
        SettingAttributeModel attributeModel = SettingAttributeModel.AttributeId_Default;
        // The id comes from the AttreibuteId_NotificationInterval constant and is set on the
        // reused AttributeId_Default object.
        attributeModel.setId(SettingAttributeModel.AttreibuteId_NotificationInterval.getId());
        attributeModel.setValue(json);
        settingAttrList.add(attributeModel);
        dataProtocol.saveCanary(grantCode, sn, settingAttrList, new ResultCallback<NHEBaseModel>() {
            @Override
            public void onError(ApiException2 apiException) {
                // Carries the exception's message and code to the listener.
                EsdRequestResult requestResult = new EsdRequestResult();
                requestResult.setFailmsg(apiException.getMessage());
                requestResult.setFailflag(apiException.getCode());
                listener.onResponse(requestResult);
            }

            @Override
            public void onResult(NHEBaseModel nheBaseModel) {
                // A null response reaches no listener. Other responses have their message and code
                // copied even on success, so callers judge the outcome by failflag.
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
        return new int[]{11, 0x80000};
    }
}
