/*
 * Activity that launches LauncherActivity as soon as it starts and then finishes itself.
 */
package com.solsaro.ui.receiver;

import com.easemob.chatuidemo.activity.SuperFragmentActivity;
import com.solsaro.ui.LauncherActivity;

public class PushClickActivity extends SuperFragmentActivity {
	public static String	OTHER_PUSH_ACTION	= "otherPublhAction";
	public static String	OTHER_PUSH_DATE		= "otherPublhDate";
	@Override
	protected void onStart() {
		super.onStart();
		LauncherActivity.Launch(this);
		finish();
	}
}
