/*
 * Declares the asynchronous account operations: registration, verification codes, password and
 * token login, third-party login and binding, password reset and change, logoff and paged login
 * history. Every method returns void and delivers its typed result through a ResultCallback. In
 * HttpAccountApi, accountExtra and similar optional strings are dropped when empty, and codeType
 * is dropped unless it is positive.
 */
package account.api;

import com.bradevio.clhttpclient.api.model.ThirdPartLoginResult;
import com.bradevio.clhttpclient.api.model.UserLoginLogResult;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.v4.nhe.user.cas.model.VIoTLoginResult;
import com.v4.nhe.user.cas.model.VIoTQueryThirdAccountResult;
import com.v4.nhe.user.cas.model.VIoTRegisterResult;

import http.ResultCallback;

import org.json.JSONObject;

public interface AccountApi {
    void logoff(String accountType, String account, String checkCode, String accountExtra, ResultCallback<NHEBaseModel> callback);

    void getThirdAccounts(ResultCallback<VIoTQueryThirdAccountResult> callback);

    void resetPassword(String account, String accountType, String accountExtra, String newPassword, String checkCode, ResultCallback<NHEBaseModel> callback);

    void unbindThirdAccount(String thirdLoginType, String thirdUniqueKey, ResultCallback<NHEBaseModel> callback);

    void bindThirdAccount(String thirdLoginType, String thirdUniqueKey, String userDevice, JSONObject data, int needGetInfo, ResultCallback<NHEBaseModel> callback);

    /**
     * Returns the same VIoTLoginResult type as login, so one callback type serves both password
     * and token login.
     */
    void loginWithToken(String accessToken, ResultCallback<VIoTLoginResult> callback);

    void sendCode(String account, String accountType, String accountExtra, int codeType, String loc, ResultCallback<NHEBaseModel> callback);

    void register(String account, String accountType, String accountExtra, String deviceId, String password, int codeType, String checkCode, String flowInfo, String loc,
                  ResultCallback<VIoTRegisterResult> callback);

    void changePassword(String newPassword, String oldPassword, ResultCallback<NHEBaseModel> callback);

    /**
     * Takes the same paging pair and result type as getDeviceLoginLogs; HttpAccountApi sends both
     * values without range checks.
     */
    void getLoginLogs(long pageSize, long pageNum, ResultCallback<UserLoginLogResult> callback);

    void login(String account, String accountType, String accountExtra, String deviceId, String password, String flowInfo, String loc, ResultCallback<VIoTLoginResult> callback);

    void loginThirdParty(String loginType, String data, String userDevice, String flowInfo, ResultCallback<ThirdPartLoginResult> callback);

    void getDeviceLoginLogs(long pageSize, long pageNum, ResultCallback<UserLoginLogResult> callback);
}
