package app.login;

/**
 * The third-party account waiting to be bound after sign-in: its unique key on the platform and
 * extra profile data (json).
 */
public class PendingInfo {
    private String uniqueKey = "";
    private String extra = "";

    public String getUniqueKey() {
        return uniqueKey;
    }

    public void setUniqueKey(String uniqueKey) {
        this.uniqueKey = uniqueKey;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
