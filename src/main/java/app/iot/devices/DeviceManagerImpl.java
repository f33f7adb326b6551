/*
 * Keeps an in-memory cache of cameras keyed by source id and turns camera SDK messages into
 * DeviceChangeType events. Messages arrive at one OnCameraMessageListener registered with
 * CLMessageManager. It updates the cached CameraInfo, then dispatches through DeviceEventBus: by
 * device key for status changes, and to all active listeners for additions and removals.
 * fetchHomeDevices replaces the cache from a remote list and needs setQuery first; refreshDevices
 * merges results into the cache and emits refresh events.
 */
package app.iot.devices;

import android.text.TextUtils;

import com.bradevio.clhttpclient.CloudManager;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.GetDeviceListResult;
import com.bradevio.clhttpclient.api.protocol.device.IDevice;
import com.bradevio.clsdk.CLMessageManager;
import com.bradevio.clsdk.model.CameraModel;
import com.bradevio.clsdk.model.MessageDoorbellActive;
import com.bradevio.clsdk.model.XmppSettingsRequest;
import com.bradevio.clsdk.protocol.IXmppRequest;
import com.bradevio.clsdk.protocol.OnCameraMessageListener;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.model.CameraInfo;
import com.v2.proxy.nhe.CLInvocationHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import http.ApiException2;
import http.ResultCallback;

public class DeviceManagerImpl implements DeviceManager {
    /**
     * Keyed by CameraInfo.getSrcId(); message handlers look devices up here and only change
     * entries that are present.
     */
    private Map<String, CameraInfo> cameraMap=new ConcurrentHashMap<>();

    private OnCameraMessageListener messageListener = new OnCameraMessageListener() {
        @Override
        public void onCameraMessage(MessageType messageType, Object param, Map<String, String> map) {

            final Object data = param;
            // A new camera triggers a full refetch. Listeners get the insert event after the fetch
            // finishes, whether it succeeds or fails. With no query set, the error path runs at
            // once.
            if (messageType == MessageType.AddNewCamera) {
                fetchHomeDevices(new ResultCallback<List<CameraInfo>>() {
                    @Override
                    public void onResult(List<CameraInfo> ret) {
                        // device list changed
                        for (DeviceManager.DeviceListener listener : DeviceEventBus.getInstance().getActiveListeners()) {
                            listener.onDeviceChanged(DeviceChangeType.VIoTDeviceChangedStatusInsert, data);
                        }
                    }

                    @Override
                    public void onError(ApiException2 e) {
                        // device list changed
                        for (DeviceManager.DeviceListener listener : DeviceEventBus.getInstance().getActiveListeners()) {
                            listener.onDeviceChanged(DeviceChangeType.VIoTDeviceChangedStatusInsert, data);
                        }
                    }

                });
            } else if (messageType == MessageType.DeleteCamera) {
                // device list changed
                for (DeviceManager.DeviceListener listener : DeviceEventBus.getInstance().getActiveListeners()) {
                    listener.onDeviceChanged(DeviceChangeType.VIoTDeviceChangedStatusRemove, data);
                }
                // Listeners are told before the cache entry and its keyed listeners are removed,
                // so they can still read it. The device's listeners are dropped only from its own
                // key and keep their session entry.
                String deviceId= String.valueOf(param);
                cameraMap.remove(deviceId);
                DeviceEventBus.getInstance().removeListeners(deviceId);
            } else if (messageType == MessageType.CameraMessage) {
                if (param instanceof IXmppRequest) {
                    IXmppRequest req = (IXmppRequest) param;
                    CLLog.i("VIoTDeviceManagerImpl", "bellWakeUp " + "request = " + req.getRequest());
                    if (req.getRequest() == 4098) {
                        XmppSettingsRequest cam = (XmppSettingsRequest) param;
                    }else if(req.getRequest() == 1816) {
                        // For request 1816 the parameter value is parsed as an integer status, and
                        // a non-numeric value makes parseInt throw. Unknown source ids are
                        // ignored. Status 1 dispatches TurnOn and any other value TurnOff, under
                        // the camera's own key.
                        XmppSettingsRequest cameraM = (XmppSettingsRequest) param;
                        CameraInfo cameraInfo = cameraMap.get(cameraM.getSrcId());
                        if (cameraInfo != null) {
                            int devicestatus = Integer.parseInt(String.valueOf(cameraM.getParamValue()));
                            if (devicestatus != cameraInfo.getDeviceStatus())
                                cameraInfo.setDeviceStatus(devicestatus);
                            if (devicestatus == 1) {
                                DeviceEventBus.getInstance().dispatch(cameraInfo.getSrcId(),DeviceChangeType.VIoTDeviceChangedStatusTurnOn, cameraInfo);

                            } else {
                                DeviceEventBus.getInstance().dispatch(cameraInfo.getSrcId(),DeviceChangeType.VIoTDeviceChangedStatusTurnOff, cameraInfo);
                            }

                        }

                    }
                }
            }else if (messageType == MessageType.DoorbellSleepOn) {
                if (param instanceof MessageDoorbellActive) {
                    MessageDoorbellActive ca = (MessageDoorbellActive) param;
                    if (!TextUtils.isEmpty(ca.getDeviceId())) {
                        CameraInfo cameraInfo = cameraMap.get(ca.getDeviceId());
                        // Only doorbells and low-power cameras are marked dormant and offline, but
                        // the sleep event is dispatched for any non-empty device id, cached or
                        // not.
                        if (cameraInfo != null  && (cameraInfo.isDoorbell() ||  cameraInfo.getCameraType() == CameraModel.CameraType.LOW_POWER_IPC)) {
                            cameraInfo.setDormant(true);
                            cameraInfo.setOnline(false);
                        }
                        DeviceEventBus.getInstance().dispatch(ca.getDeviceId(),DeviceChangeType.VIoTDeviceChangedStatusSleep,param);

                    }
                }
            }
        }
        @Override
        public void onCameraOffline(String deviceId, String p2pId, Object data) {
            CameraInfo cameraInfo =cameraMap.get(deviceId);
            // The cache is updated only when the camera is known and deviceId is at least as long
            // as p2pId; the offline event is dispatched either way. Dormant is reset to false for
            // doorbells and low-power cameras.
            if (deviceId.length() >= p2pId.length() &&cameraInfo != null) {
                cameraInfo.setOnline(false);
                if (cameraInfo.isDoorbell() || cameraInfo.getCameraType() == CameraModel.CameraType.LOW_POWER_IPC) {
                    cameraInfo.setDormant(false);
                }

            }
            DeviceEventBus.getInstance().dispatch(deviceId,DeviceChangeType.VIoTDeviceChangedStatusOffline,data);
        }



        @Override
        public void onCameraOnline(String deviceId, String p2pId, Object data) {
            CameraInfo cameraInfo=cameraMap.get(deviceId);
            // The region cache for the device is cleared even when the camera is not in the local
            // cache.
            CloudManager.getInstance().clearRegionCache(deviceId);
            if(cameraInfo!=null){
                cameraInfo.setOnline(true);
                if(cameraInfo.isDoorbell()||cameraInfo.getCameraType()== CameraModel.CameraType.LOW_POWER_IPC){
                    cameraInfo.setDormant(false);
                }
                // A cached status of 5 becomes 1 on coming online; other statuses are kept. The
                // online event is dispatched whether or not the camera is cached.
                if(cameraInfo.getDeviceStatus() == 5)
                    cameraInfo.setDeviceStatus(1);
                CLLog.d("VIoTDeviceManagerImpl","bellWakeUp onCameraOnline" + " name = " + cameraInfo.getName());

            }

            DeviceEventBus.getInstance().dispatch(deviceId,DeviceChangeType.VIoTDeviceChangedStatusOnline,data);
        }

    };
    private DeviceQuery query;
    private IDevice device;

    /**
     * Registers the message listener on construction; subscribe and subscribeAll register it again
     * only if CLMessageManager no longer lists it.
     */
    public DeviceManagerImpl() {
        device = CLInvocationHandler.getDevices();

        CLMessageManager.getInstance().addMessageListener(messageListener);

    }
        @Override
    public List<CameraInfo> listCameras() {
        // Returns a new list holding the cached objects themselves, so changing an element changes
        // the cache. Order follows the map and is not defined.
        List<CameraInfo> list=new ArrayList<>();
        if(cameraMap!=null){
            for(String id:cameraMap.keySet()){
                list.add(cameraMap.get(id));
            }
        }
        return list;
    }

    @Override
    public void fetchHomeDevices(ResultCallback<List<CameraInfo>> resultCallback) {
        Objects.requireNonNull(resultCallback,"getHomeDeviceList listener is null");
        // Without a query the callback gets error 100000 synchronously and no request is made.
        if(query==null){
            resultCallback.onError(new ApiException2(100000,"getHomeDeviceList need set param ahead"));
            return;
        }

        device.getDeviceList(query.getDeviceIds(), query.getGroupIds(), null, query.getTypes(), new CLCallback<GetDeviceListResult>() {
            @Override
            public void onResponse(GetDeviceListResult getDeviceListResult) {
                if (getDeviceListResult != null ) {
                    // A nonzero failflag or a missing list becomes an error carrying the failflag
                    // as its code. A null result calls neither callback method.
                    if (getDeviceListResult.getFailflag() != 0 || getDeviceListResult.getDevicelist()==null) {
                        resultCallback.onError(new ApiException2(getDeviceListResult.getFailflag(),"getHomeDeviceList need set param ahead"));
                    }else{
                        ArrayList<GetDeviceListResult.EsdDeviceInfo> devices = getDeviceListResult.getDevicelist();
                        // Success replaces the whole cache, so devices absent from the response
                        // disappear. Cameras sharing a source id keep only the last one in the
                        // map, but all of them appear in the returned list.
                        cameraMap.clear();
                        List<CameraInfo> list=new ArrayList<>();
                        for (GetDeviceListResult.EsdDeviceInfo info : devices) {
                            CameraInfo cameraInfo=new CameraInfo(info);
                            cameraMap.put(cameraInfo.getSrcId(),cameraInfo);
                            list.add(cameraInfo);
                        }
                        resultCallback.onResult(list);
                    }
                }
            }


        });

    }
    /**
     * Keys reach DeviceEventBus.subscribeAll unchanged, so the caller's list gains the session
     * key.
     */
    @Override
    public void subscribeAll(List<String> keys, DeviceListener listener) {
        //register the message listener if it is not registered yet
        if(!CLMessageManager.getInstance().getMessageListener().contains(messageListener)){
            CLMessageManager.getInstance().addMessageListener(messageListener);
        }
        DeviceEventBus.getInstance().subscribeAll(keys,listener);
    }


    /**
     * With no query set, the argument is passed to getDeviceList alone; otherwise it goes as the
     * third parameter next to the query's ids and types. Returned devices are merged into the
     * cache without clearing it. Each one is followed by a Refresh dispatch under its source id.
     * Failures and empty results are silent.
     */
    @Override
    public void refreshDevices(String deviceId) {

        if(query==null){
            device.getDeviceList(deviceId, new CLCallback<GetDeviceListResult>() {
                @Override
                public void onResponse(GetDeviceListResult getDeviceListResult) {
                    if (getDeviceListResult != null ) {
                        if (getDeviceListResult.getFailflag() == 0 && getDeviceListResult.getDevicelist()!=null) {
                            ArrayList<GetDeviceListResult.EsdDeviceInfo> devices = getDeviceListResult.getDevicelist();
                            for (GetDeviceListResult.EsdDeviceInfo info : devices) {

                                CameraInfo cameraInfo = new CameraInfo(info);
                                cameraMap.put(cameraInfo.getSrcId(), cameraInfo);
                                DeviceEventBus.getInstance().dispatch(cameraInfo.getSrcId(),DeviceChangeType.VIoTDeviceChangedStatusRefresh, cameraInfo);

                            }
                        }
                    }
                }


            });
        }else{
            device.getDeviceList(query.getDeviceIds(), query.getGroupIds(), deviceId, query.getTypes(), new CLCallback<GetDeviceListResult>() {
                @Override
                public void onResponse(GetDeviceListResult getDeviceListResult) {
                    if (getDeviceListResult != null ) {
                        if (getDeviceListResult.getFailflag() == 0 && getDeviceListResult.getDevicelist()!=null) {
                            ArrayList<GetDeviceListResult.EsdDeviceInfo> devices = getDeviceListResult.getDevicelist();
                            for (GetDeviceListResult.EsdDeviceInfo info : devices) {
                                CameraInfo cameraInfo=new CameraInfo(info);
                                cameraMap.put(cameraInfo.getSrcId(),cameraInfo);
                                DeviceEventBus.getInstance().dispatch(cameraInfo.getSrcId(),DeviceChangeType.VIoTDeviceChangedStatusRefresh,cameraInfo );
                            }
                        }
                    }
                }


            });
        }

    }

    /**
     * Leaves the SDK message listener registered even when no subscribers remain.
     */
    @Override
    public void unsubscribe(String device_id, DeviceListener listener) {
        DeviceEventBus.getInstance().unsubscribe(device_id,listener);
    }


    @Override
    public void subscribe(String device_id, DeviceListener listener) {
        if(!CLMessageManager.getInstance().getMessageListener().contains(messageListener)){
            CLMessageManager.getInstance().addMessageListener(messageListener);
        }
        DeviceEventBus.getInstance().subscribe(device_id,listener);
    }
    @Override
    public void setQuery(DeviceQuery query) {
        // Stored by reference, so later changes to the query object affect later requests. Setting
        // null makes fetchHomeDevices fail and switches refreshDevices to its single-argument
        // request.
        this.query = query;
    }
}
