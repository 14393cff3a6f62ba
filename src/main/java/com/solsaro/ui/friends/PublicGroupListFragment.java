/*
 * Shows one list of group chats drawn from three local stores and opens the chosen chat on tap.
 * initViewsAndEvent injects the DAO helpers, finds the ListView and registers a refresh receiver.
 * initDates needs that ListView already found, and attaches an adapter over mGroupList. loadDate
 * then fills the list in a fixed order: class groups, then kindergarten groups, then public groups
 * without repeats. An "action.refreshPublicGroupList" broadcast reruns loadDate, and onDestroy
 * unregisters the receiver.
 */
package com.solsaro.ui.friends;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solsaro.android.teacher2.TeacherComponent;
import com.solsaro.bean.GroupChatType;
import com.solsaro.dao.beans.EMGroupDesc;
import com.solsaro.dao.daoHelpers.KindergartenDaoHelper;
import com.solsaro.dao.daoHelpers.KlassUserGroupDaoHelper;
import com.solsaro.dao.daoHelpers.PublicGroupDaoHelper;
import com.solsaro.dao.parent.Group;
import com.solsaro.dao.parent.PublicGroup;
import com.solsaro.dao.parent.kindergarden;
import com.solsaro.publics.R;
import com.solsaro.ui.BaseApplication;
import com.solsaro.ui.common.BaseFragmentSimpleTitle;
import com.solsaro.util.DialogToolbox;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * 群聊列表：班级群、幼儿园群和公共群（收藏的与有聊天记录的，以及 publicgroups 额外给出的），点一行进入群聊。
 */
public class PublicGroupListFragment extends BaseFragmentSimpleTitle {

	@Inject
	KlassUserGroupDaoHelper mKlassUserGroupDaoHelper;
	@Inject
	KindergartenDaoHelper mKindergartenDaoHelper;
	@Inject
	PublicGroupDaoHelper mPublicGroupDaoHelper;

	private ListView mListView;
	private FriendListPublicGroupInfoListAdapter mAdapter;
	private List<GroupChatType> mGroupList;

	@Override
	public int initContentView() {
		return R.layout.activity_public_group_list;
	}

	@Override
	public void initViewsAndEvent(View contentView) {
		((TeacherComponent) BaseApplication.getInstance().getNetComponent()).inject(this);
		setTitleText(R.string.friend_public_group_list_title);
		mListView = (ListView) contentView.findViewById(R.id.public_group_list_lv);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				GroupChatType group = mAdapter.getItem(position);
				// TextUtils.isEmpty covers both null and "", so a row without an IM group name
				// shows a prompt instead of opening a chat.
				if (!TextUtils.isEmpty(group.getEmname())) {
					BaseApplication.getInstance().getIim().launchGroupChat(mActivity, group.getEmname());
				} else {
					DialogToolbox.showPromptMin(mActivity, "群信息不完整");
				}
			}
		});

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action.refreshPublicGroupList");
		// The receiver is registered on the host activity rather than the fragment, so onDestroy
		// must unregister it from that same activity.
		getActivity().registerReceiver(mRefreshBroadcastReceiver, intentFilter);
	}

	@Override
	public void initDates() {
		mGroupList = new ArrayList<GroupChatType>();
		mAdapter = new FriendListPublicGroupInfoListAdapter(mActivity, mGroupList,
				R.layout.item_friendlist_group,
				new int[]{R.id.item_friendlist_title_iv_avatar, R.id.item_friendlist_tv_title});
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void loadDate() {
		List<GroupChatType> list = new ArrayList<GroupChatType>();
		List<Group> groups = mKlassUserGroupDaoHelper.getGroupByUserId(BaseApplication.getUserId_2());
		if (groups != null) {
			for (Group group : groups) {
				list.add(new GroupChatType(EMGroupDesc.GROUP_TYPE_KIASS, group.getName(), group.getEmname()));
			}
		}
		List<kindergarden> kindergardens = mKindergartenDaoHelper.loadAll();
		if (kindergardens != null) {
			for (kindergarden k : kindergardens) {
				list.add(new GroupChatType(EMGroupDesc.GROUP_TYPE_KINDERGARTEN, k.getName(), k.getEmname()));
			}
		}
		// Holds the IM ids of public groups already added. Only public groups are filtered, so a
		// class or kindergarten group is never dropped here.
		Set<String> shown = new HashSet<String>();
		List<PublicGroup> publicGroups = new ArrayList<PublicGroup>();
		List<PublicGroup> all = mPublicGroupDaoHelper.getAllPublicGroup();
		if (all != null) {
			publicGroups.addAll(all);
		}
		// This returns null when the intent carries no "publicgroups" extra. Ids that have no
		// local record are skipped.
		ArrayList<String> extraIds = mIntent.getStringArrayListExtra("publicgroups");
		if (extraIds != null) {
			for (String groupId : extraIds) {
				PublicGroup pg = mPublicGroupDaoHelper.loadbeanById(groupId);
				if (pg != null) {
					publicGroups.add(pg);
				}
			}
		}
		for (PublicGroup pg : publicGroups) {
			// Set.add returns false for a repeated id, so the first occurrence wins. Stored groups
			// come before the extras, so stored A, B plus extras B, C gives A, B, C.
			if (shown.add(pg.getPublic_group_imid())) {
				list.add(new GroupChatType(EMGroupDesc.GROUP_TYPE_PUBLIC_GROUP, pg.getName(), pg.getPublic_group_imid()));
			}
		}
		// The list is built on the side and then copied in, so the same list object handed to the
		// adapter in initDates is refilled in place before the adapter is notified.
		mGroupList.clear();
		mGroupList.addAll(list);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onViewClick(View v) {
	}

	private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Checks again for the action the filter was set up with. Any match reloads every
			// source, not just the public groups.
			if ("action.refreshPublicGroupList".equals(intent.getAction())) {
				loadDate();
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(mRefreshBroadcastReceiver);
	}
}
