/*
 * Builds a sectioned, checkable friend list from UserItem rows whose item type picks the layout: 1
 * a letter header, 2 a friend row with avatar, name, checkbox and divider, and anything else a
 * third layout. Checking or unchecking a friend edits mCheckUserList, the caller's own list, and
 * then calls mVra.requestSuccess(null) so the caller can react. Friends whose emname is a key of
 * mMapCheckFroents are shown checked and locked, and are added to that list. getView inflates a
 * fresh row on every call and does not use convertView.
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

public class PublicGroupCreateFriendListAdapter extends BaseAdapter{

	private Context mContext;
	private LayoutInflater mInflater;
    private List<UserItem> mAppList;
    private int[] mLayouts;
    private int[] mHeadViews;
    private int[] mViews;
    private VolleyResultAction  mVra;
    private List<User> mCheckUserList;
    
    private Map<String, String> mMapCheckFroents;
    
	private FriendDaoHelper mFriendDaoHelper;
	
	public PublicGroupCreateFriendListAdapter(Context context, List<UserItem> appList, int[] layouts, int[] headViews, int[] views, 
			List<User> mapCheckNewFroents, VolleyResultAction vra,Map<String, String> mapCheckFroents, FriendDaoHelper friendDaoHelper) {
    	this.mContext = context;
        this.mAppList = appList;
        this.mLayouts  = layouts;
        // Held by reference, not copied: the adapter adds and removes users here, and the caller
        // reads the selection from the same list.
        this.mCheckUserList = mapCheckNewFroents;
        this.mVra = vra;
        this.mMapCheckFroents = mapCheckFroents;
        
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
	     final User user = appInfom.getmFriend();
	     // Holder and row are built anew on each call, so no listener or check state carries over
	     // from another position.
	     PeoplerViews vs = new PeoplerViews();
	     // Unknown types fall through to the third layout, so every type yields a row to tag.
	     switch(appInfom.getmItemType()){
	     case 1:
	    	 mView = mInflater.inflate(mLayouts[0], null);
	    	 vs.tv_title = (TextView) mView.findViewById(mHeadViews[0]); 
	    	 break;
	     case 2:
	    	 mView = mInflater.inflate(mLayouts[1], null);
	    	 // 头像
	    	 vs.iv_avatar = (ImageView) mView.findViewById(mViews[0]);
	    	 // 昵称或者再注
	    	 vs.tv_title = (TextView) mView.findViewById(mViews[1]);
	    	 vs.ck_check = (CheckBox) mView.findViewById(mViews[2]);
	    	 vs.v_line = (View) mView.findViewById(mViews[3]);
	    	 
	    	 // The box is set before its listener exists, so restoring the state neither fires the
	    	 // callback nor edits the list.
	    	 vs.ck_check.setChecked(mCheckUserList.contains(user));
	    	 vs.ck_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if(isChecked){
						if(!mCheckUserList.contains(user))
							mCheckUserList.add(user);
					}else{
						mCheckUserList.remove(user);
					}
					// The callback carries no data; the new selection is in mCheckUserList.
					mVra.requestSuccess(null);
				}  
			});
	    	 
	    	 break;
	     case 3:
	    	 mView = mInflater.inflate(mLayouts[2], null);
	    	 
	    	 break;
	 	 default:
	 	     mView = mInflater.inflate(mLayouts[2], null);
	     }
	     mView.setTag(vs);
	     switch(appInfom.getmItemType()){
	     case 1:
	    	 //现实字幕
	    	 vs.tv_title.setText(PinYin2Abbreviation.defaultCharCheck(appInfom.getmCharType()));
	    	 break;
	     case 2:
	    	 //显示用户头像
	    	 if(user != null){
	    		 // 头像
	    		 UilActivity.ShowAvatar(user.getAvatar()!=null?user.getAvatar():"",vs.iv_avatar);
	    		 // 昵称或者再注
	    		 vs.tv_title.setText(mFriendDaoHelper.getMemoName(user));
	    		 
	    		 // By now the listener from the first switch is attached, so setChecked(true) on
	    		 // an unchecked box runs onCheckedChanged, which already adds the user and calls
	    		 // requestSuccess; the contains check below then skips a second add.
	    		 if(mMapCheckFroents.containsKey(user.getEmname())){
	    			 //选中并且不可更改
	    			 vs.ck_check.setChecked(true);
	    			 vs.ck_check.setEnabled(false);
	    			 if(!mCheckUserList.contains(user))
	    			    mCheckUserList.add(user);
	    			 mVra.requestSuccess(null);
	    		 }else{
		    		 vs.ck_check.setEnabled(true);
	    		 }
	    		 // 分割线
	    		 if(mAppList.get(position + 1).getmItemType() != 2)
	    		     vs.v_line.setVisibility(View.GONE);
	    	 }
	    	 
	    	 break;
	 	 default:
	    	 
	     }
         return mView;
	}
	
	public class PeoplerViews {
        public ImageView iv_avatar;
        public TextView tv_title;
        public CheckBox ck_check;
        public View v_line;
    }

}
