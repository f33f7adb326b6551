/*
 * Stateless presenter that binds itself to a password-input view; start switches the view to
 * register mode and submit calls the view's register action.
 */
package app.account.presenter;

import app.account.contract.PasswordInputPresenter;
import app.account.contract.PasswordInputView;

public class LoginRegisterPresenter implements PasswordInputPresenter {

    private PasswordInputView view;

    public LoginRegisterPresenter(PasswordInputView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        view.showRegisterMode();
    }

    @Override
    public void submit() {
        view.register();
    }
}
