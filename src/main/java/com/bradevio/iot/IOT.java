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
 * Static entry point for the SDK. The shared CameraSdk is whatever initSDK builds for IOT.class,
 * and this class is not constructed here.
 */
public class IOT implements CameraSdk {

    /**
     * volatile so that the unlocked read in init() and the read in getInstance() see a fully
     * published instance. uninit() writes null back to it.
     */
    private static volatile CameraSdk instance;

    /**
     * Throws IllegalStateException before init() has succeeded or after uninit(). Use isInited()
     * to check first.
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

    /**
     * True from a successful init() until uninit().
     */
    public static boolean isInited() {
        return instance != null;
    }

    public static void enableAutoDns(CLXSDKInitCallback callback, int type) {
        CLSDK.enableAutoDns(callback, type);
    }

    public static void enableDirectionalFlow(boolean enable) {
        CLSDK.enableDirectionalFlow(enable);
    }

    public static void enableDebugLog(boolean enable) {
        BaseSDK.enableDebugLog(enable);
    }

    public static void setDebugLogLevel(int logLevel) {
        BaseSDK.setDebugLogLevel(logLevel);
    }

    public static String getProductKey() {
        return SuperSDK.getProductKey();
    }

    public static void setProductKey(String productKey) {
        SuperSDK.setProductKey(productKey);
    }

    public static void setProductSecret(String productSecret) {
        SuperSDK.setProductSecret(productSecret);
    }

    public static String getSDKVersion() {
        return CLSDK.getSDKVersion();
    }

    public static void enableSoLoader(boolean debug) {
        CLSDK.enableSoLoader(debug);
    }

    public static void setPrivacyConfigCallback(NHEPrivacyConfigCallback callback) {
        CLSDK.setPrivacyConfigCallback(callback);
    }

    public static void updatePrivacyConfig(Context context) {
        CLSDK.updatePrivacyConfig(context);
    }

    /**
     * Applies one mode to both the HTTP layer (BaseSDK) and the media player, in that order. The
     * player codes are SYSTEM 0, IPV6_FIRST 1, IPV4_FIRST 2, IPV6_ONLY 3 and IPV4_ONLY 4. A null
     * mode matches no branch, so the player keeps its previous setting.
     */
    public static void setDnsSelector(DnsSelector.Mode mode) {
        BaseSDK.setDnsSelector(mode);
        if (DnsSelector.Mode.SYSTEM == mode) {
            NKRMediaPlayer.setHttpDnsMode(0);
        } else if (DnsSelector.Mode.IPV6_FIRST == mode) {
            NKRMediaPlayer.setHttpDnsMode(1);
            // TcpBufferSession.ipv6 is set to 1 only for the two IPv6 modes. Nothing here sets it
            // back, so it stays 1 after a later switch to an IPv4 or SYSTEM mode.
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
     * Creates the shared instance once. Only the call that created it returns true. Every later
     * call returns false, and its context, key, secret and env are ignored until uninit() clears
     * the instance.
     */
    public static boolean init(Context context, String key, String secret, CLDNS.ServerEnv env) {
        // The unsynchronized check skips the lock once the instance exists. The second check
        // inside the lock stops two racing threads from both calling initSDK.
        if (instance == null) {
            synchronized (IOT.class) {
                if (instance == null) {
                    // If initSDK throws, instance stays null and a later init() can try again.
                    instance = new NHEInvocationHandler().initSDK(IOT.class, context, key, secret, env);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Shuts down CLSDK first, then drops the instance so that getInstance() throws and init() can
     * run again. This method takes no lock.
     */
    public static void uninit() {
        CLSDK.uninit();
        instance = null;
    }


    @Override
    public <T extends EsdRequestResult> void rebootDevice(String deviceId, CLCallback<T> callback) {

    }

    @Override
    public <T extends TimelineShareFileResult> void shareFile(String keyCode, String fileName, String deviceId, String tsType, String email, CLCallback<T> callback) {

    }

    @Override
    public <T extends EsdRequestResult> void saveSettingByPath(String keyCode, int type, String path, Object value, CLCallback<T> callback) {

    }

    @Override
    public <T extends EsdRequestResult> void setDeviceWaterMark(String keyCode, String email, CLCallback<T> callback) {

    }

    @Override
    public <T extends SMBLoginResult> void gbLogin(String keyCode, String password, String email, String loginToken, String rememberMe, CLCallback<T> callback) {

    }

    @Override
    public void getAttachmentDeviceDetail(JSONArray deviceArray, ResultCallback<NHEDeviceAttachment> resultCallback) {

    }

    public void getDeviceListByAttachment(String[] attachmentIds, List<Integer> list, CLCallback<GetDeviceListResult> callback) {

    }

    @Override
    public <T extends BellWakeUpResult> void bellWakeUp(String deviceId, CLCallback<T> callback) {

    }

    @Override
    public <T extends GetPrivateShareListResult> void getPrivateShareList(String keyCode, CLCallback<T> callback) {

    }

    @Override
    public <T extends EsdCheckCompatibilityRet> void checkCompatibility(String keyCode, String compatKey, String[] hidePageList, boolean hideMenu, String appVersion, String tsType, CLCallback<T> callback) {

    }

    public void getDeviceListByAttachment(String keyCode, String[] attachmentIds, List<Integer> list, CLCallback<GetDeviceListResult> callback) {

    }

    @Override
    public <T extends EsdRequestResult> void unregisterDevice(String thirdPartyTicket, String thirdPartyOpenId, int unregisterType, int timeoutSec, CLCallback<T> callback) {

    }

    @Override
    public IDeviceData createDeviceData() {
        return null;
    }

    @Override
    public <T extends SMBRequestResult> void smbUpdateDeviceName(String keyCode, String deviceId, String deviceName, CLCallback<T> callback) {

    }

    @Override
    public <T extends SMBRequestResult> void smbCancelShare(String keyCode, String userNameOrEmail, String phoneNumber, String fileName, CLCallback<T> callback) {

    }

    @Override
    public <T extends SMBGetStoreAllCountResult> void getStoreAllDeviceCount(String keyCode, List<String> storeIdList, CLCallback<T> callback) {

    }

    @Override
    public <T extends BindWiredCameraInfoResult> void bindWiredCameraInfo(String keyCode, String mac, String deviceId, String deviceName, String productKey, String tsType, int type, CLCallback<T> callback) {

    }

    @Override
    public <T extends SmbDeviceAddGroupResult> void smbDeviceAddGroup(String keyCode, String groupToken, String groupName, String userToken, String groupName2, CLCallback<T> callback) {

    }

    @Override
    public <T extends ShareDeviceResult> void shareDevice(String keyCode, String email, String loginToken, CLCallback<T> callback) {

    }

    @Override
    public void queryDeviceSharedList(List<String> deviceList, List<String> shareEmailList, ResultCallback<NHEShareTypeListResult> resultCallback) {

    }

    @Override
    public <T extends SmbDeleteGroupDeviceResult> void smbDeleteGroupDevice(String keyCode, String groupToken, String deviceId, String userToken, CLCallback<T> callback) {

    }

    @Override
    public <T extends ForgetPasswordResult> void smbForgetPassword(String keyCode, CLCallback<T> callback) {

    }

    @Override
    public <T extends ChangePasswordResult> void smbGbChangePassword(String keyCode, String oldPassword, String newPassword, CLCallback<T> callback) {

    }

    @Override
    public void getSubDeviceStatus(String deviceId, CLCallback<String> callback) {

    }

    @Override
    public <T extends ShareDeviceByBatchResult> void shareDeviceByBatch(String keyCode, String deviceIds, String email, String phoneNumber, CLCallback<T> callback) {

    }

    @Override
    public void shareDeviceByBatch(List<VIoTShareDeviceParams> params, ResultCallback<NHEShareListResult> resultCallback) {

    }

    public void getOnlineStatus(String regionServer, String appVersion, CLCallback<NHEDeviceInfo> callback) {

    }

    @Override
    public <T extends EsdRequestResult> void cancelDeviceShareByBatch(String keyCode, String userId, String deviceName, CLCallback<T> callback) {

    }

    @Override
    public void getWiredDeviceBindStatus(String mac, CLCallback<WiredDeviceBindStatus> callback) {

    }

    @Override
    public NHEDeviceSettingResult getDeviceSettingSync(String keyCode, String deviceId, String tsType, JSONArray keys, JSONArray paths) {
        return null;
    }

    @Override
    public void get4gSimVendorInfo(String deviceId, ResultCallback<NHESimInfoResult> resultCallback) {

    }

    @Override
    public void gbDevicePlayStop(String deviceId, String streamId, ResultCallback<BeanBaseGb> resultCallback) {

    }

    @Override
    public void queryCameraLastStatusUpdateTime(String deviceId, ResultCallback<NHECameraStatusResult> resultCallback) {

    }

    @Override
    public void uploadWatermark(String keyCode, String mark, String emailAddress, String phoneNumber, String tsType, ResultCallback<NHEBaseModel> callback) {

    }

    @Override
    public void gbDevicePlaybackControl(String appVersion, String thirdPartyOpenId, String magicString, String correctMark, String validityMark, ResultCallback<BeanBaseGb> resultCallback) {

    }

    @Override
    public <T extends ShareIdToTokenResult> void getSharedCameraToken(String keyCode, CLCallback<T> callback) {

    }

    @Override
    public ShareIdToTokenResult getSharedCameraTokenSync(String keyCode) {
        return null;
    }

    @Override
    public void deleteWatermark(String keyCode, String mark, String userNameOrEmail, String phoneNumber, ResultCallback<NHEBaseModel> callback) {

    }

    @Override
    public void getAddDeviceAuthorization(String keyCode, String deviceId, int key, String tsType, ResultCallback<NHEAddDeviceAuthor> resultCallback) {

    }

    @Override
    public void getServerConfigByKey(String key, CLCallback<GetServerConfigByKeyResult> callback) {

    }

    @Override
    public void gbDeviceStatusQuery(String appVersion, ResultCallback<BeanDeviceStatusResult> resultCallback) {

    }

    @Override
    public <T extends GetDeviceListResult> void getDeviceList(CLCallback<T> callback) {

    }

    @Override
    public <T extends GetDeviceListResult> void getDeviceList(List<String> areaNameList, List<String> appPropertyIdList, String sortType, List<Integer> callbackSwitch, CLCallback<T> callback) {

    }

    @Override
    public <T extends EsdRequestResult> void saveDeviceSetting(String deviceId, List<SettingAttributeModel> attributes, CLCallback<T> callback) {

    }

    @Override
    public <T extends GetDeviceListResult> void getDeviceList(String keyCode, List<String> deviceList, List<String> deviceGroupList, String sortType, List<Integer> deviceStatus, CLCallback<T> callback) {

    }

    @Override
    public <T extends SMBGetDeviceListResult> void smbGetDeviceList(Context loginToken, String mac, CLCallback<T> callback) {

    }

    @Override
    public <T extends SmbGetShareDeviceInfo> void smbGetSharedDeviceListGb(String keyCode, String externalKey, CLCallback<T> callback) {

    }

    @Override
    public <T extends GetCheckIdResultInfo> void getCheckId(String keyCode, String productKey, String deviceId, String externalKey, CLCallback<T> callback) {

    }

    @Override
    public void getDevicesUpdateInfo(List<String> deviceIds, List<Integer> deviceStatus, CLCallback<CheckDeviceUpdateResult> callback) {

    }

    @Override
    public void getDeviceSetting(JSONArray keys, JSONArray paths, ResultCallback<NHEDeviceSettingResult> resultCallback) {

    }

    @Override
    public void saveCanary(String keyCode, String deviceId, List<SettingAttributeModel> list, ResultCallback<NHEBaseModel> resultCallback) {

    }

    @Override
    public <T extends GetDeviceListResult> void getDeviceList(String externalKey, CLCallback<T> callback) {

    }

    @Override
    public <T extends SmbGroupDeviceListResult> void smbGetGroupDeviceList(String keyCode, String tsType, String deviceAttr, CLCallback<T> callback) {

    }

    @Override
    public <T extends GetProductKeyInfoResult> void getProductKeyInfoT(String keyCode, CLCallback<T> callback) {

    }

    @Override
    public <T extends SMBCheckVerifyCodeResult> void checkVerifyCode(String keyCode, String verificationCode, String userNameOrEmail, CLCallback<T> callback) {

    }

    @Override
    public ShareTokenBatch getShareTokenByBatchSync(String keyCode, JSONArray deviceList) {
        return null;
    }

    @Override
    public <T extends UpdateDeviceShareStatusResult> void updateDeviceShareStatus(String keyCode, String userNameOrEmail, String phoneNumber, CLCallback<T> callback) {

    }

    @Override
    public void gbDeviceMediaRecordQuery(String appVersion, long startTime, long endTime, String recordType, ResultCallback<BeanRecorderResult> resultCallback) {

    }

    @Override
    public void confirmIfAllowShare(String deviceId, String shareTypes, CLCallback<AllowShareResult> callback) {

    }

    @Override
    public NHEDevicePackageResult getDevicePackageSync(String deviceId, String userAgent, String language, String tsType) {
        return null;
    }

    @Override
    public void saveDeviceName(String keyCode, String userNameOrEmail, String deviceName, ResultCallback<NHEBaseModel> callback) {

    }

    @Override
    public <T extends ShareOrgBranch> void queryShareStoreByDeviceIds(String deviceId, CLCallback<T> callback) {

    }

    @Override
    public <T extends SMBGetStoreListResult> void smbGetStoreList(String userNameOrEmail, CLCallback<T> callback) {

    }

    @Override
    public <T extends SMBGetStoreResult> void queryStoreByName(String keyCode, String storeName, String pageNumber, String pageSize, CLCallback<T> callback) {

    }

    @Override
    public <T extends SMBSearchStoreListResult> void smbGetQueryStore(String keyword, CLCallback<T> callback) {

    }

    @Override
    public <T extends GetDeviceListResult> void smbGetDeviceSecondList(String keyCode, String storeId, CLCallback<T> callback) {

    }

    @Override
    public <T extends GBGetDeviceListResult> void gbGetDeviceList(String keyCode, String password, String territory, String loginToken, CLCallback<T> callback) {

    }

    @Override
    public SmbGetShareDeviceInfo smbGetSharedDeviceListGbSync(String keyCode, String externalKey) {
        return null;
    }

    @Override
    public <T extends SMBGetStoreListResult> void gbGetStoreList(String cookie, CLCallback<T> callback) {

    }

    @Override
    public NHEDeviceCanaryResult getCanarySync(String keyCode, String userNameOrEmail, List<Integer> typeList) {
        return null;
    }

    @Override
    public <T extends EsdRequestResult> void cancelDeviceShare(String deviceId, String cancellationReason, int responseCode, CLCallback<T> callback) {

    }

    @Override
    public <T extends SmbStoreRoot> void getStoreRoot(CLCallback<T> callback) {

    }

    @Override
    public <T extends BaseProfile> void getCurrentSetting(String type, int loginToken, CLCallback<T> callback) {

    }

    @Override
    public BaseProfile getCurrentSettingSync(String keyCode, String deviceId, int type) {
        return null;
    }

    @Override
    public void getLatestDeviceAbility(String keyCode, String userNameOrEmail, List<Integer> typeList, ResultCallback<NHEDeviceAbility> callback) {

    }

    @Override
    public <T extends SMBGetDeviceListResult> void gbSmbDeviceInfoGB(String compatKey, String productKey, List<String> deviceId, CLCallback<T> callback) {

    }

    @Override
    public void getDeviceListPage(Long pageLimit, int pageToken, List<String> tag, List<String> appVersion, List<Integer> pageNumber, ResultCallback<NHEDeviceListResult> callback) {

    }

    @Override
    public <T extends SMBGetStoreResult> void queryStore(String storeId, CLCallback<T> callback) {

    }

    @Override
    public GetDeviceListResult getDeviceListSync(String keyCode, List<String> deviceList, List<String> devicegroup, String tsType, List<Integer> pageNumber) {
        return null;
    }

    @Override
    public void getDeviceListPage(Long pageLimit, int pageToken, ResultCallback<NHEDeviceListResult> resultCallback) {

    }

    @Override
    public void getDeviceBindStatus(String deviceId, String userId, ResultCallback<NHEBindStatus> resultCallback) {

    }

    @Override
    public <T extends EsdRequestResult> void saveDeviceSetting(String thirdPartyOpenId, String validityMark, String deviceId, String tsType, List<SettingAttributeModel> attributes, CLCallback<T> callback) {

    }

    @Override
    public <T extends ShareTokenBatch> void getShareTokenByBatch(String keyCode, JSONArray deviceList, CLCallback<T> callback) {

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
    public <T extends SMBRequestResult> void smbResetPassword(String keyCode, String userNameOrEmail, String password, CLCallback<T> callback) {

    }

    @Override
    public <T extends SMBRequestResult> void smbLogout(String cookie, CLCallback<T> callback) {

    }

    @Override
    public void gbDevicePtzControl(String deviceId, String channelId, String command, int speed, int duration, ResultCallback<BeanBaseGb> resultCallback) {

    }

    @Override
    public void gbDevicePlayStart(String deviceId, int type, long startTime, long endTime, ResultCallback<BeanStreamInfoResult> resultCallback) {

    }

    @Override
    public GetDeviceListResult getDeviceListSync(String keyCode, List<Integer> deviceStatus) {
        return null;
    }

    @Override
    public void searchDeviceListPage(String keyword, Long pageLimit, int pageToken, List<String> tag, List<String> appVersion, List<Integer> pageNumber, ResultCallback<NHEDeviceListResult> resultCallback) {

    }

    @Override
    public void searchDeviceListPage(String keyword, Long nextPageToken, int pageSize, ResultCallback<NHEDeviceListResult> resultCallback) {

    }

    @Override
    public void unRegisterCameraMessageListener(OnCameraMessageListener listener) {

    }
}
