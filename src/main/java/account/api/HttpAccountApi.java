/*
 * Implements AccountApi by turning each call into a JSON request body and passing it, with a fixed
 * path, to the inherited requestAsync. The request goes to the host that mDns.getSoulServer()
 * returns at that moment. Apart from getThirdAccounts and loginWithToken, which send an empty
 * object, every body wraps its fields in an inner object under the key "data", giving the shape
 * {"data":{...}}. Optional string fields are added only when TextUtils.isEmpty is false, so null
 * and "" are treated alike. The class declares no fields; its only setup is storing the IDns in
 * the inherited mDns.
 */
package account.api;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.ThirdPartLoginResult;
import com.bradevio.clhttpclient.api.model.UserLoginLogResult;
import com.bradevio.v4.http.api.ApiRequestWrapper;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.v4.nhe.user.cas.model.VIoTLoginResult;
import com.v4.nhe.user.cas.model.VIoTQueryThirdAccountResult;
import com.v4.nhe.user.cas.model.VIoTRegisterResult;

import http.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpAccountApi extends ApiRequestWrapper implements AccountApi {
    /**
     * mDns must not be null, since every request method calls getSoulServer on it.
     */
    public HttpAccountApi(@NonNull IDns mDns) {
        this.mDns = mDns;
    }

    @Override
    public void logoff(String accountType, String account, String checkCode, String code, ResultCallback<NHEBaseModel> callback) {
        JSONObject reqBodyData = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("checkCode", checkCode);
            data.put("accountType", accountType);
            data.put("account", account);
            if (!TextUtils.isEmpty(code))
                data.put("accountExtra", code);
            reqBodyData.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getSoulServer(), "/pica/user/logoff", reqBodyData.toString(), 1, callback);
    }

    @Override
    public void getThirdAccounts(ResultCallback<VIoTQueryThirdAccountResult> callback) {
        JSONObject reqBodyData = new JSONObject();
        // Carries no parameters: the body is the empty object {}, without the data wrapper.
        requestAsync(mDns.getSoulServer(), "/oauth/third/account/list", reqBodyData.toString(), 1, callback);
    }

    @Override
    public void resetPassword(String account, String accountType, String code, String newPassword, String checkCode, ResultCallback<NHEBaseModel> callback) {
        JSONObject reqBodyData = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("account", account);
            if (!TextUtils.isEmpty(accountType))
                data.put("accountType", accountType);
            if (!TextUtils.isEmpty(code))
                data.put("accountExtra", code);
            if (!TextUtils.isEmpty(newPassword))
                data.put("password", newPassword);
            if (!TextUtils.isEmpty(checkCode))
                data.put("checkCode", checkCode);
            reqBodyData.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getSoulServer(), "/oauth/reset/pwd", reqBodyData.toString(), 1, callback);
    }

    @Override
    public void unbindThirdAccount(String thirdLoginType, String thirdUniqueKey, ResultCallback<NHEBaseModel> callback) {
        JSONObject reqBodyData = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("loginType", thirdLoginType);
            data.put("thirdUniqueKey", thirdUniqueKey);
            reqBodyData.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getSoulServer(), "/oauth/third/account/unbind", reqBodyData.toString(), 1, callback);
    }

    @Override
    public void bindThirdAccount(String thirdLoginType, String thirdUniqueKey, String userDevice, JSONObject data, int needGetInfo, ResultCallback<NHEBaseModel> callback) {
        JSONObject basicData = new JSONObject();
        JSONObject reqBodyData = new JSONObject();
        try {
            basicData.put("loginType", thirdLoginType);
            basicData.put("thirdUniqueKey", thirdUniqueKey);
            if (userDevice != null)
                basicData.put("checkData", data);
            if (!TextUtils.isEmpty(userDevice))
                basicData.put("extra", userDevice);

            // needGetInfo is sent for every value, including 0 and negatives, whereas codeType in
            // sendCode and register is dropped unless positive.
            basicData.put("needGetInfo", needGetInfo);
            reqBodyData.put("data", basicData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getSoulServer(), "/oauth/third/account/bind", reqBodyData.toString(), 1, callback);
    }

    @Override
    public void loginWithToken(String token, ResultCallback<VIoTLoginResult> callback) {
        JSONObject reqBodyData = new JSONObject();
        // Uses the requestAsync overload that also takes the token and true; the body is the empty
        // object {}, so the token reaches the request only through that argument.
        requestAsync(mDns.getSoulServer(), "/oauth/token/login", reqBodyData.toString(), token, 1, true, callback);
    }

    @Override
    public void sendCode(String account, String accountType, String code, int codeType, String loc, ResultCallback<NHEBaseModel> callback) {
        JSONObject reqBodyData = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("account", account);
            if (!TextUtils.isEmpty(accountType))
                data.put("accountType", accountType);
            if (!TextUtils.isEmpty(code))
                data.put("accountExtra", code);
            // A codeType of 0 or below leaves the key out of the body entirely.
            if (codeType > 0)
                data.put("codeType", codeType);
            if (!TextUtils.isEmpty(loc))
                data.put("loc", loc);
            reqBodyData.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getSoulServer(), "/oauth/send/code", reqBodyData.toString(), 1, callback);
    }

    @Override
    public void register(String account, String accountType, String code, String deviceId, String password, int codeType, String checkCode, String flowInfo, String loc,
                         ResultCallback<VIoTRegisterResult> callback) {
        JSONObject reqBodyData = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("account", account);
            if (!TextUtils.isEmpty(accountType))
                data.put("accountType", accountType);
            if (!TextUtils.isEmpty(code))
                data.put("accountExtra", code);
            // deviceId and password are put unconditionally, unlike the optional fields around
            // them.
            data.put("deviceId", deviceId);
            data.put("password", password);
            if (codeType > 0)
                data.put("codeType", codeType);
            if (!TextUtils.isEmpty(checkCode))
                data.put("checkCode", checkCode);
            if (!TextUtils.isEmpty(flowInfo))
                data.put("flowInfo", flowInfo);
            if (!TextUtils.isEmpty(loc))
                data.put("loc", loc);
            // The account-type flags are matched case-insensitively: "EMAIL" adds directActivate
            // false, sendEmail true and subscribe 0; "mobile" adds the same except sendEmail
            // false; any other type, or an empty one, adds none of the three.
            if ("email".equalsIgnoreCase(accountType)) {
                data.put("directActivate", false);
                data.put("sendEmail", true);
                data.put("subscribe", 0);
            } else if ("mobile".equalsIgnoreCase(accountType)) {
                data.put("directActivate", false);
                data.put("sendEmail", false);
                data.put("subscribe", 0);
            }
            reqBodyData.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getSoulServer(), "/oauth/user/register", reqBodyData.toString(), 1, callback);
    }

    @Override
    public void changePassword(String newPassword, String oldPassword, ResultCallback<NHEBaseModel> callback) {
        JSONObject reqBodyData = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            // Both passwords are always put, so changePassword("n1", "o1", cb) sends
            // {"data":{"newPassword":"n1","oldPassword":"o1"}}.
            data.put("newPassword", newPassword);
            data.put("oldPassword", oldPassword);
            reqBodyData.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getSoulServer(), "/oauth/change/pwd", reqBodyData.toString(), 1, callback);
    }

    @Override
    public void getLoginLogs(long pageSize, long pageNum, ResultCallback<UserLoginLogResult> callback) {
        JSONObject data = new JSONObject();
        JSONObject reqBodyData = new JSONObject();
        try {
            // pageSize and pageNum are sent as given with no range check, so 0 or negative values
            // reach the server unchanged.
            data.put("pageSize", pageSize);
            data.put("pageNum", pageNum);
            reqBodyData.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getSoulServer(), "/security/getLoginDetails", reqBodyData.toString(), 1, callback);
    }

    /**
     * Builds the same fields as register except codeType, checkCode and the account-type flags,
     * and posts them to the login path instead.
     */
    @Override
    public void login(String account, String accountType, String code, String deviceId, String password, String flowInfo, String loc, ResultCallback<VIoTLoginResult> callback) {
        JSONObject reqBodyData = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("account", account);
            if (!TextUtils.isEmpty(accountType))
                data.put("accountType", accountType);
            if (!TextUtils.isEmpty(code))
                data.put("accountExtra", code);
            data.put("deviceId", deviceId);
            data.put("password", password);
            if (!TextUtils.isEmpty(flowInfo))
                data.put("flowInfo", flowInfo);
            if (!TextUtils.isEmpty(loc))
                data.put("loc", loc);
            reqBodyData.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getSoulServer(), "/oauth/user/login", reqBodyData.toString(), 1, callback);
    }

    @Override
    public void loginThirdParty(String loginType, String data, String userDevice, String flowInfo, ResultCallback<ThirdPartLoginResult> callback) {
        JSONObject reqBodyData = new JSONObject();
        JSONObject internalData = new JSONObject();
        try {
            internalData.put("loginType", loginType);
            // data is stored as a JSON string, so text that is itself JSON is sent escaped inside
            // quotes rather than as a nested object; the result is a data key inside the outer
            // data wrapper.
            internalData.put("data", data);
            if (!TextUtils.isEmpty(userDevice))
                internalData.put("userDevice", userDevice);
            if (!TextUtils.isEmpty(flowInfo))
                internalData.put("flowInfo", flowInfo);
            reqBodyData.put("data", internalData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getSoulServer(), "/oauth/third/login", reqBodyData.toString(), 1, callback);
    }

    @Override
    public void getDeviceLoginLogs(long pageSize, long pageNum, ResultCallback<UserLoginLogResult> callback) {
        JSONObject data = new JSONObject();
        JSONObject reqBodyData = new JSONObject();
        try {
            // Same body as getLoginLogs; only the request path differs.
            data.put("pageSize", pageSize);
            data.put("pageNum", pageNum);
            reqBodyData.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getSoulServer(), "/security/getDeviceLoginDetails", reqBodyData.toString(), 1, callback);
    }
}
