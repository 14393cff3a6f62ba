/*
 * Feeds a ListView of friends from a flat list of FriendListByGroup.FriendItem entries, where each
 * item's type picks one of three layouts: type 1 shows a title built from the item's char type,
 * type 2 shows a friend's name, avatar and divider, and any other type inflates the third layout
 * with nothing bound. getView first builds a PeoplerViews holder from the view ids passed in, then
 * fills it from the item. Friend rows get the User from the Friend or else from the UserDaoHelper,
 * and take the name from FriendDaoHelper. A tap opens the friend's info, and a long press hands
 * the user id to the delete callback.
 */
package com.solsaro.ui.friends;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsaro.ui.BaseApplication;
import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.dao.daoHelpers.UserDaoHelper;
import com.solsaro.dao.parent.Friend;
import com.solsaro.dao.parent.User;
import com.solsaro.ui.friends.ActivityFriendTree3;
import com.solsaro.util.CallbackAction;
import com.solsaro.util.FriendListByGroup;
import com.solsaro.util.PinYin2Abbreviation;
import com.solsaro.util.UilActivity;

import java.util.List;

public class FriendListAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<FriendListByGroup.FriendItem> mAppList;
	private FriendDaoHelper mFriendDaoHelper;
	private UserDaoHelper mUserDaoHelper;
	private CallbackAction mDelLongClick;
	/**
	 * Layout ids indexed by item type minus one: index 0 for type 1, index 1 for type 2, and index
	 * 2 for type 3 and any other type; getView reads all three, so it needs at least three
	 * entries.
	 */
	private int[] mLayouts;
	/**
	 * Only index 0 is read, the title view inside the type-1 layout.
	 */
	private int[] mHeadViews;
	/**
	 * View ids inside the type-2 layout in this order: clickable container, avatar, name, divider;
	 * it must hold at least four entries.
	 */
	private int[] mViews;

	/**
	 * Holds the child views found in one row; only the fields for that row's type are set, and the
	 * rest stay null.
	 */
	class PeoplerViews {
		private TextView tv_title;
		private RelativeLayout rl_context;
		private ImageView iv_avatar;
		private View v_line;
	}

	public FriendListAdapter(Context context, List<FriendListByGroup.FriendItem> appList,
			int[] layouts, int[] headviews, int[] views,CallbackAction delLongClick, FriendDaoHelper friendDaoHelper, UserDaoHelper userDaoHelper) {
		mContext = context;
		mAppList = appList;
		mLayouts = layouts;
		mDelLongClick = delLongClick;
		// headviews and views are copied, so later changes to the caller's arrays do not reach
		// this adapter, while layouts and appList are kept by reference.
		mHeadViews = new int[headviews.length];
		System.arraycopy(headviews, 0, mHeadViews, 0, headviews.length);
		mViews = new int[views.length];
		System.arraycopy(views, 0, mViews, 0, views.length);

		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mFriendDaoHelper = friendDaoHelper;
		mUserDaoHelper = userDaoHelper;
	}

	@Override
	public int getCount() {
		return mAppList.size();
	}

	@Override
	public FriendListByGroup.FriendItem getItem(int position) {
		return mAppList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Removes from the same list object the caller passed in, so the caller sees the removal too;
	 * an index outside the list throws IndexOutOfBoundsException.
	 */
	public void removeItem(int position) {
		mAppList.remove(position);
		notifyDataSetChanged(); // 删除并刷新数据
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PeoplerViews peoplerViews = null;
		FriendListByGroup.FriendItem appInfom = mAppList.get(position);

		if (convertView == null || convertView.getTag() == null) {
			peoplerViews = new PeoplerViews();
			// The layout is chosen by item type, so the ids looked up in each case must belong to
			// that layout.
			switch (appInfom.getmItemType()) {
			case 1:
				convertView = mInflater.inflate(mLayouts[0], null);
				peoplerViews.tv_title = (TextView) convertView
						.findViewById(mHeadViews[0]);
				break;
			case 2:
				convertView = mInflater.inflate(mLayouts[1], null);
				peoplerViews.rl_context = (RelativeLayout) convertView
						.findViewById(mViews[0]);
				peoplerViews.iv_avatar = (ImageView) convertView
						.findViewById(mViews[1]);
				peoplerViews.tv_title = (TextView) convertView
						.findViewById(mViews[2]);
				peoplerViews.v_line = (View) convertView
						.findViewById(mViews[3]);
				break;
			case 3:
				convertView = mInflater.inflate(mLayouts[2], null);
				break;
			default:
				convertView = mInflater.inflate(mLayouts[2], null);
				break;
			}
		} else {
			peoplerViews = (PeoplerViews) convertView.getTag();
		}
		// Rows are filled whenever there is an item for the position.
		if (appInfom != null) {
			switch (appInfom.getmItemType()) {
			case 1:
				peoplerViews.tv_title.setText(PinYin2Abbreviation
						.defaultCharCheck(appInfom.getmCharType()));
				break;
			case 2:
				Friend friend = appInfom.getmFriend();
				if (friend != null) {
					// Prefers the User attached to the Friend and falls back to loading it by user
					// id only when none is attached.
					User mUserRespon = friend.getUserBean();
					if (mUserRespon == null) {
						mUserRespon = mUserDaoHelper
								.loadUserById(friend.getUser_id());
					}
					if (mUserRespon != null) {
						// A null memo name becomes an empty string, so the title text is always
						// overwritten.
						peoplerViews.tv_title
								.setText(mFriendDaoHelper.getMemoName(mUserRespon) != null ? mFriendDaoHelper
										.getMemoName(mUserRespon)
										: "");
						UilActivity
								.ShowAvatar(
										mUserRespon.getAvatar() != null ? mUserRespon
												.getAvatar() : "",
										peoplerViews.iv_avatar);
						// Copied into a final local so both listeners below can capture it.
						final String userId = mUserRespon.getUser_id();
						peoplerViews.rl_context
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// The fourth argument is BaseApplication.getUserId_2() with the
								// friend's id appended as text, e.g. "7" and "42" give "742".
								ActivityFriendTree3.FriendInfo(mContext, userId,
										null, BaseApplication.getUserId_2()+userId, null);
							}
						});
						peoplerViews.rl_context.setOnLongClickListener(new View.OnLongClickListener() {
							
							@Override
							public boolean onLongClick(View v) {
								mDelLongClick.success(userId);
								// Consumed, so releasing the finger does not also fire the click.
								return true;
							}
						});
						// The divider is hidden when the next item is not a friend row, e.g. for
						// types [1,2,2,1] the row at 1 keeps its line and the row at 2 loses it,
						// ending its group.
						if (mAppList.get(position + 1).getmItemType() == 2) {

						} else {
							peoplerViews.v_line.setVisibility(View.GONE);
						}
					}
				}
				break;
			default:
				break;
			}
		}
		return convertView;
	}

}
