/* Stand-in for the TopOn (AnyThink) ad SDK (not the real SDK): the splash ad. loadAd() posts onAdLoaded (an empty
 * placement id posts onNoAdError); show(activity, container) puts a plain TextView into the container and posts
 * onAdShow; onAdDismiss follows SHOW_MS later. */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATSplashAd {
    private static final String TAG = "TopOnStandIn";
    /** How long the stand-in splash stays up before onAdDismiss. */
    public static final long SHOW_MS = 2000;

    private final String mPlacementId;
    private final ATSplashAdListener mListener;
    private boolean mLoaded;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        mPlacementId = placementId;
        mListener = listener;
    }

    public void loadAd() {
        Log.d(TAG, "splash loadAd " + mPlacementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(mPlacementId)) {
                mListener.onNoAdError(new AdError(AdError.STAND_IN_EMPTY_PLACEMENT, "stand-in: empty placement id"));
                return;
            }
            mLoaded = true;
            Log.d(TAG, "splash loaded " + mPlacementId);
            mListener.onAdLoaded();
        });
    }

    public void show(Activity activity, ViewGroup container) {
        Log.d(TAG, "splash show " + mPlacementId);
        Handler handler = new Handler(Looper.getMainLooper());
        if (!mLoaded || container == null) {
            handler.post(() -> mListener.onNoAdError(new AdError(AdError.STAND_IN_NOT_READY,
                    container == null ? "stand-in: no container" : "stand-in: no ad ready")));
            return;
        }
        mLoaded = false;
        TextView view = new TextView(activity);
        view.setText("TopOn splash ad " + mPlacementId);
        container.addView(view);
        ATAdInfo info = new ATAdInfo(mPlacementId);
        handler.post(() -> mListener.onAdShow(info));
        handler.postDelayed(() -> {
            Log.d(TAG, "splash dismissed " + mPlacementId);
            mListener.onAdDismiss(info, null);
        }, SHOW_MS);
    }
}
