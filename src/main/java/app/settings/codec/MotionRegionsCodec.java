/*
 * Converts the list of motion detection regions between its profile bean and a JSON attribute
 * holding a "regs" array. Each region has bottom, top, left and right edges, an enable flag and an
 * id. extractValue and applyValue serialize through toJson, and applyValue sends the result to the
 * device as a single attribute through saveCanary. applyAttribute parses a "regs" array back into
 * MotionRegionValue entries and saves a MotionRegions bean under the profile path through the
 * settings service.
 */
package app.settings.codec;

import app.device.settings.CanaryValueConverter;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clhttpclient.api.protocol.settings.ISettings;
import com.bradevio.settings.bean.MotionRegionValue;
import com.bradevio.settings.bean.MotionRegions;
import com.bradevio.settings.bean.Profile;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.http.api.protocol.device.IData;
import com.v2.proxy.nhe.CLInvocationHandler;
import com.v2.proxy.nhe.SharedTokenManager;

import java.util.ArrayList;
import java.util.List;

import http.ApiException2;
import http.ResultCallback;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MotionRegionsCodec implements CanaryValueConverter {

    private String toJson(MotionRegions motionRegions) {
        // A null bean, a null region list and an empty region list all give the empty string. Then
        // no object is produced, not even one holding only "support".
        if (motionRegions == null) return "";
        List<MotionRegionValue> value =  motionRegions.getValue();
        String support = motionRegions.getSupport();
        JSONObject allJsonObject = new JSONObject();

        JSONArray array = new JSONArray();
        if (value != null && value.size() > 0) {
            try {
                // Edges use the short keys b, t, l and r, and the boolean enable flag becomes 1 or
                // 0. For example, an enabled region id 3 with edges 10, 20, 30, 40 writes
                // {"b":10,"t":20,"l":30,"r":40,"en":1,"id":3}.
                for(MotionRegionValue v : value){
                    JSONObject regJsonObject = new JSONObject();
                    regJsonObject.put("b",v.getBottom());
                    regJsonObject.put("t",v.getTop());
                    regJsonObject.put("l",v.getLeft());
                    regJsonObject.put("r",v.getRight());
                    regJsonObject.put("en",v.isEnable() ? 1 : 0);
                    regJsonObject.put("id",v.getId());
                    array.put(regJsonObject);
                }

                allJsonObject.put("regs", array);
                // org.json leaves "support" out when it is null.
                allJsonObject.put("support",support);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return allJsonObject.toString();
        }
        return "";
    }

    @Override
    public void applyAttribute(String did, String localDeviceId, SettingAttributeModel attr, CLCallback<EsdRequestResult> callback) {
        ISettings setting = CLInvocationHandler.getSetting();
        String attrValue = attr.getValue();
        try {
            // Text that is not a JSON object throws JSONException, and the callback gets null from
            // the catch block.
            JSONObject object = new JSONObject(attrValue);

            // If "regs" is missing or is not an array, optJSONArray gives null and no regions are
            // read.
            JSONArray regJsonArray = object.optJSONArray("regs");
            List<MotionRegionValue> valueList = new ArrayList<MotionRegionValue>();
            boolean hasSet = false;

            if (regJsonArray != null && regJsonArray.length() >0){
                for (int i =0;i<regJsonArray.length();i++) {
                    // An element that is not an object throws and cancels the whole save. Missing
                    // edge or id fields become 0.
                    JSONObject regJsonObject = regJsonArray.getJSONObject(i);
                    MotionRegionValue value = new MotionRegionValue();
                    value.setBottom(regJsonObject.optInt("b"));
                    value.setTop(regJsonObject.optInt("t"));
                    value.setLeft(regJsonObject.optInt("l"));
                    value.setRight(regJsonObject.optInt("r"));
                    // The flag is read as a string, so numeric 1 and the string "1" both enable
                    // the region. 0, "true" and a missing "en" all leave it disabled, which
                    // matches the 1/0 written by toJson.
                    value.setEnable("1".equals(regJsonObject.optString("en")));
                    value.setId(regJsonObject.optInt("id"));
                    valueList.add(value);
                    hasSet = true;
                }
            }

            MotionRegions motionRegions = new MotionRegions();
            // The value list is set only when at least one region was read. An empty "regs" array
            // saves a MotionRegions whose value was never set.
            if(hasSet){
                motionRegions.setValue(valueList);
            }

            // The share token for this device is set on the settings service before the save call
            // below.
            setting.setShareToken(SharedTokenManager.getSharedToken(did,localDeviceId,"",false));
            setting.saveSettingByPath(did, -1, "profile/general/motionRegions", motionRegions, new CLCallback<EsdRequestResult>(){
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
        return new int[]{11,0x40000};
    }

    @Override
    public String extractValue(Profile profile) {
        return toJson(profile.getGeneral().getMotionRegions());
    }

    @Override
    public void applyValue(String did, String localDeviceId, Object value, final CLCallback<EsdRequestResult> callback) {
        // The value must be a MotionRegions or null. Because toJson returns "" for an empty list,
        // such a value is sent as an empty attribute string.
        String json = toJson((MotionRegions)value);
        IData device = CLInvocationHandler.getDevice();
        List<SettingAttributeModel> list = new ArrayList<>();
        SettingAttributeModel attributeModel = SettingAttributeModel.AttributeId_Default;
        attributeModel.setId(SettingAttributeModel.AttributeId_MotionRegions.getId());
        attributeModel.setValue(json);
        list.add(attributeModel);
        device.saveCanary(localDeviceId, did, list, new ResultCallback<NHEBaseModel>() {
            @Override
            public void onResult(NHEBaseModel result) {
                // The reply's message and code are copied into failmsg and failflag. onError fills
                // the same fields from the exception, so the caller gets one result type on either
                // path.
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
