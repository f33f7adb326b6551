package app.util2;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the screen on while a video or call plays. acquire/start/hide take the wake lock,
 * release/stop/show give it back; repeated calls are harmless.
 */
public class LoadingHelper {
    private final PowerManager.WakeLock wakeLock;

    @SuppressWarnings("deprecation")
    public LoadingHelper(Context context) {
        PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        wakeLock = pm == null ? null
                : pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "app:LoadingHelper");
        if (wakeLock != null) {
            wakeLock.setReferenceCounted(false);
        }
    }

    public synchronized void acquire() {
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    public synchronized void release() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    public void start() {
        acquire();
    }

    public void stop() {
        release();
    }

    /** The loading view is hidden once playback runs. */
    public void hide() {
        acquire();
    }

    public void show() {
        release();
    }
}
