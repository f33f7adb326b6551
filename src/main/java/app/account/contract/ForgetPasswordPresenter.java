package app.account.contract;

/**
 * Presenter of the forgot-password screen. The screen's next button calls submit, which is the
 * presenter's action click.
 */
public interface ForgetPasswordPresenter {

    void start();

    void onActionClicked();

    default void submit() {
        onActionClicked();
    }
}
