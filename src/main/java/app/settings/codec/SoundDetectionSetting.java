/*
 * Converts the sound detection on/off setting between the profile bean and a small JSON text, and
 * saves it to a device by one of two paths. extractValue and applyValue turn the bean into
 * {"status": 0 or 1, "support": ...} through toJson. applyValue sends that text as one attribute
 * through IData.saveCanary. applyAttribute parses the same shape and saves an "On" or "Off" bean
 * through ISettings at a profile path. Both save paths report only through the listener, from
 * their callbacks.
 */
package app.settings.codec;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clhttpclient.api.protocol.settings.ISettings;
import com.bradevio.settings.bean.BaseStringValueObject;
import com.bradevio.settings.bean.Profile;
import com.bradevio.settings.bean.SoundDetection;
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

public class SoundDetectionSetting implements CanaryValueConverter {

    /**
     * A null bean gives "" rather than JSON. Only "On", in any case, maps to status 1, so "on"
     * gives 1 while "Off", null or any other text gives 0. support is copied as it stands.
     */
    private String toJson(SoundDetection soundDetection) {
        if (soundDetection == null) {
            return "";
        }
        String value = soundDetection.getValue();
        String support = soundDetection.getSupport();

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

        try {
            // Text that does not parse as a JSON object, such as "", sends no request. The
            // listener gets null.
            JSONObject jsonObject = new JSONObject(value);
            // A missing "status" counts as 0 and saves "Off". Any nonzero number, such as 2, saves
            // "On", so {"status":2} is stored as "On".
            int soundDetection = jsonObject.optInt("status", 0);

            BaseStringValueObject device = new SoundDetection();
            if (soundDetection == 0) {
                device.setValue("Off");
            } else {
                device.setValue("On");
            }
            // The share token for this device and owner is set on the proxy before the save is
            // issued.
            proxy.setShareToken(SharedTokenManager.getSharedToken(deviceId, cameraOwner, "", false));
            // The reply is passed to the listener unchanged. When listener is null the reply is
            // dropped.
            proxy.saveSettingByPath(deviceId, -1, "profile/general/soundDetection", device, new CLCallback<EsdRequestResult>() {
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
        // Precondition: profile and its general section are non-null. A missing sound detection
        // bean still gives "" through toJson.
        return toJson(profile.getGeneral().getSoundDetection());
    }

    @Override
    public void applyValue(String deviceId, String cameraOwner, Object value, final CLCallback<EsdRequestResult> listener) {
        // A value of another type throws ClassCastException. A null value gives "", and that "" is
        // sent as the attribute value.
        SoundDetection soundDetection = (SoundDetection) value;
        String soundDetectionSettingStr = toJson(soundDetection);

        IData dataProxy = CLInvocationHandler.getDevice();

        List<SettingAttributeModel> settingAttributeModelList = new ArrayList<>();
        // setId and setValue change the AttributeId_Default object itself, not a copy, so it keeps
        // this id and text after the call.
        SettingAttributeModel settingAttributeModel = SettingAttributeModel.AttributeId_Default;
        settingAttributeModel.setId(SettingAttributeModel.AttributeId_SoundDetection.getId());
        settingAttributeModel.setValue(soundDetectionSettingStr);

        settingAttributeModelList.add(settingAttributeModel);

        // saveCanary takes the owner before the device id, the reverse of this method's own
        // parameter order.
        dataProxy.saveCanary(cameraOwner, deviceId, settingAttributeModelList, new ResultCallback<NHEBaseModel>() {
            @Override
            public void onResult(NHEBaseModel nheBaseModel) {
                // A null model calls no listener at all. Otherwise the code goes to failflag and
                // the message to failmsg for success and error alike. listener must be non-null
                // here, since it is called without a check.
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
        // A new two-element array is built on each call, so a caller that changes it does not
        // affect later calls.
        return new int[]{0, 64};
    }
}
