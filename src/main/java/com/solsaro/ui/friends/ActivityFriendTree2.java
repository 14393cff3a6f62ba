/*
 * Hosts one friend-search, group-creation, friend-choice or group-push-setting fragment in
 * container_main, picked by the "fragmentTag" extra. Static goto helpers put a fragment class's
 * simple name and that screen's arguments into the intent. onCreate then routes the tag and full
 * extras through fragmentChanged to showDefaultFragment. Fragments call fragmentChanged through
 * FragmentCallBack to switch tag or go back. The choice screen is started for a result from a
 * Fragment, so its answer returns to that fragment.
 */
package com.solsaro.ui.friends;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.solsaro.ui.common.BaseFragmentActivity;
import com.solsaro.publics.R;

public class ActivityFriendTree2 extends BaseFragmentActivity implements BaseFragmentActivity.FragmentCallBack {

	/**
	 * Holds the tag last passed to fragmentChanged; onBackPressed reads it.
	 */
	private String mCurrentFragmentTag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z_activity_fragment_common);
		loadFragment();
	}

	private void loadFragment() {
		// With no intent the base back handling runs directly, bypassing this class's
		// onBackPressed.
		if (getIntent() != null) {
			// 当前的fragment tag
			mCurrentFragmentTag = getIntent().getStringExtra("fragmentTag");
			// 传递的参数
			Bundle bundle = getIntent().getExtras();
			// 显示第一个fragment
			fragmentChanged(mCurrentFragmentTag, bundle, false);
		}else{
			super.onBackPressed();
		}
	}
	
	@Override
	public void fragmentChanged(String fragmentTag, Bundle bundle, boolean isBackWord) {
		System.out.println("----- haoran fragmentTag = " + fragmentTag + ", back = " + isBackWord + ", extras = " + bundle);
		// Stored before the back check, so even a back request overwrites the current tag.
		mCurrentFragmentTag = fragmentTag;

		if(isBackWord){
			onBackPressed();
		}else{
			// A tag matching none of the four class names, null included, leaves fragment null,
			// and it is still passed on.
			Fragment fragment = null;
			if(FriendListSearchFragment.class.getSimpleName().equals(fragmentTag)){
				fragment = new FriendListSearchFragment();
			}else if(PublicGroupCreateFragment.class.getSimpleName().equals(fragmentTag)){
				fragment = new PublicGroupCreateFragment();
			}else if (FriendListChoiceFragment.class.getSimpleName().equals(fragmentTag)) {
				fragment = new FriendListChoiceFragment();
			}else if (GroupInfoShieldFragment.class.getSimpleName().equals(fragmentTag)) {
				fragment = new GroupInfoShieldFragment();
			}
			// 显示相应的fragment
			showDefaultFragment(R.id.container_main, bundle, fragment, fragmentTag);
		}
	}
	
	@Override
	public void onBackPressed() {
		System.out.println("----- haoran mCurrentFragmentTag = " + mCurrentFragmentTag);
		if(FriendListSearchFragment.class.getSimpleName().equals(mCurrentFragmentTag)){
			// 查找朋友
			
		}else if(PublicGroupCreateFragment.class.getSimpleName().equals(mCurrentFragmentTag)){
			// 创建公共群
			
		}else if (FriendListChoiceFragment.class.getSimpleName().equals(mCurrentFragmentTag)) {
			// 朋友列表选择
			
		}else if (GroupInfoShieldFragment.class.getSimpleName().equals(mCurrentFragmentTag)) {
			// 群推送设置
			
		}
		// Base back handling always runs after the tag check.
		super.onBackPressed();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 其他的需要单独处理onActivityResult时,放到这里处理,Fragment的进行分发
		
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
	
	// 进入朋友列表查找
	public static void gotoFriendListSearch(Context from) {
		Intent intent = new Intent(from, ActivityFriendTree2.class);
		intent.putExtra("fragmentTag", FriendListSearchFragment.class.getSimpleName());
		from.startActivity(intent);
	}
	
	// 创建公共群
	public static void gotoPublicGroupCreate(Context from, String[] groupUserEmnames) {
		Intent intent = new Intent(from, ActivityFriendTree2.class);
		intent.putExtra("fragmentTag", PublicGroupCreateFragment.class.getSimpleName());
		// Stored as a String array extra under "groupUserEmnames".
		intent.putExtra("groupUserEmnames", groupUserEmnames);
		from.startActivity(intent);
	}
	
	// 朋友列表选择
	public static void gotoFriendListChoice(Fragment action, int requestCode, String userAllJson, String[] userCheck, int titleNameId) {
		// Defaults promptNameId to 0 and stores it under "promp_id" like any other value.
		gotoFriendListChoice(action, requestCode, userAllJson, userCheck, titleNameId, 0);
	}
	
	// 朋友列表选择
	public static void gotoFriendListChoice(Fragment action, int requestCode, String userAllJson, String[] userCheck, int titleNameId, int promptNameId) {
		// Takes its context from the fragment, so the fragment must be attached to an activity
		// when this is called.
		Intent intent = new Intent(action.getActivity(), ActivityFriendTree2.class);
		intent.putExtra("fragmentTag", FriendListChoiceFragment.class.getSimpleName());
		intent.putExtra("user_all_json", userAllJson);	// 所有用户json
		intent.putExtra("user_check", userCheck);		// 默认选中的用户 
		intent.putExtra("title_id", titleNameId);		// Title名字ID
		intent.putExtra("promp_id", promptNameId);		// 未选时提示语ID
		// Started from the fragment, so the result returns to that fragment's onActivityResult
		// with this requestCode.
		action.startActivityForResult(intent, requestCode);
	}
	
	// 群推送设置
	public static void gotoGroupInfoShield(Context from, String groupId) {
		// Sends only "group_id"; the shield fragment reads it from the extras passed in
		// loadFragment.
		Intent intent = new Intent(from, ActivityFriendTree2.class);
		intent.putExtra("fragmentTag", GroupInfoShieldFragment.class.getSimpleName());
		intent.putExtra("group_id", groupId);
		from.startActivity(intent);
	}
}
