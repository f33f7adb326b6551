package push;

import android.content.Context;

import notification.UpnsManager;

/**
 * Application-side start of push: creates the UPNS manager (which takes the vendor push client
 * set up in notification.PushConfig) and starts registering the device for notifications.
 */
public final class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private Context context;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        UpnsManager.getInstance(this.context);
    }

    /**
     * Registers with the push vendor first, then with the server; does nothing before init.
     */
    public void start() {
        if (context == null) {
            return;
        }
        UpnsManager.getInstance(context).setPushEnabled(false);
    }
}
