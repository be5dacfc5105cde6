/*
 * Stand-in for the QQ open SDK (not the real SDK): share requests to QQ and QZone are kept in SHARE_REQUESTS
 * (with a copy of their parameters) and logged; no QQ app answers them, so the listener is not called.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Tencent {
    private static final String TAG = "Tencent";

    /** A share request as it was sent. */
    public static final class ShareRequest {
        /** "qq" (shareToQQ) or "qzone" (shareToQzone). */
        public final String target;
        public final String appId;
        public final Bundle params;

        ShareRequest(String target, String appId, Bundle params) {
            this.target = target;
            this.appId = appId;
            this.params = params;
        }

        @Override
        public String toString() {
            return "ShareRequest{target=" + target + ", appId=" + appId + ", params=" + bundleToString(params) + "}";
        }
    }

    /** Every share request sent, in order. */
    public static final List<ShareRequest> SHARE_REQUESTS = new CopyOnWriteArrayList<>();

    private final String mAppId;

    private Tencent(String appId) {
        mAppId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        Log.d(TAG, "createInstance appId=" + appId);
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        keep("qq", params);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        keep("qzone", params);
    }

    private void keep(String target, Bundle params) {
        ShareRequest req = new ShareRequest(target, mAppId, params == null ? new Bundle() : new Bundle(params));
        SHARE_REQUESTS.add(req);
        Log.i(TAG, "share: " + req);
    }

    private static String bundleToString(Bundle b) {
        StringBuilder sb = new StringBuilder("{");
        for (String key : b.keySet()) {
            if (sb.length() > 1) {
                sb.append(", ");
            }
            sb.append(key).append('=').append(b.get(key));
        }
        return sb.append('}').toString();
    }
}
