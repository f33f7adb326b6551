package cloud.melsatia;

/**
 * @Description : 请求回调
 * @FileName: cloud.melsatia.RequestCallback.java
 */

public interface RequestCallback {
    /**
     * Receives the response data together with its result code.
     */
    void onComplete(String data, int code);
}
