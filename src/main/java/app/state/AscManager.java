/*
 * Keeps one process-wide login state in a static int and starts the account tasks for login,
 * registration, check codes, password reset, activation mail and third-party authorization. login
 * starts work only from state 0 or 2 and then sets 3. State 3 refuses further login calls until
 * logout, setStateWaiting or setStateLoggedIn changes it. At most one password task and one token
 * task are held, and starting a new one cancels the old. The other methods build a fresh task on
 * each call and keep no reference to it.
 */
package app.state;

import android.text.TextUtils;

import com.v2.nhe.common.CLLog;

import app.account.task.CheckCodeTask;
import app.account.task.LoginListener;
import app.account.task.LoginTask;
import app.account.task.LoginWithPasswordTask;
import app.account.task.LoginWithTokenTask;
import app.account.task.RegisterAccountTask;
import app.account.task.ResetPasswordTask;
import app.account.task.SendActivateMailTask;
import app.login.ThirdInfoModel;
import app.services.Services;

public class AscManager {
    /**
     * 0 after logout, 1 is what isLoggedIn checks, 2 comes from setStateWaiting, and 3 is set when
     * login starts a task.
     */
    public static int loginState = 0;

    private static LoginTask accountLoginTask = null;
    private static LoginWithTokenTask tokenLoginTask = null;

    /**
     * Returns true only when a task is started. In state 1 a token login reports (0, 2) to the
     * listener at once and returns false; a password login always goes to the cloud. In state 3 or
     * any other state it returns false without calling the listener.
     */
    public static boolean login(String account, String password, String token, int loginType, LoginListener listener) {
        // Example: state 1 with an empty token drops to 0, passes the check below and starts a
        // LoginTask.
        if (loginState == 1 && TextUtils.isEmpty(token)) {
            loginState = 0;
        }
        if (loginState != 0 && loginState != 2) {
            if (loginState != 3) {
                if (loginState == 1) {
                    setStateLoggedIn();
                    listener.onLoginResult(0, 2);
                    return false;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            loginState = 3;
            // A null or empty token selects the password task with loginType; otherwise the token
            // task runs and the password is unused.
            if (TextUtils.isEmpty(token)) {
                // Cancelling the previous task first keeps a single pending task of each kind.
                if (accountLoginTask != null) {
                    accountLoginTask.cancel();
                    accountLoginTask = null;
                }

                accountLoginTask = new LoginTask(account, password, loginType, listener);
                accountLoginTask.login();
            } else {
                if (tokenLoginTask != null) {
                    tokenLoginTask.cancel();
                    tokenLoginTask = null;
                }

                tokenLoginTask = new LoginWithTokenTask(account, token, listener);
                tokenLoginTask.start();
            }

            return true;
        }
    }

    /**
     * Same as the full overload with loginType -1.
     */
    public static boolean login(String account, String password, String token, LoginListener listener) {
        return login(account, password, token, -1, listener);
    }

    public static void requestCode(String account, String areaCode, String captcha, int type, CheckCodeTask.CheckCodeListener checkCodeListener) {
        new CheckCodeTask(account, areaCode, captcha, type, checkCodeListener).requestCheckCode();
    }

    public static boolean isLoggedIn() {
        return loginState == 1;
    }

    public static void setStateWaiting() {
        loginState = 2;
    }

    public static void setStateLoggedIn() {
        loginState = 1;
    }

    public static void authorize(ThirdInfoModel thirdInfoModel, LoginListener listener) {
        new LoginWithPasswordTask(thirdInfoModel, listener).login();
    }


    /**
     * Clears the stored tasks without cancelling them, so the next login builds new ones, then
     * asks the account API to log out.
     */
    public static void logout() {
        loginState = 0;
        accountLoginTask = null;
        tokenLoginTask = null;
        CLLog.i("ASCManager", "logout: setToken null");
        Services.getAccountApi().logout();
    }

    /**
     * retryNum and accountId go to this constructor; registerWithTimeout uses the overload that
     * takes a timeout instead.
     */
    public static void registerWithRetries(String nickname, String email, String code, String password, int loginType, int accountId, int retryNum, RegisterAccountTask.RegisterListener registerListener) {
        new RegisterAccountTask(nickname, email, code, password, loginType, accountId, retryNum, registerListener).start();
    }

    public static void registerWithTimeout(String nickname, String email, String code, String password, int loginType, int timeout, RegisterAccountTask.RegisterListener registerListener) {
        new RegisterAccountTask(nickname, email, code, password, loginType, timeout, registerListener).start();
    }

    public static void resetPassword(String account, String code, String password, String confirmPassword, ResetPasswordTask.ResetPasswordListener resetPasswordListener) {
        new ResetPasswordTask(account, code, password, confirmPassword, resetPasswordListener).reset();
    }


    public static void verifyCaptcha(String captcha, SendActivateMailTask.ActivateMailListener activateMailListener) {
        new SendActivateMailTask(captcha, activateMailListener).sendActivateMail();
    }

}
