/*
 * Converts device settings between server XML and profile beans. Reads fetch XML through an
 * ISettingsApi, patch a few text fragments and deserialize with XmlUtils. Saves serialize a bean
 * to XML and hand it to the same ISettingsApi. The asynchronous paths take the target class from
 * the callback's own generic type argument, so callers must pass a callback class with a concrete
 * type parameter.
 */
package com.bradevio.clhttpclient.api.impl.settings;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bradevio.clhttpclient.api.BaseRequestWrapper;
import com.bradevio.clhttpclient.api.impl.device.SettingsApi;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.GetCurrentSettingResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clhttpclient.api.protocol.device.ISettingsApi;
import com.bradevio.clhttpclient.api.protocol.settings.ISettings;
import com.bradevio.settings.bean.BaseProfile;
import com.bradevio.settings.bean.MotionRegionValue;
import com.bradevio.settings.bean.MotionRegions;
import com.bradevio.settings.bean.Profile;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.utils.GsonUtils;
import com.v2.nhe.common.utils.XmlUtils;

import java.io.StringWriter;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class Settings extends BaseRequestWrapper implements ISettings {
    private static final String TAG = "Settings";

    private ISettingsApi mSettingsApi;

    private Settings(IDns dns){
        mSettingsApi = SettingsApi.createRequest(dns);
        this.mDns = dns;
    }

    public static ISettings createRequest(@NonNull IDns dns){
        return new Settings(dns);
    }

    @Override
    public <T extends BaseProfile> void getCurrentSetting(String deviceId, final int channelNo, final CLCallback<T> callback) {
        mSettingsApi.getCurrentSetting(deviceId, channelNo, new CLCallback<GetCurrentSettingResult>() {
            @Override
            public void onResponse(final GetCurrentSettingResult result) {
                String json = null;
                T profile = null;

                // A null result, a nonzero failflag or empty content all leave profile null, and
                // the callback still receives onResponse(null).
                if (result != null && result.getFailflag() == 0 && !TextUtils.isEmpty(result.getContent())) {
                    json = result.getContent();
                    // These replaceAll calls take regexes, so the dot in java.util.ArrayList
                    // matches any character. Before deserializing, they rename scheduleValue to
                    // value, drop that class attribute and remove the empty motionRegions pair.
                    json = json.replaceAll("scheduleValue", "value").
                            replaceAll("class=\"java.util.ArrayList\"", "").
                            replaceAll("<motionRegions/></motionRegions>", "");
                    // The profile class comes from the generic argument of the caller's callback
                    Type[] types = (Type[]) ((ParameterizedType)(callback.getClass().getGenericInterfaces()[0])).getActualTypeArguments();
                    // The reflection above needs a non-null callback whose class lists a
                    // parameterized CLCallback as its first interface, such as new
                    // CLCallback<Profile>() {...}. A lambda or raw type throws there, outside the
                    // try.
                    Class clz = (Class)types[0];
                    try {
                        // A parse failure is only logged at debug level, and the caller sees a
                        // null profile.
                        profile = (T) XmlUtils.getInstance().deserialize(clz, json);
                    } catch (Exception e) {
                        CLLog.d(TAG, String.format("getCurrentSetting error: %s", e.getMessage()));
                    }
                }
                if(callback != null) {
                    callback.onResponse(profile);
                }
            }
        });
    }

    @Override
    public BaseProfile getCurrentSettingSync(String deviceId, String did, int channelNo) {
        // Always parses as Profile, for any did.
        GetCurrentSettingResult result = mSettingsApi.getCurrentSettingSync(deviceId, did, channelNo);

        String json = null;
        BaseProfile profile = null;

        // Applies the same checks and text rewrites as getCurrentSetting, but returns the result
        // directly, null on any failure.
        if (result != null && result.getFailflag() == 0 && !TextUtils.isEmpty(result.getContent())) {
            json = result.getContent();
            json = json.replaceAll("scheduleValue", "value").
                    replaceAll("class=\"java.util.ArrayList\"", "").
                    replaceAll("<motionRegions/></motionRegions>", "");
            try {
                profile = XmlUtils.getInstance().deserialize(Profile.class, json);
            } catch (Exception e) {
                CLLog.d(TAG, String.format("getCurrentSetting error: %s", e.getMessage()));
            }
        }
        return profile;
    }

    @Override
    public <T extends EsdRequestResult> void saveDeviceSetting(String authToken, String clientId, String secretKey, String deviceId, List<SettingAttributeModel> attributeModels, CLCallback<T> callback) {
        // Both overloads pass straight through to ISettingsApi. The second omits authToken,
        // clientId and secretKey.
        mSettingsApi.saveDeviceSetting(authToken, clientId, secretKey, deviceId, attributeModels, callback);
    }

    @Override
    public <T extends EsdRequestResult> void saveDeviceSetting(String deviceId, List<SettingAttributeModel> attributeModels, CLCallback<T> callback) {
        mSettingsApi.saveDeviceSetting(deviceId, attributeModels, callback);
    }

    @Override
    public <T extends EsdRequestResult> void saveSettingByPath(String deviceId, int channelNo, final String path, Object setting, final CLCallback<T> callback) {
        boolean bl = false;
        // The empty-region check applies only to this exact path with a MotionRegions setting. Any
        // other object on this path skips it and is serialized as usual.
        if ("profile/general/motionRegions".equals(path)) {
            if (setting instanceof MotionRegions) {
                List<MotionRegionValue> list = ((MotionRegions) setting).getValue();
                bl = list == null || list.size() == 0;
            }

            // Empty motion regions are rejected locally with an error result
            if (bl) {
                T result = null;
                try {
                    // Builds an instance of the callback's type argument via Gson with failflag
                    // "-1". Any exception here is swallowed and the callback gets null. The
                    // callback must be non-null on this branch.
                    Type[] types = (Type[]) ((ParameterizedType)callback.getClass().getGenericInterfaces()[0]).getActualTypeArguments();
                    Class clazz = (Class) types[0];
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("failflag", "-1");
                    jsonObject.put("failmsg", "Motion region param ");
                    result = (T) GsonUtils.gsonToModel(jsonObject.toString(), clazz);
                } catch (Exception e) {
                }
                callback.onResponse(result);
                return;
            }
        }

        // Serialization errors are printed, nothing is sent, and the callback receives null.
        StringWriter stringWriter = new StringWriter();
        try {
            XmlUtils.getInstance().serialize(setting, stringWriter);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResponse(null);
            }
            return;
        }
        String saveSetting = stringWriter.toString();
        CLLog.d(TAG, "saveSettingByPath : " + saveSetting);
        // The XML text is sent as the setting body for path, and the callback is handed on
        // unchanged.
        mSettingsApi.saveSettingByPath(deviceId, channelNo, path, stringWriter.toString(), callback);
    }

    @Override
    public boolean setShareToken(String shareToken) {
        // Returns true whatever ISettingsApi does with the token.
        mSettingsApi.setShareToken(shareToken);
        return true;
    }
}
