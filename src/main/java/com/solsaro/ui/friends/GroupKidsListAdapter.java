/*
 * Builds every row in getView from the item's type, reusing recycled views of the same type. The
 * open or closed state of each kid lives in a set of kid ids kept by the adapter, not in the
 * views, so it survives scrolling and recycling. A toggle changes that set and then rebuilds the
 * parent rows directly inside the kid row's own container, without a full data refresh.
 */
package com.solsaro.ui.friends;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.dao.parent.Kid;
import com.solsaro.dao.parent.KidUser;
import com.solsaro.dao.parent.User;
import com.solsaro.publics.R;
import com.solsaro.ui.BaseApplication;
import com.solsaro.util.KidsListByGroup;
import com.solsaro.util.PinYin2Abbreviation;
import com.solsaro.util.UilActivity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The kids of a class, sectioned by KidsListByGroup (1 heading, 2 kid, 3 section end). A kid row
 * opens (check box or row tap) the list of its parents; a parent opens the friend info page.
 */
public class GroupKidsListAdapter extends BaseAdapter {

	private Activity mActivity;
	private ListView mListView;
	private LayoutInflater mInflater;
	private List<KidsListByGroup.KidsItem> mAppList;
	private int[] mLayouts;
	private int[] mHeadViews;
	private int[] mViews;
	private FriendDaoHelper mFriendDaoHelper;
	/** ids of the kids whose parents are shown */
	private Set<String> mOpenKids = new HashSet<String>();

	/**
	 * layouts: heading, kid, section end. views: avatar, name, check box, parent list, divider,
	 * kid info row.
	 */
	public GroupKidsListAdapter(Activity activity, ListView listView, List<KidsListByGroup.KidsItem> appList,
			int[] layouts, int[] headViews, int[] views, FriendDaoHelper friendDaoHelper) {
		mActivity = activity;
		mListView = listView;
		mAppList = appList;
		mLayouts = layouts;
		// headViews and views are copied, so later changes to the caller's arrays do not reach the
		// adapter; layouts is kept by reference.
		mHeadViews = new int[headViews.length];
		System.arraycopy(headViews, 0, mHeadViews, 0, headViews.length);
		mViews = new int[views.length];
		System.arraycopy(views, 0, mViews, 0, views.length);
		mFriendDaoHelper = friendDaoHelper;
		mInflater = LayoutInflater.from(mActivity);
	}

	@Override
	public int getCount() {
		return mAppList.size();
	}

	@Override
	public KidsListByGroup.KidsItem getItem(int position) {
		return mAppList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// ListView needs types in 0..2 to match getViewTypeCount. Item type 1 maps to 0, type 2
		// maps to 1, and any other value, such as 3, maps to 2.
		int type = mAppList.get(position).getmItemType();
		return type == 1 ? 0 : (type == 2 ? 1 : 2);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		KidsListByGroup.KidsItem item = mAppList.get(position);
		switch (item.getmItemType()) {
		case 1:
			// A recycled convertView always comes from the same view type, so it already has the
			// right layout and only needs rebinding.
			if (convertView == null) {
				convertView = mInflater.inflate(mLayouts[0], null);
			}
			((TextView) convertView.findViewById(mHeadViews[0])).setText(PinYin2Abbreviation
					.defaultCharCheck(item.getmCharType()));
			return convertView;
		case 2:
			if (convertView == null) {
				convertView = mInflater.inflate(mLayouts[1], null);
			}
			bindKid(convertView, item.getmFriend(), position);
			return convertView;
		default:
			if (convertView == null) {
				convertView = mInflater.inflate(mLayouts[2], null);
			}
			return convertView;
		}
	}

	private void bindKid(View view, final Kid kid, int position) {
		ImageView avatar = (ImageView) view.findViewById(mViews[0]);
		TextView name = (TextView) view.findViewById(mViews[1]);
		CheckBox check = (CheckBox) view.findViewById(mViews[2]);
		final LinearLayout parentList = (LinearLayout) view.findViewById(mViews[3]);
		View line = view.findViewById(mViews[4]);
		View kidInfo = view.findViewById(mViews[5]);

		if (kid == null) {
			return;
		}
		UilActivity.ShowAvatar(kid.getAvatar() != null ? kid.getAvatar() : "", avatar);
		name.setText(kid.getName() != null ? kid.getName() : "");
		// The divider shows only when the next item is another kid. The last kid before a section
		// end, or at the very end of the list, gets no divider.
		boolean nextIsKid = position + 1 < mAppList.size() && mAppList.get(position + 1).getmItemType() == 2;
		line.setVisibility(nextIsKid ? View.VISIBLE : View.GONE);

		// The open state comes from the set keyed by kid id, so a recycled row shows the state of
		// the kid it now holds.
		final boolean open = mOpenKids.contains(kid.getKid_id());
		// Removing the listener first stops setChecked on a recycled row from firing the previous
		// kid's listener and toggling that kid.
		check.setOnCheckedChangeListener(null);
		check.setChecked(open);
		fillParents(parentList, kid, open);
		check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				toggle(kid, parentList, isChecked);
			}
		});
		final CheckBox checkBox = check;
		kidInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flipping the check box fires its listener, so a row tap and a box tap both go
				// through toggle.
				checkBox.setChecked(!checkBox.isChecked());
			}
		});
	}

	private void toggle(Kid kid, LinearLayout parentList, boolean open) {
		if (open) {
			mOpenKids.add(kid.getKid_id());
		} else {
			mOpenKids.remove(kid.getKid_id());
		}
		fillParents(parentList, kid, open);
	}

	/**
	 * One row a parent with a user: avatar, remark or nickname, and the relation to the kid.
	 */
	private void fillParents(LinearLayout parentList, final Kid kid, boolean open) {
		// The container is cleared every time, so a recycled row never keeps another kid's
		// parents.
		parentList.removeAllViews();
		parentList.setVisibility(open ? View.VISIBLE : View.GONE);
		// A closed kid leaves the container hidden and empty. An open kid with a null parents list
		// leaves it shown but empty.
		if (!open || kid.getParents() == null) {
			return;
		}
		for (KidUser kidUser : kid.getParents()) {
			final User user = kidUser.getUser();
			if (user == null) {
				continue;
			}
			// Inflating with the container but attachToRoot false gives the row the container's
			// layout params; addView attaches the row afterwards.
			View row = mInflater.inflate(R.layout.item_friend_list_middle, parentList, false);
			ImageView avatar = (ImageView) row.findViewById(R.id.item_friend_list_middle_iv_avatar);
			TextView title = (TextView) row.findViewById(R.id.item_friend_list_middle_tv_peoplername);
			UilActivity.ShowAvatar(user.getAvatar() != null ? user.getAvatar() : "", avatar);
			String memoName = mFriendDaoHelper.getMemoNameOrNickName(user);
			String relation = kidUser.getRelation();
			// A name "A" with relation "B" gives "A (B)". A null or empty relation gives just "A",
			// and a null name gives an empty prefix.
			title.setText((memoName != null ? memoName : "")
					+ (relation != null && relation.length() > 0 ? " (" + relation + ")" : ""));
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passes the parent's user id, no invitation id, the current user id joined
					// with the parent's id, and the kid id.
					ActivityFriendTree3.FriendInfo(mActivity, user.getUser_id(), null,
							BaseApplication.getUserId_2() + user.getUser_id(), kid.getKid_id());
				}
			});
			parentList.addView(row);
		}
	}
}
