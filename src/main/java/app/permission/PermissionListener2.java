/*
 * Serializable callback that receives a permission name and two boolean outcome flags.
 */
package app.permission;

import java.io.Serializable;

public interface PermissionListener2 extends Serializable {
    void onPermissionResult(String permission, boolean result, boolean notAsk);
}
