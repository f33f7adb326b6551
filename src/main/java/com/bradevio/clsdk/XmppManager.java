/*
 * Builds device settings and control requests, plus a few JSON strings, and hands them back to the
 * caller. Most public factories create one XmppSettingsRequest from four parts: a request type
 * from XmppDef, a numeric command code, an optional payload (a boxed number, string, JSONObject,
 * model or list) and a channel. Most of them then set a timeout of 30 * 1000 = 30000. The private
 * PTZ helpers are reached only through setPtzPosition, which picks one of them by CLXPTZType. The
 * getGB methods build no request and return JSON text instead.
 */
package com.bradevio.clsdk;

import com.bradevio.clsdk.model.BeanAct;
import com.bradevio.clsdk.model.CLXDeviceWifiInfo;
import com.bradevio.clsdk.model.PtzPositionInfo;
import com.bradevio.clsdk.model.XmppDef;
import com.bradevio.clsdk.model.XmppSettingsModel;
import com.bradevio.clsdk.model.XmppSettingsRequest;
import com.bradevio.clsdk.protocol.IXmppRequest;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields, so the factories share no state and can be called in any order. Each call
 * builds a new request object, which the caller then owns.
 */
public class XmppManager {
    /**
     * Uses the same code 82 as doPtzContinuous, with the direction fixed at 0.
     */
    private static XmppSettingsRequest stopPtzContinuous(String did, int channel) {
        XmppSettingsRequest r = new XmppSettingsRequest(XmppDef.Request_Set, 82, Integer.valueOf(0), channel);
        // Like every PTZ helper, this sets the timeout to 0 rather than 30000 and sets the channel
        // type to 1. Besides the PTZ helpers, only getDeviceLiveCount sets a channel type.
        r.setTimeout(0);
        r.setChannelType(1);
        return r;
    }

    /**
     * Puts the ptz value into the payload unchanged under code 5. resetPtzPosition builds the same
     * request with ptz fixed at 0.
     */
    private static XmppSettingsRequest doPtzOnce(String did, int ptz, int channel) {
        XmppSettingsRequest r = new XmppSettingsRequest(XmppDef.Request_Set, 5, Integer.valueOf(ptz), channel);
        r.setTimeout(0);
        r.setChannelType(1);
        return r;
    }

    /**
     * Unlike the other PTZ helpers, x and y go to the constructor as two separate arguments ahead
     * of the channel, not as one boxed payload.
     */
    private static XmppSettingsRequest movePtzToPosition(String did, int x, int y, int channel) {
        XmppSettingsRequest r = new XmppSettingsRequest(XmppDef.Request_Set, 81, x, y, channel);
        r.setTimeout(0);
        r.setChannelType(1);
        return r;
    }

    /**
     * Passes -1 in the channel position, as the factories that take no channel argument do.
     */
    public static XmppSettingsRequest actionAntiTamper(int action) {
        XmppSettingsRequest r = new XmppSettingsRequest(XmppDef.Request_Set, 228, Integer.valueOf(action), -1);
        r.setTimeout(30 * 1000);
        return r;
    }

    /**
     * Equivalent to doPtzOnce(did, 0, channel): same code 5, payload 0, timeout 0 and channel type
     * 1.
     */
    private static XmppSettingsRequest resetPtzPosition(String did, int channel) {
        XmppSettingsRequest r = new XmppSettingsRequest(XmppDef.Request_Set, 5, Integer.valueOf(0), channel);
        r.setTimeout(0);
        r.setChannelType(1);
        return r;
    }

    /**
     * Reached through setPtzPosition for CLXPTZTypeDoContinuos. stopPtzContinuous sends the same
     * code with 0.
     */
    private static XmppSettingsRequest doPtzContinuous(String did, int ptz, int channel) {
        XmppSettingsRequest r = new XmppSettingsRequest(XmppDef.Request_Set, 82, Integer.valueOf(ptz), channel);
        r.setTimeout(0);
        r.setChannelType(1);
        return r;
    }

    /**
     * Passes the string as the payload as is, without wrapping it in JSON.
     */
    public static XmppSettingsRequest bindGateway(String did, String value, int channel) {
        XmppSettingsRequest r = new XmppSettingsRequest(XmppDef.Request_Set, 128, value, channel);
        r.setTimeout(30 * 1000);
        return r;
    }

    /**
     * The payload is always 1. The int parameter fills the last constructor slot, which other
     * factories use for the channel.
     */
    public static XmppSettingsRequest clearDemolitionsAlarm(String did, int value) {
        XmppSettingsRequest r = new XmppSettingsRequest(XmppDef.Request_Set, 224, Integer.valueOf(1), value);
        r.setTimeout(30 * 1000);
        return r;
    }

    /**
     * Builds {"eventId": [...]} with the ids in list order and duplicates kept. An empty list
     * gives an empty array. A null list throws NullPointerException, which the JSONException catch
     * does not stop. The code and channel slots are both -1.
     */
    public static XmppSettingsRequest deleteSDCardEvent(List<String> list) {
        JSONObject jsonObject = new JSONObject();
        JSONArray ids = new JSONArray();
        try {
            for (String id : list) {
                ids.put(id);
            }
            jsonObject.put("eventId", ids);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XmppSettingsRequest r = new XmppSettingsRequest(XmppDef.Request_DeleteSdCardEvent, -1, jsonObject, -1);
        r.setTimeout(30 * 1000);
        return r;
    }

    public static XmppSettingsRequest deviceLog(String did, int value, int channel) {
        XmppSettingsRequest r = new XmppSettingsRequest(XmppDef.Request_ControlCameraLog, -1, Integer.valueOf(value), channel);
        r.setTimeout(30 * 1000);
        return r;
    }

    /**
     * Sets no timeout, so the request keeps the constructor's default. The same holds for the two
     * 4G getters, getCameraWiFiList and switchLed.
     */
    public static XmppSettingsRequest formatSDCard(String did, int channel) {
        return new XmppSettingsRequest(XmppDef.Request_Set, 87, channel);
    }

    /**
     * Returns the interface type IXmppRequest and uses the two-argument constructor, so there is
     * neither payload nor channel.
     */
    public static IXmppRequest get4GFlowBytesCurMonth(String did) {
        return new XmppSettingsRequest(XmppDef.Request_Get, 162);
    }

    public static IXmppRequest get4GSignalStrength(String did) {
        return new XmppSettingsRequest(XmppDef.Request_Get, 131);
    }

    /**
     * Passes -1 where the channel-taking getters pass a channel.
     */
    public static XmppSettingsRequest getApDeviceConfig() {
        XmppSettingsRequest r = new XmppSettingsRequest(XmppDef.Request_Get, 533, -1);
        r.setTimeout(30 * 1000);
        return r;
    }

    public static IXmppRequest getCameraWiFiList(String did, int channel) {
        return new XmppSettingsRequest(XmppDef.Request_Get, 16, channel);
    }

    /**
     * Uses the two-argument constructor like the 4G getters, but also sets the 30000 timeout.
     */
    public static XmppSettingsRequest getCurAudioInfo() {
        XmppSettingsRequest r = new XmppSettingsRequest(XmppDef.Request_Get, 540);
        r.setTimeout(30 * 1000);
        return r;
    }

    /**
     * Sets the timeout to 0 rather than 30000, as setDeviceAlarm and the PTZ helpers do.
     */
    public static XmppSettingsRequest getDeviceCall(int action, int channel) {
        XmppSettingsRequest r = new XmppSettingsRequest(XmppDef.Request_Set, 160, Integer.valueOf(action), channel);
        r.setTimeout(0);
        return r;
    }

    /**
     * Built with Request_Set and no payload. Like the PTZ helpers, it sets channel type 1.
     */
    public static XmppSettingsRequest getDeviceLiveCount(int channel) {
        XmppSettingsRequest r = new XmppSettingsRequest(XmppDef.Request_Set, 152, channel);
        r.setTimeout(30 * 1000);
        r.setChannelType(1);
        return r;
    }

    /**
     * Sends the flag as an int: true becomes 1 and false becomes 0.
     */
    public static XmppSettingsRequest getDevicePTZAutoCruise(boolean on, int channel) {
        XmppSettingsRequest r = new XmppSettingsRequest(XmppDef.Request_Set, 161, Integer.valueOf(on ? 1 : 0), channel);
        r.setTimeout(30 * 1000);
        return r;
    }

    /**
     * Uses the list-and-channel constructor, so XmppSettingsRequest picks the request type and
     * code rather than this method. The list is handed over as is.
     */
    public static XmppSettingsRequest getDevicePTZAutoCruisePos(List<PtzPositionInfo> list, int channel) {
        XmppSettingsRequest r = new XmppSettingsRequest(list, channel);
        r.setTimeout(30 * 1000);
        return r;
    }

    public static XmppSettingsRequest getDoorbellPowerStatus(String did, int channel) {
        XmppSettingsRequest r = new XmppSettingsRequest(XmppDef.Request_Get, 106, channel);
        r.setTimeout(30 * 1000);
        return r;
    }

    /**
     * Returns JSON text rather than a request; ("d1", 1.5) gives device_id "d1" and scale_ctrl
     * 1.5. org.json rejects NaN and infinite doubles with a JSONException, which is caught here,
     * so such a value yields text holding only device_id.
     */
    public static String getGBMediaCtrl(String did, double value) {
        JSONObject json = new JSONObject();
        try {
            json.put("device_id", did);
            json.put("scale_ctrl", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Returns JSON text with the keys device_id, ptz_ctrl and speed; ("d1", 3, 5) gives "d1", 3
     * and 5. Unlike setPtzPosition, this builds no request.
     */
    public static String getGBPTZCtrl(String did, int ptz, int speed) {
        JSONObject json = new JSONObject();
        try {
            json.put("device_id", did);
            json.put("ptz_ctrl", ptz);
            json.put("speed", speed);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Stores the device id under live_gb28181 and adds no other keys. org.json drops a key whose
     * value is null, so a null did yields "{}".
     */
    public static String getGBStarPlay(String did) {
        JSONObject json = new JSONObject();
        try {
            json.put("live_gb28181", did);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Request_Get with channel -1 and no payload.
     */
    public static XmppSettingsRequest getGpsLocation(String did) {
        XmppSettingsRequest r = new XmppSettingsRequest(XmppDef.Request_Get, 539, -1);
        r.setTimeout(30 * 1000);
        return r;
    }

    /**
     * Reads with the same code 81 that movePtzToPosition writes x and y with. Here it is a
     * Request_Get with a 30000 timeout, where the write uses 0.
     */
    public static XmppSettingsRequest getPtzPosition(String did, int channel) {
        XmppSettingsRequest r = new XmppSettingsRequest(XmppDef.Request_Get, 81, channel);
        r.setTimeout(30 * 1000);
        return r;
    }

    public static XmppSettingsRequest getSDCardInfo() {
        XmppSettingsRequest r = new XmppSettingsRequest(XmppDef.Request_Get, 85);
        r.setTimeout(30 * 1000);
        return r;
    }

    /**
     * The only factory here that uses Request_NewGet. setDoorLockPassword and syncDoorLockInfo use
     * Request_NewSet.
     */
    public static XmppSettingsRequest getSubDeviceBattery(String did) {
        XmppSettingsRequest r = new XmppSettingsRequest(XmppDef.Request_NewGet, 515, -1);
        r.setTimeout(30 * 1000);
        return r;
    }

    public static XmppSettingsRequest getWifiStrength(int channel) {
        XmppSettingsRequest r = new XmppSettingsRequest(XmppDef.Request_Get, 109, channel);
        r.setTimeout(30 * 1000);
        return r;
    }

    /**
     * Packs the three ints into one JSONObject under value, angle and stand, then sends it as
     * Request_Get with code 153 and channel -1.
     */
    public static XmppSettingsRequest panorama(int value, int angle, int stand) {
        JSONObject json = new JSONObject();
        try {
            json.put("value", value);
            json.put("angle", angle);
            json.put("stand", stand);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XmppSettingsRequest r = new XmppSettingsRequest(XmppDef.Request_Get, 153, json, -1);
        r.setTimeout(30 * 1000);
        return r;
    }

    /**
     * Sends an empty JSONObject as the payload, with both the code and the channel set to -1.
     */
    public static XmppSettingsRequest querySDCardEventSummary() {
        JSONObject json = new JSONObject();
        XmppSettingsRequest r = new XmppSettingsRequest(XmppDef.Request_SDCardEventSummary, -1, json, -1);
        r.setTimeout(30 * 1000);
        return r;
    }

    /**
     * Builds the same eventId array as deleteSDCardEvent and stores the width under "value". For
     * width 160 and ids ["a","b"], the payload holds eventId ["a","b"] and value 160. A null list
     * throws NullPointerException outside the catch.
     */
    public static XmppSettingsRequest querySDCardEventThumbnail(int width, List<String> list) {
        JSONObject jsonObject = new JSONObject();
        JSONArray ids = new JSONArray();
        try {
            for (String id : list) {
                ids.put(id);
            }
            jsonObject.put("eventId", ids);
            jsonObject.put("value", width);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XmppSettingsRequest r = new XmppSettingsRequest(XmppDef.Request_SDCardEventThumbnail, -1, jsonObject, -1);
        r.setTimeout(30 * 1000);
        return r;
    }

    /**
     * No payload; the channel slot is -1.
     */
    public static XmppSettingsRequest resetCameraZoomAndFocus(String did) {
        XmppSettingsRequest r = new XmppSettingsRequest(XmppDef.Request_Set, 233, -1);
        r.setTimeout(30 * 1000);
        return r;
    }

    /**
     * The value is the string "1", whereas other value payloads such as setHdVideo's use a number.
     */
    public static XmppSettingsRequest resetDevice() {
        JSONObject json = new JSONObject();
        try {
            json.put("value", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XmppSettingsRequest r = new XmppSettingsRequest(XmppDef.Request_Set, 538, json, -1);
        r.setTimeout(30 * 1000);
        return r;
    }

    /**
     * Passes the boxed int directly. By contrast, setHdVideo, setNightVision, setCameraMute and
     * setApTimeOsd wrap their int as {"value": n}.
     */
    public static XmppSettingsRequest setAPFullColor(int value) {
        XmppSettingsRequest r = new XmppSettingsRequest(XmppDef.Request_Set, 534, Integer.valueOf(value), -1);
        r.setTimeout(30 * 1000);
        return r;
    }

    /**
     * Both strings go into the JSON under old and new. org.json drops a null value, so a null
     * argument leaves that key out.
     */
    public static XmppSettingsRequest setAPWifiPassword(String oldPSWD, String newPSWD) {
        JSONObject json = new JSONObject();
        try {
            json.put("old", oldPSWD);
            json.put("new", newPSWD);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XmppSettingsRequest r = new XmppSettingsRequest(XmppDef.Request_Set, 535, json, -1);
        r.setTimeout(30 * 1000);
        return r;
    }

    public static XmppSettingsRequest setAntiflickerFrequency(int value) {
        XmppSettingsRequest r = new XmppSettingsRequest(XmppDef.Request_Set, 36, Integer.valueOf(value), -1);
        r.setTimeout(30 * 1000);
        return r;
    }

    /**
     * Stores systemTime under utc and timeZone under offset, both as the ints given. Nothing here
     * converts either value.
     */
    public static XmppSettingsRequest setApSystemTime(int systemTime, int timeZone) {
        JSONObject json = new JSONObject();
        try {
            json.put("utc", systemTime);
            json.put("offset", timeZone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XmppSettingsRequest r = new XmppSettingsRequest(XmppDef.Request_Set, 536, json, -1);
        r.setTimeout(30 * 1000);
        return r;
    }

    /**
     * Wraps osd as {"value": osd} and sends it with code 537.
     */
    public static XmppSettingsRequest setApTimeOsd(int osd) {
        JSONObject json = new JSONObject();
        try {
            json.put("value", osd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XmppSettingsRequest r = new XmppSettingsRequest(XmppDef.Request_Set, 537, json, -1);
        r.setTimeout(30 * 1000);
        return r;
    }

    /**
     * The only factory with a Double payload; the value is boxed unchanged.
     */
    public static XmppSettingsRequest setBinocularZoom(String did, double value) {
        XmppSettingsRequest r = new XmppSettingsRequest(XmppDef.Request_Set, 532, Double.valueOf(value), -1);
        r.setTimeout(30 * 1000);
        return r;
    }

    /**
     * cmd becomes the model's action and times becomes its value. The code is 229 for ONCE and 230
     * for CONTINUES. Any other zoomType returns null, so callers must check the result, and a null
     * zoomType throws NullPointerException from the switch.
     */
    public static XmppSettingsRequest setCameraFocus(String did, VIoTZoomType zoomType, int cmd, int times) {
        XmppSettingsModel xmppSettingsModel = new XmppSettingsModel();
        xmppSettingsModel.setAction(cmd);
        xmppSettingsModel.setValue(times);

        XmppSettingsRequest r;
        switch (zoomType) {
            case ONCE:
                r = new XmppSettingsRequest(XmppDef.Request_Set, 229, xmppSettingsModel, -1);
                break;
            case CONTINUES:
                r = new XmppSettingsRequest(XmppDef.Request_Set, 230, xmppSettingsModel, -1);
                break;
            default:
                // Returns before setTimeout, so no partly built request leaves the method.
                return null;
        }
        r.setTimeout(30 * 1000);
        return r;
    }

    /**
     * Wraps value as {"value": value} with code 37.
     */
    public static XmppSettingsRequest setCameraMute(int value) {
        JSONObject json = new JSONObject();
        try {
            json.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XmppSettingsRequest r = new XmppSettingsRequest(XmppDef.Request_Set, 37, json, -1);
        r.setTimeout(30 * 1000);
        return r;
    }

    /**
     * Passes the info model as the payload and sets the timeout to 0, not 30000.
     */
    public static XmppSettingsRequest setCameraWiFiInfo(String did, CLXDeviceWifiInfo info, int channel) {
        XmppSettingsRequest r = new XmppSettingsRequest(XmppDef.Request_Set, 17, info, channel);
        r.setTimeout(0);
        return r;
    }

    /**
     * Same shape as setCameraFocus, using code 231 for ONCE and 232 for CONTINUES. Other types
     * return null, and a null type throws.
     */
    public static XmppSettingsRequest setCameraZoom(String did, VIoTZoomType zoomType, int cmd, int times) {
        XmppSettingsModel xmppSettingsModel = new XmppSettingsModel();
        xmppSettingsModel.setAction(cmd);
        xmppSettingsModel.setValue(times);

        XmppSettingsRequest r;
        switch (zoomType) {
            case ONCE:
                r = new XmppSettingsRequest(XmppDef.Request_Set, 231, xmppSettingsModel, -1);
                break;
            case CONTINUES:
                r = new XmppSettingsRequest(XmppDef.Request_Set, 232, xmppSettingsModel, -1);
                break;
            default:
                return null;
        }
        r.setTimeout(30 * 1000);
        return r;
    }


    public static XmppSettingsRequest setDeviceAcoustoOptic(int acoustoOpticType, int channel) {
        XmppSettingsRequest r = new XmppSettingsRequest(XmppDef.Request_Set, 100, Integer.valueOf(acoustoOpticType), channel);
        r.setTimeout(30 * 1000);
        return r;
    }

    /**
     * Sets the timeout to 0, as getDeviceCall does.
     */
    public static XmppSettingsRequest setDeviceAlarm(int action, int channel) {
        XmppSettingsRequest r = new XmppSettingsRequest(XmppDef.Request_Set, 165, Integer.valueOf(action), channel);
        r.setTimeout(0);
        return r;
    }

    /**
     * Passes the BeanAct list as the payload as is.
     */
    public static XmppSettingsRequest setDeviceFrighten(List<BeanAct> list, int channel) {
        XmppSettingsRequest r = new XmppSettingsRequest(XmppDef.Request_Set, 223, list, channel);
        r.setTimeout(30 * 1000);
        return r;
    }

    /**
     * Accepts any object as the payload; this method does not check its type.
     */
    public static XmppSettingsRequest setDeviceSelfDef(Object obj, int channel) {
        XmppSettingsRequest r = new XmppSettingsRequest(XmppDef.Request_Set, 71, obj, channel);
        r.setTimeout(30 * 1000);
        return r;
    }

    /**
     * The constructor takes width, quality, b64, xmpp and channel in that order, while this method
     * takes b64 first.
     */
    public static XmppSettingsRequest setDeviceSnapshot(String b64, int width, int quality, boolean xmpp, int channel) {
        XmppSettingsRequest r = new XmppSettingsRequest(XmppDef.Request_Set, 174, width, quality, b64, xmpp, channel);
        r.setTimeout(30 * 1000);
        return r;
    }

    /**
     * Sends the string under Request_NewSet with code 513 and channel -1.
     */
    public static XmppSettingsRequest setDoorLockPassword(String did, String value) {
        XmppSettingsRequest r = new XmppSettingsRequest(XmppDef.Request_NewSet, 513, value, -1);
        r.setTimeout(30 * 1000);
        return r;
    }

    /**
     * Wraps value as {"value": value} with code 30.
     */
    public static XmppSettingsRequest setHdVideo(int value) {
        JSONObject json = new JSONObject();
        try {
            json.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XmppSettingsRequest r = new XmppSettingsRequest(XmppDef.Request_Set, 30, json, -1);
        r.setTimeout(30 * 1000);
        return r;
    }

    public static XmppSettingsRequest setImageRotate(int value) {
        XmppSettingsRequest r = new XmppSettingsRequest(XmppDef.Request_Set, 23, Integer.valueOf(value), -1);
        r.setTimeout(30 * 1000);
        return r;
    }

    public static XmppSettingsRequest setMotionSensitivity(int value) {
        XmppSettingsRequest r = new XmppSettingsRequest(XmppDef.Request_Set, 15, Integer.valueOf(value), -1);
        r.setTimeout(30 * 1000);
        return r;
    }

    public static XmppSettingsRequest setNightVision(int value) {
        JSONObject json = new JSONObject();
        try {
            json.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XmppSettingsRequest r = new XmppSettingsRequest(XmppDef.Request_Set, 21, json, -1);
        r.setTimeout(30 * 1000);
        return r;
    }

    public static XmppSettingsRequest setPirSensitivity(int value) {
        XmppSettingsRequest r = new XmppSettingsRequest(XmppDef.Request_Set, 102, Integer.valueOf(value), -1);
        r.setTimeout(30 * 1000);
        return r;
    }

    public static XmppSettingsRequest setPirStatus(int status) {
        XmppSettingsRequest r = new XmppSettingsRequest(XmppDef.Request_Set, 107, Integer.valueOf(status), -1);
        r.setTimeout(30 * 1000);
        return r;
    }

    /**
     * Dispatches to one private helper per CLXPTZType. xy is read only for CLXPTZTypeSetPosition,
     * where it must hold at least two elements (x = xy[0], y = xy[1]); the other types never touch
     * it, so null is accepted there. Any other type returns null, and a null ptzType throws
     * NullPointerException.
     */
    public static XmppSettingsRequest setPtzPosition(String did, CLXPTZType ptzType, int ptz, int[] xy, int channel) {
        switch (ptzType) {
            case CLXPTZTypeDoOnce:
                return XmppManager.doPtzOnce(did, ptz, channel);

            case CLXPTZTypeDoContinuos:
                return XmppManager.doPtzContinuous(did, ptz, channel);

            case CLXPTZTypeStopContinuos:
                // Ignores ptz here; the helper always sends 0.
                return XmppManager.stopPtzContinuous(did, channel);

            case CLXPTZTypeResetPosition:
                return XmppManager.resetPtzPosition(did, channel);

            case CLXPTZTypeSetPosition:
                return XmppManager.movePtzToPosition(did, xy[0], xy[1], channel);

            default:
                return null;
        }
    }

    public static XmppSettingsRequest setSDCardRecordDuration(int value) {
        XmppSettingsRequest r = new XmppSettingsRequest(XmppDef.Request_Set, 167, Integer.valueOf(value), -1);
        r.setTimeout(30 * 1000);
        return r;
    }

    public static XmppSettingsRequest setSDCardRecordMode(int value) {
        XmppSettingsRequest r = new XmppSettingsRequest(XmppDef.Request_Set, 91, Integer.valueOf(value), -1);
        r.setTimeout(30 * 1000);
        return r;
    }

    /**
     * Built with Request_Get and code 541, with no payload or channel.
     */
    public static XmppSettingsRequest stopAudio() {
        XmppSettingsRequest r = new XmppSettingsRequest(XmppDef.Request_Get, 541);
        r.setTimeout(30 * 1000);
        return r;
    }

    /**
     * Uses Request_NewSet with no payload and channel -1.
     */
    public static XmppSettingsRequest syncDoorLockInfo(String did) {
        XmppSettingsRequest r = new XmppSettingsRequest(XmppDef.Request_NewSet, 514, -1);
        r.setTimeout(30 * 1000);
        return r;
    }

    /**
     * Sets no timeout, so the constructor's default stays.
     */
    public static XmppSettingsRequest switchLed(int status) {
        return new XmppSettingsRequest(XmppDef.Request_Set, 19, Integer.valueOf(status), -1);
    }

}
