package com.bradevio.clsdk.console;

/**
 * Supplies the login credentials a stream session connects with.
 */
public interface CLXSessionConsoleDataSource {

    String getAccount();

    String getPassword();

    String getToken();

    String getUnifiledId();
}
