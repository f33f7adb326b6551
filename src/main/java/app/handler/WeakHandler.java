/*
 * Delivers each message on the given looper to a MessageListener that is held only through a weak
 * reference, so the handler does not keep the listener reachable; once the listener is collected,
 * messages are dropped.
 */
package app.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {
    /**
     * Stays null when the constructor gets a null target, and then every message is ignored.
     */
    protected WeakReference targetRef;

    public WeakHandler(Looper looper, MessageListener target) {
        super(looper);
        if (target != null) {
            this.targetRef = new WeakReference(target);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (this.targetRef != null) {
            MessageListener target = (MessageListener) this.targetRef.get();
            if (target != null && msg != null) {
                target.onMessage(msg);
            }
        }
    }
}
