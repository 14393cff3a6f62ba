package com.solsaro.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.solsaro.publics.R;
import com.solsaro.ui.common.BaseFragmentActivity;

/**
 * Host of the three retrieve-password steps, on the pattern of the other fragment trees: the
 * fragmentTag extra picks the fragment and the extras (recoverId) become its arguments. Each step
 * is its own activity, because the fragments read recoverId from the activity's intent; a step
 * closes the one before it.
 */
public class ActivityLoginTree extends BaseFragmentActivity implements BaseFragmentActivity.FragmentCallBack {

	private String mCurrentFragmentTag;

	/**
	 * A step that asks before leaving on back; onBackAction returns false to stay.
	 */
	public static abstract class keyCodeBackAction {
		abstract boolean onBackAction();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z_activity_fragment_common);
		loadFragment();
	}

	private void loadFragment() {
		if (getIntent() != null) {
			// 当前的fragment tag
			mCurrentFragmentTag = getIntent().getStringExtra("fragmentTag");
			// 传递的参数
			Bundle bundle = getIntent().getExtras();
			// 显示第一个fragment
			fragmentChanged(mCurrentFragmentTag, bundle, false);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void fragmentChanged(String fragmentTag, Bundle bundle, boolean isBackWord) {
		mCurrentFragmentTag = fragmentTag;

		if (isBackWord) {
			onBackPressed();
		} else {
			Fragment fragment = null;
			if (LoginRetrievePassword1Fragment.class.getSimpleName().equals(fragmentTag)) {
				fragment = new LoginRetrievePassword1Fragment();
			} else if (LoginRetrievePassword2Fragment.class.getSimpleName().equals(fragmentTag)) {
				fragment = new LoginRetrievePassword2Fragment();
			} else if (LoginRetrievePassword3Fragment.class.getSimpleName().equals(fragmentTag)) {
				fragment = new LoginRetrievePassword3Fragment();
			}
			// 显示相应的fragment
			showDefaultFragment(R.id.container_main, bundle, fragment, fragmentTag);
		}
	}

	@Override
	public void onBackPressed() {
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(mCurrentFragmentTag);
		// 第三步：确认后才返回登录
		if (fragment instanceof LoginRetrievePassword3Fragment
				&& !((LoginRetrievePassword3Fragment) fragment).mkeyCodeBackAction.onBackAction()) {
			return;
		}
		super.onBackPressed();
	}

	// 找回密码第一步：手机号
	public static void gotoLoginRetrievePassword1(Activity from) {
		Intent intent = new Intent(from, ActivityLoginTree.class);
		intent.putExtra("fragmentTag", LoginRetrievePassword1Fragment.class.getSimpleName());
		from.startActivity(intent);
	}

	// 找回密码第二步：验证码
	public static void gotoLoginRetrievePassword2(Activity from, String recoverId) {
		Intent intent = new Intent(from, ActivityLoginTree.class);
		intent.putExtra("fragmentTag", LoginRetrievePassword2Fragment.class.getSimpleName());
		intent.putExtra("recoverId", recoverId);
		from.startActivity(intent);
		from.finish();
	}

	// 找回密码第三步：新密码
	public static void gotoLoginRetrievePassword3(Activity from, String recoverId) {
		Intent intent = new Intent(from, ActivityLoginTree.class);
		intent.putExtra("fragmentTag", LoginRetrievePassword3Fragment.class.getSimpleName());
		intent.putExtra("recoverId", recoverId);
		from.startActivity(intent);
		from.finish();
	}
}
