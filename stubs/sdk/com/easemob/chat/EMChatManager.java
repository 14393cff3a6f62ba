// Stand-in for the Easemob IM SDK 2.x (com.easemob.chat.EMChatManager), which no registry serves.
// No IM server can be had: login succeeds, sent and received messages are kept per conversation in
// memory, and the registered listeners are called. Tests play the server through receiveMessage()
// (a message arrives) and connectionLost() (e.g. EMError.CONNECTION_CONFLICT, logged in elsewhere).
package com.easemob.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

	private static final String TAG = "EMChatManager";
	private static final String PREFS = "easemob_standin";
	static volatile EMChatManager sInstance = new EMChatManager();

	private final EMChatOptions mChatOptions = new EMChatOptions();
	private final List<EMConnectionListener> mConnectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
	private final List<EMEventListener> mEventListeners = new CopyOnWriteArrayList<EMEventListener>();
	/** conversations of each user who logged in, by user, then by the other user or the group id */
	private final Map<String, Hashtable<String, EMConversation>> mConversations = new HashMap<String, Hashtable<String, EMConversation>>();
	/** events that arrived before EMChat.setAppInited() */
	private final List<EMNotifierEvent> mPendingEvents = new ArrayList<EMNotifierEvent>();
	private volatile String mCurrentUser;

	public static EMChatManager getInstance() {
		return sInstance;
	}

	public String getNewMessageBroadcastAction() {
		return "easemob.newmsg." + packageName();
	}

	public String getAckMessageBroadcastAction() {
		return "easemob.ackmsg." + packageName();
	}

	public String getDeliveryAckMessageBroadcastAction() {
		return "easemob.deliverymsg." + packageName();
	}

	public EMChatOptions getChatOptions() {
		return mChatOptions;
	}

	public void addConnectionListener(EMConnectionListener listener) {
		mConnectionListeners.add(listener);
	}

	public void registerEventListener(EMEventListener listener) {
		mEventListeners.add(listener);
	}

	public void login(String username, String password, EMCallBack callback) {
		mCurrentUser = username;
		SharedPreferences prefs = prefs();
		if (prefs != null) {
			prefs.edit().putString("user", username).apply();
		}
		log("login " + username);
		for (EMConnectionListener listener : mConnectionListeners) {
			listener.onConnected();
		}
		callback.onSuccess();
	}

	public void logout() {
		log("logout " + mCurrentUser);
		mCurrentUser = null;
		SharedPreferences prefs = prefs();
		if (prefs != null) {
			prefs.edit().remove("user").apply();
		}
	}

	public void logout(EMCallBack callback) {
		logout();
		callback.onSuccess();
	}

	public String getCurrentUser() {
		return mCurrentUser;
	}

	/** The stand-in's memory is its database, so this only opens the current user's conversations. */
	public void loadAllConversations() {
		conversations();
	}

	public Hashtable<String, EMConversation> getAllConversations() {
		return conversations();
	}

	/** Like the SDK, an unknown user name (or group id) gets a new, empty conversation. */
	public EMConversation getConversation(String username) {
		Hashtable<String, EMConversation> conversations = conversations();
		synchronized (conversations) {
			EMConversation conversation = conversations.get(username);
			if (conversation == null) {
				conversation = new EMConversation();
				conversations.put(username, conversation);
			}
			return conversation;
		}
	}

	public EMMessage getMessage(String msgId) {
		for (EMConversation conversation : new ArrayList<EMConversation>(conversations().values())) {
			EMMessage message = conversation.getMessage(msgId);
			if (message != null) {
				return message;
			}
		}
		return null;
	}

	public void saveMessage(EMMessage message) {
		getConversation(message.getConversationId()).addMessage(message);
	}

	public void sendMessage(EMMessage message, EMCallBack callback) {
		message.direct = EMMessage.Direct.SEND;
		saveMessage(message);
		callback.onSuccess();
	}

	public boolean clearConversation(String username) {
		EMConversation conversation = conversations().get(username);
		if (conversation != null) {
			conversation.clear();
		}
		return true;
	}

	/**
	 * The server's part: a message from someone else arrives. It is stored in its conversation and
	 * the event listeners get EventNewMessage (and EventConversationListChanged when it opens a new
	 * conversation); before EMChat.setAppInited() the events wait.
	 */
	public void receiveMessage(EMMessage message) {
		message.direct = EMMessage.Direct.RECEIVE;
		boolean newConversation = !conversations().containsKey(message.getConversationId());
		saveMessage(message);
		post(new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, message));
		if (newConversation) {
			post(new EMNotifierEvent(EMNotifierEvent.Event.EventConversationListChanged, null));
		}
	}

	/** The server's part: the connection drops with an EMError code, e.g. EMError.CONNECTION_CONFLICT. */
	public void connectionLost(int error) {
		log("disconnected " + error);
		for (EMConnectionListener listener : mConnectionListeners) {
			listener.onDisconnected(error);
		}
	}

	void restoreLogin() {
		SharedPreferences prefs = prefs();
		if (prefs != null) {
			mCurrentUser = prefs.getString("user", null);
		}
	}

	void deliverPendingEvents() {
		List<EMNotifierEvent> events;
		synchronized (mPendingEvents) {
			events = new ArrayList<EMNotifierEvent>(mPendingEvents);
			mPendingEvents.clear();
		}
		for (EMNotifierEvent event : events) {
			post(event);
		}
	}

	private void post(EMNotifierEvent event) {
		if (!EMChat.getInstance().isAppInited()) {
			synchronized (mPendingEvents) {
				mPendingEvents.add(event);
			}
			return;
		}
		for (EMEventListener listener : mEventListeners) {
			listener.onEvent(event);
		}
	}

	private Hashtable<String, EMConversation> conversations() {
		String user = mCurrentUser != null ? mCurrentUser : "";
		synchronized (mConversations) {
			Hashtable<String, EMConversation> conversations = mConversations.get(user);
			if (conversations == null) {
				conversations = new Hashtable<String, EMConversation>();
				mConversations.put(user, conversations);
			}
			return conversations;
		}
	}

	private SharedPreferences prefs() {
		Context context = EMChat.getInstance().getContext();
		return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private String packageName() {
		Context context = EMChat.getInstance().getContext();
		return context == null ? "" : context.getPackageName();
	}

	private void log(String message) {
		if (EMChat.getInstance().isDebugMode()) {
			Log.d(TAG, message);
		}
	}
}
