package com.bradevio.clsdk.console;

/**
 * Supplies the login credentials and product key a GB28181 session connects with.
 */
public interface CLXSessionConsoleDataSourceGb extends CLXSessionConsoleDataSource {

    String getProductKey();
}
