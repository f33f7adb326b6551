/*
 * Converts the motion track back time setting between its profile bean and a JSON string holding
 * an int "value" and a "support" string. toJson is the one encoder. extractValue uses it to read
 * the setting out of a Profile, and applyValue sends its output through saveCanary on the device
 * data protocol. applyAttribute goes the other way: it parses that JSON into a new bean and saves
 * it by path through the settings protocol. Both save paths report to the caller's CLCallback.
 */
package app.settings.codec;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clhttpclient.api.protocol.settings.ISettings;
import com.bradevio.settings.bean.BaseIntValueObject;
import com.bradevio.settings.bean.MotionTrackBackTime;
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
 * MotionTrackBackTime: canary int (+ support)
 * <p>
 * Codec: Integer
 * AttributeID: AttributeId_MotionTrackBackTime
 */
public class MotionTrackBackTimeHandler implements CanaryValueConverter {

    /**
     * A null bean gives an empty string, not a JSON object. A value of 30 with support "1" gives
     * an object with value 30 and support "1". org.json drops the key when support is null.
     */
    private String toJson(MotionTrackBackTime time) {
        if (time == null) {
            return "";
        }
        int value = time.getValue();
        String support = time.getSupport();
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
        // Reads back the JSON that toJson produces and saves it by path. Input that is not a JSON
        // object throws JSONException, which is printed, so nothing is saved and the listener gets
        // null.
        ISettings settingProtocol = CLInvocationHandler.getSetting();
        String value = attributeModel.getValue();
        try {
            JSONObject jsonObj = new JSONObject(value);
            // A missing or non-numeric "value" falls back to 0, so {"support":"1"} saves 0.
            int intValue = jsonObj.optInt("value", 0);
            BaseIntValueObject settingValueObject = new MotionTrackBackTime();
            settingValueObject.setValue(intValue);
            // The token goes on the same protocol object that issues the save below, so it must be
            // set first.
            settingProtocol.setShareToken(SharedTokenManager.getSharedToken(sn, grantCode, "", false));
            settingProtocol.saveSettingByPath(sn, -1, "profile/general/motionTrackBackTime", settingValueObject, new CLCallback<EsdRequestResult>() {
                @Override
                public void onResponse(EsdRequestResult result) {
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
        // A profile without this setting gives an empty string through toJson.
        return toJson(profile.getGeneral().getMotionTrackBackTime());
    }

    @Override
    public void applyValue(String sn, String grantCode, Object valueObj, final CLCallback<EsdRequestResult> listener) {
        // valueObj must be a MotionTrackBackTime or the cast throws; null is sent as an empty
        // value string.
        String json = toJson((MotionTrackBackTime) valueObj);
        IData dataProtocol = CLInvocationHandler.getDevice();
        List<SettingAttributeModel> settingAttrList = new ArrayList<>();
        // Reuses the AttributeId_Default model object, overwriting its id and value with this
        // setting's.
        SettingAttributeModel attributeModel = SettingAttributeModel.AttributeId_Default;
        attributeModel.setId(SettingAttributeModel.AttributeId_MotionTrackBackTime.getId());
        attributeModel.setValue(json);
        settingAttrList.add(attributeModel);
        dataProtocol.saveCanary(grantCode, sn, settingAttrList, new ResultCallback<NHEBaseModel>() {
            @Override
            public void onError(ApiException2 apiException) {
                // Failures become an EsdRequestResult carrying the exception's message and code.
                EsdRequestResult requestResult = new EsdRequestResult();
                requestResult.setFailmsg(apiException.getMessage());
                requestResult.setFailflag(apiException.getCode());
                listener.onResponse(requestResult);
            }

            @Override
            public void onResult(NHEBaseModel nheBaseModel) {
                // A null response calls no listener. Any other response has its message and code
                // copied into the fail fields even on success, so callers judge the outcome by
                // failflag.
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
        // Fixed pair, the same as in MotionTrackHandler.
        return new int[]{10, 0x1000000};
    }
}
