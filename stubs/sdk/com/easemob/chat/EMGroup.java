// Stand-in for the Easemob IM SDK 2.x (com.easemob.chat.EMGroup), which no registry serves.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {

	private final String mGroupId;
	private final String mOwner;
	private final String mDescription;
	private final List<String> mMembers = new ArrayList<String>();
	private volatile String mGroupName;

	EMGroup(String groupId, String groupName, String description, String owner) {
		mGroupId = groupId;
		mGroupName = groupName;
		mDescription = description;
		mOwner = owner;
		addMember(owner);
	}

	public String getGroupId() {
		return mGroupId;
	}

	public String getGroupName() {
		return mGroupName;
	}

	public String getName() {
		return mGroupName;
	}

	/** the user the group belongs to: its owner */
	public String getUsername() {
		return mOwner;
	}

	public String getDescription() {
		return mDescription;
	}

	public String getOwner() {
		return mOwner;
	}

	public synchronized List<String> getMembers() {
		return new ArrayList<String>(mMembers);
	}

	void setGroupName(String groupName) {
		mGroupName = groupName;
	}

	synchronized void addMember(String username) {
		if (username != null && !mMembers.contains(username)) {
			mMembers.add(username);
		}
	}

	synchronized void removeMember(String username) {
		mMembers.remove(username);
	}
}
