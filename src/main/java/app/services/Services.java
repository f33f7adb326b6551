/*
 * Gives callers one static entry point per service interface, so they need not name the provider
 * class behind each.
 */
package app.services;

import com.v2.nhe.model.CameraInfo;
import com.v4.nhe.storage.IVIoTSdStorage;

import app.activity.ActivityApi;
import app.activity.TrialServiceApi;

import app.account.AccountApi;
import app.account.AccountApiProvider;
import app.device.settings.AttributeConverterRegistry;
import app.device.settings.DeviceSettingGateway;
import app.brivetro.CloudEventApi;
import app.brivetro.SectionRequester;
import app.iot.devices.DeviceManager;
import app.iot.devices.DeviceManagerProvider;
import app.ota.OtaService;
import app.ota.OtaServiceHolder;
import audio2.AudioApi;
import audio2.AudioApiHolder;
import camera.sdstorage.SdStorageFactory;
import face.FaceApi;
import face.FaceApiProvider;
import notification2.NotificationService;
import notification2.NotificationServiceProvider;

/**
 * Static lookup points. Most getters return a shared getInstance() result. getStorage and
 * getCloudEventApi instead pass their arguments to a create call on every request.
 * getConnectionService returns the TrialServiceApi.
 */
public class Services {
    /**
     * Backed by ActivityApi, whose instance is exposed under the TrialServiceApi type.
     */
    public static TrialServiceApi getConnectionService() {
        return ActivityApi.getInstance();
    }

    /**
     * DeviceManager comes from DeviceManagerProvider, and the notification, OTA, audio and account
     * getters below follow the same provider pattern.
     */
    public static DeviceManager getDeviceManager() {
        return DeviceManagerProvider.getInstance();
    }

    public static FaceApi getFaceApi() {
        return FaceApiProvider.getInstance();
    }

    public static NotificationService getNotificationService() {
        return NotificationServiceProvider.getInstance();
    }

    public static OtaService getOtaService() {
        return OtaServiceHolder.getInstance();
    }

    /**
     * Needs the CameraInfo of the camera whose SD card is meant, since the storage object is built
     * from it on each call.
     */
    public static IVIoTSdStorage getStorage(CameraInfo cameraInfo) {
        return SdStorageFactory.create(cameraInfo);
    }

    /**
     * Setting access is served by AttributeConverterRegistry, returned as a DeviceSettingGateway.
     */
    public static DeviceSettingGateway getDeviceSettingGateway() {
        return AttributeConverterRegistry.getInstance();
    }

    public static AudioApi getAudioApi() {
        return AudioApiHolder.getInstance();
    }

    public static AccountApi getAccountApi() {
        return AccountApiProvider.getInstance();
    }

    /**
     * Both arguments go to SectionRequester.create unchanged; no checks are made here, so a null
     * shareId reaches create as is.
     */
    public static CloudEventApi getCloudEventApi(boolean isVEntry, String shareId) {
        return SectionRequester.create(isVEntry, shareId);
    }
}
