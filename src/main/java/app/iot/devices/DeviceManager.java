/*
 * Contract for device access: a cached camera list, remote fetches and refreshes that fill it, and
 * per-device listener subscriptions. setQuery supplies the filter that fetchHomeDevices requires.
 */
package app.iot.devices;

import com.v2.nhe.model.CameraInfo;

import java.util.List;

import http.ResultCallback;

/**
 *定义设备交互接口
 */
public interface DeviceManager {
    /**
     * 使用本地缓存作为返回结果
     */
    public List<CameraInfo> listCameras();

    public void fetchHomeDevices(ResultCallback<List<CameraInfo>> resultCallback);

    public void subscribeAll(List<String> topics,DeviceListener listener );

    public void refreshDevices(String regionId);

    public void unsubscribe(String key, DeviceListener listener);

    public void subscribe(String key, DeviceListener listener);

    public void setQuery(DeviceQuery query);

    /**
     * isActive decides whether a listener gets insert and remove broadcasts and whether it keeps
     * its session entry after unsubscribing.
     */
    interface DeviceListener {
        public void onDeviceChanged(DeviceChangeType type,Object operatedDevice);
        public boolean isActive();
    }
}
