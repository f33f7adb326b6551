package app.account.contract;

/**
 * Presenter of the password page, used both to register and to reset a password.
 */
public interface PasswordInputPresenter {
    void start();

    /** The user confirmed the password. */
    void submit();
}
