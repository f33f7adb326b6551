/*
 * Handles the record model field of the device's SD card settings. extractValue and toJson render
 * the record model and support as JSON. applyAttribute is a read-modify-write: it sets the shared
 * token and fetches the current profile. RecordModelFetchCallback then changes recordModel on the
 * fetched sdCard bean and saves it at profile/general/sdCard, and RecordModelSaveCallback hands
 * the result to the caller. SdCardStatusSetting saves the same bean at the same path, so fetching
 * first keeps the status field as stored. applyValue sends the JSON as one attribute through the
 * device data client.
 */
package app.settings.codec;

import app.device.settings.CanaryValueConverter;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clhttpclient.api.protocol.settings.ISettings;
import com.bradevio.settings.bean.Profile;
import com.bradevio.settings.bean.SdCard;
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

public class SdCardRecordModelSetting implements CanaryValueConverter {
    /**
     * Returns "" when there is no bean. A record model of 2 with support "1" gives an object
     * holding value 2 and support "1".
     */
    private String toJson(SdCard sdCard) {
        if (sdCard == null) {
            return "";
        }
        Integer recordModel = sdCard.getRecordModel();
        String support = sdCard.getSupport();
        JSONObject json = new JSONObject();
        try {
            json.put("value", recordModel);
            json.put("support", support);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public void applyAttribute(String deviceName, final String licenseId, final SettingAttributeModel settingModel, final CLCallback<EsdRequestResult> callback) {
        final ISettings settings = CLInvocationHandler.getSetting();
        // The token set here is cleared by RecordModelFetchCallback once the profile arrives,
        // before it saves.
        settings.setShareToken(SharedTokenManager.getSharedToken(deviceName, licenseId, "", false));
        // Returns at once. The save and the caller's callback happen later, and only if the
        // fetched profile has a general section with an sdCard.
        settings.getCurrentSetting(deviceName, -1, new RecordModelFetchCallback(this, settings, settingModel, deviceName, callback));
    }

    @Override
    public String extractValue(Profile profile) {
        // Throws if the profile has no general section; a missing sdCard yields "".
        SdCard recordModel = profile.getGeneral().getSdCard();
        return toJson(recordModel);
    }

    @Override
    public void applyValue(String deviceName, final String licenseId, Object value, final CLCallback<EsdRequestResult> callback) {
        String recordModelJson = toJson((SdCard) value);
        IData iData = CLInvocationHandler.getDevice();
        List<SettingAttributeModel> attrList = new ArrayList<>();
        // The default attribute model takes the record model id and the JSON value. In saveCanary,
        // license id precedes device name.
        SettingAttributeModel attr = SettingAttributeModel.AttributeId_Default;
        attr.setId(SettingAttributeModel.AttributeId_RecordModel.getId());
        attr.setValue(recordModelJson);
        attrList.add(attr);
        iData.saveCanary(licenseId, deviceName, attrList, new ResultCallback<NHEBaseModel>() {
            @Override
            public void onResult(NHEBaseModel respContent) {
                // A null reply is not reported. Callback is called without a null check in both
                // branches, so it must not be null.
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
        // Returns a new two-element array on each call, a pair different from the one returned by
        // SdCardStatusSetting.
        return new int[]{10, 4194304};
    }
}
