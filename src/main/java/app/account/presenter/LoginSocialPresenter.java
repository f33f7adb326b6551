package app.account.presenter;

import app.account.contract.PageActionPresenter;
import app.account.contract.PageActionView;

/**
 * Stateless; start and the action click go straight to the view's social handlers.
 */
public class LoginSocialPresenter implements PageActionPresenter {

    private PageActionView view;

    public LoginSocialPresenter(PageActionView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        view.initSocialView();
    }

    @Override
    public void onActionClicked() {
        view.performSocialAction();
    }
}
