/*
 * Receives WeChat SDK callbacks and turns a response code into a short prompt. On creation and on
 * each new intent, the launching intent goes to an IWXAPI built with the application's WeChat app
 * key. That API then calls onReq or onResp on this activity. onReq ignores every request type.
 * onResp picks a prompt string for the code, broadcasts a close request for the share dialog on
 * success or cancel, shows the prompt and finishes.
 */
package com.solsaro.publics.activity.find;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.solsaro.ui.BaseApplication;
import com.solsaro.publics.R;
import com.solsaro.util.DialogToolbox;

/**
 * 微信 - 回调入口实现类
 * 
 */
public class WXEntryBaseActivity extends Activity implements IWXAPIEventHandler {

	/**
	 * Set in onCreate; onNewIntent reuses it, so it must not be cleared while the activity lives.
	 */
	private IWXAPI api;

	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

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
		// Replacing the stored intent keeps getIntent in step with the intent just handed to the
		// SDK.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		switch (req.getType()) {
		default:
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		int result = 0;
		// Only ERR_OK and ERR_USER_CANCEL also close the share dialog; -3 and any unlisted code
		// both end as errcode_failed.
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
		case -3:
			result = R.string.errcode_failed;
			break;
		default:
			result = R.string.errcode_failed;
			break;
		}
		Log.i("TT", "onResp code:" + resp.errCode);
		// The prompt is shown on this activity just before finish closes it, for every response.
		DialogToolbox.showPromptMin(this, result);
		finish();
	}
	
	/**
	 * 关闭分享Dialog
	 */
	private void closeWxShareDialog() {
		// Sent through the application context, so any receiver registered for
		// "action.closeWXShare" gets it even after this activity finishes.
		Intent wxShare = new Intent();
		wxShare.setAction("action.closeWXShare");
		BaseApplication.getInstance().sendBroadcast(wxShare);
	}
}
