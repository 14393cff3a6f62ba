/*
 * Feeds a ListView for picking users from UserItem entries, whose type selects one of three
 * layouts: type 1 is a title row, and type 2 is a user with avatar, name, checkbox and divider.
 * Checking or unchecking a row adds or removes its User in mCheckUserList, a list shared with the
 * caller, and then calls mVra.requestSuccess(null) so the caller can react to the new selection.
 * Users whose id is a key of mMapCheckFroents get a disabled checkbox, which still shows whether
 * they are in the selection.
 */
package com.solsaro.ui.friends;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsaro.bean.UserItem;
import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.dao.parent.User;
import com.solsaro.util.PinYin2Abbreviation;
import com.solsaro.util.UilActivity;
import com.solsaro.util.VolleyResultAction;

import java.util.List;
import java.util.Map;

public class FriendListChoiceAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<UserItem> mAppList;
	private FriendDaoHelper mFriendDaoHelper;
	private int[] mLayouts;
	private int[] mHeadViews;
	private int[] mViews;
	/**
	 * Selection list shared with the caller; contains and remove rely on User's equals to match
	 * entries.
	 */
	private List<User> mCheckUserList;
	private VolleyResultAction mVra;
	/**
	 * Only its keys are read, as the user ids whose checkbox is disabled.
	 */
	private Map<String, String> mMapCheckFroents;

	public class PeoplerViews {
		public TextView tv_title;
		public ImageView iv_avatar;
		public CheckBox ck_check;
		public View v_line;
	}

	public FriendListChoiceAdapter(Context context, List<UserItem> appList,
			int[] layouts, int[] headviews, int[] views,
			List<User> checkListUser, VolleyResultAction vra,
			Map<String, String> mapCheckFroents, FriendDaoHelper friendDaoHelper) {
		mContext = context;
		mAppList = appList;
		mLayouts = layouts;
		mCheckUserList = checkListUser;
		mMapCheckFroents = mapCheckFroents;
		mVra = vra;
		mHeadViews = new int[headviews.length];
		System.arraycopy(headviews, 0, mHeadViews, 0, headviews.length);
		mViews = new int[views.length];
		System.arraycopy(views, 0, mViews, 0, views.length);

		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mFriendDaoHelper = friendDaoHelper;
	}

	@Override
	public int getCount() {
		return mAppList.size();
	}

	@Override
	public UserItem getItem(int position) {
		return mAppList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void removeItem(int position) {
		mAppList.remove(position);
		notifyDataSetChanged(); // 删除并刷新数据
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PeoplerViews peoplerViews = null;
		UserItem appInfom = mAppList.get(position);
		final User user = appInfom.getmFriend();
		// A new row and holder are made on every call and convertView is not reused, so each
		// checkbox listener belongs only to the row it was created for.
		peoplerViews = new PeoplerViews();
		switch (appInfom.getmItemType()) {
		case 1:
			convertView = mInflater.inflate(mLayouts[0], null);
			peoplerViews.tv_title = (TextView) convertView
					.findViewById(mHeadViews[0]);
			break;
		case 2:
			convertView = mInflater.inflate(mLayouts[1], null);
			peoplerViews.iv_avatar = (ImageView) convertView
					.findViewById(mViews[0]);
			peoplerViews.tv_title = (TextView) convertView
					.findViewById(mViews[1]);
			peoplerViews.ck_check = (CheckBox) convertView
					.findViewById(mViews[2]);
			peoplerViews.v_line = (View) convertView.findViewById(mViews[3]);
			// The state is set before the listener is attached, so showing a row neither adds nor
			// removes the user nor fires the callback.
			peoplerViews.ck_check.setChecked(mCheckUserList.contains(user));
			peoplerViews.ck_check
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							if (isChecked) {
								mCheckUserList.add(user);
							} else {
								mCheckUserList.remove(user);
							}
							// The argument here is always null; the call only signals that the
							// selection changed.
							mVra.requestSuccess(null);
						}
					});
			break;
		case 3:
			convertView = mInflater.inflate(mLayouts[2], null);
			break;
		default:
			convertView = mInflater.inflate(mLayouts[2], null);
			break;
		}
		// The tag is set on every row, including rows whose holder has no views filled in.
		convertView.setTag(peoplerViews);

		switch (appInfom.getmItemType()) {
		case 1:
			peoplerViews.tv_title.setText(PinYin2Abbreviation
					.defaultCharCheck(appInfom.getmCharType()));
			break;
		case 2:
			if (user != null) {
				// Disabling changes only whether the box can be toggled; its checked state still
				// comes from mCheckUserList above.
				if (mMapCheckFroents.containsKey(user.getUser_id())) {
					peoplerViews.ck_check.setEnabled(false);
				} else {
					peoplerViews.ck_check.setEnabled(true);
				}
				UilActivity.ShowAvatar(
						user.getAvatar() != null ? user.getAvatar() : "",
						peoplerViews.iv_avatar);

				peoplerViews.tv_title.setText(mFriendDaoHelper.getMemoName(user));
				// The divider is hidden when the next item is not a type-2 row, e.g. for types
				// [1,2,2,1] the row at 2 loses its line.
				if (mAppList.get(position + 1).getmItemType() == 2) {

				} else {
					peoplerViews.v_line.setVisibility(View.GONE);
				}
			}
			break;
		default:
			break;
		}
		return convertView;
	}

}
