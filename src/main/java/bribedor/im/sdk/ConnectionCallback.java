/*
 * Callback through which native code reports connection status and the running reconnect count.
 */
package bribedor.im.sdk;

public interface ConnectionCallback {
    /**
     * 连接回调
     * @param imClient
     */
    public void OnConnection(IMClient imClient,int status, long totalReconnectTimes, byte[] reserved);
}
