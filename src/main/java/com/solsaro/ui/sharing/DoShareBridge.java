package com.solsaro.ui.sharing;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.solsaro.util.CallbackAction;

/**
 * 分享结果桥: WeChat's answer to a share (ShareWXEntryBaseActivity) is handed to whoever started
 * the share and asked for it: success with the answer when it went out, error with WeChat's code
 * otherwise. Each answer is handed on once; the last one is kept.
 */
public class DoShareBridge {

	private static DoShareBridge mInstance;

	private CallbackAction mShareCallback;
	private BaseResp mLastResp;

	public static DoShareBridge getInstance() {
		if (mInstance == null) {
			mInstance = new DoShareBridge();
		}
		return mInstance;
	}

	/**
	 * Asks for the answer to the next share.
	 */
	public void setShareCallback(CallbackAction callback) {
		mShareCallback = callback;
	}

	public BaseResp getLastResp() {
		return mLastResp;
	}

	public void callBackWX(BaseResp resp) {
		mLastResp = resp;
		CallbackAction callback = mShareCallback;
		mShareCallback = null;
		if (callback != null) {
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				callback.success(resp);
			} else {
				callback.error(resp.errCode, resp);
			}
		}
	}
}
