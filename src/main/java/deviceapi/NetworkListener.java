package deviceapi;

/**
 * Receives what a device link (AP log or diagnosis socket) reports, on the main thread: onResult
 * for each message read (type, text, raw bytes), onError when the link fails. Listeners take them
 * as onMessage, and onFailed / onSendResult.
 */
public interface NetworkListener {

    default void onResult(int type, String result, Object data) {
        onMessage(type, result, data);
    }

    default void onError(int errorCode, String errorMsg) {
        onFailed(errorCode, errorMsg);
        onSendResult(errorCode, errorMsg);
    }

    default void onMessage(int type, String info, Object data) {
    }

    default void onFailed(int errorCode, String errorMessage) {
    }

    default void onSendResult(int code, String message) {
    }
}
