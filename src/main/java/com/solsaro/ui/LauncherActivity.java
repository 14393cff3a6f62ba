/*
 * Start screen that shows the splash image, checks for an app update and then routes the user.
 * onCreate records the start time; onStart calls CheckAppUpdate.check, and init runs only from
 * that callback's error branch. init holds the splash for at least one second, then opens the
 * guide or login screen when no user is signed in, or runs the signed-in start-up steps, and
 * finishes itself either way.
 */
package com.solsaro.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.igexin.sdk.PushManager;
import com.solsaro.ui.BaseApplication;
import com.solsaro.publics.R;
import com.solsaro.ui.login.LoginActivity;
import com.solsaro.ui.login.LoginIngAddNickNameFragment;
import com.solsaro.ui.receiver.PushCallBackAction;
import com.solsaro.util.BannerAction;
import com.solsaro.util.CallbackAction;
import com.solsaro.util.CheckAppUpdate;
import com.solsaro.util.PointAction;
import com.solsaro.util.DialogToolbox;
import com.solsaro.util.PushAction;
import com.solsaro.util.SpTool;

/**
 * 1.引导页 2.登录页 3.主页面
 */
public class LauncherActivity extends Activity {
	private ImageView mImageViewBG;
	private long mCurrentTime;

	/**
	 * Opens the launcher from another screen (a tapped push); the push's callback id goes along,
	 * so the pushed screen opens once the login check has passed.
	 */
	public static void Launch(Activity activity) {
		Intent intent = new Intent(activity, LauncherActivity.class);
		// Copies the push callback id from the calling screen's intent into the new one, so
		// checkPushCallback in init finds it in getIntent().
		PushCallBackAction.getInstance().addPushCallbackId(activity.getIntent(), intent);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.z_activity_index);
		super.onCreate(savedInstanceState);
		mImageViewBG = (ImageView) findViewById(R.id.index_bg);
		mImageViewBG.setBackgroundResource(BaseApplication.getInstance().getStartPageImage());
		mCurrentTime =System.currentTimeMillis();
	}

	@Override
	protected void onStart() {
		super.onStart();
		CallbackAction ca =new CallbackAction(){
			@Override
			public void success(Object obj) {
			}

			@Override
			public void error(int type, Object obj) {
				LauncherActivity.this.init();
			}
		};
		CheckAppUpdate.getInstance().check(this,false ,ca);
	}

	private void init() {
		int stopMaxTimt =1000;
		// Remaining wait: if 350 ms have passed, stopTimt is 1000 - 350 = 650 and the thread
		// sleeps 650 ms; after a second or more it is zero or negative and there is no sleep.
		long stopTimt= stopMaxTimt-(System.currentTimeMillis()-mCurrentTime);
		if (stopTimt>0) {
			try {
				Thread.sleep(stopTimt);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// An empty login value means no user is signed in.
		if (TextUtils.isEmpty(BaseApplication.getIsLogin())){
			// 等待时间结束后跳转页面
			Intent intnet = new Intent();
			// A missing TT_NEW_APP preference sends the user to the guide pages; any stored value
			// sends them to the login screen.
			if (SpTool.getInstance().get("TT_NEW_APP" , null)==null){
				intnet.setClass(this, GuidePagerActivity.class);
				Log.i("TT","indexAction - > 引导页");
			}else{
				intnet.setClass(this, LoginActivity.class);
				Log.i("TT","indexAction - > 登录");
			}
			startActivity(intnet);
			overridePendingTransition(R.anim.v_popup_enter, R.anim.v_popup_exit);
		}else{
			// The logged-in branch opens the nickname screen or the main screen (then a tapped
			// push's screen), and starts push, conversations, points and banner loading.
			LoginIngAddNickNameFragment.CheckUserNickName(this);
			PushCallBackAction.getInstance().checkPushCallback(this, getIntent());
			PushManager.getInstance().initialize(getApplicationContext());
			BaseApplication.getInstance().getIim().loadAllConversations();
			PushAction.getInstance().refresh();
			Log.i("TT","indexAction - > 首页");
			//积分配置
			PointAction.getInstance().getPointsConfig();
			BannerAction.getInstance().getBannerByNet();
		}
		// Reached on both branches, so the launcher closes once the next screen has been started.
		finish();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		DialogToolbox.showPromptMin(this, "1");
	}

}
