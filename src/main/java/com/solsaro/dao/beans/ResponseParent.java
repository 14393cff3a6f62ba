/*
 * Serializable profile of a parent: contact and profile fields, relation and describe text, and
 * emname.
 */
package com.solsaro.dao.beans;

import java.io.Serializable;

public class ResponseParent implements Serializable {
	public String _id;
	public String mobile;
	public String name;
	public String nickname;
	public String signature;
	public String gender;
	public String relation;
	public String describe;
	public String avatar;
	public String emname;
}
