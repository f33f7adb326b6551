package app.account.contract;

/**
 * Presenter of a verification-code screen: confirm goes on with the code, cancel asks for a new
 * one. The screens name these submit/verifyCode and resendCode/requestCaptcha.
 */
public interface EmailVerificationPresenter {

    void onConfirmClicked();

    void onCancelClicked();

    default void submit() {
        onConfirmClicked();
    }

    default void verifyCode() {
        onConfirmClicked();
    }

    default void resendCode() {
        onCancelClicked();
    }

    default void requestCaptcha() {
        onCancelClicked();
    }
}
