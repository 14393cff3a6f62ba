// Stand-in for the WeChat SDK, older package layout (com.tencent.mm.sdk.openapi.WXWebpageObject),
// which no registry serves; the same object as the newer com.tencent.mm.sdk.modelmsg one.
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject extends com.tencent.mm.sdk.modelmsg.WXWebpageObject {
}
