/*
 * Supplies the ICommon interface and class loader for the proxy that createRequest returns. The
 * proxy routes each call to Info or Update, so it does not run these empty methods, and no Common
 * instance is created here.
 */
package com.bradevio.clhttpclient.api.impl.common;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.EsdCheckCompatibilityRet;
import com.bradevio.clhttpclient.api.model.GetProductKeyInfoResult;
import com.bradevio.clhttpclient.api.model.GetServerConfigByKeyResult;
import com.bradevio.clhttpclient.api.model.WiredDeviceBindStatus;
import com.bradevio.clhttpclient.api.protocol.common.ICommon;

public class Common implements com.bradevio.clhttpclient.api.protocol.common.ICommon {

    /**
     * Each call rebuilds the shared Info and Update objects with the given IDns, so proxies
     * returned earlier also start using the new ones.
     */
    public static ICommon createRequest(IDns IDns) {
        return CLInvocationHandler.createInstance(Common.class, IDns);
    }

    @Override
    public <T extends GetProductKeyInfoResult> void getProductKeyInfoT(String modelId, CLCallback<T> callback) {

    }

    @Override
    public <T extends EsdCheckCompatibilityRet> void checkCompatibility(String os, String clientAppVersion, String[] cameraId, boolean includeDisabled, String signFrom, String bundleId, CLCallback<T> callback) {

    }

    @Override
    public void getWiredDeviceBindStatus(String imei, CLCallback<WiredDeviceBindStatus> callback) {

    }

    @Override
    public void getServerConfigByKey(String key, CLCallback<GetServerConfigByKeyResult> callback) {

    }
}
