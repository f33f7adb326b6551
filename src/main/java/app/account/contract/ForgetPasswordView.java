package app.account.contract;

/**
 * The forgot-password screen. The presenters set it up for an account, e-mail or phone reset
 * (init...View) and run the matching action (perform...Action); each maps onto the screen's own
 * step.
 */
public interface ForgetPasswordView {

    void setPresenter(ForgetPasswordPresenter presenter);

    /** Account field for either an e-mail or a phone number. */
    void showAccountHint();

    void showEmailInput();

    void showPhoneInput();

    /** Sends the reset by e-mail or by SMS, depending on what was typed. */
    void onNextClicked();

    void sendResetEmail();

    /** Sends the reset code by SMS. */
    void onPhoneRegister();

    default void initActionView() {
        showAccountHint();
    }

    default void initEmailView() {
        showEmailInput();
    }

    default void initPhoneView() {
        showPhoneInput();
    }

    default void performAction() {
        onNextClicked();
    }

    default void performEmailAction() {
        sendResetEmail();
    }

    default void performPhoneAction() {
        onPhoneRegister();
    }
}
