/*
 * Holds the signed-in account's identity and credentials. It is filled either from a
 * CloudLoginResult or a CloudRegisterResult through the two parse overloads, or field by field
 * through setters. The login overload also fills in the account name and token when the reply
 * leaves them empty. Session id, user type and user id are never written by parse and change only
 * through their setters.
 */
package com.bradevio.clhttpclient.api.model;

import android.text.TextUtils;

public class AccountInfo {
    private String mAccount;
    private String mPhoneNumber;
    private String mEmail;
    private String mPassword;
    private String mUnifiedId;
    private String mToken;
    private String mUserName;
    /**
     * A primitive, so it reads 0 until parse or setUid assigns it.
     */
    private long mUid;
    private String mShortToken;
    private String mSessionId;
    /**
     * Unlike the other fields, userType and userId have no m prefix; only their setters fill them.
     */
    private String userType;
    private String userId;
    private String mClientId;

    public String getAccount() {
        return mAccount;
    }

    public String getClientId() {
        return mClientId;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getPassword() {
        return mPassword;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public String getShortToken() {
        return mShortToken;
    }

    public String getToken() {
        return mToken;
    }

    public long getUid() {
        return mUid;
    }

    public String getUnifiedId() {
        return mUnifiedId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getUserType() {
        return userType;
    }

    /**
     * Overwrites the current values with the login result's fields and the caller's account and
     * password, then fills gaps. An empty account falls back to the result's email. An empty token
     * falls back first to the result's third token and then to the token argument. A null result
     * leaves every field unchanged. mSessionId, userType and userId are not written.
     */
    public void parse(CloudLoginResult cloudLoginResult, String account, String password, String token) {
        if (cloudLoginResult != null) {
            mAccount = account;
            mEmail = cloudLoginResult.getEmail();
            mPhoneNumber = cloudLoginResult.getMobile();
            mUid = cloudLoginResult.getUid();
            mPassword = password;
            mUnifiedId = cloudLoginResult.getUnifiedId();
            mToken = cloudLoginResult.getToken();
            mShortToken = cloudLoginResult.getShortToken();
            mUserName = cloudLoginResult.getUsername();
            mClientId = cloudLoginResult.getClientId();

            // TextUtils.isEmpty treats both null and "" as empty, so an account argument of null
            // or "" leaves mAccount equal to the result's email, which may itself be null.
            if (TextUtils.isEmpty(mAccount)) {
                mAccount = mEmail;
            }
            // Token fallback order is result token, then third token, then the argument. For
            // example, token null, third token "t3" and argument "arg" gives "t3". With the third
            // token also empty the result is "arg", which may itself be null or empty.
            if (TextUtils.isEmpty(mToken) && !TextUtils.isEmpty(cloudLoginResult.getThirdToken())) {
                mToken = cloudLoginResult.getThirdToken();
            }
            if (TextUtils.isEmpty(mToken)) {
                mToken = token;
            }
        }
    }

    /**
     * Does the same copy as the login overload but with no fallbacks and no token argument. Every
     * listed field is overwritten with the register result's value even when that is null, and
     * mAccount stays as given even if empty. A null result leaves the object unchanged.
     */
    public void parse(CloudRegisterResult cloudRegisterResult, String account, String password) {
        if (cloudRegisterResult != null) {
            mAccount = account;
            mEmail = cloudRegisterResult.getEmail();
            mPhoneNumber = cloudRegisterResult.getMobile();
            mUid = cloudRegisterResult.getUid();
            mPassword = password;
            mUnifiedId = cloudRegisterResult.getUnifiedId();
            mToken = cloudRegisterResult.getToken();
            mShortToken = cloudRegisterResult.getShortToken();
            mUserName = cloudRegisterResult.getUsername();
            mClientId = cloudRegisterResult.getClientId();
        }
    }

    public void setAccount(String account) {
        mAccount = account;
    }

    public void setClientId(String clientId) {
        mClientId = clientId;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public void setPhoneNumber(String phoneNumber) {
        mPhoneNumber = phoneNumber;
    }

    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    public void setShortToken(String shortToken) {
        mShortToken = shortToken;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public void setUid(long uid) {
        mUid = uid;
    }

    public void setUnifiedId(String unifiedId) {
        mUnifiedId = unifiedId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    @Override
    public String toString() {
        return "AccountInfo{" +
                "mAccount='" + mAccount + '\'' +
                ", mEmail='" + mEmail + '\'' +
                ", mPhoneNumber='" + mPhoneNumber + '\'' +
                ", mPassword='" + mPassword + '\'' +
                ", mUnifiedId='" + mUnifiedId + '\'' +
                ", mToken='" + mToken + '\'' +
                ", mUserName='" + mUserName + '\'' +
                ", mUid=" + mUid +
                ", mShortToken='" + mShortToken + '\'' +
                ", mSessionId='" + mSessionId + '\'' +
                ", userType='" + userType + '\'' +
                ", userId='" + userId + '\'' +
                ", mClientId='" + mClientId + '\'' +
                '}';
    }
}
