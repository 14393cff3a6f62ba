// Stand-in for the Easemob IM SDK 2.x (com.easemob.chat.EMChat), which no registry serves.
// No IM server can be had: the whole SDK runs in this process (see EMChatManager).
package com.easemob.chat;

import android.content.Context;

public class EMChat {

	private static final EMChat sInstance = new EMChat();

	private Context mContext;
	private boolean mDebugMode;
	private boolean mAppInited;

	public static EMChat getInstance() {
		return sInstance;
	}

	/**
	 * Like the SDK's auto-login, the user who logged in last (and did not log out) is logged in again.
	 * A new application means a new process: nothing in memory survives it (the chat, group and
	 * contact managers start empty).
	 */
	public void init(Context context) {
		Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (application != mContext) {
			mContext = application;
			EMChatManager.sInstance = new EMChatManager();
			EMGroupManager.sInstance = new EMGroupManager();
			EMContactManager.sInstance = new EMContactManager();
		}
		mAppInited = false;
		EMChatManager.getInstance().restoreLogin();
	}

	public void setDebugMode(boolean debugMode) {
		mDebugMode = debugMode;
	}

	/** Events that arrived before the app said it is ready are handed to the listeners now. */
	public void setAppInited() {
		mAppInited = true;
		EMChatManager.getInstance().deliverPendingEvents();
	}

	Context getContext() {
		return mContext;
	}

	boolean isAppInited() {
		return mAppInited;
	}

	boolean isDebugMode() {
		return mDebugMode;
	}
}
