/*
 * Converts the integer motion sensitivity setting between its profile bean and a JSON attribute
 * holding a numeric "value" and a "support" field. extractValue and applyValue build that JSON
 * through toJson, and applyValue then sends it to the device as a single attribute through
 * saveCanary. applyAttribute reads "value" back into a MotionSensitivity and saves it under the
 * profile path through the settings service.
 */
package app.settings.codec;

import app.device.settings.CanaryValueConverter;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clhttpclient.api.protocol.settings.ISettings;
import com.bradevio.settings.bean.BaseIntValueObject;
import com.bradevio.settings.bean.MotionSensitivity;
import com.bradevio.settings.bean.Profile;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.http.api.protocol.device.IData;
import com.v2.proxy.nhe.CLInvocationHandler;
import com.v2.proxy.nhe.SharedTokenManager;

import java.util.ArrayList;
import java.util.List;

import http.ApiException2;
import http.ResultCallback;
import org.json.JSONException;
import org.json.JSONObject;

public class MotionSensitivityCodec implements CanaryValueConverter {
    private String toJson(MotionSensitivity motionSensitivity) {
        // A null bean yields the empty string, not a JSON object.
        if (motionSensitivity == null) return "";
        int value = motionSensitivity.getValue();
        String support = motionSensitivity.getSupport();
        JSONObject allJsonObject = new JSONObject();
        try {
            // The int is written as it stands, with no range check. org.json drops "support" when
            // it is null.
            allJsonObject.put("value",value);
            allJsonObject.put("support",support);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return allJsonObject.toString();
    }

    @Override
    public void applyAttribute(String did, String localDeviceId, SettingAttributeModel attr, CLCallback<EsdRequestResult> callback) {
        ISettings setting = CLInvocationHandler.getSetting();
        String attrValue = attr.getValue();
        try {
            // Text that is not a JSON object throws JSONException, and the catch block then
            // reports null.
            JSONObject object = new JSONObject(attrValue);
            // optInt falls back to 80 when "value" is missing or cannot be read as a number. A
            // numeric string is converted, so {"value":"60"} saves 60 and {"value":"high"} saves
            // 80.
            int status = object.optInt("value",80);
            BaseIntValueObject general = new MotionSensitivity();
            general.setValue(status);
            // The device's share token is set on the settings service before the save call that
            // follows.
            setting.setShareToken(SharedTokenManager.getSharedToken(did,localDeviceId,"",false));
            setting.saveSettingByPath(did, -1, "profile/general/motionSensitivity", general, new CLCallback<EsdRequestResult>(){
                @Override
                public void onResponse(EsdRequestResult response) {
                    if(callback!=null){
                        callback.onResponse(response);
                    }
                }
            });
        } catch (JSONException e) {
            // An unparseable attribute value is logged, and the callback gets null.
            e.printStackTrace();
            if (callback != null) {
                callback.onResponse(null);
            }
        }
    }

    @Override
    public int[] getDescriptorBits() {
        // A new two-element array is returned on each call.
        return new int[]{10,0x100};
    }

    @Override
    public String extractValue(Profile profile) {
        return toJson(profile.getGeneral().getMotionSensitivity());
    }

    @Override
    public void applyValue(String did, String localDeviceId, Object value, final CLCallback<EsdRequestResult> callback) {
        // The value must be a MotionSensitivity or null for this cast to succeed.
        String json = toJson((MotionSensitivity)value);
        IData device = CLInvocationHandler.getDevice();
        List<SettingAttributeModel> list = new ArrayList<>();
        SettingAttributeModel attributeModel = SettingAttributeModel.AttributeId_Default;
        attributeModel.setId(SettingAttributeModel.AttributeId_MotionSensitivity.getId());
        attributeModel.setValue(json);
        list.add(attributeModel);
        device.saveCanary(localDeviceId, did, list, new ResultCallback<NHEBaseModel>() {
            @Override
            public void onResult(NHEBaseModel result) {
                // The server's message and code go into failmsg and failflag. onError does the
                // same with the exception, so every reported outcome is an EsdRequestResult.
                if(result!=null){
                    EsdRequestResult proxyResult = new EsdRequestResult();
                    proxyResult.setFailmsg(result.getMsg());
                    proxyResult.setFailflag(result.getCode());
                    callback.onResponse(proxyResult);
                }
            }

            @Override
            public void onError(ApiException2 e) {
                EsdRequestResult proxyResult = new EsdRequestResult();
                proxyResult.setFailmsg(e.getMessage());
                proxyResult.setFailflag(e.getCode());
                callback.onResponse(proxyResult);
            }
        });
    }
}
