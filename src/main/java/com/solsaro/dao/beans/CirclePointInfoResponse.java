/*
 * Holds one points gift listed under a circle; it is Serializable because CircleInfoResponse keeps
 * these in its points list.
 */
package com.solsaro.dao.beans;

import java.io.Serializable;

/**
 * 圈子送积分: who gave how many points.
 */
public class CirclePointInfoResponse implements Serializable {

	String _id;
	String personId;
	String avatar;
	String nickname;
	String createdAt;
	/**
	 * This is a boxed Integer, so it may be null, and unboxing a null throws NullPointerException.
	 */
	Integer number;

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

	public String getCreatedAt() {
		return createdAt;
	}

	public Integer getNumber() {
		return number;
	}
}
