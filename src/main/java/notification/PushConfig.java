/*
 * Holds one process-wide push manager, its display name and an OS type. setup fills them and the
 * getters read them back. getInstance creates the single instance lazily with double-checked
 * locking. Until setup runs, the getters return null, null and zero.
 */
package notification;

public class PushConfig {

    private PushManager pushManager;
    private String managerName;
    private int osType;

    private static PushConfig instance;

    private PushConfig() {
    }

    public static PushConfig getInstance() {
        if (instance == null) {
            synchronized (PushConfig.class) {
                if (instance == null) {
                    instance = new PushConfig();
                }
            }
        }
        return instance;
    }

    public int getOsType() {
        return osType;
    }

    public String getManagerName() {
        return managerName;
    }

    public PushManager getPushManager() {
        return pushManager;
    }

    public void setup(PushManager pushManager, String managerName, int osType) {
        this.pushManager = pushManager;
        this.managerName = managerName;
        this.osType = osType;
    }
}
