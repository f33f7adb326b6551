/*
 * Tracks foreground and background transitions, and turns a stay of ten seconds in the background
 * into a suspended state. Listeners are notified when the app is suspended and again when it later
 * returns to the foreground. Callers report transitions through onEnterBackground and
 * onEnterForeground. Only the delayed suspendRunnable on the main-thread handler sets suspended,
 * and a foreground call cancels it if it has not run yet.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.v2.nhe.common.CLLog;

import java.util.ArrayList;
import java.util.List;

import app.base.ver;

public class AppLifecycleManager {
    private static AppLifecycleManager instance;
    /**
     * Starts true, so the app counts as in the background until the first onEnterForeground call.
     */
    private boolean inBackground = true;
    /**
     * Null entries are skipped when listeners are notified.
     */
    private final List<LifecycleListener> listeners = new ArrayList();
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean suspendAllowed = true;
    private boolean suspended = false;
    /**
     * Runs on the main looper after the background delay. It sets suspended before notifying, so
     * listeners already see isSuspended() return true.
     */
    private Runnable suspendRunnable = new Runnable() {
        @Override
        public void run() {
            AppLifecycleManager.this.suspended = true;
            CLLog.i("ApplicationManager", "on app suspended");
            AppLifecycleManager.getInstance().notifySuspended();
        }
    };

    private AppLifecycleManager() {}

    public static AppLifecycleManager getInstance() {
        if (instance == null) {
            instance = new AppLifecycleManager();
        }
        return instance;
    }

    private void notifyActivated() {
        CLLog.i("ApplicationManager", "notify activated");
        for (LifecycleListener listener : this.listeners) {
            if (listener != null) {
                listener.onActivated();
            }
        }
    }

    private void notifySuspended() {
        CLLog.i("ApplicationManager", "notify suspended");
        for (LifecycleListener listener : this.listeners) {
            if (listener != null) {
                listener.onSuspended();
            }
        }
    }

    public boolean isInBackground() {
        return this.inBackground;
    }

    public boolean isSuspended() {
        return this.suspended;
    }

    public void onEnterBackground() {
        CLLog.i("ApplicationManager", "on app go to background");
        // Posting is skipped if the app is already suspended or suspension was turned off through
        // setSuspendAllowed. Removing the callback first keeps at most one run pending, so
        // repeated background calls restart the 10000 ms (10 s) countdown instead of stacking.
        if ((!this.suspended) && (this.suspendAllowed)) {
            this.mainHandler.removeCallbacks(this.suspendRunnable);
            this.mainHandler.postDelayed(this.suspendRunnable, 10000L);
        } else {
            CLLog.i("ApplicationManager", String.format("suspend runnable not post, suspended=[%s], ver=[%s], allow=[%s]", new Object[] {
            Boolean.valueOf(this.suspended), ver.testSuitVersion, Boolean.valueOf(this.suspendAllowed) }));
        }
        this.inBackground = true;
    }

    public void onEnterForeground(Context context) {
        // Clears every pending callback and message on this handler, including a suspendRunnable
        // that has not run. A return within ten seconds therefore never suspends and sends no
        // notification.
        this.mainHandler.removeCallbacksAndMessages(null);
        // The network state is refreshed and listeners are told of activation only when a
        // suspension actually happened.
        if (this.suspended) {
            CLLog.i("ApplicationManager", "on app go to front");
            this.suspended = false;
            NetworkMonitor.refreshNetworkState(context);
            getInstance().notifyActivated();
        }
        this.inBackground = false;
    }

    public void setSuspendAllowed(boolean suspendAllowed) {
        this.suspendAllowed = suspendAllowed;
    }

    public static abstract interface LifecycleListener {
        public abstract void onActivated();
        public abstract void onSuspended();
    }
}
