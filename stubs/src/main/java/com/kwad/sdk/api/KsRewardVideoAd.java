/* Stand-in for the Kuaishou ad SDK (not the real SDK): a loaded rewarded video, usable once. Showing it posts
 * onVideoPlayStart, onVideoPlayEnd, onRewardVerify and onPageDismiss. */
package com.kwad.sdk.api;

import android.app.Activity;
import android.util.Log;

public class KsRewardVideoAd {
    private static final String TAG = "KSStandIn";

    private final long mPosId;
    private boolean mEnabled = true;
    private RewardAdInteractionListener mListener;

    KsRewardVideoAd(long posId) {
        mPosId = posId;
    }

    public boolean isAdEnable() {
        return mEnabled;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        Log.d(TAG, "showRewardVideoAd " + mPosId);
        mEnabled = false;
        KsLoadManager.post(() -> {
            if (mListener == null) {
                return;
            }
            mListener.onVideoPlayStart();
            mListener.onVideoPlayEnd();
            Log.d(TAG, "reward verified " + mPosId);
            mListener.onRewardVerify();
            Log.d(TAG, "reward video dismissed " + mPosId);
            mListener.onPageDismiss();
        });
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onRewardVerify();

        void onVideoSkipToEnd(long playDuration);
    }
}
