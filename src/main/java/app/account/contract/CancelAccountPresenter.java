package app.account.contract;

/**
 * Closes the signed-in account, confirmed by the code sent to it.
 */
public interface CancelAccountPresenter {

    /** accountType is "mobile" or "email"; checkCode the code the user typed. */
    void cancelAccount(String accountType, String account, String checkCode);
}
