/*
 * Hosts one friend or group fragment in container_main, picked by the string extra "fragmentTag".
 * Each static goto helper sets that extra to a fragment class's simple name plus that screen's
 * arguments, then starts this activity. onCreate reads the tag and the whole extras bundle and
 * passes them to fragmentChanged, which builds the matching fragment and hands it to
 * showDefaultFragment. Fragments reach fragmentChanged through FragmentCallBack, either to switch
 * to another tag or, with the back flag, to go back. mCurrentFragmentTag always holds the last tag
 * passed in, and onBackPressed reads it before handing off to the base class.
 */
package com.solsaro.ui.friends;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.solsaro.ui.common.BaseFragmentActivity;
import com.solsaro.publics.R;

import java.util.ArrayList;

public class ActivityFriendTree1 extends BaseFragmentActivity implements
		BaseFragmentActivity.FragmentCallBack {

	/**
	 * Written by loadFragment and by every fragmentChanged call; read only for logging and the
	 * branch check in onBackPressed.
	 */
	private String mCurrentFragmentTag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z_activity_fragment_common);
		loadFragment();
	}

	private void loadFragment() {
		// Without an intent there is no tag to show, so the base back handling runs directly,
		// skipping this class's override.
		if (getIntent() != null) {
			// 当前的fragment tag
			mCurrentFragmentTag = getIntent()
					.getStringExtra("fragmentTag");
			// 传递的参数
			Bundle bundle = getIntent().getExtras();
			// 显示第一个fragment
			fragmentChanged(mCurrentFragmentTag, bundle, false);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void fragmentChanged(String fragmentTag, Bundle bundle,
			boolean isBackWord) {
		System.out.println("----- haoran fragmentTag = " + fragmentTag
				+ ", back = " + isBackWord + ", extras = " + bundle);
		// Recorded before the branch, so a back request also replaces the current tag.
		mCurrentFragmentTag = fragmentTag;

		if (isBackWord) {
			onBackPressed();
		} else {
			// Tags are compared as class simple names, so a null tag or one matching none of the
			// five classes leaves fragment null. That null is still passed on.
			Fragment fragment = null;
			if (FriendListFragment.class.getSimpleName().equals(fragmentTag)) {
				fragment = new FriendListFragment();
			} else if (PublicGroupListFragment.class.getSimpleName().equals(
					fragmentTag)) {
				fragment = new PublicGroupListFragment();
			} else if (FriendListInvitationFragment.class.getSimpleName()
					.equals(fragmentTag)) {
				fragment = new FriendListInvitationFragment();
			} else if (GroupInfoFragment.class.getSimpleName().equals(
					fragmentTag)) {
				fragment = new GroupInfoFragment();
			} else if (KindergardenInfoFragment.class.getSimpleName().equals(
					fragmentTag)) {
				fragment = new KindergardenInfoFragment();
			}
			// 显示相应的fragment
			showDefaultFragment(R.id.container_main, bundle, fragment,
					fragmentTag);
		}
	}

	@Override
	public void onBackPressed() {
		System.out.println("----- haoran mCurrentFragmentTag = "
				+ mCurrentFragmentTag);
		if (FriendListFragment.class.getSimpleName().equals(mCurrentFragmentTag)) {
			// 朋友列表

		} else if (PublicGroupListFragment.class.getSimpleName().equals(
				mCurrentFragmentTag)) {
			// 公共群列表

		} else if (FriendListInvitationFragment.class.getSimpleName().equals(
				mCurrentFragmentTag)) {
			// 邀请朋友列表

		} else if (GroupInfoFragment.class.getSimpleName().equals(
				mCurrentFragmentTag)) {
			// 群详情

		} else if (KindergardenInfoFragment.class.getSimpleName().equals(
				mCurrentFragmentTag)) {
			// 园内公共群详情

		}
		// The base back handling runs after the tag check whichever branch matched.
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

	// 进入朋友列表
	public static void gotoFriendList(Context from) {
		Intent intent = new Intent(from, ActivityFriendTree1.class);
		intent.putExtra("fragmentTag", FriendListFragment.class
				.getSimpleName());
		from.startActivity(intent);
	}

	// 进入公共群列表
	public static void gotoPubligGroupList(Context from,
			ArrayList<String> publcGroups) {
		Intent intent = new Intent(from, ActivityFriendTree1.class);
		intent.putExtra("fragmentTag", PublicGroupListFragment.class
				.getSimpleName());
		// Read back by the fragment under "publicgroups" from the extras bundle passed in
		// loadFragment.
		intent.putStringArrayListExtra("publicgroups", publcGroups);
		from.startActivity(intent);
	}

	// 新的朋友列表
	public static void gotoFriendListInvitation(Context from) {
		Intent intent = new Intent(from, ActivityFriendTree1.class);
		intent.putExtra("fragmentTag",
				FriendListInvitationFragment.class.getSimpleName());
		from.startActivity(intent);
	}

	// 群组信息
	public static void gotoGroupInfoFragment(Context from, String groupId) {
		Intent intent = new Intent(from, ActivityFriendTree1.class);
		intent.putExtra("fragmentTag", GroupInfoFragment.class
				.getSimpleName());
		// This overload sends only "group_id"; the next one also adds "group_name".
		intent.putExtra("group_id", groupId);
		from.startActivity(intent);
	}
	/**
	 * 群组信息
	 * @param from
	 * @param groupId	群组ID
	 * @param groupName	群组名称
	 */
	public static void gotoGroupInfoFragment(Context from, String groupId,String groupName) {
		Intent intent = new Intent(from, ActivityFriendTree1.class);
		intent.putExtra("fragmentTag", GroupInfoFragment.class
				.getSimpleName());
		intent.putExtra("group_id", groupId);
		intent.putExtra("group_name", groupName);
		from.startActivity(intent);
	}

	/**
	 * 群组信息
	 * 
	 * @param from
	 *            来源Activity
	 * @param groupId
	 *            群组ID
	 * @param groupName
	 *            群组名称
	 */
	public static void gotoKindergardenInfoFragment(Context from, String groupId,
			String groupName) {
		// Uses the same "group_id" and "group_name" keys as the group info helper but selects the
		// kindergarten fragment's tag.
		Intent intent = new Intent(from, ActivityFriendTree1.class);
		intent.putExtra("fragmentTag",
				KindergardenInfoFragment.class.getSimpleName());
		intent.putExtra("group_id", groupId);
		intent.putExtra("group_name", groupName);
		from.startActivity(intent);
	}
}
