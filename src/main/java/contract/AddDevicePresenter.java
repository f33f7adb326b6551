package contract;

import org.json.JSONObject;

import callback.ResponseCallback;

/**
 * Runs one way of adding a device (QR code, access point, wire ...) for the add-device page:
 * the page's commands come in with a callback for the reply.
 */
public interface AddDevicePresenter {

    void setWebCallback(AddDeviceView view);

    /** A command of this add type; false when it is not one. */
    boolean handleAppCommand(ResponseCallback callback, JSONObject msgData);

    void handleActivity(ResponseCallback callback, JSONObject data);

    /** Starts adding a device of addType. */
    void bind(ResponseCallback callback, String activity, int addType, JSONObject extras);

    void onBindChanged(boolean isBind, String deviceId);

    void onScanResult(String qrcode);

    void onNetworkStatusChanged(boolean isOnline);

    void onDestroy();

    default void attachView(AddDeviceView view) {
        setWebCallback(view);
    }

    default boolean handleAction(ResponseCallback callback, JSONObject data) {
        return handleAppCommand(callback, data);
    }

    default void handleSetting(ResponseCallback callback, JSONObject data) {
        handleActivity(callback, data);
    }

    default void startAdd(ResponseCallback callback, String activity, int addType, JSONObject extras) {
        bind(callback, activity, addType, extras);
    }

    default void onBindServiceResult(boolean hasService, String deviceId) {
        onBindChanged(hasService, deviceId);
    }
}
