/*
 * Lists point entries of a post using the same row layout and holder as the comment list: avatar,
 * display name, date, and a line of text built from the entry's number. The display name comes
 * from the friend helper by user id when it has one, otherwise from the user attached to the
 * entry. The adapter reads and edits the caller's list, and removeItem refreshes the view after
 * removing an entry. The divider under the final row is hidden so the list ends without a trailing
 * line.
 */
package com.solsaro.ui.sns;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsaro.ui.BaseApplication;
import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.dao.parent.CirclePoint;
import com.solsaro.publics.R;
import com.solsaro.util.DateConvertTool;
import com.solsaro.util.UilActivity;

import java.util.List;

public class CricleInfoPointAdapter extends BaseAdapter  {

	private List<CirclePoint> mAppList;
	private Context mContext;
	
	private int mLayoutId;
	private FriendDaoHelper mFriendOperations;
	private LayoutInflater   mInflater;
	
	public CricleInfoPointAdapter(Context context, List<CirclePoint> apps) 
	{
		mContext = context;
		mAppList = apps;
		// Reuses the comment row layout, so the holder below looks up the comment view ids.
		mLayoutId = R.layout.item_circle_info_comment;
		mFriendOperations = BaseApplication.getInstance().getNetComponent().getFriendDaoHelper();
		mInflater = (LayoutInflater) mContext.getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mAppList.size();
	}

	@Override
	public CirclePoint getItem(int position) {
		return mAppList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Requires 0 <= position < getCount(). After removal, the following rows shift up one position
	 * and so take new ids.
	 */
	public void removeItem(int position){
		mAppList.remove(position); 
		notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	public class CricleInfoCommentViews {
		public ImageView iv_avatar;
		public TextView  tv_nickname;
		public TextView  tv_date;
		public TextView  tv_text;
		public View  v_line;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final CirclePoint mAppInfo = mAppList.get(position);
		
		CricleInfoCommentViews vs;
		if (convertView != null && convertView.getTag() != null) {
			vs =  (CricleInfoCommentViews) convertView.getTag();
		} else  {
			convertView = mInflater.inflate(mLayoutId, null);
			vs = new CricleInfoCommentViews();
			vs.iv_avatar = (ImageView) convertView.findViewById(R.id.view_circle_info_comment_img);
			vs.tv_nickname = (TextView) convertView.findViewById(R.id.view_circle_info_comment_nickname);
			vs.tv_date = (TextView) convertView.findViewById(R.id.view_circle_info_comment_date);
			vs.tv_text = (TextView) convertView.findViewById(R.id.view_circle_info_comment_text);
			vs.v_line = (View) convertView.findViewById(R.id.view_circle_info_comment_line);
			convertView.setTag(vs);
		}
		
		if (mAppInfo != null) {
			com.solsaro.util.UilActivity.ShowAvatar(mAppInfo.getUser().getAvatar() != null ? mAppInfo.getUser().getAvatar() : "",vs.iv_avatar);
			
			// A null from the helper falls through to the attached user's nickname, and then to an
			// empty string.
			vs.tv_nickname.setText(mFriendOperations.getMemoNameOrNickName(mAppInfo.getUser_id()) != null ? mFriendOperations.getMemoNameOrNickName(mAppInfo.getUser_id()) : (mAppInfo.getUser().getNickName() != null ? mAppInfo.getUser().getNickName() : ""));
			
			vs.tv_date.setText(mAppInfo.getCreatedAt() != null ? DateConvertTool.convertServerTimeGMT(mAppInfo.getCreatedAt(), "M月d日 H:m:s") : "");
			
			// The entry's number fills the placeholder in the format string, so a number of 3 puts
			// 3 into the text.
			vs.tv_text.setText(String.format(mContext.getResources().getString(R.string.x_sns_circle_info_point_item_text),mAppInfo.getNumber() != 0 ? mAppInfo.getNumber() : 0));
		}
		
		// Visibility is set in both branches because rows are reused. For example, with 4 entries
		// only position 3 hides the line.
		if(position + 1 == getCount()){
			vs.v_line.setVisibility(View.GONE);
		} else {
			vs.v_line.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

}
