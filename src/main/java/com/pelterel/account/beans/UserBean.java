/*
 * Holds a user profile copied from the network User type and, in static fields, the current
 * session's id, usercode, username and balance. convertUser is the single path that fills both: it
 * builds a new bean with defaults for missing numbers and overwrites the static values each time
 * it is given a non-null user. setBindPhone changes one field and passes the bean on to
 * JoloAccoutUtil.updateCurUserInfo.
 */
package com.pelterel.account.beans;

import com.pelterel.account.net.beans.User;
import com.pelterel.account.util.JoloAccoutUtil;

import java.io.Serializable;

public class UserBean implements Serializable {

	private static final long serialVersionUID = 96694232258451507L;

	// 用户唯一标识
	public String userCode = null;
	// 用户名
	public String userName = null;

	// 昵称
	public String nickName = null;
	// 密码
	public String password;

	public String salt;

	public short age;

	/** 性别 */
	public String sex;

	/** 省 */
	public String province;

	/** 市 */
	public String city;

	/** 用户VIP等级 */
	public short viplevel;

	/** 荣誉等级 */
	public long honor;

	/** 用户拥有的果豆数 */
	public long currency;

	/** 用户头像 */
	public String headImg;

	/** 绑定的手机号 */
	public String bindphone;

	/** 兴趣标签 */
	public String intrest;

	/** 用户心情 */
	public String mood;

	/** 用户邮箱 */
	public String email;

	/** 用户手机号 */
	public String mobilephone;

	/** 会话id */
	public String sessionid;
	
	/**是否是最后登录的*/
	public int isLastLogin;
	
	//认证类型
	public short realnameType;

	public static final String DEFAULT_USERCODE = "-101";

	/**
	 * Static fields belong to the class, not the instance, so serializing a bean does not carry
	 * these session values and every bean shares them.
	 */
	private static String mSessionId;
	private static String mUsercode;
	private static String mUserName;
	private static long mGbaoBalance;// 果宝余额

	public static String getSessionId() {
		return mSessionId;
	}

	public static String getUsercode() {
		return mUsercode;
	}

	public static String getUserName() {
		return mUserName;
	}

	public static long getGbaoBalance() {
		return mGbaoBalance;
	}

	public static UserBean convertUser(User netUser, String sessionid) {
		if (netUser == null) {
			return null;
		}
		// A null sessionid keeps the previously stored session id, so a response without one does
		// not log the user out of the static state.
		if (sessionid != null) {
			mSessionId = sessionid;
		}
		// Usercode, username and balance are overwritten on every non-null call, even when the
		// values are null.
		mUsercode = netUser.getUsercode();
		mUserName = netUser.getUsername();
		mGbaoBalance = netUser.getCurrency() == null ? 0L : netUser
				.getCurrency().longValue();
		UserBean user = new UserBean();
		// Missing numbers get defaults: age 18, currency and honor 0, vip level and real-name type
		// 0; e.g. a null age yields 18 and a null currency yields 0 in both the bean and the
		// static balance.
		user.age = netUser.getAge() == null ? 18 : netUser.getAge().shortValue();
		user.bindphone = netUser.getBindphone();
		user.city = netUser.getCity();
		user.currency = netUser.getCurrency() == null ? 0L : netUser
				.getCurrency().longValue();
		user.email = netUser.getEmail();
		user.headImg = netUser.getHeadImg();
		user.honor = netUser.getHonor() == null ? 0L : netUser.getHonor().longValue();
		user.intrest = netUser.getIntrest();
		user.mobilephone = netUser.getMobilephone();
		user.mood = netUser.getMood();
		user.nickName = netUser.getNickname();
		user.password = netUser.getPassword();
		user.province = netUser.getProvince();
		user.salt = netUser.getSalt();
		user.realnameType = netUser.getRealnameType() == null ? 0 : netUser
				.getRealnameType().shortValue();
		// When no session id is given, the bean's sessionid stays null even though the static id
		// may still hold an older value.
		if (sessionid != null) {
			user.sessionid = sessionid;
		}
		user.sex = netUser.getSex();
		user.userCode = netUser.getUsercode();
		user.userName = netUser.getUsername();
		user.viplevel = netUser.getViplevel() == null ? 0 : netUser
				.getViplevel().shortValue();
		return user;
	}
	/**
	 * 更新绑定的绑定手机
	 * @param bindPhone
	 */
    public void setBindPhone(String bindPhone){
    	// Null is ignored, so neither the field nor the stored current-user info is changed.
    	if(bindPhone==null){
			return;
		}
		this.bindphone=bindPhone;
    	JoloAccoutUtil.updateCurUserInfo(this, 4,null);
    }

}
