/*
 * Describes one public group and, unlike the other responses here, has setters on every field;
 * admin and members use the stored User entity rather than PersonResponse.
 */
package com.solsaro.dao.beans;

import com.solsaro.dao.parent.User;

import java.util.List;

/**
 * 公共群信息实体模型: the group (_id is its IM id), its admin and members.
 */
public class PublicGroupResponse {

	String _id;
	String name;
	String desc;
	String emname;
	User admin;
	List<User> members;

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getEmname() {
		return emname;
	}

	public void setEmname(String emname) {
		this.emname = emname;
	}

	public User getAdmin() {
		return admin;
	}

	public void setAdmin(User admin) {
		this.admin = admin;
	}

	/**
	 * Returns the held list itself, so adding or removing members through it changes this object.
	 */
	public List<User> getMembers() {
		return members;
	}

	public void setMembers(List<User> members) {
		this.members = members;
	}
}
