/*
 * Callback interface that VIoTDispatcher invokes on login success, login error and logout.
 */
package com.v2.nhe.common.dispatch;

public interface IVIoTUserLoginListener {

    /**
     * 登录成功回调
     */
    void onLoginSuccess();

    /**
     * 登录错误回调
     */
    void onLoginError();

    /**
     * 退出登录成功的回调
     */
    void onLogoutSuccess();
}
