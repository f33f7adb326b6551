/*
 * Fixes the product mode at class load; defaultMode always returns IPC.
 */
package app.util2;

import com.priberio.main.AppConfig;

public class CameraModeHolder {
    public static final AppConfig.ProductType MODE = defaultMode();

    private static AppConfig.ProductType defaultMode() {
        return AppConfig.ProductType.IPC;
    }
}
