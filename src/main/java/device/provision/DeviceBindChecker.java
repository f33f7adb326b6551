/*
 * Answers the BindChecker queries by calling the device service's getDeviceBindStatus with the
 * init parameters' cuei and mapping each response or error to one callback call. Bind checks send
 * flag "1" and report Success only for a response with code 200 and bind status 1. For the WR add
 * type, connection checks send flag "0" and forward the connection status, while the QR type is
 * answered at once.
 */
package device.provision;

import com.bradevio.clhttpclient.api.model.GetDeviceListResult;
import com.bradevio.v4.http.api.model.NHEBindStatus;
import com.bradevio.v4.http.api.protocol.device.IDevice;
import com.v2.proxy.nhe.CLInvocationHandler;

import http.ApiException2;
import http.ResultCallback;

import java.util.List;

public class DeviceBindChecker implements BindChecker {
    private IDevice device;

    public DeviceBindChecker(String sessionId) {
        // The device service comes from CLInvocationHandler and is shared by every check this
        // instance makes.
        device = CLInvocationHandler.getDevice();
    }

    @Override
    public void checkBindStatus(List<GetDeviceListResult.EsdDeviceInfo> dataArray, AddInitParams params, final BindStatusCallback callback) {
        device.getDeviceBindStatus(params.getCuei(), "1", new ResultCallback<NHEBindStatus>() {
            @Override
            public void onResult(NHEBindStatus data) {
                // A null response, a code other than 200 and a request error all map to Failed,
                // and the device argument is always null.
                if(data != null && data.getCode() == 200) {
                    if(data.getData().getBindStatus() == 1) {
                        callback.onResult(AddState.Success, null);
                    } else {
                        callback.onResult(AddState.Failed, null);
                    }
                } else {
                    callback.onResult(AddState.Failed, null);
                }
            }

            @Override
            public void onError(ApiException2 e) {
                callback.onResult(AddState.Failed, null);
            }
        });
    }

    @Override
    public void checkConnStatus(AddInitParams params, DeviceAddManager.AddType type, final ConnStatusCallback callback) {
        // WR reports the service's connection status, or -1 when the request fails or the code is
        // not 200. QR reports 1 without any request.
        if(type == DeviceAddManager.AddType.TYPE_WR) {
            device.getDeviceBindStatus(params.getCuei(), "0", new ResultCallback<NHEBindStatus>() {
                @Override
                public void onResult(NHEBindStatus data) {
                    if(data != null && data.getCode() == 200) {
                        callback.onStatus(data.getData().getConnStatus());
                    } else {
                        callback.onStatus(-1);
                    }
                }

                @Override
                public void onError(ApiException2 e) {
                    callback.onStatus(-1);
                }
            });
        } else if(type == DeviceAddManager.AddType.TYPE_QR) {
            // Answered synchronously, before checkConnStatus returns.
            callback.onStatus(1);
        } else if(type == DeviceAddManager.AddType.TYPE_AP){
        }
    }

    @Override
    public void checkBindStatusByKey(String key, AddInitParams params, BindStatusCallback callback) {
        // Delegates to checkBindStatus with no device list, so the result depends only on the cuei
        // query.
        checkBindStatus(null, params, callback);
    }
}
