/*
 * Native module that pushes JSON messages from Java to JavaScript. Each instance adds itself to a
 * static list when constructed, and broadcast sends the same message through every instance in
 * that list. Each send gets a fresh callback id, stores the response callback under that id in a
 * static map, and emits the message with that id as a string on the device event emitter.
 */
package dalrenor.reactnative;

import androidx.annotation.Nullable;

import dalrenor.BridgeResponse;

import app.event.EventNativeConfig;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供给js消息处理
 */
public class JsEventModule extends ReactContextBaseJavaModule {
    /**
     * Shared by all instances; broadcast walks it in construction order.
     */
    private static List<JsEventModule> instances = new ArrayList<>();
    private ReactApplicationContext reactContext;
    /**
     * Maps each generated callback id to the callback given to broadcast.
     */
    private static HashMap<String, BridgeResponse> callbacks = new HashMap<>();
    private static long callbackCounter;

    public JsEventModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
        instances.add(this);
    }

    @Override
    public String getName() {
        return "JsEventModule";
    }

    /**
     * With two registered instances, one call creates two ids, such as callbackId_3 and
     * callbackId_4, and both map to the same callback.
     */
    public static void broadcast(String jsonMessage, BridgeResponse callback) {
        for (JsEventModule instance : instances) {
            instance.emitToJs(jsonMessage, callback);
        }
    }

    private void emitToJs(@Nullable String jsonMessage, BridgeResponse callback) {
        try {
            // Counts across all instances and starts at 1, so the ids run callbackId_1, callbackId_2, and
            // so on.
            callbackCounter = callbackCounter + 1;
            String callId = "callbackId_" + callbackCounter;
            // The callback is stored before the message is parsed, so it is already in the map if
            // parsing fails below.
            callbacks.put(callId, callback);

            JSONObject message = new JSONObject();
            // jsonMessage must be a JSON object string; any other text throws JSONException, which
            // is printed, and nothing is emitted.
            message.put("message", new JSONObject(jsonMessage));
            message.put("callbackId", callId);

            reactContext.
                    getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(EventNativeConfig.eventNativeKey, message.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
