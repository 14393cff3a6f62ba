package com.easemob;

import android.text.TextUtils;

import com.easemob.applib.utils.HXChatAction;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.solsaro.ui.BaseApplication;

/**
 * 环信SDK辅助类：在 InitIM（SDK初始化、监听、登录）之上，告诉SDK主界面已就绪，并在用户登录状态下保证会话已加载；新消息交给应用的推送
 */
public class TomatoTownHXSDKHelper {

	private static TomatoTownHXSDKHelper mInstance;

	/** 主界面已就绪 */
	private boolean mAppReady = false;
	/** 本次启动已为登录用户加载过会话 */
	private boolean mConversationsLoaded = false;
	/** The IM's chat manager (new at each SDK init) that hands new messages to the app's push */
	private EMChatManager mListenedChatManager;

	/**
	 * Each new message of a single or group chat becomes the app's push (HXChatAction), unless
	 * the chat screen in front shows that conversation.
	 */
	private final EMEventListener mNewMessageListener = new EMEventListener() {
		@Override
		public void onEvent(EMNotifierEvent event) {
			if (event.getEvent() != EMNotifierEvent.Event.EventNewMessage) {
				return;
			}
			EMMessage message = (EMMessage) event.getData();
			if (HXChatAction.getInstance() != null && !ChatActivity.isShown(message)) {
				HXChatAction.getInstance().pushNewMessage(message);
			}
		}
	};

	private TomatoTownHXSDKHelper() {
		BaseApplication.getInstance().getNetComponent().inject(this);
	}

	public static TomatoTownHXSDKHelper getInstance() {
		if (mInstance == null) {
			mInstance = new TomatoTownHXSDKHelper();
		}
		return mInstance;
	}

	/**
	 * 主界面已启动：IM已初始化，通知SDK可以分发消息
	 */
	public void AppIsReady() {
		BaseApplication.getInstance().getIim();
		if (mListenedChatManager != EMChatManager.getInstance()) {
			mListenedChatManager = EMChatManager.getInstance();
			mListenedChatManager.registerEventListener(mNewMessageListener);
		}
		EMChat.getInstance().setAppInited();
		mAppReady = true;
		checkLogin();
	}

	/**
	 * Runs after every successful server request. Once the main screen is up and the user is
	 * logged in, the IM groups and conversations are loaded, once per start.
	 */
	public void checkLogin() {
		if (mAppReady && !mConversationsLoaded && !TextUtils.isEmpty(BaseApplication.getIsLogin())) {
			mConversationsLoaded = true;
			BaseApplication.getInstance().getIim().loadAllConversations();
		}
	}
}
