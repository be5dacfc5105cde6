/* Stand-in for the TopOn (AnyThink) ad SDK (not the real SDK): a loaded native ad. renderAdView asks the app's
 * renderer for its view, lets it fill it from the ad and puts it into the ATNativeAdView; prepare() posts
 * onAdImpressed. */
package com.anythink.nativead.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public class NativeAd {
    private static final String TAG = "TopOnStandIn";
    /** Network type the stand-in hands to the renderer's createView. */
    public static final int STAND_IN_NETWORK_TYPE = 0;

    private final String mPlacementId;
    private final CustomNativeAd mContent;
    private ATNativeEventListener mListener;

    NativeAd(String placementId, CustomNativeAd content) {
        mPlacementId = placementId;
        mContent = content;
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        mListener = listener;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void renderAdView(ATNativeAdView adView, ATNativeAdRenderer renderer) {
        Log.d(TAG, "native renderAdView " + mPlacementId);
        View view = renderer.createView(adView.getContext(), STAND_IN_NETWORK_TYPE);
        renderer.renderAdView(view, mContent);
        adView.removeAllViews();
        adView.addView(view);
    }

    public void prepare(ATNativeAdView adView) {
        Log.d(TAG, "native prepare " + mPlacementId);
        ATAdInfo info = new ATAdInfo(mPlacementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener != null) {
                Log.d(TAG, "native impressed " + mPlacementId);
                mListener.onAdImpressed(adView, info);
            }
        });
    }
}
