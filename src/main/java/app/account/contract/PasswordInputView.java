package app.account.contract;

/**
 * Password page: registers a new account or resets the password of an existing one.
 */
public interface PasswordInputView {
    void setPresenter(PasswordInputPresenter presenter);

    void showRegisterMode();

    void showResetMode();

    void register();

    void resetPassword();
}
