/*
 * Converts the motion track switch between its profile bean, whose value is an "On"/"Off" string,
 * and a JSON string holding an int "status" and a "support" string. extractValue and applyValue
 * both encode through toJson, and applyValue sends the result through saveCanary on the device
 * data protocol. applyAttribute decodes that JSON back into a bean and saves it by path through
 * the settings protocol. Every save reports to the caller's CLCallback.
 */
package app.settings.codec;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clhttpclient.api.protocol.settings.ISettings;
import com.bradevio.settings.bean.BaseStringValueObject;
import com.bradevio.settings.bean.MotionTrack;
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
 * MotionTrack: string value, canary status int (+ support)
 * <p>
 * Codec: String
 * AttributeID: AttributeId_MotionTrack
 */
public class MotionTrackHandler implements CanaryValueConverter {

    /**
     * A null bean gives an empty string instead of a JSON object.
     */
    private String toJson(MotionTrack settingValueObject) {
        if (settingValueObject == null) {
            return "";
        }
        String value = settingValueObject.getValue();
        String support = settingValueObject.getSupport();
        JSONObject jsonObj = new JSONObject();
        try {
            // Only "On", in any case, maps to status 1; "Off", null or any other text maps to 0.
            // org.json drops "support" when it is null.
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
            // Decoding leans towards on: a missing status defaults to 1, and only exactly 0 gives
            // "Off", so 2 or -1 save "On".
            int intValue = jsonObj.optInt("status", 1);
            BaseStringValueObject settingValueObject = new MotionTrack();
            if (intValue == 0) {
                settingValueObject.setValue("Off");
            } else {
                settingValueObject.setValue("On");
            }
            // The token must be set before the save because both calls go through the same
            // protocol object.
            settingProtocol.setShareToken(SharedTokenManager.getSharedToken(sn, grantCode, "", false));
            settingProtocol.saveSettingByPath(sn, -1, "profile/general/motionTrack", settingValueObject, new CLCallback<EsdRequestResult>() {
                @Override
                public void onResponse(EsdRequestResult result) {
                    // Passes the save result through untouched; with a null listener the result is
                    // dropped.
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
        // Encodes the general section's motion track, giving an empty string when it is absent.
        return toJson(profile.getGeneral().getMotionTrack());
    }

    @Override
    public void applyValue(String sn, String grantCode, Object valueObj, final CLCallback<EsdRequestResult> listener) {
        // valueObj must be a MotionTrack or the cast throws; null becomes an empty value string.
        String json = toJson((MotionTrack) valueObj);
        IData dataProtocol = CLInvocationHandler.getDevice();
        List<SettingAttributeModel> settingAttrList = new ArrayList<>();
        // Reuses the AttributeId_Default model object, setting the motion track id and the encoded
        // JSON on it.
        SettingAttributeModel attributeModel = SettingAttributeModel.AttributeId_Default;
        attributeModel.setId(SettingAttributeModel.AttributeId_MotionTrack.getId());
        attributeModel.setValue(json);
        settingAttrList.add(attributeModel);
        dataProtocol.saveCanary(grantCode, sn, settingAttrList, new ResultCallback<NHEBaseModel>() {
            @Override
            public void onError(ApiException2 apiException) {
                // Maps the failure's message and code into a new result for the listener.
                EsdRequestResult requestResult = new EsdRequestResult();
                requestResult.setFailmsg(apiException.getMessage());
                requestResult.setFailflag(apiException.getCode());
                listener.onResponse(requestResult);
            }

            @Override
            public void onResult(NHEBaseModel nheBaseModel) {
                // A null response reaches no listener. Otherwise the message and code are copied
                // as they are, so success and failure are told apart by failflag.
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
        // Same fixed pair as MotionTrackBackTimeHandler.
        return new int[]{10, 0x1000000};
    }
}
