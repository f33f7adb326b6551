// Stand-in for RxPermissions' com.tbruyelle.rxpermissions2.Permission (library not served by Maven Central).
package com.tbruyelle.rxpermissions2;

/** One answer to a permission request. */
public class Permission {
    /** Permission name. */
    public final String a;
    /** Granted. */
    public final boolean b;
    /** Android would show a rationale for it (denied, but not "don't ask again"). */
    public final boolean c;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        a = name;
        b = granted;
        c = shouldShowRequestPermissionRationale;
    }

    @Override
    public String toString() {
        return "Permission{name='" + a + "', granted=" + b + ", shouldShowRequestPermissionRationale=" + c + '}';
    }
}
