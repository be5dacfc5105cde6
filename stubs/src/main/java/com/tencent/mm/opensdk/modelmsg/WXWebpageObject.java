/* Stand-in for the WeChat open SDK (not the real SDK): a web page to share. */
package com.tencent.mm.opensdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;

    public WXWebpageObject() {
    }

    @Override
    public String toString() {
        return "WXWebpageObject{webpageUrl=" + webpageUrl + "}";
    }
}
