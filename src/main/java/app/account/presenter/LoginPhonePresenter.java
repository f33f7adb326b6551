/*
 * Stateless pass-through presenter that binds itself to a forget-password view when built and
 * sends start and action clicks to the view's phone handlers.
 */
package app.account.presenter;

import app.account.contract.ForgetPasswordPresenter;
import app.account.contract.ForgetPasswordView;

public class LoginPhonePresenter implements ForgetPasswordPresenter {

    private ForgetPasswordView view;

    public LoginPhonePresenter(ForgetPasswordView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        view.initPhoneView();
    }

    @Override
    public void onActionClicked() {
        view.performPhoneAction();
    }
}
