/*
 * Declares the account operations the app calls: password login, token login and third-party
 * login, registration by mobile or email, password reset and change, third-party binding,
 * login-log queries, account cancellation and logout. Every operation except logout reports
 * asynchronously through a ResultCallback, with a typed result on success and onError on failure.
 * Callers depend only on this contract, so the network client behind it can change without
 * touching them.
 */
package app.account;

import com.bradevio.clhttpclient.api.model.CloudLoginResult;
import com.bradevio.clhttpclient.api.model.CloudRegisterResult;
import com.bradevio.clhttpclient.api.model.CloudRequestResult;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.ThirdPartLoginResult;
import com.bradevio.clhttpclient.api.model.UserLoginLogResult;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.v4.nhe.user.cas.model.VIoTQueryThirdAccountResult;

import org.json.JSONObject;

import http.ResultCallback;

public interface AccountApi {

    /**
     * Ends the account. The callback hears only after the server has answered.
     */
    void cancelAccount(String id, String thirdName, String thirdToken, String adid, ResultCallback<NHEBaseModel> callback);

    void queryThirdPartyAccount(ResultCallback<VIoTQueryThirdAccountResult> resultCallback);

    void resetPassword(String token, String sessionId, String old_password, String new_password, String confirmPassword, ResultCallback<NHEBaseModel> callback);

    void unbindThirdParty(String token, String sessionId, ResultCallback<NHEBaseModel> callback);

    void bindThirdAccount(String token, String third, String authToken, JSONObject jsonObject, int product_type, ResultCallback<NHEBaseModel> callback);

    /**
     * Signs in with a token the caller already holds, instead of with credentials.
     */
    void loginWithToken(String token, ResultCallback<CloudLoginResult> callback);

    /**
     * Takes no callback, so it cannot report failure. It only changes state on this side.
     */
    void logout();

    void registerByMobile(String username, String countryCode, String nickname, String password, String passwordCheck, int gender, ResultCallback<CloudRegisterResult> callback);

    void login(String username, String countryCode, String password, String passwordCheck, ResultCallback<CloudLoginResult> callback);

    /**
     * Has the same signature as queryLoginLogsRange. The two differ only in which request the
     * implementation sends.
     */
    void queryLoginLogs(long second_a, long second_b, ResultCallback<UserLoginLogResult> callback);

    void loginWithThirdPartyInfo(String third, String authToken, JSONObject jsonObject, ResultCallback<ThirdPartLoginResult> callback);

    void sendResetEmail(String json, String method, ResultCallback<EsdRequestResult> callback);

    void registerByEmail(String authToken, String payload, String sign, String header, String srcId, ResultCallback<CloudRegisterResult> callBack);

    void sendActivateMail(String json, String method, ResultCallback<CloudRequestResult> callback);

    void sendCheckCode(String sessionId, String appID, int perPage, String version, String account, ResultCallback<NHEBaseModel> callback);

    void changePassword(String appToken, String refreshToken, String deviceId, ResultCallback<NHEBaseModel> callback);

    void queryLoginLogsRange(long second_a, long second_b, ResultCallback<UserLoginLogResult> callback);



}
