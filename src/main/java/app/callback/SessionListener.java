/*
 * Callback contract for session open, send-result and close events, each carrying a code and
 * message.
 */
package app.callback;

public interface SessionListener
{
    void onOpen(int code, String message);

    void onSendResult(int code, String message);

    void onClose(int code, String message, boolean remote);
}
