package contract;

/**
 * The add-device web page as its presenters and JS handler use it: replies go to the page,
 * the QR scanner opens over it, and the hub being added is remembered.
 */
public interface AddDeviceView {

    interface ActionCallback {
        /** Called once the user has dealt with the prompt. */
        void proceed();
    }

    /** Sends a JSON reply to the page. */
    void sendToWebView(String data);

    String getOperationSrcId();

    void setOperationSrcId(String srcId);

    void promptLocationSettings(ActionCallback callback);

    void startScanner(boolean flashlightOpen, double ratio);

    void stopScanner();

    void closePage();

    void showCancelAlert();

    /** The page gets no reply while the phone's clock is not synced; nothing to show by default. */
    default void onNotSynced() {
    }

    /** On the next resume the page asks for the location setting again. */
    default void markResumeNeeded() {
    }

    /** Opens another web page; false when it can't. */
    default boolean openActivity(String url, String data, String title) {
        return false;
    }

    default void onCallBack(String data) {
        sendToWebView(data);
    }

    default void startQrScan(boolean flashlightOpen, double ratio) {
        startScanner(flashlightOpen, ratio);
    }

    default void stopQrScan() {
        stopScanner();
    }
}
