package com.solsaro.ui.sharing;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solsaro.bean.ShareInfo;
import com.solsaro.publics.R;
import com.solsaro.ui.BaseApplication;

/**
 * 分享到蕃茄园: a page shared into this app (SharingDialog's tomato button) waits here until the
 * main screen resumes and offers it: to the circle (ShareSolsaroForSnsAction, after switching to
 * the circle tab) or to a friend or group (ShareSolsaroForFriendsAction). Cancel drops it.
 */
public class ShareSolsaroUitl {

	private static ShareSolsaroUitl mInstance;

	private ShareInfo mShareInfo;
	private View mSharingView;

	public static ShareSolsaroUitl getInstance() {
		if (mInstance == null) {
			mInstance = new ShareSolsaroUitl();
		}
		return mInstance;
	}

	public void setShare(ShareInfo shareInfo) {
		mShareInfo = shareInfo;
	}

	/**
	 * 是否有待处理的分享
	 */
	public boolean isShare() {
		return mShareInfo != null;
	}

	/**
	 * Shows the choices over parent (the main screen's layout); showing again while they are up
	 * does nothing.
	 */
	public void showSharingDialog(final Activity activity, FrameLayout parent) {
		if (mShareInfo == null || mSharingView != null) {
			return;
		}
		mSharingView = LayoutInflater.from(activity).inflate(R.layout.view_share_solsaro, parent, false);
		((TextView) mSharingView.findViewById(R.id.share_solsaro_tv_title)).setText(mShareInfo.title);
		mSharingView.findViewById(R.id.share_solsaro_btn_sns).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareSolsaroForSnsAction.getInstance(activity).setShare(mShareInfo);
				mShareInfo = null;
				dismissDialog();
				// The main screen switches to the circle tab and asks the circle share to show.
				BaseApplication.getInstance().gotoSns(activity);
			}
		});
		mSharingView.findViewById(R.id.share_solsaro_btn_friends).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new ShareSolsaroForFriendsAction(activity).share(mShareInfo);
				mShareInfo = null;
				dismissDialog();
			}
		});
		mSharingView.findViewById(R.id.share_solsaro_btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mShareInfo = null;
				dismissDialog();
			}
		});
		parent.addView(mSharingView);
	}

	/**
	 * Takes the choices away; the share itself stays until a choice is made.
	 */
	public void dismissDialog() {
		if (mSharingView != null) {
			if (mSharingView.getParent() != null) {
				((ViewGroup) mSharingView.getParent()).removeView(mSharingView);
			}
			mSharingView = null;
		}
	}
}
