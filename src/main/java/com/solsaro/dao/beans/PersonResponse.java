/*
 * Describes one person as read from responses; it serves as a comment's target, both sides of an
 * invitation, a class's teachers, a kid's parents and a circle's author.
 */
package com.solsaro.dao.beans;

import java.io.Serializable;

/**
 * 用户（人员）信息实体模型: a person as the server sends it (teacher, parent, friend).
 */
public class PersonResponse extends BaseResponse implements Serializable {

	/**
	 * This field is public and writable from any package; CircleCommentDaoHelper reads it to
	 * decide whether a comment keeps a target, and treats null or empty as none.
	 */
	public String _id;
	String name;
	String nickname;
	String gender;
	String dob;
	String mobile;
	String avatar;
	String circleCover;
	String signature;
	String emname;
	String empwd;
	String describe;
	/**
	 * 积分
	 */
	public int points;

	public String get_id() {
		return _id;
	}

	public String getName() {
		return name;
	}

	public String getNickname() {
		return nickname;
	}

	public String getGender() {
		return gender;
	}

	public String getDob() {
		return dob;
	}

	public String getMobile() {
		return mobile;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getCircleCover() {
		return circleCover;
	}

	public String getSignature() {
		return signature;
	}

	public String getEmname() {
		return emname;
	}

	public String getEmpwd() {
		return empwd;
	}

	public String getDescribe() {
		return describe;
	}
}
