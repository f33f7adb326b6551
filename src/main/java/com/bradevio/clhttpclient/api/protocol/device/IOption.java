/*
 * Declares device listing and device sharing operations. Most methods hand a result model to a
 * CLCallback. The methods ending in Sync return the model directly instead, so the caller waits
 * for the value rather than handling a callback. Several asynchronous methods have a Sync
 * counterpart that takes the same arguments. Some multi-valued inputs, such as deviceIds, mobiles,
 * shareInfos and subIds, are passed as single Strings rather than as lists.
 */
package com.bradevio.clhttpclient.api.protocol.device;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IBaseConfig;
import com.bradevio.clhttpclient.api.model.AllowShareResult;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.GetDeviceListResult;
import com.bradevio.clhttpclient.api.model.GetPrivateShareListResult;
import com.bradevio.clhttpclient.api.model.ShareDeviceByBatchResult;
import com.bradevio.clhttpclient.api.model.ShareDeviceResult;
import com.bradevio.clhttpclient.api.model.ShareIdToTokenResult;
import com.bradevio.clhttpclient.api.model.ShareTokenBatch;
import com.bradevio.clhttpclient.api.model.UpdateDeviceShareStatusResult;

import java.util.List;

import org.json.JSONArray;

/**
 * The four getDeviceList overloads range from no filter, through a did alone, to support paths,
 * setting paths, a did and a code list, with or without an explicit accessToken.
 */
public interface IOption extends IBaseConfig {
    <T extends GetDeviceListResult> void getDeviceList(CLCallback<T> callback);

    <T extends GetDeviceListResult> void getDeviceList(String did, CLCallback<T> callback);

    <T extends GetDeviceListResult> void getDeviceList(String accessToken, List<String> supportPaths, List<String> settingPaths, String did, List<Integer> code, CLCallback<T> callback);

    <T extends GetDeviceListResult> void getDeviceList(List<String> supportPaths, List<String> settingPaths, String did, List<Integer> code, CLCallback<T> callback);

    /**
     * Synchronous form. It returns the result directly, and unlike the callback overloads it takes
     * only the code list as a filter.
     */
    GetDeviceListResult getDeviceListSync(String did, List<Integer> code);

    /**
     * It takes the same five arguments as the accessToken overload of getDeviceList, but it
     * returns the result to the caller instead of using a callback.
     */
    GetDeviceListResult getDeviceListSync(String accessToken, List<String> supportPaths, List<String> settingPaths, String did, List<Integer> code);

    <T extends EsdRequestResult> void unregisterDevice(String email, String deviceId, int channelNo, int unsubscribe, CLCallback<T> callback);

    <T extends EsdRequestResult> void cancelDeviceShare(String deviceId, String shareId, int cancelType, CLCallback<T> callback);

    <T extends EsdRequestResult> void cancelDeviceShareByBatch(String deviceIds, String shareInfos, String invokeService, CLCallback<T> callback);

    <T extends UpdateDeviceShareStatusResult> void updateDeviceShareStatus(String deviceId, String shareId, String status, CLCallback<T> callback);

    <T extends ShareDeviceResult> void shareDevice(String accessToken, String deviceId, String email, CLCallback<T> callback);

    <T extends ShareDeviceByBatchResult> void shareDeviceByBatch(String deviceId, String mobiles, String shareInfos, String invokeService, CLCallback<T> callback);

    /**
     * The callback type is fixed to AllowShareResult rather than a bounded type parameter. Because
     * generics are invariant, a callback declared for a subclass cannot be passed here.
     */
    void confirmIfAllowShare(String deviceId, String shareTypes, CLCallback<AllowShareResult> callback);

    <T extends GetPrivateShareListResult> void getPrivateShareList(String deviceId, CLCallback<T> callback);

    <T extends ShareTokenBatch> void getShareTokenByBatch(String clientId, JSONArray sharedUserInfo, CLCallback<T> callback);

    /**
     * This is the Sync counterpart of getShareTokenByBatch, and it takes the same clientId and
     * JSON array of shared-user data.
     */
    ShareTokenBatch getShareTokenByBatchSync(String clientId, JSONArray sharedUserInfo);

    <T extends ShareIdToTokenResult> void getSharedCameraToken(String shareId, CLCallback<T> callback);

    /**
     * The sub-device ids go in one String, and the callback receives a plain String rather than a
     * result model.
     */
    void getSubDeviceStatus(String subIds, CLCallback<String> callback);

    /**
     * This is the Sync counterpart of getSharedCameraToken, keyed by the same shareId.
     */
    ShareIdToTokenResult getSharedCameraTokenSync(String shareId);
}
