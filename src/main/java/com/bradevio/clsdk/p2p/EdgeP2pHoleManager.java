/*
 * Relays signaling between a P2P engine and the device message channel. When the engine wants to
 * send a signal, OnSendSignalMsg takes a handle from the target id, asks the optional callback for
 * a share id and sends it through QuicManager. Incoming messages with command 3004, a
 * DeviceTransRsp of type 1001 and code 0 are unpacked from JSON and passed back to the engine. A
 * lazily built singleton owns the engine. init registers the listener and uninit removes it, so no
 * replies arrive before init.
 */
package com.bradevio.clsdk.p2p;

import android.text.TextUtils;

import bribedor.im.sdk.Message;

import com.google.protobuf.InvalidProtocolBufferException;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.proto.IMCore;

import device.protocol.MessageDispatcher;
import device.protocol.QuicManager;

import nog.stream.P2PCallback;
import nog.stream.P2PEngine;

import org.json.JSONException;
import org.json.JSONObject;

import util.ProtoFormatter;

public class EdgeP2pHoleManager implements MessageDispatcher.MessageListener, P2PCallback {
    private static final String TAG = "EdgeP2pHoleManager";
    private static EdgeP2pHoleManager instance;
    private P2PEngine engine;
    private EdgeP2pHoleCallback callback;
    private boolean initialized = false;

    private EdgeP2pHoleManager() {
        engine = new P2PEngine(this);
    }

    /**
     * Double-checked locking makes the first caller build the single shared instance, and later
     * callers reuse it.
     */
    public static EdgeP2pHoleManager getInstance() {
        if (instance == null) {
            synchronized (EdgeP2pHoleManager.class) {
                if (instance == null) {
                    instance = new EdgeP2pHoleManager();
                }
            }
        }
        return instance;
    }

    @Override
    public byte[] OnUpdateIce() {
        // Hands the engine an empty array, so no ICE data is supplied.
        return new byte[0];
    }

    @Override
    public void OnSendSignalMsg(byte[] from, byte[] to, int msgType, byte[] msg, int len) {
        // Byte arrays are decoded with the platform default charset.
        String fromString = new String(from);
        String toString = new String(to);
        String dataString = new String(msg);
        CLLog.d(TAG, String.format("fromString = %s, toString = %s, dataString = %s", fromString, toString, dataString));

        // the target handle is the hex number after the ':' of the target id
        int toHandle = Integer.valueOf(toString.substring(toString.indexOf(":")+1), 16);

        // Without a callback the share id stays empty. For a target id ending ":1a", the parsed
        // handle is 26. If there is no ':', indexOf gives -1, so the whole string is parsed as
        // hex, and non-hex text throws NumberFormatException.
        String shareId = "";
        if (callback != null) {
            shareId = callback.getDeviceShareId(toHandle);
        }
        QuicManager.getInstance().p2pHole(toHandle, shareId, msgType, dataString);
    }

    /**
     * Engine init is static and takes the server addresses. Adding the listener afterwards lets
     * replies reach onMessage.
     */
    public void init(String thsUrl, int tsPort, String quicUrl, int quicPort) {
        P2PEngine.Init(thsUrl, tsPort, quicUrl, quicPort);
        MessageDispatcher.getInstance().addListener(this);
        initialized = true;
    }

    /**
     * UnInit runs only while the engine reference is set, so a second uninit skips it. The
     * listener is removed on every call, and init does not recreate the engine.
     */
    public void uninit() {
        if (engine != null){
            P2PEngine.UnInit();
            engine = null;
        }
        MessageDispatcher.getInstance().removeListener(this);
        initialized = false;
    }

    @Override
    public void onMessage(Message message) {
        // Other command ids are ignored.
        if (3004 == message.getCmdId()) {
            try {
                IMCore.DeviceTransRsp deviceTransRsp = IMCore.DeviceTransRsp.parseFrom(message.getData());
                if (deviceTransRsp.getType() == 1001) {
                    CLLog.d(TAG, "P2P Hole Receive Msg = " + ProtoFormatter.format(deviceTransRsp));
                    // A nonzero code or an empty payload drops the message. Inside the JSON, a
                    // missing type becomes 0 and a missing msg becomes an empty string.
                    if (deviceTransRsp.getCode() == 0) {
                        String dataString = deviceTransRsp.getData().toStringUtf8();
                        if (!TextUtils.isEmpty(dataString)) {
                            JSONObject jsonObject = new JSONObject(dataString);
                            int type = jsonObject.optInt("type");
                            String msg = jsonObject.optString("msg");
                            // The length passed is msg's character count.
                            P2PEngine.OnRecvSignalMsg(type, msg, msg.length());
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Bad protobuf or JSON is printed and dropped, and the engine receives nothing.
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void setEdgeP2pHoleCallback(EdgeP2pHoleCallback callback) {
        this.callback = callback;
    }

    /**
     * Maps a handle parsed from a signal's target id to a share id. If no callback is set, signals
     * go out with an empty share id.
     */
    public interface EdgeP2pHoleCallback {
        String getDeviceShareId(int handle);
    }
}
