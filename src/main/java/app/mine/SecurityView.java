/*
 * Callbacks the presenter uses to drive the screen; through Callback2 the view also receives the
 * presenter via accept().
 */
package app.mine;

import com.bradevio.clhttpclient.api.model.UserLoginLogResult;

import java.util.List;

import app.base.Callback2;

public interface SecurityView extends Callback2<SecurityPresenter> {

    void showFirstPage(List<UserLoginLogResult.LoginItem> items);

    void showSecondPage(List<UserLoginLogResult.LoginItem> items);

    void onLoadFailed();


    void showLoading();

    void hideLoading();

}
