/*
 * Abstract hook through which the chat screens get user display data, dialogs and message sending
 * from the hosting app. The app installs one implementation with setHXChatInfoAction, and callers
 * reach it through getInstance, which returns null until that happens.
 */
package com.easemob.applib.utils;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.applib.model.HXSendAttachInfo;
import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.video.util.ImageLongClickDialog;

public abstract class HXChatAction{

	/**
	 * Static and replaced by each setHXChatInfoAction call, so the last implementation installed
	 * wins.
	 */
	private static HXChatAction mInstance = null;
	
	protected HXChatAction(){}
	
	public static void setHXChatInfoAction(HXChatAction hxcia){
		mInstance = hxcia;
	}
	
	public static HXChatAction getInstance(){
		return mInstance;
	}

	public abstract void setNickName(final Activity context,final TextView mNickNameTextView, final String userId, String type,String hxId);
	
	public abstract void setAvatar(final Activity context,final ImageView mAvatarImageView, String options,String filePath,String userId,String isGroupChat);
	
	public abstract void setMyAvatar(final Activity context,final ImageView mAvatarImageView);
	
	public abstract void pushNewMessage(EMMessage message);
	
	public abstract HXSendAttachInfo getSendAttachInfo();
	
	public abstract ImageLongClickDialog getImageViewDialog(Activity context);
	
	public abstract void sendMessage(EMMessage message);
}
