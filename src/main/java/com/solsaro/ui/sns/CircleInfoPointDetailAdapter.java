/*
 * Adapts a list of CirclePoint records to rows that show the user's avatar and display name, the
 * creation time and a sentence with the point count highlighted. getView reuses inflated rows
 * through a HolderViews tag and resets the avatar and name on each bind, so recycled rows carry
 * nothing over. The list is held by reference, so the caller must keep it non-null and call
 * notifyDataSetChanged after changing it.
 */
package com.solsaro.ui.sns;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsaro.dao.parent.CirclePoint;
import com.solsaro.publics.R;
import com.solsaro.ui.BaseApplication;
import com.solsaro.util.DateConvertTool;
import com.solsaro.util.UilActivity;

import java.util.List;

public class CircleInfoPointDetailAdapter extends BaseAdapter{

	private int mLayoutId;
	private Activity mActivity;
	/**
	 * Backing list; getCount, getItem and getView read it directly, so a null list throws.
	 */
	private List<CirclePoint> mAppList;
	private LayoutInflater mInflater;
	
	public CircleInfoPointDetailAdapter(Activity mactivity, List<CirclePoint> appList) {
		this.mActivity = mactivity;
		this.mAppList = appList;
		// Reuses the message-info row layout; its circle image view is hidden in getView.
		this.mLayoutId = R.layout.item_sns_my_message_info;
		this.mInflater = (LayoutInflater) mActivity.getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		return mAppList.size();
	}

	@Override
	public CirclePoint getItem(int arg0) {
		return mAppList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the id, so ids do not stay with an item when the list changes.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		
		CirclePoint mAppInfo = mAppList.get(position);

		HolderViews vs = null;

		// A recycled view without a holder tag is inflated anew rather than cast.
		if (convertView == null || convertView.getTag() == null) {
			// Inflated with no parent, so the layout params on the row layout's root are not
			// applied.
			convertView = (View) mInflater.inflate(mLayoutId, null);
			vs = new HolderViews();
			vs.iv_avatar = (ImageView) convertView.findViewById(R.id.view_sns_my_message_info_img);
			vs.tv_nickname = (TextView) convertView.findViewById(R.id.view_sns_my_message_info_nickname);
			vs.tv_infodate = (TextView) convertView.findViewById(R.id.view_sns_my_message_info_date);
			vs.tv_content = (TextView) convertView.findViewById(R.id.view_sns_my_message_info_text);
			vs.tv_image = (ImageView) convertView.findViewById(R.id.view_sns_my_message_info_circle_image);
			//这个红花是没有的设置成不可显示
			vs.tv_image.setVisibility(View.GONE);
			convertView.setTag(vs);
		} else {
			vs = (HolderViews) convertView.getTag();
		}
		
		// The avatar is reset to the placeholder and the nickname cleared first, so when the user,
		// avatar or nickname is null a recycled row does not keep whatever it showed before.
		if(mAppInfo != null) {
			UilActivity.ShowAvatar(null, vs.iv_avatar);
			vs.tv_nickname.setText("");
			if(mAppInfo.getUser() != null) {
				if(mAppInfo.getUser().getAvatar() != null) {
					UilActivity.ShowAvatar(mAppInfo.getUser().getAvatar(), vs.iv_avatar);
				}
				if(mAppInfo.getUser().getNickName() != null) {
					// Only tried when a nickname exists; shows the memo name or nickname from the
					// friend helper, or empty text when that returns null.
					vs.tv_nickname.setText(BaseApplication.getInstance().getNetComponent().getFriendDaoHelper().getMemoNameOrNickName(mAppInfo.getUser()) != null ? BaseApplication.getInstance().getNetComponent().getFriendDaoHelper().getMemoNameOrNickName(mAppInfo.getUser()) : "");
				}
			}
			vs.tv_infodate.setText(mAppInfo.getCreatedAt() != null ? DateConvertTool.convertServerTimeGMT(mAppInfo.getCreatedAt(), "M月d日 H:m:s") : "");
			vs.tv_content.setText(""+mAppInfo.getNumber());
           // Builds HTML from two string resources around the count, which is wrapped in a font
           // tag coloured with standard_read; e.g. 3 points gives t1 + <font ...>3</font> + t2,
           // and this replaces the plain text set just before.
           vs.tv_content.setText(Html.fromHtml(BaseApplication.getInstance().getString(R.string.x_sns_point_details_t1)+"<font color='" +BaseApplication.getInstance().getResources().getColor(R.color.standard_read) +
    				"'>" +mAppInfo.getNumber()+ "</font>"+BaseApplication.getInstance().getString(R.string.x_sns_point_details_t2)));
		}
		return convertView;
	}
	
	
	/**
	 * Row view holder stored as each row's tag; tv_image is the circle image view, which stays
	 * hidden.
	 */
	public class HolderViews {
		public ImageView iv_avatar;//图像
		public TextView tv_nickname;//昵称
		public TextView tv_infodate;//时间
		public TextView tv_content;//内容
		public ImageView tv_image;//图像
	}
}
