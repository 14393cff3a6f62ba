/*
 * Each subclass listens for the finish action from onCreate until onDestroy, so one broadcast
 * closes every such activity still alive, not only the one in front.
 */
package com.easemob.chatuidemo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * 所有FragmentActivity的基类：收到"action.finishActivity"广播（退出登录、主界面按两次返回）时关闭自己
 */
public class SuperFragmentActivity extends FragmentActivity {

	public static final String ACTION_FINISH_ACTIVITY = "action.finishActivity";

	private BroadcastReceiver mFinishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerReceiver(mFinishReceiver, new IntentFilter(ACTION_FINISH_ACTIVITY));
	}

	@Override
	protected void onDestroy() {
		// Subclasses overriding onCreate or onDestroy must call super so registration and removal
		// stay paired.
		unregisterReceiver(mFinishReceiver);
		super.onDestroy();
	}
}
