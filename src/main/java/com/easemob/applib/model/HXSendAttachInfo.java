/*
 * Sender details holder; ChatActivity.sendTextMessage copies each field into a message attribute,
 * using an empty string for a null field.
 */
package com.easemob.applib.model;

/**
 * 发送消息时附带的发送者信息（消息扩展属性 emname、user_id、user_nickname、user_avatar）
 */
public class HXSendAttachInfo {

	private String Emanem;
	/**
	 * DemoApplication compares this with the current user's id to decide when to replace its kept
	 * copy.
	 */
	private String UserId;
	private String UserNickName;
	private String UserAvatar;

	public String getEmanem() {
		return Emanem;
	}

	public void setEmanem(String emanem) {
		Emanem = emanem;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getUserNickName() {
		return UserNickName;
	}

	public void setUserNickName(String userNickName) {
		UserNickName = userNickName;
	}

	public String getUserAvatar() {
		return UserAvatar;
	}

	public void setUserAvatar(String userAvatar) {
		UserAvatar = userAvatar;
	}
}
