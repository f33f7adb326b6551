/*
 * Drives push registration through one process-wide instance built from PushConfig, falling back
 * to EmptyPushManager named "EmptyManager" when no manager was configured. setPushEnabled either
 * starts startRegister directly or first asks the vendor manager to register and starts it on
 * success. startRegister runs on a background executor: it polls the vendor for a token, then
 * sends it to the notification service until a success callback arrives, and the loggedOut flag
 * set by logout stops both loops. onMessageReceived turns a push data map into a RecordInfo, drops
 * messages for another unified ID or without a stored cloud token, deduplicates, and dispatches
 * through NotificationHelper.
 */
package notification;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.utils.TimeZoneSetting;
import com.v2.nhe.common.utils.TimeZoneUtils;

import java.util.Map;

import app.base.AppConfig;
import app.secure.EncryptPreference;
import http.ApiException2;
import http.ResultCallback;
import app.events.ActionTracker;
import app.record.RecordInfo;
import locale.DefaultLanguage;
import app.services.Services;
import server.ServerInfo;
import com.priberio.devicecomponents.CameraManager;
import com.priberio.upns.NotificationHelper;
import executor.BackgroundExecutor;

/**
 * Registers the push token with the server and handles incoming push messages.
 */
public class UpnsManager {
    private static UpnsManager instance;
    private int osType;
    /**
     * Written by logout on the caller's thread and read by the background loops in startRegister.
     * startRegister clears it again at the start of each run.
     */
    private boolean loggedOut = false;
    /**
     * Set true by the registerNotify success callback; the server loop reads it after each
     * 3-second sleep.
     */
    private boolean registered = false;
    /**
     * Shared by both loops. It first counts empty tokens, then is reset and counts registerNotify
     * error callbacks; either loop stops at 5.
     */
    private int retryCount = 0;

    private PushManager pushManager;
    private String managerName;

    /**
     * Set to 3 when a registration run starts and to 0 when a logout cancels one.
     */
    private int state;

    private Context context;

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * the argument. The first call also creates NotificationHelper's instance.
     */
    public static UpnsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UpnsManager.class) {
                if (instance == null) {
                    instance = new UpnsManager(context);
                    NotificationHelper.getInstance();
                }
            }
        }
        return instance;
    }

    private UpnsManager(Context context) {
        // Keeps the application context so the long-lived singleton holds no Activity or other
        // short-lived Context.
        this.context = context.getApplicationContext();
        initPushManager();
    }


    /**
     * Reads PushConfig once, so PushConfig.setup must run before the first getInstance; later
     * changes to PushConfig are not picked up. Only a configured manager gets init() called.
     */
    private void initPushManager() {
        managerName = PushConfig.getInstance().getManagerName();
        osType = PushConfig.getInstance().getOsType();
        pushManager = PushConfig.getInstance().getPushManager();
        if (pushManager != null) {
            pushManager.init();
        } else {
            pushManager = new EmptyPushManager();
            managerName = "EmptyManager";
        }
        CLLog.i("UpnsManager", String.format("start %s init...", managerName));
    }

    private void startRegister() {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                CLLog.i("UpnsManager", "startToRegisterUPNS start, os_type is " + osType);

                state = 3;
                loggedOut = false;
                retryCount = 0;

                String token = null;
                boolean registerResult = false;
                // With a manager whose token stays empty, getToken is called 6 times. retryCount
                // goes from 1 to 5 with a 200 ms sleep after each of the first five calls, and
                // then registerResult ends false.
                do {
                    if (loggedOut) {
                        CLLog.i("UpnsManager", "cancel to get registration id because user logout");
                        registerResult = false;
                        break;
                    }

                    token = pushManager.getToken();

                    CLLog.i("UpnsManager", "token = " + token);
                    if (TextUtils.isEmpty(token) && retryCount < 5) {
                        retryCount++;
                        CLLog.i("UpnsManager", String.format("token is empty, sleep and then retry to get token count=[%s]",
                                retryCount));
                        // sleep 200ms
                        SystemClock.sleep(200L);
                        // continue jumps to the while test, which still passes because
                        // registerResult is false.
                        continue;
                    }

                    registerResult = !TextUtils.isEmpty(token);
                    break;
                } while (!registerResult);

                CLLog.i("UpnsManager", "Register result : " + registerResult);
                // A logout during token polling lands here and skips the server registration.
                if (loggedOut) {
                    CLLog.i("UpnsManager", "cancelled, set to uninit.");
                    state = 0;
                } else if (registerResult) {
                    final String pToken = token;
                    retryCount = 0;
                    CLLog.i("UpnsManager", "register token is : " + pToken);
                    // Cleared so that a success from an earlier run cannot end this loop before
                    // this run's request is answered.
                    registered = false;
                    // Sends the registration every 3 seconds until a success callback sets
                    // registered or 5 error callbacks have arrived. A request still unanswered
                    // after the sleep counts as neither, so it is sent again.
                    do {
                        if (loggedOut) {
                            CLLog.i("UpnsManager", "cancel to register because user logout");
                            break;

                        }
                        final String pkg = context.getApplicationContext().getPackageName();
                        TimeZoneSetting timeZoneSetting  = TimeZoneUtils.getTimeZoneSetting();
                        // ServerInfo carries the registration under its own field names: name
                        // holds the token, port the OS type, region the package name, address the
                        // language, path the time-zone ID and token the app ID.
                        ServerInfo serverInfo = new ServerInfo();
                        serverInfo.setName(pToken);
                        serverInfo.setPort(osType);
                        serverInfo.setRegion(pkg);
                        serverInfo.setAddress(DefaultLanguage.getLanguage(false));
                        serverInfo.setPath(timeZoneSetting.strTimeZoneID);
                        serverInfo.setToken(AppConfig.appId);
                        CLLog.i("UpnsManager", "registerNotify start: mOsType = " + osType + " , token = " + token);
                        Services.getNotificationService().registerNotify(serverInfo,
                                new ResultCallback<NHEBaseModel>() {
                                    @Override
                                    public void onResult(NHEBaseModel result) {
                                        CLLog.i("UpnsManager", "registerNotify success: " + result);
                                        registered = true;
                                    }

                                    @Override
                                    public void onError(ApiException2 ex) {
                                        CLLog.i("UpnsManager", "registerNotify error: " + ex);
                                        retryCount++;
                                    }
                                }
                        );
                        // sleep 3s
                        SystemClock.sleep(DateUtils.SECOND_IN_MILLIS * 3L);
                    } while (!registered && retryCount < (5));

                }
                // Covers a logout during the server loop, which breaks out of that loop without
                // touching state.
                if (loggedOut) {
                    CLLog.i("UpnsManager", "cancelled, set to uninit.");
                    state = 0;
                }
                CLLog.i("UpnsManager", "startToRegisterUPNS end");
            }
        });
    }

    /**
     * Queries the push registration and passes the result, or null on error, to the callback.
     */
    public void queryRegistration(final CLCallback<NHEBaseModel> callback) {
        // Queries with AppConfig.packageName, whereas startRegister sends the context's package
        // name.
        String pkg = AppConfig.packageName;
        Services.getNotificationService().queryNotify(pkg, new ResultCallback<NHEBaseModel>() {
            @Override
            public void onResult(NHEBaseModel nheBaseModel) {
                callback.onResponse(nheBaseModel);
            }

            @Override
            public void onError(ApiException2 e) {
                // Any error reaches the caller as a null response, so the callback must accept
                // null.
                callback.onResponse(null);
            }
        });

    }

    /**
     * Prepare to log out from the app.
     */
    public void logout() {
        CLLog.i("UpnsManager", "upns logout");
        // Only sets the flag. A running startRegister notices it at its next loop check and sets
        // state to 0; a registerNotify request already sent is not cancelled.
        loggedOut = true;
    }

    /**
     * Handles a message received from the push vendor.
     */
    public void onMessageReceived(Map<String, String> dataMap) {
        // A null map is ignored without logging.
        if (dataMap == null) {
            return;
        }
        CLLog.d("UpnsManager", "onMessageReceived map=" + dataMap.toString());
        EncryptPreference preference = EncryptPreference.getInstance(context,
                "GeneralInfo");
        // Reads the stored unified ID, cloud token and login method from the encrypted
        // "GeneralInfo" preferences; the first two decide below whether the message is kept.
        String unifiedId = preference.getString(".unifiedID", null);
        String token = preference.getString(".cloudtoken", null);
        String loginWith = preference.getString(".LoginWith", null);
        CLLog.i("UpnsManager", String.format("local: cloudToken=[%s], unifiedIdLocal=[%s], loginWith=[%s],",
                TextUtils.isEmpty(token) ? token : "***", unifiedId, loginWith));

        // Later checks read these values back by their RecordInfo names: getSize() for the unified
        // ID and getDuration() for gwMac.
        RecordInfo recordInfo = new RecordInfo();
        //set title
        recordInfo.setTitle(dataMap.get("calMsgContext"));

        // set author
        recordInfo.setAuthor(dataMap.get("msgTitle"));

        //set device
        recordInfo.setPath(dataMap.get("DeviceID"));
        //set DateTime
        String dateTime = dataMap.get("msgDateTime");
        if (TextUtils.isEmpty(dateTime)) {
            recordInfo.setTimestamp(System.currentTimeMillis());
        } else {
            // A non-numeric msgDateTime makes parseLong throw NumberFormatException out of this
            // method.
            recordInfo.setTimestamp(Long.parseLong(dateTime));
        }
        //set unified id
        recordInfo.setSize(dataMap.get("unifiedId"));
        // set message type
        recordInfo.setThumbnail(dataMap.get("msgType"));
        // set gwID
        recordInfo.setDuration(dataMap.get("gwMac"));

        // When gwMac names a device that CameraManager knows under the "xxxxS_" prefix, that ID
        // replaces DeviceID as the path. For gwMac "A1", both the lookup and the new path are
        // "xxxxS_A1".
        if (!TextUtils.isEmpty(recordInfo.getDuration()) && CameraManager.getInstance().getDevice("xxxxS_" + recordInfo.getDuration()) != null) {
            recordInfo.setPath("xxxxS_" + recordInfo.getDuration());
        }
        //set msg url
        recordInfo.setUrl(dataMap.get("msgUrl"));
        //set richImageUrl
        recordInfo.setCoverUrl(dataMap.get("richImageUrl"));
        //set tpl key
        recordInfo.setTplKey(dataMap.get("tplKey"));
        //set category
        recordInfo.setCategory(dataMap.get("Category"));

        String operation = dataMap.get("oper");
        recordInfo.setSource(operation);

        CLLog.i("UpnsManager", "notificationInfo = " + recordInfo);
        // Drops the message unless it has a title, a cloud token is stored, and the message's
        // unified ID is non-empty and equal to the stored one.
        if (TextUtils.isEmpty(recordInfo.getTitle()) || TextUtils.isEmpty(token)
                || TextUtils.isEmpty(recordInfo.getSize())
                || TextUtils.isEmpty(unifiedId)
                || !unifiedId.equals(recordInfo.getSize())) {
            return;
        }
        CLLog.i("UpnsManager", "Push is ready to show or broadcast : " + dataMap);
        // Used only in the log line below; for path "cam1" and msgDateTime "123" it is "cam1_123".
        String key = recordInfo.getPath() + "_" + dateTime;
        // Deduplicates by path and the raw msgDateTime, not the fallback timestamp, and only for
        // supported push types that carry a msgDateTime.
        if (!TextUtils.isEmpty(dateTime)
                && NotificationHelper.getInstance().isSupportedPushType(recordInfo.getTplKey())) {
            boolean hasProcessed = ActionTracker.getInstance().hasRecord(recordInfo.getPath(), dateTime);
            CLLog.d("UpnsManager", String.format("%s has been processed: %s", key, hasProcessed));
            if (hasProcessed) {
                return;
            }
            // The record is added before the allow check, so a message refused by
            // isNotificationAllowed is still treated as processed if it arrives again.
            ActionTracker.getInstance().addRecord(recordInfo.getPath(), dateTime);
        }
        if (NotificationHelper.getInstance().isNotificationAllowed(recordInfo)) {
            CLLog.i("UpnsManager", "generate notification");
            NotificationHelper.getInstance().dispatchEvent(context, recordInfo);
        }
    }

    /**
     * Bind the target alias to vendor app.
     *
     * @param alias the alias to bind
     */
    public void bindAlias(String alias) {
        if (pushManager == null) {
            return;
        }
        // A null or empty alias is not passed to the manager.
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        pushManager.setAlias(alias);
    }

    /**
     * Starts the push registration.
     *
     * @param enable <code>true</code> to register the current token right away
     *               <code>false</code> to register with the push vendor first
     */
    public void setPushEnabled(boolean enable) {
        if (enable) {
            startRegister();
        } else {
            if (pushManager == null) {
                CLLog.i("UpnsManager", "mPushManager is null");
            } else {
                // Server registration follows only a vendor success; an error is logged and
                // nothing retries.
                pushManager.register(new PushManager.RegisterCallback() {
                    @Override
                    public void onSuccess() {
                        CLLog.i("UpnsManager", String.format("%s register success", managerName));
                        startRegister();
                    }

                    @Override
                    public void onError(int errorCode, String s) {
                        CLLog.i("UpnsManager", String.format("%s register error,code:%s,msg:%s", managerName, errorCode, s));
                    }
                });
            }
        }
    }
}
