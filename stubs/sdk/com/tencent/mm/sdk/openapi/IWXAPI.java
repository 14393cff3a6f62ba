// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi.IWXAPI), which no registry serves.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

	/** Takes a request of either package layout; WXAPIFactory.getLastReq() reads it back. */
	boolean sendReq(BaseReq req);

	/** Hands WeChat's request or answer in the intent's extras to the handler; false if there is none. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

	int getWXAppSupportAPI();
}
