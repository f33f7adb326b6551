/*
 * Converts the camera title between the profile bean and {"title": ..., "support": ...}, and saves
 * it to a device by two paths. extractValue and applyValue build the JSON through toJson.
 * applyValue sends it as one attribute through IData.saveCanary. applyAttribute reads the title
 * back and saves it through ISettings at a profile path. Results come only through the listener.
 */
package app.settings.codec;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clhttpclient.api.protocol.settings.ISettings;
import com.bradevio.settings.bean.BaseStringValueObject;
import com.bradevio.settings.bean.Profile;
import com.bradevio.settings.bean.Title;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.http.api.protocol.device.IData;
import com.v2.proxy.nhe.CLInvocationHandler;

import app.device.settings.CanaryValueConverter;
import http.ApiException2;
import http.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class TitleSetting implements CanaryValueConverter {

    /**
     * A null bean gives "" instead of JSON. The title and support are copied as is, so a title
     * "Porch" gives {"title":"Porch","support":...}.
     */
    private String toJson(Title title) {
        if (title == null) {
            return "";
        }
        String value = title.getValue();
        String support = title.getSupport();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("title", value);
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
            // A missing "title" falls back to "camera". A present title is saved as given, even
            // when it is empty.
            String titleOfSetting = jsonObject.optString("title", "camera");
            BaseStringValueObject device = new Title();
            device.setValue(titleOfSetting);

            // The device id goes with -1 and the title's profile path. The reply is forwarded
            // unchanged, or dropped when listener is null.
            proxy.saveSettingByPath(deviceId, -1, "profile/general/title", device, new CLCallback<EsdRequestResult>() {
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
        // Precondition: profile and getGeneral() are non-null. A null title bean gives "".
        return toJson(profile.getGeneral().getTitle());
    }

    @Override
    public void applyValue(String deviceId, String cameraOwner, Object value, final CLCallback<EsdRequestResult> listener) {
        // A non-Title value throws ClassCastException. A null value sends "" as the attribute
        // value.
        Title title = (Title) value;
        String titleSettingStr = toJson(title);
        IData dataProxy = CLInvocationHandler.getDevice();

        List<SettingAttributeModel> settingAttributeModelList = new ArrayList<>();
        // The id and text are set on AttributeId_Default itself, not a new object, so it still
        // holds them after this method.
        SettingAttributeModel settingAttributeModel = SettingAttributeModel.AttributeId_Default;
        settingAttributeModel.setId(SettingAttributeModel.AttributeId_Title.getId());
        settingAttributeModel.setValue(titleSettingStr);

        settingAttributeModelList.add(settingAttributeModel);

        // saveCanary takes the owner first, then the device id.
        dataProxy.saveCanary(cameraOwner, deviceId, settingAttributeModelList, new ResultCallback<NHEBaseModel>() {
            @Override
            public void onResult(NHEBaseModel nheBaseModel) {
                // The listener is not called for a null model. Other results and all errors reach
                // it with the code in failflag and the message in failmsg, with no null check on
                // listener.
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
        // Returns an empty array, never null.
        return new int[0];
    }
}
