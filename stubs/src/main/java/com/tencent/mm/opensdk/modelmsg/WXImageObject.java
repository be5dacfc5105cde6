/* Stand-in for the WeChat open SDK (not the real SDK): an image to share, kept as PNG bytes. */
package com.tencent.mm.opensdk.modelmsg;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.ByteArrayOutputStream;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    private static final String TAG = "WXImageObject";

    /** The image, encoded at once (the caller recycles the bitmap right after). */
    public byte[] imageData;

    public WXImageObject(Bitmap bmp) {
        if (bmp == null || bmp.isRecycled()) {
            Log.w(TAG, "no bitmap to copy");
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        imageData = out.toByteArray();
    }

    @Override
    public String toString() {
        return "WXImageObject{imageData=" + (imageData == null ? "null" : imageData.length + " bytes") + "}";
    }
}
