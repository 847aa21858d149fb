/*
 * Shared settings for the account module: service base URLs, minimum lengths for usernames and
 * passwords, activity request codes, the SMS auth-code types, and account/channel identifiers. The
 * auth types are sent as authCodeType in requests: registration uses 1 and password reset uses 3.
 */
package com.pelterel.account.constants;

public class Constants {
	// api接口地址
	public static final String PPS_URL = "http://pps.vendor.example";
	public static final String GIS_URL = "http://gis.vendor.example";
	public static final String jolopayURL_public = "http://pas.vendor.example/";
	// 用户认证地址
	public static final String UserAuth_URL = "http://m.vendor.example/getrealnameauth.html?username=";
	//常见问题地址
	public static final String NORMAL_QUESTION_URL="http://service.vendor-help.example/page?id=sdk_questions";
	//游戏攻略地址
	public static final String STRATEGY_URL = "http://wis.vendor.example/tactics.htm?m=index&gamecode=";
	//充值接口地址
	public static final String RECHARGE_URL = "http://pas.vendor.example";
	
	// 用户名的最小长度
	public static final int USERNAME_MIN_LEN = 6;
	// 密码的最小长度
	public static final int PASSWORD_MIN_LEN = 6;
	// 登录回调的返回的requestCode
	public static final int REQUEST_CODE_REGISTER = 100;
	// 绑定
	public static final int REQUEST_CODE_BIND_PHONE = 101;
	// 切换账号登陆请求码
	public static final int ACCOUNT_REQUESTCODE = 102;
	// smsauth_type_register
	public static final int AUTH_TYPE_REGISTER = 1;
	// smsauth_type_bind_phone
	public static final int AUTH_TYPE_BIND_PHONE = 2;
	// smsauth_type_rest_pwd
	public static final int AUTH_TYPE_RESET_PWD = 3;

	public static final short TYPE_MENUAL = 0;
	public static final short TYPE_AUTO = 1;
	public static final short TYPE_PHONE = 2;
	// 获取各种id的来源
	public static final int ACCOUNT_TYPE_DEFAULT = 0;
	public static final int ACCOUNT_TYPE_HTC = 1;
	public static final int ACCOUNT_TYPE_JOLO = 2;
	// 默认渠道号
	public static final String DEFAULT_CHANNLE = "htc";

	// 保存渠道号的key
	public final static String HTC_CHANNEL_KEY = "jolo_htc_channel";

}
