// Stand-in for the WeChat SDK (com.tencent.mm.sdk.modelmsg.SendMessageToWX), which no registry serves.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendMessageToWX {

	/** the command type of this request and of its response */
	public static final int TYPE = 2;

	public static class Req extends BaseReq {
		/** to a friend */
		public static final int WXSceneSession = 0;
		/** to the moments timeline */
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene;

		@Override
		public int getType() {
			return TYPE;
		}
	}

	/** What WeChat answers to a Req (tests put it into the intent they hand to IWXAPI.handleIntent). */
	public static class Resp extends BaseResp {
		@Override
		public int getType() {
			return TYPE;
		}
	}
}
