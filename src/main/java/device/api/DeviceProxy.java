/*
 * Exposes the device API as a single IDevice object, which VIoTProxyFactory builds from this class
 * together with a DeviceDataRequest and a DeviceOptionApi that share one IDns. DeviceProxy's own
 * methods do no work: each one either returns null or has an empty body. Callers obtain the object
 * through create, which already casts the factory result to IDevice.
 */
package device.api;

import androidx.annotation.NonNull;

import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.v4.http.api.ApiRequestWrapper;
import com.bradevio.v4.http.api.model.NHEAddDeviceAuthor;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.http.api.model.NHEBindStatus;
import com.bradevio.v4.http.api.model.NHECameraStatusResult;
import com.bradevio.v4.http.api.model.NHEDeviceAttachment;
import com.bradevio.v4.http.api.model.NHEDeviceCanaryResult;
import com.bradevio.v4.http.api.model.NHEDeviceListResult;
import com.bradevio.v4.http.api.model.NHEDevicePackageResult;
import com.bradevio.v4.http.api.model.NHEDeviceSettingResult;
import com.bradevio.v4.http.api.model.NHEShareListResult;
import com.bradevio.v4.http.api.model.NHEShareTypeListResult;
import com.bradevio.v4.http.api.model.NHESimInfoResult;
import com.bradevio.v4.http.api.model.VIoTShareDeviceParams;
import com.bradevio.v4.http.api.protocol.device.IDevice;
import com.bradevio.v4.http.api.protocol.device.IOption;
import com.v2.nhe.common.proxy.VIoTProxyFactory;

import java.util.List;

import org.json.JSONArray;

import http.ResultCallback;

/**
 * Implements IDevice and IOption, so its method set spans both interfaces; every body here returns
 * null or does nothing.
 */
public class DeviceProxy extends ApiRequestWrapper implements IDevice, IOption {

    /**
     *
     * 创建device模块接口
     *
     * @param mDns 域管理
     * @return IDevice
     */
    public static IDevice create(@NonNull IDns mDns) {
        // Both helpers receive the same mDns, so they resolve servers from one source. The cast
        // throws ClassCastException if the factory's object does not implement IDevice.
        return (IDevice) new VIoTProxyFactory().newInstance(DeviceProxy.class,
                new DeviceDataRequest(mDns),
                new DeviceOptionApi(mDns));
    }

    @Override
    public NHEDevicePackageResult getDevicePackageSync(String endPoint, String accessToken, String requestId, String deviceId) {
        // Returns null itself; DeviceDataRequest, passed to the factory in create, has a version
        // that builds and sends the package request.
        return null;
    }

    @Override
    public void saveCanary(String accessToken, String deviceId, List<SettingAttributeModel> attributes, ResultCallback<NHEBaseModel> resultCallback) {

    }

    /**
     * Returns null; the DeviceDataRequest version sends attributeIdList and returns the parsed
     * canary result.
     */
    @Override
    public NHEDeviceCanaryResult getCanarySync(String accessToken, String deviceId, List<Integer> attributeIdList) {
        return null;
    }

    @Override
    public void getDeviceBindStatus(String imei, String uuid, ResultCallback<NHEBindStatus> resultCallback) {

    }

    @Override
    public void getAttachmentDeviceDetail(JSONArray jsonObject, ResultCallback<NHEDeviceAttachment> rc) {

    }

    /**
     * DeviceDataRequest has no counterpart for this method or for the list, search, share,
     * authorization, camera status and SIM methods below.
     */
    @Override
    public void shareDeviceByBatch(List<VIoTShareDeviceParams> shareList, ResultCallback<NHEShareListResult> rc) {

    }

    @Override
    public void queryDeviceSharedList(List<String> deviceIds, List<String> shareTypes, ResultCallback<NHEShareTypeListResult> rc) {

    }

    @Override
    public void getAddDeviceAuthorization(String iccId, String pId, int utcStartTime, String effectiveBased, ResultCallback<NHEAddDeviceAuthor> rc) {

    }

    @Override
    public void bindWiredCameraInfo(String shortToken, String bindId, String localName, String shortCode, String userName, String locale, int sourceType, ResultCallback<NHEBaseModel> resultCallback) {

    }

    @Override
    public void saveDeviceName(String did, String deviceId, String deviceName, ResultCallback<NHEBaseModel> resultCallback) {

    }

    /**
     * This overload takes filter lists; the shorter overload below takes only the paging values
     * and callback.
     */
    @Override
    public void getDeviceListPage(Long startNum, int pageSize, List<String> param, List<String> valueList, List<Integer> typeList, ResultCallback<NHEDeviceListResult> callback) {

    }

    @Override
    public void getDeviceListPage(Long startNum, int pageSize, ResultCallback<NHEDeviceListResult> callback) {

    }

    /**
     * searchKey is the only extra parameter compared with the matching getDeviceListPage overload.
     */
    @Override
    public void searchDeviceListPage(String searchKey, Long startNum, int pageSize, List<String> param, List<String> valueList, List<Integer> typeList, ResultCallback<NHEDeviceListResult> callback) {

    }

    @Override
    public void searchDeviceListPage(String searchKey, Long startNum, int pageSize, ResultCallback<NHEDeviceListResult> callback) {

    }

    @Override
    public void queryCameraLastStatusUpdateTime(String deviceId, ResultCallback<NHECameraStatusResult> callback) {

    }

    /**
     * Returns null; the DeviceDataRequest version posts deviceId and settingCodes to
     * /device/settings/get.
     */
    @Override
    public NHEDeviceSettingResult getDeviceSettingSync(String accessToken, String endPoint, String requestId, JSONArray deviceId, JSONArray settingCodes) {
        return null;
    }

    @Override
    public void getDeviceSetting(JSONArray deviceId, JSONArray settingCodes, ResultCallback<NHEDeviceSettingResult> rc) {

    }

    @Override
    public void uploadWatermark(String accessToken, String endPoint, String requestId, String deviceId, String storeName, ResultCallback<NHEBaseModel> resultCallback) {

    }

    @Override
    public void deleteWatermark(String accessToken, String endPoint, String requestId, String deviceId, ResultCallback<NHEBaseModel> resultCallback) {

    }

    @Override
    public void get4gSimVendorInfo(String iccid, ResultCallback<NHESimInfoResult> resultCallback) {

    }
}
