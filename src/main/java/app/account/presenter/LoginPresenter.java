/*
 * Adds three login paths to the base presenter: device authorization, code login and
 * username-password login. Each one puts the view into its loading state and hands the request to
 * AscManager. onNewIntent and start only defer to the base class.
 */
package app.account.presenter;

import android.content.Intent;

import androidx.annotation.NonNull;

import app.account.task.LoginListener;
import app.account.contract.AccountLoginView;
import app.login.ThirdInfoModel;
import app.state.AscManager;

public class LoginPresenter extends BaseLoginPresenter {


    public LoginPresenter(@NonNull AccountLoginView view) {
        super(view);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void start() {
        super.start();
    }

    @Override
    public void loginWithDevice(ThirdInfoModel model) {
        view.showLoading();
        AscManager.authorize(model, new LoginResultListener());
    }

    @Override
    public void loginWithCode(String country, String account, int type) {
        view.showLoading();
        AscManager.loginWithCode(country, account, null, type, new LoginResultListener());
    }

    @Override
    public void loginByUsername(String userName, String password) {
        view.showLoading();
        AscManager.loginWithPassword(userName, null, password, new LoginResultListener());
    }


    /**
     * Each login call creates its own listener, which passes the two result integers unchanged to
     * the view's onLoginResult.
     */
    private class LoginResultListener implements LoginListener{

        @Override
        public void onLoginResult(int i, int i1) {
            view.onLoginResult(i, i1);
        }
    }
}
