/*
 * Converts the HD video switch between its profile bean, whose string value is "On" or "Off", and
 * a JSON attribute holding a numeric "status" and a "support" field. extractValue and applyValue
 * serialize the bean through toJson, and applyValue then sends the result to the device as a
 * single attribute through saveCanary. applyAttribute parses that JSON back into an HDVideo and
 * saves it under the profile path through the settings service.
 */
package app.settings.codec;

import app.device.settings.CanaryValueConverter;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clhttpclient.api.protocol.settings.ISettings;
import com.bradevio.settings.bean.BaseStringValueObject;
import com.bradevio.settings.bean.HDVideo;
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

public class HdVideoCodec implements CanaryValueConverter {
    private String toJson(HDVideo hdVideo) {
        // A null bean yields the empty string rather than a JSON object.
        if (hdVideo == null) return "";
        String status = hdVideo.getValue();
        String support = hdVideo.getSupport();
        JSONObject jsonObject = new JSONObject();
        try {
            // The comparison ignores case, and any value other than "on", null included, is
            // written as 0.
            if("On".equalsIgnoreCase(status)) {
                jsonObject.put("status",1);
            } else {
                jsonObject.put("status",0);
            }
            // org.json drops the key when support is null.
            jsonObject.put("support",support);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void applyAttribute(String did, String localDeviceId, SettingAttributeModel attr, CLCallback<EsdRequestResult> callback) {
        ISettings setting = CLInvocationHandler.getSetting();
        String attrValue = attr.getValue();
        try {
            // Text that is not a JSON object throws here, and the callback then gets null from the
            // catch block.
            JSONObject object = new JSONObject(attrValue);
            BaseStringValueObject general = new HDVideo();
            // The default here is 1, so a missing or non-numeric status turns the switch on. For
            // example {"support":"x"} saves "On". Only an explicit 0 gives "Off".
            if (object.optInt("status",1) == 0){
                general.setValue("Off");
            }else {
                general.setValue("On");
            }
            // The device's share token is set on the settings service before the save call that
            // uses it.
            setting.setShareToken(SharedTokenManager.getSharedToken(did,localDeviceId,"",false));
            setting.saveSettingByPath(did, -1, "profile/general/HDVideo", general, new CLCallback<EsdRequestResult>(){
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
        // A new two-element array is built on each call.
        return new int[]{10,0x2000};
    }

    @Override
    public String extractValue(Profile profile) {
        return toJson(profile.getGeneral().getHdVideo());
    }

    @Override
    public void applyValue(String did, String localDeviceId, Object value, final CLCallback<EsdRequestResult> callback) {
        // The value must be an HDVideo or null for this cast.
        String json = toJson((HDVideo)value);
        IData device = CLInvocationHandler.getDevice();
        List<SettingAttributeModel> list = new ArrayList<>();
        SettingAttributeModel attributeModel = SettingAttributeModel.AttributeId_Default;
        attributeModel.setId(SettingAttributeModel.AttributeId_HDVideo.getId());
        attributeModel.setValue(json);
        list.add(attributeModel);
        device.saveCanary(localDeviceId, did, list, new ResultCallback<NHEBaseModel>() {
            @Override
            public void onResult(NHEBaseModel result) {
                // The server's message and code are copied into failmsg and failflag. onError does
                // the same with the exception, so the caller always gets an EsdRequestResult.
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
