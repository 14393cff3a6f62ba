/*
 * Shows friend invitations in a list, one row per Invitation, and lets the user open, delete or
 * accept them. getView works out whether the signed-in user sent or received each invitation. It
 * shows the other party's avatar and memo name, and sets the button text and the item click type
 * from the status "Pending" or "Accepted". Row taps and long presses are handed back to the
 * fragment's listener and the delete callback. Only the accept button talks to the server, through
 * addButtonListener, which on success updates the row, the stored invitation and friend records,
 * and broadcasts a friend-list refresh.
 */
package com.solsaro.ui.friends;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solsaro.ui.BaseApplication;
import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.dao.daoHelpers.FriendInvitationDaoHelper;
import com.solsaro.dao.parent.Friend;
import com.solsaro.dao.parent.Invitation;
import com.solsaro.dao.parent.User;
import com.solsaro.dao.beans.BaseResponse;
import com.solsaro.publics.R;
import com.solsaro.ui.friends.FriendListInvitationFragment;
import com.solsaro.util.CallbackAction;
import com.solsaro.util.DialogToolbox;
import com.solsaro.util.UilActivity;
import com.solsaro.util.VolleyActivity;
import com.solsaro.util.VolleyResultAction;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendListInvitationAdapter extends BaseAdapter {

	Intent intnet = new Intent();
	private Context mContext;
	private List<Invitation> mAppList;
	private LayoutInflater mInflater;
	private int mLayoutId;
	private int[] mViews;
	private FriendListInvitationFragment.listButtonOnClick mButtonOnClickListener = null;
	private Activity mActivity;
	private FriendDaoHelper mFriendDaoHelper;
	private FriendInvitationDaoHelper mFriendInvitationDaoHelper;
	private CallbackAction mDelLongClick;

	/**
	 * views must hold at least five ids in the order content layout, avatar, nickname, body,
	 * accept button; the array is copied, so later changes to the caller's array do not change the
	 * binding, while appList is kept as given, so removeItem and status updates act on the
	 * caller's list.
	 */
	public FriendListInvitationAdapter(Activity ctx, List<Invitation> appList,
			int layoutId, int[]views,
			FriendListInvitationFragment.listButtonOnClick buttonOnClickListener,CallbackAction delLongClick, FriendDaoHelper friendDaoHelper, FriendInvitationDaoHelper friendInvitationDaoHelper) {
		mContext = ctx;
		this.mActivity = ctx;
		this.mAppList = appList;
		this.mLayoutId = layoutId;
		this.mViews = new int[views.length];
		System.arraycopy(views, 0, this.mViews, 0, views.length);
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mButtonOnClickListener = buttonOnClickListener;
		mDelLongClick = delLongClick;
		mFriendDaoHelper = friendDaoHelper;
		mFriendInvitationDaoHelper = friendInvitationDaoHelper;
	}

	public int getCount() {
		return mAppList.size();
	}

	public Invitation getItem(int position) {
		return mAppList.get(position);
	}

	/**
	 * Ids are positions, so they shift after removeItem.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Removes from the shared list and redraws at once; position must be in range or List.remove
	 * throws.
	 */
	public void removeItem(int position) {
		mAppList.remove(position);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewFriendViews vs;
		// A convertView is reused only if it carries a holder tag; otherwise a fresh row is
		// inflated from mLayoutId and its child views are cached in NewFriendViews.
		if (convertView != null && convertView.getTag() != null) {
			vs = (NewFriendViews) convertView.getTag();
		} else {
			convertView = mInflater.inflate(mLayoutId, null);
			vs = new NewFriendViews();
			vs.rl_content = (RelativeLayout) convertView
					.findViewById(mViews[0]);
			vs.iv_avatar = (ImageView) convertView.findViewById(mViews[1]);
			vs.tv_nickname = (TextView) convertView.findViewById(mViews[2]);
			vs.tv_body = (TextView) convertView.findViewById(mViews[3]);
			vs.b_ok = (Button) convertView.findViewById(mViews[4]);
			convertView.setTag(vs);
		}

		final Invitation appInfo = mAppList.get(position);
		if (appInfo != null) {

			// The full user bean is preferred; when it is null the fallback getter supplies the
			// user.
			User initiatorUser = appInfo.getInitiatorUserBean();
			//取补充信息
			if(null == initiatorUser){
				initiatorUser = appInfo.getInitiatorUser();
			}
			
			User recipientsUser = appInfo.getRecipientUserBean();
			//取补充信息
			if(null == recipientsUser){
				recipientsUser = appInfo.getRecipientUser();
			}
			final String status = appInfo.getStatus();
			// Disabled first on every bind so a recycled row never keeps an active button; only
			// the received-and-pending case re-enables it, through switchBtnStyle type 1.
			vs.b_ok.setEnabled(false);
			
			/**
			 * 长按删除
			 */
			vs.rl_content.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View arg0) {
					// Hands only the invitation id to the delete callback; returning true consumes
					// the long press so no normal click follows.
					mDelLongClick.success(appInfo.getInvitation_id());
					return true;
				}
			});
			// If the initiator is the signed-in user, the invitation was sent by this user and the
			// row shows the recipient; otherwise it was received and the row shows the initiator.
			if (initiatorUser.getUser_id().equals(BaseApplication.getUserId_2())) {
				UilActivity.ShowAvatar(recipientsUser.getAvatar() == null ? "": recipientsUser.getAvatar(),
								vs.iv_avatar);
				vs.tv_nickname.setText(mFriendDaoHelper.getMemoName(recipientsUser));
				if (status.equals("Pending")) {
					vs.b_ok.setText(R.string.friend_newfriend_start_1);
					// Show type 1 is a sent pending invitation, 2 an accepted one in either
					// direction, 3 a received pending one; the fragment listener gets the
					// invitation id, the other user's id and this type.
					convertView.setOnClickListener(new addItemListener(appInfo.getInvitation_id(),
									recipientsUser.getUser_id(), 1));
				} else if (status.equals("Accepted")) {
					vs.b_ok.setText(R.string.friend_newfriend_start_2);
					convertView.setOnClickListener(new addItemListener(appInfo.getInvitation_id(),
									recipientsUser.getUser_id(), 2));
				}
	
				// 发出的邀请采用灰色
				switchBtnStyle(vs.b_ok, 0);
			} else {
				UilActivity.ShowAvatar(initiatorUser.getAvatar() == null ? "": initiatorUser.getAvatar(),
								vs.iv_avatar);
				vs.tv_nickname.setText(mFriendDaoHelper.getMemoName(initiatorUser));
				if (status.equals("Pending")) {
					vs.b_ok.setText(R.string.friend_newfriend_start_3);
					// Only a received pending invitation gets an accept listener, which asks the
					// server to move the status to "Accepted".
					vs.b_ok.setOnClickListener(new addButtonListener(
									appInfo, "Accepted"));
					switchBtnStyle(vs.b_ok, 1);
					convertView.setOnClickListener(new addItemListener(appInfo.getInvitation_id(),
									initiatorUser.getUser_id(), 3));
				} else if (status.equals("Accepted")) {
					vs.b_ok.setText(R.string.friend_newfriend_start_4);
					switchBtnStyle(vs.b_ok, 0);
					convertView.setOnClickListener(new addItemListener(appInfo.getInvitation_id(),
									initiatorUser.getUser_id(), 2));
				}
			}

			// A null body is treated as empty before parsing.
			String newBodys = getNewBody((appInfo.getBody()!=null ? appInfo.getBody() : ""));
			vs.tv_body.setText(newBodys);
		}
		return convertView;
	}

	/**
	 * type 1 enables the button with the red background and white text; any other value disables
	 * it with the other background and text color.
	 */
	void switchBtnStyle(Button b, int type) {
		if (type == 1) {
			b.setEnabled(true);
			b.setBackgroundResource(R.drawable.x_btn_min_red);
			b.setTextColor(mContext.getResources().getColor(R.color.standard_white));
		} else {
			b.setEnabled(false);
			b.setBackgroundResource(R.drawable.x_btn_min_gren);
			b.setTextColor(mContext.getResources().getColor(R.color.standard_gren_2));
		}
	}

	/**
	 * 返回正确格式的文本
	 */
	String getNewBody(String bodys){
		Gson gson = new Gson();
		Type listType = new TypeToken<List<String>>(){}.getType();
		List<String> l = gson.fromJson(bodys, listType);
		
		if((null != l) && (l.size() > 0)){
			return l.get(0);
		}
		else{
			return "";
		}
		
	}
	// 添加
	class addButtonListener implements View.OnClickListener {

		private Invitation mInvitationResponse;
		private String mNewStatus;

		addButtonListener(Invitation invitationResponse, String newStatus) {
			mInvitationResponse = invitationResponse;
			mNewStatus = newStatus;
		}

		@Override
		public void onClick(View arg0) {
			// The keys id and iid match the {id} and {iid} placeholders in the request path below,
			// carrying the signed-in user's id and the invitation id.
			Map<String, String> putMap = new HashMap<String, String>();
			putMap.put("id", BaseApplication.getUserId_2());
			putMap.put("iid", mInvitationResponse.getInvitation_id());
			VolleyResultAction volleyResultAction = new VolleyResultAction() {

				@Override
				public void requestSuccess(Object response) {
					Gson gson = new Gson();
					BaseResponse br = gson.fromJson(response.toString(), BaseResponse.class);

					// A code of 200 in the parsed BaseResponse means success; any other code goes
					// to responeMessageError with the parsed response.
					if (response != null && br.code == 200) {
						DialogToolbox.showPromptMin(mActivity, br.message);
						
						//updata status
						mInvitationResponse.setStatus(mNewStatus);
						
						// The stored copy is reloaded by id and its status set separately; a
						// result of 0 or less from supplementBean is only logged and the flow
						// continues.
						Invitation file = mFriendInvitationDaoHelper.loadInvitationById(mInvitationResponse.getInvitation_id());
						file.setStatus("Accepted");
						long ret_1 = mFriendInvitationDaoHelper.supplementBean(file);
						if(ret_1 <= 0){
							
							Log.e("TT", "FriendInfoFragment - > confirmInvitationAction 修改邀请失败");
						}
							
						//update friend
						Friend friend = new Friend();
						// The friend id joins the signed-in user's id and the initiator's id with
						// no separator, e.g. users "12" and "34" give "1234".
						friend.setFriend_id((new StringBuilder(String
								.valueOf(BaseApplication.getUserId_2()))).append(mInvitationResponse.getInitiator_userid()).toString());
						friend.setUser_id(mInvitationResponse.getInitiator_userid());
						long ret = mFriendDaoHelper.savebean(friend);
						if(ret <= 0){
							Log.e("TT", "FriendInfoFragment - > confirmInvitationAction 保存好友失败");
						}

						//send action
						
						Intent intent = new Intent();
						// Sent through the application so other screens can reload their friend
						// lists.
						intent.setAction("action.refreshFriendList");
						BaseApplication.getInstance().sendBroadcast(intent);
						
						notifyDataSetChanged();
					} else {
						VolleyActivity.responeMessageError(br, mActivity);
					}
				}

				@Override
				public void requestError(VolleyError error) {
					// Network failures go to the shared error handler with this activity.
					VolleyActivity.requestVolleyError(error, mActivity);
				}
			};

			VolleyActivity
					.getVolleyActivity()
					.getJsonObjectRequest("/v1/person/{id}/invitation/{iid}/confirm",
									Request.Method.PUT, volleyResultAction,
									putMap, null);
		}
	}

	/**
	 * Row click handler that forwards the invitation id, the other user's id and the show type to
	 * the fragment's listener.
	 */
	class addItemListener implements View.OnClickListener {
		private String mInvitationId,mUserId;
		private int mShowType;
		public addItemListener(String invitationId,String userId,int showType){
			this.mInvitationId = invitationId;
			this.mUserId = userId;
			this.mShowType = showType;
		}
		@Override
		public void onClick(View arg0) {
			mButtonOnClickListener.setParamter(mInvitationId, mUserId, mShowType);
		}
		
	}

	/**
	 * Holder cached as the row's tag so recycled rows skip findViewById.
	 */
	class NewFriendViews {
		private RelativeLayout rl_content;
		private ImageView iv_avatar;
		private TextView tv_nickname;
		private TextView tv_body;
		private Button b_ok;
	}
	
}
