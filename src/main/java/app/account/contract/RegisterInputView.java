package app.account.contract;

/**
 * Registration page where the phone number or email is entered.
 */
public interface RegisterInputView {
    void setPresenter(InputPresenter presenter);

    /** Shows the inputs of the current account type (phone or email). */
    void updateViewsForType();
}
