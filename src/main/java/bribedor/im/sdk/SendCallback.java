/*
 * Reports a send's outcome as an error code, with its message and userData.
 */
package bribedor.im.sdk;

public interface SendCallback {
    public void OnSendResult(IMClient client, int errCode, Message message, int userData);
}
