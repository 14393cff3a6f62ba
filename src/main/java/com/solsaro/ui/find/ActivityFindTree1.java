package com.solsaro.ui.find;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.solsaro.publics.R;
import com.solsaro.ui.common.BaseFragmentActivity;

/**
 * Host activity for the in-app web page (FindMaxViewFragment). The fragmentTag extra names the
 * fragment, and the whole extras bundle becomes its arguments.
 */
public class ActivityFindTree1 extends BaseFragmentActivity implements BaseFragmentActivity.FragmentCallBack {

	private static final String FRAGMENT_TAG = "fragmentTag";//对外加载跳转使用的

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z_activity_fragment_common);
		if (getIntent() != null) {
			fragmentChanged(getIntent().getStringExtra(FRAGMENT_TAG), getIntent().getExtras(), false);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void fragmentChanged(String fragmentTag, Bundle b, boolean isBack) {
		if (isBack) {
			// The page is the only fragment, so going back closes the activity.
			onBackPressed();
		} else {
			Fragment mfragment = null;
			if (FindMaxViewFragment.class.getSimpleName().equals(fragmentTag)) {
				mfragment = new FindMaxViewFragment();
			}
			this.showDefaultFragment(R.id.container_main, b, mfragment, fragmentTag);
		}
	}

	/**
	 * 打开网页，不可分享
	 */
	public static void gotoFindMaxView(Context context, String url) {
		gotoFindMaxView(context, url, false);
	}

	/**
	 * 打开网页
	 *
	 * @param isShare 是否显示分享按钮
	 */
	public static void gotoFindMaxView(Context context, String url, boolean isShare) {
		Intent mIntent = new Intent(context, ActivityFindTree1.class);
		mIntent.putExtra(FRAGMENT_TAG, FindMaxViewFragment.class.getSimpleName());
		mIntent.putExtra(FindMaxViewFragment.MAX_FIND_NEW_URL, url);
		mIntent.putExtra(FindMaxViewFragment.IS_SHARE_KEY, isShare);
		// A context that is not an activity (the application) needs a new task.
		if (!(context instanceof android.app.Activity)) {
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(mIntent);
	}
}
