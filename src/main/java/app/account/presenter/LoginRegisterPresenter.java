package app.account.presenter;

import app.account.contract.PageActionPresenter;
import app.account.contract.PageActionView;

/**
 * Stateless; start and the action click go straight to the view's register handlers.
 */
public class LoginRegisterPresenter implements PageActionPresenter {

    private PageActionView view;

    public LoginRegisterPresenter(PageActionView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        view.initRegisterView();
    }

    @Override
    public void onActionClicked() {
        view.performRegisterAction();
    }
}
