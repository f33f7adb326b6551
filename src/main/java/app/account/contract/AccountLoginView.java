package app.account.contract;

/**
 * Login page driven by an AccountLoginPresenter.
 */
public interface AccountLoginView {
    void setPresenter(AccountLoginPresenter presenter);

    void initView();
}
