package com.solsaro.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.solsaro.util.NetControlAction;

/**
 * 网络状态: on every connectivity change (manifest: android.net.conn.CONNECTIVITY_CHANGE) it
 * broadcasts action.refreshNetWorkStatus with the extra isAvailable; screens show or hide their
 * network tips with newWorkStatusUpdateAction.
 */
public class NewBroadcastReceiver extends BroadcastReceiver {

	public static final String ACTION_NETWORK_STATUS = "action.refreshNetWorkStatus";
	public static final String IS_AVAILABLE = "isAvailable";

	@Override
	public void onReceive(Context context, Intent intent) {
		sendStatus(context);
	}

	private static void sendStatus(Context context) {
		Intent status = new Intent(ACTION_NETWORK_STATUS);
		status.putExtra(IS_AVAILABLE, NetControlAction.getInstance().isAvailable());
		context.sendBroadcast(status);
	}

	/**
	 * 判断网络: tells the screens the current state at once
	 */
	public static void newWorkCheck(Activity activity) {
		sendStatus(activity);
	}

	/**
	 * Shows the tips while there is no network. A tips container keeps its place and only its
	 * content is hidden, so it can stay a list header.
	 */
	public static void newWorkStatusUpdateAction(View tips, Intent intent) {
		if (tips == null || intent == null) {
			return;
		}
		int visibility = intent.getBooleanExtra(IS_AVAILABLE, true) ? View.GONE : View.VISIBLE;
		if (tips instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) tips;
			for (int i = 0; i < group.getChildCount(); i++) {
				group.getChildAt(i).setVisibility(visibility);
			}
		} else {
			tips.setVisibility(visibility);
		}
	}
}
