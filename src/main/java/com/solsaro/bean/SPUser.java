package com.solsaro.bean;

/**
 * 登录过的用户 (kept in the preferences for the login screen): mobile and avatar.
 */
public class SPUser {

	private String mobile;
	private String avatar;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
