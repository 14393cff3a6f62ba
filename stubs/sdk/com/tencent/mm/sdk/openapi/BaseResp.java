// Stand-in for the WeChat SDK, older package layout (com.tencent.mm.sdk.openapi.BaseResp, with its
// ErrCode codes), which no registry serves. WeChat's answer to a request; IWXAPI.handleIntent makes it.
package com.tencent.mm.sdk.openapi;

public class BaseResp extends com.tencent.mm.sdk.modelbase.BaseResp {

	private final int mType;

	public BaseResp(int type) {
		mType = type;
	}

	@Override
	public int getType() {
		return mType;
	}
}
