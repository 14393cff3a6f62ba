// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi.WXAPIFactory), which no registry serves.
// No WeChat app can be had: the API keeps the last request sent (getLastReq(), for tests) and hands
// intents carrying WeChat's extras (see BaseResp.toBundle, e.g. of a SendMessageToWX.Resp) to the handler.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class WXAPIFactory {

	/** the WeChat build the stand-in plays: one that shares to the timeline (0x21020001 and up) */
	private static final int WX_APP_SUPPORT_API = 0x21020001;
	private static final int COMMAND_GETMESSAGE_FROM_WX = 3;
	private static final int COMMAND_SHOWMESSAGE_FROM_WX = 4;

	private static volatile com.tencent.mm.sdk.modelbase.BaseReq sLastReq;

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, false);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new WXApi();
	}

	/** the last request any API sent, or null */
	public static com.tencent.mm.sdk.modelbase.BaseReq getLastReq() {
		return sLastReq;
	}

	private static class WXApi implements IWXAPI {

		@Override
		public boolean sendReq(com.tencent.mm.sdk.modelbase.BaseReq req) {
			sLastReq = req;
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			Bundle extras = intent == null ? null : intent.getExtras();
			int type = extras == null ? 0 : extras.getInt("_wxapi_command_type", 0);
			if (type == 0) {
				return false;
			}
			if (type == COMMAND_GETMESSAGE_FROM_WX || type == COMMAND_SHOWMESSAGE_FROM_WX) {
				BaseReq req = new BaseReq(type);
				req.fromBundle(extras);
				handler.onReq((com.tencent.mm.sdk.modelbase.BaseReq) req);
			}
			else {
				BaseResp resp = new BaseResp(type);
				resp.fromBundle(extras);
				handler.onResp((com.tencent.mm.sdk.modelbase.BaseResp) resp);
			}
			return true;
		}

		@Override
		public int getWXAppSupportAPI() {
			return WX_APP_SUPPORT_API;
		}
	}
}
