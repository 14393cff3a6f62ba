/*
 * Builds a multi-select user list and hands the picks back to the calling activity. initDates
 * picks the user source, records pre-chosen users in mMapCheckFroents by user id, groups the users
 * through FriendListByGroup and gives the adapter the empty mCheckUserList and mCheckChanged.
 * mCheckChanged relabels the right button from that list's size, and confirm turns the same list
 * into the "newfriend" result.
 */
package com.solsaro.ui.friends;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.solsaro.android.teacher2.TeacherComponent;
import com.solsaro.bean.UserItem;
import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.dao.parent.Friend;
import com.solsaro.dao.parent.User;
import com.solsaro.publics.R;
import com.solsaro.ui.BaseApplication;
import com.solsaro.ui.common.BaseFragmentSimpleTitle;
import com.solsaro.util.DialogToolbox;
import com.solsaro.util.FriendListByGroup;
import com.solsaro.util.VolleyResultAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * 多选用户：从传入的用户列表（user_all_json）或好友列表中选择，结果以 "newfriend" 返回。
 * Users given in user_check (by id or IM name) are already chosen and cannot be picked again.
 * Picked from a given list, the result holds user ids; picked from the friends, it holds the
 * friends' IM names (emname), which the public group's IM calls take.
 */
public class FriendListChoiceFragment extends BaseFragmentSimpleTitle {

	@Inject
	FriendDaoHelper mFriendDaoHelper;

	private ListView mListView;
	private FriendListChoiceAdapter mAdapter;
	private List<UserItem> mUserItemList;
	private List<User> mCheckUserList;
	/**
	 * Maps each pre-chosen user's id to itself.
	 */
	private Map<String, String> mMapCheckFroents;
	/**
	 * true when users come from the friend list; this decides whether confirm returns IM names or
	 * user ids.
	 */
	private boolean mFromFriends;
	/**
	 * 0 means confirming with nothing selected shows no prompt.
	 */
	private int mPromptId;

	@Override
	public int initContentView() {
		return R.layout.activity_friend_list_choice;
	}

	@Override
	public void initViewsAndEvent(View contentView) {
		((TeacherComponent) BaseApplication.getInstance().getNetComponent()).inject(this);
		mListView = (ListView) contentView.findViewById(R.id.friend_list_choice_lv);
		// A missing title_id reads as 0 and keeps the layout's title.
		int titleId = mIntent.getIntExtra("title_id", 0);
		if (titleId != 0) {
			setTitleText(titleId);
		}
		// Callers must use the key as spelled here, "promp_id".
		mPromptId = mIntent.getIntExtra("promp_id", 0);
		setButtonRight(R.string.x_select, -1);
	}

	@Override
	public void initDates() {
		List<User> userList;
		String userAllJson = mIntent.getStringExtra("user_all_json");
		// Both a missing extra and an empty string fall back to the friend list.
		mFromFriends = TextUtils.isEmpty(userAllJson);
		if (mFromFriends) {
			userList = new ArrayList<User>();
			List<Friend> friends = mFriendDaoHelper.getAllFriend();
			if (friends != null) {
				for (Friend friend : friends) {
					// Uses getUserBean when set and getUser otherwise; friends with neither are
					// left out.
					User user = friend.getUserBean() != null ? friend.getUserBean() : friend.getUser();
					if (user != null) {
						userList.add(user);
					}
				}
			}
		} else {
			// Parsing a JSON "null" gives a null list, which the null check below allows for.
			userList = mGson.fromJson(userAllJson, new TypeToken<List<User>>() {}.getType());
		}

		String[] userCheck = mIntent.getStringArrayExtra("user_check");
		List<String> checked = userCheck != null ? Arrays.asList(userCheck) : new ArrayList<String>();
		mMapCheckFroents = new HashMap<String, String>();
		if (userList != null) {
			for (User user : userList) {
				// With user_check {"u1", "imB"}, the user with id u1 and the user whose emname is
				// imB are both stored under their user id.
				if (checked.contains(user.getUser_id()) || checked.contains(user.getEmname())) {
					mMapCheckFroents.put(user.getUser_id(), user.getUser_id());
				}
			}
		}

		mCheckUserList = new ArrayList<User>();
		mUserItemList = new ArrayList<UserItem>();
		mUserItemList.addAll(FriendListByGroup.getInstance().userToGroup(mActivity, userList));
		mAdapter = new FriendListChoiceAdapter(mActivity, mUserItemList,
				new int[]{R.layout.item_friend_list_head,
						R.layout.item_friend_list_choice,
						R.layout.item_friend_list_bottom},
				new int[]{R.id.item_friend_list_head_tv_keyname},
				new int[]{R.id.item_friend_list_choice_iv_avatar,
						R.id.item_friend_list_choice_tv_name,
						R.id.item_friend_list_choice_cb_check,
						R.id.item_friend_list_choice_line},
				mCheckUserList, mCheckChanged, mMapCheckFroents, mFriendDaoHelper);
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void loadDate() {
	}

	@Override
	public void onViewClick(View v) {
		if (v.getId() == R.id.btn_right) {
			confirm();
		}
	}

	/**选择完成：返回选中用户*/
	private void confirm() {
		// With nothing chosen the activity stays open and no result is set.
		if (mCheckUserList.isEmpty()) {
			if (mPromptId != 0) {
				DialogToolbox.showPromptMin(mActivity, mPromptId);
			}
			return;
		}
		String[] newFriend = new String[mCheckUserList.size()];
		for (int i = 0; i < newFriend.length; i++) {
			User user = mCheckUserList.get(i);
			// For two friends picked, the result is their two emnames; from a given list, the two
			// user ids.
			newFriend[i] = mFromFriends ? user.getEmname() : user.getUser_id();
		}
		Intent data = new Intent();
		data.putExtra("newfriend", newFriend);
		mActivity.setResult(Activity.RESULT_OK, data);
		mActivity.finish();
	}

	/**选中变化：按钮显示已选人数*/
	private VolleyResultAction mCheckChanged = new VolleyResultAction() {
		@Override
		public void requestSuccess(Object response) {
			if (mCheckUserList.isEmpty()) {
				setButtonRight(R.string.x_select, -1);
			} else {
				setButtonRight(getString(R.string.x_select) + "(" + mCheckUserList.size() + ")", -1);
			}
		}

		@Override
		public void requestError(VolleyError error) {
		}
	};
}
