/*
 * Builds the account API that callers use. No Account object is created; createRequest returns a
 * dynamic proxy over IAccount. CLInvocationHandler sends each call on that proxy to a History,
 * Option, Session or GateWay object, matched by method signature. Those objects share the given
 * IDns.
 */
package com.bradevio.clhttpclient.api.impl.account;

import androidx.annotation.NonNull;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.CloudLoginResult;
import com.bradevio.clhttpclient.api.model.CloudRegisterResult;
import com.bradevio.clhttpclient.api.model.CloudRequestResult;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.GetCaptchaResult;
import com.bradevio.clhttpclient.api.model.ThirdPartLoginResult;
import com.bradevio.clhttpclient.api.model.UserLoginLogResult;
import com.bradevio.clhttpclient.api.protocol.account.IAccount;

import org.json.JSONObject;

/**
 * Gives the interface list and class loader for the proxy. Its own method bodies are not what runs
 * behind it.
 */
public class Account implements IAccount {
    /**
     * Private, so Account is only used as a Class token by createRequest.
     */
    private Account() {}

    /**
     * Each call rebuilds the static History, Option, Session and GateWay objects in
     * CLInvocationHandler for this IDns. The returned proxy then uses those latest objects.
     */
    public static IAccount createRequest(@NonNull IDns mDns) {
        return CLInvocationHandler.createInstance(Account.class, mDns);
    }

    /**
     * The empty bodies meet the IAccount contract. The proxy's handler never holds an Account, so
     * calls reach the objects registered in CLInvocationHandler.
     */
    @Override
    public <T extends EsdRequestResult> void forgotPwd(String email, String langcode, CLCallback<T> callback) {

    }

    @Override
    public <T extends EsdRequestResult> void updatePwd(String email, String newPassword, String oldPassword, String resourceid, int countrycode, CLCallback<T> callback) {

    }

    @Override
    public <T extends CloudRequestResult> void verifyAuthCode(String account, String authcode, int countrycode, int type, CLCallback<T> callback) {

    }

    @Override
    public <T extends GetCaptchaResult> void getAuthCode(String account, int countrycode, int type, String langType, CLCallback<T> callback) {

    }

    @Override
    public <T extends CloudRequestResult> void resetPasswordByMobile(String mobile, String password, String checkCode, int countryCode, CLCallback<T> callback) {

    }

    @Override
    public <T extends UserLoginLogResult> void getLoginDetails(long pageSize, long pageNum, CLCallback<T> callback) {

    }

    @Override
    public <T extends UserLoginLogResult> void getDeviceLoginDetails(long pageSize, long pageNum, CLCallback<T> callback) {

    }

    @Override
    public <T extends CloudLoginResult> void login(String account, String password, int loginType, int countryCode, CLCallback<T> callback) {

    }

    @Override
    public <T extends ThirdPartLoginResult> void loginByThird(String account, String loginType, JSONObject extra, CLCallback<T> callback) {

    }

    @Override
    public <T extends CloudLoginResult> void login(String token, String name, JSONObject extra, CLCallback<T> callback) {

    }

    @Override
    public <T extends CloudRegisterResult> void register(String account, String password, String code, int personTag, int countryCode, String locale, CLCallback<T> callback) {

    }

    @Override
    public <T extends CloudRequestResult> void sendActivateEmail(String email, String lang, CLCallback<T> callback) {

    }


}
