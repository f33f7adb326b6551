package app.account.task;

/**
 * 登录结果回调，type：1 账号密码登录，2 Token登录
 */
public interface LoginListener {
    /**
     * type is 1 from LoginTask (account and password) and 2 from LoginWithTokenTask (token).
     */
    void onLoginResult(int code, int type);
}
