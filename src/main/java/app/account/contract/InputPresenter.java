package app.account.contract;

/**
 * Presenter of the account input page of registration.
 */
public interface InputPresenter {
    void start();
}
