package app.handler;

import android.os.Message;

/** Receives the messages a WeakHandler delivers while it is still reachable. */
public interface MessageListener {
    void onMessage(Message msg);
}
