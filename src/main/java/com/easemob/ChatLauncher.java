/*
 * Opens ChatActivity on one conversation. A single chat sends chatType 1 with the IM name, user id
 * and an optional display name; a group chat sends chatType 2 with the group's IM name. Each
 * method does nothing when the activity is null or a required id is empty.
 */
package com.easemob;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.easemob.chatuidemo.activity.ChatActivity;

/**
 * 启动聊天界面
 */
public class ChatLauncher {

	/**
	 * 启动单聊界面
	 * 
	 * @param activity
	 * @param emname
	 *            环信用户名
	 * @param userId
	 *            用户id
	 * @param userName
	 *            显示的用户名称，可为null
	 */
	public void launchSingleChat(Activity activity, String emname, String userId, String userName) {
		if (activity != null && !TextUtils.isEmpty(emname) && !TextUtils.isEmpty(userId)) {
			Intent intnet = new Intent();
			intnet.setClass(activity, ChatActivity.class);
			// 1 equals ChatActivity.CHATTYPE_SINGLE; there a non-empty userName is the title
			// before any stored name.
			intnet.putExtra("chatType", 1);
			intnet.putExtra("emname", emname);
			intnet.putExtra("userId", userId);
			intnet.putExtra("userName", userName);// 传输用户名称，用于显示
			activity.startActivity(intnet);
		}
	}

	/**
	 * 启动群聊界面
	 * 
	 * @param activity
	 * @param emname
	 * 
	 */
	public void launchGroupChat(Activity activity, String emname) {// 该聊天id必须为 现有的groupid
		if (activity != null && !TextUtils.isEmpty(emname)) {
			Intent intnet = new Intent();
			intnet.setClass(activity, ChatActivity.class);
			// 2 equals CHATTYPE_GROUP, and no user id goes with it.
			intnet.putExtra("chatType", 2);
			intnet.putExtra("emname", emname);
			activity.startActivity(intnet);
		}
	}
}
