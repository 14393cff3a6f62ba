/*
 * Shows group members in a GridView, each cell with the member's memo name from FriendDaoHelper
 * and an avatar. The member list is shared with the caller. mListAction and mIsShowDelIcon are
 * shared between the overridden notifyDataSetChanged, which swaps mListAction for a new empty
 * list, and showDelListener, which toggles the visibility of the layouts in that list.
 */
package com.solsaro.ui.friends;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.dao.parent.User;
import com.solsaro.util.UilActivity;

import java.util.ArrayList;
import java.util.List;

public class GroupInfoFriendListAdapter extends BaseAdapter {

	private Activity mActivity;
	private List<User> mAppList;
	private LayoutInflater mInflater;
	private int mLayoutId;
	private int mViews[];
	private GridView mGridView;
	private boolean mIsShowDelIcon = false;
	private List<LinearLayout> mListAction;
	private FriendDaoHelper mFriendDaoHelper;

	/**
	 * views holds ids for the check layout, check image, avatar and title, in that order; the
	 * inflater comes from the application context rather than the activity.
	 */
	public GroupInfoFriendListAdapter(Activity ctx, GridView gridView, List<User> appList, int layoutId, int[] views, FriendDaoHelper friendDaoHelper) {
		mActivity = ctx;
		this.mGridView = gridView;
		this.mAppList = appList;
		this.mLayoutId = layoutId;
		this.mViews = new int[views.length];
		System.arraycopy(views, 0, this.mViews, 0, views.length);
		mInflater = (LayoutInflater) mActivity.getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mListAction = new ArrayList<LinearLayout>();
		mFriendDaoHelper = friendDaoHelper;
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

	/**
	 * Goes through the overridden notifyDataSetChanged, so mListAction is reset too.
	 */
	public void removeItem(int position) {
		mAppList.remove(position);
		notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetChanged() {
		mListAction = new ArrayList<LinearLayout>();
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		User mAppInfo = mAppList.get(position);
		PeoplerViews vs;
		if (convertView != null && convertView.getTag() != null) {
			vs = (PeoplerViews) convertView.getTag();
		} else {
			convertView = mInflater.inflate(mLayoutId, null);
			vs = new PeoplerViews();
			vs.ll_check = (LinearLayout) convertView.findViewById(mViews[0]);
			vs.iv_check = (ImageView) convertView.findViewById(mViews[1]);
			vs.iv_avatar = (ImageView) convertView.findViewById(mViews[2]);
			vs.tv_title = (TextView) convertView.findViewById(mViews[3]);
			convertView.setTag(vs);
		}
		// Every row is bound on each call, so a recycled view never keeps a previous member's
		// data.
		{
			vs.tv_title.setText(mFriendDaoHelper.getMemoName(mAppInfo));
			// A null avatar URL is passed as an empty string.
			UilActivity.ShowAvatar((mAppInfo.getAvatar() != null ? mAppInfo.getAvatar() : ""), vs.iv_avatar);
			vs.iv_avatar.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	public class PeoplerViews {
		public LinearLayout ll_check;
		public ImageView iv_avatar;
		public TextView tv_title;
		public ImageView iv_check;
	}

	/**
	 * Toggles every held layout except the first between visible and gone; the first is skipped by
	 * identity, so any repeated reference to it is skipped too. mIsShowDelIcon ends up matching
	 * the state of the last layout toggled.
	 */
	public class showDelListener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {

			int len = mListAction.size();
			for (int i = 0; i < len; i++) {
				if (mListAction.get(i) == mListAction.get(0)) {
				} else {
					if (mListAction.get(i).getVisibility() == View.VISIBLE) {
						mListAction.get(i).setVisibility(View.GONE);
						mIsShowDelIcon = false;
					} else {
						mListAction.get(i).setVisibility(View.VISIBLE);
						mIsShowDelIcon = true;
					}
				}
			}
		}
	}
}
