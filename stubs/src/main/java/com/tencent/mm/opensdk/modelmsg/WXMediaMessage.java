/* Stand-in for the WeChat open SDK (not the real SDK): the message carried by a share request. */
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {
    /** What a message carries (a web page, an image). */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    @Override
    public String toString() {
        return "WXMediaMessage{title=" + title + ", description=" + description
                + ", thumbData=" + (thumbData == null ? "null" : thumbData.length + " bytes")
                + ", mediaObject=" + mediaObject + "}";
    }
}
