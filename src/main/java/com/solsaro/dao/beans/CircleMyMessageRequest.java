package com.solsaro.dao.beans;

/**
 * 圈子"我的消息"推送内容: someone commented on or gave points to a circle (_id is the circle's id).
 */
public class CircleMyMessageRequest {

	String _id;
	String personId;
	String avatar;
	String nickname;
	String imageUrl;
	String comment;
	String createdAt;
	String type;
	/**
	 * 积分数 (points given)
	 */
	int number;

	public String get_id() {
		return _id;
	}

	public String getPersonId() {
		return personId;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getNickname() {
		return nickname;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getComment() {
		return comment;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public String getType() {
		return type;
	}

	public int getNumber() {
		return number;
	}
}
