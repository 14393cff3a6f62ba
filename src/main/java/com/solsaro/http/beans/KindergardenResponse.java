/*
 * Kindergarten record with id, name and emname, exposed through getters only.
 */
package com.solsaro.http.beans;

/**
 * 幼儿园信息实体模型
 */
public class KindergardenResponse {

	String _id;
	String name;
	String emname;

	public String get_id() {
		return _id;
	}

	public String getName() {
		return name;
	}

	public String getEmname() {
		return emname;
	}
}
