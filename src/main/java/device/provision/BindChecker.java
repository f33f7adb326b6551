/*
 * Defines how the add flow asks whether a device is bound and how its connection stands. Answers
 * come back through callbacks rather than return values, so an implementation may reply after a
 * network request.
 */
package device.provision;

import com.bradevio.clhttpclient.api.model.GetDeviceListResult;

import java.util.List;

public interface BindChecker {
    void checkBindStatus(List<GetDeviceListResult.EsdDeviceInfo> dataArray,
                         AddInitParams params, BindStatusCallback callback);

    void checkBindStatusByKey(String key, AddInitParams params, BindStatusCallback callback);

    void checkConnStatus(AddInitParams params, DeviceAddManager.AddType type, ConnStatusCallback callback);


    interface BindStatusCallback {
        /**
         * device may be null, and DeviceBindChecker always passes null.
         */
        void onResult(AddState status, GetDeviceListResult.EsdDeviceInfo device);
    }

    interface ConnStatusCallback {
        void onStatus(int status);
    }
}
