package com.solsaro.bean;

/**
 * 群聊类型条目: a group chat's name and its type (EMGroupDesc.GROUP_TYPE_*).
 */
public class GroupChatType {

	private String chatType;
	private String name;
	/** the group's IM name, to open its chat */
	private String emname;

	public GroupChatType(String chatType, String name, String emname) {
		this.chatType = chatType;
		this.name = name;
		this.emname = emname;
	}

	public String getEmname() {
		return emname;
	}

	public String getChatType() {
		return chatType;
	}

	public String getName() {
		return name;
	}
}
