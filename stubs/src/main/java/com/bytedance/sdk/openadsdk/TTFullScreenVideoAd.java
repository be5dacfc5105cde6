/* Stand-in for the ByteDance CSJ ad SDK (not the real SDK): a loaded full-screen video. Showing it posts
 * onAdShow, onVideoComplete and onAdClose, in that order, on the main looper. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.util.Log;

public class TTFullScreenVideoAd {
    private static final String TAG = "CSJStandIn";

    private final String mCodeId;
    private FullScreenVideoAdInteractionListener mListener;

    TTFullScreenVideoAd(String codeId) {
        mCodeId = codeId;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        mListener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        Log.d(TAG, "showFullScreenVideoAd " + mCodeId);
        TTAdNative.post(() -> {
            if (mListener == null) {
                return;
            }
            mListener.onAdShow();
            mListener.onVideoComplete();
            Log.d(TAG, "full-screen video closed: " + mCodeId);
            mListener.onAdClose();
        });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
