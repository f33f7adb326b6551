/*
 * Converts the device turn-off schedule between the profile bean and a JSON attribute. The bean
 * holds two schedule lists, and its type picks which one is used: type "1" uses schedulesOn and
 * any other type uses schedules. toJson and applyAttribute apply this choice the same way, so a
 * value written by one lands in the same list when read by the other. applyAttribute saves a new
 * bean at profile/general/scheduleTurnOff through the settings client. applyValue sends the JSON
 * as one attribute through the device data client and reports the reply as an EsdRequestResult.
 */
package app.settings.codec;

import android.text.TextUtils;

import app.device.settings.CanaryValueConverter;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clhttpclient.api.protocol.settings.ISettings;
import com.bradevio.settings.bean.Profile;
import com.bradevio.settings.bean.ScheduleTurnOff;
import com.bradevio.settings.bean.ScheduleValue;
import com.bradevio.settings.bean.ScheduleValues;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.http.api.protocol.device.IData;
import com.v2.proxy.nhe.CLInvocationHandler;

import http.ApiException2;
import http.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleTurnOffSetting implements CanaryValueConverter {
    /**
     * Returns "" when there is no bean. Only one schedule list is ever written: type "1" selects
     * getSchedulesOn, and null or any other type selects getSchedules.
     */
    private String toJson(ScheduleTurnOff scheduleTurnOff) {
        if (scheduleTurnOff == null) {
            return "";
        }
        String type = scheduleTurnOff.getType();
        String status = scheduleTurnOff.getStatus();
        String support = scheduleTurnOff.getSupport();
        JSONObject json = new JSONObject();
        try {
            ScheduleValues schedules = null;
            if ("1".equals(type)) {
                schedules = scheduleTurnOff.getSchedulesOn();
            } else {
                schedules = scheduleTurnOff.getSchedules();
            }
            // sta is 1 only when status equals "On" ignoring case; anything else, including null,
            // gives 0.
            if ("On".equalsIgnoreCase(status)) {
                json.put("sta", 1);
            } else {
                json.put("sta", 0);
            }
            // tp is written as an integer only when type is non-empty, so type must then be a
            // decimal number; type "1" gives tp 1.
            if (type != null && !TextUtils.isEmpty(type)) {
                json.put("tp", Integer.valueOf(type));
            }
            if (schedules != null) {
                JSONArray array = new JSONArray();
                List<ScheduleValue> values = schedules.getValues();
                boolean hasValue = false;
                // sch is added only when the selected list has at least one entry; a null or empty
                // list leaves it out.
                if (values != null && values.size() > 0) {
                    hasValue = true;
                    for (ScheduleValue schedule : values) {
                        JSONObject schedulejson = new JSONObject();
                        // Start, end and rpt must be decimal strings. A schedule with start "0",
                        // end "3600", repeat "62", repeat type "1" and status "On" becomes start
                        // 0, end 3600, wk 62, rpt 1, sta 1.
                        schedulejson.put("end", Long.valueOf(schedule.getEnd()));
                        schedulejson.put("start", Long.valueOf(schedule.getStart()));
                        // wk is left out when the repeat string is null or empty.
                        if (schedule.getRepeat() != null && !TextUtils.isEmpty(schedule.getRepeat())) {
                            schedulejson.put("wk", Integer.valueOf(schedule.getRepeat()));
                        }
                        schedulejson.put("rpt", Integer.valueOf(schedule.getRepeatType()));
                        if ("On".equalsIgnoreCase(schedule.getStatus())) {
                            schedulejson.put("sta", 1);
                        } else {
                            schedulejson.put("sta", 0);
                        }
                        array.put(schedulejson);
                    }
                }
                if (hasValue) {
                    json.put("sch", array);
                }
            }
            // support is put last inside the try, so a JSONException earlier in the block leaves
            // it out of the returned string.
            json.put("support", support);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public void applyAttribute(String deviceName, String licenseId, SettingAttributeModel settingModel, final CLCallback<EsdRequestResult> callback) {
        ISettings settings = CLInvocationHandler.getSetting();
        String dataStr = settingModel.getValue();
        try {
            JSONObject jsonObject = new JSONObject(dataStr);
            // tp and sta are read as strings, so both numbers and text match the checks below. A
            // missing key gives "".
            String type = jsonObject.optString("tp", "");
            String status = jsonObject.optString("sta", "");
            JSONArray array = jsonObject.optJSONArray("sch");
            List<ScheduleValue> scheduleValues = new ArrayList<>();
            ScheduleValues values = new ScheduleValues();
            boolean hasValue = false;
            // Each element must be a JSON object. Missing fields inside it become empty strings,
            // for example an empty repeat when wk is absent.
            if (array != null && array.length() > 0) {
                hasValue = true;
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    ScheduleValue scheduleValue = new ScheduleValue();
                    scheduleValue.setEnd(item.optString("end"));
                    scheduleValue.setStart(item.optString("start"));
                    scheduleValue.setRepeat(item.optString("wk"));
                    scheduleValue.setRepeatType(item.optString("rpt"));
                    // A schedule is on only when its sta reads "1"; anything else sets it off.
                    if ("1".equals(item.optString("sta"))) {
                        scheduleValue.setStatus("On");
                    } else {
                        scheduleValue.setStatus("Off");
                    }
                    scheduleValues.add(scheduleValue);
                }
            }
            ScheduleTurnOff scheduleTurnOff = new ScheduleTurnOff();
            // Type is set only when tp was present and non-empty; otherwise the new bean keeps its
            // default type.
            if (!TextUtils.isEmpty(type)) {
                scheduleTurnOff.setType(type);
            }
            if ("1".equals(status)) {
                scheduleTurnOff.setStatus("On");
            } else {
                scheduleTurnOff.setStatus("Off");
            }
            if (hasValue) {
                // For example, {"tp":1,"sta":1,"sch":[...]} gives type "1", status On and the list
                // in schedulesOn. With tp 0 or no tp, the list goes to schedules instead.
                if ("1".equals(type)) {
                    values.setValues(scheduleValues);
                    scheduleTurnOff.setSchedulesOn(values);
                } else {
                    values.setValues(scheduleValues);
                    scheduleTurnOff.setSchedules(values);
                }
            }
            // The bean is built from the JSON alone, with no fetch of the current profile and no
            // shared token. A null callback is allowed, and the result passes through unchanged.
            settings.saveSettingByPath(deviceName, -1, "profile/general/scheduleTurnOff", scheduleTurnOff,
                    new CLCallback<EsdRequestResult>() {
                        @Override
                        public void onResponse(EsdRequestResult result) {
                            if (callback != null) {
                                callback.onResponse(result);
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResponse(null);
            }
        }
    }

    @Override
    public String extractValue(Profile profile) {
        // Throws if the profile has no general section; a missing schedule bean yields "".
        ScheduleTurnOff scheduleTurnOff = profile.getGeneral().getScheduleTurnOff();
        return toJson(scheduleTurnOff);
    }

    @Override
    public void applyValue(String deviceName, String licenseId, Object value, final CLCallback<EsdRequestResult> callback) {
        String scheduleTurnOffJson = toJson((ScheduleTurnOff) value);
        IData iData = CLInvocationHandler.getDevice();
        List<SettingAttributeModel> attrList = new ArrayList<>();
        // The default attribute model takes this setting's id and the JSON value. In saveCanary,
        // license id precedes device name.
        SettingAttributeModel attr = SettingAttributeModel.AttributeId_Default;
        attr.setId(SettingAttributeModel.AttributeId_ScheduleTurnOff.getId());
        attr.setValue(scheduleTurnOffJson);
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
        // Returns a new two-element array on each call.
        return new int[]{11, 32768};
    }
}
