/*
 * Inflates the top-of-circle header into this LinearLayout after the app component injects the DAO
 * helpers. setUser fills the avatar, display name and cover from a User and keeps that User for
 * clicks and uploads. A cover change uploads the picture to Qiniu and then sends the returned key
 * to the server with a PUT. On success it saves the cover on the local user, redraws the header
 * and broadcasts a refresh. One loading dialog stays up across both steps.
 */
package com.solsaro.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.solsaro.android.teacher2.TeacherComponent;
import com.solsaro.constant.Urls;
import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.dao.daoHelpers.UploadHistoryDaoHelper;
import com.solsaro.dao.daoHelpers.UserDaoHelper;
import com.solsaro.dao.parent.User;
import com.solsaro.publics.R;
import com.solsaro.ui.BaseApplication;
import com.solsaro.ui.gallery.MediaInfo;
import com.solsaro.ui.upload.QiniuUploadManager;
import com.solsaro.util.CallbackAction;
import com.solsaro.util.HttpClient;
import com.solsaro.util.UilActivity;
import com.solsaro.util.VolleyResultAction;
import com.solsaro.util.ZToastUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * 圈子顶部: the user's circle cover, avatar and name, and a line shown while the list is empty.
 * Tapping the avatar or name reports success(user id) to the user-click callback.
 * UpdateCover uploads a new cover picture, saves it on the server and for the user, and shows it.
 */
public class ViewTopUserInfo extends LinearLayout implements View.OnClickListener {

	@Inject
	UserDaoHelper mUserDaoHelper;
	@Inject
	FriendDaoHelper mFriendDaoHelper;
	@Inject
	UploadHistoryDaoHelper mUploadHistoryDaoHelper;

	public ImageView mImageViewBg;
	private ImageView mImageViewAvatar;
	private TextView mTextViewName;
	private View mLink;
	private User mUser;
	private CallbackAction mUserClick;
	private Dialog mDialog;

	public ViewTopUserInfo(Context context) {
		super(context);
		((TeacherComponent) BaseApplication.getInstance().getNetComponent()).inject(this);
		// Inflation follows injection; setUser relies on mFriendDaoHelper and the cover upload
		// relies on mUploadHistoryDaoHelper.
		LayoutInflater.from(context).inflate(R.layout.view_top_user_info, this);
		mImageViewBg = (ImageView) findViewById(R.id.view_top_user_info_bg);
		mImageViewAvatar = (ImageView) findViewById(R.id.view_top_user_info_avatar);
		mTextViewName = (TextView) findViewById(R.id.view_top_user_info_name);
		mLink = findViewById(R.id.view_top_user_info_link);
		mImageViewAvatar.setOnClickListener(this);
		mTextViewName.setOnClickListener(this);
	}

	public void setUser(User user) {
		mUser = user;
		if (user == null) {
			// A null user is stored, which turns off clicks and cover updates, but the views keep
			// what they last showed.
			return;
		}
		UilActivity.ShowAvatar(user.getAvatar(), mImageViewAvatar);
		mTextViewName.setText(mFriendDaoHelper.getDisplayName(user));
		if (!TextUtils.isEmpty(user.getCircleCover())) {
			UilActivity.ShowImage(user.getCircleCover(), mImageViewBg);
		} else {
			mImageViewBg.setImageResource(R.drawable.x_sns_cover_default);
		}
	}

	public void setUserClick(CallbackAction userClick) {
		mUserClick = userClick;
	}

	public View getLink() {
		return mLink;
	}

	@Override
	public void onClick(View v) {
		if (mUserClick != null && mUser != null) {
			mUserClick.success(mUser.getUser_id());
		}
	}

	/**
	 * 更换封面 with the first picture's file
	 */
	public void UpdateCover(ArrayList<MediaInfo> list) {
		// Needs a file path on the first item and a current user; only the first picture is
		// uploaded and any other items are ignored.
		if (list == null || list.isEmpty() || list.get(0).filePath == null || mUser == null) {
			return;
		}
		showLoading(R.string.z_toast_uploading_pic);
		QiniuUploadManager qiniu = new QiniuUploadManager(getContext(), mUploadHistoryDaoHelper, mUser.getUser_id());
		qiniu.setUpHandler(new UpCompletionHandler() {
			@Override
			public void complete(String key, ResponseInfo info, JSONObject response) {
				if (info.isOK()) {
					// The key passed to complete is what saveCover sends as the cover; the loading
					// dialog stays up and saveCover changes its text.
					saveCover(key);
				} else {
					mDialog.dismiss();
					ZToastUtils.toastMessage(getContext(), R.string.x_sns_cover_fail);
				}
			}
		});
		qiniu.initImage();
		qiniu.uploadImage(list.get(0).filePath);
	}

	private void saveCover(final String url) {
		showLoading(R.string.x_request);
		Map<String, String> urlMap = new HashMap<String, String>();
		// The user id goes in the URL parameters and the cover goes in the JSON body as
		// circleCover.
		urlMap.put("id", mUser.getUser_id());
		JSONObject body = new JSONObject();
		try {
			body.put("circleCover", url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpClient.getInstance().put(Urls.CIRCLE_UPDATE_COVER, new VolleyResultAction() {
			@Override
			public void requestSuccess(Object response) {
				mDialog.dismiss();
				mUser.setCircleCover(url);
				// The local user record is updated and setUser redraws from it before listeners of
				// action.refreshCircleCover are told.
				mUserDaoHelper.supplementUser(mUser);
				setUser(mUser);
				BaseApplication.getInstance().sendBroadcast("action.refreshCircleCover");
			}

			@Override
			public void requestError(VolleyError error) {
				mDialog.dismiss();
				HttpClient.requestVolleyError(error, getContext());
			}
		}, urlMap, body);
	}

	private void showLoading(int msgId) {
		// One non-cancelable dialog is created lazily and reused; a call while it is showing only
		// changes its text, which is how the upload and save steps share it.
		if (mDialog == null) {
			mDialog = new Dialog(getContext());
			mDialog.setCancelable(false);
		}
		mDialog.setTitle(msgId);
		if (!mDialog.isShowing()) {
			mDialog.show();
		}
	}
}
