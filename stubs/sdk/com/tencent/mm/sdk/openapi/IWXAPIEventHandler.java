// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi.IWXAPIEventHandler), which no registry
// serves. It serves handlers of both package layouts: IWXAPI.handleIntent calls the
// com.tencent.mm.sdk.modelbase overloads, which hand on to the older com.tencent.mm.sdk.openapi
// overloads unless the handler overrides them.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {

	default void onReq(com.tencent.mm.sdk.modelbase.BaseReq req) {
		if (req instanceof BaseReq) {
			onReq((BaseReq) req);
		}
	}

	default void onResp(com.tencent.mm.sdk.modelbase.BaseResp resp) {
		if (resp instanceof BaseResp) {
			onResp((BaseResp) resp);
		}
	}

	default void onReq(BaseReq req) {
	}

	default void onResp(BaseResp resp) {
	}
}
