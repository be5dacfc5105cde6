/* Stand-in for the TopOn (AnyThink) ad SDK (not the real SDK): the rewarded video. load() posts
 * onRewardedVideoAdLoaded (an empty placement id posts onRewardedVideoAdFailed); isAdReady() is true from then until
 * show(), which posts onRewardedVideoAdPlayStart, onRewardedVideoAdPlayEnd, onReward and onRewardedVideoAdClosed. */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

public class ATRewardVideoAd {
    private static final String TAG = "TopOnStandIn";

    private final String mPlacementId;
    private ATRewardVideoListener mListener;
    private ATAdInfo mReadyAd;

    public ATRewardVideoAd(Context context, String placementId) {
        mPlacementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        mListener = listener;
    }

    public boolean isAdReady() {
        return mReadyAd != null;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(mReadyAd);
    }

    public void load() {
        Log.d(TAG, "reward load " + mPlacementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(mPlacementId)) {
                if (mListener != null) {
                    mListener.onRewardedVideoAdFailed(new AdError(AdError.STAND_IN_EMPTY_PLACEMENT, "stand-in: empty placement id"));
                }
                return;
            }
            mReadyAd = new ATAdInfo(mPlacementId);
            Log.d(TAG, "reward loaded " + mReadyAd);
            if (mListener != null) {
                mListener.onRewardedVideoAdLoaded();
            }
        });
    }

    public void show(Activity activity) {
        Log.d(TAG, "reward show " + mPlacementId);
        ATAdInfo info = mReadyAd;
        mReadyAd = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener == null) {
                return;
            }
            if (info == null) {
                mListener.onRewardedVideoAdPlayFailed(new AdError(AdError.STAND_IN_NOT_READY, "stand-in: no ad ready"),
                        new ATAdInfo(mPlacementId));
                return;
            }
            mListener.onRewardedVideoAdPlayStart(info);
            mListener.onRewardedVideoAdPlayEnd(info);
            Log.d(TAG, "reward granted " + mPlacementId);
            mListener.onReward(info);
            Log.d(TAG, "reward closed " + mPlacementId);
            mListener.onRewardedVideoAdClosed(info);
        });
    }
}
