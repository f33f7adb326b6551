/*
 * Stateless presenter that binds itself to an email-verification view and turns confirm and cancel
 * clicks into the view's privacy confirmed and cancelled callbacks.
 */
package app.account.presenter;

import app.account.contract.EmailVerificationPresenter;
import app.account.contract.EmailVerificationView;

public class LoginPrivacyPresenter implements EmailVerificationPresenter {

    EmailVerificationView view;

    public LoginPrivacyPresenter(EmailVerificationView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void onConfirmClicked() {
        view.onPrivacyConfirmed();
    }

    @Override
    public void onCancelClicked() {
        view.onPrivacyCancelled();
    }

}
