package dalrenor;

/**
 * Receives the native side's answer to one bridge message from a web page or React Native.
 */
public interface BridgeResponse {
    void onCallBack(String data);
}
