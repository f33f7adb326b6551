package app.callback;

/**
 * Callbacks for a session's open, send result and close events.
 */
public interface SessionListener
{
    void onOpen(int i, String s);

    void onSendResult(int i, String s);

    void onClose(int i, String s, boolean flag);
}
