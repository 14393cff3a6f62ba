/*
 * Shares a web page to WeChat through the WeChat SDK from a short-lived activity that shows no UI
 * of its own. The static Share method checks the input, copies it into static fields and starts
 * this activity. onCreate creates the API handle. onResume then builds a webpage message from
 * those static fields, sends it and finishes. Share must run before each launch, because the
 * activity reads only the static fields and they keep the values of the last call.
 */
package com.solsaro.publics.activity.find;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.easemob.chatuidemo.activity.SuperFragmentActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.solsaro.publics.R;
import com.solsaro.ui.BaseApplication;
import com.solsaro.util.DialogToolbox;

import java.io.ByteArrayOutputStream;

/**
 * Share fills the static fields and onResume reads them, so no data passes through the Intent.
 */
public class ShareActivity extends SuperFragmentActivity {

	// 支持朋友圈分享的最低微信 API 版本
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

	/**
	 * Static so that the static Share method can hand values to the instance it launches; they
	 * persist after the activity finishes and are overwritten by the next valid Share call.
	 */
	private static String mUrl;
	private static String mTitle;
	private static String mSimpTitle;
	private static String mImageUrl;
	private static Bitmap mImageBitmap;
	
	private IWXAPI api;

	/**
	 * Scene passed to the request; 0 (the default) is a friend chat and 1 is the timeline, per the
	 * Share javadoc.
	 */
	private static int mStateType = 0;

	/**
	 * 
	 * @param stateType 
	 *            WXSceneSession 是分享到微信好友 WXSceneTimeline 是分享到微信朋友圈 0是微信好友 1 是朋友圈
	 * @param url
	 *            网页链接
	 * @param title
	 *            网页title
	 * @param simpTitle
	 *            网页简单描述
	 * @param imageBitmap
	 *            图片缩略图
	 */
	public static void Share(Activity activity, int stateType, String url,
			String title, String simpTitle, String imageUrl, Bitmap imageBitmap) {
		// Only url and title are required; simpTitle, imageUrl and imageBitmap may be null and are
		// defaulted later when the message is built.
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(title)) {
			DialogToolbox.showPromptMin(activity,
					R.string.x_find_share_data_not_correct);
		} else {
			mStateType = stateType;
			mUrl = url;
			mTitle = title;
			mSimpTitle = simpTitle;
			mImageUrl = imageUrl;
			mImageBitmap = imageBitmap;

			Intent intent = new Intent();
			intent.setClass(activity, ShareActivity.class);
			activity.startActivity(intent);
		}
	}

	/**
	 * Evaluated once when the class initializes, so BaseApplication.getInstance() must already
	 * return the application by then.
	 */
	public static final String APP_ID = BaseApplication.getInstance()
			.getWXAPPKEY();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate always runs before onResume, so api exists by the time weChaatAndFriedn sends
		// through it.
		api = WXAPIFactory.createWXAPI(this, APP_ID);
	}

	@Override
	protected void onResume() {
		super.onResume();
		checkShareAction();
		// Sends right away on resume; weChaatAndFriedn ends with finish(), so the activity closes
		// after one send.
		weChaatAndFriedn(mStateType);
	}

	private void checkShareAction() {
		// 测试一下Api是否支持
		api.getWXAppSupportAPI();
	}

	/**
	 * 微信好友 / 朋友圈分享
	 * 
	 * @param shereScene
	 */
	public void weChaatAndFriedn(int shereScene) {

		// 初始化一个WXWebpageObject，填写url
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = mUrl;

		// 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
		WXMediaMessage msg = new WXMediaMessage(webpage);

		// Timeline shares prefer the short description as the title, e.g. title "News", simpTitle
		// "Today" gives "Today"; friend shares always use the full title, and null becomes "".
		if (shereScene == SendMessageToWX.Req.WXSceneTimeline) {

			if (TextUtils.isEmpty(mSimpTitle)) {
				msg.title = mTitle != null ? mTitle : "";
			} else {
				msg.title = mSimpTitle;
			}

		} else {
			msg.title = mTitle != null ? mTitle : "";
		}

		msg.description = mSimpTitle != null ? mSimpTitle : "";

		// 这里默认使用 APP 的 ICON
		if (mImageBitmap == null) {
			// Falls back to the launcher icon when no thumbnail bitmap was passed to Share.
			mImageBitmap = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.ic_launcher);
		}

		// Logs the bitmap's in-memory size, rows times height, e.g. 400 bytes per row × 100 rows =
		// 40000.
		Log.i("TT", ""
				+ (mImageBitmap.getRowBytes() * mImageBitmap.getHeight())
				+ "  分享图片大小");

		// Encodes as PNG and recycles the bitmap (needRecycle is true), so it can't be drawn again
		// afterwards.
		msg.thumbData = bmpToByteArray(mImageBitmap, true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Yields "webpage" followed by the current millisecond count; a null type yields the
		// digits alone.
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = shereScene;
		api.sendReq(req);
		finish();
	}

	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * Bitmap 转为 PNG 字节数组
	 * 
	 * @param bmp
	 * @param needRecycle
	 *            转换后是否回收 Bitmap
	 */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect on the output.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Makes later getIntent() calls return the newest intent instead of the one that created
		// the activity.
		setIntent(intent);
	}

	/**
	 * Holds only key strings; it is a plain class, not an activity.
	 */
	public static class ShowMsgActivity {
		public static final String STitle = "showmsg_title";
		public static final String SMessage = "showmsg_message";
		public static final String BAThumbData = "showmsg_thumb_data";
	}
}
