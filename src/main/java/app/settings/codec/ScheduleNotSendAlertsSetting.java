/*
 * Converts the schedule for not sending alerts between the profile bean and a compact JSON
 * attribute. toJson maps status strings to sta flags of 1 or 0 and each schedule to an object with
 * start, end, an optional wk, rpt and sta. applyAttribute parses the same shape back into a new
 * bean and saves it at profile/alerts/scheduleNotSendAlerts. applyValue sends the JSON as one
 * attribute through the device data client and reports the reply as an EsdRequestResult. Numbers
 * are written on the way out but every field is read as a string on the way in, so both sides
 * agree when a sta of 1 is written as the number 1.
 */
package app.settings.codec;

import android.text.TextUtils;

import app.device.settings.CanaryValueConverter;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clhttpclient.api.protocol.settings.ISettings;
import com.bradevio.settings.bean.Profile;
import com.bradevio.settings.bean.ScheduleNotSendAlerts;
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

public class ScheduleNotSendAlertsSetting implements CanaryValueConverter {
    /**
     * Returns "" when there is no bean. The top-level sta is 1 only when status equals "On"
     * ignoring case, so "on" gives 1, and "Off", null or any other text gives 0.
     */
    private String toJson(ScheduleNotSendAlerts scheduleNotSendAlerts) {
        if (scheduleNotSendAlerts == null) {
            return "";
        }
        String status = scheduleNotSendAlerts.getStatus();
        String support = scheduleNotSendAlerts.getSupport();

        JSONObject json = new JSONObject();
        try {
            ScheduleValues schedules = scheduleNotSendAlerts.getSchedules();
            json.put("support", support);
            if ("On".equalsIgnoreCase(status)) {
                json.put("sta", 1);
            } else {
                json.put("sta", 0);
            }
            // The sch array is written only when the schedule list is non-empty; a null or empty
            // list leaves sch out entirely.
            if (schedules != null) {
                JSONArray array = new JSONArray();
                List<ScheduleValue> values = schedules.getValues();
                if (values != null && values.size() > 0) {
                    for (ScheduleValue schedule : values) {
                        JSONObject schedulejson = new JSONObject();
                        // Start and end are parsed as longs and rpt as an integer, so they must
                        // hold decimal numbers. For example, start "0", end "3600", repeat "62",
                        // repeat type "1" and status "ON" become start 0, end 3600, wk 62, rpt 1
                        // and sta 1.
                        schedulejson.put("end", Long.valueOf(schedule.getEnd()));
                        schedulejson.put("start", Long.valueOf(schedule.getStart()));
                        // wk is left out when the repeat string is null or empty, while rpt is
                        // always written.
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
                    json.put("sch", array);
                }
            }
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
            // Status is read as a string, so a numeric 1 and the text "1" both count as on.
            // Anything else, including a missing key, means off.
            String status = jsonObject.optString("sta", "");
            JSONArray array = jsonObject.optJSONArray("sch");
            List<ScheduleValue> scheduleValues = new ArrayList<>();
            ScheduleValues values = new ScheduleValues();
            boolean hasValue = false;
            // Each element must be a JSON object. Missing fields inside it become empty strings
            // through optString, so a schedule without wk gets an empty repeat.
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    hasValue = true;
                    JSONObject item = array.optJSONObject(i);
                    ScheduleValue scheduleValue = new ScheduleValue();
                    scheduleValue.setEnd(item.optString("end"));
                    scheduleValue.setStart(item.optString("start"));
                    scheduleValue.setRepeat(item.optString("wk"));
                    scheduleValue.setRepeatType(item.optString("rpt"));
                    // The same rule applies to each schedule: only a sta that reads "1" turns it
                    // on.
                    if ("1".equals(item.optString("sta"))) {
                        scheduleValue.setStatus("On");
                    } else {
                        scheduleValue.setStatus("Off");
                    }
                    scheduleValues.add(scheduleValue);
                }
            }
            ScheduleNotSendAlerts scheduleNotSendAlerts = new ScheduleNotSendAlerts();
            if ("1".equals(status)) {
                scheduleNotSendAlerts.setStatus("On");
            } else {
                scheduleNotSendAlerts.setStatus("Off");
            }
            // hasValue is true only when sch had at least one element; otherwise no schedule list
            // is attached to the new bean.
            if (hasValue) {
                values.setValues(scheduleValues);
                scheduleNotSendAlerts.setSchedules(values);
            }
            // The bean is built from the JSON alone. Unlike the SD card settings, no current
            // profile is fetched first, and unlike PirSensitivitySetting, no shared token is set.
            // A null callback is allowed, and the result passes through unchanged.
            settings.saveSettingByPath(deviceName, -1, "profile/alerts/scheduleNotSendAlerts", scheduleNotSendAlerts,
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
        // Throws if the profile has no alerts section; a missing schedule bean yields "".
        ScheduleNotSendAlerts scheduleNotSendAlerts = profile.getAlerts().getScheduleNotSendAlerts();
        return toJson(scheduleNotSendAlerts);
    }

    @Override
    public void applyValue(String deviceName, String licenseId, Object value, final CLCallback<EsdRequestResult> callback) {
        String json = toJson((ScheduleNotSendAlerts) value);
        IData iData = CLInvocationHandler.getDevice();
        List<SettingAttributeModel> attrList = new ArrayList<>();
        // The default attribute model takes this setting's id and the JSON value. In saveCanary,
        // license id precedes device name.
        SettingAttributeModel attr = SettingAttributeModel.AttributeId_Default;
        attr.setId(SettingAttributeModel.AttributeId_ScheduleNotSendAlerts.getId());
        attr.setValue(json);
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
        // Returns an empty array, whereas each of the other converters shown returns a pair.
        return new int[]{};
    }
}
