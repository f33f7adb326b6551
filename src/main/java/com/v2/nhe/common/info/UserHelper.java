/*
 * Reports login by a non-zero uid only, ignoring token and password.
 */
package com.v2.nhe.common.info;

/**
 * 用户登录帮助类
 * 
 * 
 */
public class UserHelper {

	/**
	 * 是否登录
	 */
	public static boolean isLogin() {
		return VIoTUserInfoCenter.getInstance().getUid() != 0;
	}
}
