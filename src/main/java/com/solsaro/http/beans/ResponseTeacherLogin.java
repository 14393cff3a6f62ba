/*
 * Teacher login response: the same profile and credential fields as the parent login, but with the
 * teacher's classes as ResponseGroup entries instead of children.
 */
package com.solsaro.http.beans;

import com.solsaro.dao.beans.BaseResponse;
import com.solsaro.dao.beans.FriendInfoRespones;

import com.google.gson.Gson;

import java.util.List;

public class ResponseTeacherLogin extends BaseResponse {
	public String _id;
	public String mobile;
	public String name;
	public String nickname;
	public String signature;
	public String hasResetPassword;
	public String avatar;
	public String circleCover;
	public String gender;
	public String dob;
	public int points;
	public String token;
	public String emname;
	public String empwd;
	public List<ResponseGroup> klasses;
	public List<FriendInfoRespones> friends;

	/**
	 * Renders the whole object, inherited fields included, as JSON through a new Gson.
	 */
	public String toString() {
		String text = "";
		text = new Gson().toJson(this).toString();
		return text;
	}

}
