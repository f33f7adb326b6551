/*
 * Stateless pass-through presenter that binds itself to a forget-password view when built and
 * sends start and action clicks to the view's generic action handlers.
 */
package app.account.presenter;

import app.account.contract.ForgetPasswordPresenter;
import app.account.contract.ForgetPasswordView;

public class LoginActionPresenter implements ForgetPasswordPresenter {

    private ForgetPasswordView view;

    public LoginActionPresenter(ForgetPasswordView view) {
        this.view = view;
        view.setPresenter(this);
    }
    @Override
    public void start() {
        view.initActionView();
    }

    @Override
    public void onActionClicked() {
        view.performAction();
    }
}
