/*
 * Receives each message that native code delivers through IMClient.OnMessage.
 */
package bribedor.im.sdk;

public interface MessageCallback {
    public void OnMessage(IMClient client, Message message);
}
