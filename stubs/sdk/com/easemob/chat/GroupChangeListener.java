// Stand-in for the Easemob IM SDK 2.x (com.easemob.chat.GroupChangeListener, with the SDK's own
// spelling "onInvitationAccpted"), which no registry serves.
package com.easemob.chat;

public interface GroupChangeListener {

	void onInvitationReceived(String groupId, String groupName, String inviter, String reason);

	void onInvitationAccpted(String groupId, String inviter, String reason);

	void onInvitationDeclined(String groupId, String invitee, String reason);

	void onUserRemoved(String groupId, String groupName);

	void onGroupDestroy(String groupId, String groupName);

	void onApplicationReceived(String groupId, String groupName, String applyer, String reason);

	void onApplicationAccept(String groupId, String groupName, String accepter);

	void onApplicationDeclined(String groupId, String groupName, String decliner, String reason);
}
