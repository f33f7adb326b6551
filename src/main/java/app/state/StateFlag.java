/*
 * Holds one boolean set at construction and read through isEnabled.
 */
package app.state;

public class StateFlag {
    private boolean enabled;

    public StateFlag(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
