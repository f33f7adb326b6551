/*
 * Single process-wide store for the logged-in user's tokens, account, password, uid and did, plus
 * log settings and account role flags. setUserInfo fills the login fields and then notifies
 * VIoTDispatcher listeners of a login. clearUserInfo announces logout before blanking the fields,
 * and loginError only dispatches. UserHelper treats a non-zero uid as logged in.
 */
package com.v2.nhe.common.info;

import android.text.TextUtils;

import com.v2.nhe.common.dispatch.VIoTDispatcher;

/**
 * VIoT的用户登录及app信息数据中心
 * 
 * 
 */
public class VIoTUserInfoCenter {

	/**
	 * 内部使用的token
	 */
	private String token;
	/**
	 * 内部使用的短token
	 */
	private String shortToken;

	private long uid;
	/**
	 * 登录的账号
	 */
	private String account;

	/**
	 * 密码
	 */
	private String password;
	/**
	 * 统一ID
	 */
	private String unifiedId;

	private long did;

	boolean primary;

	boolean share;//false：主账号   true：子账号

	// 默认是 12小时刷新一次token
	private long refreshTokenInterval = 12*60*60*1000;
	
	int logLevel = 0;

	public int getLogLevel()
	{
		return logLevel;
	}

	public void setLogLevel(int logLevel)
	{
		this.logLevel = logLevel;
	}
	
	boolean logStatus = false;

	public boolean isLogStatus()
	{
		return logStatus;
	}

	/**
	 * 单例的方式来实例化实例
	 */
	private VIoTUserInfoCenter() {

	}

	/**
	 * 获取实例
	 */
	public static VIoTUserInfoCenter getInstance() {
		return UserInfoCenterHolder.INSTANCE;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getShortToken() {
		return shortToken;
	}

	public long getUid() {

		return uid;
	}

	public String getAccount() {
		// Falls back to the uid as text, so an empty account with uid 123 returns "123", and after
		// clearUserInfo it returns "0", never an empty string.
		if (TextUtils.isEmpty(account)) {
			return String.valueOf(uid);
		}
		return account;
	}

	public String getPassword() {
		return password;
	}

	public boolean isLoggedIn() {
        // Because getAccount is never empty, the account test always passes, and the result rests
        // on whether the password or the token is non-empty.
        return !TextUtils.isEmpty(getAccount()) && (!TextUtils.isEmpty(getPassword()) || !TextUtils.isEmpty(getToken()));
	}

	public void setUserInfo(String token, String shortToken, String account, String unifiedId, String password, long uid, long did) {
		this.token = token;
		this.shortToken = shortToken;
		this.account = account;
		this.unifiedId = unifiedId;
		this.password = password;
		this.uid = uid;
		this.did = did;
		// Each new login resets logLevel to 0, dropping any level set before it.
		logLevel = 0;
		// Dispatch comes after every field is set, so listeners reading this class in
		// onLoginSuccess see the new user.
		VIoTDispatcher.getInstance().dispatchUserLogin();
	}

	public void clearUserInfo() {
		// Dispatch comes first, so listeners in onLogoutSuccess can still read the departing
		// user's values before they are blanked.
		VIoTDispatcher.getInstance().dispatchUserLogout();
		// Fields become empty strings rather than null, and uid and did become 0, which is what
		// UserHelper.isLogin checks.
		this.token = "";
		this.shortToken = "";
		this.account = "";
		this.unifiedId = "";
		this.password = "";
		uid = 0;
		did = 0;
	}

	public void loginError() {
		VIoTDispatcher.getInstance().dispatchUserLoginError();
	}

	public String getUnifiedId() {
		return unifiedId;
	}

	public void setUnifiedId(String unifiedId) {
		this.unifiedId = unifiedId;
	}

	public long getDid() {
		return did;
	}

	public void setDid(long did) {
		this.did = did;
	}

	/**
	 * 获取token刷新时间间隔
	 */
	public long getRefreshTokenInterval() {
		return refreshTokenInterval;
	}

	/**
	 * 设置token刷新时间间隔
	 */
	public void setRefreshTokenInterval(long refreshTokenInterval) {
		this.refreshTokenInterval = refreshTokenInterval;
	}

	/**
	 * 获取是否为主账号
	 */
	public boolean isPrimary() {
		return primary;
	}

	/**
	 * 设置是否为主账号
	 */
	public void setPrimary(boolean primary) {
		this.primary = primary;
	}

	/**
	 * 获取是主账号还是子账号,true:子账号   false:主账号
	 * 默认为false
	 */
	public boolean isShare() {
		return share;
	}

	/**
	 * 设置是子账号还是主账号
	 */
	public void setShare(boolean share) {
		this.share = share;
	}

	/**
	 *短token
	 */
	public void setShortToken(String shortToken) {
		this.shortToken = shortToken;
	}

	/**
	 *账号登陆后的uid
	 */
	public void setUid(long uid) {
		this.uid = uid;
	}

	/**
	 *保存密码
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 *登录的账号
	 */
	public void setAccount(String account) {
		this.account = account;
	}

	public void setLogStatus(boolean logStatus) {
		this.logStatus = logStatus;
	}

	/**
	 * 单例
	 * 
	 * 
	 */
	private static class UserInfoCenterHolder {
		private static final VIoTUserInfoCenter INSTANCE = new VIoTUserInfoCenter();
	}
}
