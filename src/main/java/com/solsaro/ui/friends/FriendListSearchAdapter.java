/*
 * Binds a list of users to rows, showing each user's avatar and nickname. The constructor copies
 * the view-id array but keeps the user list by reference. getView reuses a row only when it
 * carries a holder tag; otherwise it inflates mLayoutId and stores the looked-up views in that
 * tag. removeItem changes the shared list and then notifies, so the widget redraws.
 */
package com.solsaro.ui.friends;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsaro.dao.parent.User;
import com.solsaro.util.UilActivity;

import java.util.List;

/**
 * Adapter for user search results, showing avatar and nickname.
 */
public class FriendListSearchAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Kept by reference, so removeItem also removes from the caller's list.
	 */
	private List<User> mAppList;
	private LayoutInflater mInflater;
	private int mLayoutId;
	private int[] mViews;

	/**
	 * views must hold two ids in order: avatar, then title.
	 */
	public FriendListSearchAdapter(Context ctx, List<User> appList,
				       int layoutId,int[]views) {
		mContext = ctx;
		this.mAppList = appList;
		this.mLayoutId = layoutId;
		this.mViews = new int[views.length];
		System.arraycopy(views, 0, this.mViews, 0, views.length);
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return mAppList.size();
	}
	public User getItem(int position) {
		return mAppList.get(position);
	}
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift after a removal.
		return position;
	}
	public void removeItem(int position) {
		mAppList.remove(position);
		notifyDataSetChanged();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		PeoplerViews vs;
		// A view without a holder tag is inflated again instead of reused.
		if (convertView != null && convertView.getTag() != null) {
			vs = (PeoplerViews) convertView.getTag();
		} else {
			convertView = mInflater.inflate(mLayoutId, null);
			vs = new PeoplerViews();
			vs.iv_avatar = (ImageView) convertView.findViewById(mViews[0]);
			vs.tv_title = (TextView) convertView.findViewById(mViews[1]);
			convertView.setTag(vs);
		}
		
		User user = mAppList.get(position);
		if (user != null) {
			
			// Null avatar or nickname is replaced with "", so a recycled row is always overwritten
			// for a non-null user.
			UilActivity.ShowAvatar(user.getAvatar() != null ? user.getAvatar() : "",
						   vs.iv_avatar);
			
			vs.tv_title.setText(user.getNickName() != null ? user.getNickName() : "");
			
		}
		
		return convertView;
	}
	
	/**
	 * Stored as the row tag, so findViewById runs only once per inflated row.
	 */
	class PeoplerViews {
		private ImageView iv_avatar;
		private TextView  tv_title;
	}
}
