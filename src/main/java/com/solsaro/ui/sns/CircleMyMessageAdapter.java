/*
 * Fills a list view with message rows, each showing the sender's avatar, nickname, a formatted
 * creation date, the comment text and an image. The adapter reads straight from the list passed
 * in, so the caller changes that list and then notifies the adapter. getCount, getItem and getView
 * all index into that same list. Each row view is inflated once and its child views are cached in
 * a holder on the view's tag. The row is then refilled on every getView call as the list recycles
 * rows.
 */
package com.solsaro.ui.sns;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.dao.parent.CircleNewMessage;
import com.solsaro.publics.R;
import com.solsaro.util.DateConvertTool;
import com.solsaro.util.UilActivity;

import java.util.List;

public class CircleMyMessageAdapter extends BaseAdapter
{

	/**
	 * Holds the caller's list itself, not a copy, so changes the caller makes show up after
	 * notifyDataSetChanged.
	 */
	private List<CircleNewMessage> mAppList;
	private LayoutInflater mInflater;
	private Activity mActivity;
	private Gson mGson = new Gson();
	private int mLayoutId;
	private FriendDaoHelper mFriendOperations;

	public CircleMyMessageAdapter(Activity activity, List<CircleNewMessage> apps)
	{
		mActivity = activity;
		mAppList = apps;
		mLayoutId = R.layout.item_sns_my_message_info;
		mInflater = (LayoutInflater) mActivity.getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount()
	{
		return mAppList.size();
	}

	@Override
	public CircleNewMessage getItem(int position)
	{
		return mAppList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Ids are just positions, so they shift when entries before a row are added or removed.
		return position;
	}

	/**
	 * Caches the child views of one row so a recycled row skips the findViewById lookups.
	 */
	public class HolderViews
	{
		public ImageView iv_avatar;
		public TextView tv_nickname;
		public TextView tv_infodate;
		public TextView tv_content;
		public ImageView tv_image;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final CircleNewMessage mAppInfo = mAppList.get(position);

		HolderViews vs;
		// A view without a holder tag is rebuilt from the layout, which keeps the cast below from
		// being applied to a view this adapter did not set up.
		if (convertView != null && convertView.getTag() != null)
		{
			vs = (HolderViews) convertView.getTag();
		} else {
			convertView = mInflater.inflate(mLayoutId, null);
			vs = new HolderViews();

			vs.iv_avatar = (ImageView) convertView.findViewById(R.id.view_sns_my_message_info_img);
			vs.tv_nickname = (TextView) convertView.findViewById(R.id.view_sns_my_message_info_nickname);
			vs.tv_infodate = (TextView) convertView.findViewById(R.id.view_sns_my_message_info_date);
			vs.tv_content = (TextView) convertView.findViewById(R.id.view_sns_my_message_info_text);
			vs.tv_image = (ImageView) convertView.findViewById(R.id.view_sns_my_message_info_circle_image);

			convertView.setTag(vs);
		}

		if (mAppInfo != null)
		{
			// A missing user, avatar or nickname is shown empty, not left from a recycled row.
			com.solsaro.util.UilActivity.ShowAvatar(mAppInfo.getUser() != null ? mAppInfo.getUser().getAvatar() : "", vs.iv_avatar);
			vs.tv_nickname.setText(mAppInfo.getUser() != null && mAppInfo.getUser().getNickName() != null ? mAppInfo.getUser().getNickName() : "");
			
			// Falls back to an empty date when the message has no creation time, so a recycled row
			// does not keep an earlier message's date.
			vs.tv_infodate.setText(mAppInfo.getCreatedAt() != null ? DateConvertTool.convertServerTimeGMT(mAppInfo.getCreatedAt(), "M月d日 H:m:s") : "");
			
			vs.tv_content.setText(mAppInfo.getComment() != null ? mAppInfo.getComment() : "");
			
			com.solsaro.util.UilActivity.ShowImage(mAppInfo.getImageUrl() != null ? mAppInfo.getImageUrl() : "",vs.tv_image);
		}

		return convertView;
	}
}
