// Stand-in for the Easemob IM SDK 2.x (com.easemob.chat.EMMessage), which no registry serves.
package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {

	public enum Type {
		TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD
	}

	public enum ChatType {
		Chat, GroupChat, ChatRoom
	}

	public enum Direct {
		SEND, RECEIVE
	}

	/** set when the receiver has read the message */
	public boolean isAcked;
	/** set when the message reached the receiver */
	public boolean isDelivered;
	public Direct direct;

	private final Type mType;
	private ChatType mChatType = ChatType.Chat;
	private String mFrom;
	private String mTo;
	private String mMsgId = UUID.randomUUID().toString();
	private long mMsgTime = System.currentTimeMillis();
	private MessageBody mBody;
	private final Map<String, String> mAttributes = new HashMap<String, String>();

	private EMMessage(Type type, Direct direct) {
		mType = type;
		this.direct = direct;
	}

	public static EMMessage createReceiveMessage(Type type) {
		return new EMMessage(type, Direct.RECEIVE);
	}

	/** From the current user; hand it to EMChatManager.sendMessage. */
	public static EMMessage createSendMessage(Type type) {
		EMMessage message = new EMMessage(type, Direct.SEND);
		message.mFrom = EMChatManager.getInstance().getCurrentUser();
		return message;
	}

	public Type getType() {
		return mType;
	}

	public ChatType getChatType() {
		return mChatType;
	}

	public void setChatType(ChatType chatType) {
		mChatType = chatType;
	}

	public String getFrom() {
		return mFrom;
	}

	public void setFrom(String from) {
		mFrom = from;
	}

	public String getTo() {
		return mTo;
	}

	public void setTo(String to) {
		mTo = to;
	}

	public String getMsgId() {
		return mMsgId;
	}

	public void setMsgId(String msgId) {
		mMsgId = msgId;
	}

	public long getMsgTime() {
		return mMsgTime;
	}

	public void addBody(MessageBody body) {
		mBody = body;
	}

	public MessageBody getBody() {
		return mBody;
	}

	public void setAttribute(String key, String value) {
		mAttributes.put(key, value);
	}

	public String getStringAttribute(String key, String defaultValue) {
		String value = mAttributes.get(key);
		return value != null ? value : defaultValue;
	}

	/** The conversation the message belongs to: the other user for a single chat, else the group. */
	String getConversationId() {
		return mChatType == ChatType.Chat && direct == Direct.RECEIVE ? mFrom : mTo;
	}
}
