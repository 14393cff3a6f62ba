/*
 * Base activity that fills its injected field from the application's component in onCreate, reads
 * the logged-in user from the application, and turns back presses into a two-press exit.
 */
package com.solsaro.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.example.client_util.R;
import com.solsaro.DaggerComponentBase;
import com.solsaro.dao.daoHelpers.ChatGroupAlbumPictureSendTaskDaoHelper;
import com.solsaro.dao.parent.User;
import com.solsaro.ui.BaseApplication;

import javax.inject.Inject;

public class MainBaseActivity extends BaseFragmentActivity {
	/**
	 * 群相册图片发送任务
	 */
	@Inject
	ChatGroupAlbumPictureSendTaskDaoHelper mChatGroupAlbumPictureSendTaskDaoHelper;

	/**
	 * 按两次返回键退出应用
	 */
	private long mExitAppTime = 0; // 按两次退出应用时间差

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection runs after super.onCreate, so subclasses must not read the injected helper
		// until their own super.onCreate call has returned.
		getNetComponent().inject(this);
	}

	public DaggerComponentBase getNetComponent() {
		return BaseApplication.getInstance().getNetComponent();
	}

	public User getLoginUser() {
		return BaseApplication.getLoginUser();
	}

	@Override
	public void onBackPressed() {
			// A second back press within 2000 ms finishes this activity and broadcasts
			// action.finishActivity. Otherwise the press time is stored and the hint toast is
			// shown.
			if (System.currentTimeMillis() - mExitAppTime < 2000) {
				finish();
				Intent intentFinshAllActivity = new Intent();
				intentFinshAllActivity
						.setAction("action.finishActivity");
				BaseApplication.getInstance().sendBroadcast(
						intentFinshAllActivity);
			} else {
				// Because mExitAppTime starts at 0, the first press always lands here. A second
				// press 1500 ms later then gives 1500 < 2000 and exits.
				mExitAppTime = System.currentTimeMillis();
				Toast.makeText(this, getString(R.string.z_toast_exit_app),
						Toast.LENGTH_SHORT).show();
			}

	}
}
