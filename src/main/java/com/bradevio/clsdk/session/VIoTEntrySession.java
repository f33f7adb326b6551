/*
 * Sends control and query commands for one device channel and turns each device reply into a plain
 * return value. Each command method picks a transport from the two flags set in the constructor:
 * the relay singleton NheQuicAp first, then the LAN singleton QuicManager, and otherwise the cloud
 * path, which is a fresh DeviceProtocolImpl or WrapperManager depending on the command. Relay and
 * LAN replies arrive as an IMCore.DeviceTransRsp with a numeric code and UTF-8 data. Cloud replies
 * arrive as text that is unwrapped from "notifyString" and then "msg" into an
 * XmppSettingsResponse. Most methods fold a code of 200 into 0 and report a missing reply as -1,
 * and several interface methods return fixed values without sending anything. The audio talk
 * object sits in a static field shared by all instances, so beginAudioTalk must come before
 * endAudioTalk.
 */
package com.bradevio.clsdk.session;

import android.text.TextUtils;

import com.bradevio.clsdk.CLXPTZType;
import com.bradevio.clsdk.FullRelayProxy;
import com.bradevio.clsdk.VIoTStreamProxy;
import com.bradevio.clsdk.VIoTZoomType;
import com.bradevio.clsdk.model.BeanAct;
import com.bradevio.clsdk.model.CLXDeviceWifiInfo;
import com.bradevio.clsdk.model.GetCameraWiFiListResult;
import com.bradevio.clsdk.model.IXmppResponse;
import com.bradevio.clsdk.model.PtzPositionInfo;
import com.bradevio.clsdk.model.XmppPtzResponse;
import com.bradevio.clsdk.model.XmppSettingsResponse;
import com.bradevio.clsdk.protocol.CLAbstractStreamSession;
import com.bradevio.clsdk.protocol.CLCmdSession;
import com.ts.fullrelayjni.SDCardInfo;
import com.v2.nhe.common.utils.GsonUtils;
import com.v2.nhe.fullrelay.EntryAudioTalk;
import com.v2.nhe.proto.IMCore;
import com.v2.nhe.proto.ServerCommon;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import device.protocol.AbstractNheQuicProtocol;
import device.protocol.DeviceProtocolImpl;
import device.protocol.NheQuicAp;
import device.protocol.QuicManager;
import device.protocol.ResponseHolder;
import device.protocol.WrapperManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Commands go to QuicAp when relayed, to QuicManager on LAN, and otherwise to DeviceProtocolImpl,
 * whose replies carry the result as JSON in "notifyString".
 */
public class VIoTEntrySession extends CLAbstractStreamSession implements CLCmdSession {
    /**
     * Passed as the first argument to each transport call in this class, including the relay, LAN,
     * cloud and panorama download calls.
     */
    private int channel;
    /**
     * Some commands send this stored id while others send the caller's channelid argument.
     * XmppSettingsResponse is also built with one or the other depending on the method, so keep
     * the same choice when editing a method.
     */
    private String deviceId;
    /**
     * Sent alongside most command requests. resetDevice, the AP password and time calls, and the
     * panorama download lookup do not pass it.
     */
    private String deviceKey;
    /**
     * Only takes effect when isRelay is false. Commands go to QuicManager when it is true, and to
     * DeviceProtocolImpl or WrapperManager when it is false.
     */
    private boolean isLan;
    /**
     * Checked before isLan in each routing branch, so a session built with both flags true always
     * takes the relay path.
     */
    private boolean isRelay;
    /**
     * Static, so one talk object is shared by every session instance. A second beginAudioTalk
     * replaces the reference held for the first, and any session's endAudioTalk stops whichever
     * talk was started last.
     */
    static Object audioTalk;

    /**
     * Only stores the routing flags and identifiers. No connection or request is made here, so a
     * transport failure shows up later as a -1 or empty result from a command.
     */
    public VIoTEntrySession(boolean isLan, int channel, String deviceId, String deviceKey, boolean isRelay) {
        this.isLan = isLan;
        this.channel = channel;
        this.deviceId = deviceId;
        this.deviceKey = deviceKey;
        this.isRelay = isRelay;
    }

    /**
     * Does nothing; reconnection is not handled by this session.
     */
    @Override
    public void reconnect() {

    }

    /**
     * Reports false whatever the transport state, so callers cannot use it to decide whether
     * commands will reach the device.
     */
    @Override
    public boolean isConnected() {
        return false;
    }

    /**
     * The reported network state is ignored here.
     */
    @Override
    public void setNetworkStatus(boolean isConnected) {

    }

    /**
     * Returns false without sending the buffer.
     */
    @Override
    public boolean sendData(long cmd, byte[] data, int size, boolean refresh) {
        return false;
    }

    /**
     * Returns 0 without sending the buffer.
     */
    @Override
    public int sendData(byte[] data) {
        return 0;
    }

    /**
     * Fire-and-forget: the reply from whichever transport is chosen is discarded, so the caller
     * gets no success or failure signal.
     */
    @Override
    public void setDeviceCall(String channelid, int locked) {
        if (isRelay) {
            NheQuicAp.getInstance().setDeviceCall(channel, channelid, deviceKey, locked);
        } else if (!isLan) {
            new DeviceProtocolImpl().setDeviceCall(channel, channelid, deviceKey, locked);
        } else {
            QuicManager.getInstance().setDeviceCall(channel, channelid, deviceKey, locked);
        }
    }

    @Override
    public int[] getPtzPosition(String channelid) {
        // Default result. Any failure (no reply, a bad code, or unparsable JSON) returns {0, 0},
        // which callers cannot tell apart from a real position at pan 0, tilt 0.
        int[] ptz = {0, 0};
        ResponseHolder response = null;
        if (isRelay) {
            response = NheQuicAp.getInstance().getPtzPosition(channel, deviceId, deviceKey);
        } else if (!isLan) {
            response = new DeviceProtocolImpl().getPtzPosition(channel, deviceId, deviceKey);

        } else {
            response = QuicManager.getInstance().getPtzPosition(channel, deviceId, deviceKey);
        }

        // A null holder from any transport ends the call here with the zero position.
        if (response == null) return ptz;

        // Relay and LAN replies carry the JSON body directly in the DeviceTransRsp data. The cloud
        // reply below wraps it in two layers of JSON text.
        if (isRelay || isLan) {
            IMCore.DeviceTransRsp ret = response.getDeviceTransRsp();
            // Both 0 and 200 count as success here, which matches the other relay and LAN parsers
            // in this class.
            if (ret != null && (ret.getCode() == 0 || ret.getCode() == HttpURLConnection.HTTP_OK)) {
                String responseJson = ret.getData().toStringUtf8();
                try {
                    JSONObject object = new JSONObject(responseJson);
                    // optInt yields 0 for a missing or non-numeric key, so a body such as
                    // {"pan":40} gives {40, 0}.
                    ptz[0] = object.optInt("pan");
                    ptz[1] = object.optInt("tilt");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Cloud reply text is parsed as an object whose "notifyString" field is itself JSON
            // text carrying "msg".
            String result = response.getText();
            XmppPtzResponse ptzResponse;
            try {
                String notifyString = new JSONObject(result).optString("notifyString");
                String msg = new JSONObject(notifyString).optString("msg");
                // If either JSON layer fails to parse, the response is rebuilt from an empty
                // message. The null check on getPtzInfo below then leaves the zero position in
                // place when no info comes back.
                ptzResponse = new XmppPtzResponse(channelid, msg);
            } catch (Exception e) {
                e.printStackTrace();
                ptzResponse = new XmppPtzResponse(channelid, "");
            }
            PtzPositionInfo ptzInfo = ptzResponse.getPtzInfo();
            if (ptzInfo != null) {
                ptz[0] = ptzInfo.getPan();
                ptz[1] = ptzInfo.getTilt();
            }
        }

        return ptz;
    }

    @Override
    public int setPtzPosition(String channelid, CLXPTZType typePtz, int speed, int[] ptzPosition) {
        // Holds the transport status for the branch that runs. It is reduced to 0 or -1 before any
        // case returns.
        int code = 0;

        // Each case routes to the same three transports. Enum constants without a case fall
        // through to the final return 0 without sending anything.
        switch (typePtz) {
            case CLXPTZTypeDoContinuos: {
                // The speed argument doubles as the direction code, with -1 mapped to 0. For
                // example, speed -1 sends direction 0 and speed 3 sends direction 3.
                int direction = speed;
                if (speed == -1) {
                    direction = 0;
                }

                // Relay: a null holder or a holder without DeviceTransRsp both count as -1.
                // Otherwise the device's own code is kept for the check below.
                if (isRelay) {
                    Object object = NheQuicAp.getInstance().ptzContinuous(channel, deviceId, deviceKey, direction);
                    if (object == null) {
                        code = -1;
                    } else {
                        ResponseHolder holder = (ResponseHolder) object;
                        if (holder.getDeviceTransRsp() == null) {
                            code = -1;
                        } else {
                            code = holder.getDeviceTransRsp().getCode();
                        }
                    }
                } else {
                    Object object = null;
                    // Cloud: only the presence of reply text is checked, not its content. Any
                    // non-null text is treated as 200, so device-side errors inside the text still
                    // report success.
                    if (!isLan) {
                        object = new DeviceProtocolImpl().ptzContinuous(channel, deviceId, deviceKey, direction);
                        if (object == null || ((ResponseHolder) object).getText() == null) {
                            code = -1;
                        } else {
                            code = HttpURLConnection.HTTP_OK;
                        }
                    } else {
                        // LAN uses the same holder checks as the relay branch above.
                        object = QuicManager.getInstance().ptzContinuous(channel, deviceId, deviceKey, direction);
                        if (object == null) {
                            code = -1;
                        } else {
                            ResponseHolder holder = (ResponseHolder) object;
                            if (holder.getDeviceTransRsp() == null) {
                                code = -1;
                            } else {
                                code = holder.getDeviceTransRsp().getCode();
                            }
                        }
                    }
                }

                // Only 0 and 200 map to 0. Every other code, including a device code such as 500,
                // is collapsed to -1, so the specific error is not passed on.
                if (code != HttpURLConnection.HTTP_OK && code != 0) {
                    return -1;
                }
                return 0;
            }
            // Sends the same ptzContinuous request as the case above with the same
            // speed-to-direction mapping. Whether the device stops depends only on the direction
            // value the caller supplies.
            case CLXPTZTypeStopContinuos: {
                int direction = speed;
                if (speed == -1) {
                    direction = 0;
                }

                if (isRelay) {
                    Object object = NheQuicAp.getInstance().ptzContinuous(channel, deviceId, deviceKey, direction);
                    if (object == null) {
                        code = -1;
                    } else {
                        ResponseHolder holder = (ResponseHolder) object;
                        if (holder.getDeviceTransRsp() == null) {
                            code = -1;
                        } else {
                            code = holder.getDeviceTransRsp().getCode();
                        }
                    }
                } else {
                    Object object = null;
                    if (!isLan) {
                        object = new DeviceProtocolImpl().ptzContinuous(channel, deviceId, deviceKey, direction);
                        if (object == null || ((ResponseHolder) object).getText() == null) {
                            code = -1;
                        } else {
                            code = HttpURLConnection.HTTP_OK;
                        }
                    } else {
                        object = QuicManager.getInstance().ptzContinuous(channel, deviceId, deviceKey, direction);
                        if (object == null) {
                            code = -1;
                        } else {
                            ResponseHolder holder = (ResponseHolder) object;
                            if (holder.getDeviceTransRsp() == null) {
                                code = -1;
                            } else {
                                code = holder.getDeviceTransRsp().getCode();
                            }
                        }
                    }
                }

                if (code != HttpURLConnection.HTTP_OK && code != 0) {
                    return -1;
                }
                return 0;
            }
            case CLXPTZTypeDoOnce:
            case CLXPTZTypeResetPosition: {
                // ResetPosition keeps direction 0 while DoOnce sends speed as the direction. So a
                // reset with speed 5 still sends 0.
                int direction = 0;
                if (typePtz == CLXPTZType.CLXPTZTypeDoOnce) {
                    direction = speed;
                }

                if (isRelay) {
                    Object object = NheQuicAp.getInstance().ptzOnce(channel, deviceId, deviceKey, direction);
                    if (object == null) {
                        code = -1;
                    } else {
                        ResponseHolder holder = (ResponseHolder) object;
                        if (holder.getDeviceTransRsp() == null) {
                            code = -1;
                        } else {
                            code = holder.getDeviceTransRsp().getCode();
                        }
                    }
                } else {
                    Object object = null;
                    if (!isLan) {
                        object = new DeviceProtocolImpl().ptzOnce(channel, deviceId, deviceKey, direction);
                        if (object == null || ((ResponseHolder) object).getText() == null) {
                            code = -1;
                        } else {
                            code = HttpURLConnection.HTTP_OK;
                        }
                    } else {
                        object = QuicManager.getInstance().ptzOnce(channel, deviceId, deviceKey, direction);
                        if (object == null) {
                            code = -1;
                        } else {
                            ResponseHolder holder = (ResponseHolder) object;
                            if (holder.getDeviceTransRsp() == null) {
                                code = -1;
                            } else {
                                code = holder.getDeviceTransRsp().getCode();
                            }
                        }
                    }
                }

                if (code != HttpURLConnection.HTTP_OK && code != 0) {
                    return -1;
                }
                return 0;
            }

            // Reads ptzPosition[0] and ptzPosition[1] with no check, so the array must be non-null
            // with at least two elements. Otherwise the exception leaves this method uncaught.
            case CLXPTZTypeSetPosition: {
                if (isRelay) {
                    Object object = NheQuicAp.getInstance().ptzPreset(channel, deviceId, deviceKey, ptzPosition[0], ptzPosition[1]);
                    if (object == null) {
                        code = -1;
                    } else {
                        ResponseHolder holder = (ResponseHolder) object;
                        if (holder.getDeviceTransRsp() == null) {
                            code = -1;
                        } else {
                            code = holder.getDeviceTransRsp().getCode();
                        }
                    }
                } else {
                    Object object = null;
                    if (!isLan) {
                        object = new DeviceProtocolImpl().ptzPreset(channel, deviceId, deviceKey, ptzPosition[0], ptzPosition[1]);
                        if (object == null || ((ResponseHolder) object).getText() == null) {
                            code = -1;
                        } else {
                            code = HttpURLConnection.HTTP_OK;
                        }
                    } else {
                        object = QuicManager.getInstance().ptzPreset(channel, deviceId, deviceKey, ptzPosition[0], ptzPosition[1]);
                        if (object == null) {
                            code = -1;
                        } else {
                            ResponseHolder holder = (ResponseHolder) object;
                            if (holder.getDeviceTransRsp() == null) {
                                code = -1;
                            } else {
                                code = holder.getDeviceTransRsp().getCode();
                            }
                        }
                    }
                }

                if (code != HttpURLConnection.HTTP_OK && code != 0) {
                    return -1;
                }
                return 0;
            }
        }

        // Reached only for enum constants not handled above, and reports success for them.
        return 0;
    }

    @Override
    public String getCurAudioInfo(String channelid) {
        ResponseHolder response = null;
        // Returned unchanged on any failure, so an empty string means no audio info could be read.
        String ret = "";

        if (isRelay) {
            response = NheQuicAp.getInstance().getAudioInfo(channel, deviceId, deviceKey);
        } else if (!isLan) {
            response = new DeviceProtocolImpl().getCameraCurAudioInfo(channel, deviceId, deviceKey);

        } else {
            // The LAN branch sends the caller's channelid where the relay and cloud branches send
            // the stored deviceId.
            response = QuicManager.getInstance().getAudioInfo(channel, channelid, deviceKey);
        }

        if (response == null) return ret;

        if (isRelay || isLan) {
            IMCore.DeviceTransRsp rsp = response.getDeviceTransRsp();
            if (rsp != null) {
                int code = rsp.getCode();
                // On success the raw UTF-8 body is returned as is, with no JSON parsing.
                if (code == 0 || code == HttpURLConnection.HTTP_OK) {
                    ret = rsp.getData().toStringUtf8();
                }
            }
        } else {
            String result = response.getText();
            if (!TextUtils.isEmpty(result)) {
                XmppSettingsResponse settingsResponse;
                try {
                    String notifyString = new JSONObject(result).optString("notifyString");
                    String msg = new JSONObject(notifyString).optString("msg");

                    settingsResponse = new XmppSettingsResponse(deviceId, msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    settingsResponse = new XmppSettingsResponse(deviceId, "");
                }
                // The cloud result is whatever message XmppSettingsResponse extracted, which is
                // the empty-message fallback when parsing failed.
                ret = settingsResponse.getMessage();
            }
        }

        return ret;
    }

    @Override
    public GetCameraWiFiListResult getCameraWiFiList(String channelid) {
        ResponseHolder response = null;
        if (isRelay) {
            response = NheQuicAp.getInstance().getWifiList(channel, channelid, deviceKey);
        } else if (!isLan) {
            response = new DeviceProtocolImpl().getWifiList(channel, channelid, deviceKey);

        } else {
            response = QuicManager.getInstance().getWifiList(channel, channelid, deviceKey);
        }

        // Null responses are checked only here, because the routing branches above accept whatever
        // the transports return.
        if (isRelay || isLan) {
            if (response != null && response.getDeviceTransRsp() != null) {
                int code = response.getDeviceTransRsp().getCode();
                List<CLXDeviceWifiInfo> list = null;
                if (code == 0 || code == HttpURLConnection.HTTP_OK) {
                    // The body is parsed as a JSON array of CLXDeviceWifiInfo only when the code
                    // is 0 or 200. Any other code leaves the list null.
                    list = GsonUtils.gsonToList(response.getDeviceTransRsp().getData().toStringUtf8(), CLXDeviceWifiInfo[].class);
                }
                // 200 is folded to 0 after parsing, so both success forms return code 0. For
                // example, a code of 500 yields GetCameraWiFiListResult(500, null).
                if (code == HttpURLConnection.HTTP_OK) {
                    code = 0;
                }
                return new GetCameraWiFiListResult(code, list);
            } else {
                return new GetCameraWiFiListResult(-1, null);
            }
        } else {
            // An empty or missing cloud text is a failure with code -1, and is never passed to
            // parse.
            if (response != null && !TextUtils.isEmpty(response.getText())) {
                String result = response.getText();
                XmppSettingsResponse settingsResponse;
                try {
                    String notifyString = new JSONObject(result).optString("notifyString");
                    String msg = new JSONObject(notifyString).optString("msg");
                    settingsResponse = new XmppSettingsResponse(deviceId, msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    settingsResponse = new XmppSettingsResponse(deviceId, "");
                }
                // Result code and list come from GetCameraWiFiListResult.parse reading the
                // settings response.
                return GetCameraWiFiListResult.parse(settingsResponse);
            } else {
                return new GetCameraWiFiListResult(-1, null);

            }
        }

    }

    @Override
    public int setCameraWiFiInfo(String channelid, CLXDeviceWifiInfo wifiInfo) {
        ResponseHolder response = null;
        if (isRelay) {
            // wifiInfo is dereferenced in each branch, so a null argument throws
            // NullPointerException before any request is sent.
            response = NheQuicAp.getInstance().switchWifi(channel, channelid, deviceKey, wifiInfo.getSsid(), wifiInfo.getPassword(), wifiInfo.getEncryption(), wifiInfo.getBssid());
        } else if (!isLan) {
            response = new DeviceProtocolImpl().switchWifi(channel, channelid, deviceKey, wifiInfo.getSsid(),
                    wifiInfo.getPassword(), wifiInfo.getEncryption(), wifiInfo.getBssid());
        } else {
            response = QuicManager.getInstance().switchWifi(channel, channelid, deviceKey, wifiInfo.getSsid(),
                    wifiInfo.getPassword(), wifiInfo.getEncryption(), wifiInfo.getBssid());
        }

        if (isRelay || isLan) {
            if (response != null && response.getDeviceTransRsp() != null) {
                int code = response.getDeviceTransRsp().getCode();
                // Relay and LAN return the device code with 200 mapped to 0. For example, 200
                // gives 0, and 403 is returned as 403.
                return code == HttpURLConnection.HTTP_OK ? 0 : code;
            } else {
                return -1;
            }
        } else {
            if (response != null && !TextUtils.isEmpty(response.getText())) {
                String result = response.getText();
                XmppSettingsResponse settingsResponse;
                try {
                    String notifyString = new JSONObject(result).optString("notifyString");
                    String msg = new JSONObject(notifyString).optString("msg");
                    settingsResponse = new XmppSettingsResponse(deviceId, msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    settingsResponse = new XmppSettingsResponse(deviceId, "");
                }
                // Cloud status comes from XmppSettingsResponse.getResponse rather than from a
                // transport code.
                return settingsResponse.getResponse();
            } else {
                return -1;
            }
        }
    }

    /**
     * Returns 0 without sending any request.
     */
    @Override
    public int setDeviceAlarm(String channelid, int alarm) {
        return 0;
    }

    /**
     * Does nothing; live streaming is not started through this session.
     */
    @Override
    public void startLiveStream(int _type, long deviceid, long _startTime, String channelid, String url) {

    }

    @Override
    public void beginAudioTalk(String channelid, int locked, long _audiosourcetype) {
        // The parent class's handling runs first, before the device-side talk object is created.
        super.beginAudioTalk(channelid, locked, _audiosourcetype);
        // EntryAudioTalk is created and driven through reflection
        try {
            // Requires an accessible no-argument constructor. If init or start fails afterwards,
            // the exception is printed and audioTalk still refers to the new object.
            audioTalk = EntryAudioTalk.class.newInstance();
            // The session's channel, the caller's channelid, the device key and the relay flag are
            // handed to init. The audio source type then goes to start.
            EntryAudioTalk.class.getDeclaredMethod("init", int.class, String.class, String.class, boolean.class).invoke(audioTalk, channel, channelid, deviceKey, isRelay);
            EntryAudioTalk.class.getDeclaredMethod("start", long.class).invoke(audioTalk, _audiosourcetype);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endAudioTalk() {
        try {
            // With no talk started, audioTalk is null and invoking the instance method throws.
            // That exception is caught and printed, and the field stays null.
            EntryAudioTalk.class.getDeclaredMethod("stop").invoke(audioTalk);
            // Cleared only after stop returns normally, so a failing stop leaves the old object
            // referenced.
            audioTalk = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null without requesting any log.
     */
    @Override
    public IXmppResponse captureDeviceLog(String channelid, int type) {
        return null;
    }

    @Override
    public int formatSDCard(String channelid) {
        ResponseHolder response = null;

        if (isRelay) {
            response = NheQuicAp.getInstance().sdCardFormat(channel, deviceId, deviceKey);
        } else if (!isLan) {
            response = new DeviceProtocolImpl().sdCardFormat(channel, deviceId, deviceKey);
        } else {
            response = QuicManager.getInstance().sdCardFormat(channel, deviceId, deviceKey);
        }

        if (isRelay || isLan) {
            // A null holder is treated as failure before the code is read.
            if (response == null) return -1;
            IMCore.DeviceTransRsp rsp = response.getDeviceTransRsp();
            // Success is only 0 or 200, returned as 0. Any other device code becomes -1, unlike
            // some methods below that pass the code through.
            if (rsp != null && (rsp.getCode() == 200 || rsp.getCode() == 0)) {
                return 0;
            } else {
                return -1;
            }
        } else {
            if (response == null) return -1;
            String result = response.getText();
            XmppSettingsResponse settingsResponse;
            try {
                String notifyString = new JSONObject(result).optString("notifyString");
                String msg = new JSONObject(notifyString).optString("msg");

                // This cloud branch builds the response with the caller's channelid, whereas
                // getCurAudioInfo uses deviceId.
                settingsResponse = new XmppSettingsResponse(channelid, msg);
            } catch (Exception e) {
                e.printStackTrace();
                settingsResponse = new XmppSettingsResponse(channelid, "");
            }
            return settingsResponse.getResponse();
        }

    }

    @Override
    public int getCurrentFaceImage(int face_id, int second) {
        return 0;
    }

    @Override
    public int deleteSDCardEvent(String channelid, List<String> iLst) {
        ResponseHolder response = null;
        // Always uses the cloud DeviceProtocolImpl, whatever isRelay and isLan say.
        response = new DeviceProtocolImpl().deleteSDCardEvent(channel, deviceId, deviceKey, iLst);
        if (response == null) return -1;
        String result = response.getText();
        XmppSettingsResponse settingsResponse;
        try {
            String notifyString = new JSONObject(result).optString("notifyString");
            String msg = new JSONObject(notifyString).optString("msg");

            settingsResponse = new XmppSettingsResponse(channelid, msg);
        } catch (Exception e) {
            e.printStackTrace();
            settingsResponse = new XmppSettingsResponse(channelid, "");
        }
        // If the reply text cannot be parsed, the status comes from a response built with an empty
        // message.
        return settingsResponse.getResponse();
    }

    @Override
    public int stopAudioPlay(String channelid) {
        ResponseHolder response = null;
        // Starts at -1 so that a null holder on either path returns failure.
        int code = -1;

        if (isRelay) {
            response = NheQuicAp.getInstance().stopAudioPlay(channel, deviceId, deviceKey);
        } else if (!isLan) {
            response = new DeviceProtocolImpl().stopCameraAudioPlay(channel, channelid, deviceKey);
        } else {
            response = QuicManager.getInstance().stopAudioPlay(channel, channelid, deviceKey);
        }

        if (isRelay || isLan) {
            if (response == null) return code;
            com.v2.nhe.proto.IMCore.DeviceTransRsp deviceTransRsp = response.getDeviceTransRsp();
            if (deviceTransRsp == null) {
                code = -1;
            } else if (deviceTransRsp != null) {
                int tmpCode = deviceTransRsp.getCode();
                // Only 200 is rewritten to 0. Other device codes, for example 404, are returned
                // unchanged.
                if (tmpCode == 200) {
                    tmpCode = 0;
                }

                code = tmpCode;
            }
        } else {
            if (response == null) return code;
            String result = response.getText();
            XmppSettingsResponse settingsResponse;
            try {
                String notifyString = new JSONObject(result).optString("notifyString");
                String msg = new JSONObject(notifyString).optString("msg");
                settingsResponse = new XmppSettingsResponse(channelid, msg);
            } catch (Exception e) {
                e.printStackTrace();
                settingsResponse = new XmppSettingsResponse(channelid, "");
            }
            // Cloud status is the XmppSettingsResponse code.
            code = settingsResponse.getResponse();
        }

        return code;
    }

    @Override
    public int setSDCardRecordDuration(String channelid, int duration) {
        return 0;
    }

    @Override
    public int setSDCardRecordMode(String channelid, int mode) {
        return 0;
    }

    @Override
    public IXmppResponse setDeviceSelfDef(String channelid, Object object) {
        return null;
    }

    @Override
    public int resetCameraZoomAndFocus(String channelid) {
        return 0;
    }

    @Override
    public int setBinocularZoom(String channelid, double zoomRatio) {
        return 0;
    }

    @Override
    public int setCameraFocus(String channelid, VIoTZoomType zoomType, int speed, int time) {
        return 0;
    }

    @Override
    public int setCameraZoom(String channelid, VIoTZoomType zoomType, int speed, int time) {
        return 0;
    }

    /**
     * sdcardusage is an output parameter filled in place. A null argument is allowed and only
     * skips the filling.
     */
    @Override
    public int getSDCardInfo(String channelid, SDCardInfo.SDCardUsage sdcardusage) {
        ResponseHolder response = null;
        if (isRelay) {
            response = NheQuicAp.getInstance().sdCardInfo(channel, deviceId, deviceKey);
        } else if (!isLan) {
            response = new DeviceProtocolImpl().sdCardInfo(channel, deviceId, deviceKey);
        } else {
            response = QuicManager.getInstance().sdCardInfo(channel, deviceId, deviceKey);
        }

        if (isRelay || isLan) {
            if (response == null) return -1;
            IMCore.DeviceTransRsp rsp = response.getDeviceTransRsp();
            if (rsp != null && (rsp.getCode() == 0 || rsp.getCode() == 200)) {
                String responseJson = rsp.getData().toStringUtf8();
                try {
                    // Relay and LAN expect a JSON array whose first element has remainSize and
                    // totalSize. An empty array makes getJSONObject(0) throw, and that exception
                    // is caught.
                    JSONArray array = new JSONArray(responseJson);
                    JSONObject object = array.getJSONObject(0);
                    long freeSize = object.optLong("remainSize");
                    long totalSize = object.optLong("totalSize");
                    if (sdcardusage != null) {
                        sdcardusage.freesize = freeSize;
                        sdcardusage.totalsize = totalSize;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returns 0 once the code is accepted, even if parsing failed and sdcardusage was
                // left untouched.
                return 0;
            } else {
                return -1;
            }
        } else {
            if (response == null) return -1;
            String result = response.getText();
            XmppSettingsResponse settingsResponse;
            try {
                String notifyString = new JSONObject(result).optString("notifyString");
                String msg = new JSONObject(notifyString).optString("msg");

                settingsResponse = new XmppSettingsResponse(deviceId, msg);
            } catch (Exception e) {
                e.printStackTrace();
                settingsResponse = new XmppSettingsResponse(deviceId, "");
            }
            // The cloud path uses different key names, remain and total, read from the first
            // element of the message array.
            String msg = settingsResponse.getMessage();
            try {
                JSONArray array = new JSONArray(msg);
                // An empty array returns 0 without touching sdcardusage. A message that is not a
                // JSON array returns -1 through the catch.
                if (array.length() > 0) {
                    JSONObject freeObject = array.getJSONObject(0);
                    long freeSize = freeObject.optLong("remain");
                    long totalSize = freeObject.optLong("total");
                    if (sdcardusage != null) {
                        sdcardusage.freesize = freeSize;
                        sdcardusage.totalsize = totalSize;
                    }
                }

                return 0;
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        }
    }

    @Override
    public int resetDevice(String channelid) {
        // Only relay versus everything else is distinguished: both LAN and cloud sessions send the
        // reset through QuicManager.
        AbstractNheQuicProtocol protocol;

        if (isRelay) {
            protocol = NheQuicAp.getInstance();
        } else {
            protocol = QuicManager.getInstance();
        }

        // resetApDevice returns the DeviceTransRsp directly rather than a ResponseHolder, and
        // deviceKey is not sent.
        IMCore.DeviceTransRsp deviceTransRsp = protocol.resetApDevice(channel, channelid);
        if (deviceTransRsp != null) {
            int code = deviceTransRsp.getCode();
            if (code == HttpURLConnection.HTTP_OK) code = 0;
            return code;
        }

        return -1;
    }

    @Override
    public Map<Integer, String> getDeviceConfig(String channelid, List<Integer> configIds) {
        // Relay and LAN both read through NheQuicAp here, while cloud sessions use WrapperManager.
        IMCore.CanaryConfig config = null;

        if (isRelay) {
            config = NheQuicAp.getInstance().getCanaryConfig(channel, channelid, deviceKey, configIds);
        } else if (isLan) {
            config = NheQuicAp.getInstance().getCanaryConfig(channel, channelid, deviceKey, configIds);
        } else {
            config = WrapperManager.getInstance().getCanaryConfig(channel, channelid, deviceKey, configIds);
        }

        if (config == null) {
            return null;
        }

        // The config is one JSON object keyed by decimal config id, each value being an object
        // with a "value" field.
        String json = config.getConfig();

        if (TextUtils.isEmpty(json)) {
            return null;
        }

        // For example, {"12":{"value":"on"}} becomes the map {12="on"}. A non-numeric key, or a
        // value that is not an object, throws; the whole result is then null rather than a partial
        // map.
        try {
            JSONObject rootObj = new JSONObject(json);
            Map<Integer, String> map = new HashMap<>();

            for (Iterator<String> it = rootObj.keys(); it.hasNext(); ) {
                String key = it.next();
                JSONObject subObj = rootObj.optJSONObject(key);
                // A sub-object without "value" gives an empty string rather than skipping the id.
                String value = subObj.optString("value");

                // A repeated id overwrites the earlier entry in the map.
                map.put(Integer.valueOf(key), value);
            }

            return map;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int updateDeviceConfig(String channelid, int kv_code, String kv_value) {
        Map<Integer, String> map = new HashMap<>();
        map.put(kv_code, kv_value);
        // A single update is sent through the batch path as a one-entry map, so both share the
        // same routing and code handling.
        return updateDeviceConfigBatch(channelid, map);
    }

    @Override
    public int updateDeviceConfigBatch(String channelid, Map<Integer, String> values) {
        // Unlike getDeviceConfig, LAN updates go through QuicManager, and cloud updates go through
        // WrapperManager.
        ServerCommon.DeviceNotifyRsp rsp = null;
        if (isRelay) {
            rsp = NheQuicAp.getInstance().updateCanaryConfig(channel, channelid, deviceKey, values);
        } else if (isLan) {
            rsp = QuicManager.getInstance().updateCanaryConfig(channel, channelid, deviceKey, values);
        } else {
            rsp = WrapperManager.getInstance().updateCanaryConfig(channel, channelid, deviceKey, values);
        }

        if (rsp == null) {
            return -1;
        }

        // 200 becomes 0. Other codes are returned as is, and a missing reply returns -1.
        int code = rsp.getCode();
        if (code == HttpURLConnection.HTTP_OK) {
            code = 0;
        }

        return code;
    }

    @Override
    public int setImageRotate(String channelid, int type) {
        return 0;
    }

    private byte[] readAllBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Reads in 1024-byte chunks until read returns -1. For example, a 2500-byte body arrives
        // as 1024, 1024 and 452 bytes.
        byte[] buf = new byte[1024];
        int readLen;
        while ((readLen = inputStream.read(buf)) != -1)
            outputStream.write(buf, 0, readLen);
        // Both streams are closed here, so the caller must not reuse the input stream afterwards.
        outputStream.close();
        inputStream.close();
        return outputStream.toByteArray();
    }

    private byte[] downloadBytes(String url) {
        HttpURLConnection urlConnection = null;
        try {
            URL uri = new URL(url);
            urlConnection = (HttpURLConnection) uri.openConnection();
            // Sets only a five-second connect timeout, with no read timeout.
            urlConnection.setConnectTimeout(5000);
            urlConnection.setRequestMethod("GET");
            // The stream is opened before the status check. For error statuses, HttpURLConnection
            // throws here, the exception is caught, and null is returned.
            InputStream in = urlConnection.getInputStream();
            // Only an exact 200 yields data. Any other success status also falls through to null.
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                return readAllBytes(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int panorama(String channelid, int PanSpeed, int TiltSpeed, int num) {
        ResponseHolder response = null;
        if (isRelay) {
            response = NheQuicAp.getInstance().panorama(channel, PanSpeed, TiltSpeed, num, deviceId, deviceKey);
        } else if (!isLan) {
            response = new DeviceProtocolImpl().panorama(channel, PanSpeed, TiltSpeed, num, deviceId, deviceKey);
        } else {
            response = QuicManager.getInstance().panorama(channel, PanSpeed, TiltSpeed, num, deviceId, deviceKey);
        }

        if (isRelay || isLan) {
            if (response == null) return -1;
            IMCore.DeviceTransRsp rsp = response.getDeviceTransRsp();
            if (rsp != null && (rsp.getCode() == 0 || rsp.getCode() == HttpURLConnection.HTTP_OK)) {
                String responseJson = rsp.getData().toStringUtf8();
                try {
                    JSONObject object = new JSONObject(responseJson);
                    // Expects "picInfo" as an array of objects carrying pageIndex and storageInfo.
                    // Without it, nothing is downloaded but success is still returned.
                    JSONArray picInfo = object.optJSONArray("picInfo");
                    Map<Integer, String> reqs = new HashMap<>();
                    if (picInfo != null) {
                        for (int i = 0; i < picInfo.length(); i++) {
                            JSONObject info = picInfo.getJSONObject(i);
                            String storageInfo = info.optString("storageInfo");
                            // Map keys are pageIndex plus one, so pageIndex 0 becomes key 1. A
                            // missing storageInfo is stored as an empty string.
                            reqs.put(Integer.valueOf(info.optInt("pageIndex") + 1), storageInfo);
                        }
                        // download each panorama picture and pass it on to the stream callbacks
                        IMCore.MultiFileDownloadInfo downloadInfo = QuicManager.getInstance().getMultiFileDownloadInfo(channel, reqs);
                        // The download lookup goes through QuicManager in both relay and LAN
                        // sessions.
                        if (downloadInfo != null && downloadInfo.getFilesList() != null) {
                            int fileSum = downloadInfo.getFilesCount();
                            for (IMCore.FileInfo fileInfo : downloadInfo.getFilesList()) {
                                JSONObject jsonObject = new JSONObject();
                                String url = fileInfo.getUrl();
                                jsonObject.put("deviceid", deviceId);
                                // extendInfo must be decimal text. Otherwise Integer.valueOf
                                // throws, the remaining files are skipped, and 0 is still
                                // returned.
                                jsonObject.put("seq", Integer.valueOf(fileInfo.getExtendInfo()));
                                jsonObject.put("sum", fileSum);
                                // data is null when the download fails. It is still forwarded to
                                // both callbacks below with its descriptor.
                                byte[] data = downloadBytes(url);
                                // The same JSON descriptor and bytes go to both stream callbacks,
                                // using the message type values shown.
                                VIoTStreamProxy.getInstance().notifyStreamCallbackMsg(2, deviceId, jsonObject.toString(), data);
                                FullRelayProxy.getInstance().notifyTCPBufferTypeMsg(22, 0, jsonObject.toString(), data);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Success depends only on the device code. Parse or download failures after that
                // point are only printed.
                return 0;
            } else {
                return -1;
            }
        } else {
            // Cloud sessions report 0 for any non-null reply, even when the text fails to parse.
            if (response == null) return -1;
            String result = response.getText();
            // the reply is parsed, but the result is not used
            try {
                String notifyString = new JSONObject(result).optString("notifyString");
                String msg = new JSONObject(notifyString).optString("msg");

                new XmppSettingsResponse(channelid, msg);
            } catch (Exception e) {
                e.printStackTrace();
                new XmppSettingsResponse(channelid, "");
            }
            return 0;
        }
    }

    @Override
    public int switchLed(String channelid, int status) {
        return 0;
    }

    @Override
    public String getSubDeviceBattery(String channelid) {
        return null;
    }

    @Override
    public String getDeviceLiveCount(String channelid) {
        return null;
    }

    @Override
    public long get4GSIMFlowBytesCurMonth(String channelid) {
        return 0;
    }

    @Override
    public String getDoorbellPowerStatus(String channelid) {
        ResponseHolder response = null;

        if (isRelay) {
            response = NheQuicAp.getInstance().getDoorbellPowerStatus(channel, channelid, deviceKey);
        } else if (!isLan) {
            response = new DeviceProtocolImpl().getDoorbellPowerStatus(channel, channelid, deviceKey);
        } else {
            response = QuicManager.getInstance().getDoorbellPowerStatus(channel, channelid, deviceKey);
        }

        // Relay and LAN return the raw UTF-8 body when the code is 0 or 200, and otherwise an
        // empty string.
        if (isRelay || isLan) {
            if (response == null) return "";

            com.v2.nhe.proto.IMCore.DeviceTransRsp deviceTransRsp = response.getDeviceTransRsp();
            String msg = "";

            if (deviceTransRsp != null) {
                int code = deviceTransRsp.getCode();
                if (code == 0 || code == HttpURLConnection.HTTP_OK) {
                    msg = deviceTransRsp.getData().toStringUtf8();
                }
            }

            return msg;
        } else {
            if (response == null) return "";
            String result = response.getText();
            if (!TextUtils.isEmpty(result)) {
                XmppSettingsResponse settingsResponse;
                try {
                    String notifyString = new JSONObject(result).optString("notifyString");
                    String msg = new JSONObject(notifyString).optString("msg");
                    settingsResponse = new XmppSettingsResponse(deviceId, msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    settingsResponse = new XmppSettingsResponse(deviceId, "");
                }
                // Cloud text that is present but unparsable returns the message of the
                // empty-message fallback response.
                return settingsResponse.getMessage();
            }

            return "";
        }

    }

    @Override
    public long get4GSignalStrength(String channelid) {
        return 0;
    }

    @Override
    public int gbSendStartPlay(String channelid, String rtpPort) {
        return 0;
    }

    @Override
    public int gbMediaCtrl(String channelid, double scale, String pauseOrPlay) {
        return 0;
    }

    @Override
    public int gbPTZCtrl(String channelid, int speed, int status, String command) {
        return 0;
    }

    @Override
    public String getGpsLocation(String channelid) {
        return null;
    }

    @Override
    public int syncDoorLockInfo(String channelid) {
        return 0;
    }

    @Override
    public int updateApDevicePassword(String channelid, String password, String channeladminpassword) {
        // The conditional picks NheQuicAp, QuicManager or WrapperManager in routing order.
        // changePasswordOnAp is then called on that one, with the result code handled like
        // resetDevice.
        IMCore.DeviceTransRsp deviceTransRsp = (isRelay ? NheQuicAp.getInstance()
                : isLan ? QuicManager.getInstance() : WrapperManager.getInstance())
                .changePasswordOnAp(channel, channelid, password, channeladminpassword);
        if (deviceTransRsp != null) {
            int code = deviceTransRsp.getCode();
            if (code == HttpURLConnection.HTTP_OK) code = 0;
            return code;
        }

        return -1;
    }

    @Override
    public int bindGateway(String channelid, String gatewayid) {
        return 0;
    }

    @Override
    public int setDevicePTZAutoCruise(String channelid, boolean enabled) {
        return 0;
    }

    @Override
    public int setDeviceSnapshot(String channelid, String filepath, int interval, int resolution, boolean shone) {
        return 0;
    }

    @Override
    public int setDoorLockPassword(String channelid, String password) {
        return 0;
    }

    @Override
    public int setMotionSensitivity(String channelid, int sensitivity) {
        return 0;
    }

    @Override
    public int setPirSensitivity(String channelid, int sensitivity) {
        return 0;
    }

    @Override
    public int setPirStatus(String channelid, int enabled) {
        return 0;
    }

    @Override
    public int wakeupDevice(String channelid, int duration) {
        return 0;
    }

    @Override
    public int clearDemolitionsAlarm(String channelid) {
        return 0;
    }

    @Override
    public int querySDCardEventThumbnail(String channelid, int date, List<String> iLst) {
        return 0;
    }

    @Override
    public int startCameraUpdate(String channelid, String downloadUrl, int versionCode, String releaseTime, String description, int updateWay) {
        if (isRelay) {
            // Argument order differs from this method's own parameters: versionCode and
            // releaseTime are passed before downloadUrl, then description.
            IMCore.DeviceTransRsp deviceTransRsp = NheQuicAp.getInstance().deviceUpgrade(channel, channelid, deviceKey, versionCode, releaseTime, downloadUrl, description);
            if (deviceTransRsp != null) {
                int code = deviceTransRsp.getCode();
                if (code == HttpURLConnection.HTTP_OK) code = 0;
                return code;
            } else {
                // In all three branches a missing reply returns -1, unlike a successful
                // update.
                return -1;
            }
        } else if (!isLan) {
            IMCore.DeviceTransRsp deviceTransRsp = new DeviceProtocolImpl().deviceUpgrade(channel, channelid, deviceKey, versionCode, releaseTime, downloadUrl, description);
            if (deviceTransRsp != null) {
                int code = deviceTransRsp.getCode();
                if (code == HttpURLConnection.HTTP_OK) code = 0;
                return code;
            } else {
                return -1;
            }
        } else {
            IMCore.DeviceTransRsp deviceTransRsp = QuicManager.getInstance().deviceUpgrade(channel, channelid, deviceKey, versionCode, releaseTime, downloadUrl, description);
            if (deviceTransRsp != null) {
                int code = deviceTransRsp.getCode();
                if (code == HttpURLConnection.HTTP_OK) code = 0;
                return code;
            } else {
                return -1;
            }
        }

    }

    @Override
    public int setAntiflickerFrequency(String channelid, int frequency) {
        return 0;
    }

    @Override
    public int setDeviceFrighten(String channelid, List<BeanAct> actlist) {
        ResponseHolder response = null;

        if (isRelay) {
            // Relay and LAN send the action list through setActions, while the cloud path calls
            // setDeviceFrighten.
            response = NheQuicAp.getInstance().setActions(channel, channelid, deviceKey, actlist);
        } else if (!isLan) {
            response = new DeviceProtocolImpl().setDeviceFrighten(channel, channelid, deviceKey, actlist);
        } else {
            response = QuicManager.getInstance().setActions(channel, channelid, deviceKey, actlist);
        }

        if (isRelay || isLan) {
            if (response == null) return -1;
            com.v2.nhe.proto.IMCore.DeviceTransRsp deviceTransRsp = response.getDeviceTransRsp();
            if (deviceTransRsp == null) {
                return -1;
            } else if (deviceTransRsp != null) {
                int tmpCode = deviceTransRsp.getCode();
                if (tmpCode == 200) {
                    tmpCode = 0;
                }

                return tmpCode;
            }
        } else {
            if (response == null) return -1;
            String result = response.getText();
            XmppSettingsResponse settingsResponse;
            try {
                String notifyString = new JSONObject(result).optString("notifyString");
                String msg = new JSONObject(notifyString).optString("msg");
                settingsResponse = new XmppSettingsResponse(channelid, msg);
            } catch (Exception e) {
                e.printStackTrace();
                settingsResponse = new XmppSettingsResponse(channelid, "");
            }
            return settingsResponse.getResponse();
        }

        // Only satisfies the compiler: each path above already returns.
        return -1;
    }

    @Override
    public int setDeviceAcoustoOptic(String channelid, int snesetime) {

        ResponseHolder response = null;

        if (isRelay) {
            response = NheQuicAp.getInstance().setDeviceAcoustoOptic(channel, channelid, deviceKey, snesetime);
        } else if (!isLan) {
            response = new DeviceProtocolImpl().setDeviceAcoustoOptic(channel, channelid, deviceKey, snesetime);
        } else {
            response = QuicManager.getInstance().setDeviceAcoustoOptic(channel, channelid, deviceKey, snesetime);
        }

        if (isRelay || isLan) {
            if (response == null) return -1;
            com.v2.nhe.proto.IMCore.DeviceTransRsp deviceTransRsp = response.getDeviceTransRsp();
            if (deviceTransRsp == null) {
                return -1;
            } else if (deviceTransRsp != null) {
                int tmpCode = deviceTransRsp.getCode();
                if (tmpCode == 200) {
                    tmpCode = 0;
                }

                return tmpCode;
            }
        } else {
            if (response == null) return -1;
            String result = response.getText();
            XmppSettingsResponse settingsResponse;
            try {
                String notifyString = new JSONObject(result).optString("notifyString");
                String msg = new JSONObject(notifyString).optString("msg");
                settingsResponse = new XmppSettingsResponse(channelid, msg);
            } catch (Exception e) {
                e.printStackTrace();
                settingsResponse = new XmppSettingsResponse(channelid, "");
            }
            return settingsResponse.getResponse();
        }
        // Only satisfies the compiler: each path above already returns.
        return -1;
    }

    @Override
    public String getWifiStrength(String channelid) {
        ResponseHolder response = null;
        if (isRelay) {
            response = NheQuicAp.getInstance().getWifiStrength(channel, deviceId, deviceKey);
        } else if (!isLan) {
            response = new DeviceProtocolImpl().getWifiStrength(channel, deviceId, deviceKey);
        } else {
            response = QuicManager.getInstance().getWifiStrength(channel, deviceId, deviceKey);
        }

        if (isRelay || isLan) {
            if (response == null) return "";
            IMCore.DeviceTransRsp rsp = response.getDeviceTransRsp();
            if (rsp != null && (rsp.getCode() == 0 || rsp.getCode() == 200)) {
                String responseJson = rsp.getData().toStringUtf8();
                // Relay and LAN replies are reshaped into a new object. For example,
                // {"wifiName":"Home","wifiQuality":80} becomes
                // {"wifiName":"Home","signalLevel":80}.
                JSONObject ret = new JSONObject();
                try {
                    JSONObject jsonObject = new JSONObject(responseJson);
                    String wifiName = jsonObject.optString("wifiName");
                    // A missing quality reads as 0 and is stored as a long under the renamed key.
                    long signalLevel = jsonObject.optInt("wifiQuality");
                    ret.put("wifiName", wifiName);
                    ret.put("signalLevel", signalLevel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // When the body fails to parse, ret is still empty, so the string "{}" is returned
                // rather than "".
                return ret.toString();
            } else {
                return "";
            }
        } else {
            if (response == null) return "";
            String result = response.getText();
            XmppSettingsResponse settingsResponse;
            try {
                String notifyString = new JSONObject(result).optString("notifyString");
                String msg = new JSONObject(notifyString).optString("msg");

                settingsResponse = new XmppSettingsResponse(channelid, msg);
            } catch (Exception e) {
                e.printStackTrace();
                settingsResponse = new XmppSettingsResponse(channelid, "");
            }
            // Cloud sessions return the message as sent, without the key renaming applied above.
            return settingsResponse.getMessage();
        }
    }

    @Override
    public int setApWifiPassword(String channelid, String wifiName, String wifiPassword) {
        // Transport is chosen the same way as in updateApDevicePassword, and codes are mapped
        // identically.
        IMCore.DeviceTransRsp deviceTransRsp = (isRelay ? NheQuicAp.getInstance()
                : isLan ? QuicManager.getInstance() : WrapperManager.getInstance())
                .changeApWifiPassword(channel, channelid, wifiName, wifiPassword);
        if (deviceTransRsp != null) {
            int code = deviceTransRsp.getCode();
            if (code == HttpURLConnection.HTTP_OK) code = 0;
            return code;
        }

        return -1;
    }

    @Override
    public int setApSystemTime(String channelid, int timeZone, int summerTime) {
        // Relay uses NheQuicAp. Both the cloud and LAN branches below send the sync through
        // QuicManager.
        AbstractNheQuicProtocol protocol = null;
        if (isRelay) {
            protocol = NheQuicAp.getInstance();
            IMCore.DeviceTransRsp deviceTransRsp = protocol.syncApSystemTime(channel, channelid, timeZone, summerTime);
            if (deviceTransRsp != null) {
                int code = deviceTransRsp.getCode();
                if (code == HttpURLConnection.HTTP_OK) code = 0;
                return code;
            }

            return -1;
        } else if (!isLan) {
            IMCore.DeviceTransRsp deviceTransRsp = QuicManager.getInstance().syncApSystemTime(channel, channelid, timeZone, summerTime);
            if (deviceTransRsp != null) {
                int code = deviceTransRsp.getCode();
                if (code == HttpURLConnection.HTTP_OK) code = 0;
                return code;
            }

            return -1;
        } else {
            protocol = QuicManager.getInstance();
            IMCore.DeviceTransRsp deviceTransRsp = protocol.syncApSystemTime(channel, channelid, timeZone, summerTime);
            if (deviceTransRsp != null) {
                int code = deviceTransRsp.getCode();
                if (code == HttpURLConnection.HTTP_OK) code = 0;
                return code;
            }

            return -1;
        }

    }

    @Override
    public List<String> querySDCardEventSummary(String channelid) {
        ResponseHolder response = null;
        // Always uses the cloud DeviceProtocolImpl, whatever the routing flags.
        response = new DeviceProtocolImpl().querySdCardEventSummary(channel, deviceId, deviceKey);
        if (response == null) return null;
        String result = response.getText();
        XmppSettingsResponse settingsResponse;
        try {
            String notifyString = new JSONObject(result).optString("notifyString");
            String msg = new JSONObject(notifyString).optString("msg");

            settingsResponse = new XmppSettingsResponse(channelid, msg);
        } catch (Exception e) {
            e.printStackTrace();
            settingsResponse = new XmppSettingsResponse(channelid, "");
        }

        List<String> summary = null;
        try {
            // The message must be a JSON object with a "recordDays" array of strings. A non-object
            // message throws JSONException, and null is returned.
            JSONObject jsonObject = new JSONObject(settingsResponse.getMessage());
            JSONArray jsonArray = jsonObject.optJSONArray("recordDays");
            // A missing "recordDays" leaves summary null, so callers get null rather than an empty
            // list.
            if (jsonArray != null) summary = GsonUtils.gsonToList(jsonArray.toString(), String[].class);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        return summary;
    }

    @Override
    public int setDevicePTZAutoCruisePos(String channelid, List<PtzPositionInfo> infoList) {
        return 0;
    }

    @Override
    public int stopAntiTamper(String channelid) {
        ResponseHolder response = null;

        if (isRelay) {
            response = NheQuicAp.getInstance().stopAntiTamper(channel, channelid, deviceKey);
        } else if (!isLan) {
            response = new DeviceProtocolImpl().stopAntiTamper(channel, channelid, deviceKey);
        } else {
            response = QuicManager.getInstance().stopAntiTamper(channel, channelid, deviceKey);
        }

        if (isRelay || isLan) {
            if (response == null) return -1;

            IMCore.DeviceTransRsp deviceTransRsp = response.getDeviceTransRsp();
            if (deviceTransRsp == null) {
                return -1;
            } else if (deviceTransRsp != null) {
                int code = deviceTransRsp.getCode();
                if (code == HttpURLConnection.HTTP_OK) code = 0;
                return code;
            }
        } else {
            if (response == null) return -1;
            String result = response.getText();
            XmppSettingsResponse settingsResponse;
            try {
                String notifyString = new JSONObject(result).optString("notifyString");
                String msg = new JSONObject(notifyString).optString("msg");

                settingsResponse = new XmppSettingsResponse(channelid, msg);
            } catch (Exception e) {
                e.printStackTrace();
                settingsResponse = new XmppSettingsResponse(channelid, "");
            }

            return settingsResponse.getResponse();
        }

        // Only satisfies the compiler: both branches above return on every path.
        return -1;
    }
}
