/*
 * Hosts one of four circle fragments in a single container, chosen by a tag string carried in the
 * launching intent. The static goto and get methods record a TCAgent event, put the target
 * fragment's simple class name under FRAGMENT_TAG plus any id extra, and then start or return the
 * intent. onCreate sets the layout, and loadFragment then passes the tag and the whole extras
 * bundle to fragmentChanged. fragmentChanged builds the matching fragment and shows it in
 * R.id.container_main. mCurrentFragmentTag keeps the last tag requested and is read when back is
 * pressed.
 */
package com.solsaro.ui.sns;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.tendcloud.tenddata.TCAgent;
import com.solsaro.publics.R;
import com.solsaro.ui.circle.CircleDetailFragment;
import com.solsaro.ui.circle.CirclePointsListFragment;
import com.solsaro.ui.circle.CirclePushMessagesListFragment;
import com.solsaro.ui.circle.PersonalCirclesListFragment;
import com.solsaro.ui.common.BaseFragmentActivity;

/**
 * fragmentChanged is the FragmentCallBack entry point, and loadFragment also goes through it to
 * show the first screen.
 */
public class ActivitySnsTree2 extends BaseFragmentActivity implements BaseFragmentActivity.FragmentCallBack{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before loadFragment runs, because the fragment is placed into
		// R.id.container_main from this layout.
		setContentView(R.layout.z_activity_fragment_common);
		loadFragment();
	}

	/**
	 * Tag of the screen last requested; it is set on every fragmentChanged call and read by
	 * onBackPressed.
	 */
	private String mCurrentFragmentTag;

	private void loadFragment() {
		if (this.getIntent() != null) {

			mCurrentFragmentTag = this.getIntent().getStringExtra(FRAGMENT_TAG);
			// The full extras, which hold FRAGMENT_TAG itself and any id put by the goto methods,
			// are handed to showDefaultFragment together with the tag.
			Bundle mBundle = this.getIntent().getExtras();
			fragmentChanged(mCurrentFragmentTag, mBundle, false);// 存在intent中的包含的所有数据
		} else {
			// Without an intent there is no tag to show, so the screen goes straight to the base
			// back handling.
			super.onBackPressed();
		}
	}
	/**
	 * Key for the target screen; its value must equal the simple class name of one of the four
	 * fragments matched in fragmentChanged, e.g. "CircleDetailFragment".
	 */
	private static final String FRAGMENT_TAG = "fragmentTag";//对外加载跳转使用的
	@Override
	public void fragmentChanged(String fragmentTag, Bundle b, boolean isBack) {
		System.out.println("----- devuser fragmentTag = "+fragmentTag+", back = "+isBack+", extras = "+b);
		mCurrentFragmentTag = fragmentTag;
		// A back request ignores the bundle and goes through this class's onBackPressed, after
		// mCurrentFragmentTag has already been set to the given tag.
		if(isBack) {
			onBackPressed();
		}else {
			Fragment mfragment = null;
			// Tags are compared with simple class names, so the goto methods and this dispatch
			// stay in step when a fragment class is renamed.
			if(PersonalCirclesListFragment.class.getSimpleName().equals(fragmentTag)) {
				mfragment = new PersonalCirclesListFragment();
			}else if (CircleDetailFragment.class.getSimpleName().equals(fragmentTag)) {
				mfragment = new CircleDetailFragment();
			}else if (CirclePushMessagesListFragment.class.getSimpleName().equals(fragmentTag)) {
				mfragment = new CirclePushMessagesListFragment();
			}else if (CirclePointsListFragment.class.getSimpleName().equals(fragmentTag)) {
				mfragment = new CirclePointsListFragment();
			}
			this.showDefaultFragment(R.id.container_main, b,mfragment , fragmentTag);
		}
		
	}
	@Override
	public void onBackPressed() {
		System.out.println("----- devuser mCurrentFragmentTag = "+mCurrentFragmentTag);
		if(PersonalCirclesListFragment.class.getSimpleName().equals(mCurrentFragmentTag)) {
		}else if (CircleDetailFragment.class.getSimpleName().equals(mCurrentFragmentTag)) {
		}else if (CirclePushMessagesListFragment.class.getSimpleName().equals(mCurrentFragmentTag)) {
		}else if (CirclePointsListFragment.class.getSimpleName().equals(mCurrentFragmentTag)) {
		}
		// Whatever the tag, back handling ends in the base class.
		super.onBackPressed();
	}
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	public static void gotoCircleUserList(Context context,String userid) {
		TCAgent.onEvent(context, "蕃茄圈", "查看相册");
		Intent mIntent = new Intent(context, ActivitySnsTree2.class);
		mIntent.putExtra(FRAGMENT_TAG,PersonalCirclesListFragment.class.getSimpleName());
		// The user id is stored under the fragment's own key constant.
		mIntent.putExtra(PersonalCirclesListFragment.CRICLE_USER_ID,userid);//用户的id
		context.startActivity(mIntent);
	} 
	public static void gotoCircleInfo(Context context,String ceicleId) {
		TCAgent.onEvent(context, "蕃茄圈", "查看详情");
		Intent mIntent = new Intent(context, ActivitySnsTree2.class);
		mIntent.putExtra(FRAGMENT_TAG,CircleDetailFragment.class.getSimpleName());
		mIntent.putExtra(CircleDetailFragment.CRICLE_INFO_ID,ceicleId);//这条信息的id
		context.startActivity(mIntent);
	} 
	public static void gotoCircleMyMessage(Context context) {
		TCAgent.onEvent(context, "蕃茄圈", "查看推送");
		Intent mIntent = new Intent(context, ActivitySnsTree2.class);
		mIntent.putExtra(FRAGMENT_TAG,CirclePushMessagesListFragment.class.getSimpleName());
		context.startActivity(mIntent);
	} 
	//返回消息的页面的intent
	public static Intent getCircleMyMessage(Context context) {
		// The event is recorded as soon as the intent is built, even if the caller never starts
		// it.
		TCAgent.onEvent(context, "蕃茄圈", "查看推送");
		Intent mIntent = new Intent(context, ActivitySnsTree2.class);
		mIntent.putExtra(FRAGMENT_TAG,CirclePushMessagesListFragment.class.getSimpleName());
		return mIntent;
	} 
	public static void gotoCirclePointDetails(Context context,String cid) {
		TCAgent.onEvent(context, "蕃茄圈", "查看红花明细");
		Intent mIntent = new Intent(context, ActivitySnsTree2.class);
		mIntent.putExtra(FRAGMENT_TAG,CirclePointsListFragment.class.getSimpleName());
		// The point-details screen has no key of its own. CirclePointsListFragment reads
		// the circle id from the activity intent under CircleDetailFragment.CRICLE_INFO_ID, so both
		// sides must keep using this key.
		mIntent.putExtra(CircleDetailFragment.CRICLE_INFO_ID,cid);//这条信息的id
		context.startActivity(mIntent);
	} 
	
}
