// Stand-in for the WeChat SDK, older package layout (com.tencent.mm.sdk.openapi.SendMessageToWX),
// which no registry serves; the same request as the newer com.tencent.mm.sdk.modelmsg one.
package com.tencent.mm.sdk.openapi;

public final class SendMessageToWX {

	public static class Req extends com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req {
	}
}
