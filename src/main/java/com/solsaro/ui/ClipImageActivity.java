/*
 * Lets the user crop an image whose file path arrives in the AVATAR_PATH extra, then returns the
 * saved crop's path to the caller. initView loads the bitmap into ClipImageLayout, with IS_RECT
 * choosing the crop shape. Tapping btn_right shows the loading dialog and starts clipImgThread,
 * which crops and saves off the main thread and then posts to clipImgHandler to finish with
 * RESULT_OK.
 */
package com.solsaro.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;

import com.easemob.chatuidemo.activity.SuperFragmentActivity;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.solsaro.publics.R;
import com.solsaro.util.ImageUtil;
import com.solsaro.util.DialogToolbox;
import com.solsaro.views.ClipImageLayout;

import java.io.File;

public class ClipImageActivity extends SuperFragmentActivity implements View.OnClickListener{
	public static final int ACTION_TYPE = 414;
	/**
	 *头像本地路径
	 */
	public static final String AVATAR_PATH = "ActionImageUrl";
	public static  final String IS_RECT= "ActionImageIsRect";
	private ClipImageLayout mClipImageLayout;
	private boolean mIsRect;
	private Activity mActivity;

	private Dialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_clip_image);
		mActivity =this;
		mDialog = DialogToolbox.loadingDialog(mActivity, R.string.x_imgclip);
		// With no source path there is nothing to crop, so the screen closes before initView reads
		// the extra, and the caller gets the default canceled result.
		if (null==getIntent().getStringExtra(AVATAR_PATH)){finish();return;}
		initView();
	}
	private void initView() {
		Bitmap bitmap = ImageUtil.getImage(getIntent().getStringExtra(AVATAR_PATH), this);
		findViewById(R.id.image_left).setVisibility(View.VISIBLE);
		findViewById(R.id.image_left_icon).setOnClickListener(this);
		findViewById(R.id.btn_right).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_right).setOnClickListener(this);
		// The same flag goes to init and later to clip, so the shape shown and the shape cut
		// match.
		mIsRect =getIntent().getBooleanExtra(IS_RECT,false);
		mClipImageLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);
		mClipImageLayout.init(mIsRect);
		mClipImageLayout.setBitmap(bitmap);
	}
	public void onBack(View view) {
		finish();
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.image_left_icon) {
			finish();
		} else if (v.getId() == R.id.btn_right) {
			mDialog.show();
			new clipImgThread().start();
		}
	}
	// 在后台裁剪图片并保存到图片缓存目录，完成后交给clipImgHandler
	private class clipImgThread extends Thread {
		@Override
		public void run() {
			Message msg = new Message();
			Bitmap bitmap = mClipImageLayout.clip(mIsRect);
			// The output keeps the source's file name inside the app's cache directory, e.g. a
			// source ending in /DCIM/a.jpg is written as a.jpg there.
			File avator = new File(StorageUtils.getIndividualCacheDirectory(mActivity), getFileName(getIntent().getStringExtra(AVATAR_PATH)));
			ImageUtil.saveBitmap(avator.getAbsolutePath(), bitmap);
			msg.obj = avator.getAbsolutePath();
			clipImgHandler.sendMessage(msg);
		}
	}
	/**
	 * Built on the main thread with the activity, so handleMessage runs there and may dismiss the
	 * dialog and finish; msg.obj holds the saved path.
	 */
	Handler clipImgHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			mDialog.dismiss();
			Intent intent = new Intent();
			intent.putExtra(AVATAR_PATH,  msg.obj.toString());
			setResult(RESULT_OK, intent);
			finish();
		}
	};
	public String getFileName(String path) {
		return new File(path).getName();
	}
}
