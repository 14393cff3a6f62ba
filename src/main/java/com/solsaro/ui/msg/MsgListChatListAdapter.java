/*
 * Binds a list of Chat records to the rows of a list view. getView either takes a recycled row's
 * ChatViews holder from its tag or inflates mLayoutId and looks up five views by the ids copied in
 * the constructor, then fills them from the Chat at that position. Single chats read the user and
 * display name through the two DAO helpers; all other chats read the chat's own PublicGroup. The
 * list, ids and helpers are fixed for the adapter's life.
 */
package com.solsaro.ui.msg;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.dao.daoHelpers.UserDaoHelper;
import com.solsaro.dao.parent.Chat;
import com.solsaro.dao.parent.PublicGroup;
import com.solsaro.dao.parent.User;
import com.solsaro.publics.R;
import com.solsaro.util.UilActivity;

import java.util.List;

/**
 * Rows of the message tab's chat list: avatar, name, last message, its date and the unread
 * count. A single chat (type 1) shows the other user, by remark name when one is set; a group chat
 * (type 2) shows its public group.
 */
public class MsgListChatListAdapter extends BaseAdapter {

	private Activity mActivity;
	private LayoutInflater mInflater;
	private List<Chat> mAppList;
	private int mLayoutId;
	/**
	 * Copied in the constructor, so later changes to the caller's array do not move the lookups;
	 * getView reads indexes 0 to 4, so at least five ids are needed.
	 */
	private int[] mViews;
	private UserDaoHelper mUserDaoHelper;
	private FriendDaoHelper mFriendDaoHelper;

	/**
	 * views holds five ids in order: avatar, name, last message, date, unread count.
	 */
	public MsgListChatListAdapter(Activity activity, List<Chat> appList, int layoutId, int[] views,
			UserDaoHelper userDaoHelper, FriendDaoHelper friendDaoHelper) {
		mActivity = activity;
		mAppList = appList;
		mLayoutId = layoutId;
		mViews = new int[views.length];
		System.arraycopy(views, 0, mViews, 0, views.length);
		mUserDaoHelper = userDaoHelper;
		mFriendDaoHelper = friendDaoHelper;
		mInflater = LayoutInflater.from(mActivity);
	}

	@Override
	public int getCount() {
		return mAppList.size();
	}

	@Override
	public Chat getItem(int position) {
		return mAppList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the slot, not the chat, when the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatViews vs;
		// A recycled row without a ChatViews tag is not reused; a fresh row is inflated instead.
		if (convertView != null && convertView.getTag() != null) {
			vs = (ChatViews) convertView.getTag();
		} else {
			convertView = mInflater.inflate(mLayoutId, null);
			vs = new ChatViews();
			vs.iv_avatar = (ImageView) convertView.findViewById(mViews[0]);
			vs.tv_name = (TextView) convertView.findViewById(mViews[1]);
			vs.tv_information = (TextView) convertView.findViewById(mViews[2]);
			vs.tv_date = (TextView) convertView.findViewById(mViews[3]);
			vs.tv_count = (TextView) convertView.findViewById(mViews[4]);
			convertView.setTag(vs);
		}

		Chat chat = mAppList.get(position);
		String name = "";
		// Only a type of exactly 1 is a single chat; a null type or any other value takes the
		// group branch.
		if (chat.getType() != null && chat.getType() == 1) {
			// With no stored user for the chat's imid, the name stays empty and a blank avatar is
			// shown.
			User user = mUserDaoHelper.getBenaByEmid(chat.getChat_imid());
			if (user != null) {
				name = mFriendDaoHelper.getMemoNameOrNickName(user);
				UilActivity.ShowAvatar(user.getAvatar() != null ? user.getAvatar() : "", vs.iv_avatar);
			} else {
				UilActivity.ShowAvatar("", vs.iv_avatar);
			}
		} else {
			PublicGroup group = chat.getPublicgroup();
			if (group != null && group.getName() != null) {
				name = group.getName();
			}
			vs.iv_avatar.setImageResource(R.drawable.x_group_chat_icon);
		}
		// Guards the name from the user branch, which is shown as empty rather than null.
		vs.tv_name.setText(name != null ? name : "");
		vs.tv_information.setText(chat.getNew_information() != null ? chat.getNew_information() : "");
		vs.tv_date.setText(chat.getNew_information_date() != null ? chat.getNew_information_date() : "");
		// 未读数: hidden at 0, "99+" above 99
		int count = chat.getNew_info_count() != null ? chat.getNew_info_count() : 0;
		// For example 150 shows "99+", 99 shows "99", and a null count, taken as 0 above, hides
		// the badge.
		vs.tv_count.setText(count > 99 ? "99+" : String.valueOf(count));
		vs.tv_count.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
		return convertView;
	}

	/**
	 * Kept in each row's tag so the five findViewById lookups run once per inflated row.
	 */
	class ChatViews {
		ImageView iv_avatar;
		TextView tv_name;
		TextView tv_information;
		TextView tv_date;
		TextView tv_count;
	}
}
