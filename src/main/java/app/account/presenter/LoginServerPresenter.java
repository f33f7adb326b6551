/*
 * Binds itself to a register-input view when built; start only asks the view to update its widgets
 * for the current type.
 */
package app.account.presenter;

import app.account.contract.InputPresenter;
import app.account.contract.RegisterInputView;

public class LoginServerPresenter implements InputPresenter {

    private RegisterInputView view;

    public LoginServerPresenter(RegisterInputView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        this.view.updateViewsForType();
    }


}
