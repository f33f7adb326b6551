package app.account.contract;

/**
 * The close-account screen; onCancelResult gets the server's code (200 or 0 on success).
 */
public interface CancelAccountView {

    void setPresenter(CancelAccountPresenter presenter);

    void showLoading();

    void dismissLoading();

    void onCancelResult(int result);
}
