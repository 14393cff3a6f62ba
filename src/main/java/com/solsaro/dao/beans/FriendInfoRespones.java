/*
 * A friend entry: the person fields from PersonResponse plus a memo and a memo name, with a
 * conversion to User.
 */
package com.solsaro.dao.beans;

import com.solsaro.dao.parent.User;

import java.io.Serializable;

/**
 * 好友信息实体模型，继承PersonResponse。每个好友都有一个备注
 * 
 */
public class FriendInfoRespones extends PersonResponse implements Serializable{
	String memo;
	String memoname;

	public String getMemoname() {
		return memoname;
	}

	public void setMemoname(String memoname) {
		this.memoname = memoname;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	/**
	 * Copies the inherited person fields into a new User, with _id becoming the user id. Memo and
	 * memoname are not carried over.
	 */
	public User toUser() {
		User user = new User();
		user.setUser_id(get_id());
		user.setMobile(getMobile());
		user.setName(getName());
		user.setNickName(getNickname());
		user.setGender(getGender());
		user.setDob(getDob());
		user.setAvatar(getAvatar());
		user.setCircleCover(getCircleCover());
		user.setSignature(getSignature());
		user.setEmname(getEmname());
		return user;
	}

}
