/*
 * Registers itself with the given login view on construction; start logs the staging server
 * environment value and then has the view build its widgets, while onNewIntent does nothing here.
 */
package app.account.presenter;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.v2.nhe.common.CLLog;
import com.v2.nhe.dns.CLDNS;

import app.account.contract.AccountLoginPresenter;
import app.account.contract.AccountLoginView;

public class BaseLoginPresenter implements AccountLoginPresenter {

    @NonNull
    final AccountLoginView view;

    BaseLoginPresenter(@NonNull AccountLoginView view) {
        this.view = view;
        // Done in the constructor, so the view already holds this presenter before start runs.
        this.view.setPresenter(this);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void start() {
        CLLog.d("BaseLoginPresenter", "ServerEnv.Stg is " + CLDNS.ServerEnv.Stg);
        view.initView();
    }
}
