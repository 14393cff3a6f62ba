/*
 * Same installable hook for opening chat info and handling back; getInstance returns null until
 * setHXChatInfoAction installs an implementation.
 */
package com.easemob.applib.utils;

import android.app.Activity;

public abstract class HXChatInfoAction {

	private static HXChatInfoAction mInstance = null;
	
	protected HXChatInfoAction(){}
	
	public static void setHXChatInfoAction(HXChatInfoAction hxcia){
		mInstance = hxcia;
	}
	
	public static HXChatInfoAction getInstance(){
		return mInstance;
	}
	
	public abstract void chatInfo(Activity mActivity,int chatType,String imId,String hxId);
	
	public abstract void backAction(Activity mActivity);
}
