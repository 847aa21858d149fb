/*
 * A plain bean with one private field and a getter and setter for each property of a user as the
 * server sends it. Every field is a reference type, including the numbers (Short and Long
 * wrappers), so an unset value is null rather than 0. The bean holds no logic, and LoginNetSrc
 * passes it to UserBean.convertUser.
 */
package com.pelterel.account.net.beans;

/** A user as the sign-in server sends it. */
public class User {

	/**
	 * Unboxing age, currency, honor, realnameType or viplevel while it is null throws
	 * NullPointerException.
	 */
	private Short age;
	private String bindphone;
	private String city;
	private Long currency;
	private String email;
	private String headImg;
	private Long honor;
	private String intrest;
	private String mobilephone;
	private String mood;
	private String nickname;
	private String password;
	private String province;
	private Short realnameType;
	private String salt;
	private String sex;
	private String usercode;
	private String username;
	private Short viplevel;

	public Short getAge() {
		return age;
	}

	public void setAge(Short age) {
		this.age = age;
	}

	public String getBindphone() {
		return bindphone;
	}

	public void setBindphone(String bindphone) {
		this.bindphone = bindphone;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public Long getCurrency() {
		return currency;
	}

	public void setCurrency(Long currency) {
		this.currency = currency;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public Long getHonor() {
		return honor;
	}

	public void setHonor(Long honor) {
		this.honor = honor;
	}

	public String getIntrest() {
		return intrest;
	}

	public void setIntrest(String intrest) {
		this.intrest = intrest;
	}

	public String getMobilephone() {
		return mobilephone;
	}

	public void setMobilephone(String mobilephone) {
		this.mobilephone = mobilephone;
	}

	public String getMood() {
		return mood;
	}

	public void setMood(String mood) {
		this.mood = mood;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public Short getRealnameType() {
		return realnameType;
	}

	public void setRealnameType(Short realnameType) {
		this.realnameType = realnameType;
	}

	public String getSalt() {
		return salt;
	}

	public void setSalt(String salt) {
		this.salt = salt;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getUsercode() {
		return usercode;
	}

	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public Short getViplevel() {
		return viplevel;
	}

	public void setViplevel(Short viplevel) {
		this.viplevel = viplevel;
	}
}
