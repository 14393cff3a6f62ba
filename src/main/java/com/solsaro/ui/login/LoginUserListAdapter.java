/*
 * Turns a list of SPUser entries into list rows showing avatar and mobile. getView reuses a row's
 * cached view holder when there is one and inflates a new row otherwise. Each time a row is bound,
 * it gets a delete listener that passes that row's mobile to the CallbackAction. The list is kept
 * by reference, so rows follow its contents only after notifyDataSetChanged.
 */
package com.solsaro.ui.login;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsaro.bean.SPUser;
import com.solsaro.publics.R;
import com.solsaro.util.CallbackAction;
import com.solsaro.util.UilActivity;

import java.util.List;

/**
 * Recent accounts under the login form: avatar and mobile, with a delete button that hands the
 * row's mobile to the delete callback.
 */
public class LoginUserListAdapter extends BaseAdapter {

	private Activity mActivity;
	private LayoutInflater mInflater;
	private List<SPUser> mAppList;
	/**
	 * Receives the mobile of the row whose delete button was tapped; the adapter does not remove
	 * the row itself.
	 */
	private CallbackAction mDelAction;

	public LoginUserListAdapter(Activity activity, List<SPUser> appList, CallbackAction delAction) {
		mActivity = activity;
		mAppList = appList;
		mDelAction = delAction;
		mInflater = LayoutInflater.from(mActivity);
	}

	@Override
	public int getCount() {
		return mAppList.size();
	}

	@Override
	public SPUser getItem(int position) {
		return mAppList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when entries are removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserViews vs;
		// Only a view tagged with a UserViews holder is reused; any other view gets a fresh row.
		if (convertView != null && convertView.getTag() != null) {
			vs = (UserViews) convertView.getTag();
		} else {
			// The row is inflated with a null parent, so its root layout params are not resolved
			// against the list.
			convertView = mInflater.inflate(R.layout.item_login_user, null);
			vs = new UserViews();
			vs.iv_avatar = (ImageView) convertView.findViewById(R.id.item_login_user_iv_avatar);
			vs.tv_mobile = (TextView) convertView.findViewById(R.id.item_login_user_tv_mobile);
			vs.iv_del = convertView.findViewById(R.id.item_login_user_iv_del);
			convertView.setTag(vs);
		}
		final SPUser user = mAppList.get(position);
		// A null avatar is turned into an empty string before it reaches the loader.
		UilActivity.ShowAvatar(user.getAvatar() != null ? user.getAvatar() : "", vs.iv_avatar);
		vs.tv_mobile.setText(user.getMobile());
		// The listener is replaced on every bind, so a recycled row always deletes the user it now
		// shows.
		vs.iv_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDelAction.success(user.getMobile());
			}
		});
		return convertView;
	}

	class UserViews {
		ImageView iv_avatar;
		TextView tv_mobile;
		View iv_del;
	}
}
