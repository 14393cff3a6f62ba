package com.solsaro.dao.bean;

import java.util.ArrayList;

/**
 * 通讯录分组条目: type 1 new friends, 2 group chats, 3 class, 4 tech support, 5 kindergarten.
 * avatar is a drawable id (0 = none, then avatarUrl is shown).
 */
public class FriendGroupListItem {

	private String id;
	private String title;
	private int type;
	private int avatar;
	private String avatarUrl;
	private ArrayList<String> publicGroups;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getAvatar() {
		return avatar;
	}

	public void setAvatar(int avatar) {
		this.avatar = avatar;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public ArrayList<String> getPublicGroups() {
		return publicGroups;
	}
}
