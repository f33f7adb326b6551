package contract;

import android.content.Intent;

import app.login.ThirdInfoModel;

/**
 * Signs the user in from the login screen: by password, by the cloud token kept from the last
 * session, or with a third-party (or phone one-tap) login.
 */
public interface LoginPresenter {

    void start();

    /** Reads what the screen was opened with. */
    void onNewIntent(Intent intent);

    void loginWithPassword(String account, String password, int countryCode);

    void loginWithCloudToken(String account, String cloudToken);

    void loginWithDevice(ThirdInfoModel model);
}
