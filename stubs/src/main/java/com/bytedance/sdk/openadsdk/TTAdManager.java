/* Stand-in for the ByteDance CSJ ad SDK (not the real SDK): the ad manager, making ad loaders. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdManager {
    private static final String TAG = "CSJStandIn";

    public TTAdNative createAdNative(Context context) {
        Log.d(TAG, "createAdNative");
        return new TTAdNative(context);
    }
}
