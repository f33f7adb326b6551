/*
 * Sends each of the login screen's three sign-in kinds to AscManager after putting the view into
 * its loading state, and passes every result back through one shared listener. The constructor
 * registers the presenter with its view, so the view holds it from construction on.
 */
package presenter;

import android.content.Intent;

import androidx.annotation.NonNull;

import app.account.task.LoginListener;
import app.login.ThirdInfoModel;
import app.state.AscManager;
import contract.LoginPresenter;
import contract.LoginView;

/**
 * Runs the login screen's sign-ins through AscManager and reports each result to the view.
 */
public class LoginPresenterImpl implements LoginPresenter {

    @NonNull
    private final LoginView view;

    /**
     * Shared by all three sign-ins below; it forwards code and type to the view unchanged.
     */
    private final LoginListener resultListener = new LoginListener() {
        @Override
        public void onLoginResult(int code, int type) {
            view.onLoginResult(code, type);
        }
    };

    public LoginPresenterImpl(@NonNull LoginView view) {
        this.view = view;
        // Runs after view and resultListener are set, so the view is handed a presenter that is
        // ready to use.
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void loginWithPassword(String account, String password, int countryCode) {
        view.showLoading();
        // Password sign-in passes null for the cloud token; the cloud-token sign-in below passes
        // null for the password instead.
        AscManager.login(account, password, null, countryCode, resultListener);
    }

    @Override
    public void loginWithCloudToken(String account, String cloudToken) {
        view.showLoading();
        AscManager.login(account, null, cloudToken, resultListener);
    }

    @Override
    public void loginWithDevice(ThirdInfoModel model) {
        view.showLoading();
        AscManager.authorize(model, resultListener);
    }
}
