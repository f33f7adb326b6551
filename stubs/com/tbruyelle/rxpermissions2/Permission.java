// Stand-in for RxPermissions' com.tbruyelle.rxpermissions2.Permission (library not served by Maven Central).
package com.tbruyelle.rxpermissions2;

/** One answer to a permission request. */
public class Permission {
    /** Permission name. */
    public final String name;
    /** Granted. */
    public final boolean granted;
    /** Android would show a rationale for it (denied, but not "don't ask again"). */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    @Override
    public String toString() {
        return "Permission{name='" + name + "', granted=" + granted + ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale + '}';
    }
}
