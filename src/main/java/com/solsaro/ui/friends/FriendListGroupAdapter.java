/*
 * Feeds a ListView of friend groups from FriendGroupListItem entries, each shown in a single
 * layout with an avatar and a name. A row is inflated and its two child views are cached in a
 * PeoplerViews tag only when no holder is attached, and every call then rebinds name and avatar
 * from the item at that position. The avatar comes from a drawable resource when the item gives a
 * positive resource id, and from a URL otherwise. The inner addButtonListener sends a confirm
 * request for an Invitation and, on a 200 code, stores a new status and refreshes the list.
 */
package com.solsaro.ui.friends;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.solsaro.ui.BaseApplication;
import com.solsaro.dao.parent.Invitation;
import com.solsaro.dao.beans.BaseResponse;
import com.solsaro.dao.bean.FriendGroupListItem;
import com.solsaro.util.DialogToolbox;
import com.solsaro.util.UilActivity;
import com.solsaro.util.VolleyActivity;
import com.solsaro.util.VolleyResultAction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendListGroupAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	private List<FriendGroupListItem> mAppList;
	private int mLayoutId;
	/**
	 * Child view ids in the row layout: index 0 is the avatar and index 1 the name, so it needs at
	 * least two entries.
	 */
	private int[] mViews;

	class PeoplerViews {
		private TextView tv_groupname;
		private ImageView b_groupavatar;
	}

	public FriendListGroupAdapter(Context context,
			List<FriendGroupListItem> appList, int layoutId, int[] views) {
		mContext = context;
		mAppList = appList;
		mLayoutId = layoutId;
		mViews = new int[views.length];
		System.arraycopy(views, 0, mViews, 0, views.length);

		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		System.out.println("GROUP SIZE"+mAppList.size());
	}

	@Override
	public int getCount() {
		return mAppList.size();
	}

	@Override
	public FriendGroupListItem getItem(int position) {
		return mAppList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void removeItem(int position) {
		mAppList.remove(position);
		notifyDataSetChanged(); // 删除并刷新数据
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PeoplerViews peoplerViews = null;
		// The holder is attached as the tag on first inflation, so a recycled row skips inflation
		// and the lookups.
		if (convertView == null || convertView.getTag() == null) {
			convertView = mInflater.inflate(mLayoutId, null);
			peoplerViews = new PeoplerViews();
			peoplerViews.b_groupavatar = (ImageView) convertView
					.findViewById(mViews[0]);
			peoplerViews.tv_groupname = (TextView) convertView
					.findViewById(mViews[1]);
			convertView.setTag(peoplerViews);
		} else {
			peoplerViews = (PeoplerViews) convertView.getTag();
		}
		
		// Every row is filled from the item at its position.
		{

			FriendGroupListItem appInfo = mAppList.get(position);
			if (appInfo != null) {
				peoplerViews.tv_groupname.setText(appInfo.getTitle() != null ? appInfo
						.getTitle() : "");
				// A positive value is used as a drawable resource id; zero or a negative value
				// means the image is loaded from getAvatarUrl instead.
				if (appInfo.getAvatar() > 0) {
					peoplerViews.b_groupavatar.setImageResource(appInfo.getAvatar());
				}else{
					UilActivity.ShowAvatar(appInfo.getAvatarUrl(),
							peoplerViews.b_groupavatar);
				}
				
			}
		}
		return convertView;
	}

	/**
	 * Click handler bound to one Invitation and to the status to store on it once the server
	 * accepts the request.
	 */
	class addButtonListener implements View.OnClickListener {
		private Invitation mInvitationResponse;
		private String mNewStatus;
		
		addButtonListener(Invitation invotationResponse,String newStatus) {
			mInvitationResponse=invotationResponse;
			mNewStatus = newStatus;
		}
		
		@Override
		public void onClick(View v) {
			Map<String, String> putMap = new HashMap<String, String>();
			// The invitation id goes into the map under the key "id", which is passed along with
			// the request path.
			putMap.put("id", mInvitationResponse.getInvitation_id());
			VolleyResultAction vr = new VolleyResultAction() {

				@Override
				public void requestSuccess(Object response) {
					Gson gson = new Gson();
					BaseResponse br = gson.fromJson(
							response.toString(), BaseResponse.class);
					// Only a code of 200 updates the invitation and refreshes; any other code
					// leaves both unchanged.
					if (response != null
							&& br.code == 200) {
						DialogToolbox.showPromptMin(
								BaseApplication.getInstance(),
								"发送好友请求成功");
						// The status changes on the Invitation object held here, and
						// notifyDataSetChanged then redraws the list.
						mInvitationResponse.setStatus(mNewStatus);
						notifyDataSetChanged();
					}
				}

				@Override
				public void requestError(VolleyError e) {
					// A failure shows a short prompt and prints the error, leaving the invitation
					// status unchanged.
					DialogToolbox.showPromptMin(BaseApplication.getInstance(),
							"apperror");
					System.out.println(e);
				}
			};
			VolleyActivity
					.getVolleyActivity()
					.getJsonObjectRequest(
							"/v1/person/{id}/invitation/{iid}/confirm",
							com.android.volley.Request.Method.PUT, vr,
							putMap, null);

		}

	}
}
