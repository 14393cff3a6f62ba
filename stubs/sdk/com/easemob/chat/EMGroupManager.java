// Stand-in for the Easemob IM SDK 2.x (com.easemob.chat.EMGroupManager), which no registry serves.
// No IM server can be had: the "server" groups are kept in memory; the groups stored on this
// device are the ones loaded or created locally. Tests play the server through receiveInvitation().
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMGroupManager {

	static volatile EMGroupManager sInstance = new EMGroupManager();

	private final Map<String, EMGroup> mServerGroups = new LinkedHashMap<String, EMGroup>();
	private final Map<String, EMGroup> mLocalGroups = new LinkedHashMap<String, EMGroup>();
	private final List<GroupChangeListener> mListeners = new CopyOnWriteArrayList<GroupChangeListener>();
	private long mLastGroupId;

	public static EMGroupManager getInstance() {
		return sInstance;
	}

	public void addGroupChangeListener(GroupChangeListener listener) {
		mListeners.add(listener);
	}

	/** Stores on the device every group the current user belongs to. */
	public synchronized void loadAllGroups() {
		String user = EMChatManager.getInstance().getCurrentUser();
		for (EMGroup group : mServerGroups.values()) {
			if (group.getMembers().contains(user)) {
				mLocalGroups.put(group.getGroupId(), group);
			}
		}
	}

	public synchronized List<EMGroup> getAllGroups() {
		return new ArrayList<EMGroup>(mLocalGroups.values());
	}

	public synchronized EMGroup getGroup(String groupId) {
		return mLocalGroups.get(groupId);
	}

	public synchronized void createOrUpdateLocalGroup(EMGroup group) {
		mLocalGroups.put(group.getGroupId(), group);
	}

	/** The current user owns the new group; allowInvite is not enforced here. */
	public synchronized EMGroup createPrivateGroup(String groupName, String desc, String[] members, boolean allowInvite)
			throws EaseMobException {
		String owner = currentUser();
		// group ids are numbers, as the server hands them out
		mLastGroupId = Math.max(mLastGroupId + 1, System.currentTimeMillis());
		EMGroup group = new EMGroup(String.valueOf(mLastGroupId), groupName, desc, owner);
		if (members != null) {
			for (String member : members) {
				group.addMember(member);
			}
		}
		mServerGroups.put(group.getGroupId(), group);
		return group;
	}

	public synchronized void exitAndDeleteGroup(String groupId) throws EaseMobException {
		EMGroup group = ownedGroup(groupId);
		mServerGroups.remove(group.getGroupId());
		mLocalGroups.remove(group.getGroupId());
	}

	public synchronized void exitFromGroup(String groupId) throws EaseMobException {
		serverGroup(groupId).removeMember(currentUser());
		mLocalGroups.remove(groupId);
	}

	public synchronized void inviteUser(String groupId, String[] newMembers, String reason) throws EaseMobException {
		EMGroup group = serverGroup(groupId);
		for (String member : newMembers) {
			group.addMember(member);
		}
	}

	public synchronized void removeUserFromGroup(String groupId, String username) throws EaseMobException {
		ownedGroup(groupId).removeMember(username);
	}

	public synchronized EMGroup getGroupFromServer(String groupId) throws EaseMobException {
		return serverGroup(groupId);
	}

	public synchronized void changeGroupName(String groupId, String groupName) throws EaseMobException {
		serverGroup(groupId).setGroupName(groupName);
	}

	/**
	 * The server's part: another user invites the current user into a group (made on the server if it
	 * is new). Like the SDK, the invitation is accepted and the group stored on the device before the
	 * listeners hear of it.
	 */
	public void receiveInvitation(String groupId, String groupName, String inviter, String reason) throws EaseMobException {
		synchronized (this) {
			EMGroup group = mServerGroups.get(groupId);
			if (group == null) {
				group = new EMGroup(groupId, groupName, "", inviter);
				mServerGroups.put(groupId, group);
			}
			group.addMember(currentUser());
			mLocalGroups.put(groupId, group);
		}
		for (GroupChangeListener listener : mListeners) {
			listener.onInvitationReceived(groupId, groupName, inviter, reason);
		}
	}

	/**
	 * The server's part: a group another party made on the IM server (the school's server makes each
	 * class's group, owner "admin", its description the URL-encoded {"_id", "type"} of the class).
	 * Members store it on the device at their next loadAllGroups().
	 */
	public synchronized EMGroup createServerGroup(String groupId, String groupName, String description, String owner,
			String... members) {
		EMGroup group = new EMGroup(groupId, groupName, description, owner);
		for (String member : members) {
			group.addMember(member);
		}
		mServerGroups.put(groupId, group);
		return group;
	}

	private EMGroup serverGroup(String groupId) throws EaseMobException {
		EMGroup group = mServerGroups.get(groupId);
		if (group == null) {
			throw new EaseMobException("group " + groupId + " does not exist");
		}
		return group;
	}

	private EMGroup ownedGroup(String groupId) throws EaseMobException {
		EMGroup group = serverGroup(groupId);
		if (!group.getOwner().equals(currentUser())) {
			throw new EaseMobException("only the owner of group " + groupId + " may do this");
		}
		return group;
	}

	private String currentUser() throws EaseMobException {
		String user = EMChatManager.getInstance().getCurrentUser();
		if (user == null) {
			throw new EaseMobException("not logged in");
		}
		return user;
	}
}
