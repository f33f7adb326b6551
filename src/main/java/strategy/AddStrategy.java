package strategy;

import android.content.Context;

import notification.PushManager;

/**
 * Stand-in for the Firebase Cloud Messaging push client ("fcm"), which this build does not
 * include. It answers as a client that has no token: registration fails and the token is empty,
 * so UPNS registers nothing.
 */
public class AddStrategy implements PushManager {

    /** What the vendor SDK reports when it is not available. */
    public static final int ERROR_UNAVAILABLE = -1;

    /** context: the app, as for the real client. */
    public AddStrategy(Context context) {
    }

    @Override
    public void register(RegisterCallback registerCallback) {
        if (registerCallback != null) {
            registerCallback.onError(ERROR_UNAVAILABLE, "push service not available");
        }
    }

    @Override
    public void setAlias(String encryptUnifiedId) {
    }

    @Override
    public void init() {
    }

    @Override
    public String getToken() {
        return "";
    }
}
