package com.solsaro.dao.beans;

import java.util.List;

/**
 * 班级（群）信息实体模型: a class with its kids and teachers.
 */
public class GroupInfoResponse {

	String _id;
	String name;
	String emname;
	List<KidResponse> children;
	List<PersonResponse> teachers;
	/**
	 * Ids of the people blocked in the class chat.
	 */
	List<String> blocked;

	public String get_id() {
		return _id;
	}

	public String getName() {
		return name;
	}

	public String getEmname() {
		return emname;
	}

	public List<KidResponse> getChildren() {
		return children;
	}

	public List<PersonResponse> getTeachers() {
		return teachers;
	}

	public List<String> getBlocked() {
		return blocked;
	}
}
