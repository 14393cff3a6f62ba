/*
 * Binds a list of string maps to list rows, showing only the value under the first key in the view
 * with the first id. getView inflates a row or reuses one, caching its TextView in a tag holder.
 * removeItem deletes from the shared list, then refreshes.
 */
package com.solsaro.android.teacher2.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * 通讯录
 *
 */
public class PeoplerListAdapter extends BaseAdapter{
	private List<HashMap<String, String>> mAppList;
	private LayoutInflater mInflater; 
	private int mLayoutId;
	private String[] mKeys;
	private int[] mViews;
	private Context mContext;
	public PeoplerListAdapter(Context context, List<HashMap<String, String>> appList,
			int layoutId, String[] keys, int[] views) {
		mContext = context;
		mAppList = appList;
		mLayoutId = layoutId;
		// Copies keys and view ids so later changes to the caller's arrays don't change binding;
		// both must be non-empty because getView reads index 0.
		mKeys = new String[keys.length];
		mViews = new int[views.length];
		System.arraycopy(keys, 0, mKeys, 0, keys.length);
		System.arraycopy(views, 0, mViews, 0, views.length);
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return mAppList.size();
	}

	public HashMap<String, String> getItem(int position) {
		return mAppList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	public void removeItem(int index) {
		// Removes from the caller's own list, since the adapter holds that same list by reference.
		mAppList.remove(index);
		this.notifyDataSetChanged();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		PeoplerViews vs ;
		// A recycled view without a holder tag is inflated anew instead of being cast.
		if (convertView == null || convertView.getTag() == null) {
			convertView = mInflater.inflate(mLayoutId, null);
			vs=new PeoplerViews();
			vs.tv_title = (TextView) convertView.findViewById(mViews[0]);
			convertView.setTag(vs);
		}else {
			vs=(PeoplerViews)convertView.getTag();
		}

		HashMap<String, String> appInfo = mAppList
				.get(position);
		if (appInfo != null) {
			vs.tv_title
					.setText((appInfo.get(mKeys[0])!=null
							?appInfo.get(mKeys[0]).toString():""));
			
		}

		return convertView;
	}

	class PeoplerViews {
		private TextView tv_title;
	}
}
