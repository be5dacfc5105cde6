/* Stand-in for the WeChat open SDK (not the real SDK): makes the API object (see WXApiStandIn). */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    /** Never null. */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApiStandIn(context, appId, checkSignature);
    }
}
