/*
 * Shows one avatar cell per User in the caller's list, with a single image view per row layout.
 * getView reuses a recycled row when it carries a PeoplerViews tag; otherwise it inflates a row
 * and stores the holder as its tag. It then loads the avatar through UilActivity.ShowAvatar.
 * removeItem edits the caller's list in place and refreshes.
 */
package com.solsaro.ui.friends;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solsaro.dao.parent.User;
import com.solsaro.util.UilActivity;

import java.util.List;

public class PublicGroupCreateTopAdapter extends BaseAdapter{

	private Context mContext;
	private LayoutInflater mInflater;
    private List<User> mAppList;
    private int mLayoutId;
    private int[] mViews;
    
	public PublicGroupCreateTopAdapter(Context context, List<User> appList, int viewId, int[] views) {
    	this.mContext = context;
        this.mAppList = appList;
        this.mLayoutId  = viewId;
        this.mViews  = new int[views.length];
		System.arraycopy(views, 0, this.mViews , 0, views.length);
		this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
	
	@Override
	public int getCount() {
		return this.mAppList.size();
	}

	@Override
	public User getItem(int position) {
		return mAppList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	// 删除指定position的Item
    public void removeItem(int position){
    	mAppList.remove(position);
        notifyDataSetChanged();
    }

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PeoplerViews vs = null;
		View mView = null;
		// A convertView without a tag is replaced by a new inflate, since the holder is what gives
		// access to the image view.
		if (convertView == null || convertView.getTag() == null) {
			mView = mInflater.inflate(mLayoutId, null);
            vs = new PeoplerViews();
            // 图标
            vs.iv_avatar = (ImageView) mView.findViewById(mViews[0]);
          
            mView.setTag(vs);
        } else {
        	vs = (PeoplerViews) convertView.getTag();
        	mView = convertView;
        }
		
		 User friendInfo = mAppList.get(position);
		 // Null users skip the avatar load; a null avatar path is passed on as an empty string.
		 if(friendInfo != null){
			 // 头像
			 UilActivity.ShowAvatar(friendInfo.getAvatar()!=null?friendInfo.getAvatar():"",vs.iv_avatar);
		 }
         return mView;
	}
	
	public class PeoplerViews {
        public ImageView iv_avatar;
    }

}
