/*
 * Implements BindChecker by comparing the account's current device list with the baseline taken
 * before adding. checkBindStatus looks for a new, unshared device, and checkBindStatusByKey looks
 * for an exact device id. Both report Failed on a null reply, a nonzero failflag or no match, and
 * each calls back once per reply.
 */
package device.provision;

import android.text.TextUtils;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.GetDeviceListResult;
import com.bradevio.clhttpclient.api.protocol.device.IDevice;
import com.v2.nhe.common.CLLog;
import com.v2.proxy.nhe.CLInvocationHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取设备列表的方式
 */
public class DeviceListStrategy implements BindChecker {

    private IDevice device;
    private String logTag;

    public DeviceListStrategy(String tag) {
        this.device = CLInvocationHandler.getDevices();
        this.logTag = tag;
    }

    @Override
    public void checkBindStatus(final List<GetDeviceListResult.EsdDeviceInfo> list, final AddInitParams params, final BindChecker.BindStatusCallback callback) {
        device.getDeviceList(new CLCallback<GetDeviceListResult>() {
            @Override
            public void onResponse(GetDeviceListResult result) {
                if (result != null && result.getFailflag() == 0) {
                    ArrayList<GetDeviceListResult.EsdDeviceInfo> devicelist = result.getDevicelist();
                    if (devicelist != null) {
                        CLLog.d(logTag, "polling device list, device size = " + devicelist.size());
                        for (GetDeviceListResult.EsdDeviceInfo esdDeviceInfo : devicelist) {
                            boolean same = false;
                            for (GetDeviceListResult.EsdDeviceInfo esd : list) {
                                if (esdDeviceInfo.getDeviceid().equals(esd.getDeviceid())) {
                                    same = true;
                                }
                            }

                            // A baseline device can still count when metadata is set, its id ends
                            // with that metadata and its status is "available", compared
                            // case-insensitively.
                            if (!TextUtils.isEmpty(params.getMetaData()) && esdDeviceInfo.getDeviceid().endsWith(params.getMetaData()) &&
                                    "available".equalsIgnoreCase(esdDeviceInfo.getOnlineStatus())) {
                                same = false;
                            }

                            // Devices with a share id never count, whether or not they are new.
                            if (!same && TextUtils.isEmpty(esdDeviceInfo.getShareid())) {
                                callback.onResult(AddState.Success, esdDeviceInfo);
                                return;
                            }
                        }
                    }
                }

                callback.onResult(AddState.Failed, null);
            }
        });
    }

    @Override
    public void checkBindStatusByKey(final String key, AddInitParams params, final BindChecker.BindStatusCallback callback) {
        device.getDeviceList(new CLCallback<GetDeviceListResult>() {
            @Override
            public void onResponse(GetDeviceListResult result) {
                if (result != null && result.getFailflag() == 0) {
                    ArrayList<GetDeviceListResult.EsdDeviceInfo> devicelist = result.getDevicelist();
                    if (devicelist != null) {
                        for (GetDeviceListResult.EsdDeviceInfo esdDeviceInfo : devicelist) {
                            // An empty key never matches, so such a notice always yields Failed.
                            if (!TextUtils.isEmpty(key) && key.equals(esdDeviceInfo.getDeviceid()) && TextUtils.isEmpty(esdDeviceInfo.getShareid())) {
                                callback.onResult(AddState.Success, esdDeviceInfo);
                                return;
                            }
                        }
                    }
                }

                callback.onResult(AddState.Failed, null);
            }
        });
    }

    @Override
    public void checkConnStatus(AddInitParams params, DeviceAddManager.AddType type, BindChecker.ConnStatusCallback callback) {
        // 直接返回已连接状态
        callback.onStatus(1);
    }
}
