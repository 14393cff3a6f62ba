package com.solsaro.publics.activity.find;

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

import com.solsaro.publics.R;
import com.solsaro.util.ImageForNetUtil;
import com.solsaro.util.DialogToolbox;

public class ShareDialog extends Dialog {

	private static ShareDialog loadingDialog = null;

	private TextView mBtnWechat, mBtnFriend, mBtnTomato;

	private static Activity mActivity;

	private String mUrl;

	private String mTitle;

	private String mSimpTitle;

	private String mImageUrl;

	private Dialog mDialog;

	public static ShareDialog getIn(Activity context) {
		mActivity = context;
		loadingDialog = new ShareDialog(context, R.style.x_loading_dialog);
		loadingDialog.loadingDialog(context);
		return loadingDialog;
	}

	public ShareDialog(Context context) {
		super(context);
	}

	private ShareDialog(Context context, int style) {
		super(context, style);
	}

	private ShareDialog loadingDialog(Activity context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.activity_share, null);
		LinearLayout layout = (LinearLayout) v
				.findViewById(R.id.x_find_share_ll);
		// 按钮
		mBtnWechat = (TextView) v.findViewById(R.id.x_share_btn_wechat);
		mBtnFriend = (TextView) v.findViewById(R.id.x_share_btn_friend);
		mBtnTomato = (TextView) v.findViewById(R.id.x_share_btn_tomato);
		mDialog = DialogToolbox.loadingDialog(mActivity, R.string.x_request);

		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareDialog.this.dismiss();
			}
		});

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

		if (!TextUtils.isEmpty(mImageUrl)) {
			/**
			 * 分享网络Bitmap
			 */
			mDialog.show();
			new Thread() {
				@Override
				public void run() {
					Message msg = Message.obtain();
					Bitmap thumb = ImageForNetUtil.loadBitmapAndZoom(mImageUrl,
							5);
					msg.arg1 = shareType;
					msg.obj = thumb;
					handler.sendMessage(msg);
				}
			}.start();
		} else {
			/**
			 * 分享默认图片
			 */
			Bitmap thumb = null;
			ShareActivity.Share(mActivity, shareType, mUrl, mTitle, mSimpTitle,
					mImageUrl, thumb);

		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mDialog.dismiss();
			Bitmap bitmap = null;
			if (msg.obj != null) {
				bitmap = (Bitmap) msg.obj;
			}

			if (msg.arg1 == 1) {

				ShareActivity.Share(mActivity, 1, mUrl, mTitle, mSimpTitle,
						mImageUrl, bitmap);

			} else if (msg.arg1 == 0) {
				ShareActivity.Share(mActivity, 0, mUrl, mTitle, mSimpTitle,
						mImageUrl, bitmap);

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
		lp.width = size.getWidth(); // 设置宽度
		lp.height = size.getHeight(); // 设置高度
		loadingDialog.getWindow().setAttributes(lp);
	}

}
