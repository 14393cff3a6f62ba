package com.solsaro.parent.activity.base;

import android.content.Intent;
import android.widget.Toast;

import com.example.client_util.R;
import com.solsaro.base.BaseApplication;

public class MainBaseActivity extends BaseFragmentActivity {
	/**
	 * 按两次返回键退出应用
	 */
	private long mExitAppTime = 0; // 按两次退出应用时间差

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
				mExitAppTime = System.currentTimeMillis();
				Toast.makeText(this, getString(R.string.z_toast_exit_app),
						Toast.LENGTH_SHORT).show();
			}

	}
}
