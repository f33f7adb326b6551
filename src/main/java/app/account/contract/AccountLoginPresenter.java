package app.account.contract;

import android.content.Intent;

/**
 * Presenter of a login page.
 */
public interface AccountLoginPresenter {
    void start();

    void onNewIntent(Intent intent);
}
