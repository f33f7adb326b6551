/*
 * Saves device settings and reads device attributes. Each choice of path rests on two attributes
 * fetched first with getCanarySync: Xml2Json and DeviceAbility. A device counts as new-style only
 * when Xml2Json's "value" field is exactly "1" and bit 0x2000 of the fourth desc entry is set.
 * saveSetting then uses a registry converter, saveAttribute calls saveCanary directly, and
 * queryAttributes returns the fetched map unchanged. Otherwise these methods go through the
 * profile-based setting client or a converter's applyAttribute. Most work runs on ThreadManager
 * inside syncLock, so fetch-then-save sequences for different calls do not interleave. Results
 * always come back through the callbacks rather than return values.
 */
package app.device.settings;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.settings.bean.Profile;
import com.bradevio.settings.bean.Title;
import com.bradevio.v4.http.api.model.BeanSettingList;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.http.api.model.NHEDeviceCanaryResult;
import com.bradevio.v4.http.api.protocol.device.IDevice;
import com.v2.nhe.Dns;
import com.v2.nhe.common.utils.ThreadManager;
import com.v2.proxy.nhe.CLInvocationHandler;
import com.v2.proxy.nhe.SharedTokenManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import http.ApiException2;
import http.ResultCallback;
import oauth.OAuthApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceSettingGatewayImpl implements DeviceSettingGateway {
    /**
     * Set once in the constructor from CLInvocationHandler.getDevice(). It serves name saves, the
     * attribute fetches and saveCanary.
     */
    private IDevice mDeviceApiService;
    /**
     * Serializes saveDeviceName, saveAttribute, queryAttributes and the saveSetting worker.
     */
    private final Object syncLock = new Object();

    /**
     * Protected, so instances come from AttributeConverterRegistry's holder. The OAuthApi built
     * here with a new Dns instance is not stored; only its constructor's effects remain.
     */
    protected DeviceSettingGatewayImpl() {
        IDns dns = Dns.createInstance();
        mDeviceApiService = CLInvocationHandler.getDevice();
        new OAuthApi(dns);

    }

    /**
     * Always returns a non-null, modifiable array. It is the "desc" array of the ability JSON, or
     * an empty array when the input is null or empty, is not valid JSON, or has no array under
     * "desc". Example: {"desc":[1,2]} gives [1,2], and {"desc":"x"} gives [].
     */
    private JSONArray parseDescArray(String abilityJson) {
        if (!TextUtils.isEmpty(abilityJson)) {
            try {
                JSONObject root = new JSONObject(abilityJson);
                JSONArray arr = root.optJSONArray("desc");
                return arr != null ? arr : new JSONArray();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new JSONArray();
    }

    /**
     * Reads "desc" as text, drops brackets and spaces, splits on commas and tests bit 0x2000 of
     * the fourth entry. Example: desc [0,0,0,8192] gives "0,0,0,8192", and 8192 & 0x2000 is 8192,
     * so the result is true. Desc [0,0,0,4096] gives false. Empty input or bad JSON also gives
     * false.
     */
    private boolean hasAbilityFlag(String deviceAbilityString) {
        if (!TextUtils.isEmpty(deviceAbilityString)) {
            try {
                JSONObject desc = new JSONObject(deviceAbilityString);
                String descText = desc.optString("desc");
                String stripped = descText.replaceAll("\\[", "").replaceAll("]", "").replaceAll(" ", "");
                String[] entries = stripped.split(",");
                // Three or fewer entries means there is no fourth value to test, so the flag
                // counts as absent. A missing "desc" key also lands here, since splitting the
                // empty text gives one entry.
                if (entries.length <= 3) {
                    return false;
                }
                // A non-numeric fourth entry throws NumberFormatException. This method does not
                // catch it, and the callers' outer catch ends the task.
                Integer abilityBits = Integer.valueOf(entries[3]);
                // The masked value is either 0 or 0x2000, and 0x2000 is positive, so "> 0" means
                // the bit is set.
                return (abilityBits & 0x2000) > 0;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 将给定的 desc[index] 值跟 OR 起来并写回局部数组。
     * @param descArray 设备能力描述数组
     * @param indexAndFlag [0] = 数组索引，[1] = 标志值
     * @return 修改后的数组
     */
    private JSONArray applyDescBits(JSONArray descArray, int[] indexAndFlag) {
        // Matches the converter contract: a null or short result leaves desc untouched.
        if (indexAndFlag == null || indexAndFlag.length < 2) {
            return descArray;
        }
        // Example: desc [5], pos 3, bits 2. The array is shorter than pos, so old is 0 and updated
        // is 2. The put gives [5,null,null,2] and the loop turns that into [5,0,0,2]. With desc
        // [1,0,3], pos 2 and bits 4, the result is 3 | 4 = 7.
        int pos = indexAndFlag[0];
        int bits = indexAndFlag[1];

        // 读取现有值
        int old = (descArray.length() > pos) ? descArray.optInt(pos) : 0;
        int updated = old | bits;

        try {
            // 写入指定位置，超出长度时中间以 null 补齐
            descArray.put(pos, updated);

            // 把前面跳过的位置填 0
            for (int i = 0; i < descArray.length(); i++) {
                if (descArray.opt(i) == null) {
                    descArray.put(i, 0);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return descArray;
    }

    @Override
    public void saveDeviceName(final String uid, final String sharedToken, final String attributeName, ResultCallback<NHEBaseModel> callback) {
        // The lock covers only the call itself. When the callback runs depends on
        // mDeviceApiService, not on this lock.
        synchronized (syncLock) {
            mDeviceApiService.saveDeviceName(uid, sharedToken, attributeName, callback);
        }
    }

    @Override
    public void saveSetting(final String uid, final String token, final String commandXmlPath, final Object commandXml, final CLCallback<EsdRequestResult> callback) {
        // The title path skips the attribute fetch and the registry. It runs on the caller's
        // thread, and commandXml must be a Title: any other type throws ClassCastException
        // straight to the caller.
        if ("profile/general/title".equals(commandXmlPath)) {
            // 特殊处理：保存设备名
            saveDeviceName("", uid, ((Title) commandXml).getValue(), new ResultCallback<NHEBaseModel>() {
                @Override
                public void onResult(NHEBaseModel nHEBaseModel) {
                    // Code 200 becomes failflag 0, and any other code is passed through, e.g. 403
                    // stays 403. A null model becomes failflag 100002.
                    if (nHEBaseModel != null) {
                        if (callback != null) {
                            EsdRequestResult result = new EsdRequestResult();
                            result.setFailflag(nHEBaseModel.getCode() == 200 ? 0 : nHEBaseModel.getCode());
                            result.setFailmsg(nHEBaseModel.getMsg());
                            callback.onResponse(result);
                        }
                    } else if (callback != null) {
                        EsdRequestResult result = new EsdRequestResult();
                        result.setFailflag(100002);
                        result.setFailmsg("result is null");
                        callback.onResponse(result);
                    }
                }

                @Override
                public void onError(ApiException2 exception) {
                    // The exception's code and message become failflag and failmsg. A null
                    // exception is reported the same way as a null result.
                    if (exception != null) {
                        if (callback != null) {
                            EsdRequestResult result = new EsdRequestResult();
                            result.setFailflag(exception.getCode());
                            result.setFailmsg(exception.getMessage());
                            callback.onResponse(result);
                        }
                    } else if (callback != null) {
                        EsdRequestResult result = new EsdRequestResult();
                        result.setFailflag(100002);
                        result.setFailmsg("result is null");
                        callback.onResponse(result);
                    }
                }
            });
            return;
        }

        // Runs on ThreadManager. Any exception inside is printed and answered with failflag
        // 100002.
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Locks on syncLock, so this task waits for queries and attribute saves holding
                // it.
                synchronized (syncLock) {
                    try {
                        JSONArray list = new JSONArray().put(uid);
                        List<Integer> attrIds = new ArrayList<>();
                        attrIds.add(SettingAttributeModel.AttributeId_Xml2Json.getId());
                        attrIds.add(SettingAttributeModel.AttributeId_DeviceAbility.getId());
                        // The token is resolved through SharedTokenManager before the fetch. The
                        // resolved value is used for getCanarySync and for whichever save follows.
                        String sharedToken = SharedTokenManager.getSharedToken(uid, token, "", false);
                        Map<Integer, String> queryAttrs = new HashMap<>();
                        // Only Xml2Json and DeviceAbility are requested here; they decide which
                        // save path is taken.
                        NHEDeviceCanaryResult canarySync = mDeviceApiService.getCanarySync(sharedToken, uid, attrIds);
                        if (canarySync != null && canarySync.getData() != null) {
                            BeanSettingList data = canarySync.getData();
                            if (data != null) {
                                JsonElement attributeList = data.attributeList;
                                if (attributeList != null) {
                                    // attributeList must be a JSON object whose keys are decimal
                                    // ID strings, each holding an object with "value". Example:
                                    // {"7":{"value":"abc"}} stores 7 -> "abc". A non-numeric key,
                                    // a non-object entry or a missing "value" throws, and the task
                                    // ends in the outer catch.
                                    for (Map.Entry<String, JsonElement> jsonEl : ((JsonObject) attributeList).entrySet()) {
                                        String transKey = jsonEl.getKey();
                                        JsonElement iElement = jsonEl.getValue().getAsJsonObject().get("value");
                                        queryAttrs.put(Integer.valueOf(transKey), iElement.getAsString());
                                    }
                                }
                            }
                        }
                        String xml2JsonJson = queryAttrs.get(SettingAttributeModel.AttributeId_Xml2Json.getId());
                        String deviceAbility = queryAttrs.get(SettingAttributeModel.AttributeId_DeviceAbility.getId());
                        boolean readV2 = false;
                        // A missing or unparsable Xml2Json attribute is printed and leaves readV2
                        // false, so the profile path is used.
                        try {
                            JSONObject jsonObject = new JSONObject(xml2JsonJson);
                            String value = jsonObject.optString("value");
                            readV2 = "1".equals(value);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // When readV2 is false, the ability string is not parsed at all.
                        if (readV2 && hasAbilityFlag(deviceAbility)) {
                            // commandXmlPath must match a registry key exactly. With no entry,
                            // codec is null and the task ends in the catch.
                            CanaryValueConverter codec = AttributeConverterRegistry.convertersByPath.get(commandXmlPath);
                            // applyValue receives the resolved sharedToken. The converter reports
                            // through the same callback the caller gave.
                            codec.applyValue(uid, sharedToken, commandXml, callback);
                        } else {
                            // 临时复用 token，让后续请求带上
                            CLInvocationHandler.getSetting().setShareToken(sharedToken);
                            // The token was set on the shared setting client just before this
                            // call.
                            CLInvocationHandler.getSetting().saveSettingByPath(uid, -1, commandXmlPath, commandXml, new CLCallback<EsdRequestResult>() {
                                @Override
                                public void onResponse(EsdRequestResult result) {
                                    // The token is cleared only when the response arrives, so it
                                    // stays on the shared setting client until then.
                                    CLInvocationHandler.getSetting().setShareToken("");
                                    if (callback != null) {
                                        callback.onResponse(result);
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null) {
                            EsdRequestResult result = new EsdRequestResult();
                            result.setFailflag(100002);
                            result.setFailmsg(e.getMessage());
                            callback.onResponse(result);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void saveAttribute(String uid, String token, SettingAttributeModel attribute, ResultCallback<NHEBaseModel> callback) {
        // Title attributes carry JSON such as {"title":"Front door"}. A missing title key saves
        // "camera". Unparsable JSON is printed and answered with onError, code 100002.
        if (attribute.getId() == SettingAttributeModel.AttributeId_Title.getId()) {
            // The title path runs synchronously on the caller's thread, without the lock, the
            // fetch or the ability check.
            String title = attribute.getValue();
            try {
                JSONObject jsonObject = new JSONObject(title);
                String titleString = jsonObject.optString("title", "camera");
                // The callback is handed straight to saveDeviceName, so its onResult or onError
                // reaches the caller unchanged.
                saveDeviceName("", uid, titleString, callback);
            } catch (JSONException e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onError(new ApiException2(100002, e.getMessage()));
                }
            }
            return;
        } else {
            // Non-title attributes are saved on ThreadManager under syncLock. An exception ends
            // the task with onError, code 100002.
            ThreadManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    synchronized (syncLock) {
                        try {
                            JSONArray list = new JSONArray().put(uid);
                            List<Integer> attrIds = new ArrayList<>();
                            attrIds.add(SettingAttributeModel.AttributeId_Xml2Json.getId());
                            attrIds.add(SettingAttributeModel.AttributeId_DeviceAbility.getId());
                            // The token is resolved here for the fetch and for saveCanary; the
                            // converter branch below is passed the original token instead.
                            String sharedToken = SharedTokenManager.getSharedToken(uid, token, "", false);
                            Map<Integer, String> queryAttrs = new HashMap<>();
                            NHEDeviceCanaryResult canarySync = mDeviceApiService.getCanarySync(sharedToken, uid, attrIds);
                            if (canarySync != null && canarySync.getData() != null) {
                                BeanSettingList data = canarySync.getData();
                                if (data != null) {
                                    JsonElement attributeList = data.attributeList;
                                    if (attributeList != null) {
                                        for (Map.Entry<String, JsonElement> jsonEl : ((JsonObject) attributeList).entrySet()) {
                                            String transKey = jsonEl.getKey();
                                            JsonElement iElement = jsonEl.getValue().getAsJsonObject().get("value");
                                            queryAttrs.put(Integer.valueOf(transKey), iElement.getAsString());
                                        }
                                    }
                                }
                            }

                            // The version check works as in saveSetting. Missing or unparsable
                            // Xml2Json counts as not new-style.
                            String xml2JsonJson = queryAttrs.get(SettingAttributeModel.AttributeId_Xml2Json.getId());
                            String deviceAbility = queryAttrs.get(SettingAttributeModel.AttributeId_DeviceAbility.getId());

                            boolean isV2 = false;
                            try {
                                JSONObject jsonObject = new JSONObject(xml2JsonJson);
                                String value = jsonObject.optString("value");
                                isV2 = "1".equals(value);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // saveCanary takes a list, so the single attribute is wrapped in one.
                            ArrayList<SettingAttributeModel> attributes = new ArrayList<>();
                            attributes.add(attribute);
                            // New-style devices skip the converters and go straight to saveCanary
                            // further down.
                            if (!isV2 || !hasAbilityFlag(deviceAbility)) {

                                // On the older path only IDs of 2000 and up use a converter.
                                // Example: ID 1999 goes to saveCanary, while ID 2000 with no
                                // registered converter gets onResult with code -1 and message
                                // "ICanaryConvert is null", not onError.
                                if (attribute.getId() >= 2000) {
                                    CanaryValueConverter iCanaryConvert = AttributeConverterRegistry.convertersById.get(attribute.getId());
                                    if (iCanaryConvert == null) {
                                        NHEBaseModel nHEBaseModel = new NHEBaseModel();
                                        nHEBaseModel.setCode(-1);
                                        nHEBaseModel.setMsg("ICanaryConvert is null");
                                        if (callback != null) {
                                            callback.onResult(nHEBaseModel);
                                        }
                                        // Ends only this task; leaving the synchronized block
                                        // releases syncLock.
                                        return;
                                    }
                                    // The converter is given the token as passed in, not the
                                    // sharedToken resolved above.
                                    iCanaryConvert.applyAttribute(uid, token, attribute, new CLCallback<EsdRequestResult>() {
                                        @Override
                                        public void onResponse(EsdRequestResult result) {
                                            // failflag 0 becomes code 200, any other failflag the
                                            // code, and failmsg the message. A null result becomes
                                            // code -1.
                                            NHEBaseModel baseModel = new NHEBaseModel();
                                            if (result == null) {
                                                baseModel.setCode(-1);
                                                baseModel.setMsg("EsdRequestResult is null");
                                            } else {
                                                baseModel.setCode(result.getFailflag() == 0 ? 200 : result.getFailflag());
                                                baseModel.setMsg(result.getFailmsg());
                                            }
                                            if (callback != null) {
                                                callback.onResult(baseModel);
                                            }
                                        }
                                    });
                                } else {
                                    // Below 2000, the caller's callback goes directly to
                                    // saveCanary and receives its result unchanged.
                                    mDeviceApiService.saveCanary(sharedToken, uid, attributes, callback);
                                }
                            } else {
                                mDeviceApiService.saveCanary(sharedToken, uid, attributes, callback);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            if (callback != null) {
                                callback.onError(new ApiException2(100002, ex.getMessage()));
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void queryAttributes(String uid, String token, List<Integer> requestedAttrs, CLCallback<Map<Integer, String>> callback) {
        // The work happens on ThreadManager under syncLock, and the result arrives only through
        // the callback.
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (syncLock) {
                    try {
                        // The caller's list is extended in place, so it must accept add. An
                        // unmodifiable list throws here, and the catch answers with an empty map.
                        requestedAttrs.add(SettingAttributeModel.AttributeId_Xml2Json.getId());
                        requestedAttrs.add(SettingAttributeModel.AttributeId_DeviceAbility.getId());
                        String sharedToken = SharedTokenManager.getSharedToken(uid, token, "", false);
                        Map<Integer, String> cachedAttrs = new HashMap<>();
                        // The request now includes Xml2Json and DeviceAbility, so both also appear
                        // in the returned map.
                        NHEDeviceCanaryResult canarySync = mDeviceApiService.getCanarySync(sharedToken, uid, requestedAttrs);
                        if (canarySync != null && canarySync.getData() != null) {
                            BeanSettingList data = canarySync.getData();
                            if (data != null) {
                                JsonElement attributeList = data.attributeList;
                                if (attributeList != null) {
                                    for (Map.Entry<String, JsonElement> entry : ((JsonObject) attributeList).entrySet()) {
                                        String k = entry.getKey();
                                        JsonElement v = entry.getValue().getAsJsonObject().get("value");
                                        // Same key and "value" rules as in saveSetting. Any bad
                                        // entry sends the task to the catch and an empty map.
                                        cachedAttrs.put(Integer.valueOf(k), v.getAsString());
                                    }
                                }
                            }
                        }

                        String xml2JsonJson = cachedAttrs.get(SettingAttributeModel.AttributeId_Xml2Json.getId());
                        String deviceAbility = cachedAttrs.get(SettingAttributeModel.AttributeId_DeviceAbility.getId());
                        boolean isV2 = false;
                        try {
                            JSONObject jsonObject = new JSONObject(xml2JsonJson);
                            String value = jsonObject.optString("value");
                            isV2 = "1".equals(value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // New-style devices return the fetched map untouched. Only older devices
                        // get converter values read from the profile.
                        if (!isV2 || !hasAbilityFlag(deviceAbility)) {
                            Map<Integer, CanaryValueConverter> iUdpNewValueConvertHashMap = AttributeConverterRegistry.convertersById;
                            boolean requestProfile = false;
                            for (Integer attr : requestedAttrs) {
                                // One ID of 2000 or more is enough to fetch the whole profile.
                                // Example: [5, 2003] fetches it, while [5, 6] returns the fetched
                                // map directly.
                                if (attr >= 2000) {
                                    requestProfile = true;
                                    break;
                                }
                            }

                            if (requestProfile) {
                                //临时赋值
                                CLInvocationHandler.getSetting().setShareToken(sharedToken);
                                // The map is completed inside this response, so the caller's
                                // callback fires only after the profile arrives.
                                CLInvocationHandler.getSetting().getCurrentSetting(uid, -1, new CLCallback<Profile>() {
                                    @Override
                                    public void onResponse(Profile profile) {
                                        // desc comes from the ability string captured before the
                                        // request, and the temporary token is cleared as soon as
                                        // any response comes in.
                                        JSONArray desc = parseDescArray(deviceAbility);
                                        CLInvocationHandler.getSetting().setShareToken("");
                                        // A null profile, or one with no general section, returns
                                        // the fetched values with DeviceAbility unchanged.
                                        if (profile != null && profile.getGeneral() != null) {
                                            for (Integer attributeId : requestedAttrs) {
                                                // Every requested ID is tried, including those below
                                                // 2000. IDs with a converter get their value
                                                // replaced by extractValue, and the rest keep the
                                                // fetched value.
                                                CanaryValueConverter codec =  iUdpNewValueConvertHashMap.get(attributeId);
                                                if(codec != null){
                                                    String val = codec.extractValue(profile);
                                                    // Each converter's bits are ORed in turn. Example:
                                                    // desc [3,0] with bits {1, 4} becomes [3,4].
                                                    desc = applyDescBits(desc,codec.getDescriptorBits());
                                                    cachedAttrs.put(attributeId,val);
                                                }
                                            }
                                            JSONObject subObject = new JSONObject();
                                            try {
                                                subObject.put("desc",desc);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            // The rebuilt ability holds only the "desc" key; any
                                            // other keys of the fetched DeviceAbility JSON are not
                                            // carried over.
                                            cachedAttrs.put(SettingAttributeModel.AttributeId_DeviceAbility.getId(), subObject.toString());
                                        }
                                        if (callback != null) {
                                            callback.onResponse(cachedAttrs);
                                        }
                                    }
                                });
                            } else {
                                // No ID of 2000 or more, so the fetched values go back as they
                                // are, including Xml2Json and DeviceAbility.
                                if (callback != null) {
                                    callback.onResponse(cachedAttrs);
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onResponse(cachedAttrs);
                            }
                        }
                    } catch (Exception e) {
                        // Unexpected data in the fetched attributes answers with no values.
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onResponse(new HashMap<>());
                        }
                    }
                }
            }
        });
    }
}
