/*
 * Stateless presenter that binds itself to an email-verification view and maps confirm and cancel
 * clicks to the view's terms confirmed and cancelled callbacks.
 */
package app.account.presenter;

import app.account.contract.EmailVerificationPresenter;
import app.account.contract.EmailVerificationView;

public class LoginTermsPresenter implements EmailVerificationPresenter {

    EmailVerificationView view;

    public LoginTermsPresenter(EmailVerificationView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void onConfirmClicked() {
        view.onTermsConfirmed();
    }

    @Override
    public void onCancelClicked() {
        view.onTermsCancelled();
    }
}
