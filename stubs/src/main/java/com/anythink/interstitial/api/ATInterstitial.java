/* Stand-in for the TopOn (AnyThink) ad SDK (not the real SDK): the interstitial (also used for full-screen video).
 * load() posts onInterstitialAdLoaded (an empty placement id posts onInterstitialAdLoadFail); show() posts
 * onInterstitialAdShow, onInterstitialAdVideoStart, onInterstitialAdVideoEnd and onInterstitialAdClose, or
 * onInterstitialAdVideoError when no ad is ready. */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATInterstitial {
    private static final String TAG = "TopOnStandIn";

    private final String mPlacementId;
    private ATInterstitialListener mListener;
    private ATAdInfo mReadyAd;

    public ATInterstitial(Context context, String placementId) {
        mPlacementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        mListener = listener;
    }

    public void load() {
        Log.d(TAG, "interstitial load " + mPlacementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(mPlacementId)) {
                if (mListener != null) {
                    mListener.onInterstitialAdLoadFail(new AdError(AdError.STAND_IN_EMPTY_PLACEMENT, "stand-in: empty placement id"));
                }
                return;
            }
            mReadyAd = new ATAdInfo(mPlacementId);
            Log.d(TAG, "interstitial loaded " + mPlacementId);
            if (mListener != null) {
                mListener.onInterstitialAdLoaded();
            }
        });
    }

    public void show(Activity activity) {
        Log.d(TAG, "interstitial show " + mPlacementId);
        ATAdInfo info = mReadyAd;
        mReadyAd = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener == null) {
                return;
            }
            if (info == null) {
                mListener.onInterstitialAdVideoError(new AdError(AdError.STAND_IN_NOT_READY, "stand-in: no ad ready"));
                return;
            }
            mListener.onInterstitialAdShow(info);
            mListener.onInterstitialAdVideoStart(info);
            mListener.onInterstitialAdVideoEnd(info);
            Log.d(TAG, "interstitial closed " + mPlacementId);
            mListener.onInterstitialAdClose(info);
        });
    }
}
