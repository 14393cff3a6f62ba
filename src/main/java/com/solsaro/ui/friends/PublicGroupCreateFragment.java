/*
 * Lets the user pick friends, create an IM group from them, and then open its chat. initDates
 * collects the friends' users, groups them into list rows, and marks as chosen any emnames passed
 * in the groupUserEmnames extra. mCheckUserList is the single list both adapters are given, and
 * the list adapter also receives mCheckChanged, which refreshes the avatar strip and the count on
 * the right button. createGroup names the group and calls the IM layer on a worker thread.
 * mCreateHandler then saves the group and its members locally, broadcasts list refreshes and opens
 * the chat.
 */
package com.solsaro.ui.friends;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.solsaro.android.teacher2.TeacherComponent;
import com.solsaro.bean.UserItem;
import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.dao.daoHelpers.PublicGroupDaoHelper;
import com.solsaro.dao.daoHelpers.PublicGroupToUserDaoHelper;
import com.solsaro.dao.parent.Friend;
import com.solsaro.dao.parent.PublicGroup;
import com.solsaro.dao.parent.User;
import com.solsaro.publics.R;
import com.solsaro.ui.BaseApplication;
import com.solsaro.ui.common.BaseFragmentSimpleTitle;
import com.solsaro.util.DialogToolbox;
import com.solsaro.util.FriendListByGroup;
import com.solsaro.util.VolleyResultAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * 发起群聊：从好友中选人建一个公共（IM）群，保存后进入群聊。The users named by the
 * groupUserEmnames extra are chosen from the start and cannot be unticked.
 */
public class PublicGroupCreateFragment extends BaseFragmentSimpleTitle {

	@Inject
	FriendDaoHelper mFriendDaoHelper;
	@Inject
	PublicGroupDaoHelper mPublicGroupDaoHelper;
	@Inject
	PublicGroupToUserDaoHelper mPublicGroupToUserDaoHelper;

	private GridView mGridTop;
	private ListView mListView;
	private PublicGroupCreateTopAdapter mTopAdapter;
	private PublicGroupCreateFriendListAdapter mAdapter;
	private List<UserItem> mUserItemList;
	/**
	 * Shared by the top grid and the list adapter; createGroup reads the chosen users from it, in
	 * order.
	 */
	private List<User> mCheckUserList;
	/**
	 * Each preset emname is stored as both key and value, so duplicates in the extra collapse to
	 * one entry.
	 */
	private Map<String, String> mMapCheckFroents;

	@Override
	public int initContentView() {
		return R.layout.activity_public_group_create;
	}

	@Override
	public void initViewsAndEvent(View contentView) {
		((TeacherComponent) BaseApplication.getInstance().getNetComponent()).inject(this);
		setTitleText(R.string.friend_public_group_create_title);
		// mCheckChanged rewrites this label with the chosen count.
		setButtonRight(R.string.x_select, -1);
		mGridTop = (GridView) contentView.findViewById(R.id.public_group_create_gv_top);
		mListView = (ListView) contentView.findViewById(R.id.public_group_create_lv);
	}

	@Override
	public void initDates() {
		mMapCheckFroents = new HashMap<String, String>();
		String[] emnames = mIntent.getStringArrayExtra("groupUserEmnames");
		if (emnames != null) {
			for (String emname : emnames) {
				mMapCheckFroents.put(emname, emname);
			}
		}
		mCheckUserList = new ArrayList<User>();
		mTopAdapter = new PublicGroupCreateTopAdapter(mActivity, mCheckUserList,
				R.layout.item_public_group_create_top,
				new int[]{R.id.item_public_group_create_top_iv_avatar});
		mGridTop.setAdapter(mTopAdapter);

		List<User> userList = new ArrayList<User>();
		List<Friend> friends = mFriendDaoHelper.getAllFriend();
		if (friends != null) {
			for (Friend friend : friends) {
				// The stored user bean is preferred and the friend's own user is the fallback;
				// friends with neither are left out.
				User user = friend.getUserBean() != null ? friend.getUserBean() : friend.getUser();
				if (user != null) {
					userList.add(user);
				}
			}
		}
		mUserItemList = new ArrayList<UserItem>();
		// The grouped rows are copied into mUserItemList, which is the list the adapter holds.
		mUserItemList.addAll(FriendListByGroup.getInstance().userToGroup(mActivity, userList));
		mAdapter = new PublicGroupCreateFriendListAdapter(mActivity, mUserItemList,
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

	/**
	 * Everything here is local and is loaded in initDates, so nothing is done at this point.
	 */
	@Override
	public void loadDate() {
	}

	@Override
	public void onViewClick(View v) {
		if (v.getId() == R.id.btn_right) {
			createGroup();
		}
	}

	private void createGroup() {
		// With nobody chosen, a prompt is shown and no request is made.
		if (mCheckUserList.isEmpty()) {
			DialogToolbox.showPromptMin(mActivity, R.string.friend_public_group_create_empty);
			return;
		}
		final String[] userNames = new String[mCheckUserList.size()];
		StringBuilder groupName = new StringBuilder();
		// The name starts with the logged-in user's nickname when there is one.
		User me = BaseApplication.getLoginUser();
		if (me != null && me.getNickName() != null) {
			groupName.append(me.getNickName());
		}
		// Example: nickname A and chosen users B, C, D and E give the name A、B、C、D, while all four
		// emnames still go into userNames.
		for (int i = 0; i < userNames.length; i++) {
			User user = mCheckUserList.get(i);
			userNames[i] = user.getEmname();
			// 群名：前几位成员的名字
			if (i < 3) {
				// The separator is skipped only before the first name, which happens when there is
				// no nickname.
				if (groupName.length() > 0) {
					groupName.append("、");
				}
				groupName.append(mFriendDaoHelper.getDisplayName(user));
			}
		}
		// name and userNames are final so that the worker thread can read them.
		final String name = groupName.toString();
		mDialog.show();
		// The IM call blocks, so it runs off the main thread; the result comes back through
		// mCreateHandler.
		new Thread() {
			@Override
			public void run() {
				// The description is passed as an empty string.
				BaseApplication.getInstance().getIim().createPublicGroup(name, "", userNames, new VolleyResultAction() {
					@Override
					public void requestSuccess(Object response) {
						// Success puts the response in obj; an error sends a message with obj
						// null, which mCreateHandler treats as failure.
						Message msg = Message.obtain();
						msg.obj = response;
						mCreateHandler.sendMessage(msg);
					}

					@Override
					public void requestError(VolleyError error) {
						mCreateHandler.sendMessage(Message.obtain());
					}
				});
			}
		}.start();
	}

	/**
	 * Built on the Looper of the thread that creates the fragment, so handleMessage runs there
	 * even though messages come from other threads.
	 */
	private Handler mCreateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mDialog.dismiss();
			if (msg.obj == null) {
				DialogToolbox.showPromptMin(mActivity, R.string.friend_public_group_create_fail);
				return;
			}
			// The cast expects the success response to be a PublicGroup.
			PublicGroup publicGroup = (PublicGroup) msg.obj;
			mPublicGroupDaoHelper.savePublicGroupAndChatInTx(publicGroup, "");
			// The stored members are the chosen users plus the logged-in user; the copy leaves
			// mCheckUserList itself unchanged.
			List<User> members = new ArrayList<User>(mCheckUserList);
			if (BaseApplication.getLoginUser() != null) {
				members.add(BaseApplication.getLoginUser());
			}
			// Members are stored under the group's IM id, the same id that is used to open the
			// chat below.
			mPublicGroupToUserDaoHelper.savePublicGroupToUsers(publicGroup.getPublic_group_imid(), members);

			Intent intentPublicGroup = new Intent();
			// The public group list and the chat list are told to reload so the new group appears
			// in both.
			intentPublicGroup.setAction("action.refreshPublicGroupList");
			BaseApplication.getInstance().sendBroadcast(intentPublicGroup);
			Intent intentChat = new Intent();
			intentChat.setAction("action.refreshChatList");
			BaseApplication.getInstance().sendBroadcast(intentChat);

			BaseApplication.getInstance().getIim().launchGroupChat(mActivity, publicGroup.getPublic_group_imid());
			// Once the chat is opened, this picker closes.
			mActivity.finish();
		}
	};

	/**选中变化：顶部头像与按钮人数*/
	private VolleyResultAction mCheckChanged = new VolleyResultAction() {
		// The list adapter calls this after the choice changes; three chosen users give the select
		// text followed by (3), and none gives the plain label.
		@Override
		public void requestSuccess(Object response) {
			mTopAdapter.notifyDataSetChanged();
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
