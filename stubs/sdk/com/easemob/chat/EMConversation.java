// Stand-in for the Easemob IM SDK 2.x (com.easemob.chat.EMConversation), which no registry serves.
// Messages are kept in memory only.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

	private final List<EMMessage> mMessages = new ArrayList<EMMessage>();
	private int mUnreadMsgCount;

	EMConversation() {
	}

	public synchronized EMMessage getLastMessage() {
		return mMessages.isEmpty() ? null : mMessages.get(mMessages.size() - 1);
	}

	public synchronized EMMessage getMessage(String msgId) {
		for (EMMessage message : mMessages) {
			if (message.getMsgId().equals(msgId)) {
				return message;
			}
		}
		return null;
	}

	public synchronized List<EMMessage> getAllMessages() {
		return new ArrayList<EMMessage>(mMessages);
	}

	public synchronized int getUnreadMsgCount() {
		return mUnreadMsgCount;
	}

	public synchronized void markAllMessagesAsRead() {
		mUnreadMsgCount = 0;
	}

	synchronized void addMessage(EMMessage message) {
		mMessages.add(message);
		if (message.direct == EMMessage.Direct.RECEIVE) {
			mUnreadMsgCount++;
		}
	}

	synchronized void clear() {
		mMessages.clear();
		mUnreadMsgCount = 0;
	}
}
