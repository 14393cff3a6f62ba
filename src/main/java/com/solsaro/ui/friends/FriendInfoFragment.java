/*
 * Shows one user's profile with the actions that fit the current user's relation to them.
 * initViewsAndEvent injects the DAO helpers and binds views, initDates loads the user, the stored
 * friend record and any invitation, and loadDate draws them through showUser. Each action shows
 * mDialog and sends one REST call through VolleyActivity. Only a response with code 200 updates
 * the local database, sends refresh broadcasts and then redraws or closes the screen. Every
 * response path dismisses the dialog.
 */
package com.solsaro.ui.friends;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.solsaro.android.teacher2.TeacherComponent;
import com.solsaro.dao.beans.BaseResponse;
import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.dao.daoHelpers.FriendInvitationDaoHelper;
import com.solsaro.dao.daoHelpers.KlassKidUserDaoHelper;
import com.solsaro.dao.daoHelpers.UserDaoHelper;
import com.solsaro.dao.parent.Friend;
import com.solsaro.dao.parent.Invitation;
import com.solsaro.dao.parent.Kid;
import com.solsaro.dao.parent.User;
import com.solsaro.publics.R;
import com.solsaro.ui.BaseApplication;
import com.solsaro.ui.common.BaseFragmentSimpleTitle;
import com.solsaro.util.DialogToolbox;
import com.solsaro.util.UilActivity;
import com.solsaro.util.VolleyActivity;
import com.solsaro.util.VolleyResultAction;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import javax.inject.Inject;

/**
 * 单个用户详情：好友（备注、发消息、删除）、收到的邀请（接受）或陌生人（加为好友）。
 * Extras (ActivityFriendTree3.FriendInfo): user_id, and optionally invitation_id, friend_id and
 * kids_id. A friend_id counts only when that friend is stored.
 */
public class FriendInfoFragment extends BaseFragmentSimpleTitle {

	/**
	 * These fields are null until the inject call at the start of initViewsAndEvent, and initDates
	 * uses them, so they must be set first.
	 */
	@Inject
	UserDaoHelper mUserDaoHelper;
	@Inject
	FriendDaoHelper mFriendDaoHelper;
	@Inject
	FriendInvitationDaoHelper mFriendInvitationDaoHelper;
	@Inject
	KlassKidUserDaoHelper mKlassKidUserDaoHelper;

	private ImageView mAvatar;
	private TextView mNickname, mName, mMobile, mSignature, mKids, mMemo;
	private View mMemoRow, mKidsRow;
	private View mBtnChat, mBtnAdd, mBtnAccept, mBtnDel;

	private String mUserId;
	private String mInvitationId;
	/**
	 * mFriend null means the user is not a friend; mInvitation stays null when no invitation_id
	 * was given or none was found.
	 */
	private User mUser;
	private Friend mFriend;
	private Invitation mInvitation;

	@Override
	public int initContentView() {
		return R.layout.activity_friend_info;
	}

	@Override
	public void initViewsAndEvent(View contentView) {
		((TeacherComponent) BaseApplication.getInstance().getNetComponent()).inject(this);
		setTitleText(R.string.x_details);
		mAvatar = (ImageView) contentView.findViewById(R.id.friend_info_iv_avatar);
		mNickname = (TextView) contentView.findViewById(R.id.friend_info_tv_nickname);
		mName = (TextView) contentView.findViewById(R.id.friend_info_tv_name);
		mMobile = (TextView) contentView.findViewById(R.id.friend_info_tv_mobile);
		mSignature = (TextView) contentView.findViewById(R.id.friend_info_tv_signature);
		mKidsRow = contentView.findViewById(R.id.friend_info_rl_kids);
		mKids = (TextView) contentView.findViewById(R.id.friend_info_tv_kids);
		mMemoRow = contentView.findViewById(R.id.friend_info_rl_memo);
		mMemo = (TextView) contentView.findViewById(R.id.friend_info_tv_memo);
		mBtnChat = contentView.findViewById(R.id.friend_info_b_chat);
		mBtnAdd = contentView.findViewById(R.id.friend_info_b_add);
		mBtnAccept = contentView.findViewById(R.id.friend_info_b_accept);
		mBtnDel = contentView.findViewById(R.id.friend_info_b_del);
		mMemoRow.setOnClickListener(this);
		mBtnChat.setOnClickListener(this);
		mBtnAdd.setOnClickListener(this);
		mBtnAccept.setOnClickListener(this);
		mBtnDel.setOnClickListener(this);
	}

	@Override
	public void initDates() {
		mUserId = mIntent.getStringExtra("user_id");
		mInvitationId = mIntent.getStringExtra("invitation_id");
		String friendId = mIntent.getStringExtra("friend_id");
		mUser = mUserDaoHelper.loadUserById(mUserId);
		// An unknown user ends the screen before mFriend and mInvitation are loaded, and leaves
		// mUser null so loadDate skips showUser.
		if (mUser == null) {
			DialogToolbox.showPromptMin(mActivity, R.string.x_friend_no_info);
			mActivity.finish();
			return;
		}
		// Without friend_id the key is the current user's id followed by the shown user's id; for
		// ids "a1" and "b2" that is "a1b2", the same form acceptInvitation saves.
		mFriend = mFriendDaoHelper.loadbeanById(friendId != null ? friendId : BaseApplication.getUserId_2() + mUserId);
		if (mInvitationId != null) {
			mInvitation = mFriendInvitationDaoHelper.loadInvitationById(mInvitationId);
		}
	}

	@Override
	public void loadDate() {
		if (mUser != null) {
			showUser();
		}
	}

	private void showUser() {
		// Null profile fields become "" so no text view shows the word null.
		UilActivity.ShowAvatar(mUser.getAvatar() != null ? mUser.getAvatar() : "", mAvatar);
		mNickname.setText(mUser.getNickName() != null ? mUser.getNickName() : "");
		mName.setText(mUser.getName() != null ? mUser.getName() : "");
		mMobile.setText(mUser.getMobile() != null ? mUser.getMobile() : "");
		mSignature.setText(mUser.getSignature() != null ? mUser.getSignature() : "");

		// 家长的宝贝
		List<Kid> kids = mKlassKidUserDaoHelper.getKidByParent(mUserId);
		// Kid names are joined with "、" and kids without a name are skipped; kids "A", unnamed,
		// "B" give "A、B", and with no names the row is hidden.
		StringBuilder kidNames = new StringBuilder();
		if (kids != null) {
			for (Kid kid : kids) {
				if (kid != null && kid.getName() != null) {
					if (kidNames.length() > 0) {
						kidNames.append("、");
					}
					kidNames.append(kid.getName());
				}
			}
		}
		mKidsRow.setVisibility(kidNames.length() > 0 ? View.VISIBLE : View.GONE);
		mKids.setText(kidNames.toString());

		boolean isMe = mUserId.equals(BaseApplication.getUserId_2());
		boolean isFriend = mFriend != null;
		// A pending invitation counts as received when someone else started it, and as sent when
		// the current user did.
		boolean received = mInvitation != null && "Pending".equals(mInvitation.getStatus())
				&& !BaseApplication.getUserId_2().equals(mInvitation.getInitiator_userid());
		boolean sent = mInvitation != null && "Pending".equals(mInvitation.getStatus()) && !received;

		// Example outcomes: a stranger with no pending invitation shows only Add, a pending
		// invitation from them shows only Accept, a friend shows memo, chat and delete, and the
		// user's own non-friend profile shows no button.
		mMemoRow.setVisibility(isFriend ? View.VISIBLE : View.GONE);
		mMemo.setText(isFriend && mFriend.getMemoname() != null ? mFriend.getMemoname() : "");
		mBtnChat.setVisibility(isFriend && !isMe ? View.VISIBLE : View.GONE);
		mBtnDel.setVisibility(isFriend && !isMe ? View.VISIBLE : View.GONE);
		mBtnAccept.setVisibility(!isFriend && received ? View.VISIBLE : View.GONE);
		mBtnAdd.setVisibility(!isFriend && !received && !sent && !isMe ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onViewClick(View v) {
		int id = v.getId();
		if (id == R.id.friend_info_b_chat) {
			// The chat is opened with the user's IM name (emname) and user id.
			BaseApplication.getInstance().getIim().launchSingleChat(mActivity, mUser.getEmname(), mUser.getUser_id());
		} else if (id == R.id.friend_info_b_add) {
			addFriend();
		} else if (id == R.id.friend_info_b_accept) {
			acceptInvitation();
		} else if (id == R.id.friend_info_b_del) {
			delFriend();
		} else if (id == R.id.friend_info_rl_memo) {
			showMemoDialog();
		}
	}

	/**加为好友：发送好友邀请*/
	private void addFriend() {
		// The map's keys match the placeholders in the request path.
		HashMap<String, String> parameterMap = new HashMap<String, String>();
		parameterMap.put("id", BaseApplication.getUserId_2());
		JSONObject body = new JSONObject();
		try {
			// The body names the current user as initiator and the shown user as recipient, and
			// carries one greeting line built with the sender's nickname, or "" when it has none.
			body.put("initiator", new JSONObject().put("_id", BaseApplication.getUserId_2()));
			body.put("recipient", new JSONObject().put("_id", mUserId));
			User me = BaseApplication.getLoginUser();
			String nickName = me != null && me.getNickName() != null ? me.getNickName() : "";
			body.put("body", new JSONArray().put(getString(R.string.friend_invitation_body, nickName)));
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		VolleyResultAction volleyResultAction = new VolleyResultAction() {
			@Override
			public void requestSuccess(Object response) {
				BaseResponse br = mGson.fromJson(response.toString(), BaseResponse.class);
				// Any code other than 200, or a response that parses to null, goes to
				// responeMessageError.
				if (br != null && br.code == 200) {
					DialogToolbox.showPromptMin(mActivity, R.string.friend_invitation_sent);
					// Hiding Add keeps a second invitation from being sent from this screen.
					mBtnAdd.setVisibility(View.GONE);
					sendRefresh("action.refreshInvitationList");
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
		VolleyActivity.getVolleyActivity().getJsonObjectRequest("/v1/person/{id}/invitation",
				Request.Method.POST, volleyResultAction, parameterMap, body);
	}

	/**接受好友邀请*/
	private void acceptInvitation() {
		HashMap<String, String> parameterMap = new HashMap<String, String>();
		parameterMap.put("id", BaseApplication.getUserId_2());
		// iid comes from the invitation_id extra.
		parameterMap.put("iid", mInvitationId);
		VolleyResultAction volleyResultAction = new VolleyResultAction() {
			@Override
			public void requestSuccess(Object response) {
				BaseResponse br = mGson.fromJson(response.toString(), BaseResponse.class);
				if (br != null && br.code == 200) {
					DialogToolbox.showPromptMin(mActivity, br.message);
					// After acceptance the invitation is stored as Accepted and a Friend row is
					// saved under currentId + userId.
					mInvitation.setStatus("Accepted");
					mFriendInvitationDaoHelper.supplementBean(mInvitation);
					Friend friend = new Friend();
					friend.setFriend_id(BaseApplication.getUserId_2() + mUserId);
					friend.setUser_id(mUserId);
					mFriendDaoHelper.savebean(friend);
					// The Friend row is read back so that showUser sees isFriend true and swaps
					// Accept for memo, chat and delete.
					mFriend = mFriendDaoHelper.loadbeanById(friend.getFriend_id());
					sendRefresh("action.refreshFriendList");
					sendRefresh("action.refreshInvitationList");
					showUser();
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
		VolleyActivity.getVolleyActivity().getJsonObjectRequest("/v1/person/{id}/invitation/{iid}/confirm",
				Request.Method.PUT, volleyResultAction, parameterMap, null);
	}

	/**删除好友*/
	private void delFriend() {
		HashMap<String, String> parameterMap = new HashMap<String, String>();
		parameterMap.put("id", BaseApplication.getUserId_2());
		parameterMap.put("friendId", mUserId);
		VolleyResultAction volleyResultAction = new VolleyResultAction() {
			@Override
			public void requestSuccess(Object response) {
				BaseResponse br = mGson.fromJson(response.toString(), BaseResponse.class);
				if (br != null && br.code == 200) {
					// The memo-name map entry and the record keyed by the friend id are removed
					// before the screen closes; on failure the screen stays open.
					mFriendDaoHelper.delFriendMemoNameMap(mFriend);
					mFriendDaoHelper.deleteInvitation(mFriend.getFriend_id());
					sendRefresh("action.refreshFriendList");
					mDialog.dismiss();
					mActivity.finish();
				} else {
					responeMessageError(br);
					mDialog.dismiss();
				}
			}

			@Override
			public void requestError(VolleyError e) {
				requestVolleyError(e);
				mDialog.dismiss();
			}
		};
		mDialog.show();
		VolleyActivity.getVolleyActivity().getJsonObjectRequest("/v1/person/{id}/friend/{friendId}",
				Request.Method.DELETE, volleyResultAction, parameterMap, null);
	}

	private void showMemoDialog() {
		final EditText editText = new EditText(mActivity);
		// The field starts with the current memo name.
		editText.setText(mFriend.getMemoname());
		new AlertDialog.Builder(mActivity)
				.setTitle(R.string.friend_info_memo)
				.setView(editText)
				.setPositiveButton(R.string.x_select, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The text is trimmed, and an empty result is allowed; updateMemo treats
						// it as clearing the memo name.
						updateMemo(editText.getText().toString().trim());
					}
				})
				.setNegativeButton(R.string.x_close, null)
				.show();
	}

	/**修改备注名*/
	private void updateMemo(final String memoName) {
		HashMap<String, String> parameterMap = new HashMap<String, String>();
		parameterMap.put("id", BaseApplication.getUserId_2());
		parameterMap.put("fid", mUserId);
		JSONObject body = new JSONObject();
		try {
			body.put("friendId", mUserId);
			body.put("memoname", memoName);
			// The existing memo is sent as it is ("" when absent), so only memoname changes.
			body.put("memo", mFriend.getMemo() != null ? mFriend.getMemo() : "");
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		VolleyResultAction volleyResultAction = new VolleyResultAction() {
			@Override
			public void requestSuccess(Object response) {
				BaseResponse br = mGson.fromJson(response.toString(), BaseResponse.class);
				if (br != null && br.code == 200) {
					mFriend.setMemoname(memoName);
					mFriendDaoHelper.savebean(mFriend);
					// An empty name removes the friend's memo-name map entry, and any other name
					// updates it.
					if (TextUtils.isEmpty(memoName)) {
						mFriendDaoHelper.delFriendMemoNameMap(mFriend);
					} else {
						mFriendDaoHelper.updateFriendMemoNameMap(mFriend);
					}
					mMemo.setText(memoName);
					sendRefresh("action.refreshFriendList");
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
		VolleyActivity.getVolleyActivity().getJsonObjectRequest("/v1/person/{id}/friend/{fid}",
				Request.Method.PUT, volleyResultAction, parameterMap, body);
	}

	/**
	 * Sends a broadcast with only an action string, which reaches any receiver registered for that
	 * action.
	 */
	private void sendRefresh(String action) {
		Intent intent = new Intent();
		intent.setAction(action);
		BaseApplication.getInstance().sendBroadcast(intent);
	}
}
