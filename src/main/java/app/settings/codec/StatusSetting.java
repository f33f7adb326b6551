/*
 * Converts the camera's status value between the profile bean and {"value": number, "support":
 * ...}, and saves it to a device. toJson maps "On" to 1, "OffBySchedule" to 3 and all else to 0.
 * applyAttribute maps 0, 1 and 3 back to "OffByManual", "On" and "OffBySchedule". applyValue sends
 * the JSON form through IData.saveCanary, and applyAttribute saves the bean through ISettings at a
 * profile path. Results come back only through the listener.
 */
package app.settings.codec;

import android.text.TextUtils;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clhttpclient.api.protocol.settings.ISettings;
import com.bradevio.settings.bean.BaseStringValueObject;
import com.bradevio.settings.bean.Profile;
import com.bradevio.settings.bean.Status;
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

public class StatusSetting implements CanaryValueConverter {

    // "On" -> 1, "OffBySchedule" -> 3, anything else -> 0
    private String toJson(Status status) {

        if (status == null) {
            return "";
        }
        String value = status.getValue();
        String support = status.getSupport();

        JSONObject jsonObject = new JSONObject();

        try {
            // Matching ignores case, so "on" gives 1. "OffByManual", null or any unknown text
            // gives 0, which applyAttribute turns back into "OffByManual".
            if ("On".equalsIgnoreCase(value)) {
                jsonObject.put("value", 1);
            } else if ("OffBySchedule".equalsIgnoreCase(value)) {
                jsonObject.put("value", 3);
            } else {
                jsonObject.put("value", 0);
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

        // Text that does not parse as a JSON object is printed. Nothing is saved and the
        // listener gets null.
        try {
            JSONObject jsonObject = new JSONObject(value);
            // optString gives the number as text, so {"value":3} reads "3". A missing key reads
            // "0" and saves "OffByManual".
            String status = jsonObject.optString("value", "0");
            BaseStringValueObject device = new Status();
            if (TextUtils.equals(status, "0")) {
                device.setValue("OffByManual");
            } else if (TextUtils.equals(status, "1")) {
                device.setValue("On");
            } else if (TextUtils.equals(status, "3")) {
                device.setValue("OffBySchedule");
            }
            // The share token for this device and owner is set before the save so the save runs
            // under it.
            proxy.setShareToken(SharedTokenManager.getSharedToken(deviceId, cameraOwner, "", false));
            // The reply is forwarded unchanged, and dropped if listener is null.
            proxy.saveSettingByPath(deviceId, -1, "profile/general/status", device, new CLCallback<EsdRequestResult>() {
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
        // Precondition: profile and getGeneral() are non-null. A null status bean gives "".
        return toJson(profile.getGeneral().getStatus());
    }

    @Override
    public void applyValue(String deviceId, String cameraOwner, Object value, final CLCallback<EsdRequestResult> listener) {
        // A non-Status value throws ClassCastException. A null value sends "" as the attribute
        // value.
        Status status = (Status) value;
        String statusSettingStr = toJson(status);


        IData dataProxy = CLInvocationHandler.getDevice();
        List<SettingAttributeModel> settingAttributeModelList = new ArrayList<>();
        // The id and value are written into AttributeId_Default itself, which is not copied and so
        // keeps them afterwards.
        SettingAttributeModel settingAttributeModel = SettingAttributeModel.AttributeId_Default;
        settingAttributeModel.setId(SettingAttributeModel.AttributeId_Status.getId());
        settingAttributeModel.setValue(statusSettingStr);

        settingAttributeModelList.add(settingAttributeModel);

        // Note the order: owner first, then device id.
        dataProxy.saveCanary(cameraOwner, deviceId, settingAttributeModelList, new ResultCallback<NHEBaseModel>() {
            @Override
            public void onResult(NHEBaseModel nheBaseModel) {
                // No listener call happens for a null model. For any other result, and for every
                // error, the code and message are passed on as failflag and failmsg, and listener
                // is called without a null check.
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
        // Returns a new two-element array on every call.
        return new int[]{11, 16384};
    }
}
