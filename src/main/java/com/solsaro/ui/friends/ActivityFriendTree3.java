/*
 * Hosts one friend-detail, chat or group-detail fragment in container_main, picked by the
 * "fragmentTag" extra. Static helpers fill the intent with a fragment class's simple name and ids,
 * then start this activity. onCreate passes the tag and full extras through fragmentChanged to
 * showDefaultFragment. Fragments use FragmentCallBack to switch tag or go back.
 * mCurrentFragmentTag is the state both of these share: fragmentChanged writes it and
 * onBackPressed reads it before the base back handling.
 */
package com.solsaro.ui.friends;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.solsaro.ui.common.BaseFragmentActivity;
import com.solsaro.publics.R;

public class ActivityFriendTree3 extends BaseFragmentActivity implements BaseFragmentActivity.FragmentCallBack {

	/**
	 * Updated on every fragmentChanged call, back requests included.
	 */
	private String mCurrentFragmentTag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z_activity_fragment_common);
		loadFragment();
	}

	private void loadFragment() {
		// A missing intent skips straight to the base back handling rather than this class's
		// override.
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
		mCurrentFragmentTag = fragmentTag;

		if(isBackWord){
			onBackPressed();
		}else{
			// With a null or unmatched tag, fragment stays null and is still handed to
			// showDefaultFragment.
			Fragment fragment = null;
			if(FriendInfoFragment.class.getSimpleName().equals(fragmentTag)){
				fragment = new FriendInfoFragment();
			}else if (FriendInfoChatFragment.class.getSimpleName().equals(fragmentTag)) {
				fragment = new FriendInfoChatFragment();
			}else if (PublicGroupInfoChatFragment.class.getSimpleName().equals(fragmentTag)) {
				fragment = new PublicGroupInfoChatFragment();
			}else if (GroupInfoChatFragment.class.getSimpleName().equals(fragmentTag)) {
				fragment = new GroupInfoChatFragment();
			}else if (KindergardenInfoChatFragment.class.getSimpleName().equals(fragmentTag)) {
				fragment = new KindergardenInfoChatFragment();
			}
			// 显示相应的fragment
			showDefaultFragment(R.id.container_main, bundle, fragment, fragmentTag);
		}
	}
	
	@Override
	public void onBackPressed() {
		System.out.println("----- haoran mCurrentFragmentTag = " + mCurrentFragmentTag);
		if(FriendInfoFragment.class.getSimpleName().equals(mCurrentFragmentTag)){
			// 单个朋友详情
			
		}else if (FriendInfoChatFragment.class.getSimpleName().equals(mCurrentFragmentTag)) {
			// 单个朋友详情进入聊天
			
		}else if (PublicGroupInfoChatFragment.class.getSimpleName().equals(mCurrentFragmentTag)) {
			// 公共群详情
			
		}else if (GroupInfoChatFragment.class.getSimpleName().equals(mCurrentFragmentTag)) {
			// 公共群组聊天
			
		}else if (KindergardenInfoChatFragment.class.getSimpleName().equals(mCurrentFragmentTag)) {
			// 园内公共群组聊天
			
		}
		// Base back handling runs after the tag check in every case.
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 其他的需要单独处理onActivityResult时,放到这里处理,交给Fragment处理，例：拍照
		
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
	
	/**
	 * 单个朋友详情
	 * @param from 来源activity
	 * @param emmulable	环信Id
	 * @param invitationId 请求Id
	 * @param friendId 朋友Id(0为无，陌生人)
	 * @param kidsId 朋友所在的园内id
	 */
	public static void FriendInfo(Context from, String emmulable, String invitationId, String friendId, String kidsId){
		System.out.println("FriendInfo ============= ");
		Intent intent = new Intent(from, ActivityFriendTree3.class);
		intent.putExtra("fragmentTag", FriendInfoFragment.class.getSimpleName());
		// The chat helper below uses the same "user_id" key, so both fragments read the id from
		// one key.
		intent.putExtra("user_id", emmulable);
		// Each optional id is added only when non-null. An absent key reads back as null through
		// getStringExtra, so the fragment sees the same value either way.
		if (invitationId != null) {
			intent.putExtra("invitation_id", invitationId);
		}
		if (friendId != null) {
			intent.putExtra("friend_id", friendId);
		}
		if (kidsId != null) {
			intent.putExtra("kids_id", kidsId);
		}
		from.startActivity(intent);
	}
	
	/**
	 * 单个朋友详情进入聊天
	 * @param from	来源activity
	 * @param emmulable	环信ID
	 */
	public static void FriendInfoChat(Context from, String emmulable){
		// Carries only "user_id"; none of the optional ids are sent to the chat fragment.
		Intent intent = new Intent(from, ActivityFriendTree3.class);
		intent.putExtra("fragmentTag", FriendInfoChatFragment.class.getSimpleName());
		intent.putExtra("user_id", emmulable);
		from.startActivity(intent);
	}
	
	/**
	 * 公共群详情
	 * @param from	来源activity
	 * @param groupId 群组ID
	 */
	public static void PublicGroupInfo(Context from, String groupId){
		Intent intent = new Intent(from, ActivityFriendTree3.class);
		// This helper selects PublicGroupInfoChatFragment, and its id goes under "group_id".
		intent.putExtra("fragmentTag", PublicGroupInfoChatFragment.class.getSimpleName());
		intent.putExtra("group_id", groupId);
		from.startActivity(intent);
	}
	
	/**
	 * 公共群组聊天
	 * @param from	来源activity
	 * @param groupId	群组ID
	 */
	public static void gotoGroupInfoChatFragment(Context from, String groupId) {
		// Shares the "group_id" key with the other group helpers; only the tag differs.
		Intent intent = new Intent(from, ActivityFriendTree3.class);
		intent.putExtra("fragmentTag",
				GroupInfoChatFragment.class.getSimpleName());
		intent.putExtra("group_id", groupId);
		from.startActivity(intent);
	}
	
	/**
	 * 幼儿园公开群组聊天
	 * @param from	来源activity
	 * @param groupId	群组ID
	 */
	public static void gotoKindergardenInfoChatFragment(Context from, String groupId){
		// Same single "group_id" extra as the group chat helper, but with the kindergarten chat
		// fragment's tag.
		Intent intent = new Intent(from, ActivityFriendTree3.class);
		intent.putExtra("fragmentTag",
				KindergardenInfoChatFragment.class.getSimpleName());
		intent.putExtra("group_id", groupId);
		from.startActivity(intent);
	}
}
