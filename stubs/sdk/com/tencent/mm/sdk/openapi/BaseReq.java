// Stand-in for the WeChat SDK, older package layout (com.tencent.mm.sdk.openapi.BaseReq), which no
// registry serves. A request WeChat sends to the app; IWXAPI.handleIntent makes it.
package com.tencent.mm.sdk.openapi;

public class BaseReq extends com.tencent.mm.sdk.modelbase.BaseReq {

	private final int mType;

	public BaseReq(int type) {
		mType = type;
	}

	@Override
	public int getType() {
		return mType;
	}
}
