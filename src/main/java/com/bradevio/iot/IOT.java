/*
 * Holds the process-wide CameraSdk singleton and a set of static switches that forward settings to
 * the native SDK classes. init builds the singleton once via NHEInvocationHandler.initSDK,
 * getInstance hands it out and throws until then, and uninit shuts the SDK down and clears it so
 * init can run again. setDnsSelector passes one Mode to three places: BaseSDK, the media player's
 * HTTP DNS mode number and the TCP buffer session's IPv6 flag. The static setters, such as the DNS
 * mode, debug logging and product key, are plain delegations and can be called whether or not init
 * has run.
 */
package com.bradevio.iot;

import android.content.Context;

import com.bradevio.cldevicedata.protocol.IDeviceData;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.AllowShareResult;
import com.bradevio.clhttpclient.api.model.BellWakeUpResult;
import com.bradevio.clhttpclient.api.model.BindWiredCameraInfoResult;
import com.bradevio.clhttpclient.api.model.ChangePasswordResult;
import com.bradevio.clhttpclient.api.model.CheckDeviceUpdateResult;
import com.bradevio.clhttpclient.api.model.EsdCheckCompatibilityRet;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.ForgetPasswordResult;
import com.bradevio.clhttpclient.api.model.GBGetDeviceListResult;
import com.bradevio.clhttpclient.api.model.GetCheckIdResultInfo;
import com.bradevio.clhttpclient.api.model.GetDeviceListResult;
import com.bradevio.clhttpclient.api.model.GetPrivateShareListResult;
import com.bradevio.clhttpclient.api.model.GetProductKeyInfoResult;
import com.bradevio.clhttpclient.api.model.GetServerConfigByKeyResult;
import com.bradevio.clhttpclient.api.model.SMBCheckVerifyCodeResult;
import com.bradevio.clhttpclient.api.model.SMBGetDeviceListResult;
import com.bradevio.clhttpclient.api.model.SMBGetStoreAllCountResult;
import com.bradevio.clhttpclient.api.model.SMBGetStoreListResult;
import com.bradevio.clhttpclient.api.model.SMBGetStoreResult;
import com.bradevio.clhttpclient.api.model.SMBLoginResult;
import com.bradevio.clhttpclient.api.model.SMBRequestResult;
import com.bradevio.clhttpclient.api.model.SMBSearchStoreListResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clhttpclient.api.model.ShareDeviceByBatchResult;
import com.bradevio.clhttpclient.api.model.ShareDeviceResult;
import com.bradevio.clhttpclient.api.model.ShareIdToTokenResult;
import com.bradevio.clhttpclient.api.model.ShareOrgBranch;
import com.bradevio.clhttpclient.api.model.ShareTokenBatch;
import com.bradevio.clhttpclient.api.model.SmbDeleteGroupDeviceResult;
import com.bradevio.clhttpclient.api.model.SmbDeviceAddGroupResult;
import com.bradevio.clhttpclient.api.model.SmbGetShareDeviceInfo;
import com.bradevio.clhttpclient.api.model.SmbGroupDeviceListResult;
import com.bradevio.clhttpclient.api.model.SmbStoreRoot;
import com.bradevio.clhttpclient.api.model.TimelineShareFileResult;
import com.bradevio.clhttpclient.api.model.UpdateDeviceShareStatusResult;
import com.bradevio.clhttpclient.api.model.WiredDeviceBindStatus;
import com.bradevio.clhttpclient.api.model.gb.BeanBaseGb;
import com.bradevio.clhttpclient.api.model.gb.BeanDeviceStatusResult;
import com.bradevio.clhttpclient.api.model.gb.BeanRecorderResult;
import com.bradevio.clhttpclient.api.model.gb.BeanStreamInfoResult;
import com.bradevio.clsdk.protocol.OnCameraMessageListener;
import com.bradevio.clsdk.session.TcpBufferSession;
import com.bradevio.httpclient.http.DnsSelector;
import com.bradevio.settings.bean.BaseProfile;
import com.bradevio.v4.http.api.model.NHEAddDeviceAuthor;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.http.api.model.NHEBindStatus;
import com.bradevio.v4.http.api.model.NHECameraStatusResult;
import com.bradevio.v4.http.api.model.NHEDeviceAbility;
import com.bradevio.v4.http.api.model.NHEDeviceAttachment;
import com.bradevio.v4.http.api.model.NHEDeviceCanaryResult;
import com.bradevio.v4.http.api.model.NHEDeviceInfo;
import com.bradevio.v4.http.api.model.NHEDeviceListResult;
import com.bradevio.v4.http.api.model.NHEDevicePackageResult;
import com.bradevio.v4.http.api.model.NHEDeviceSettingResult;
import com.bradevio.v4.http.api.model.NHEShareListResult;
import com.bradevio.v4.http.api.model.NHEShareTypeListResult;
import com.bradevio.v4.http.api.model.NHESimInfoResult;
import com.bradevio.v4.http.api.model.VIoTShareDeviceParams;
import com.renvovex.MediaPlayer.NKRMediaPlayer;
import com.v2.nhe.BaseSDK;
import com.v2.nhe.CLSDK;
import com.v2.nhe.CLXSDKInitCallback;
import com.v2.nhe.NHEPrivacyConfigCallback;
import com.v2.nhe.SuperSDK;
import com.v2.nhe.dns.CLDNS;
import com.v2.proxy.nhe.NHEInvocationHandler;

import app.services.CameraSdk;

import java.util.List;

import org.json.JSONArray;

import http.ResultCallback;

/**
 * The object stored in instance comes from initSDK, which receives IOT.class together with the
 * context, key, secret and environment.
 */
public class IOT implements CameraSdk {

    /**
     * Volatile so that a thread reading it outside the lock in init or getInstance sees the fully
     * published reference written inside the lock.
     */
    private static volatile CameraSdk instance;

    /**
     * Throws IllegalStateException instead of returning null, so callers must call init first or
     * check isInited.
     */
    public static CameraSdk getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Not initialized yet!!!");
        }
        return instance;
    }

    public static void compatNativePath() {
        BaseSDK.compatNativePath();
    }

    public static boolean isInited() {
        return instance != null;
    }

    /**
     * Forwards both arguments unchanged; retryTimes is interpreted by CLSDK, not here.
     */
    public static void enableAutoDns(CLXSDKInitCallback callback, int retryTimes) {
        CLSDK.enableAutoDns(callback, retryTimes);
    }

    public static void enableDirectionalFlow(boolean enable) {
        CLSDK.enableDirectionalFlow(enable);
    }

    /**
     * Both logging switches go to BaseSDK, so they apply across the SDK and not only to this
     * wrapper.
     */
    public static void enableDebugLog(boolean enable) {
        BaseSDK.enableDebugLog(enable);
    }

    public static void setDebugLogLevel(int logLevel) {
        BaseSDK.setDebugLogLevel(logLevel);
    }

    public static String getProductKey() {
        return SuperSDK.getProductKey();
    }

    /**
     * The key and secret set here are held by SuperSDK; getProductKey reads back the SuperSDK
     * value.
     */
    public static void setProductKey(String productKey) {
        SuperSDK.setProductKey(productKey);
    }

    public static void setProductSecret(String productSecret) {
        SuperSDK.setProductSecret(productSecret);
    }

    public static String getSDKVersion() {
        return CLSDK.getSDKVersion();
    }

    public static void enableSoLoader(boolean enable) {
        CLSDK.enableSoLoader(enable);
    }

    /**
     * Pair with updatePrivacyConfig, which passes a Context to CLSDK for the same privacy setting.
     */
    public static void setPrivacyConfigCallback(NHEPrivacyConfigCallback callback) {
        CLSDK.setPrivacyConfigCallback(callback);
    }

    public static void updatePrivacyConfig(Context context) {
        CLSDK.updatePrivacyConfig(context);
    }

    /**
     * The Mode is handed to BaseSDK first and then mapped to a player number in enum order, for
     * example IPV4_FIRST gives setHttpDnsMode(2) and IPV4_ONLY gives 4. A null Mode still reaches
     * BaseSDK but matches no branch, so the player mode is left as it was.
     */
    public static void setDnsSelector(DnsSelector.Mode mode) {
        BaseSDK.setDnsSelector(mode);
        if (DnsSelector.Mode.SYSTEM == mode) {
            NKRMediaPlayer.setHttpDnsMode(0);
        } else if (DnsSelector.Mode.IPV6_FIRST == mode) {
            NKRMediaPlayer.setHttpDnsMode(1);
            // Only the two IPv6 modes write TcpBufferSession.ipv6, and always as 1; choosing
            // SYSTEM or an IPv4 mode afterwards does not change the value already set.
            TcpBufferSession.ipv6 = 1;
        } else if (DnsSelector.Mode.IPV4_FIRST == mode) {
            NKRMediaPlayer.setHttpDnsMode(2);
        } else if (DnsSelector.Mode.IPV6_ONLY == mode) {
            NKRMediaPlayer.setHttpDnsMode(3);
            TcpBufferSession.ipv6 = 1;
        } else if (DnsSelector.Mode.IPV4_ONLY == mode) {
            NKRMediaPlayer.setHttpDnsMode(4);
        }
    }

    /**
     * Double-checked locking: the unlocked null test skips the lock once initialised, and the
     * second test inside the lock stops two racing threads from both creating an instance. It
     * returns true only for the call that assigned instance; every later call returns false and
     * ignores its arguments until uninit.
     */
    public static boolean init(Context context, String key, String secret, CLDNS.ServerEnv env) {
        if (instance == null) {
            synchronized (IOT.class) {
                if (instance == null) {
                    // If initSDK throws, instance stays null and a later init may try again.
                    instance = new NHEInvocationHandler().initSDK(IOT.class, context, key, secret, env);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Shuts down CLSDK before dropping the reference; it does not take the class lock that init
     * uses.
     */
    public static void uninit() {
        CLSDK.uninit();
        // After this, getInstance throws and isInited returns false until init succeeds again.
        instance = null;
    }


    @Override
    public <T extends EsdRequestResult> void rebootDevice(String deviceId, CLCallback<T> callback) {

    }

    @Override
    public <T extends TimelineShareFileResult> void shareFile(String email, String file_id, String passcode, String cloudServer, String validation, CLCallback<T> callback) {

    }

    @Override
    public <T extends EsdRequestResult> void saveSettingByPath(String deviceId, int channelNo, String path, Object setting, CLCallback<T> callback) {

    }

    @Override
    public <T extends EsdRequestResult> void setDeviceWaterMark(String deviceId, String storeName, CLCallback<T> callback) {

    }

    @Override
    public <T extends SMBLoginResult> void gbLogin(String countryCode, String phone, String language, String password, String clientId, CLCallback<T> callback) {

    }

    @Override
    public void getAttachmentDeviceDetail(JSONArray deviceIds, ResultCallback<NHEDeviceAttachment> resultCallback) {

    }

    public void getDeviceListByAttachment(String[] attachmentIds, List<Integer> list, CLCallback<GetDeviceListResult> callback) {

    }

    @Override
    public <T extends BellWakeUpResult> void bellWakeUp(String deviceId, CLCallback<T> callback) {

    }

    @Override
    public <T extends GetPrivateShareListResult> void getPrivateShareList(String deviceId, CLCallback<T> callback) {

    }

    @Override
    public <T extends EsdCheckCompatibilityRet> void checkCompatibility(String os, String clientAppVersion, String[] cameraId, boolean includeDisabled, String signFrom, String bundleId, CLCallback<T> callback) {

    }

    public void getDeviceListByAttachment(String keyCode, String[] attachmentIds, List<Integer> list, CLCallback<GetDeviceListResult> callback) {

    }

    @Override
    public <T extends EsdRequestResult> void unregisterDevice(String email, String deviceId, int channelNo, int unsubscribe, CLCallback<T> callback) {

    }

    @Override
    public IDeviceData createDeviceData() {
        return null;
    }

    @Override
    public <T extends SMBRequestResult> void smbUpdateDeviceName(String token, String uuid, String name, CLCallback<T> callback) {

    }

    @Override
    public <T extends SMBRequestResult> void smbCancelShare(String token, String deviceId, String phone, String storeId, CLCallback<T> callback) {

    }

    @Override
    public <T extends SMBGetStoreAllCountResult> void getStoreAllDeviceCount(String token, List<String> branchs, CLCallback<T> callback) {

    }

    @Override
    public <T extends BindWiredCameraInfoResult> void bindWiredCameraInfo(String keyCode, String mac, String deviceId, String deviceName, String productKey, String tsType, int type, CLCallback<T> callback) {

    }

    @Override
    public <T extends SmbDeviceAddGroupResult> void smbDeviceAddGroup(String token, String devId, String branchId, String group, String groupName, CLCallback<T> callback) {

    }

    @Override
    public <T extends ShareDeviceResult> void shareDevice(String accessToken, String deviceId, String email, CLCallback<T> callback) {

    }

    @Override
    public void queryDeviceSharedList(List<String> deviceIds, List<String> shareTypes, ResultCallback<NHEShareTypeListResult> resultCallback) {

    }

    @Override
    public <T extends SmbDeleteGroupDeviceResult> void smbDeleteGroupDevice(String token, String devId, String branchId, String group, CLCallback<T> callback) {

    }

    @Override
    public <T extends ForgetPasswordResult> void smbForgetPassword(String phone, CLCallback<T> callback) {

    }

    @Override
    public <T extends ChangePasswordResult> void smbGbChangePassword(String token, String oldPassword, String newPassword, CLCallback<T> callback) {

    }

    @Override
    public void getSubDeviceStatus(String subIds, CLCallback<String> callback) {

    }

    @Override
    public <T extends ShareDeviceByBatchResult> void shareDeviceByBatch(String deviceId, String mobiles, String shareInfos, String invokeService, CLCallback<T> callback) {

    }

    @Override
    public void shareDeviceByBatch(List<VIoTShareDeviceParams> paramsList, ResultCallback<NHEShareListResult> resultCallback) {

    }

    public void getOnlineStatus(String regionServer, String appVersion, CLCallback<NHEDeviceInfo> callback) {

    }

    @Override
    public <T extends EsdRequestResult> void cancelDeviceShareByBatch(String deviceIds, String shareInfos, String invokeService, CLCallback<T> callback) {

    }

    @Override
    public void getWiredDeviceBindStatus(String imei, CLCallback<WiredDeviceBindStatus> callback) {

    }

    @Override
    public NHEDeviceSettingResult getDeviceSettingSync(String accessToken, String iotId, String productKey, JSONArray deviceIds, JSONArray attributes) {
        return null;
    }

    @Override
    public void get4gSimVendorInfo(String deviceId, ResultCallback<NHESimInfoResult> resultCallback) {

    }

    @Override
    public void gbDevicePlayStop(String pDeviceId, String pSsrc, ResultCallback<BeanBaseGb> resultCallback) {

    }

    @Override
    public void queryCameraLastStatusUpdateTime(String deviceId, ResultCallback<NHECameraStatusResult> resultCallback) {

    }

    @Override
    public void uploadWatermark(String accessToken, String userId, String deviceId, String watermarkId, String status, ResultCallback<NHEBaseModel> callback) {

    }

    @Override
    public void gbDevicePlaybackControl(String pDeviceId, String pSsrc, String pCtrlCmd, String pPlayScaleNumber, String pSeekTime, ResultCallback<BeanBaseGb> resultCallback) {

    }

    @Override
    public <T extends ShareIdToTokenResult> void getSharedCameraToken(String shareId, CLCallback<T> callback) {

    }

    @Override
    public ShareIdToTokenResult getSharedCameraTokenSync(String shareId) {
        return null;
    }

    @Override
    public void deleteWatermark(String accessToken, String userId, String deviceId, String watermarkId, ResultCallback<NHEBaseModel> callback) {

    }

    @Override
    public void getAddDeviceAuthorization(String businessId, String accessToken, int type, String productKey, ResultCallback<NHEAddDeviceAuthor> resultCallback) {

    }

    @Override
    public void getServerConfigByKey(String key, CLCallback<GetServerConfigByKeyResult> callback) {

    }

    @Override
    public void gbDeviceStatusQuery(String pDeviceId, ResultCallback<BeanDeviceStatusResult> resultCallback) {

    }

    @Override
    public <T extends GetDeviceListResult> void getDeviceList(CLCallback<T> callback) {

    }

    @Override
    public <T extends GetDeviceListResult> void getDeviceList(List<String> supportPaths, List<String> settingPaths, String did, List<Integer> code, CLCallback<T> callback) {

    }

    @Override
    public <T extends EsdRequestResult> void saveDeviceSetting(String deviceId, List<SettingAttributeModel> attributeModels, CLCallback<T> callback) {

    }

    @Override
    public <T extends GetDeviceListResult> void getDeviceList(String accessToken, List<String> supportPaths, List<String> settingPaths, String did, List<Integer> code, CLCallback<T> callback) {

    }

    @Override
    public <T extends SMBGetDeviceListResult> void smbGetDeviceList(Context context, String token, CLCallback<T> callback) {

    }

    @Override
    public <T extends SmbGetShareDeviceInfo> void smbGetSharedDeviceListGb(String token, String storeName, CLCallback<T> callback) {

    }

    @Override
    public <T extends GetCheckIdResultInfo> void getCheckId(String keyCode, String productKey, String deviceId, String externalKey, CLCallback<T> callback) {

    }

    @Override
    public void getDevicesUpdateInfo(List<String> deviceIdList, List<Integer> serviceTypeList, CLCallback<CheckDeviceUpdateResult> callback) {

    }

    @Override
    public void getDeviceSetting(JSONArray deviceIds, JSONArray attributes, ResultCallback<NHEDeviceSettingResult> resultCallback) {

    }

    @Override
    public void saveCanary(String deviceId, String userId, List<SettingAttributeModel> settings, ResultCallback<NHEBaseModel> resultCallback) {

    }

    @Override
    public <T extends GetDeviceListResult> void getDeviceList(String did, CLCallback<T> callback) {

    }

    @Override
    public <T extends SmbGroupDeviceListResult> void smbGetGroupDeviceList(String token, String groupId, String branchId, CLCallback<T> callback) {

    }

    @Override
    public <T extends GetProductKeyInfoResult> void getProductKeyInfoT(String modelId, CLCallback<T> callback) {

    }

    @Override
    public <T extends SMBCheckVerifyCodeResult> void checkVerifyCode(String phone, String language, String verifyCode, CLCallback<T> callback) {

    }

    @Override
    public ShareTokenBatch getShareTokenByBatchSync(String clientId, JSONArray sharedUserInfo) {
        return null;
    }

    @Override
    public <T extends UpdateDeviceShareStatusResult> void updateDeviceShareStatus(String deviceId, String shareId, String status, CLCallback<T> callback) {

    }

    @Override
    public void gbDeviceMediaRecordQuery(String deviceId, long startTime, long endTime, String channelId, ResultCallback<BeanRecorderResult> resultCallback) {

    }

    @Override
    public void confirmIfAllowShare(String deviceId, String shareTypes, CLCallback<AllowShareResult> callback) {

    }

    @Override
    public NHEDevicePackageResult getDevicePackageSync(String accessToken, String deviceId, String startTime, String endTime) {
        return null;
    }

    @Override
    public void saveDeviceName(String deviceId, String userId, String name, ResultCallback<NHEBaseModel> callback) {

    }

    @Override
    public <T extends ShareOrgBranch> void queryShareStoreByDeviceIds(String deviceId, CLCallback<T> callback) {

    }

    @Override
    public <T extends SMBGetStoreListResult> void smbGetStoreList(String token, CLCallback<T> callback) {

    }

    @Override
    public <T extends SMBGetStoreResult> void queryStoreByName(String nextKey, String storeName, String pageNo, String pageSize, CLCallback<T> callback) {

    }

    @Override
    public <T extends SMBSearchStoreListResult> void smbGetQueryStore(String token, CLCallback<T> callback) {

    }

    @Override
    public <T extends GetDeviceListResult> void smbGetDeviceSecondList(String token, String branchId, CLCallback<T> callback) {

    }

    @Override
    public <T extends GBGetDeviceListResult> void gbGetDeviceList(String token, String storeId, String storeName, String pageNo, CLCallback<T> callback) {

    }

    @Override
    public SmbGetShareDeviceInfo smbGetSharedDeviceListGbSync(String token, String storeName) {
        return null;
    }

    @Override
    public <T extends SMBGetStoreListResult> void gbGetStoreList(String token, CLCallback<T> callback) {

    }

    @Override
    public NHEDeviceCanaryResult getCanarySync(String accessToken, String deviceId, List<Integer> attributeIds) {
        return null;
    }

    @Override
    public <T extends EsdRequestResult> void cancelDeviceShare(String deviceId, String shareId, int cancelType, CLCallback<T> callback) {

    }

    @Override
    public <T extends SmbStoreRoot> void getStoreRoot(CLCallback<T> callback) {

    }

    @Override
    public <T extends BaseProfile> void getCurrentSetting(String deviceId, int channelNo, CLCallback<T> callback) {

    }

    @Override
    public BaseProfile getCurrentSettingSync(String deviceId, String did, int channelNo) {
        return null;
    }

    @Override
    public void getLatestDeviceAbility(String deviceId, String channelId, List<Integer> abilityArray, ResultCallback<NHEDeviceAbility> callback) {

    }

    @Override
    public <T extends SMBGetDeviceListResult> void gbSmbDeviceInfoGB(String token, String storeId, List<String> devIds, CLCallback<T> callback) {

    }

    @Override
    public void getDeviceListPage(Long pageToken, int pageSize, List<String> typeFilters, List<String> modelFilters, List<Integer> statusFilters, ResultCallback<NHEDeviceListResult> callback) {

    }

    @Override
    public <T extends SMBGetStoreResult> void queryStore(String storeName, CLCallback<T> callback) {

    }

    @Override
    public GetDeviceListResult getDeviceListSync(String accessToken, List<String> supportPaths, List<String> settingPaths, String did, List<Integer> code) {
        return null;
    }

    @Override
    public void getDeviceListPage(Long pageToken, int pageSize, ResultCallback<NHEDeviceListResult> resultCallback) {

    }

    @Override
    public void getDeviceBindStatus(String deviceId, String userId, ResultCallback<NHEBindStatus> resultCallback) {

    }

    @Override
    public <T extends EsdRequestResult> void saveDeviceSetting(String authToken, String clientId, String secretKey, String deviceId, List<SettingAttributeModel> attributeModels, CLCallback<T> callback) {

    }

    @Override
    public <T extends ShareTokenBatch> void getShareTokenByBatch(String clientId, JSONArray sharedUserInfo, CLCallback<T> callback) {

    }

    @Override
    public boolean setShareToken(String shareToken) {
        return false;
    }

    @Override
    public void bindWiredCameraInfo(String keyCode, String mac, String deviceId, String deviceName, String productKey, String tsType, int type, ResultCallback<NHEBaseModel> resultCallback) {

    }

    @Override
    public void registerCameraMessageListener(OnCameraMessageListener listener) {

    }

    @Override
    public <T extends SMBRequestResult> void smbResetPassword(String token, String newPassword, String confirm, CLCallback<T> callback) {

    }

    @Override
    public <T extends SMBRequestResult> void smbLogout(String token, CLCallback<T> callback) {

    }

    @Override
    public void gbDevicePtzControl(String pDeviceId, String pChannelId, String direction, int pTransferSpeed, int pZoomSpeed, ResultCallback<BeanBaseGb> resultCallback) {

    }

    @Override
    public void gbDevicePlayStart(String pDeviceId, int pStreamType, long beginTime, long endTime, ResultCallback<BeanStreamInfoResult> resultCallback) {

    }

    @Override
    public GetDeviceListResult getDeviceListSync(String did, List<Integer> code) {
        return null;
    }

    @Override
    public void searchDeviceListPage(String keyword, Long pageToken, int pageSize, List<String> typeFilters, List<String> modelFilters, List<Integer> statusFilters, ResultCallback<NHEDeviceListResult> resultCallback) {

    }

    @Override
    public void searchDeviceListPage(String keyword, Long pageToken, int pageSize, ResultCallback<NHEDeviceListResult> resultCallback) {

    }

    @Override
    public void unRegisterCameraMessageListener(OnCameraMessageListener listener) {

    }
}
