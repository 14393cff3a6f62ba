package com.solsaro.ui.sns;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.tendcloud.tenddata.TCAgent;
import com.solsaro.publics.R;
import com.solsaro.ui.circle.ImageCircleCreateFragment;
import com.solsaro.ui.common.BaseFragmentActivity;
import com.solsaro.ui.gallery.MediaInfo;

import java.util.ArrayList;

/**
 * Host activity for sending a new circle. Like ActivitySnsTree2, the FRAGMENT_TAG extra holds the
 * simple class name of the fragment to show, and the whole extras bundle becomes its arguments.
 */
public class ActivitySnsTree3 extends BaseFragmentActivity implements BaseFragmentActivity.FragmentCallBack {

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
			onBackPressed();
		} else {
			Fragment mfragment = null;
			if (ImageCircleCreateFragment.class.getSimpleName().equals(fragmentTag)) {
				mfragment = new ImageCircleCreateFragment();
			}
			this.showDefaultFragment(R.id.container_main, b, mfragment, fragmentTag);
		}
	}

	/**
	 * 发布新的蕃茄圈: the pictures picked in the feed are handed on under
	 * ImageCircleCreateFragment.MEDIA_LIST.
	 */
	public static void gotoSendNewInfoFragment(Activity activity, ArrayList<MediaInfo> mediaInfoList) {
		TCAgent.onEvent(activity, "蕃茄圈", "发布蕃茄圈");
		Intent mIntent = new Intent(activity, ActivitySnsTree3.class);
		mIntent.putExtra(FRAGMENT_TAG, ImageCircleCreateFragment.class.getSimpleName());
		mIntent.putExtra(ImageCircleCreateFragment.MEDIA_LIST, mediaInfoList);
		activity.startActivity(mIntent);
	}
}
