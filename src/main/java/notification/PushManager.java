package notification;

public interface PushManager {
    /**
     * Register a client to receive push notification
     */
    void register(RegisterCallback registerCallback);

    /**
     * Bind an alias.
     */
    void setAlias(String encryptUnifiedId);

    /**
     * Init the push SDK.
     */
    void init();

    /**
     * Get the device token.
     */
    String getToken();

    interface RegisterCallback {
        void onSuccess();

        /**
         * Receives the vendor's error code and message; UpnsManager only logs them.
         */
        void onError(int i, String s);
    }
}
