/*
 * Holds one kid's profile with the classes it belongs to and its parents as PersonResponse
 * entries; GroupInfoResponse and KlassCheckResponse both carry lists of these.
 */
package com.solsaro.dao.beans;

import java.util.List;

/**
 * 孩子信息实体模型, with the kid's classes and parents.
 */
public class KidResponse {

	/**
	 * Only _id is public, so it can be read or set directly from any package; every other field is
	 * package-private and has only a getter.
	 */
	public String _id;
	String name;
	String nickname;
	String avatar;
	String gender;
	String mobile;
	String dob;
	String describe;
	String allergy;
	String contact;
	String hobby;
	List<Klasse> klasses;
	List<PersonResponse> parents;

	public String get_id() {
		return _id;
	}

	public String getName() {
		return name;
	}

	public String getNickname() {
		return nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getGender() {
		return gender;
	}

	public String getMobile() {
		return mobile;
	}

	public String getDob() {
		return dob;
	}

	public String getDescribe() {
		return describe;
	}

	public String getAllergy() {
		return allergy;
	}

	public String getContact() {
		return contact;
	}

	public String getHobby() {
		return hobby;
	}

	public List<Klasse> getKlasses() {
		return klasses;
	}

	public List<PersonResponse> getParents() {
		return parents;
	}
}
