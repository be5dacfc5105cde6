/* Stand-in for the ByteDance CSJ ad SDK (not the real SDK): a loaded rewarded video. Showing it posts onAdShow,
 * onVideoComplete, onRewardVerify(true, ...) and onAdClose, in that order, on the main looper. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.util.Log;

public class TTRewardVideoAd {
    private static final String TAG = "CSJStandIn";

    private final String mCodeId;
    private RewardAdInteractionListener mListener;

    TTRewardVideoAd(String codeId) {
        mCodeId = codeId;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        Log.d(TAG, "showRewardVideoAd " + mCodeId);
        TTAdNative.post(() -> {
            if (mListener == null) {
                return;
            }
            mListener.onAdShow();
            mListener.onVideoComplete();
            Log.d(TAG, "reward verified: " + mCodeId);
            mListener.onRewardVerify(true, 1, "reward", 0, "");
            Log.d(TAG, "reward video closed: " + mCodeId);
            mListener.onAdClose();
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }
}
