package app.account.presenter;

import app.account.contract.PasswordInputPresenter;
import app.account.contract.PasswordInputView;

/**
 * Stateless; start and the action click go straight to the view's password-reset handlers.
 */
public class LoginSocialPresenter implements PasswordInputPresenter {

    private PasswordInputView view;

    public LoginSocialPresenter(PasswordInputView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        view.showResetMode();
    }

    @Override
    public void submit() {
        view.resetPassword();
    }
}
