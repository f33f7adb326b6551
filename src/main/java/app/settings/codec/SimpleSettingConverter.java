package app.settings.codec;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clhttpclient.api.protocol.settings.ISettings;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.http.api.protocol.device.IData;
import com.v2.proxy.nhe.CLInvocationHandler;
import com.v2.proxy.nhe.SharedTokenManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.device.settings.CanaryValueConverter;
import http.ApiException2;
import http.ResultCallback;

/**
 * The common part of the converters of one plain setting: an attribute (json) is saved under the
 * profile path through the settings client, a profile bean is saved as the attribute through
 * saveCanary, the same way as the other codecs of this package.
 */
abstract class SimpleSettingConverter implements CanaryValueConverter {
    private final String path;
    private final SettingAttributeModel attribute;

    SimpleSettingConverter(String path, SettingAttributeModel attribute) {
        this.path = path;
        this.attribute = attribute;
    }

    /** The profile bean for the attribute's json. */
    abstract Object toBean(JSONObject json);

    /** The attribute json of a bean; a null bean gives "". */
    abstract String toJson(Object bean);

    @Override
    public void applyAttribute(String deviceId, String cameraOwner, SettingAttributeModel model, final CLCallback<EsdRequestResult> listener) {
        ISettings proxy = CLInvocationHandler.getSetting();
        try {
            Object bean = toBean(new JSONObject(model.getValue()));
            proxy.setShareToken(SharedTokenManager.getSharedToken(deviceId, cameraOwner, "", false));
            proxy.saveSettingByPath(deviceId, -1, path, bean, new CLCallback<EsdRequestResult>() {
                @Override
                public void onResponse(EsdRequestResult esdRequestResult) {
                    if (listener != null) {
                        listener.onResponse(esdRequestResult);
                    }
                }
            });
        } catch (JSONException e) {
            // text that is no json object is printed and answered with null, like in the other codecs
            e.printStackTrace();
            if (listener != null) {
                listener.onResponse(null);
            }
        }
    }

    @Override
    public void applyValue(String deviceId, String cameraOwner, Object value, final CLCallback<EsdRequestResult> listener) {
        IData dataProxy = CLInvocationHandler.getDevice();
        List<SettingAttributeModel> list = new ArrayList<>();
        SettingAttributeModel settingAttributeModel = SettingAttributeModel.AttributeId_Default;
        settingAttributeModel.setId(attribute.getId());
        settingAttributeModel.setValue(toJson(value));
        list.add(settingAttributeModel);
        dataProxy.saveCanary(cameraOwner, deviceId, list, new ResultCallback<NHEBaseModel>() {
            @Override
            public void onResult(NHEBaseModel nheBaseModel) {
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

    static String json(String key, Object value, String support) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(key, value);
            jsonObject.put("support", support);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
