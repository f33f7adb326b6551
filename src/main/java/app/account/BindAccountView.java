package app.account;

/**
 * The link-by-password screen: a {@link app.account.contract.BindAccountView} that also signs in
 * to the account to link before linking.
 */
public interface BindAccountView extends app.account.contract.BindAccountView {

    default void showLoginLoading() {
    }
}
