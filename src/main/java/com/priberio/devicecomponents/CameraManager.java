/*
 * Keeps the app's in-memory set of cameras and turns device and cloud messages into changes on it
 * and into calls to one DeviceEventListener. loadCameras fetches the home devices from the server
 * and merges them into cameraList. cacheCamera and setSnapshot fill two more lists, and getCamera
 * searches all three, matching srcId without regard to case. deviceListener handles insert,
 * remove, online, offline, sleep, switch and refresh events, while cameraMessageListener handles
 * doorbell, update, busy and connection messages. Both change the shared CameraDevice objects,
 * write them through CameraDbWriter while a context is still alive, and stamp updateTimes, which
 * notifyDeviceChange(TYPE_CHANGED) later compares with a caller's time.
 */
package com.priberio.devicecomponents;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bradevio.clhttpclient.CloudManager;
import com.bradevio.clhttpclient.api.impl.device.Option;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.GetRelayIpInfoListResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clsdk.CLMessageManager;
import com.bradevio.clsdk.model.CamCameraModel;
import com.bradevio.clsdk.model.CameraMessageInfo;
import com.bradevio.clsdk.model.DownloadProgressInfo;
import com.bradevio.clsdk.model.MessageDoorbellActive;
import com.bradevio.clsdk.model.MessageOnline;
import com.bradevio.clsdk.model.XmppSettingsRequest;
import com.bradevio.clsdk.model.XmppUpdateResponse;
import com.bradevio.clsdk.protocol.IXmppRequest;
import com.bradevio.clsdk.protocol.OnCameraMessageListener;
import com.bradevio.clsdk.session.CLSessionRouter;
import com.v2.nhe.AsyncTask;
import com.v2.nhe.api.APIManager;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.model.CameraInfo;
import com.v2.nhe.model.ICameraInfo;

import app.camera.store.CameraDbWriter;
import app.camera.store.CameraInfoHelper;
import app.events.DeviceEventListener;
import com.priberio.common.base.BaseActivity;
import app.events.ImageUrlBuilder;
import app.iot.devices.DeviceChangeType;
import app.iot.devices.DeviceEventBus;
import app.iot.devices.DeviceManager;
import app.iot.devices.DeviceQuery;
import app.services.Services;
import http.ApiException2;
import http.ResultCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used through getInstance; the lists, the listener and updateTimes are static, so a manager built
 * after release still sees whatever they hold.
 */
public class CameraManager {
    /**
     * Receives the result of loadCameras on the main thread: the live cameraList after a
     * successful fetch, or null after an error.
     */
    public interface DeviceListCallback {
        void onLoaded(List<CameraDevice> deviceList);
    }

    private static final String TAG = "DeviceComponents";

    /**
     * Created lazily by getInstance and set back to null by release.
     */
    private static CameraManager instance;

    /**
     * The single receiver of every callback; setListener replaces it, release clears it, and each
     * call site checks it for null first.
     */
    private static DeviceEventListener listener;
    private static AsyncTask<Void, Void, List<CameraDevice>> loadTask;
    /**
     * Id of the device whose remove event is being handled; a repeat remove for the same id (any
     * case) is ignored while it is set, and it goes back to empty when handling ends.
     */
    private String currentDeviceId = "";
    /**
     * Last local change time per srcId, in milliseconds. notifyDeviceChange(TYPE_CHANGED) compares it with
     * the caller's time. Keys keep the case they arrived with, so lookups loop over keys with
     * equalsIgnoreCase.
     */
    private static ConcurrentHashMap<String, Long> updateTimes = new ConcurrentHashMap<>();

    /**
     * Cameras loaded from the server by loadCameras; getCameraList hands out this same list, so
     * callers see later merges and removals.
     */
    private static List<CameraDevice> cameraList = new ArrayList<>();
    /**
     * Cameras passed to cacheCamera and its aliases addDevice, saveDevice and updateDevice;
     * getCamera searches it first.
     */
    private static List<CameraDevice> cameraCache = new ArrayList<>();
    /**
     * Copy of the list last given to setSnapshot, searched last by getCamera; removeCamera refills
     * it from cameraList.
     */
    private static List<CameraDevice> snapshotList = new ArrayList<>();

    /**
     * Held weakly so the manager does not keep a context alive; each database write checks that it
     * is set and not collected, and is skipped otherwise.
     */
    private WeakReference<Context> contextRef;

    /**
     * TYPE_SERVER asks notifyDeviceChange for a new server load; TYPE_CHANGED asks for what is
     * already held in memory.
     */
    public enum ChangeType {
        TYPE_SERVER,
        TYPE_CHANGED
    }

    /**
     * Registers cameraMessageListener once per instance; release removes it again before dropping
     * the instance.
     */
    private CameraManager() {
        CLMessageManager.getInstance().addMessageListener(cameraMessageListener);
    }

    private void clearCurrentDeviceId() {
        currentDeviceId = "";
    }

    /**
     * Points the session router at the relay for this device. With a non-empty ip and a non-zero
     * port from a message, the device and the router are updated at once; otherwise the relay list
     * is requested from the server and, when it answers, only the router is updated from the entry
     * named 720p. Example: ip "" or port 0 takes the server path, while a host with port 8000
     * updates both right away.
     */
    private void updateRelayInfo(CameraDevice device, String ip, int port) {
        if (!TextUtils.isEmpty(ip) && port != 0) {
            // use the relay ip and port from the message
            device.setRelayServerHost(ip);
            device.setRelayServerPort(String.valueOf(port));

            CLSessionRouter.getInstance().updateRelayIPAndPort(
                    device.getSrcId(),
                    device.getShareId(),
                    ip,
                    port,
                    "-1"
            );
        } else {
            // otherwise fetch the relay ip and port from the server
            APIManager.getInstance().getEsdAPI().getRelayIpInfoList(
                    CloudManager.getInstance().getToken(),
                    device.getShareId(),
                    device.getSrcId(),
                    "",
                    -1,
                    new CLCallback<GetRelayIpInfoListResult>() {
                        @Override
                        public void onResponse(GetRelayIpInfoListResult getRelayIpInfoListResult) {
                            // A null result or a null list leaves the router unchanged.
                            if (getRelayIpInfoListResult != null && getRelayIpInfoListResult.getIplist() != null) {
                                for (GetRelayIpInfoListResult.RelayIpInfo relayIpInfo : getRelayIpInfoListResult.getIplist()) {
                                    // Only entries whose channel name is 720p (any case) are used;
                                    // if several match, each is applied in turn, so the last one
                                    // stays.
                                    if (relayIpInfo != null && "720p".equalsIgnoreCase(relayIpInfo.getChannelname())) {
                                        String relayIp = relayIpInfo.getRelayhost();
                                        String relayPort = relayIpInfo.getRelayport();
                                        // Entries with an empty host or port are skipped;
                                        // Integer.parseInt turns the port text into the int the
                                        // router takes.
                                        if (!TextUtils.isEmpty(relayIp) && !TextUtils.isEmpty(relayPort)) {
                                            CLSessionRouter.getInstance().updateRelayIPAndPort(
                                                    device.getSrcId(),
                                                    device.getShareId(),
                                                    relayIp,
                                                    Integer.parseInt(relayPort),
                                                    "-1"
                                            );
                                        }
                                    }
                                }
                            }
                        }
                    }
            );
        }
    }

    /**
     * Returns the first cached camera whose srcId equals the given one ignoring case, or null; it
     * locks the instance like the other lookups.
     */
    private synchronized CameraDevice findCached(String srcId) {
        CameraDevice device = null;

        for (CameraDevice camera : cameraCache) {
            if (camera.getSrcId().equalsIgnoreCase(srcId)) {
                device = camera;
                break;
            }
        }

        return device;
    }

    /**
     * Double-checked creation under the class lock; after release the next call builds a fresh
     * manager, which registers its message listener again.
     */
    public static CameraManager getInstance() {
        if (instance == null) {
            synchronized (CameraManager.class) {
                if (instance == null) {
                    instance = new CameraManager();
                }
            }
        }

        return instance;
    }

    /**
     * Returns the first snapshot camera with a matching srcId (ignoring case), or null.
     */
    private synchronized CameraDevice findInSnapshot(String srcId) {
        for (CameraDevice camera : snapshotList) {
            if (camera.getSrcId().equalsIgnoreCase(srcId)) {
                return camera;
            }
        }

        return null;
    }

    /**
     * Returns the first cameraList entry with a matching srcId (ignoring case), or null;
     * loadCameras uses it to reuse existing objects.
     */
    private synchronized CameraDevice findInCameraList(String srcId) {
        CameraDevice device = null;

        for (CameraDevice camera : cameraList) {
            if (camera.getSrcId().equalsIgnoreCase(srcId)) {
                device = camera;
                break;
            }
        }

        return device;
    }

    /**
     * Empties only cameraCache; cameraList and snapshotList keep their entries, so getCamera can
     * still find cameras there.
     */
    public synchronized void clearCache() {
        cameraCache.clear();
    }

    /**
     * Removes only the first cameraList entry whose srcId matches ignoring case; deviceId is the
     * receiver of equalsIgnoreCase, so it must not be null.
     */
    public synchronized void removeCamera(String deviceId) {
        Iterator<CameraDevice> iterator = cameraList.iterator();
        while (iterator.hasNext()) {
            if (deviceId.equalsIgnoreCase(iterator.next().getSrcId())) {
                iterator.remove();
                break;
            }
        }

        // The database delete and the snapshot refresh happen only while the context is alive;
        // without it only the in-memory list changes.
        if (contextRef != null && contextRef.get() != null) {
            CameraInfoHelper.deleteCamera(contextRef.get().getContentResolver(), deviceId);

            // Once the snapshot is refilled it no longer holds the removed camera, so getCamera
            // returns null for it unless it is still in cameraCache.
            setSnapshot(cameraList);
        }
    }

    /**
     * Reports cameras to the listener. TYPE_SERVER with an empty id reloads from the server, and
     * TYPE_SERVER with an id does nothing. TYPE_CHANGED reports from memory: every camera, or one
     * camera changed after updateTime.
     */
    public void notifyDeviceChange(final ChangeType type, final String deviceId, final long updateTime) {
        switch (type) {
            case TYPE_SERVER:
                if (TextUtils.isEmpty(deviceId)) {
                    // After the load every camera is stamped with the current time and subscribed,
                    // even when the load failed and the callback got null, in which case the
                    // cameras already held are used.
                    loadCameras(new DeviceListCallback() {
                        @Override
                        public void onLoaded(List<CameraDevice> cameras) {
                            if (listener != null) {
                                if (TextUtils.isEmpty(deviceId)) {
                                    if (cameras != null) {
                                        // The listener gets the live cameraList, which is the same
                                        // list the callback receives after a successful load.
                                        listener.onDeviceListLoaded(cameraList, StorageType.SERVER);

                                        if (contextRef != null && contextRef.get() != null) {
                                            // Writes the freshly merged list to the database;
                                            // skipped when the context is gone.
                                            syncDatabase(contextRef.get());
                                        }
                                    } else {
                                        listener.onDeviceListLoaded(null, StorageType.SERVER);
                                    }
                                } else {
                                    List<CameraDevice> matchedList = new ArrayList<>();
                                    for (CameraDevice camera : cameraList) {
                                        if (camera.getSrcId().equalsIgnoreCase(deviceId)) {
                                            matchedList.add(camera);
                                            listener.onDeviceListLoaded(matchedList, StorageType.SERVER);

                                            break;
                                        }
                                    }
                                }
                            }

                            // Stamping each camera with now means a later TYPE_CHANGED query with
                            // an earlier time will include it.
                            List<String> deviceIds = new ArrayList<>();
                            for (CameraDevice camera : cameraList) {
                                deviceIds.add(camera.getSrcId());
                                updateTimes.put(camera.getSrcId(), System.currentTimeMillis());
                            }

                            // From here on deviceListener receives events for every loaded camera.
                            Services.getDeviceManager().subscribeAll(deviceIds, deviceListener);
                        }
                    });
                }
                break;
            case TYPE_CHANGED:
                // A new list, so on this path the listener never holds cameraList itself.
                List<CameraDevice> cameras = new ArrayList<>();

                if (TextUtils.isEmpty(deviceId)) {
                    cameras.addAll(cameraList);

                    if (listener != null) {
                        listener.onDeviceListLoaded(cameras, StorageType.CACHE);
                    }
                } else {
                    // A camera unknown to all three lists is reported as NOTEXIST with a null
                    // list, and nothing else happens.
                    CameraDevice cameraDevice = getInstance().getCamera(deviceId);
                    if (cameraDevice == null) {
                        if (listener != null) {
                            listener.onDeviceListLoaded(null, StorageType.NOTEXIST);
                        }
                        return;
                    }
                    // Keys keep the case they arrived with, so every key is compared ignoring case
                    // instead of being looked up directly.
                    for (String key : updateTimes.keySet()) {
                        if (key.equalsIgnoreCase(deviceId)) {
                            Long ts = updateTimes.get(key);
                            Log.i(TAG, "changeTime = " + ImageUrlBuilder.formatTimestamp(ts) + " timeStamp = " + ImageUrlBuilder.formatTimestamp(updateTime));
                        }

                        // The camera is added only when the stored change time is later than the
                        // caller's. Example: stored 1,000,500 and updateTime 1,000,000 adds it;
                        // equal times or an earlier stored time leave the list empty, and the
                        // listener then gets an empty list, not null.
                        if (key.equalsIgnoreCase(deviceId) && updateTimes.get(key) > updateTime) {
                            cameras.add(getCamera(deviceId));
                        }
                    }

                    if (listener != null) {
                        listener.onDeviceListLoaded(cameras, StorageType.CACHE);
                    }
                }
                break;
        }
    }

    /**
     * Replaces any earlier listener; the field is static, so it stays in place until release
     * clears it.
     */
    public void setListener(DeviceEventListener deviceListener) {
        this.listener = deviceListener;
    }

    /** The activity's device hooks receive the events from now on (see setListener). */
    public void registerDeviceListener(BaseActivity activity) {
        setListener(activity.getDeviceEventListener());
    }

    /**
     * Copies the elements of list into snapshotList, so later adds or removes on the caller's list
     * are not seen; list must not be null.
     */
    public synchronized void setSnapshot(List<CameraDevice> list) {
        snapshotList.clear();
        snapshotList.addAll(list);
    }

    /**
     * Only a weak reference is kept; a context must be set before the database writes and
     * removeCamera's delete can happen.
     */
    public void setContext(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * Adds a camera to cameraCache or merges it into the cached entry with the same srcId
     * (ignoring case). On a match the incoming object first takes the cached relay host, relay
     * port and the two AP values, then the cached object copies from it, so those four values
     * survive while the rest comes from the new camera. A null camera is ignored.
     */
    public synchronized void cacheCamera(CameraDevice camera) {
        if (camera != null) {
            boolean isFound = false;
            for (CameraDevice cachedCamera : cameraCache) {
                if (cachedCamera.getSrcId().equalsIgnoreCase(camera.getSrcId())) {
                    isFound = true;

                    camera.setRelayServerHost(cachedCamera.getRelayServerHost());
                    camera.setRelayServerPort(String.valueOf(cachedCamera.getRelayServerPort()));
                    camera.setApIv2(cachedCamera.getApIv2());
                    camera.setApKey2(cachedCamera.getApKey2());
                    // The cached object stays in the list, so callers that hold it see the merged
                    // data.
                    cachedCamera.copyFrom(camera);
                    break;
                }
            }

            if (!isFound) {
                cameraCache.add(camera);
            }
        }
    }

    /**
     * Hands the live cameraList to CameraDbWriter; the context comes from the caller, not from
     * contextRef.
     */
    public void syncDatabase(Context context) {
        CameraDbWriter.getInstance().syncCameras(context, cameraList);
    }

    /**
     * Only stops listening to the device's events; the local lists are not changed here.
     */
    public synchronized void deleteDevice(CameraDevice camera) {
        if (camera != null) {
            Services.getDeviceManager().unsubscribe(camera.getSrcId(), deviceListener);
        }
    }

    /**
     * Search order is cameraCache, then cameraList, then snapshotList, each ignoring case. The
     * first hit wins, so a cached entry hides a cameraList entry with the same srcId. Returns null
     * when no list has it.
     */
    public synchronized CameraDevice getCamera(String srcId) {
        CameraDevice camera = findCached(srcId);
        if (camera == null) {
            camera = findInCameraList(srcId);
        }
        if (camera == null) {
            camera = findInSnapshot(srcId);
        }

        return camera;
    }

    /**
     * Returns the live list without locking; loadCameras, removeCamera and release change it in
     * place.
     */
    public List<CameraDevice> getCameraList() {
        return cameraList;
    }

    /**
     * Sets the device manager's query, then fetches the home devices; the callback runs on the
     * main thread either way. Known cameras are updated in place through parse, unknown ones are
     * appended, and cameras missing from the result are removed, so devices that stay keep their
     * object identity.
     */
    public synchronized void loadCameras(final DeviceListCallback callback) {
        List<String> cameraSupportPathList = Option.getCameraSupportSettingPaths();
        // cruiseInterval is added to both path lists and sdCard to the config list only.
        cameraSupportPathList.add("profile/general/cruiseInterval");

        List<String> cameraConfigPathList = Option.getCameraConfigSettingPaths();
        cameraConfigPathList.add("profile/general/cruiseInterval");
        cameraConfigPathList.add("profile/general/sdCard");

        // Attribute ids the fetch should return for each device.
        List<Integer> idList = new ArrayList<>();
        idList.add(SettingAttributeModel.AttributeId_RemoteWake.getId());
        idList.add(SettingAttributeModel.AttributeId_SilenceTime.getId());
        idList.add(SettingAttributeModel.AttributeId_LiveTimeLimit.getId());
        idList.add(SettingAttributeModel.AttributeId_TransferQualityChoose.getId());
        idList.add(SettingAttributeModel.AttributeId_TransferQuality.getId());
        idList.add(SettingAttributeModel.AttributeId_DeviceAbility.getId());
        idList.add(SettingAttributeModel.AttributeId_TimeWatermark.getId());
        idList.add(SettingAttributeModel.AttributeId_CryStatus.getId());
        idList.add(SettingAttributeModel.AttributeId_FaceControlConfig.getId());
        idList.add(SettingAttributeModel.AttributeId_ChangeLongShortFocal.getId());
        idList.add(SettingAttributeModel.AttributeId_CameraZoomRange.getId());
        idList.add(SettingAttributeModel.AttributeId_FaceRecognitionSwitch.getId());
        idList.add(SettingAttributeModel.AttributeId_IdleTime.getId());
        idList.add(SettingAttributeModel.AttributeId_WhiteLight.getId());
        idList.add(SettingAttributeModel.AttributeId_SDCardSaveEventType.getId());
        idList.add(1156);
        idList.add(5000);
        idList.add(SettingAttributeModel.AttributeId_VideoDefinitionSet.getId());

        DeviceQuery query = new DeviceQuery();
        // setQuery runs before fetchHomeDevices, so the fetch below is made with this query.
        query.setDeviceIds(cameraSupportPathList);
        query.setGroupIds(cameraConfigPathList);
        // The setting attribute ids are passed in through setTypes.
        query.setTypes(idList);
        Services.getDeviceManager().setQuery(query);

        Services.getDeviceManager().fetchHomeDevices(new ResultCallback<List<CameraInfo>>() {
            @Override
            public void onResult(final List<CameraInfo> deviceList) {
                CLLog.i(TAG, String.format(Locale.getDefault(), "account = %s, deviceList size = %d", VIoTUserInfoCenter.getInstance().getAccount(), deviceList.size()));

                for (CameraInfo device : deviceList) {
                    if (device == null) {
                        return;
                    }

                    // Existing objects are reused so references held elsewhere stay current.
                    CameraDevice camera = findInCameraList(device.getSrcId());

                    Log.i(TAG, "name = " + device.getSrcId() + " whiteConfig = " + device.getWhiteListConfig());

                    if (camera != null) {
                        camera.parse(device);
                        // resetUpdateState is applied only to cameras that were already known; new
                        // ones are only parsed.
                        camera.resetUpdateState();
                    } else {
                        CameraDevice newCamera = new CameraDevice(device.getSrcId());
                        newCamera.parse(device);
                        cameraList.add(newCamera);
                    }
                }

                // Delete removed devices
                List<CameraDevice> removeList = new ArrayList<>();
                // Second pass: every camera whose srcId is absent from the result (ignoring case)
                // is collected, then all are removed at once, since removing inside the loop would
                // break the iteration. Example: held A and B with result a and C leaves A, updated
                // from a, and C.
                for (CameraDevice camera : cameraList) {
                    boolean found = false;
                    for (CameraInfo device : deviceList) {
                        if (camera.getSrcId().equalsIgnoreCase(device.getSrcId())) {
                            found = true;
                            break;
                        }
                    }

                    if (!found) {
                        removeList.add(camera);
                    }
                }
                cameraList.removeAll(removeList);

                // Posting to the main looper puts the callback on the UI thread, whatever thread
                // the fetch answers on.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onLoaded(cameraList);
                        }
                    }
                });
            }

            @Override
            public void onError(ApiException2 ex) {
                // On error cameraList is left as it was and the callback gets null.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onLoaded(null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Names of cameras that are not private shares, in cameraList order.
     */
    public List<String> getCameraNames() {
        List<String> names = new ArrayList<>();
        for (CameraDevice camera : cameraList) {
            if (!camera.isPrivateShare()) {
                names.add(camera.getName());
            }
        }

        return names;
    }

    public synchronized List<CameraDevice> getSnapshotList() {
        return snapshotList;
    }

    /**
     * Highest service day count among the non-private cameras, as text. Example: cameras with 30
     * and 7 days give "30"; no such cameras give "0".
     */
    public String getMaxServiceDays() {
        int serviceDays = 0;

        for (CameraDevice camera : getNonPrivateCameras()) {
            serviceDays = Math.max(serviceDays, camera.getServiceDays());
        }

        return String.valueOf(serviceDays);
    }

    /**
     * Counts the cameras in cameraList whose isOnline is true.
     */
    public int getOnlineCount() {
        int onlineCount = 0;

        for (CameraDevice camera : cameraList) {
            if (camera.isOnline()) {
                onlineCount++;
            }
        }

        return onlineCount;
    }

    /**
     * Returns a new list, so callers may change it without touching cameraList.
     */
    public List<CameraDevice> getNonPrivateCameras() {
        List<CameraDevice> cameras = new ArrayList<>();
        for (CameraDevice camera : cameraList) {
            if (!camera.isPrivateShare()) {
                cameras.add(camera);
            }
        }

        return cameras;
    }

    /**
     * True as soon as one non-private camera supports face recognition; an empty list gives false.
     */
    public boolean hasFaceRecognitionCamera() {
        boolean isFaceRecogn = false;
        if (cameraList != null && cameraList.size() > 0) {
            for (CameraDevice camera : cameraList) {
                if (camera.isFaceRecognitionSupported() && !camera.isPrivateShare()) {
                    isFaceRecogn = true;
                    break;
                }
            }
        }

        return isFaceRecogn;
    }

    // The callers across the app name the lookups above in several ways; these forward to them.

    public CameraDevice getDevice(String srcId) {
        return getCamera(srcId);
    }

    public CameraDevice getDeviceById(String srcId) {
        return getCamera(srcId);
    }

    public CameraDevice getDeviceBySrcId(String srcId) {
        return getCamera(srcId);
    }

    public CameraDevice getCameraDevice(String srcId) {
        return getCamera(srcId);
    }

    public CameraDevice getCameraInfo(String srcId) {
        return getCamera(srcId);
    }

    public CameraDevice getCameraByMacId(String srcId) {
        return getCamera(srcId);
    }

    public List<CameraDevice> getCameras() {
        return getCameraList();
    }

    public List<CameraDevice> getDeviceList() {
        return getCameraList();
    }

    public List<CameraDevice> getDevices() {
        return getCameraList();
    }

    public List<CameraDevice> getAllCameras() {
        return getCameraList();
    }

    public List<CameraDevice> getSavedDevices() {
        return getSnapshotList();
    }

    public List<String> getDeviceNames() {
        return getCameraNames();
    }

    public int getOnlineDeviceCount() {
        return getOnlineCount();
    }

    public boolean hasFaceRecognitionDevice() {
        return hasFaceRecognitionCamera();
    }

    /** The service days sent with the face list requests (their "dvrDays" argument). */
    public String getServiceDays() {
        return getMaxServiceDays();
    }

    public void addDevice(CameraDevice camera) {
        cacheCamera(camera);
    }

    public void saveDevice(CameraDevice camera) {
        cacheCamera(camera);
    }

    public void updateDevice(CameraDevice camera) {
        cacheCamera(camera);
    }

    /**
     * Detaches each camera's DeviceEventBus listeners, empties cameraList, drops the listener and
     * the message listener, releases UpdateManager and clears the instance. cameraCache,
     * snapshotList and updateTimes are static and are left as they are.
     */
    public void release() {
        for (ICameraInfo camera : cameraList) {
            if (camera != null) {
                DeviceEventBus.getInstance().removeListeners(camera.getSrcId());
            }
        }

        cameraList.clear();

        listener = null;
        CLMessageManager.getInstance().removeMessageListener(cameraMessageListener);
        UpdateManager.getInstance().release();

        // The next getInstance builds a new manager, which registers a new message listener.
        instance = null;
    }

    /**
     * Receives device-manager events for the subscribed cameras and reports that it is always
     * active. Each branch finds the stored camera through getCamera (or cameraList for refresh),
     * changes it, tells the listener and stamps updateTimes.
     */
    private DeviceManager.DeviceListener deviceListener = new DeviceManager.DeviceListener() {
        @Override
        public boolean isActive() {
            return true;
        }

        @Override
        public void onDeviceChanged(DeviceChangeType changeType, Object object) {
            CLLog.d(TAG, "onDeviceStatusChanged status:" + changeType);

            if (changeType == DeviceChangeType.VIoTDeviceChangedStatusInsert) {
                CLLog.i(TAG, "process addnewcamera message sent by xmpp");

                // The event object carries the new device id; String.valueOf turns a null object
                // into the text "null".
                final String deviceId = String.valueOf(object);

                CLLog.i(TAG, "deviceId:" + deviceId);

                // Any pending load task is cancelled and dropped before the fresh load.
                if (loadTask != null) {
                    loadTask.cancel(true);
                    loadTask = null;
                }

                // The reload brings the new device into cameraList; afterwards the listener is
                // told the id and every camera is stamped with now. The subscription below is made
                // right away, without waiting for the load.
                loadCameras(new DeviceListCallback() {
                    @Override
                    public void onLoaded(List<CameraDevice> cameraDevices) {
                        if (listener != null) {
                            listener.onSessionExpired(deviceId);
                        }

                        for (CameraDevice camera : cameraList) {
                            updateTimes.put(camera.getSrcId(), System.currentTimeMillis());
                        }
                    }
                });

                // This listener is subscribed to the new device's events.
                Services.getDeviceManager().subscribe(deviceId, this);
            } else if (changeType == DeviceChangeType.VIoTDeviceChangedStatusRemove) {
                CLLog.i(TAG, "process delete message sent by xmpp");

                final String deviceId = String.valueOf(object);

                CLLog.i(TAG, "process delete message sent by xmpp deviceId = " + deviceId);

                // Skips a second remove for the same id while one is being handled; because the id
                // is cleared at the end, a later repeat is handled again.
                if (currentDeviceId.equalsIgnoreCase(deviceId)) {
                    CLLog.i(TAG, "mCurrentProcessDeviceId equalsIgnoreCase");
                    return;
                }

                currentDeviceId = deviceId;

                // An unknown device is skipped but still clears the guard below.
                CameraDevice camera = getCamera(deviceId);
                if (camera != null) {
                    // The name is read before removeCamera so it can still be sent after the
                    // camera has left the list.
                    String deviceName = camera.getName();
                    removeCamera(deviceId);

                    if (listener != null) {
                        CLLog.i(TAG, "notify removeDevice");
                        listener.onShareChanged(deviceId, deviceName, camera.isPrivateShare());
                    }
                    updateTimes.put(deviceId, System.currentTimeMillis());
                }

                clearCurrentDeviceId();
            } else if (changeType == DeviceChangeType.VIoTDeviceChangedStatusOnline) {
                // Online and offline events carry a MessageOnline; other payload types are
                // ignored.
                if ((object instanceof MessageOnline)) {
                    MessageOnline message = (MessageOnline) object;
                    CameraDevice camera = getCamera(message.getDeviceId());

                    CLLog.d(TAG, "onDeviceStatusChanged status:" + changeType + ",srcId:" + message.getDeviceId()
                            + ",info:" + camera);
                    if (camera != null) {
                        camera.setOnline(true);

                        // Doorbell and low-power cameras leave the dormant state when they come
                        // online.
                        if (camera.isDoorbellOrLowPower()) {
                            camera.setDormant(false);
                        }

                        Log.i(TAG, "bellWakeUp onCameraOnline name = " + camera.getName());
                        if (listener != null) {
                            // update device
                            listener.onDeviceShared(camera);
                        }

                        // The relay comes from the message when it has an ip and port, otherwise
                        // from the server.
                        updateRelayInfo(camera, message.getIp(), message.getPort());

                        if (contextRef != null && contextRef.get() != null) {
                            CameraDbWriter.getInstance().updateCamera(contextRef.get(), camera);
                        }

                        updateTimes.put(message.getDeviceId(), System.currentTimeMillis());
                    }
                }
            } else if (changeType == DeviceChangeType.VIoTDeviceChangedStatusOffline) {
                if ((object instanceof MessageOnline)) {
                    MessageOnline message = (MessageOnline) object;

                    CameraDevice camera = getCamera(message.getDeviceId());

                    CLLog.d(TAG, "onDeviceStatusChanged status:" + changeType + ",srcId:" + message.getDeviceId()
                            + ",info:" + camera);

                    if (camera != null) {
                        camera.setOnline(false);

                        if (camera.isDoorbellOrLowPower()) {
                            camera.setDormant(false);
                        }

                        if (contextRef != null && contextRef.get() != null) {
                            CameraDbWriter.getInstance().updateCamera(contextRef.get(), camera);
                        }
                    }

                    // Unlike the online branch, the change time is stamped only when a listener is
                    // set.
                    if (camera != null && listener != null) {
                        listener.onDeviceReset(camera);
                        updateTimes.put(message.getDeviceId(), System.currentTimeMillis());
                    }
                }
            } else if (changeType == DeviceChangeType.VIoTDeviceChangedStatusSleep) {
                if (object instanceof MessageDoorbellActive) {
                    MessageDoorbellActive message = (MessageDoorbellActive) object;

                    // The dormant change happens only when a listener exists and the id is not
                    // empty; otherwise the event changes nothing.
                    if (listener != null && !TextUtils.isEmpty(message.getDeviceId())) {
                        CameraDevice camera = getCamera(message.getDeviceId());
                        if (camera != null && camera.isDoorbellOrLowPower()) {
                            // A sleeping doorbell or low-power camera is marked dormant and
                            // offline together.
                            camera.setDormant(true);
                            camera.setOnline(false);
                        }
                        listener.onDoorbellActive(message.getDeviceId(), message.getTimeStamp(), message);
                    }
                }
            } else if (changeType == DeviceChangeType.VIoTDeviceChangedStatusTurnOn) {
                // change switch status
                if ((object instanceof CameraInfo)) {
                    CameraInfo cameraInfo = (CameraInfo) object;
                    // Only the device status is copied from the event; the listener gets a clone,
                    // not the stored object.
                    CameraDevice camera = getCamera(cameraInfo.getSrcId());

                    if (camera != null) {
                        camera.setDeviceStatus(cameraInfo.getDeviceStatus());

                        if (listener != null) {
                            listener.onDeviceDeleted((CameraDevice) camera.clone());
                        }

                        updateTimes.put(camera.getSrcId(), System.currentTimeMillis());
                    }
                }
            } else if (changeType == DeviceChangeType.VIoTDeviceChangedStatusTurnOff) {
                // change switch status
                if ((object instanceof CameraInfo)) {
                    CameraInfo cameraInfo = (CameraInfo) object;
                    // Same as the branch above: the status is copied, a clone goes to the
                    // listener, and the time is stamped.
                    CameraDevice camera = getCamera(cameraInfo.getSrcId());

                    if (camera != null) {
                        camera.setDeviceStatus(cameraInfo.getDeviceStatus());

                        if (listener != null) {
                            listener.onDeviceOffline((CameraDevice) camera.clone());
                        }

                        updateTimes.put(camera.getSrcId(), System.currentTimeMillis());
                    }
                }
            } else if (changeType == DeviceChangeType.VIoTDeviceChangedStatusRefresh) {
                if (object instanceof CameraInfo) {
                    CameraInfo cameraInfo = (CameraInfo) object;

                    CameraDevice cameraDevice = null;
                    // Only cameraList is searched here, so cameras known only to the cache or the
                    // snapshot are not refreshed.
                    int num = -1;
                    for (int i = 0; i < cameraList.size(); i++) {
                        if (cameraInfo.getSrcId().equalsIgnoreCase(cameraList.get(i).getSrcId())) {
                            cameraDevice = cameraList.get(i);
                            num = i;
                            break;
                        }
                    }

                    if (cameraDevice != null) {
                        // parse updates the stored object in place; set then writes that same
                        // object back at its index.
                        cameraDevice.parse(cameraInfo);

                        cameraList.set(num, cameraDevice);

                        updateTimes.put(cameraDevice.getSrcId(), System.currentTimeMillis());

                        Log.i(TAG, "srcId = " + cameraDevice.getSrcId() + " currentTimeMillis = " + ImageUrlBuilder.formatTimestamp(System.currentTimeMillis()));

                        if (contextRef != null && contextRef.get() != null) {
                            CameraDbWriter.getInstance().updateCamera(contextRef.get(), cameraDevice);
                        }
                    }
                }
            }
        }
    };

    /**
     * Handles messages from CLMessageManager; its online and offline callbacks are empty, so only
     * onCameraMessage acts.
     */
    private OnCameraMessageListener cameraMessageListener = new OnCameraMessageListener() {
        @Override
        public void onCameraOnline(String source, String accessCode, Object message) {

        }

        @Override
        public void onCameraOffline(String source, String accessCode, Object message) {

        }

        @Override
        public void onCameraMessage(OnCameraMessageListener.MessageType messageType, Object object, Map<String, String> map) {
            CLLog.i(TAG, "MessageType type = " + messageType);
            if (messageType == OnCameraMessageListener.MessageType.AddNewCamera ||
                    messageType == OnCameraMessageListener.MessageType.DeleteCamera) {
                // nothing to do for these types
            } else if (messageType == OnCameraMessageListener.MessageType.DownloadProgress) {
                // Cast without a type check, so this message type must carry a
                // DownloadProgressInfo; the time is stamped even when no camera matches.
                DownloadProgressInfo message = (DownloadProgressInfo) object;

                CameraDevice camera = getCamera(message.getSrcId());
                if (camera != null) {
                    if (listener != null) {
                        listener.onDeviceUpdated((CameraDevice) camera.clone());
                    }
                }
                updateTimes.put(message.getSrcId(), System.currentTimeMillis());
            } else if (messageType == OnCameraMessageListener.MessageType.UpdatingCamera) {
                XmppUpdateResponse message = (XmppUpdateResponse) object;

                // The listener needs both a listener and a known camera, but the time is stamped
                // in any case.
                CameraDevice camera = getCamera(message.getSrcId());
                if (listener != null && camera != null) {
                    listener.onUpdateResponse((CameraDevice) camera.clone(), message);
                }
                updateTimes.put(message.getSrcId(), System.currentTimeMillis());
            } else if (messageType == OnCameraMessageListener.MessageType.CameraMessage) {
                // Only IXmppRequest payloads are handled; the request code decides which concrete
                // type the object is cast to.
                if ((object instanceof IXmppRequest)) {
                    IXmppRequest message = (IXmppRequest) object;

                    CLLog.i(TAG, "bellWakeUp request = " + message.getRequest());
                    // Code 4098 carries a settings request whose paramValue is read as an int
                    // device status.
                    if (message.getRequest() == 4098) {
                        XmppSettingsRequest request = (XmppSettingsRequest) object;
                        CLLog.i(TAG, "bellWakeUp paramValue = " + Integer.parseInt(String.valueOf(request.getParamValue())));
                        CameraDevice device = getCamera(request.getSrcId());
                        // Skipped while the device is downloading; the time is stamped either way.
                        if (device != null && !device.isDownloading()) {
                            CLLog.i(TAG, "bellWakeUp 197");
                            int deviceStatus = Integer.parseInt(String.valueOf(request.getParamValue()));

                            // A status of 0 on a camera flagged off-by-update sets the stored
                            // status to 1, while the listener still gets the parsed 0 as its
                            // second argument.
                            if (deviceStatus == 0 && device.isOffByUpdate()) {
                                CLLog.i(TAG, "bellWakeUp isOffByUpdate");
                                device.setDeviceStatus(1);
                            }

                            if (listener != null) {
                                listener.onDeviceStatusChanged((CameraDevice) device.clone(), deviceStatus);
                            }
                        }
                        updateTimes.put(request.getSrcId(), System.currentTimeMillis());
                    } else if (message.getRequest() == 1816) {
                        // ignored
                    } else if (message.getRequest() == 1813) {
                        // Code 1813 carries a value where 1 marks the device busy and any other
                        // value clears it.
                        CameraMessageInfo request = (CameraMessageInfo) object;
                        int value = Integer.parseInt(String.valueOf(request.getValue()));

                        CameraDevice device = getCamera(request.getSrcId());
                        if (device != null) {
                            device.setBusy(value == 1);

                            if (listener != null) {
                                listener.onDeviceOnline((CameraDevice) device.clone());
                            }
                        }
                        updateTimes.put(request.getSrcId(), System.currentTimeMillis());
                    }
                }
            } else if (messageType == OnCameraMessageListener.MessageType.AddNewCameraError) {
                // The JSON payload is passed to the listener unchanged.
                JSONObject message = (JSONObject) object;

                if (listener != null) {
                    listener.onJsonMessage(message);
                }
            } else if (messageType == OnCameraMessageListener.MessageType.DoorbellActive) {
                if (object instanceof MessageDoorbellActive) {
                    MessageDoorbellActive message = (MessageDoorbellActive) object;

                    // The relay is refreshed before the listener hears of the event; without a
                    // listener or a device id nothing happens.
                    if (listener != null && !TextUtils.isEmpty(message.getDeviceId())) {
                        CameraDevice camera = getCamera(message.getDeviceId());
                        if (camera != null) {
                            updateRelayInfo(camera, message.getIp(), message.getPort());
                        }

                        listener.onDoorbellAnswered(message.getDeviceId(), message.getTimeStamp(), message);
                    }
                }
            } else if (messageType == OnCameraMessageListener.MessageType.DoorbellDemolitions) {
                if (object instanceof MessageDoorbellActive) {
                    MessageDoorbellActive message = (MessageDoorbellActive) object;

                    if (listener != null && !TextUtils.isEmpty(message.getDeviceId())) {
                        // Same order as the answered doorbell: refresh the relay when the camera
                        // is known, then notify.
                        CameraDevice camera = getCamera(message.getDeviceId());
                        if (camera != null) {
                            updateRelayInfo(camera, message.getIp(), message.getPort());
                        }

                        listener.onDoorbellMissed(message.getDeviceId(), message.getTimeStamp(), message);
                    }
                }
            } else if (messageType == OnCameraMessageListener.MessageType.DoorbellWakeup) {
                if (object instanceof MessageDoorbellActive) {
                    MessageDoorbellActive message = (MessageDoorbellActive) object;

                    if (listener != null && !TextUtils.isEmpty(message.getDeviceId())) {
                        // Same order again for the wakeup message: refresh the relay, then notify.
                        CameraDevice camera = getCamera(message.getDeviceId());
                        if (camera != null) {
                            updateRelayInfo(camera, message.getIp(), message.getPort());
                        }

                        listener.onDoorbellRing(message.getDeviceId(), message.getTimeStamp(), message);
                    }
                }
            } else if (messageType == OnCameraMessageListener.MessageType.DoorbellSleepOn) {
                // no use
            } else if (messageType == OnCameraMessageListener.MessageType.CamCall) {
                // Only the device id and time stamp of the call are forwarded, and only with a
                // listener and a non-empty id.
                if (object instanceof CamCameraModel) {
                    CamCameraModel message = (CamCameraModel) object;
                    if (listener != null && !TextUtils.isEmpty(message.getDeviceId())) {
                        listener.onMessageReceived(message.getDeviceId(), message.getTimeStamp());
                    }
                }
            } else if (messageType == OnCameraMessageListener.MessageType.ConnectionState) {
                // The payload is JSON text and only type 1 is acted on. Example:
                // {"type":1,"deviceid":"cam1","data":1} sends cam1 with true; data 0 or missing
                // sends false, and a missing deviceid gives an empty id, so nothing is sent.
                String data = (String) object;
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int type = jsonObject.optInt("type");
                    if (type == 1) {
                        String srcId = jsonObject.optString("deviceid", "");
                        int dataValue = jsonObject.optInt("data");
                        if (listener != null && !TextUtils.isEmpty(srcId)) {
                            listener.onSwitchChanged(srcId, dataValue == 1);
                        }
                    }
                } catch (JSONException e) {
                    // Malformed text is only printed as a stack trace; no listener call follows.
                    e.printStackTrace();
                }
            }
        }
    };
}
