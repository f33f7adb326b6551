/*
 * Moves the device time zone between the profile bean and a JSON text, and saves it by two paths.
 * extractValue and applyValue build the text through toJson. applyValue sends it as one attribute
 * through IData.saveCanary. applyAttribute reads "timezone" back out and saves it through
 * ISettings at a profile path. Each save answers the caller only through the listener.
 */
package app.settings.codec;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clhttpclient.api.protocol.settings.ISettings;
import com.bradevio.settings.bean.BaseStringValueObject;
import com.bradevio.settings.bean.Profile;
import com.bradevio.settings.bean.TimeZone;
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

/**
 * Converts the time zone, the bean from com.bradevio.settings.bean rather than java.util.TimeZone, to
 * and from {"timezone": ..., "support": ...}. The zone string is copied without validation.
 */
public class TimeZoneSetting2 implements CanaryValueConverter {
    /**
     * A null bean gives "" rather than JSON. The zone string and support are placed as they are,
     * so a zone "UTC" with support "1" gives {"timezone":"UTC","support":"1"}.
     */
    private String toJson(TimeZone timeZone) {
        if (timeZone == null) {
            return "";
        }
        String timezone = timeZone.getValue();
        String support = timeZone.getSupport();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("timezone", timezone);
            jsonObject.put("support", support);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void applyAttribute(final String deviceId, String cameraOwner, SettingAttributeModel
            settingAttributeModel, final CLCallback<EsdRequestResult> listener) {
        ISettings proxy = CLInvocationHandler.getSetting();
        String value = settingAttributeModel.getValue();
        // Text that does not parse as a JSON object is printed. Nothing is saved and the
        // listener gets null.
        try {
            JSONObject jsonObject = new JSONObject(value);
            // A missing "timezone" gives "", and that empty string is saved as the zone.
            String timezone = jsonObject.optString("timezone", "");
            jsonObject.optString("dst", "");
            BaseStringValueObject device = new TimeZone();
            device.setValue(timezone);
            // The share token for this device and owner is set on the proxy before the save is
            // made.
            proxy.setShareToken(SharedTokenManager.getSharedToken(deviceId, cameraOwner, "", false));
            // The device id goes with -1 and the path. The reply is passed to the listener
            // unchanged, or dropped when listener is null.
            proxy.saveSettingByPath(deviceId, -1, "profile/general/timeZone", device,
                    new CLCallback<EsdRequestResult>() {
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
        // Precondition: profile and its general section are non-null. A null time zone bean gives
        // "".
        return toJson(profile.getGeneral().getTimeZone());
    }

    @Override
    public void applyValue(String deviceId, String cameraOwner, Object value, final
    CLCallback<EsdRequestResult> listener) {
        // A value of another type throws ClassCastException. A null value makes toJson return "",
        // and "" is sent as the attribute value.
        TimeZone timeZone = (TimeZone) value;
        String timeZoneSettingStr = toJson(timeZone);
        IData dataProxy = CLInvocationHandler.getDevice();
        List<SettingAttributeModel> settingAttributeModelList = new ArrayList<>();
        // AttributeId_Default is changed in place with this id and text and put in the list. As it
        // is not a copy, it keeps them after the call.
        SettingAttributeModel settingAttributeModel = SettingAttributeModel.AttributeId_Default;
        settingAttributeModel.setId(SettingAttributeModel.AttributeId_TimeZone.getId());
        settingAttributeModel.setValue(timeZoneSettingStr);
        settingAttributeModelList.add(settingAttributeModel);
        // saveCanary is given the owner before the device id.
        dataProxy.saveCanary(cameraOwner, deviceId, settingAttributeModelList, new ResultCallback<NHEBaseModel>() {
            @Override
            public void onResult(NHEBaseModel nheBaseModel) {
                // A null model leaves the listener uncalled. Any other result, and every error, is
                // wrapped with its code in failflag and its message in failmsg. listener is used
                // here without a null check.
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
        // An empty array, never null, is returned.
        return new int[0];
    }
}
