/*
 * Declares the full device request API but does no work itself. createRequest hands Device.class
 * to CLInvocationHandler, which returns a proxy for the interfaces Device declares. That proxy
 * runs each call on whichever registered request object has the same method signature. Device
 * itself is never added to that registry, so the bodies below do not run when called through the
 * object createRequest returns.
 */
package com.bradevio.clhttpclient.api.impl.device;

import androidx.annotation.NonNull;

import com.bradevio.clhttpclient.api.BaseRequestWrapper;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.AllowShareResult;
import com.bradevio.clhttpclient.api.model.BellWakeUpResult;
import com.bradevio.clhttpclient.api.model.BindWiredCameraInfoResult;
import com.bradevio.clhttpclient.api.model.CheckDeviceUpdateResult;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.GetCheckIdResultInfo;
import com.bradevio.clhttpclient.api.model.GetDeviceListResult;
import com.bradevio.clhttpclient.api.model.GetPrivateShareListResult;
import com.bradevio.clhttpclient.api.model.ShareDeviceByBatchResult;
import com.bradevio.clhttpclient.api.model.ShareDeviceResult;
import com.bradevio.clhttpclient.api.model.ShareIdToTokenResult;
import com.bradevio.clhttpclient.api.model.ShareTokenBatch;
import com.bradevio.clhttpclient.api.model.TimelineShareFileResult;
import com.bradevio.clhttpclient.api.model.UpdateDeviceShareStatusResult;
import com.bradevio.clhttpclient.api.protocol.device.IDevice;

import java.util.List;

import org.json.JSONArray;

/**
 * 设备(摄像机)相关请求实现
 * <p>
 * com.bradevio.clhttpclient.api.protocol.device.IDevice
 */
public class Device extends BaseRequestWrapper implements IDevice {
    /**
     * Private, so Device is reached only through createRequest.
     */
    private Device(IDns baseUrlFinder) {
        mDns = baseUrlFinder;
    }

    /**
     * Each call builds a new set of request objects on baseUrlFinder and adds them to the
     * handler's static registry.
     */
    public static IDevice createRequest(@NonNull IDns baseUrlFinder) {
        // Only the interfaces listed on Device's own class declaration are used, which makes
        // IDevice the proxied type.
        return CLInvocationHandler.createInstance(Device.class, baseUrlFinder);
    }

    /**
     * Through the proxy, the call goes to the registered object with this signature; if none has
     * it, the handler returns null and the callback is left uncalled.
     */
    @Override
    public void confirmIfAllowShare(String deviceId, String shareTypes, CLCallback<AllowShareResult> callback) {

    }

    /**
     * Through the proxy this reaches Binder.bindWiredCameraInfo, which has the same parameter
     * list.
     */
    @Override
    public <T extends BindWiredCameraInfoResult> void bindWiredCameraInfo(String token, String deviceid, String bindKey, String appShotPK, String username, String locale, int bindIdType, CLCallback<T> callback) {

    }

    /**
     * Through the proxy this reaches Binder.getCheckId, whose four String parameters and callback
     * match this signature.
     */
    @Override
    public <T extends GetCheckIdResultInfo> void getCheckId(String account, String bundleId, String timeZone, String deviceSource, CLCallback<T> callback) {


    }

    /**
     * The getDeviceList overloads differ only in parameters, so each is looked up by its own
     * signature and may be served by a different object.
     */
    @Override
    public <T extends GetDeviceListResult> void getDeviceList(CLCallback<T> callback) {

    }

    /**
     * Through the proxy, a failed lookup or a thrown exception makes the handler return null, the
     * same value this body gives.
     */
    @Override
    public GetDeviceListResult getDeviceListSync(String did, List<Integer> code) {
        return null;
    }

    @Override
    public <T extends GetDeviceListResult> void getDeviceList(String accessToken, List<String> supportPaths, List<String> settingPaths, String did, List<Integer> code, CLCallback<T> callback) {

    }

    @Override
    public <T extends GetDeviceListResult> void getDeviceList(String did, CLCallback<T> callback) {

    }

    @Override
    public <T extends GetDeviceListResult> void getDeviceList(List<String> supportPaths, List<String> settingPaths, String did, List<Integer> code, CLCallback<T> callback) {

    }

    /**
     * Through the proxy, a failure leads to null, the fallback for object return types.
     */
    @Override
    public GetDeviceListResult getDeviceListSync(String accessToken, List<String> supportPaths, List<String> settingPaths, String did, List<Integer> code) {
        return null;
    }

    @Override
    public <T extends GetPrivateShareListResult> void getPrivateShareList(String deviceId, CLCallback<T> callback) {

    }

    @Override
    public void getSubDeviceStatus(String subIds, CLCallback<String> callback) {

    }

    /**
     * The async and sync forms of this request are separate signatures and resolve independently
     * in the proxy map.
     */
    @Override
    public <T extends ShareIdToTokenResult> void getSharedCameraToken(String shareId, CLCallback<T> callback) {

    }

    /**
     * Through the proxy, a failure gives null to the caller.
     */
    @Override
    public ShareIdToTokenResult getSharedCameraTokenSync(String shareId) {
        return null;
    }

    @Override
    public <T extends ShareDeviceResult> void shareDevice(String accessToken, String deviceId, String email, CLCallback<T> callback) {

    }

    /**
     * channelNo and unsubscribe are ints, so the matching implementation must use int in the same
     * positions for the signature to match.
     */
    @Override
    public <T extends EsdRequestResult> void unregisterDevice(String email, String deviceId, int channelNo, int unsubscribe, CLCallback<T> callback) {

    }

    /**
     * Through the proxy this reaches Iot.rebootDevice, which sends the token and device id
     * encrypted to the purchase server.
     */
    @Override
    public <T extends EsdRequestResult> void rebootDevice(String deviceId, CLCallback<T> callback) {
    }

    /**
     * Through the proxy this reaches Data.shareFile, which signs the request and posts it to
     * cloudServer.
     */
    @Override
    public <T extends TimelineShareFileResult> void shareFile(String email, String file_id,
                                                              String passcode, String cloudServer,
                                                              String validation, CLCallback<T> callback) {

    }

    /**
     * Served by Iot.setDeviceWaterMark through the proxy.
     */
    @Override
    public <T extends EsdRequestResult> void setDeviceWaterMark(String deviceId, String storeName, CLCallback<T> callback) {

    }

    @Override
    public <T extends ShareTokenBatch> void getShareTokenByBatch(String clientId, JSONArray sharedUserInfo, CLCallback<T> callback) {

    }

    /**
     * Through the proxy, a failure gives null to the caller.
     */
    @Override
    public ShareTokenBatch getShareTokenByBatchSync(String clientId, JSONArray sharedUserInfo) {
        return null;
    }

    @Override
    public <T extends ShareDeviceByBatchResult> void shareDeviceByBatch(String deviceId, String mobiles, String shareInfos, String invokeService, CLCallback<T> callback) {

    }

    @Override
    public <T extends UpdateDeviceShareStatusResult> void updateDeviceShareStatus(String deviceId, String shareId, String status, CLCallback<T> callback) {

    }

    @Override
    public void getDevicesUpdateInfo(List<String> deviceIdList, List<Integer> serviceTypeList, CLCallback<CheckDeviceUpdateResult> callback) {

    }

    /**
     * Through the proxy this reaches Iot.bellWakeUp, which builds an MD5-signed body with Gson.
     */
    @Override
    public <T extends BellWakeUpResult> void bellWakeUp(String deviceId, CLCallback<T> callback) {

    }

    /**
     * cancelType is an int, so the matching implementation must declare int in that position.
     */
    @Override
    public <T extends EsdRequestResult> void cancelDeviceShare(String deviceId, String shareId, int cancelType, CLCallback<T> callback) {

    }

    @Override
    public <T extends EsdRequestResult> void cancelDeviceShareByBatch(String deviceIds, String shareInfos, String invokeService, CLCallback<T> callback) {

    }
}
