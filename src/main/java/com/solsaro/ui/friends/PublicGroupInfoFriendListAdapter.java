/*
 * Drives a grid of group members plus add and remove buttons, where each GroupActionType's type
 * picks the cell: 1 a member with avatar, name and delete badge, 2 the plus button, 3 the minus
 * button. Tapping plus calls mAddOAction, tapping a member's badge calls mRemoveAction with that
 * entry, and tapping minus flips mIsShowDelIcon and hands mListAction, the badge layouts gathered
 * so far, to mShowRemoveAction. mIsShowDelIcon and mIsOpenAdmin, set through updateOpenAdmin,
 * decide on each bind whether a member's badge shows. notifyDataSetChanged empties mListAction so
 * the next pass of getView refills it.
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
import com.solsaro.publics.R;
import com.solsaro.publics.controller.bean.GroupActionType;
import com.solsaro.util.CallbackAction;
import com.solsaro.util.UilActivity;

import java.util.ArrayList;
import java.util.List;

public class PublicGroupInfoFriendListAdapter extends BaseAdapter{

	private Activity mActivity;
	private LayoutInflater mInflater;
    private List<GroupActionType> mAppList;
    private int mLayoutId;
    private int[] mViews;
    
    // 是否显示删除图标
    private Boolean mIsShowDelIcon = false;
    /**
     * Badge layouts of member cells in bind order, without duplicates; mShowRemoveAction receives
     * this list object itself.
     */
    private List<LinearLayout> mListAction;
    private GridView mGridView;
    private FriendDaoHelper mFriendDaoHelper;
    
    private CallbackAction mAddOAction;
    private CallbackAction mRemoveAction;
    private CallbackAction mShowRemoveAction;
    
    /**
     * True keeps the badge off the cell at position 0; false lets every member cell show it.
     */
    private Boolean mIsOpenAdmin = true;
    
	public PublicGroupInfoFriendListAdapter(Activity activty,GridView gridView, List<GroupActionType> appList, int viewId, int[] views, Boolean isShowDelIcon,CallbackAction addOnClickListener, CallbackAction removeOnClickListener, CallbackAction showRemoveAction, FriendDaoHelper friendDaoHelper) {
    	this.mActivity = activty;
    	this.mGridView = gridView;
        this.mAppList = appList;
        this.mLayoutId  = viewId;
        this.mViews  = new int[views.length];
		System.arraycopy(views, 0, this.mViews , 0, views.length);
		this.mInflater = (LayoutInflater) mActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mListAction = new ArrayList<LinearLayout>();
		this.mIsShowDelIcon = isShowDelIcon;
		this.mFriendDaoHelper = friendDaoHelper;
		 
		this.mAddOAction = addOnClickListener;
    	this.mRemoveAction = removeOnClickListener;
    	this.mShowRemoveAction = showRemoveAction;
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
		return position;
	}
	
	// 删除指定position的Item
    public void removeItem(int position){
    	mAppList.remove(position);
        notifyDataSetChanged();
    }
    
    @Override
    public void notifyDataSetChanged() {
    	// Clearing before the rebind drops layouts gathered in the previous pass, so the list is
    	// rebuilt from the cells bound next.
    	mListAction.clear();
    	super.notifyDataSetChanged();
    }
    
    /**
     * Takes effect only when getView next runs; call notifyDataSetChanged to rebind the visible
     * cells.
     */
    public void updateOpenAdmin(boolean bool){
    	this.mIsOpenAdmin  = bool;
    }

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		 final GroupActionType mAppInfo = mAppList.get(position);
		 PeoplerViews vs = null;
		 View mView = null;
		 if (convertView != null && convertView.getTag() != null) {
			 vs = (PeoplerViews) convertView.getTag();
	         mView = convertView;
	     } else {
	    	 mView = mInflater.inflate(mLayoutId,null);
	    	 vs = new PeoplerViews();
	    	 vs.ll_check = (LinearLayout) mView.findViewById(mViews[0]);
	    	 vs.iv_check = (ImageView) mView.findViewById(mViews[1]);
	    	 vs.iv_avatar = (ImageView) mView.findViewById(mViews[2]);
	    	 vs.tv_title = (TextView) mView.findViewById(mViews[3]);
	         mView.setTag(vs);
	     }
		 // Every call binds the row, because a recycled view may still hold another position's data.
		 {
			 // Clearing both listeners and hiding the badge first stops a recycled cell from
			 // keeping another type's click action or badge.
			 vs.iv_avatar.setOnClickListener(null);
			 vs.ll_check.setOnClickListener(null);
			 vs.ll_check.setVisibility(View.GONE);
			
			 if(mAppInfo.getmType() == 1){
				 // A member entry without a user gets no remove listener, yet its badge layout is
				 // still gathered below.
				 if(mAppInfo.getmUser() != null){
					 vs.ll_check.setOnClickListener(new View.OnClickListener() {
						 @Override
						 public void onClick(View v) {
							 mRemoveAction.success(mAppInfo);
						 }
					 });
					}
				 // 按顺序存放图标
				 if(!mListAction.contains(vs.ll_check)){
					 mListAction.add(vs.ll_check);
				 }
			 }else if(mAppInfo.getmType() == 2){
				 vs.iv_avatar.setOnClickListener(new View.OnClickListener() {
					 
					 @Override
					 public void onClick(View v) {
						 mAddOAction.success(null);
					 }
				 });
			 }else if(mAppInfo.getmType() == 3){
				 vs.iv_avatar.setOnClickListener(new View.OnClickListener() {
					 
					 @Override
					 public void onClick(View v) {
						 // Badge visibility is only worked out in getView, so the flip shows once
						 // the grid rebinds.
						 mIsShowDelIcon = !mIsShowDelIcon;
						 mShowRemoveAction.success(mListAction);
					 }
				 });
			 }
			 
			 if(mAppInfo.getmType() == 1){
				 vs.tv_title.setVisibility(View.VISIBLE);
				 if(mAppInfo.getmUser() != null){
					 User appInfo = mAppInfo.getmUser();
					 
					// 昵称
		    		 vs.tv_title.setText(mFriendDaoHelper.getMemoName(appInfo));
		    		 
		    		 UilActivity.ShowAvatar(appInfo.getAvatar()!=null?appInfo.getAvatar():"",vs.iv_avatar);
		    		 
		    		 vs.iv_avatar.setVisibility(View.VISIBLE);
		    		 
		    		 // Example with mIsShowDelIcon true and members at positions 0, 1 and 2: with
		    		 // admin on, badges show on 1 and 2 only; with admin off, they show on all
		    		 // three.
		    		 if(mIsOpenAdmin){
		    			 if(mIsShowDelIcon){
		    				 if(position != 0){
				    			 vs.ll_check.setVisibility(View.VISIBLE);
		    				 }else{
				    			 vs.ll_check.setVisibility(View.GONE);
		    				 }
				    	 }else{
				    		 vs.ll_check.setVisibility(View.GONE);
				    	 }
		    		 }else{
		    			 if(mIsShowDelIcon){
				    		 vs.ll_check.setVisibility(View.VISIBLE);
				    	 }else{
				    		 vs.ll_check.setVisibility(View.GONE);
				    	 }
		    		 }
				 }
			 }else if(mAppInfo.getmType() == 2){
		    	 //添加用户头像
				 vs.tv_title.setText("");
				 // Plus and minus cells clear the name and show a fixed drawable instead of a user
				 // avatar.
				 vs.iv_avatar.setImageResource(R.drawable.x_btn_plus_icon);
		     }else if(mAppInfo.getmType() == 3){
				 vs.tv_title.setText("");
		    	 vs.iv_avatar.setImageResource(R.drawable.x_btn_reduction_icon);
		     }
		 }
		 
		 return mView;
	}
	
	public class PeoplerViews {
		public LinearLayout ll_check;
		public ImageView iv_check;
        public ImageView iv_avatar;
        public TextView tv_title;
    }

}
