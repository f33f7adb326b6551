package app.account.contract;

/**
 * A verification-code screen (the e-mail one or the phone one). The presenters report privacy
 * (e-mail/SMS code) and terms (voice code) outcomes; each screen implements the steps it has, and
 * the others do nothing.
 */
public interface EmailVerificationView {

    /** The e-mail screen takes its presenter here, the phone screen through accept. */
    default void setPresenter(EmailVerificationPresenter presenter) {
        accept(presenter);
    }

    default void accept(EmailVerificationPresenter presenter) {
    }

    /** Code confirmed: on to the password step. */
    default void onPrivacyConfirmed() {
        goToPasswordInput();
        goToInputPassword();
    }

    /** A new code is wanted. */
    default void onPrivacyCancelled() {
        requestEmailCode();
        requestCode();
    }

    default void onTermsConfirmed() {
        goToRegisterPassword();
    }

    default void onTermsCancelled() {
        requestVoiceCode();
    }

    default void goToPasswordInput() {
    }

    default void goToInputPassword() {
    }

    default void goToRegisterPassword() {
    }

    default void requestEmailCode() {
    }

    default void requestCode() {
    }

    default void requestVoiceCode() {
    }

    default void onEmailVerified() {
    }

    default void onRegisterCancelled() {
    }

    default void onKeyboardShown() {
    }

    default void onKeyboardHidden() {
    }
}
