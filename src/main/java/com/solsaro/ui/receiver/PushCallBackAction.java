/*
 * Keeps a process-wide registry of PushCallBack objects keyed by a callback id string, creating
 * both the singleton and the map lazily. Ids travel in Intent extras. getIntentPushCallbackId
 * reads an id from an Intent nested under PUSH_DEST, and addPushCallbackId copies it onto another
 * Intent. checkPushCallback looks the id up, runs the callback with the given Activity and then
 * removes it, so each registration runs at most once.
 */
package com.solsaro.ui.receiver;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PushCallBackAction {
	private static PushCallBackAction mInstance;
	
	private Map<String, PushCallBack>	callBackList;
	
	public static PushCallBackAction getInstance(){
		if(mInstance == null){
			mInstance	= new PushCallBackAction();
		}
		
		return mInstance;
	}
	
	public void checkPushCallback(Activity activity,Intent intent){
		if(intent.hasExtra(GTPushReceiver.PUSH_CALLBACK_ID)){
			if(getCallBackList().containsKey(intent.getStringExtra(GTPushReceiver.PUSH_CALLBACK_ID))){
				PushCallBack callback = getCallBackList().get(intent.getStringExtra(GTPushReceiver.PUSH_CALLBACK_ID));
				callback.mActivity	= activity;
				callback.callback();
				// Removing the entry after it runs makes a second Intent with the same id do
				// nothing.
				getCallBackList().remove(intent.getStringExtra(GTPushReceiver.PUSH_CALLBACK_ID));
			}
		}
	}
	
	public String getIntentPushCallbackId(Intent intent){
		String callId = null;
		// Yields the id only if the nested Intent carries one that is still registered; otherwise
		// the result is null.
		if(intent.hasExtra(GTPushReceiver.PUSH_DEST)
				&&getCallBackList().containsKey(((Intent)intent.getParcelableExtra(GTPushReceiver.PUSH_DEST))
						.getStringExtra(GTPushReceiver.PUSH_CALLBACK_ID))){
			callId = ((Intent)intent.getParcelableExtra(GTPushReceiver.PUSH_DEST))
						.getStringExtra(GTPushReceiver.PUSH_CALLBACK_ID);
		}
		
		return callId;
	}
	
	public void addPushCallbackId(Intent intent1,Intent intent2){
		if(!TextUtils.isEmpty(getIntentPushCallbackId(intent1)))
			intent2.putExtra(GTPushReceiver.PUSH_CALLBACK_ID, getIntentPushCallbackId(intent1));
	}
	
	public Map<String, PushCallBack> getCallBackList(){
		if(callBackList == null){
			callBackList = new HashMap<String, PushCallBack>();
		}
		return callBackList;
	}
	
	/**
	 * Registering an existing id replaces the earlier callback.
	 */
	public void addCallBackList(String callId,PushCallBack callBack){
		getCallBackList().put(callId, callBack);
	}
	
}
