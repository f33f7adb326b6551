/*
 * Operations the security screen calls to load and page its two login-record lists.
 */
package app.mine;

import app.base.Startable;

public interface SecurityPresenter extends Startable {

    void loadHistoryPage();

    void loadDevicePage();

    void loadMoreDevices();

    void loadMoreHistory();

}
