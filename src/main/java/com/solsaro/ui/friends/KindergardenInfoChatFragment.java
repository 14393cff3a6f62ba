/*
 * Shows a kindergarten group's chat settings. On start it reads the group id from the intent,
 * loads the group from local storage and sets the do-not-notify switch from the IM layer's current
 * state. loadDate then fetches the group's teachers, saves them through the staff DAO helper and
 * fills the grid with the users of the saved staff. The switch adds or removes the group's emname
 * in the IM do-not-notify set. The clear-records row runs a background thread whose outcome is
 * posted to a static handler for a prompt. mKindergardenInfo, set in initDates, is shared by the
 * switch listener and the clear thread.
 */
package com.solsaro.ui.friends;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.solsaro.ui.BaseApplication;
import com.solsaro.android.teacher2.TeacherComponent;
import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.dao.daoHelpers.KindergartenDaoHelper;
import com.solsaro.dao.daoHelpers.KindergartenStaffDaoHelper;
import com.solsaro.dao.parent.KindergardenStaff;
import com.solsaro.dao.parent.User;
import com.solsaro.dao.parent.kindergarden;
import com.solsaro.dao.beans.PersonResponse;
import com.solsaro.dao.beans.PublicGroupResponse;
import com.solsaro.ui.common.BaseFragmentSimpleTitle;
import com.solsaro.publics.R;
import com.solsaro.ui.friends.GroupInfoFriendListAdapter;
import com.solsaro.util.DialogToolbox;
import com.solsaro.util.VolleyActivity;
import com.solsaro.util.VolleyResultAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Chat settings screen for a kindergarten group. It shows the teacher grid, a do-not-notify switch
 * and a clear-records entry.
 */
public class KindergardenInfoChatFragment extends BaseFragmentSimpleTitle {

	/**
	 * 数据列表
	 */
	private GridView mListView;

	private LinearLayout mLoyoutContext;

	private ToggleButton mTBNotNoifySwitch;

	private RelativeLayout mBtnDeleteRecords;

	private RelativeLayout mBtnGroupShield;

	private View mViewGroupShieldLine;

	private GroupInfoFriendListAdapter adapter;

	@Inject
	KindergartenDaoHelper mKindergartenDaoHelper;

	@Inject
	KindergartenStaffDaoHelper mKindergartenStaffDaoHelper;

	@Inject
	FriendDaoHelper mFriendDaoHelper;

	private kindergarden mKindergardenInfo;

	private PublicGroupResponse mPublicGroup;

	/**
	 * 需要展组的数据
	 */
	private List<User> mPublicGroupMembersAction;

	private String mGroupId;

	// 清除记录结果处理
	private static Handler removeGroupRecordsHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.arg1 == 1) {
				DialogToolbox.showPromptMin(BaseApplication.getInstance(), "清除记录成功");
			} else {
				DialogToolbox.showPromptMin(BaseApplication.getInstance(), "清除记录失败");
			}
		}
	};

	@Override
	public int initContentView() {
		return R.layout.activity_group_info_chat;
	}

	@Override
	public void initViewsAndEvent(View contentView) {
		setTitleText(R.string.x_char_info_title);

		((TeacherComponent) BaseApplication.getInstance().getNetComponent()).inject(this);

		mListView = (GridView) mContentView
				.findViewById(R.id.group_info_chat_ll_groupuserlist);
		mBtnDeleteRecords = (RelativeLayout) mContentView
				.findViewById(R.id.group_info_chat_l_deleterecords);
		mBtnGroupShield = (RelativeLayout) mContentView
				.findViewById(R.id.group_info_chat_rl_shield);
		mViewGroupShieldLine = (View) mContentView
				.findViewById(R.id.group_info_chat_view_shield);
		mLoyoutContext = (LinearLayout) mContentView
				.findViewById(R.id.group_info_chat_ll_context);

		mTBNotNoifySwitch = (ToggleButton) mContentView
				.findViewById(R.id.group_info_chat_tb_not_noify_switch);
		// Content stays hidden until showDate runs after the first successful teacher load.
		mLoyoutContext.setVisibility(View.GONE);
		// A click listener rather than a checked-change listener, so the setChecked calls in
		// initDates do not add or remove the group in the IM layer.
		mTBNotNoifySwitch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checked state is read after the click has toggled it. Checked adds the
				// group's emname to the do-not-notify set, and unchecked removes it.
				boolean is = ((ToggleButton) v).isChecked();
				if (is) {
					// 增加群消息屏蔽
					BaseApplication.getInstance().getIim()
							.addReceiveNotNoifyGroup(mKindergardenInfo.getEmname());
				} else {
					// 删除群消息屏蔽
					BaseApplication.getInstance().getIim()
							.cancelReceiveNotNoifyGroup(mKindergardenInfo.getEmname());
				}
			}
		});
		mBtnDeleteRecords.setOnClickListener(this);
		mBtnGroupShield.setOnClickListener(this);
		// The shield entry and its divider are hidden, though the click listener is still
		// registered.
		mBtnGroupShield.setVisibility(View.GONE);
		mViewGroupShieldLine.setVisibility(View.GONE);
	}

	@Override
	public void initDates() {
		mGroupId = mActivity.getIntent().getStringExtra("group_id");
		// Returning here skips the storage lookup, the switch setup and the adapter creation,
		// since there is no id to look up.
		if (mGroupId == null) {
			DialogToolbox.showPromptMin(BaseApplication.getInstance(), "群信息获取失败");
			mActivity.finish();
			return;
		}
		// The group is looked up in local storage only, by the id from the intent.
		mKindergardenInfo = mKindergartenDaoHelper.loadBean(mGroupId);
		// No return follows finish, so the code below still runs. This is why the switch check
		// tests mKindergardenInfo for null and falls back to unchecked.
		if (mKindergardenInfo == null) {
			DialogToolbox.showPromptMin(BaseApplication.getInstance(), "群信息获取失败");
			mActivity.finish();
		}

		// 检测是否在不接受通知列表中
		if (mKindergardenInfo != null && BaseApplication.getInstance().getIim()
				.chechReceiveNotNoifyGroup(mKindergardenInfo.getEmname())) {
			mTBNotNoifySwitch.setChecked(true);
		} else {
			mTBNotNoifySwitch.setChecked(false);
		}

		mPublicGroupMembersAction = new ArrayList<>();
		mPublicGroup = new PublicGroupResponse();
		// The adapter gets the same list instance that showDate later clears and refills, so the
		// grid follows each load without a new adapter.
		adapter = new GroupInfoFriendListAdapter(mActivity, mListView,
				mPublicGroupMembersAction,
				R.layout.item_public_group_info_friends, new int[] {
						R.id.item_public_group_info_friends_ll_check,
						R.id.item_public_group_info_friends_iv_check,
						R.id.item_public_group_info_friends_iv_avatar,
						R.id.item_public_group_info_friends_tt_name }, mFriendDaoHelper);
		mListView.setAdapter(adapter);
	}

	@Override
	public void loadDate() {
		// This matches the early return in initDates, so no request is sent with an empty {kid}
		// segment and no dialog is shown.
		if (mGroupId == null) {
			return;
		}
		getGroupInfo();
	}

	@Override
	public void onViewClick(View v) {
		int viewId = v.getId();
		// Taps on the title-bar image buttons are ignored here.
		if (viewId != R.id.image_right && viewId != R.id.image_right_two) {
			// Each tap starts a new thread, so repeated taps can run several clears at once. Each
			// clear posts its own prompt.
			if (viewId == R.id.group_info_chat_l_deleterecords) {
				// 开启清空群记录线程
				removeGroupRecordsThread mNewRemoveGroupRecordsThread = new removeGroupRecordsThread();
				mNewRemoveGroupRecordsThread.start();
			} else if (viewId == R.id.group_info_chat_rl_shield) {
				// 打开群屏蔽管理
				ActivityFriendTree2.gotoGroupInfoShield(mActivity, mGroupId);
			}
		}
	}

	private void getGroupInfo() {
			// 机构群获取与刷新群数据逻辑
			getPublicGroupInfoThread();
	}

    private void getPublicGroupInfoThread() {
        // Keys fill the {id} and {kid} placeholders of the teachers path. id is the logged-in user
        // and kid is the group id from the intent.
        HashMap<String, String> parameterMap = new HashMap<String, String>();
        parameterMap.put("id", BaseApplication.getUserId_2());
		parameterMap.put("kid", mGroupId);


        VolleyResultAction volleyResultAction = new VolleyResultAction() {
            @Override
            public void requestSuccess(Object response) {
                // This endpoint returns a bare JSON array of persons with no code wrapper, so it
                // is parsed directly.
                List<PersonResponse> personResponses = mGson.fromJson(response.toString(),
                        new TypeToken<List<PersonResponse>>(){}.getType());
				// Gson yields null for empty input. In that case the grid and the hidden content
				// layout are left as they were, but the dialog below is still dismissed.
				if (personResponses != null) {
					// Teachers are saved locally first, and the saved staff list, not the raw
					// response, is what is displayed.
					List<KindergardenStaff> kindergardenStaffs = mKindergartenStaffDaoHelper.saveKindergardenStaffByParentResponsToKindergarden(mGroupId, personResponses);
					showDate(kindergardenStaffs);
				}
                mDialog.dismiss();
            }

            @Override
            public void requestError(VolleyError e) {
                requestVolleyError(e);
                mDialog.dismiss();
            }

        };

        // Shown before the request is queued and dismissed in both callbacks, so each load opens
        // and closes the dialog once.
        mDialog.show();
        VolleyActivity.getVolleyActivity().getJsonArrayRequest(
				"/v1/person/{id}/kindergarten/{kid}/teachers", Request.Method.GET,
                volleyResultAction, parameterMap, null);
    }

	/**
	 * An empty or null staff list still clears the grid and makes the content visible. For
	 * example, three staff where one has no user give a two-item grid.
	 */
	private void showDate(List<KindergardenStaff> kindergardenStaffs) {
		List<User> userList = new ArrayList<>();
		if (kindergardenStaffs != null) {
			for (KindergardenStaff tId : kindergardenStaffs) {
				// Staff entries without an attached user are skipped.
				if (tId.getUser() != null) {
					userList.add(tId.getUser());
				}
			}
		}
		// The list is cleared and refilled in place rather than replaced, so the adapter's
		// reference stays valid across reloads.
		mPublicGroupMembersAction.clear();
		mPublicGroupMembersAction.addAll(userList);
		mLoyoutContext.setVisibility(View.VISIBLE);

		adapter.notifyDataSetChanged();
	}

	/**
	 * 清除群记录线程
	 */
	private class removeGroupRecordsThread extends Thread {
		@Override
		public void run() {
			// arg1 stays 0 unless removeAllConversation returns true.
			Message msg = Message.obtain();
			// This runs on the worker thread. Only the Message crosses back to the handler's
			// thread, where the prompt is shown.
			if (BaseApplication.getInstance().getIim()
					.removeAllConversation(mKindergardenInfo.getEmname())) {
				msg.arg1 = 1;
			}
			removeGroupRecordsHandler.sendMessage(msg);
		}
	}
}
