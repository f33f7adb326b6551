/*
 * Adapts two network clients to AccountApi, both built on one IDns. IAccount handles the
 * password-reset and activation mails, and HttpAccountApi handles everything else. Every method
 * except logout throws InvalidParameterException for a null callback, then usually wraps it so
 * that a server code other than 200 becomes ApiException2(code, msg). Login paths store the token
 * in CloudManager and VIoTUserInfoCenter before notifying the caller, and call loginError on every
 * failure path. logout and a successful cancelAccount clear that stored user info.
 */
package app.account;

import com.bradevio.clhttpclient.CloudManager;
import com.bradevio.clhttpclient.api.impl.account.Account;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.CloudLoginResult;
import com.bradevio.clhttpclient.api.model.CloudRegisterResult;
import com.bradevio.clhttpclient.api.model.CloudRequestResult;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.ThirdPartLoginResult;
import com.bradevio.clhttpclient.api.model.UserLoginLogResult;
import com.bradevio.clhttpclient.api.protocol.account.IAccount;
import com.bradevio.clsdk.constants.SessionDef;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.v2.nhe.Dns;
import com.v2.nhe.common.info.VIoTConfigCenter;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v4.nhe.user.cas.model.VIoTLoginResult;
import com.v4.nhe.user.cas.model.VIoTQueryThirdAccountResult;
import com.v4.nhe.user.cas.model.VIoTRegisterResult;

import java.security.InvalidParameterException;

import org.json.JSONObject;

import account.api.HttpAccountApi;
import http.ApiException2;
import http.ResultCallback;

public class AccountApiImpl implements AccountApi {

    /**
     * The HTTP client behind most operations. It is written with the full package name because its
     * simple type name clashes with this package's own AccountApi interface.
     */
    private account.api.AccountApi cloudService;
    /**
     * Used only for forgotPwd and sendActivateEmail. It replies through CLCallback.onResponse,
     * which has no separate error callback, so both failures and null responses arrive there.
     */
    private IAccount account;

    /**
     * One IDns instance is passed to both clients, so they resolve hosts through the same object.
     */
    public AccountApiImpl() {
        IDns dns = Dns.createInstance();
        account = Account.createRequest(dns);
        cloudService = new HttpAccountApi(dns);
    }

    @Override
    public void cancelAccount(String id, String thirdName, String thirdToken, String adid, ResultCallback<NHEBaseModel> listener) {
        // Checked before any request is sent, because every response path below calls into the
        // listener.
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        cloudService.logoff(id, thirdName, thirdToken, adid, new ResultCallback<NHEBaseModel>() {
            @Override
            public void onResult(NHEBaseModel result) {
                // Only code 200 counts as success. logout runs before the listener is told, so the
                // listener already sees the local user info cleared. Any other code, for example
                // 401, reaches it as ApiException2(401, msg).
                if (result.getCode() == 200) {
                    logout();
                    listener.onResult(result);
                } else {
                    ApiException2 exception = new ApiException2(result.getCode(), result.getMsg());
                    listener.onError(exception);
                }
            }

            @Override
            public void onError(ApiException2 exception) {
                // Transport-level failures are passed on unchanged, without logging out.
                listener.onError(exception);
            }
        });
    }


    @Override
    public void queryThirdPartyAccount(ResultCallback<VIoTQueryThirdAccountResult> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        cloudService.getThirdAccounts(new ResultCallback<VIoTQueryThirdAccountResult>() {
            @Override
            public void onResult(VIoTQueryThirdAccountResult result) {
                // The same 200-or-error translation as cancelAccount, with no local state touched.
                if (result.getCode() == 200) {
                    listener.onResult(result);
                } else {
                    ApiException2 exception = new ApiException2(result.getCode(), result.getMsg());
                    listener.onError(exception);
                }
            }

            @Override
            public void onError(ApiException2 exception) {
                listener.onError(exception);
            }
        });
    }

    @Override
    public void resetPassword(String token, String refreshToken, String cookie, String phone, String new_password, ResultCallback<NHEBaseModel> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // Delegated directly with no check of the code, so whatever cloudService reports reaches
        // the listener as it is. String.valueOf turns a null password into the text "null" rather
        // than null. The password goes to cloudService third, ahead of cookie and phone.
        cloudService.resetPassword(token, refreshToken, String.valueOf(new_password), cookie, phone, listener);
    }

    @Override
    public void unbindThirdParty(String token, String refreshToken, ResultCallback<NHEBaseModel> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        cloudService.unbindThirdAccount(token, refreshToken, new ResultCallback<NHEBaseModel>() {
            @Override
            public void onResult(NHEBaseModel result) {
                // Success only on 200. Any other code becomes ApiException2 carrying the server's
                // code and message.
                if (result.getCode() == 200) {
                    listener.onResult(result);
                } else {
                    ApiException2 exception = new ApiException2(result.getCode(), result.getMsg());
                    listener.onError(exception);
                }
            }

            @Override
            public void onError(ApiException2 exception) {
                listener.onError(exception);
            }
        });
    }

    @Override
    public void bindThirdAccount(String pin, String token, String adid, JSONObject param, int platform, ResultCallback<NHEBaseModel> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        cloudService.bindThirdAccount(pin, token, adid, param, platform, new ResultCallback<NHEBaseModel>() {
            @Override
            public void onResult(NHEBaseModel result) {
                // Success only on 200. Any other code becomes ApiException2 carrying the server's
                // code and message.
                if (result.getCode() == 200) {
                    listener.onResult(result);
                } else {
                    ApiException2 exception = new ApiException2(result.getCode(), result.getMsg());
                    listener.onError(exception);
                }
            }

            @Override
            public void onError(ApiException2 exception) {
                listener.onError(exception);
            }
        });
    }

    @Override
    public void loginWithToken(String token, ResultCallback<CloudLoginResult> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        cloudService.loginWithToken(token, new ResultCallback<VIoTLoginResult>() {
            @Override
            public void onResult(VIoTLoginResult result) {
                // A 200 with no data is still a failure. It is reported with the local code
                // 100002, and loginError is recorded first.
                if (result.getCode() == 200) {
                    CloudLoginResult loginResult = result.getData();
                    if (loginResult == null) {
                        VIoTUserInfoCenter.getInstance().loginError();
                        listener.onError(new ApiException2(100002, "result is null"));
                        return;
                    }
                    // The stored token is the one passed in, not one from the response. The cookie
                    // slot is filled with "". Both stores are written before the listener runs, so
                    // its callback can rely on them.
                    CloudManager.getInstance().getAccountInfo().setToken(token);
                    VIoTUserInfoCenter.getInstance().setUserInfo(token, loginResult.getShortToken(), loginResult.getUsername(), loginResult.getUnifiedId(), "", loginResult.getUid(), loginResult.getDid());
                    listener.onResult(loginResult);
                } else {
                    VIoTUserInfoCenter.getInstance().loginError();
                    ApiException2 exception = new ApiException2(result.getCode(), result.getMsg());
                    listener.onError(exception);
                }
            }

            @Override
            public void onError(ApiException2 exception) {
                // Network errors also mark the login as failed in VIoTUserInfoCenter before the
                // caller is told.
                VIoTUserInfoCenter.getInstance().loginError();
                listener.onError(exception);
            }
        });

    }

    @Override
    public void logout() {
        // Only clears VIoTUserInfoCenter. No request is sent and the CloudManager token is not
        // touched here.
        VIoTUserInfoCenter.getInstance().clearUserInfo();
    }

    @Override
    public void registerByMobile(String userName, String shortToken, String from, String code, String adid, int platform, ResultCallback<CloudRegisterResult> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // The registration type is fixed to "mobile", and the code goes through String.valueOf.
        // The source id comes from SessionDef.getSelfSrcId(null), and the flow info from
        // VIoTConfigCenter.
        cloudService.register(userName, "mobile", String.valueOf(code), SessionDef.getSelfSrcId(null), shortToken, platform, from, VIoTConfigCenter.getInstance().getFlowInfo(), adid, new ResultCallback<VIoTRegisterResult>() {
            @Override
            public void onResult(VIoTRegisterResult result) {
                if (result.getCode() == 200) {
                    // getData() is passed on without a null check, so a 200 with empty data
                    // reaches the listener as null.
                    listener.onResult(result.getData());
                } else {
                    ApiException2 exception = new ApiException2(result.getCode(), result.getMsg());
                    listener.onError(exception);
                }
            }

            @Override
            public void onError(ApiException2 exception) {
                listener.onError(exception);
            }
        });
    }

    @Override
    public void login(String phone, String cookie, String code, String refreshToken, ResultCallback<CloudLoginResult> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // Sends the same source id and flow info as registration, with "" as the last argument.
        cloudService.login(phone, code, refreshToken, SessionDef.getSelfSrcId(null), cookie, VIoTConfigCenter.getInstance().getFlowInfo(), "", new ResultCallback<VIoTLoginResult>() {
            @Override
            public void onResult(VIoTLoginResult result) {
                if (result.getCode() == 200) {
                    CloudLoginResult loginResult = result.getData();
                    if (loginResult != null) {
                        // Unlike loginWithToken, the token comes from the response. The phone and
                        // cookie passed in are stored as the username and cookie.
                        CloudManager.getInstance().getAccountInfo().setToken(loginResult.getToken());
                        VIoTUserInfoCenter.getInstance().setUserInfo(loginResult.getToken(), loginResult.getShortToken(), phone, loginResult.getUnifiedId(), cookie, loginResult.getUid(), loginResult.getDid());
                        listener.onResult(loginResult);
                    } else {
                        // A 200 without data is reported as 100002, matching loginWithToken.
                        VIoTUserInfoCenter.getInstance().loginError();
                        ApiException2 exception = new ApiException2(100002, "result is null");
                        listener.onError(exception);
                    }
                } else {
                    VIoTUserInfoCenter.getInstance().loginError();
                    ApiException2 exception = new ApiException2(result.getCode(), result.getMsg());
                    listener.onError(exception);
                }
            }

            @Override
            public void onError(ApiException2 exception) {
                // Every failure path records loginError before notifying the listener.
                VIoTUserInfoCenter.getInstance().loginError();
                listener.onError(exception);
            }
        });
    }

    @Override
    public void queryLoginLogs(long second_a, long second_b, ResultCallback<UserLoginLogResult> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        cloudService.getDeviceLoginLogs(second_a, second_b, listener);
    }

    @Override
    public void loginWithThirdPartyInfo(String bindid, String accessToken, JSONObject param, ResultCallback<ThirdPartLoginResult> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // param.toString() runs before the request, so a null param throws NullPointerException
        // here rather than reaching onError.
        cloudService.loginThirdParty(accessToken, param.toString(), SessionDef.getSelfSrcId(null), VIoTConfigCenter.getInstance().getFlowInfo(), new ResultCallback<ThirdPartLoginResult>() {
            @Override
            public void onResult(ThirdPartLoginResult result) {
                if (result.getCode() == 200) {
                    CloudLoginResult loginResult = result.getData();
                    if (loginResult != null) {
                        CloudManager.getInstance().getAccountInfo().setToken(loginResult.getToken());
                        VIoTUserInfoCenter.getInstance().setUserInfo(loginResult.getToken(), loginResult.getShortToken(), loginResult.getUsername(), loginResult.getUnifiedId(), "", loginResult.getUid(), loginResult.getDid());
                        // The whole ThirdPartLoginResult is delivered, not just its data as the
                        // other logins do, so the listener gets the code as well.
                        listener.onResult(result);
                    } else {
                        VIoTUserInfoCenter.getInstance().loginError();
                        ApiException2 exception = new ApiException2(100002, "result is null");
                        listener.onError(exception);
                    }
                } else {
                    // loginError is recorded even when the data is then delivered through
                    // onResult. A listener therefore has to read getCode() to tell success from
                    // failure.
                    VIoTUserInfoCenter.getInstance().loginError();
                    // A failed login may still carry data the caller needs
                    if (result.getData() != null) {
                        listener.onResult(result);
                    } else {
                        ApiException2 exception = new ApiException2(result.getCode(), result.getMsg());
                        listener.onError(exception);
                    }

                }
            }

            @Override
            public void onError(ApiException2 exception) {
                VIoTUserInfoCenter.getInstance().loginError();
                listener.onError(exception);
            }
        });
    }

    @Override
    public void sendResetEmail(String userName, String email, ResultCallback<EsdRequestResult> callback) {
        if (callback == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // This request reports through failflag/failmsg rather than code/msg, and success is
        // failflag 0, not 200.
        account.forgotPwd(userName, email, new CLCallback<EsdRequestResult>() {
            @Override
            public void onResponse(EsdRequestResult response) {
                if (response != null) {
                    if (response.getFailflag() == 0) {
                        callback.onResult(response);
                    } else {
                        // A nonzero failflag, for example 3, becomes ApiException2(3, failmsg).
                        ApiException2 exception = new ApiException2(response.getFailflag(), response.getFailmsg());
                        callback.onError(exception);
                    }

                } else {
                    // A null response gets the same local code 100002 used for missing login data.
                    ApiException2 exception = new ApiException2(100002, "result is null");
                    callback.onError(exception);
                }
            }
        });
    }

    @Override
    public void registerByEmail(String authToken, String sign, String header, String payload, String srcId, ResultCallback<CloudRegisterResult> callBack) {
        if (callBack == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // The registration type is fixed to "email" and the platform value to 1. header fills the
        // slot that registerByMobile fills with from, and srcId the slot it fills with adid.
        cloudService.register(authToken, "email", String.valueOf(payload), SessionDef.getSelfSrcId(null), sign, 1, header, VIoTConfigCenter.getInstance().getFlowInfo(), srcId, new ResultCallback<VIoTRegisterResult>() {
            @Override
            public void onResult(VIoTRegisterResult result) {
                if (result.getCode() == 200) {
                    // As in registerByMobile, null data is passed to callBack unchanged.
                    callBack.onResult(result.getData());
                } else {
                    ApiException2 exception = new ApiException2(result.getCode(), result.getMsg());
                    callBack.onError(exception);
                }
            }

            @Override
            public void onError(ApiException2 exception) {
                callBack.onError(exception);
            }
        });
    }

    @Override
    public void sendActivateMail(String authToken, String payload, ResultCallback<CloudRequestResult> callBack) {
        if (callBack == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        account.sendActivateEmail(authToken, payload, new CLCallback<CloudRequestResult>() {
            @Override
            public void onResponse(CloudRequestResult result) {
                if (result != null) {
                    // Success here is code 0, and the error text comes from getError rather than
                    // getMsg.
                    if (result.getCode() == 0) {
                        callBack.onResult(result);
                    } else {
                        ApiException2 exception = new ApiException2(result.getCode(), result.getError());
                        callBack.onError(exception);
                    }
                } else {
                    ApiException2 exception = new ApiException2(100002, "result is null");
                    callBack.onError(exception);
                }
            }
        });
    }

    @Override
    public void sendCheckCode(String authToken, String payload, int sign, String header, String srcId, ResultCallback<NHEBaseModel> callBack) {
        if (callBack == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // Delegated with no code check. Note the order: header is passed before sign, the reverse
        // of this method's parameters.
        cloudService.sendCode(authToken, payload, header, sign, srcId, callBack);
    }

    @Override
    public void changePassword(String appToken, String refreshToken, String deviceId, ResultCallback<NHEBaseModel> callBack) {
        if (callBack == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // Only refreshToken and deviceId are forwarded. The result is not checked here.
        cloudService.changePassword(refreshToken, deviceId, callBack);
    }

    @Override
    public void queryLoginLogsRange(long second_a, long second_b, ResultCallback<UserLoginLogResult> callBack) {
        if (callBack == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // Calls getLoginLogs, while queryLoginLogs calls getDeviceLoginLogs. The two otherwise
        // identical methods hit different requests.
        cloudService.getLoginLogs(second_a, second_b, callBack);
    }
}
