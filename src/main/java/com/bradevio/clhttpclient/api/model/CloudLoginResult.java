/*
 * Describes a cloud login reply on top of the code, error and description inherited from
 * CloudRequestResult. It adds identity, contact, token, product, subscription and third-party
 * login fields. Gson annotations let did and tokenExpDate be read from either of two JSON keys.
 * AccountInfo.parse reads the token, third token, email, mobile and identifiers from this object,
 * and parse builds a reduced copy that holds only a subset of the fields.
 */
package com.bradevio.clhttpclient.api.model;

import com.google.gson.annotations.SerializedName;

public class CloudLoginResult extends CloudRequestResult {
    String clientId;
    /**
     * Gson fills did from "did" or from the alternate key "appDid", and writes it back out as
     * "did". A long, so it reads 0 when neither key is present.
     */
    @SerializedName(value = "did", alternate = {"appDid"})
    long did;
    String email;
    /**
     * A separate field from tokenExpDate; the "tokenExpireTime" key does not fill it.
     */
    long expireDate;
    String extra;
    String mobile;
    String newBind;
    long passId;
    String personTag;
    int productId;
    String productKey;
    String refreshToken;
    String region;
    String shortToken;
    long space;
    int status;
    int subscribe;
    String subscribeCode;
    String thirdCheck;
    String thirdPlatformType;
    /**
     * AccountInfo.parse uses this as the first fallback when token is empty.
     */
    String thirdToken;
    String thirdUniqueKey;
    String token;
    /**
     * Gson accepts "tokenExpDate" or "tokenExpireTime" for this field and writes "tokenExpDate".
     * It reads 0 when neither key is present.
     */
    @SerializedName(value = "tokenExpDate", alternate = {"tokenExpireTime"})
    long tokenExpDate;
    /**
     * Copied into AccountInfo.mUid by its login parse; a missing uid reads 0.
     */
    long uid;
    int uidVersion;
    String unifiedId;
    String username;
    String vipNum;

    public String getClientId() {
        return clientId;
    }

    /**
     * This getter, getDescription, getError and the three matching setters override
     * CloudRequestResult and read or write its inherited code, description and error fields
     * directly.
     */
    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public long getDid() {
        return did;
    }

    public String getEmail() {
        return email;
    }

    @Override
    public String getError() {
        return error;
    }

    public long getExpireDate() {
        return expireDate;
    }

    public String getExtra() {
        return extra;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNewBind() {
        return newBind;
    }

    public long getPassId() {
        return passId;
    }

    public String getPersonTag() {
        return personTag;
    }

    public int getProductId() {
        return productId;
    }

    public String getProductKey() {
        return productKey;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getRegion() {
        return region;
    }

    public String getShortToken() {
        return shortToken;
    }

    public long getSpace() {
        return space;
    }

    public int getStatus() {
        return status;
    }

    public int getSubscribe() {
        return subscribe;
    }

    public String getSubscribeCode() {
        return subscribeCode;
    }

    public String getThirdCheck() {
        return thirdCheck;
    }

    public String getThirdPlatformType() {
        return thirdPlatformType;
    }

    public String getThirdToken() {
        return thirdToken;
    }

    public String getThirdUniqueKey() {
        return thirdUniqueKey;
    }

    public String getToken() {
        return token;
    }

    public long getTokenExpDate() {
        return tokenExpDate;
    }

    public long getUid() {
        return uid;
    }

    public int getUidVersion() {
        return uidVersion;
    }

    public String getUnifiedId() {
        return unifiedId;
    }

    public String getUsername() {
        return username;
    }

    public String getVipNum() {
        return vipNum;
    }

    /**
     * Builds a new result from the argument and ignores this instance's own fields. Only code,
     * email, mobile, unifiedId, token, shortToken, username and clientId are copied. Every other
     * field of the new object keeps its default of 0 or null, including uid, did, thirdToken,
     * error and description. Returns null for a null argument.
     */
    public CloudLoginResult parse(CloudLoginResult cloudLoginResult) {
        if (cloudLoginResult != null) {
            CloudLoginResult result = new CloudLoginResult();
            result.setCode(cloudLoginResult.getCode());
            result.setEmail(cloudLoginResult.getEmail());
            result.setMobile(cloudLoginResult.getMobile());
            result.setUnifiedId(cloudLoginResult.getUnifiedId());
            result.setToken(cloudLoginResult.getToken());
            result.setShortToken(cloudLoginResult.getShortToken());
            result.setUsername(cloudLoginResult.getUsername());
            result.setClientId(cloudLoginResult.getClientId());
            return result;
        } else {
            return null;
        }
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    @Override
    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    public void setDid(long did) {
        this.did = did;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public void setError(String error) {
        this.error = error;
    }

    public void setExpireDate(long expireDate) {
        this.expireDate = expireDate;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNewBind(String newBind) {
        this.newBind = newBind;
    }

    public void setPassId(long passId) {
        this.passId = passId;
    }

    public void setPersonTag(String personTag) {
        this.personTag = personTag;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setShortToken(String shortToken) {
        this.shortToken = shortToken;
    }

    public void setSpace(long space) {
        this.space = space;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubscribe(int subscribe) {
        this.subscribe = subscribe;
    }

    public void setSubscribeCode(String subscribeCode) {
        this.subscribeCode = subscribeCode;
    }

    public void setThirdCheck(String thirdCheck) {
        this.thirdCheck = thirdCheck;
    }

    public void setThirdPlatformType(String thirdPlatformType) {
        this.thirdPlatformType = thirdPlatformType;
    }

    public void setThirdToken(String thirdToken) {
        this.thirdToken = thirdToken;
    }

    public void setThirdUniqueKey(String thirdUniqueKey) {
        this.thirdUniqueKey = thirdUniqueKey;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTokenExpDate(long tokenExpDate) {
        this.tokenExpDate = tokenExpDate;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUidVersion(int uidVersion) {
        this.uidVersion = uidVersion;
    }

    public void setUnifiedId(String unifiedId) {
        this.unifiedId = unifiedId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVipNum(String vipNum) {
        this.vipNum = vipNum;
    }

    /**
     * Prints code, uid, error and token first, then most other fields. clientId, expireDate,
     * extra, newBind, productKey, refreshToken, thirdCheck, thirdUniqueKey and uidVersion are left
     * out.
     */
    @Override
    public String toString() {
        return "CloudLoginResult{" +
                "code=" + code +
                ", uid=" + uid +
                ", error='" + error + '\'' +
                ", token='" + token + '\'' +
                ", description='" + description + '\'' +
                ", email='" + email + '\'' +
                ", mobile='" + mobile + '\'' +
                ", username='" + username + '\'' +
                ", status=" + status +
                ", unifiedId='" + unifiedId + '\'' +
                ", subscribe=" + subscribe +
                ", vipNum='" + vipNum + '\'' +
                ", shortToken='" + shortToken + '\'' +
                ", did=" + did +
                ", productId=" + productId +
                ", space=" + space +
                ", subscribeCode='" + subscribeCode + '\'' +
                ", region='" + region + '\'' +
                ", personTag='" + personTag + '\'' +
                ", passId=" + passId +
                ", tokenExpDate=" + tokenExpDate +
                ", thirdToken='" + thirdToken + '\'' +
                ", thirdPlatformType='" + thirdPlatformType + '\'' +
                '}';
    }
}
