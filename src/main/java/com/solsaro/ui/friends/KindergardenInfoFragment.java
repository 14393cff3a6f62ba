/*
 * Shows the teachers of one kindergarten group in a list, and opens that kindergarten's group chat
 * from the icon on the right of the title. initViewsAndEvent injects the DAO helpers and finds the
 * list. initDates reads group_id, loads the local kindergarten record and builds the adapter.
 * loadDate first shows the staff stored locally, then asks the server for the teachers, stores
 * them and shows what was stored. Both paths build their rows through showDate, which refills
 * mListUserItem in place.
 */
package com.solsaro.ui.friends;

import android.view.View;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.solsaro.android.teacher2.TeacherComponent;
import com.solsaro.bean.UserItem;
import com.solsaro.dao.beans.PersonResponse;
import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.dao.daoHelpers.KindergartenDaoHelper;
import com.solsaro.dao.daoHelpers.KindergartenStaffDaoHelper;
import com.solsaro.dao.parent.KindergardenStaff;
import com.solsaro.dao.parent.kindergarden;
import com.solsaro.publics.R;
import com.solsaro.ui.BaseApplication;
import com.solsaro.ui.common.BaseFragmentSimpleTitle;
import com.solsaro.ui.views.NestListView;
import com.solsaro.util.DialogToolbox;
import com.solsaro.util.VolleyActivity;
import com.solsaro.util.VolleyResultAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * 幼儿园详情：园内老师列表（先显示本地保存的，再从网络刷新），标题右侧进入园内群聊。
 * Extras (ActivityFriendTree1.gotoKindergardenInfoFragment): group_id, group_name.
 */
public class KindergardenInfoFragment extends BaseFragmentSimpleTitle {

	@Inject
	FriendDaoHelper mFriendDaoHelper;
	@Inject
	KindergartenDaoHelper mKindergartenDaoHelper;
	@Inject
	KindergartenStaffDaoHelper mKindergartenStaffDaoHelper;

	private NestListView mListViewTeacher;
	/**
	 * This is the same list object the adapter was built with, so showDate clears and refills it
	 * rather than replacing it.
	 */
	private List<UserItem> mListUserItem;
	private UserByGroupListAdapter mAdapterTeacher;
	private String mGroupId;
	/**
	 * Loaded once in initDates and null when no local record exists; onViewClick then shows a
	 * prompt instead of opening the chat.
	 */
	private kindergarden mKindergarden;

	@Override
	public int initContentView() {
		return R.layout.activity_kindergarden_info;
	}

	@Override
	public void initViewsAndEvent(View contentView) {
		((TeacherComponent) BaseApplication.getInstance().getNetComponent()).inject(this);
		setTitleText(R.string.x_group_kids_list_title);
		// 进入园内群聊
		setImageRight(R.drawable.x_group_chat_icon).setOnClickListener(this);
		mListViewTeacher = (NestListView) contentView.findViewById(R.id.kindergarden_info_lv_teachers);
		mListViewTeacher.setDividerHeight(0);
	}

	@Override
	public void initDates() {
		mGroupId = mIntent.getStringExtra("group_id");
		// A missing or empty id closes the screen; loadDate repeats the same check and does
		// nothing in that case.
		if (mGroupId == null || mGroupId.equals("")) {
			DialogToolbox.showPromptMin(mActivity, "群信息不完整");
			mActivity.finish();
			return;
		}
		if (mIntent.getStringExtra("group_name") != null) {
			setTitleText(mIntent.getStringExtra("group_name"));
		}
		mKindergarden = mKindergartenDaoHelper.loadBean(mGroupId);

		mListUserItem = new ArrayList<UserItem>();
		// The layout array lists head, middle and bottom row layouts; showDate builds items of
		// types 1, 2 and 3 in that same order.
		mAdapterTeacher = new UserByGroupListAdapter(mActivity, mListUserItem, new int[]{
				R.layout.item_friend_list_head,
				R.layout.item_friend_list_middle,
				R.layout.item_friend_list_bottom
		}, new int[]{
				R.id.item_friend_list_head_tv_keyname
		}, new int[]{
				R.id.item_friend_list_middle_rl_context,
				R.id.item_friend_list_middle_iv_avatar,
				R.id.item_friend_list_middle_tv_peoplername,
				R.id.item_friend_line
		}, mFriendDaoHelper);
		mListViewTeacher.setAdapter(mAdapterTeacher);
	}

	@Override
	public void loadDate() {
		if (mGroupId == null || mGroupId.equals("")) {
			return;
		}
		List<KindergardenStaff> staffs = mKindergartenStaffDaoHelper.getKindergardenStaffListByKindergardenId(mGroupId);
		showDate(staffs);
		// The loading dialog appears only when nothing is stored locally, because otherwise the
		// stored teachers are already on screen.
		if (staffs == null || staffs.isEmpty()) {
			mDialog.show();
		}
		// The network refresh runs even when local staff exist, so the list is reloaded from the
		// server on every data load.
		getDateToNet();
	}

	@Override
	public void onViewClick(View v) {
		if (v.getId() == R.id.image_right) {
			// The chat is opened by the kindergarten's emname; a missing record or an empty emname
			// shows the prompt and keeps the screen open.
			if (mKindergarden != null && mKindergarden.getEmname() != null && !mKindergarden.getEmname().equals("")) {
				BaseApplication.getInstance().getIim().launchGroupChat(mActivity, mKindergarden.getEmname());
				mActivity.finish();
			} else {
				DialogToolbox.showPromptMin(mActivity, "群信息不完整");
			}
		}
	}

	/**网络获取园内老师并保存*/
	private void getDateToNet() {
		HashMap<String, String> parameterMap = new HashMap<String, String>();
		// The keys match the {id} and {kid} segments of the request path.
		parameterMap.put("id", BaseApplication.getUserId_2());
		parameterMap.put("kid", mGroupId);
		VolleyResultAction volleyResultAction = new VolleyResultAction() {
			@Override
			public void requestSuccess(Object response) {
				// The response is parsed as a JSON array of PersonResponse.
				List<PersonResponse> personResponses = mGson.fromJson(response.toString(),
						new TypeToken<List<PersonResponse>>() {}.getType());
				if (personResponses != null) {
					// The rows shown come from what the staff helper returns after saving, not
					// from the raw response.
					showDate(mKindergartenStaffDaoHelper.saveKindergardenStaffByParentResponsToKindergarden(mGroupId, personResponses));
				}
				// Dismissed even when the array parsed to null, in which case the list keeps its
				// previous rows.
				mDialog.dismiss();
			}

			@Override
			public void requestError(VolleyError e) {
				// Error reporting is left to the base class, and the dialog is dismissed on this
				// path too.
				requestVolleyError(e);
				mDialog.dismiss();
			}
		};
		VolleyActivity.getVolleyActivity().getJsonArrayRequest("/v1/person/{id}/kindergarten/{kid}/teachers",
				Request.Method.GET, volleyResultAction, parameterMap, null);
	}

	/**
	 * Teachers under one heading, as GroupInfoFragment shows a class's teachers.
	 */
	private void showDate(List<KindergardenStaff> staffs) {
		// Example: three staff, one of them without a user, give four rows: a header, two teacher
		// rows and a closing row.
		List<UserItem> userItemList = new ArrayList<UserItem>();
		if (staffs != null) {
			for (KindergardenStaff staff : staffs) {
				// Staff with no linked user are skipped.
				if (staff.getUser() != null) {
					userItemList.add(new UserItem(2, mActivity.getString(R.string.x_teacher), staff.getUser()));
				}
			}
		}
		// The header and closing rows are added only when at least one teacher exists, so an empty
		// result clears the list.
		if (!userItemList.isEmpty()) {
			// The header takes its key from the first teacher row, which was built with the
			// teacher string.
			userItemList.add(0, new UserItem(1, userItemList.get(0).getmCharType()));
			userItemList.add(new UserItem(3));
		}
		mListUserItem.clear();
		mListUserItem.addAll(userItemList);
		mAdapterTeacher.notifyDataSetChanged();
	}
}
