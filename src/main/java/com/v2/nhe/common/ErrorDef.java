/*
 * Gathers the SDK's integer error codes in one constant-only class that cannot be instantiated.
 * SDK-side codes are offsets from a base of 0x1000, server response codes are plain decimal
 * numbers, and device response codes are 32-bit hex values; SUCCESS, ErrorCancelled and UNKNOWN
 * stand apart from these groups.
 */
package com.v2.nhe.common;

/**
 * 定义SDK的错误常量
 */
public final class ErrorDef {
	
	private ErrorDef() {
		
	}
	
	/**
	 * 0x1000 is 4096, so INVALID_PARAMS is 4097 and USERKEY_MAX is 4117.
	 */
	private static final int ERROR_BASE = 0x1000; // 错误码起始值 
	// 参数及通信错误 ---------------------- start ------------------------
	public static final int INVALID_PARAMS 			= ERROR_BASE+1; 	// 参数错误 
	public static final int NETWORK_ERROR			= ERROR_BASE+2;	// 与服务器交互过程中的网络错误 
	public static final int TIMEOUT 				= ERROR_BASE+3; // 请求超时 
	// ----------------------- end -------------------------
	
	// 功能控制错误 ---------------------- start -----------------
	public static final int NOT_INITED  			= ERROR_BASE+4; // 注册接口还未调用 
	public static final int INITIALING				= ERROR_BASE+5; // 注册接口正在初始化中 
	public static final int NOT_LOGIN 				= ERROR_BASE+6; // 还没有登录成功 
	public static final int PASSWORD_ERROR			= ERROR_BASE+7; // 账号或者密码错误 
	public static final int NO_PASSWORD				= ERROR_BASE+8; // 未设置密码 
	public static final int ADD_FRIEND_FAILED		= ERROR_BASE+9; // 添加朋友失败 
	public static final int UNDER_ANOTHER_ACCOUNT 	= ERROR_BASE+10; // 此账号在另一个手机登录 
	public static final int GENERATE_QRCODE_FAILED	= ERROR_BASE+11; // 生成二维码图片失败 
	public static final int NO_UPDATE_INFO			= ERROR_BASE+12;// 服务器中没有更新信息
	public static final int NO_AVAILABLE_UPDATE		= ERROR_BASE+13;// 服务器中没有可用的更新信息
	/**
	 * Offset 14 is skipped in this run; CAMERA_OFFLINE below takes it as ERROR_BASE+0x0e, which is
	 * 4110, between NO_AVAILABLE_UPDATE (4109) and this code (4111).
	 */
	public static final int ALREADY_LOGGED_IN  		= ERROR_BASE+15; // 已经登录了
	public static final int ALREADY_RUNNING     	= ERROR_BASE+16; // 已经运行了
	public static final int ADDCAMERA_BY_SLINK_FAILED = ERROR_BASE+17;	// 第三方SDK添加摄像机失败
	public static final int APPKEY_EMPTY			= ERROR_BASE+18; // key为空
	public static final int SENDID_OR_XINGE_TOKEN_EMPTY = ERROR_BASE+19;// sendid或信鸽推送的token为空
	public static final int INVALID_CHECKID			= ERROR_BASE+20; // 无效的checkid
	public static final int USERKEY_MAX				= ERROR_BASE+21; // userkey已达上限
	// ----------------------- end -------------------------
	
	// 接口响应错误 ----------------------- start -------------------------

	public static final int CAMERA_OFFLINE			= ERROR_BASE+0x0e; // 设备不在线
	/**
	 * These are fixed decimal codes not derived from ERROR_BASE, and none of them falls in its
	 * 4097–4117 range.
	 */
	public static final int MOBILE_NOT_EXIST		= 11604; // 帐号不存在
	public static final int PASSWORD_WRONG			= 10005; // 密码错误
	public static final int LOGIN_ERROR_MANY_TIMES  = 10012; // 登录次数过多
	public static final int ACCOUNT_NOT_ACTIVATED   = 10011; // 帐号未激活
	public static final int ACCOUNT_NOT_AVAILABLE   = 10007; // 帐号未被激活或已被禁用
	public static final int INVALID_TOKEN			= 16007;// token失效了，重新登录
	// start 格式验证错误码 -------------------------------
	public static final int PASSWORD_EMPTY = 11003;	// 密码为空
	public static final int PASSWORD_TOO_SHORT = 11008; //	密码过短
	public static final int PASSWORD_TOO_LONG = 11009; //密码过长
	public static final int PASSWORD_INVALID  = 11010; // 密码含有非法字符
	public static final int EMAIL_INVALID = 11011;	// 邮箱地址非法
	public static final int EMAIL_NOT_EXIST		= 11205; // 邮箱不存在
	// end 格式验证错误码 -------------------------------
	public static final int ADD_CAMERA_ERROR_BIND_TOO_FREQUENT	= 5018; 	// 绑定过频
	public static final int ADD_CAMERA_ERROR_BIND_BY_OTHER = 5019;			// 已被绑定
	public static final int ADD_CAMERA_ERROR_PARAM_EMPTY	= 5002;			// 输入参数错误
	public static final int ADD_CAMERA_ERROR_ADDED_BY_MYSELF	= 1112;	// 被自己添加
	public static final int ADD_CAMERA_ERROR_ADDED_BY_OTHER = 1113;			// 被他人添加
	public static final int ADD_CAMERA_ERROR_QR_SERIAL_NUMBER_USED	= 1114;	// 二维码序列号已使用
	public static final int ADD_CAMERA_ERROR_SERIAL_NUMBER_USED	= 5024; // 设备序列号已使用
	public static final int ADD_CAMERA_ERROR_RELAY_OVER_MAX	= 1117; 	// 已超过最大限制
	public static final int ADD_CAMERA_ERROR_DEVICE_ID_INVALID  = 5020; // 设备序列号错误
	public static final int INVALID_START_TIME = 30018;	// 无效的开始时间
	public static final int INVALID_END_TIME = 30029; // 无效的结束时间
	
	// 错误的响应码
	public static final int SUCCESS = 0;

	/**
	 * A negative code outside every range above, so it cannot be confused with an SDK or server
	 * code.
	 */
	public static final int ErrorCancelled = -999;

	/**
	 * These hex literals have the top bit set, so as Java ints they are negative; compare them
	 * with the raw int a device returns, not with a long or unsigned value, or they will not
	 * match.
	 */
	public static final int RESPONSE_INVALID_PARAMS = 0xC0000100; // 参数错误
	public static final int RESPONSE_NOT_SUPPORT = 0xC0000101; // 设备不支持此功能
	/**
	 * Shares the value 0xC0000101 with RESPONSE_NOT_SUPPORT, so a received code cannot tell the
	 * two apart and both cannot be case labels in one switch.
	 */
	public static final int RESPONSE_SUBREQUEST_NOT_SUPPORT  = 0xC0000101; // 子请求不支持
	public static final int RESPONSE_ALREADY_UPDATING = 0xC0000102; // 设备已经在更新中
	public static final int RESPONSE_AUTHENTICATION_FAILED = 0xC0000103; // 认证失败
	public static final int RESPONSE_ALREADY_UP_TO_DATE = 0xC0000104; // 设备已经是最新版本
	public static final int RESPONSE_CAMERA_IS_RESTING = 0xC0000105; // 设备休眠
	/**
	 * These two sit in the 0x8... range, apart from the 0xC... codes above.
	 */
	public static final int RESPONSE_UNKNOWN = 0x8FFFFFFF;// 未知错误
	public static final int RESPONSE_TIMEOUT = 0x8FFFFFFE;// 设备响应超时
	
	/**
	 * UNKNOWN is -1, a different value from RESPONSE_UNKNOWN, so the two are not interchangeable.
	 */
	public static final int UNKNOWN = -1; // 未知的结果 
}
