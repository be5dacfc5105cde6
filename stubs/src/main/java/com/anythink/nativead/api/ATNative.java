/* Stand-in for the TopOn (AnyThink) ad SDK (not the real SDK): the native ad loader. makeAdRequest() posts
 * onNativeAdLoaded (an empty placement id posts onNativeAdLoadFail); getNativeAd() then gives the loaded ad. */
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.anythink.core.api.AdError;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.Map;

public class ATNative {
    private static final String TAG = "TopOnStandIn";

    private final Context mContext;
    private final String mPlacementId;
    private final ATNativeNetworkListener mListener;
    private Map<String, Object> mLocalExtra;
    private NativeAd mLoadedAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        mContext = context;
        mPlacementId = placementId;
        mListener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        mLocalExtra = localExtra;
    }

    public void makeAdRequest() {
        Log.d(TAG, "native makeAdRequest " + mPlacementId + " " + mLocalExtra);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(mPlacementId)) {
                mListener.onNativeAdLoadFail(new AdError(AdError.STAND_IN_EMPTY_PLACEMENT, "stand-in: empty placement id"));
                return;
            }
            mLoadedAd = new NativeAd(mPlacementId, new CustomNativeAd(mContext, "TopOn native ad " + mPlacementId));
            Log.d(TAG, "native loaded " + mPlacementId);
            mListener.onNativeAdLoaded();
        });
    }

    /** The loaded ad, null before one has loaded. */
    public NativeAd getNativeAd() {
        return mLoadedAd;
    }
}
