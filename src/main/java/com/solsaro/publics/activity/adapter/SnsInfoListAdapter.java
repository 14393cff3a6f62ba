/*
 * Adapts a list of GroupActionType entries to a list view using one row layout whose child view
 * ids arrive as an int array. getCount, getItem and getItemId read the caller's list directly, and
 * removeItem changes that same list before refreshing. getView reuses a recycled row only when it
 * carries a MySnsViews holder tag, and otherwise inflates a row, looks up its views by id and tags
 * it.
 */
package com.solsaro.publics.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsaro.dao.operate.FriendOperations;
import com.solsaro.publics.controller.bean.GroupActionType;

import java.util.List;

public class SnsInfoListAdapter extends BaseAdapter{

	private Activity mActivity;
	private LayoutInflater mInflater;
    private List<GroupActionType> mAppList;
    private int mLayoutId;
    private int[] mViews;
    
	private FriendOperations mFriendOperations;
    
	public SnsInfoListAdapter(Activity activty, List<GroupActionType> appList, int viewId, int[] views) {
    	this.mActivity = activty;
        this.mAppList = appList;
        this.mLayoutId  = viewId;
        // Copying the ids means later changes to the caller's array do not change which views are
        // looked up.
        this.mViews  = new int[views.length];
		System.arraycopy(views, 0, this.mViews , 0, views.length);
		this.mInflater = (LayoutInflater) mActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
    }
	
	@Override
	public int getCount() {
		return this.mAppList.size();
	}

	@Override
	public GroupActionType getItem(int position) {
		return mAppList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift after removeItem: removing entry 0 makes the entry that
		// had id 3 report id 2.
		return position;
	}
	
	// 删除指定position的Item
    public void removeItem(int position){
    	mAppList.remove(position);
        notifyDataSetChanged();
    }
    
    @Override
    public void notifyDataSetChanged() {
    	super.notifyDataSetChanged();
    }

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		 GroupActionType mAppInfo = mAppList.get(position);
		 MySnsViews vs = null;
		 View mView = null;
		 // Rows without a tag get a fresh inflate, because only the stored holder saves the
		 // findViewById lookups.
		 if (convertView != null && convertView.getTag() != null) {
			 vs = (MySnsViews) convertView.getTag();
	         mView = convertView;
	     } else {
	    	 mView = mInflater.inflate(mLayoutId,null);
	    	 vs = new MySnsViews();
	    	 // 头像
	    	 vs.iv_avatar = (ImageView) mView.findViewById(mViews[2]);
	    	 vs.tv_infodate = (TextView) mView.findViewById(mViews[3]);
	    	 vs.tv_infotext = (TextView) mView.findViewById(mViews[3]);
	         mView.setTag(vs);
	     }
		 if(position == parent.getChildCount()){
			 
		 }
		 return mView;
	}
	
	public class MySnsViews {
		public ImageView iv_avatar;
        public TextView tv_infodate;
        public TextView tv_infotext;
    }

}
