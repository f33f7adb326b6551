/*
 * Moves the PIR sensitivity setting between a device profile and a JSON attribute string.
 * extractValue and toJson read the sensitivity bean from a fetched profile and render it as an
 * object with value and support. applyAttribute goes the other way: it parses that JSON, builds a
 * fresh bean and saves it at profile/general/PIRSensitivity through the settings client.
 * applyValue sends the rendered JSON as a single attribute through the device data client and
 * turns the reply into an EsdRequestResult for the caller.
 */
package app.settings.codec;

import app.device.settings.CanaryValueConverter;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clhttpclient.api.protocol.settings.ISettings;
import com.bradevio.settings.bean.BaseIntValueObject;
import com.bradevio.settings.bean.PIRSensitivity;
import com.bradevio.settings.bean.Profile;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.http.api.protocol.device.IData;
import com.v2.proxy.nhe.CLInvocationHandler;
import com.v2.proxy.nhe.SharedTokenManager;

import http.ApiException2;
import http.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PirSensitivitySetting implements CanaryValueConverter {
    /**
     * Gives an empty string, not "{}", when there is no bean. Otherwise a sensitivity of 70 with
     * support "1" becomes an object holding value 70 and support "1".
     */
    private String toJson(PIRSensitivity pirSensitivity) {
        if (pirSensitivity == null) {
            return "";
        }
        int val = pirSensitivity.getValue();
        String support = pirSensitivity.getSupport();
        JSONObject json = new JSONObject();
        try {
            json.put("value", val);
            json.put("support", support);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public void applyAttribute(String deviceName, String licenseId, SettingAttributeModel settingModel, CLCallback<EsdRequestResult> callback) {
        ISettings settings = CLInvocationHandler.getSetting();
        String dataStr = settingModel.getValue();
        try {
            JSONObject jsonObject = new JSONObject(dataStr);
            // Only the value key is read, and support is ignored on the way in. A missing or
            // non-numeric value falls back to 50, so "{}" saves a sensitivity of 50.
            int value = jsonObject.optInt("value", 50);
            BaseIntValueObject valueObject = new PIRSensitivity();
            valueObject.setValue(value);
            // The shared token for this device and license is set on the settings client before
            // the save is issued.
            settings.setShareToken(SharedTokenManager.getSharedToken(deviceName, licenseId, "", false));
            // The save is asynchronous. The caller's callback receives the server result
            // unchanged, and a null callback is allowed here.
            settings.saveSettingByPath(deviceName, -1, "profile/general/PIRSensitivity", valueObject,
                    new CLCallback<EsdRequestResult>() {
                        @Override
                        public void onResponse(EsdRequestResult result) {
                            if (callback != null) {
                                callback.onResponse(result);
                            }
                        }
                    });
        } catch (JSONException e) {
            // On malformed attribute JSON nothing is saved and callback gets null.
            e.printStackTrace();
            if (callback != null) {
                callback.onResponse(null);
            }
        }
    }

    @Override
    public String extractValue(Profile profile) {
        // Throws if the profile has no general section; a missing sensitivity bean yields "".
        PIRSensitivity pirSensitivity = profile.getGeneral().getPIRSensitivity();
        return toJson(pirSensitivity);
    }

    @Override
    public void applyValue(final String deviceName, final String licenseId, Object value, final CLCallback<EsdRequestResult> callback) {
        String pirSensitivityJson = toJson((PIRSensitivity) value);
        IData iData = CLInvocationHandler.getDevice();
        List<SettingAttributeModel> attrList = new ArrayList<>();
        // The default attribute model is given the PIR sensitivity id and the JSON as its value,
        // then sent as the only entry in the list.
        SettingAttributeModel attr = SettingAttributeModel.AttributeId_Default;
        attr.setId(SettingAttributeModel.AttributeId_PIRSensitivity.getId());
        attr.setValue(pirSensitivityJson);
        attrList.add(attr);
        // License id comes before device name here, the reverse of this method's parameters. The
        // reply's msg and code are copied to failmsg and failflag.
        iData.saveCanary(licenseId, deviceName, attrList, new ResultCallback<NHEBaseModel>() {
            @Override
            public void onResult(NHEBaseModel respContent) {
                // A null reply reaches nobody. Unlike applyAttribute, callback is called without a
                // null check in both branches, so it must not be null.
                if (respContent != null) {
                    EsdRequestResult result = new EsdRequestResult();
                    result.setFailmsg(respContent.getMsg());
                    result.setFailflag(respContent.getCode());
                    callback.onResponse(result);
                }
            }

            @Override
            public void onError(ApiException2 e) {
                EsdRequestResult result = new EsdRequestResult();
                result.setFailmsg(e.getMessage());
                result.setFailflag(e.getCode());
                callback.onResponse(result);
            }
        });
    }

    @Override
    public int[] getDescriptorBits() {
        // Returns a new two-element array on each call, with a pair of its own that differs from
        // the other converters' pairs.
        return new int[]{10, 16384};
    }
}
