package notification;

/**
 * EmptyPushManager is a PushManager that doesn't do anything.
 */
public class EmptyPushManager implements PushManager {
    @Override
    public void register(RegisterCallback registerCallback) {
    }

    @Override
    public void setAlias(String alias) {
    }

    @Override
    public void init() {
    }

    @Override
    public String getToken() {
        // Empty rather than null, so startRegister sees no token and stops after its retries.
        return "";
    }
}
