// Stand-in for the Easemob IM SDK 2.x (com.easemob.chat.EMContactManager), which no registry serves.
// No IM server can be had: the contacts and the black list are kept in memory.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EMContactManager {

	static volatile EMContactManager sInstance = new EMContactManager();

	private final List<String> mContacts = new ArrayList<String>();
	private final List<String> mBlackList = new ArrayList<String>();
	private volatile EMContactListener mContactListener;

	public static EMContactManager getInstance() {
		return sInstance;
	}

	public void setContactListener(EMContactListener listener) {
		mContactListener = listener;
	}

	public synchronized List<String> getContactUserNames() throws EaseMobException {
		return new ArrayList<String>(mContacts);
	}

	/** The other side agrees at once: the contact is added and the listener told. */
	public void addContact(String username, String reason) throws EaseMobException {
		synchronized (this) {
			if (mContacts.contains(username)) {
				return;
			}
			mContacts.add(username);
		}
		if (mContactListener != null) {
			mContactListener.onContactAdded(Collections.singletonList(username));
		}
	}

	public void deleteContact(String username) throws EaseMobException {
		synchronized (this) {
			if (!mContacts.remove(username)) {
				return;
			}
		}
		if (mContactListener != null) {
			mContactListener.onContactDeleted(Collections.singletonList(username));
		}
	}

	public synchronized List<String> getBlackListUsernames() {
		return new ArrayList<String>(mBlackList);
	}

	public synchronized void addUserToBlackList(String username, boolean both) throws EaseMobException {
		if (!mBlackList.contains(username)) {
			mBlackList.add(username);
		}
	}

	public synchronized void deleteUserFromBlackList(String username) throws EaseMobException {
		mBlackList.remove(username);
	}
}
