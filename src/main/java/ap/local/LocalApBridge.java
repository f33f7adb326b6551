/*
 * Bridges requests from an H5 web page to a camera reached over its local access point. dispatch
 * reads "activity" and "mac" from the page's JSON, stores the sender as callback, and runs the
 * matching command. Device commands go through a CLXDeviceSession from getDeviceSession, run on
 * ThreadManager, and reply with a JsonMessage named after the activity. Search and login are
 * asynchronous: apLinkManager reports back through the listener methods. onSearchResult keeps the
 * found info in searchInfo for a later loginLocalAP, and onConnectToApDevice saves the device to
 * CameraApInfoRepository, where the other commands look it up by mac.
 */
package ap.local;

import app.search.CameraSearchResult;
import app.util.WebNavigator;
import app.web.JsonMessage;
import analytics.TrackerManager;
import camera.apinfo.CameraApInfoRepository;

import android.content.Context;
import android.text.TextUtils;

import com.bradevio.clsdk.session.CLSessionRouter;
import com.ts.fullrelayjni.SDCardInfo;
import com.v2.nhe.CLXDeviceSession;
import com.v2.nhe.ap.VIoTApLinkManager;
import com.v2.nhe.ap.model.VIoTSearchInfo;
import com.v2.nhe.ap.protocol.IVIoTApLinkManager;
import com.v2.nhe.ap.protocol.VIoTApDeviceReceiveListener;
import com.v2.nhe.common.utils.ThreadManager;
import com.v2.nhe.model.CameraInfo;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalApBridge implements VIoTApDeviceReceiveListener {

    /**
     * Drives search, connect and disconnect; its results come back to this object's listener
     * methods.
     */
    private IVIoTApLinkManager apLinkManager;
    /**
     * Shared by every command and listener event; it is replaced on each dispatch, so each reply
     * goes to the most recent sender.
     */
    private H5MessageHandler.H5Sender callback;
    /**
     * Caches one session at a time; getDeviceSession swaps it when a different mac is asked for.
     */
    private CLXDeviceSession deviceSession;
    /**
     * The last search result that had a mac; loginLocalAP can only connect to this device.
     */
    private VIoTSearchInfo searchInfo;
    /**
     * Set from the search request's "type" and used only as the value logged with the search
     * event.
     */
    private String searchType = "0";
    /**
     * Used to get the content resolver for every repository read and write.
     */
    private Context context;

    /**
     * Registers itself as the receive listener, so search and connect outcomes arrive through the
     * listener methods of this object.
     */
    public LocalApBridge(Context context) {
        apLinkManager = new VIoTApLinkManager();
        apLinkManager.setApDeviceReceiveListener(this);
        this.context = context;
    }

    /**
     * Formats the SD card on a worker thread; a 0 from formatSDCard becomes code "0", any other
     * value "-1". When no session exists for the mac, the "-1" reply is sent at once on the
     * calling thread.
     */
    private void formatSdCard(final String mac) {
        final JsonMessage result = JsonMessage.create("formatLocalAPDeviceSDCard");
        final CLXDeviceSession session = getDeviceSession(mac);
        if (session != null) {
            ThreadManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    if (session.getCmdSession().formatSDCard(mac) == 0) {
                        result.put("code", "0");
                    } else {
                        result.put("code", "-1");
                    }

                    // callback is read when the task runs, so a dispatch that arrives in the
                    // meantime redirects this reply to the newer sender.
                    if (callback != null) {
                        callback.sendPassiveMsgToH5(result.toJsonString());
                    }
                }
            });
        } else {
            result.put("code", "-1");

            if (callback != null) {
                callback.sendPassiveMsgToH5(result.toJsonString());
            }
        }
    }

    /**
     * Builds the reply from two sources: the config map read live from the device and the stored
     * record for the mac. Code "0" needs both. A null config map or a missing record gives "-1",
     * as does a missing session.
     */
    private void queryDeviceInfo(final String mac) {
        final CLXDeviceSession session = getDeviceSession(mac);
        if (session != null) {
            ThreadManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    final JsonMessage result = JsonMessage.create("getLocalAPDeviceInfo");
                    Map<Integer, String> rlt = session.getCmdSession().getDeviceConfig(mac, null);

                    if (rlt != null) {
                        // The record is queried again because getDeviceSession keeps only the
                        // session, not the record it was built from.
                        CameraSearchResult camera = CameraApInfoRepository.INSTANCE.queryByMac(context.getContentResolver(), mac);
                        if (camera != null) {
                            JSONObject data = new JSONObject();
                            try {
                                JSONObject deviceInfo = new JSONObject();
                                deviceInfo.put("fwVersion", camera.getFwVersion());
                                deviceInfo.put("mac", camera.getMac());
                                deviceInfo.put("model", camera.getModel());
                                deviceInfo.put("sn", camera.getSn());
                                deviceInfo.put("innerIP", camera.getIp());
                                deviceInfo.put("deviceName", camera.getName());
                                data.put("DeviceInfo", deviceInfo);

                                JSONObject settings = new JSONObject();
                                // Numeric config keys become string property names; for example,
                                // entry 3 → "on" is written as "3":"on" under canarySetting.
                                for (Map.Entry<Integer, String> entry : rlt.entrySet()) {
                                    settings.put(String.valueOf(entry.getKey()), entry.getValue());
                                }
                                data.put("canarySetting", settings);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            result.put("data", data);
                            result.put("code", "0");
                        } else {
                            result.put("code", "-1");
                        }
                    } else {
                        result.put("code", "-1");
                    }

                    if (callback != null) {
                        callback.sendPassiveMsgToH5(result.toJsonString());
                    }
                }
            });
        } else {
            final JsonMessage result = JsonMessage.create("getLocalAPDeviceInfo");
            result.put("code", "-1");

            if (callback != null) {
                callback.sendPassiveMsgToH5(result.toJsonString());
            }
        }
    }

    /**
     * Fills a fresh SDCardUsage through getSDCardInfo. The sizes are trusted only on a 0 return,
     * and then free and total sizes are passed under data.
     */
    private void querySdCardInfo(final String mac) {
        final JsonMessage result = JsonMessage.create("getLocalAPDeviceSDCardInfo");
        final CLXDeviceSession session = getDeviceSession(mac);
        if (session != null) {
            ThreadManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    SDCardInfo.SDCardUsage sdCardUsage = new SDCardInfo.SDCardUsage();
                    if (session.getCmdSession().getSDCardInfo(mac, sdCardUsage) == 0) {
                        result.put("code", "0");

                        JSONObject data = new JSONObject();
                        try {
                            data.put("freeSize", sdCardUsage.freesize);
                            data.put("totalSize", sdCardUsage.totalsize);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        result.put("data", data);
                    } else {
                        result.put("code", "-1");
                    }

                    if (callback != null) {
                        callback.sendPassiveMsgToH5(result.toJsonString());
                    }
                }
            });
        } else {
            result.put("code", "-1");

            if (callback != null) {
                callback.sendPassiveMsgToH5(result.toJsonString());
            }
        }
    }

    /**
     * Reuses the cached session only while its device id equals the mac exactly, which is
     * case-sensitive. For example, a cached id "AA" does not match the mac "aa". Otherwise it
     * builds a session from the stored record and replaces the cache. It returns null when the
     * repository has no record, and every caller turns that into code "-1".
     */
    private CLXDeviceSession getDeviceSession(String mac) {
        if (deviceSession != null && !TextUtils.isEmpty(deviceSession.getDeviceId())
                && deviceSession.getDeviceId().equals(mac)) {
            return deviceSession;
        }

        CameraSearchResult camera = CameraApInfoRepository.INSTANCE.queryByMac(context.getContentResolver(), mac);
        if (camera != null) {
            deviceSession = new CLXDeviceSession(camera.toDevice());
            return deviceSession;
        }

        return null;
    }

    /**
     * After a 0 from resetDevice, the steps run in order: drop the AP link, delete the stored
     * record so later lookups by this mac fail, then open the camera list. The reply is sent last.
     */
    private void removeDevice(final String mac) {
        final JsonMessage result = JsonMessage.create("removeLocalAPDevice");
        final CLXDeviceSession session = getDeviceSession(mac);
        if (session != null) {
            ThreadManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    if (session.getCmdSession().resetDevice(mac) == 0) {
                        apLinkManager.disconnectApDevice();
                        CameraApInfoRepository.INSTANCE.deleteByMac(context.getContentResolver(), mac);
                        result.put("code", "0");
                        WebNavigator.openCameraList();
                    } else {
                        result.put("code", "-1");
                    }

                    if (callback != null) {
                        callback.sendPassiveMsgToH5(result.toJsonString());
                    }
                }
            });
        } else {
            result.put("code", "-1");

            if (callback != null) {
                callback.sendPassiveMsgToH5(result.toJsonString());
            }
        }
    }

    /**
     * Writes one config entry, addressed by its numeric key, on a worker thread. A missing session
     * gives "-1" at once.
     */
    private void saveSetting(final String mac, final int key, final String value) {
        final CLXDeviceSession session = getDeviceSession(mac);
        if (session != null) {
            ThreadManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    final JsonMessage result = JsonMessage.create("saveLocalAPDeviceSetting");
                    // Statuses other than 200 pass through as text; for example, 500 becomes code
                    // "500". The page can therefore see codes besides 0 and -1.
                    int rlt = session.getCmdSession().updateDeviceConfig(mac, key, value);

                    // the device answers 200 on success, the page expects 0
                    result.put("code", String.valueOf(rlt == 200 ? 0 : rlt));

                    if (callback != null) {
                        callback.sendPassiveMsgToH5(result.toJsonString());
                    }
                }
            });
        } else {
            final JsonMessage result = JsonMessage.create("saveLocalAPDeviceSetting");
            result.put("code", "-1");

            if (callback != null) {
                callback.sendPassiveMsgToH5(result.toJsonString());
            }
        }
    }

    /**
     * The old password is checked locally against the stored record's nickname, which
     * onConnectToApDevice fills with the login password. A missing record, an empty old password
     * or a mismatch gives "-100" without contacting the device. A missing session gives "-1".
     */
    private void updatePassword(final String mac, final String oldPassword, final String newPassword) {
        final JsonMessage result = JsonMessage.create("updateLocalAPDevicePassword");
        CameraSearchResult camera = CameraApInfoRepository.INSTANCE.queryByMac(context.getContentResolver(), mac);

        if (camera != null && !TextUtils.isEmpty(oldPassword) && oldPassword.equals(camera.getNickname())) {
            final CLXDeviceSession session = getDeviceSession(mac);
            if (session != null) {
                ThreadManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        int rlt = session.getCmdSession().updateApDevicePassword(mac, oldPassword, newPassword);

                        if (rlt == 0) {
                            // The stored password changes only after the device accepts the new
                            // one. The reply is "0" only when both the device and the repository
                            // updates succeed.
                            boolean result_success = CameraApInfoRepository.INSTANCE
                                    .updatePassword(context.getContentResolver(), mac, newPassword);

                            result.put("code", result_success ? "0" : "-1");
                        } else {
                            result.put("code", "-1");
                        }

                        if (callback != null) {
                            callback.sendPassiveMsgToH5(result.toJsonString());
                        }
                    }
                });
            } else {
                result.put("code", "-1");

                if (callback != null) {
                    callback.sendPassiveMsgToH5(result.toJsonString());
                }
            }
        } else {
            result.put("code", "-100");

            if (callback != null) {
                callback.sendPassiveMsgToH5(result.toJsonString());
            }
        }
    }

    /**
     * Routes a page request by its "activity" field; mac defaults to "" when absent. A null data
     * object or an unknown activity produces no reply. Every case but the password confirmation
     * stores c first, so replies from that command and later listener events go to that sender.
     */
    public void dispatch(JSONObject data, H5MessageHandler.H5Sender c, H5MessageHandler.H5Operate request) {
        if (data != null) {
            String activity = data.optString("activity");
            String mac = data.optString("mac", "");
            switch (activity) {
                case "formatLocalAPDeviceSDCard":
                    callback = c;
                    formatSdCard(mac);
                    break;
                case "getLocalAPDeviceSDCardInfo":
                    callback = c;
                    querySdCardInfo(mac);
                    break;
                case "searchLocalAPDevice":
                    callback = c;

                    // The search outcome is not returned here; it arrives through onSearchResult
                    // or onErrorInfo.
                    searchType = data.optString("type");
                    TrackerManager.getInstance().logEvent("1_APConnect_Time", "type", searchType);
                    apLinkManager.searchApDevice();
                    break;
                case "searchLocalAPDeviceCancel":
                    callback = c;

                    apLinkManager.stopSearch();
                    break;
                case "loginLocalAP":
                    callback = c;
                    String password = data.optString("password");
                    // Login needs the info saved by an earlier onSearchResult, and the mac
                    // comparison ignores case. Without a match, "-1" is sent at once. Otherwise
                    // the outcome comes through onConnectToApDevice, onDisconnectFromApDevice or
                    // onErrorInfo.
                    if (searchInfo != null && !TextUtils.isEmpty(searchInfo.getMac())
                        && searchInfo.getMac().equalsIgnoreCase(mac)) {
                        apLinkManager.connectApDevice(searchInfo, password, false);
                    } else {
                        final JsonMessage result = JsonMessage.create("loginLocalAP");
                        result.put("code", "-1");

                        if (callback != null) {
                            callback.sendPassiveMsgToH5(result.toJsonString());
                        }
                    }
                    break;
                case "setAPDeviceName":
                    callback = c;
                    String name = data.optString("deviceName");
                    // Renaming only touches the stored record, so it runs synchronously on the
                    // calling thread and replies at once.
                    boolean result_success = CameraApInfoRepository.INSTANCE
                            .updateName(context.getContentResolver(), mac, name);

                    JsonMessage msgSet = JsonMessage.create("setAPDeviceName");
                    msgSet.put("code", result_success ? "0" : "-1");
                    this.callback.sendPassiveMsgToH5(msgSet.toJsonString());
                    break;
                case "getLocalAPDeviceInfo":
                    callback = c;

                    queryDeviceInfo(mac);
                    break;
                case "saveLocalAPDeviceSetting":
                    callback = c;
                    String strKey = data.optString("key");
                    String value = data.optString("value");

                    // A non-numeric key throws NumberFormatException, which is logged, and no
                    // reply is sent for that request.
                    try {
                        saveSetting(mac, Integer.valueOf(strKey), value);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    break;
                case "removeLocalAPDevice":
                    callback = c;

                    removeDevice(mac);
                    break;
                case "updateLocalAPDevicePassword":
                    callback = c;
                    String newPassword = data.optString("password");
                    String oldPassword = data.optString("oldPassword");
                    updatePassword(mac, oldPassword, newPassword);
                    break;
                case "updateLocalAPDevicePasswordConfirm":
                    // This case sets no callback and sends no reply. It closes the AP IM
                    // connection through CLSessionRouter and returns to the camera list.
                    CLSessionRouter.getInstance().disconnectApIm();
                    WebNavigator.openCameraList();
                    break;
            }
        }
    }

    /**
     * Intentionally empty: initialization completion produces no message to the page.
     */
    @Override
    public void onApDeviceInitComplete(CameraInfo cameraInfo) {

    }

    /**
     * A result counts only if it has a non-empty mac. It then replaces searchInfo, which
     * loginLocalAP matches against. A result without a mac sends "-1" and keeps the previous
     * searchInfo.
     */
    @Override
    public void onSearchResult(VIoTSearchInfo viotSearchInfo) {
        JsonMessage msg = JsonMessage.create("searchLocalAPDevice");
        if (viotSearchInfo != null && !TextUtils.isEmpty(viotSearchInfo.getMac())) {
            searchInfo = viotSearchInfo;

            msg.put("code", "0");
            JSONObject data = new JSONObject();
            try {
                data.put("mac", viotSearchInfo.getMac());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            msg.put("data", data);
        } else {
            msg.put("code", "-1");
        }

        if (callback != null) {
            callback.sendPassiveMsgToH5(msg.toJsonString());
        }
    }

    /**
     * Persists the device on connect so getDeviceSession and updatePassword can later find it by
     * mac, then confirms the login with code "0". A device that was saved earlier is passed to
     * save again.
     */
    @Override
    public void onConnectToApDevice(VIoTSearchInfo viotSearchInfo, String password) {
        CameraSearchResult device = new CameraSearchResult(viotSearchInfo);
        // the login password is stored with the device record
        device.setNickname(password);
        CameraApInfoRepository.INSTANCE.save(context.getContentResolver(), device);

        JsonMessage msg = JsonMessage.create("loginLocalAP");
        msg.put("code", "0");

        if (callback != null) {
            callback.sendPassiveMsgToH5(msg.toJsonString());
        }
    }

    /**
     * Every disconnect is reported to the page as a failed login, whatever errorMessage holds,
     * including one after a successful connect.
     */
    @Override
    public void onDisconnectFromApDevice(String errorMessage) {
        JsonMessage msg = JsonMessage.create("loginLocalAP");
        msg.put("code", "-1");

        if (callback != null) {
            callback.sendPassiveMsgToH5(msg.toJsonString());
        }
    }

    /**
     * Maps error numbers to the operation the page is waiting on: -1 to -3 fail a search and -4
     * and -5 fail a login. Any other number sends nothing, because msg stays null.
     */
    @Override
    public void onErrorInfo(int errorNo, String info) {
        JsonMessage msg = null;
        switch (errorNo) {
            case -1:
            case -2:
            case -3:
                msg = JsonMessage.create("searchLocalAPDevice");
                msg.put("code", "-1");
                break;
            case -4:
            case -5:
                msg = JsonMessage.create("loginLocalAP");
                msg.put("code", "-1");
                break;
        }

        if (msg != null && callback != null) {
            callback.sendPassiveMsgToH5(msg.toJsonString());
        }
    }

}
