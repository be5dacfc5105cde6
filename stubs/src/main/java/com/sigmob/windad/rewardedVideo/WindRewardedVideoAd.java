/* Stand-in for the Sigmob ad SDK (not the real SDK): the one rewarded video instance, with one listener (the last
 * one set). loadAd posts onVideoAdPreLoadSuccess and onVideoAdLoadSuccess (an empty placement id posts
 * onVideoAdLoadError); isReady(placement) is true from then until show, which posts onVideoAdPlayStart,
 * onVideoAdPlayEnd and onVideoAdClosed (or onVideoAdPlayError when nothing is ready); when the user closes early
 * (standInUserClosesEarly) onVideoAdClosed comes without onVideoAdPlayEnd and the reward info is not complete. */
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.sigmob.windad.WindAdError;

import java.util.HashSet;
import java.util.Set;

public class WindRewardedVideoAd {
    private static final String TAG = "SigmobStandIn";
    private static final WindRewardedVideoAd INSTANCE = new WindRewardedVideoAd();
    /** The user closes the video before it ends. */
    public static boolean standInUserClosesEarly;

    private final Set<String> mReady = new HashSet<>();
    private WindRewardedVideoAdListener mListener;

    private WindRewardedVideoAd() {
    }

    public static WindRewardedVideoAd sharedInstance() {
        return INSTANCE;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        mListener = listener;
    }

    public boolean isReady(String placementId) {
        return mReady.contains(placementId);
    }

    public void loadAd(Activity activity, WindRewardAdRequest request) {
        String placementId = request.getPlacementId();
        Log.d(TAG, "loadAd " + placementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                if (mListener != null) {
                    mListener.onVideoAdLoadError(WindAdError.ERROR_PLACEMENT_ID_EMPTY, placementId);
                }
                return;
            }
            mReady.add(placementId);
            Log.d(TAG, "loaded " + placementId);
            if (mListener != null) {
                mListener.onVideoAdPreLoadSuccess(placementId);
                mListener.onVideoAdLoadSuccess(placementId);
            }
        });
    }

    public void show(Activity activity, WindRewardAdRequest request) {
        String placementId = request.getPlacementId();
        Log.d(TAG, "show " + placementId);
        boolean ready = mReady.remove(placementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener == null) {
                return;
            }
            if (!ready) {
                mListener.onVideoAdPlayError(WindAdError.ERROR_AD_NOT_READY, placementId);
                return;
            }
            mListener.onVideoAdPlayStart(placementId);
            if (!standInUserClosesEarly) {
                mListener.onVideoAdPlayEnd(placementId);
            }
            Log.d(TAG, "closed " + placementId);
            mListener.onVideoAdClosed(new WindRewardInfo(!standInUserClosesEarly), placementId);
        });
    }
}
