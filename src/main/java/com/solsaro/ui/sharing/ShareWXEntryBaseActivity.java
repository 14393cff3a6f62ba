/*
 * Receives WeChat SDK callbacks. onCreate and onNewIntent pass the incoming Intent to
 * IWXAPI.handleIntent, which calls back onReq or onResp on this activity. onResp maps the response
 * code to a message string and broadcasts action.closeWXShare on success or cancel. It then
 * forwards the raw response to DoShareBridge, shows a short prompt and finishes.
 */
package com.solsaro.ui.sharing;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.easemob.chatuidemo.activity.SuperFragmentActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.solsaro.publics.R;
import com.solsaro.ui.BaseApplication;
import com.solsaro.util.DialogToolbox;

public class ShareWXEntryBaseActivity extends SuperFragmentActivity implements
		IWXAPIEventHandler {

	private static final int TIMELINE_SUPPORTED_VERSION = 553779201;
	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, BaseApplication.getInstance()
				.getWXAPPKEY(), false);
		api.handleIntent(getIntent(), this);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// onNewIntent runs when this instance is reused without a new onCreate, so handleIntent
		// must be called again here or the later response would go unhandled.
		api.handleIntent(intent, this);
	}

	// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq(BaseReq req) {
		// Each incoming request only shows a fixed prompt; the switch has no cases.
		DialogToolbox.showPromptMin(this, "BaseReq");
		switch (req.getType()) {
		default:
			break;
		}
	}

	// 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
	@Override
	public void onResp(BaseResp resp) {
		int result = 0;

		// Only success and user cancel close the share dialog; the other codes just pick their
		// message, and unknown codes fall back to the failure text.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = R.string.errcode_success;
			closeWxShareDialog();
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = R.string.errcode_cancel;
			closeWxShareDialog();
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = R.string.errcode_deny;
			break;
		case BaseResp.ErrCode.ERR_UNSUPPORT:
			result = R.string.errcode_unsupport;
			break;
		case BaseResp.ErrCode.ERR_COMM:
			result = R.string.errcode_comm;
			break;
		case BaseResp.ErrCode.ERR_SENT_FAILED:
			result = R.string.errcode_failed;
			break;
		default:
			result = R.string.errcode_failed;
			break;
		}
		Log.i("TT", "onResp code:" + resp.errCode);
		// Forwarded for every code, before the prompt is shown and the activity finishes.
		DoShareBridge.getInstance().callBackWX(resp);
		DialogToolbox.showPromptMin(this, result);
		finish();
	}

	/**
	 * Sent as an app-wide broadcast carrying only an action, so any receiver registered for that
	 * action learns the share has ended.
	 */
	private void closeWxShareDialog() {
		Intent intent = new Intent();
		intent.setAction("action.closeWXShare");
		BaseApplication.getInstance().sendBroadcast(intent);
	}
}
