package push;

import android.content.Context;

import notification.UpnsManager;

/**
 * Starts push at app start: init creates the UPNS manager (which sets up the vendor push client
 * configured in PushConfig), start registers with the vendor and then the token with the server.
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private UpnsManager upnsManager;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        upnsManager = UpnsManager.getInstance(context);
    }

    /** Does nothing before init. */
    public void start() {
        if (upnsManager != null) {
            upnsManager.setPushEnabled(false);
        }
    }
}
