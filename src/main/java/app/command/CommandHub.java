package app.command;

import android.os.Handler;
import android.os.Looper;

import com.bradevio.clsdk.model.IXmppResponse;
import com.bradevio.clsdk.model.XmppSettingsResponse;
import com.bradevio.clsdk.protocol.CLCmdSession;
import com.bradevio.clsdk.session.WebsocketSession;
import com.v2.nhe.common.CLLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends a settings command to a camera over the SDK's command session (the XMPP/IM websocket that
 * the session router hands out for commands) and hands the camera's reply to a callback on the main thread.
 * The send blocks until the reply or the timeout, so it runs on a background thread.
 */
public final class CommandHub {
    private static final String TAG = "CommandHub";
    /** Used as the sub-command when a caller gives none. */
    public static final int NO_SUB_COMMAND = -1;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private CommandHub() {
    }

    /** The reply of a device: its ids, and the reply's message (null and 0 when it had none). */
    public interface CommandCallback {
        void onCommandResult(String sessionId, int responseId, int responseSubId, Object payload, int payloadLen);
    }

    public static void sendData(String deviceId, int cmd, Object data, CommandCallback cb) {
        send(deviceId, cmd, NO_SUB_COMMAND, data, cb);
    }

    public static void send(final String deviceId, final int cmd, final int subCmd, final Object data,
                            final CommandCallback cb) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                IXmppResponse response = null;
                try {
                    CLCmdSession session = WebsocketSession.getInstance();
                    response = session.sendMessageTo(deviceId, cmd, subCmd, data);
                } catch (RuntimeException e) {
                    CLLog.info(TAG, e, "send command " + cmd + "/" + subCmd + " failed");
                }
                deliver(deviceId, cmd, subCmd, response, cb);
            }
        });
    }

    private static void deliver(final String deviceId, int cmd, int subCmd, IXmppResponse response,
                                final CommandCallback cb) {
        if (cb == null) {
            return;
        }
        final int responseId;
        final int responseSubId;
        final Object payload;
        final int payloadLen;
        if (response == null) {
            responseId = cmd;
            responseSubId = subCmd;
            payload = -1;
            payloadLen = 4;
        } else {
            responseId = response.getResponseRequest();
            responseSubId = response.getResponseSubrequest();
            if (response.getResponse() != 0) {
                // an error code from the device or the session, e.g. a timeout
                payload = response.getResponse();
                payloadLen = 4;
            } else if (response instanceof XmppSettingsResponse) {
                String message = ((XmppSettingsResponse) response).getMessage();
                payload = message;
                payloadLen = message == null ? 0 : message.length();
            } else {
                payload = null;
                payloadLen = 0;
            }
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                cb.onCommandResult(deviceId, responseId, responseSubId, payload, payloadLen);
            }
        });
    }
}
