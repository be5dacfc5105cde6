/* Stand-in for the Kuaishou ad SDK (not the real SDK): a loaded full-screen video, usable once. Showing it posts
 * onVideoPlayStart, onVideoPlayEnd and onPageDismiss. */
package com.kwad.sdk.api;

import android.app.Activity;
import android.util.Log;

public class KsFullScreenVideoAd {
    private static final String TAG = "KSStandIn";

    private final long mPosId;
    private boolean mEnabled = true;
    private FullScreenVideoAdInteractionListener mListener;

    KsFullScreenVideoAd(long posId) {
        mPosId = posId;
    }

    public boolean isAdEnable() {
        return mEnabled;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        mListener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        Log.d(TAG, "showFullScreenVideoAd " + mPosId);
        mEnabled = false;
        KsLoadManager.post(() -> {
            if (mListener == null) {
                return;
            }
            mListener.onVideoPlayStart();
            mListener.onVideoPlayEnd();
            Log.d(TAG, "full-screen video dismissed " + mPosId);
            mListener.onPageDismiss();
        });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }
}
