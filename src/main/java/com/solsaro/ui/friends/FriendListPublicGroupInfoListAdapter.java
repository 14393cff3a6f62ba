/*
 * Lists group chats, each row showing an icon chosen by the group's chat type and the group name.
 * The list passed in is shared, so removeItem changes the caller's list and then redraws.
 */
package com.solsaro.ui.friends;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsaro.bean.GroupChatType;
import com.solsaro.dao.beans.EMGroupDesc;
import com.solsaro.publics.R;

import java.util.List;

public class FriendListPublicGroupInfoListAdapter extends BaseAdapter {

	private Context mContext;
	private List<GroupChatType> mAppList;
	private LayoutInflater mInflater;
	private int mLayoutId;
	private int[] mViews;

	/**
	 * views holds the avatar image id then the name text id; it is copied, so later changes to the
	 * caller's array have no effect. The list size is printed to standard output.
	 */
	public FriendListPublicGroupInfoListAdapter(Context ctx, List<GroupChatType> appList, int layoutId, int[] views) {
		mContext = ctx;
		this.mAppList = appList;
		this.mLayoutId = layoutId;
		this.mViews = new int[views.length];
		System.arraycopy(views, 0, this.mViews, 0, views.length);
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		System.out.println("GROUP SIZE" + mAppList.size());
	}
	@Override
	public int getCount() {
		return mAppList.size();
	}
	@Override
	public GroupChatType getItem(int position) {
		return mAppList.get(position);

	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	public void removeItem(int position) {
		mAppList.remove(position);
		notifyDataSetChanged();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PeoplerViews vs;
		// A tagged convertView is reused with its cached holder; otherwise a new row is inflated
		// and its views cached.
		if (convertView != null && convertView.getTag() != null) {
			vs = (PeoplerViews) convertView.getTag();
		} else {
			convertView = mInflater.inflate(mLayoutId, null);
			vs = new PeoplerViews();
			vs.b_groupavatar = (ImageView) convertView.findViewById(mViews[0]);
			vs.tv_groupname = (TextView) convertView.findViewById(mViews[1]);
			convertView.setTag(vs);
		}

		GroupChatType appInfo = mAppList.get(position);
		if (appInfo != null) {

			// Class and kindergarten groups get their own icons; any other chat type falls back to
			// the generic chat icon.
			if(appInfo.getChatType().equals(EMGroupDesc.GROUP_TYPE_KIASS)){
				vs.b_groupavatar.setImageResource(R.drawable.x_msg_btn_class);//班级群
			}
			else if(appInfo.getChatType().equals(EMGroupDesc.GROUP_TYPE_KINDERGARTEN)){
				vs.b_groupavatar.setImageResource(R.drawable.x_msg_btn_teacher);//幼儿园群
			}
			else{
				vs.b_groupavatar.setImageResource(R.drawable.x_msg_btn_chat);//其他群聊
			}
			// A null name is shown as empty text, so a recycled row does not keep the previous
			// group's name.
			vs.tv_groupname.setText(appInfo.getName() != null ? appInfo.getName() : "");
		}
		return convertView;
	}
	class PeoplerViews {
		private ImageView b_groupavatar;
		private TextView  tv_groupname;
	}

}
