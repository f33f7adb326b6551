package contract;

import androidx.annotation.NonNull;

/**
 * The login screen as its presenter sees it.
 */
public interface LoginView {

    void setPresenter(@NonNull LoginPresenter presenter);

    void showLoading();

    /**
     * resultCode is the server's (0 or 200 on success); countryCode is the second value the
     * login task reports.
     */
    void onLoginResult(int resultCode, int countryCode);
}
