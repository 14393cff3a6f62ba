/*
 * Lists friends under letter headers from UserItem rows: item type 1 picks the header layout, 2 a
 * tappable friend row with avatar, name and divider, and anything else a third layout. Each
 * getView call inflates a new row and holder without using convertView, and then binds text: a
 * header shows the raw char type, and a friend row shows the memo name and avatar. Tapping a
 * friend row calls ActivityFriendTree3.FriendInfo with the friend's user id and a string of
 * BaseApplication.getUserId_2() followed by that id.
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
import com.solsaro.bean.UserItem;
import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.dao.parent.User;
import com.solsaro.ui.friends.ActivityFriendTree3;
import com.solsaro.util.UilActivity;

import java.util.List;

public class UserByGroupListAdapter extends BaseAdapter{

	private Context mContext;
	private LayoutInflater mInflater;
    private List<UserItem> mAppList;
    private int[] mLayouts;
    private int[] mHeadViews;
    private int[] mViews;

	private FriendDaoHelper mFriendDaoHelper;
    
	public UserByGroupListAdapter(Context context, List<UserItem> appList, int[] layouts, int[] headViews, int[] views, FriendDaoHelper friendDaoHelper) {
    	this.mContext = context;
        this.mAppList = appList;
        // Layouts are kept by reference while the id arrays are copied; index 0 is the header
        // layout, 1 the friend row and 2 the fallback.
        this.mLayouts  = layouts;
        this.mHeadViews  = new int[headViews.length];
		System.arraycopy(headViews, 0, this.mHeadViews , 0, headViews.length);
        this.mViews  = new int[views.length];
		System.arraycopy(views, 0, this.mViews , 0, views.length);
		this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		mFriendDaoHelper = friendDaoHelper;
    }
	
	@Override
	public int getCount() {
		return this.mAppList.size();
	}

	@Override
	public UserItem getItem(int position) {
		return mAppList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions and shift after removeItem.
		return position;
	}
	
	// 删除指定position的Item
    public void removeItem(int position){
    	mAppList.remove(position);
        notifyDataSetChanged();
    }

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		 final UserItem appInfom = mAppList.get(position);
	     View mView = null;
	     // A new holder per call fills only the fields of this item's case; the rest stay null and
	     // are not touched below.
	     PeoplerViews vs = new PeoplerViews();
	     switch(appInfom.getmItemType()){
	     case 1:
	    	 mView = mInflater.inflate(mLayouts[0], null);
	    	 vs.tv_title = (TextView) mView.findViewById(mHeadViews[0]); 
	    	 break;
	     case 2:
	    	 mView = mInflater.inflate(mLayouts[1], null);
	    	 vs.rl_context = (RelativeLayout) mView.findViewById(mViews[0]);
	    	 // 头像
	    	 vs.iv_avatar = (ImageView) mView.findViewById(mViews[1]);
	    	 // 昵称或者再注
	    	 vs.tv_title = (TextView) mView.findViewById(mViews[2]);
	    	 vs.v_line = (View) mView.findViewById(mViews[3]);
	    	 break;
	     case 3:
	    	 mView = mInflater.inflate(mLayouts[2], null);
	    	 break;
	     default:
	    	 mView = mInflater.inflate(mLayouts[2], null);
	     }
	     // Content is bound on every call.
	     if(appInfom != null){
	    	 switch(appInfom.getmItemType()){
		     case 1:
		    	 //现实字幕
		    	 vs.tv_title.setText(appInfom.getmCharType());
		    	 break;
		     case 2:
		    	 //显示用户头像
		    	 final User user = appInfom.getmFriend();
		    	 // A null friend leaves the row unbound and without a click listener; a null memo
		    	 // name becomes an empty string.
		    	 if(user != null){
		    		 // 昵称
		    		 vs.tv_title.setText(mFriendDaoHelper.getMemoName(user)!=null?mFriendDaoHelper.getMemoName(user):"");
		    		 // 头像
		    		 UilActivity.ShowAvatar(user.getAvatar()!=null?user.getAvatar():"",vs.iv_avatar);
		    		 
		    		 // Kept in a final local so the anonymous listener can capture it.
		    		 final String userId = user.getUser_id();
		    		 vs.rl_context.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							ActivityFriendTree3.FriendInfo(mContext, userId, null, BaseApplication.getUserId_2()+userId, null);
						}
					});
		    		 
		    		 // 分割线
		    		 if(mAppList.get(position + 1).getmItemType() != 2)
		    		     vs.v_line.setVisibility(View.GONE);
		    	 }
		    	 
		    	 break;
		 	 default:
		    	 
		     }
	     }
         return mView;
	}
	
	class PeoplerViews {
		 private RelativeLayout rl_context;
        private ImageView iv_avatar;
        private TextView tv_title;
        private View v_line;
    }

}
