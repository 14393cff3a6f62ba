/*
 * Lists the comments on a post, each row with the commenter's avatar, a display name, the date and
 * the text. A reply is shown as the reply label, then the target's name in bold dark grey, then
 * the content. Names come first from the friend helper, which returns a memo name or nickname by
 * user id, and fall back to the nickname carried on the comment. Rows share one layout whose views
 * are cached in a holder on the row's tag, and the divider under the last row is hidden.
 * removeItem edits the backing list and refreshes the view in one call.
 */
package com.solsaro.ui.sns;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsaro.ui.BaseApplication;
import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.dao.parent.CircleComment;
import com.solsaro.publics.R;
import com.solsaro.util.DateConvertTool;
import com.solsaro.util.UilActivity;

import java.util.List;

public class CricleInfoCommentAdapter extends BaseAdapter  {

	/**
	 * The list is the caller's own, so removeItem changes it for the caller too.
	 */
	private List<CircleComment> mAppList;
	private Context mContext;
	
	private int mLayoutId;
	private FriendDaoHelper mFriendOperations;
	private LayoutInflater   mInflater;
	
	public CricleInfoCommentAdapter(Context context, List<CircleComment> apps) 
	{
		mContext = context;
		mAppList = apps;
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
	public CircleComment getItem(int position) {
		return mAppList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * A position outside the list makes List.remove throw IndexOutOfBoundsException. Ids from
	 * getItemId are positions, so rows after the removed one take new ids.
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
		final CircleComment mAppInfo = mAppList.get(position);
		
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
			
			// Names are chosen in order: the friend memo name or nickname by user id, then the
			// user's own nickname, then an empty string.
			vs.tv_nickname.setText(mFriendOperations.getMemoNameOrNickName(mAppInfo.getUser_id()) != null ? mFriendOperations.getMemoNameOrNickName(mAppInfo.getUser_id()) : (mAppInfo.getUser().getNickName() != null ? mAppInfo.getUser().getNickName() : ""));
			
			vs.tv_date.setText(mAppInfo.getCreatedAt() != null ? DateConvertTool.convertServerTimeGMT(mAppInfo.getCreatedAt(), "M月d日 H:m:s") : "");
			
			// Html.fromHtml turns the built markup into styled text. With no target user, the
			// content is shown as plain text.
			if (mAppInfo.getToUser() != null) {
				vs.tv_text.setText(Html.fromHtml(mContext.getString(R.string.x_reply) +  "<b "
						+ "><font color='#333333'>"
						+ (BaseApplication.getInstance().getNetComponent().getFriendDaoHelper().getMemoNameOrNickName(
								mAppInfo.getToUser()) != null ? BaseApplication.getInstance().getNetComponent().getFriendDaoHelper().getMemoNameOrNickName(
								mAppInfo.getToUser()) : "") + " : </font></b>"
						+ mAppInfo.getContent()));
			} else {
				vs.tv_text.setText(mAppInfo.getContent());
			}
			
			
		}
		
		// With 3 comments, only position 2 hides its divider. The else branch turns the divider
		// back on so that a recycled last row does not carry a hidden line into the middle of the
		// list.
		if(position + 1 == getCount()){
			vs.v_line.setVisibility(View.GONE);
		} else {
			vs.v_line.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

}
