/*
 * Binds a list of User objects to rows that each show one avatar image. Each row uses the caller's
 * layout and finds its image view by the first id in the given array. The list is held by
 * reference, so removeItem changes the caller's list and then refreshes the view. getView reuses a
 * row only when that row carries a PeoplerViews tag.
 */
package com.solsaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solsaro.dao.parent.User;
import com.solsaro.util.UilActivity;

import java.util.List;

/**
 * 展示人物排列Adapter
 */
public class ViewUserListCrossAdapter extends BaseAdapter {

	private Context mContext;
	private List<User> mAppList;
	private int mLayoutId;
	private int[] mViews;
	private LayoutInflater mInflater;

	public ViewUserListCrossAdapter(Context context, List<User> appList,
			int layoutId, int[] views) {
		mContext = context;
		mAppList = appList;
		mLayoutId = layoutId;
		// The ids are copied so later changes to the caller's array do not change which view is
		// looked up.
		mViews = new int[views.length];
		System.arraycopy(views, 0, mViews, 0, views.length);
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mAppList.size();
	}

	@Override
	public User getItem(int position) {
		return mAppList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void removeItem(int position) {
		mAppList.remove(position);
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PeoplerViews vs;
		if (convertView != null && convertView.getTag() != null) {
			vs = (PeoplerViews) convertView.getTag();
		} else {
			convertView = mInflater.inflate(mLayoutId, null);

			vs = new PeoplerViews();
			vs.iv_avatar = (ImageView) convertView.findViewById(mViews[0]);

			convertView.setTag(vs);
		}
		final User friendInfo = mAppList.get(position);
		if (friendInfo != null) {
			// A null avatar is passed as an empty string, so ShowAvatar always gets a non-null
			// value.
			UilActivity.ShowAvatar(friendInfo.getAvatar()!=null?friendInfo.getAvatar():"", vs.iv_avatar);
		}
		return convertView;
	}

	public class PeoplerViews {
		public ImageView iv_avatar;
	}
}
