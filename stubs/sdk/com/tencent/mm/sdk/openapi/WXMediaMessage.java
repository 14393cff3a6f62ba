// Stand-in for the WeChat SDK, older package layout (com.tencent.mm.sdk.openapi.WXMediaMessage),
// which no registry serves; the same message as the newer com.tencent.mm.sdk.modelmsg one.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage extends com.tencent.mm.sdk.modelmsg.WXMediaMessage {

	public WXMediaMessage(IMediaObject mediaObject) {
		super(mediaObject);
	}
}
