/*
 * Converts the cruise-point setting between its profile bean, a CruisePoint holding a list of
 * points and a pst string, and a JSON attribute string. extractValue and applyValue both build
 * that JSON with toJson, and applyValue sends it to the device as a single attribute through
 * saveCanary. applyAttribute goes the other way: it parses such a string back into a CruisePoint
 * and saves it under the profile path through the settings service. Both directions use one
 * layout: a "points" object wrapping a "point" array of id/pan/tilt entries, plus "support" and an
 * optional numeric "pst".
 */
package app.settings.codec;

import app.device.settings.CanaryValueConverter;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clhttpclient.api.protocol.settings.ISettings;
import com.bradevio.settings.bean.CruisePoint;
import com.bradevio.settings.bean.Point;
import com.bradevio.settings.bean.Points;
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

public class CruisePointCodec implements CanaryValueConverter {

    /**
     * A null bean yields the empty string rather than "{}". The "points" key is written only when
     * at least one point exists.
     */
    private String toJson(CruisePoint cruisePoint) {
        if (cruisePoint == null) return "";
        String support =  cruisePoint.getSupport();
        Points points = cruisePoint.getPoints();
        String pst = cruisePoint.getPst();

        JSONObject allJsonObject = new JSONObject();

        JSONArray array = new JSONArray();
        JSONObject pointsJsonObject = new JSONObject();
        JSONObject pointJsonObject = null;

        if (points != null && points.getPoint() != null && points.getPoint().size() > 0){
            try {
                // Each point becomes one array entry; for example id 2, pan 45, tilt 10 gives
                // {"id":2,"pan":45,"tilt":10}.
                for (Point point : points.getPoint()){
                    pointJsonObject = new JSONObject() ;
                    pointJsonObject.put("id", point.getId());
                    pointJsonObject.put("pan", point.getPan());
                    pointJsonObject.put("tilt",point.getTilt());
                    array.put(pointJsonObject);
                }
                pointsJsonObject.put("point",array);
                allJsonObject.put("points",pointsJsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        try {
            // With org.json, putting a null value removes the key, so a null support leaves
            // "support" out.
            allJsonObject.put("support",support);
            // pst is a string in the bean but is written as a JSON number, and a null or empty pst
            // leaves the key out. This matches applyAttribute, where a missing "pst" reads back as
            // the empty string.
            if (pst != null && !pst.isEmpty()) {
                allJsonObject.put("pst",Long.valueOf(pst));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return allJsonObject.toString();
    }

    @Override
    public void applyAttribute(String did, String localDeviceId, SettingAttributeModel attr, CLCallback<EsdRequestResult> callback) {
        ISettings setting = CLInvocationHandler.getSetting();
        String attrValue = attr.getValue();
        try {
            // A value that is not a JSON object throws JSONException here and goes to the catch
            // block below.
            JSONObject object = new JSONObject(attrValue);
            JSONObject jsonPoints = object.optJSONObject("points");

            // A missing "points" object and a missing "point" array both leave points null.
            JSONArray points = jsonPoints == null ? null : jsonPoints.optJSONArray("point");
            String pst = object.optString("pst");

            List<Point> pointlist = new ArrayList<Point>();;
            boolean hasSet = false;

            if (points != null && points.length() >0){
                for (int i = 0; i < points.length(); i++) {
                    // getJSONObject throws if an element is not an object, which drops the whole
                    // save and reports null. Missing id, pan or tilt fields become 0 through
                    // optInt.
                    JSONObject pointObj = points.getJSONObject(i);
                    Point point = new Point();
                    point.setId(pointObj.optInt("id"));
                    point.setPan(pointObj.optInt("pan"));
                    point.setTilt(pointObj.optInt("tilt"));
                    pointlist.add(point);
                    hasSet = true;
                }
            }

            CruisePoint cruisePoint = new CruisePoint();
            cruisePoint.setPst(pst);
            // hasSet is true only when the array had an element, so an empty array saves a
            // CruisePoint whose points were never set, not an empty list.
            if(hasSet){
                Points points2 = new Points();
                points2.setPoint(pointlist);
                cruisePoint.setPoints(points2);
            }


            setting.setShareToken(SharedTokenManager.getSharedToken(did,localDeviceId,"",false));
            // The settings service's response is passed on unchanged, and a null callback drops
            // it.
            setting.saveSettingByPath(did, -1, "profile/general/cruisePoint", cruisePoint, new CLCallback<EsdRequestResult>(){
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
        return new int[]{12,0x4000};
    }

    @Override
    public String extractValue(Profile profile) {
        return toJson(profile.getGeneral().getCruisePoint());
    }

    @Override
    public void applyValue(String did, String localDeviceId, Object value, final CLCallback<EsdRequestResult> callback) {
        // The value must be a CruisePoint or null, because any other type fails this cast.
        String json = toJson((CruisePoint)value);
        IData device = CLInvocationHandler.getDevice();
        List<SettingAttributeModel> list = new ArrayList<>();
        SettingAttributeModel attributeModel = SettingAttributeModel.AttributeId_Default;
        attributeModel.setId(SettingAttributeModel.AttributeId_CruisePoint.getId());
        attributeModel.setValue(json);
        list.add(attributeModel);
        device.saveCanary(localDeviceId, did, list, new ResultCallback<NHEBaseModel>() {
            @Override
            public void onResult(NHEBaseModel result) {
                // Success and failure both reach the caller as an EsdRequestResult. The server's
                // message and code go into failmsg and failflag here, and onError does the same
                // with the exception's message and code.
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
