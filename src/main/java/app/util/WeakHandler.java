/*
 * Handler that forwards each message to a Callback held only through a WeakReference, so pending
 * messages do not keep the callback alive. Once the callback has been collected, messages are
 * silently dropped.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {

    private WeakReference<Callback> callbackRef;

    public WeakHandler(Callback callback, Looper looper) {
        super(looper);
        callbackRef = new WeakReference<Callback>(callback);
    }

    /**
     * With no looper given, the Handler default constructor binds to the current thread's looper.
     */
    public WeakHandler(Callback callback) {
        callbackRef = new WeakReference<Callback>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        Callback callback = this.callbackRef != null ? this.callbackRef.get() : null;
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }
}
