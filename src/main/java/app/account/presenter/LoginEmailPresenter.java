/*
 * Stateless pass-through presenter that binds itself to a forget-password view when built and
 * sends start and action clicks to the view's email handlers.
 */
package app.account.presenter;

import app.account.contract.ForgetPasswordPresenter;
import app.account.contract.ForgetPasswordView;

public class LoginEmailPresenter implements ForgetPasswordPresenter {

    private ForgetPasswordView view;

    public LoginEmailPresenter(ForgetPasswordView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        view.initEmailView();
    }

    @Override
    public void onActionClicked() {
        view.performEmailAction();
    }

}
