/*
 * Converts the status light on/off setting between the profile bean and {"status": 0 or 1,
 * "support": ...}, and saves it to a device. extractValue and applyValue build the JSON through
 * toJson. applyValue then sends it as one attribute through IData.saveCanary. applyAttribute reads
 * the same shape and saves an "On" or "Off" bean through ISettings at a profile path. Both save
 * paths answer through the listener only.
 */
package app.settings.codec;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clhttpclient.api.protocol.settings.ISettings;
import com.bradevio.settings.bean.BaseStringValueObject;
import com.bradevio.settings.bean.Profile;
import com.bradevio.settings.bean.StatusLight;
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

public class StatusLightSetting implements CanaryValueConverter {

    /**
     * A null bean yields "". Only "On", case ignored, gives status 1. "Off", null or any other
     * text gives 0, and support is copied unchanged.
     */
    private String toJson(StatusLight statusLight) {
        if (statusLight == null) {
            return "";
        }
        String value = statusLight.getValue();
        String support = statusLight.getSupport();

        JSONObject jsonObject = new JSONObject();

        try {
            if ("On".equalsIgnoreCase(value)) {
                jsonObject.put("status", 1);
            } else {
                jsonObject.put("status", 0);
            }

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

        // Text that does not parse as a JSON object is printed. No save happens and the
        // listener gets null.
        try {
            JSONObject jsonObject = new JSONObject(value);
            // A missing "status" defaults to 1 here, so {} saves "On", while {"status":0} saves
            // "Off". Any nonzero value, such as 5, also saves "On".
            int statusLight = jsonObject.optInt("status", 1);
            BaseStringValueObject device = new StatusLight();
            if (statusLight == 0) {
                device.setValue("Off");
            } else {
                device.setValue("On");
            }
            // The share token for this device and owner must be set on the proxy before
            // saveSettingByPath so the save is made under it.
            proxy.setShareToken(SharedTokenManager.getSharedToken(deviceId, cameraOwner, "", false));
            // The reply goes to the listener unchanged, or nowhere when listener is null.
            proxy.saveSettingByPath(deviceId, -1, "profile/general/statusLight", device, new CLCallback<EsdRequestResult>() {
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
        // Precondition: profile and its general section are non-null. A missing status light bean
        // makes toJson return "".
        return toJson(profile.getGeneral().getStatusLight());
    }

    @Override
    public void applyValue(String deviceId, String cameraOwner, Object value, final CLCallback<EsdRequestResult> listener) {
        // A value of another type throws ClassCastException. A null value sends "" as the
        // attribute text.
        StatusLight statusLight = (StatusLight) value;
        String statusLightSettingStr = toJson(statusLight);


        IData dataProxy = CLInvocationHandler.getDevice();
        List<SettingAttributeModel> settingAttributeModelList = new ArrayList<>();
        // AttributeId_Default is the object that gets this id and value. Being the same object and
        // not a copy, it holds them after the method returns.
        SettingAttributeModel settingAttributeModel = SettingAttributeModel.AttributeId_Default;
        settingAttributeModel.setId(SettingAttributeModel.AttributeId_StatusLight.getId());
        settingAttributeModel.setValue(statusLightSettingStr);

        settingAttributeModelList.add(settingAttributeModel);

        // saveCanary takes the owner and then the device id.
        dataProxy.saveCanary(cameraOwner, deviceId, settingAttributeModelList, new ResultCallback<NHEBaseModel>() {
            @Override
            public void onResult(NHEBaseModel nheBaseModel) {
                // A null model reaches no listener. Otherwise the code and message are copied into
                // failflag and failmsg on both success and error, and listener is called without a
                // null check.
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
        return new int[]{10, 1048576};
    }
}
