package com.easemob.chatuidemo;

import android.app.Application;
import android.text.TextUtils;

import com.easemob.applib.model.HXSendAttachInfo;
import com.easemob.applib.utils.HXChatAction;

/**
 * 聊天模块的Application：提供全局实例和发送消息时附带的当前用户信息
 */
public class DemoApplication extends Application {

	private static DemoApplication instance;

	/** 发送消息附带的用户信息 */
	private HXSendAttachInfo mHXSendAttachInfo;

	/**
	 * Null until onCreate has run.
	 */
	public static DemoApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	/**
	 * Taken from the chat hook (the logged-in user) and kept, so changes made to it stay until
	 * another user logs in. Null while nobody is logged in or no hook is registered.
	 */
	public HXSendAttachInfo getmHXSendAttachInfo() {
		HXSendAttachInfo current = HXChatAction.getInstance() == null ? null
				: HXChatAction.getInstance().getSendAttachInfo();
		if (current == null) {
			mHXSendAttachInfo = null;
		} else if (mHXSendAttachInfo == null
				|| !TextUtils.equals(mHXSendAttachInfo.getUserId(), current.getUserId())) {
			mHXSendAttachInfo = current;
		}
		return mHXSendAttachInfo;
	}
}
