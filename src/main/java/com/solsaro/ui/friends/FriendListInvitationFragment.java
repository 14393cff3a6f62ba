/*
 * Lists the current user's friend invitations, both sent and received. loadDate fills the list
 * from the local database, then fetches the server list, saves it and reads the database again, so
 * the screen always shows stored rows rather than the raw response. A long press keeps the
 * adapter's value in the confirm dialog's listener; confirming sends a DELETE, and a 200 code
 * removes the local row and reloads. A row tap opens the friend info screen, and an
 * "action.refreshInvitationList" broadcast reruns loadDate while the fragment is alive.
 */
package com.solsaro.ui.friends;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.solsaro.android.teacher2.TeacherComponent;
import com.solsaro.dao.beans.BaseResponse;
import com.solsaro.dao.beans.InvitationResponse;
import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.dao.daoHelpers.FriendInvitationDaoHelper;
import com.solsaro.dao.parent.Invitation;
import com.solsaro.publics.R;
import com.solsaro.ui.BaseApplication;
import com.solsaro.ui.common.BaseFragmentSimpleTitle;
import com.solsaro.ui.views.DialogConfirmDate;
import com.solsaro.util.CallbackAction;
import com.solsaro.util.VolleyActivity;
import com.solsaro.util.VolleyResultAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**新的朋友：收到与发出的好友邀请*/
public class FriendListInvitationFragment extends BaseFragmentSimpleTitle {

	/**
	 * A row's tap: the invitation, the other user and how the row stands (1 sent and pending, 2
	 * accepted, 3 received and pending).
	 */
	public interface listButtonOnClick {
		void setParamter(String invitationId, String userId, int showType);
	}

	@Inject
	FriendInvitationDaoHelper mFriendInvitationDaoHelper;
	@Inject
	FriendDaoHelper mFriendDaoHelper;

	private ListView mListView;
	private FriendListInvitationAdapter mAdapter;
	/**
	 * This is the one list instance shared with the adapter. It is cleared and refilled in place,
	 * so assigning a new list here would leave the adapter showing stale rows.
	 */
	private List<Invitation> mInvitationList;

	/**删除邀请*/
	private DialogConfirmDate mDialogDel;
	/**
	 * Its mDate field carries the long-pressed row's value from the long press to the confirm tap.
	 */
	private DialogConfirmDate.MyDialogConfirmClickListener mDialogConfirmClickListener;

	@Override
	public int initContentView() {
		return R.layout.activity_friend_list_invitation;
	}

	/**
	 * Injection comes first because initDates and both load methods use the injected helpers.
	 * mListView must also be found here before initDates gives it an adapter.
	 */
	@Override
	public void initViewsAndEvent(View contentView) {
		((TeacherComponent) BaseApplication.getInstance().getNetComponent()).inject(this);
		setTitleText(R.string.friend_newfriend_title);
		mListView = (ListView) contentView.findViewById(R.id.friend_list_invitation_lv);

		mDialogConfirmClickListener = new DialogConfirmDate.MyDialogConfirmClickListener() {
			@Override
			public void onBtnConfirmClick() {
				// mDate is the object the adapter passed to the long-press callback, and its
				// string form is sent as the invitation id.
				delInvitation(this.mDate.toString());
			}
		};
		mDialogDel = new DialogConfirmDate(mActivity, mDialogConfirmClickListener);
		mDialogDel.setTipTxt(true, true, true, R.string.x_remind2, "确定删除该好友邀请？");

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action.refreshInvitationList");
		// This registration is paired with unregisterReceiver on the same activity in onDestroy.
		getActivity().registerReceiver(mRefreshBroadcastReceiver, intentFilter);
	}

	@Override
	public void initDates() {
		mInvitationList = new ArrayList<Invitation>();
		mAdapter = new FriendListInvitationAdapter(mActivity, mInvitationList,
				R.layout.item_friend_list_invitation,
				new int[]{R.id.item_friend_invitation_rl_content,
						R.id.item_friend_invitation_iv_avatar,
						R.id.item_friend_invitation_tv_nickname,
						R.id.item_friend_invitation_tv_body,
						R.id.item_friend_invitation_b_ok},
				mItemClick, mDelLongClick, mFriendDaoHelper, mFriendInvitationDaoHelper);
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void loadDate() {
		// Local rows go first so cached invitations appear at once. getNetInvitation then
		// refreshes them from the saved server data.
		showLocalInvitation();
		getNetInvitation();
	}

	@Override
	public void onViewClick(View v) {
	}

	/**本地保存的邀请*/
	private void showLocalInvitation() {
		String userId = BaseApplication.getUserId_2();
		// Matches rows where the current user sent or received the invitation; a null result
		// leaves the list empty.
		List<Invitation> list = mFriendInvitationDaoHelper.queryInvitationBySections(
				"where initiator_userid=? or recipient_userid=? ", userId, userId);
		mInvitationList.clear();
		if (list != null) {
			mInvitationList.addAll(list);
		}
		mAdapter.notifyDataSetChanged();
	}

	/**网络获取邀请列表，保存后显示*/
	private void getNetInvitation() {
		HashMap<String, String> parameterMap = new HashMap<String, String>();
		parameterMap.put("id", BaseApplication.getUserId_2());
		VolleyResultAction volleyResultAction = new VolleyResultAction() {
			@Override
			public void requestSuccess(Object response) {
				// If the parse yields null, for example from a body of "null", saving is skipped
				// and the current rows stay. The dialog is dismissed in both cases.
				List<InvitationResponse> responseList = mGson.fromJson(response.toString(),
						new TypeToken<List<InvitationResponse>>() {}.getType());
				if (responseList != null) {
					mFriendInvitationDaoHelper.saveInvitationResponseList(responseList);
					showLocalInvitation();
				}
				mDialog.dismiss();
			}

			@Override
			public void requestError(VolleyError e) {
				requestVolleyError(e);
				mDialog.dismiss();
			}
		};
		// The loading dialog appears only when the database held no rows, since
		// showLocalInvitation has already run by now.
		if (mInvitationList.isEmpty()) {
			mDialog.show();
		}
		VolleyActivity.getVolleyActivity().getJsonArrayRequest("/v1/person/{id}/invitation",
				Request.Method.GET, volleyResultAction, parameterMap, null);
	}

	/**删除邀请*/
	private void delInvitation(final String invitationId) {
		HashMap<String, String> parameterMap = new HashMap<String, String>();
		parameterMap.put("id", BaseApplication.getUserId_2());
		parameterMap.put("iid", invitationId);
		VolleyResultAction volleyResultAction = new VolleyResultAction() {
			@Override
			public void requestSuccess(Object response) {
				BaseResponse br = mGson.fromJson(response.toString(), BaseResponse.class);
				// Only code 200 counts as success. The local row is deleted only after the server
				// confirms it, and then the list is read again from the database.
				if (br != null && br.code == 200) {
					mFriendInvitationDaoHelper.deleteInvitation(invitationId);
					showLocalInvitation();
				} else {
					responeMessageError(br);
				}
				mDialog.dismiss();
			}

			@Override
			public void requestError(VolleyError e) {
				requestVolleyError(e);
				mDialog.dismiss();
			}
		};
		mDialog.show();
		VolleyActivity.getVolleyActivity().getJsonObjectRequest("/v1/person/{id}/invitation/{iid}",
				Request.Method.DELETE, volleyResultAction, parameterMap, null);
	}

	/**点击一行：进入该用户详情（接受邀请也在详情页）*/
	private listButtonOnClick mItemClick = new listButtonOnClick() {
		@Override
		public void setParamter(String invitationId, String userId, int showType) {
			// showType 2 is an accepted invitation, so no invitation id is passed. The fourth
			// argument joins the current user id and the other id: "12" and "34" give "1234".
			// Every other type passes the invitation id instead.
			if (showType == 2) {
				ActivityFriendTree3.FriendInfo(mActivity, userId, null,
						BaseApplication.getUserId_2() + userId, null);
			} else {
				ActivityFriendTree3.FriendInfo(mActivity, userId, invitationId, null, null);
			}
		}
	};

	/**长按删除邀请*/
	private CallbackAction mDelLongClick = new CallbackAction() {
		@Override
		public void success(Object obj) {
			mDialogConfirmClickListener.mDate = obj;
			mDialogDel.show();
		}

		@Override
		public void error(int type, Object obj) {
		}
	};

	private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A matching broadcast reruns both the local load and the network load.
			if ("action.refreshInvitationList".equals(intent.getAction())) {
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
