/*
 * Receives calls from the H5 page and forwards most of them to mProtocol, a dynamic proxy from
 * HyBirdProxyHandler. The proxy routes each call to whichever registered handler has a public
 * method with a matching signature; the handlers are a ProtocolAdapter and then a
 * SettingPresenter, both built over the same IUIProtocol. Several interface methods do nothing or
 * only log. receiveData hands the raw JSON to the proxy, then decodes it and, for "message"
 * requests, dispatches on the "activity" field to build HybridTasks, record statistics, post
 * firmware upgrade events or open browser and app store intents; every decoded request then also
 * goes to an H5MessageHandler. After onDestroy the proxy is gone, so no further calls may arrive.
 */
package com.priberio.main.hybirdbridge.protocol;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;

import dalrenor.BridgeResponse;
import dalrenor.HybridTask;

import com.priberio.common.h5.model.UpgradeEvent;
import com.priberio.main.hybirdbridge.CLXWebView;
import com.bradevio.clhttpclient.api.model.DeviceUpdateInfo;
import com.v2.nhe.common.CLLog;

import app.hybrid.ProtocolAdapter;
import app.hybrid.SettingPresenter;

import app.renbetor.H5Protocol;
import app.renbetor.H5Request;

import app.hybrid2.HybridLog;

import analytics.TrackerManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import ap.local.H5MessageHandler;

/**
 * @Title: HyBirdBridgeIml
 * @Description: 管理一套混合开发协议的对象，及所有能力家族
 */
public class HyBirdBridgeIml implements CustomHybridBridgeInterface, H5MessageHandler.H5Operate {

    private final String TAG = "HyBirdBridgeIml";

    /**
     * Shared with both registered handlers and read for the operation source id when the
     * SettingPresenter is built.
     */
    private IUIProtocol mUIProtocol;

    /**
     * Proxy over the interfaces of HyBirdAdapter; the cast in HyBirdProxyHandler.init only
     * succeeds if those interfaces include IAbilityProtocol. Each call through it is looked up by
     * signature in mProxyHandler's registry.
     */
    private IAbilityProtocol mProtocol;

    /**
     * Kept apart from the proxy registry so onDestroy can call its own onDestroy.
     */
    private AbilityProtocolManager.ISettingProtocol mSettingProtocolPresenter;

    private Context mContext;

    /**
     * Owns the signature-to-handler map behind mProtocol; cleared and dropped in onDestroy.
     */
    private HyBirdProxyHandler mProxyHandler;

    /**
     * Gets each successfully decoded request after this class's own dispatch in receiveData.
     */
    private H5MessageHandler mCommonH5ProtocolManager;
    /**
     * Target for messages the H5MessageHandler pushes on its own; it is assigned last in the
     * constructor, and the sender null-checks it before use.
     */
    private CLXWebView mWebView;

    public HyBirdBridgeIml(Context context, Bundle bundle, CLXWebView webView, IUIProtocol protocol) {
        mContext = context;
        mUIProtocol = protocol;
        mProxyHandler = new HyBirdProxyHandler();
        // Registration order matters: register re-puts every handler's methods in list order, so
        // for a signature both handlers expose, the one registered later (the SettingPresenter)
        // wins.
        mProtocol = HyBirdProxyHandler.init(mProxyHandler, HyBirdAdapter.class);
        mProxyHandler.register(new ProtocolAdapter(context, mUIProtocol));

        // On a fresh instance the field is still null, so this branch always runs and the
        // presenter becomes the second registered handler.
        if (mSettingProtocolPresenter == null) {
            mSettingProtocolPresenter = new SettingPresenter(mUIProtocol, bundle, mUIProtocol.getOperationSrcId());
            mProxyHandler.register(mSettingProtocolPresenter);
            CLLog.i(TAG, String.format("action=[%s], class=[%s], protocol=[%s]", "init setting", this, mSettingProtocolPresenter));
        }
        // Handed this instance as its H5Operate.
        mCommonH5ProtocolManager = new H5MessageHandler(mContext, this);
        mWebView = webView;
    }

    /**
     * Only logs; nothing is forwarded and no reply goes through the task's callback.
     */
    @Override
    public void addDeviceStart(HybridTask task) {
        CLLog.i(TAG, "HyBirdAdapter>>>>>addDeviceStart");
    }

    @Override
    public void currentWIFI(HybridTask task) {
        CLLog.i(TAG, "HyBirdAdapter>>>>>currentWIFI");
    }

    @Override
    public void cameraScanWifiList(HybridTask task) {
        mProtocol.cameraScanWifiList(task);
    }

    @Override
    public void addDoorBell(HybridTask task) {
        mProtocol.addDoorBell(task);
    }

    /**
     * Empty: the call is accepted but nothing is forwarded and the task's callback is never
     * invoked; the other empty overrides below behave the same.
     */
    @Override
    public void addDeviceWays(HybridTask task) {
    }

    @Override
    public void addDeviceByWire(HybridTask task) {

    }

    @Override
    public void addDeviceByApLink(HybridTask task) {

    }

    @Override
    public void addIot(HybridTask task) {

    }

    @Override
    public void addCompleted(HybridTask task) {

    }

    @Override
    public void closePage(HybridTask task) {
        CLLog.i(TAG, "closePage:" + this);
        // Routed by the signature "void_closePage_HybridTask" to the last registered handler with
        // a public method of that name and parameter type; the other one-line delegations below
        // are routed the same way.
        mProtocol.closePage(task);
    }

    @Override
    public void closeToPage(HybridTask task) {

    }

    @Override
    public void deviceSettingStart(HybridTask task) {

    }

    @Override
    public void getCurrentWifiInfo(HybridTask task) {
        mProtocol.getCurrentWifiInfo(task);
    }

    @Override
    public void newPage(HybridTask task) {
        mProtocol.newPage(task);
    }

    @Override
    public void renameDevice(HybridTask task) {
        mProtocol.renameDevice(task);
    }

    @Override
    public void addDeviceByRadio(HybridTask task) {

    }

    @Override
    public void deleteDevice(HybridTask task) {
        mProtocol.deleteDevice(task);
    }

    @Override
    public void getOnLine(HybridTask task) {
        mProtocol.getOnLine(task);
    }

    @Override
    public void addDeviceByScan(HybridTask task) {

    }

    @Override
    public void goRootWIFI(HybridTask task) {

    }

    @Override
    public void logout(HybridTask task) {
    }

    @Override
    public void cloudFormat(HybridTask task) {
        mProtocol.cloudFormat(task);
    }

    @Override
    public void fishEyeSetting(HybridTask task) {
    }

    @Override
    public void openPage(HybridTask task) {
        mProtocol.openPage(task);
    }

    @Override
    public void sdCardFormat(HybridTask task) {
        mProtocol.sdCardFormat(task);
    }

    @Override
    public void sdCardStatus(HybridTask task) {
        mProtocol.sdCardStatus(task);
    }

    @Override
    public void setAudioName(HybridTask task) {
    }

    @Override
    public void startRecordAudio(HybridTask task) {
    }

    @Override
    public void setDeviceName(HybridTask task) {
    }

    @Override
    public void setPageTitle(HybridTask task) {
        mProtocol.setPageTitle(task);
    }

    @Override
    public void unSubShare(HybridTask task) {

    }

    @Override
    public void useScene(HybridTask task) {
        mProtocol.useScene(task);
    }

    @Override
    public void bibiButtonClick(HybridTask task) {

    }

    @Override
    public void checkChildDevice(HybridTask task) {

    }

    @Override
    public void getNvrList(HybridTask task) {

    }

    @Override
    public void addDevicesById(HybridTask task) {

    }

    @Override
    public void addIot2Nvr(HybridTask task) {

    }

    @Override
    public void addIotCancel(HybridTask task) {

    }

    @Override
    public void addDeviceCancelConfirm(HybridTask task) {

    }

    @Override
    public void callMenuList(HybridTask task) {
        mProtocol.callMenuList(task);
    }

    @Override
    public void goDeviceUnbind(HybridTask task) {

    }

    @Override
    public void qrcodeScan(HybridTask task) {

    }

    @Override
    public void statusLight(HybridTask task) {
        mProtocol.statusLight(task);
    }

    @Override
    public void indicatorLight(HybridTask task) {
        mProtocol.indicatorLight(task);
    }

    @Override
    public void PIRStatus(HybridTask task) {
        mProtocol.PIRStatus(task);
    }

    @Override
    public void PIRSensitivity(HybridTask task) {
        mProtocol.PIRSensitivity(task);
    }

    @Override
    public void talkVolume(HybridTask task) {
        mProtocol.talkVolume(task);
    }

    @Override
    public void bellRing(HybridTask task) {
        mProtocol.bellRing(task);
    }

    @Override
    public void recordTime(HybridTask task) {
        mProtocol.recordTime(task);
    }

    @Override
    public void saveSetting(HybridTask task) {
        mProtocol.saveSetting(task);
    }

    @Override
    public void getCurrentSetting(HybridTask task) {
        mProtocol.getCurrentSetting(task);
    }

    @Override
    public void canSetting(HybridTask task) {
        mProtocol.canSetting(task);
    }

    @Override
    public void qrcodeScanResult(HybridTask task) {

    }

    @Override
    public void switchCruiseMode(HybridTask task) {
        mProtocol.switchCruiseMode(task);
    }

    @Override
    public void adjustScreen(HybridTask task) {
        mProtocol.adjustScreen(task);
    }

    @Override
    public void switchVideoAdjust(HybridTask task) {
        mProtocol.switchVideoAdjust(task);
    }

    @Override
    public void setTheme(HybridTask task) {
        mProtocol.setTheme(task);
    }

    @Override
    public void rebootDevice(HybridTask task) {
        mProtocol.rebootDevice(task);
    }

    @Override
    public void updateFirmware(HybridTask task) {
        mProtocol.updateFirmware(task);
    }

    @Override
    public void getQrcodeStr(HybridTask task) {

    }

    @Override
    public void checkNetworkStatus(HybridTask task) {

    }

    @Override
    public void stopCheckNetworkStatus(HybridTask task) {

    }

    @Override
    public void backHome(HybridTask task) {

    }

    @Override
    public void pageCanGoBack(HybridTask task) {
        mProtocol.pageCanGoBack(task);
    }

    @Override
    public void changeGobackType(HybridTask task) {
        mProtocol.changeGobackType(task);
    }

    @Override
    public void openPageToApLink(HybridTask task) {

    }

    @Override
    public void openWebPage(HybridTask task) {

    }

    @Override
    public void getWIFIList(HybridTask task) {

    }

    @Override
    public void getTimezoneOffset(HybridTask task) {
        mProtocol.getTimezoneOffset(task);
    }

    /**
     * Always returns false, whether or not the request decodes. After local dispatch of "message"
     * requests and a top-level "setTheme" action, any decoded request is also passed to
     * mCommonH5ProtocolManager, so one message can be acted on both here and there.
     */
    @Override
    public boolean receiveData(String jsonString, BridgeResponse clxHybridCallBack) {
        HybridLog.logInfo("receiveData:" + jsonString);
        // Runs before decoding, so the proxy's handler sees every raw string, including ones
        // H5Protocol cannot decode.
        mProtocol.receiveData(jsonString, clxHybridCallBack);
        //接收来自H5的业务消息
        H5Request decodeRequest = H5Protocol.decodeRequest(jsonString);
        // An undecodable string stops here and never reaches the H5MessageHandler.
        if (null == decodeRequest){
            return false;
        }
        String action = decodeRequest.getAction();
        if ("message".equalsIgnoreCase(action)){
            JSONObject jsonObject = decodeRequest.getInfo();
            CLLog.d(TAG,jsonObject.toString());
            // optString yields an empty string when "activity" is absent; that matches no branch
            // below, so such a message is only seen by the H5MessageHandler.
            String activity = jsonObject.optString("activity");
            //H5上报统计事件，optionalParmas按 key、value 依次展开
            if(activity.contains(WEB_MTA)){
                String statisticType = jsonObject.optString("statisticType");
                JSONObject optionalParmas = jsonObject.optJSONObject("optionalParmas");
                // Flattened into alternating key and value strings in the iterator's key order,
                // e.g. {"page":"home","step":"2"} gives page, home, step, 2; an absent or
                // non-object optionalParmas gives an empty array.
                List<String> params = new ArrayList<>();
                if(optionalParmas != null) {
                    Iterator<String> iterator = optionalParmas.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        params.add(key);
                        String value = optionalParmas.optString(key);
                        params.add(value);
                    }
                }

                if(activity.equalsIgnoreCase(WEB_MTA_BEGIN)){
                    TrackerManager.getInstance().logEvent(statisticType,params.toArray(new String[0]));
                }else if(activity.equalsIgnoreCase(WEB_MTA_END)){
                    TrackerManager.getInstance().logTimedEvent(statisticType,params.toArray(new String[0]));
                }else{
                    TrackerManager.getInstance().logCustomEvent(statisticType,params.toArray(new String[0]));
                }
            }
            else if("setCanaryDeviceFeature".equalsIgnoreCase(activity)){
                // canarySettings is passed on as a raw string; an absent key gives an empty
                // string.
                HybridTask task = new HybridTask();
                task.clxHybridCallBack = clxHybridCallBack;
                task.data = jsonObject.optString("canarySettings");
                mProtocol.setCanaryDeviceFeature(task);
            }  else if("getAudioRecordList".equalsIgnoreCase(activity)){
                HybridTask task = new HybridTask();
                task.clxHybridCallBack = clxHybridCallBack;
                task.data = jsonObject.optString("category");
                mProtocol.getAudioRecordListToSendH5(task);
            // H5点击开始录音
            }else if("startRecordAudio".equalsIgnoreCase(activity)){
                // Only the start, stop and playback-finished recording branches set methodName on
                // the task.
                HybridTask task = new HybridTask();
                task.clxHybridCallBack = clxHybridCallBack;
                task.methodName = activity;
                task.data = jsonObject.optString("recordActionId");
                mProtocol.startRecordAudio(task);
            // 结束录音
            }  else if("stopRecordAudio".equalsIgnoreCase(activity)){
                HybridTask task = new HybridTask();
                task.clxHybridCallBack = clxHybridCallBack;
                task.data = jsonObject.optString("recordActionId");
                task.methodName = activity;
                mProtocol.stopRecordAudio(task);
            // 录音试听完成
            } else if("playAudioRecordStop".equalsIgnoreCase(activity)){
                HybridTask task = new HybridTask();
                task.clxHybridCallBack = clxHybridCallBack;
                task.data = jsonObject.optString("recordActionId");
                task.methodName = activity;
                mProtocol.playAudioRecordStop(task);
            } else if("cancelRecordAudio".equalsIgnoreCase(activity)){
                HybridTask task = new HybridTask();
                task.clxHybridCallBack = clxHybridCallBack;
                task.data = jsonObject.optString("recordActionId");
                mProtocol.cancelRecordAudio(task);
            } else if("setAudioName".equalsIgnoreCase(activity)){
                HybridTask task = new HybridTask();
                task.clxHybridCallBack = clxHybridCallBack;
                task.data = jsonObject.optString("recordActionId");
                task.subData = jsonObject.optString("audioName");
                mProtocol.setAudioName(task);
            } else if("removeAudioRecord".equalsIgnoreCase(activity)){
                HybridTask task = new HybridTask();
                task.clxHybridCallBack = clxHybridCallBack;
                // optInt defaults to 0, so a missing or non-numeric audioId is sent on as "0".
                task.data = jsonObject.optInt("audioId")+"";
                mProtocol.removeAudioRecord(task);
            }  else if("playAudioRecord".equalsIgnoreCase(activity)){
                HybridTask task = new HybridTask();
                task.clxHybridCallBack = clxHybridCallBack;
                task.data = jsonObject.optInt("audioId")+"";
                mProtocol.playAudioRecord(task);
            }  else if("updateAudioName".equalsIgnoreCase(activity)){
                HybridTask task = new HybridTask();
                task.clxHybridCallBack = clxHybridCallBack;
                task.data = jsonObject.optInt("audioId")+"";
                task.subData = jsonObject.optString("audioName");
                mProtocol.updateAudioName(task);
            }else if("getDeviceList".equals(activity)){
                HybridTask task = new HybridTask();
                task.clxHybridCallBack = clxHybridCallBack;
                mProtocol.getDeviceList(task);
            } else if("getFaceList".equals(activity)){
                HybridTask task = new HybridTask();
                String deviceId = jsonObject.optString("deviceId");
                // personType defaults to 0 and travels as the string subData.
                int personType = jsonObject.optInt("personType",0);
                task.clxHybridCallBack = clxHybridCallBack;
                task.data = deviceId;
                task.subData = String.valueOf(personType);
                mProtocol.getFaceList(task);
            }else if ("userFormatSDCard".equalsIgnoreCase(activity)){
                HybridTask task = new HybridTask();
                String deviceId = jsonObject.optString("deviceId");
                task.clxHybridCallBack = clxHybridCallBack;
                task.data = deviceId;
                mProtocol.formatSDCard(task);
            } else if ("getSystemNotificationStatus".equals(activity)) {
                HybridTask task = new HybridTask();
                task.clxHybridCallBack = clxHybridCallBack;
                mProtocol.getSystemNotificationStatus(task);
            } else if ("gotoSystemNotification".equals(activity)) {
                // Opens the system settings only when notifications are off; no reply is sent to
                // H5 either way.
                if (!com.priberio.upns.NotificationHelper.areNotificationsEnabled(mContext)) {
                    com.priberio.upns.NotificationHelper.openNotificationSettings(mContext);
                }
            } else if ("upgradeDeviceFirmware".equalsIgnoreCase(activity)) {
                String deviceId = jsonObject.optString("deviceId");
                String version = jsonObject.optString("updateServiceVersion");
                String serviceType = jsonObject.optString("serviceType");
                String url = jsonObject.optString("url");
                String checkSum = jsonObject.optString("checkSum");
                DeviceUpdateInfo upgradeParam = new DeviceUpdateInfo();
                upgradeParam.setSrcId(deviceId);
                upgradeParam.setNewServiceVersion(version);
                // Cleared when serviceType is missing or not an integer, because parseInt of "" or
                // "abc" throws. In that case the problem is only logged and no event is posted;
                // all other fields are copied as given.
                boolean validServiceType = true;
                try {
                    upgradeParam.setServiceType(Integer.parseInt(serviceType));
                } catch (NumberFormatException e) {
                    CLLog.e(TAG, "upgradeDeviceFirmware invalid serviceType: " + serviceType);
                    validServiceType = false;
                }
                upgradeParam.setChecksum(checkSum);
                upgradeParam.setUpdateUrl(url);
                upgradeParam.setCurrentServiceVersionList(new ArrayList<>());
                if (validServiceType) {
                    // Delivered to subscribers of UpgradeEvent on the default EventBus; the H5
                    // callback gets no reply here.
                    EventBus.getDefault().post(new UpgradeEvent(upgradeParam));
                }
            } else if ("openPageByBrowser".equalsIgnoreCase(activity)) {
                CLLog.e("sendMessage","通知app使用浏览器打开页面");
                Uri uri = Uri.parse(jsonObject.optString("url"));
                String scheme = uri.getScheme();
                // Only http and https links leave the app; other schemes are ignored, as is a
                // missing url, whose parsed scheme is null.
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    mContext.startActivity(intent);
                }
            } else if ("gotoNativeAppStore".equalsIgnoreCase(activity)) {
                CLLog.e("sendMessage","通知app前往appStore");
                // Tries the store app's market scheme first and falls back to the web store page
                // when no activity resolves it.
                Uri uri = Uri.parse("market://details?id=" + mContext.getApplicationContext().getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                    mContext.startActivity(intent);
                }else {
                    Uri url = Uri.parse("https://market.android.com/details?id=" + mContext.getApplicationContext().getPackageName());
                    Intent webIntent = new Intent(Intent.ACTION_VIEW,url);
                    mContext.startActivity(webIntent);
                }
            }
        }else if ("setTheme".equals(action)) {
            HybridTask task = new HybridTask();
            task.data = jsonString;
            mProtocol.setTheme(task);
        }
        // Replies from the handler take two routes: active messages are pushed into the web view
        // if one exists and dropped otherwise; passive ones answer this request through its
        // callback.
        mCommonH5ProtocolManager.handleMessage(decodeRequest,
                new H5MessageHandler.H5Sender() {
                    @Override
                    public void sendActiveMsgToH5(@NonNull String msg) {
                        if (mWebView != null) {
                            mWebView.sendMessage(msg);
                        }
                    }

                    @Override
                    public void sendPassiveMsgToH5(@NonNull String msg) {
                        clxHybridCallBack.onCallBack(msg);
                    }
                }
        );
        return false;
    }

    /**
     * Statistics activity names; WEB_MTA is matched as a substring, the other two exactly.
     */
    private final String WEB_MTA = "webMTA";
    private final String WEB_MTA_BEGIN = "webMTABegin";
    private final String WEB_MTA_END = "webMTAEnd";

    @Override
    public void returnPage(HybridTask task) {
        // Formatting mProtocol calls toString on the proxy, which is also routed by signature. The
        // text therefore comes from the last registered handler, the SettingPresenter, since every
        // object has a public toString.
        CLLog.i(TAG, String.format("action=[%s], class=[%s], protocol=[%s]", "returnPage", this, mProtocol));
        mProtocol.returnPage(task);
    }

    /**
     * Clears the proxy's registry before dropping it, then destroys the presenter. mProtocol is
     * nulled last, so no delegating method above may be called afterwards. mContext and mWebView
     * stay referenced.
     */
    public void onDestroy() {
        mProxyHandler.onDestroy();
        mProxyHandler = null;
        if (mSettingProtocolPresenter != null)
            mSettingProtocolPresenter.onDestroy();
        mSettingProtocolPresenter = null;
        mProtocol = null;
    }

    @Override
    public void closeAllPages(HybridTask task) {
        mProtocol.closeAllPages(task);
    }

    @Override
    public void toPurchase(HybridTask task) {
        mProtocol.toPurchase(task);
    }

    @Override
    public void purchaseSuccess(HybridTask task) {
        mProtocol.purchaseSuccess(task);
    }

    @Override
    public void goBuyServiceTrial(HybridTask task) {
        mProtocol.goBuyServiceTrial(task);
    }

    @Override
    public void getPageParams(HybridTask task) {
        mProtocol.getPageParams(task);
    }

    @Override
    public void pushPage(HybridTask task) {
        mProtocol.pushPage(task);
    }
}
