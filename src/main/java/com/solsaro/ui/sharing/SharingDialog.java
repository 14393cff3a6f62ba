/*
 * Builds a full-screen share sheet that sends a page to WeChat through ShareWXActivity.Share, or
 * hands it to ShareSolsaroUitl for the in-app share. getIn and getShareWXDialog create or reuse
 * the dialog and record the activity in static fields that loadingDialog, show and sendShare then
 * read, so getIn must run before any instance method. show(url, title, ...) stores the page. A
 * share button then either shares at once or, when there is an image url, fetches a thumbnail on a
 * worker thread and finishes the share in handler.
 */
package com.solsaro.ui.sharing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solsaro.bean.ShareInfo;
import com.solsaro.dao.beans.CircleInfoResponse;
import com.solsaro.dao.parent.Circle;
import com.solsaro.publics.R;
import com.solsaro.ui.BaseApplication;
import com.solsaro.util.ImageCompress;
import com.solsaro.util.ImageForNetUtil;
import com.solsaro.util.DialogToolbox;

/**
 * 分享对话框: share a page to a WeChat friend (0), the WeChat timeline (1), or into this app (the
 * tomato button: ShareSolsaroUitl keeps the share and the main screen offers it).
 */
public class SharingDialog extends Dialog {

	/**
	 * The dialog most recently built by getIn. loadingDialog sets its content view and show sizes
	 * its window through this field rather than through this.
	 */
	private static SharingDialog loadingDialog = null;

	private TextView mBtnWechat, mBtnFriend, mBtnTomato;

	/**
	 * Shared by all instances, and every getIn call replaces it. getShareWXDialog compares it with
	 * its activity argument to decide whether previous can be reused.
	 */
	private static Activity mActivity;

	private String mUrl;

	private String mTitle;

	private String mSimpTitle;

	private String mImageUrl;

	private Dialog mDialog;

	public static SharingDialog getIn(Activity context) {
		// Both static fields are set before loadingDialog runs, because loadingDialog passes
		// mActivity to DialogToolbox and sets the content view on the static loadingDialog
		// assigned on the next line.
		mActivity = context;
		loadingDialog = new SharingDialog(context, R.style.x_loading_dialog);
		loadingDialog.loadingDialog(context);
		return loadingDialog;
	}

	/**
	 * Shares one circle: a shared page goes out with its own link, title and memo; any other post
	 * with its first picture as the link and its text as the title. The previous dialog of the
	 * same activity is used again.
	 */
	public static SharingDialog getShareWXDialog(Activity activity, Circle circle, SharingDialog previous) {
		// previous is reused only when no other activity has called getIn since; otherwise a new
		// dialog with fresh buttons is built for this activity.
		SharingDialog dialog = (previous != null && mActivity == activity) ? previous : getIn(activity);
		CircleInfoResponse.Content content = null;
		if (circle != null && !TextUtils.isEmpty(circle.getContent())) {
			content = new Gson().fromJson(circle.getContent(), CircleInfoResponse.Content.class);
		}
		if (content == null) {
			DialogToolbox.showPromptMin(activity, R.string.x_find_share_data_not_correct);
			return dialog;
		}
		// This is null when the post has no pictures. For a post without a link the null also
		// becomes the url, so show prompts about bad data instead of opening.
		String imageUrl = content.getImages() != null && !content.getImages().isEmpty() ? content.getImages().get(0).getUrl() : null;
		if (!TextUtils.isEmpty(content.getLink())) {
			dialog.show(content.getLink(), !TextUtils.isEmpty(content.getTitle()) ? content.getTitle() : content.getLink(),
					content.getMemo() != null ? content.getMemo() : "", imageUrl);
		} else {
			// Example: a post with two pictures and empty text shares the first picture's url as
			// both link and thumbnail, with title R.string.z_tab_sns and an empty description.
			dialog.show(imageUrl, !TextUtils.isEmpty(content.getText()) ? content.getText() : activity.getString(R.string.z_tab_sns),
					"", imageUrl);
		}
		return dialog;
	}

	public SharingDialog(Context context) {
		super(context);
	}

	private SharingDialog(Context context, int style) {
		super(context, style);
	}

	private SharingDialog loadingDialog(Activity context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.activity_share, null);
		LinearLayout layout = (LinearLayout) v
				.findViewById(R.id.x_find_share_ll);
		// 按钮
		mBtnWechat = (TextView) v.findViewById(R.id.x_share_btn_wechat);
		mBtnFriend = (TextView) v.findViewById(R.id.x_share_btn_friend);
		mBtnTomato = (TextView) v.findViewById(R.id.x_share_btn_tomato);
		// Loading indicator shown while a thumbnail is fetched; handler dismisses it.
		mDialog = DialogToolbox.loadingDialog(mActivity, R.string.x_request);

		// A tap on the layout around the buttons dismisses the dialog without sharing.
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharingDialog.this.dismiss();
			}
		});

		// The friend button sends share type 1 and the WeChat button sends type 0; these are the
		// only two values handler acts on.
		mBtnFriend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendShare(1);
			}
		});

		mBtnWechat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendShare(0);
			}
		});

		mBtnTomato.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 分享到蕃茄圈或好友: kept until the main screen offers it.
				ShareInfo share = new ShareInfo();
				// These fields hold what the last accepted show(url, ...) stored; they stay null
				// if the dialog was opened only through show().
				share.url = mUrl;
				share.title = mTitle;
				share.description = mSimpTitle;
				share.imgUrl = mImageUrl;
				ShareSolsaroUitl.getInstance().setShare(share);
				SharingDialog.this.dismiss();
				BaseApplication.getInstance().gotoMainActivity();
			}
		});

		// This uses the static loadingDialog, which getIn set to this instance just before calling
		// this method.
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

		return loadingDialog;
	}

	/**
	 * 发送分享请求
	 * 
	 * @param shareType
	 */
	private void sendShare(final int shareType) {

		// An empty image url shares at once with a null thumbnail; otherwise the network fetch is
		// moved off the calling thread.
		if (!TextUtils.isEmpty(mImageUrl)) {
			/**
			 * 分享网络Bitmap
			 */
			mDialog.show();
			new Thread() {
				@Override
				public void run() {
					Message msg = Message.obtain();
					// Runs on the worker thread. If thumb is null, handler shares without a
					// thumbnail.
					Bitmap thumb = ImageForNetUtil.loadBitmapAndZoom(mImageUrl,
							5);
					msg.arg1 = shareType;
					msg.obj = thumb;
					// The Handler was created with the dialog, so handleMessage runs on that
					// thread's looper, where the loading dialog may be touched.
					handler.sendMessage(msg);
				}
			}.start();
		} else {
			/**
			 * 分享默认图片
			 */
			ShareWXActivity.Share(mActivity, shareType, mUrl, mTitle, mSimpTitle, null);

		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The indicator is dismissed first, whatever the thumbnail result.
			mDialog.dismiss();
			byte[] bitmap = null;
			if (msg.obj != null) {
				bitmap = ImageCompress.toBytes((Bitmap) msg.obj);
			}

			if (msg.arg1 == 1) {

				ShareWXActivity.Share(mActivity, 1, mUrl, mTitle, mSimpTitle,
						bitmap);

			} else if (msg.arg1 == 0) {
				ShareWXActivity.Share(mActivity, 0, mUrl, mTitle, mSimpTitle,
						bitmap);

			}
		}

	};

	/**
	 * 显示分享Dialog
	 * 
	 * @param url
	 * @param title
	 * @param simpTitle
	 * @param imageUrl
	 */
	public void show(String url, String title, String simpTitle, String imageUrl) {
		// An empty url or title shows a prompt and leaves both the stored fields and the dialog
		// untouched.
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(title)) {
			DialogToolbox.showPromptMin(mActivity,
					R.string.x_find_share_data_not_correct);
		} else {
			mUrl = url;
			mTitle = title;
			mSimpTitle = simpTitle;
			mImageUrl = imageUrl;

			// 显示分享页面
			this.show();
		}
	}

	/**
	 * 全屏显示页面
	 */
	@Override
	public void show() {
		super.show();

		// 关键部分 - 设置Dialog大小
		WindowManager windowManager = mActivity.getWindowManager();
		Display size = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = loadingDialog.getWindow()
				.getAttributes();
		// The size is set after super.show(), once the window exists, so the layout covers the
		// whole display.
		lp.width = size.getWidth(); // 设置宽度
		lp.height = size.getHeight(); // 设置高度
		loadingDialog.getWindow().setAttributes(lp);
	}

}
