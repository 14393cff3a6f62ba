/*
 * Serializable record of one child in a class: profile fields, text fields such as hobby, attend,
 * allergy and state, and the child's parents.
 */
package com.solsaro.dao.beans;

import java.io.Serializable;
import java.util.List;

public class KlassChildren implements Serializable {
	public String _id;
	public String mobile;
	public String name;
	public String nickname;
	public String gender;
	public String dob;
	public String avatar;
	public String memo;
	public String contact;
	public String hobby;
	public String attend;
	public String allergy;
	public String state;
	public List<ResponseParent> parents;
}
