/*
 * Parent login response: the inherited status fields, the parent's profile, points, a token and em
 * credentials, plus children with their classes and parents, and friends. toString renders it all
 * as JSON.
 */
package com.solsaro.http.beans;

import com.solsaro.dao.beans.BaseResponse;
import com.solsaro.dao.beans.FriendInfoRespones;
import com.solsaro.dao.beans.ResponseParent;

import com.google.gson.Gson;

import java.util.List;

public class ResponseParentLogin extends BaseResponse {
	/**
	 * Non-static inner class, so each Children instance belongs to an enclosing
	 * ResponseParentLogin.
	 */
	public class Children {
		public String _id;
		public String mobile;
		public String name;
		public String nickname;
		public String gender;
		public String dob;
		public String avatar;
		public List<ResponseGroup> klasses;
		public List<ResponseParent> parents;
	}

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
	public List<Children> children;
	public List<FriendInfoRespones> friends;

	/**
	 * Serializes the whole object, inherited status fields and nested children included, through a
	 * new Gson on each call.
	 */
	public String toString() {
		String text = "";
		text = new Gson().toJson(this).toString();
		return text;
	}

}
