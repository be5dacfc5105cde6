/* Stand-in for the TopOn (AnyThink) ad SDK (not the real SDK): the banner, a FrameLayout. loadAd() fills it with a
 * plain TextView and posts onBannerLoaded (an empty placement id posts onBannerFailed); onBannerShow is posted each
 * time the loaded banner is attached to a window. */
package com.anythink.banner.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATBannerView extends FrameLayout {
    private static final String TAG = "TopOnStandIn";

    private String mPlacementId;
    private ATBannerListener mListener;
    private ATAdInfo mLoadedAd;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        mPlacementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        Log.d(TAG, "banner loadAd " + mPlacementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(mPlacementId)) {
                if (mListener != null) {
                    mListener.onBannerFailed(new AdError(AdError.STAND_IN_EMPTY_PLACEMENT, "stand-in: empty placement id"));
                }
                return;
            }
            removeAllViews();
            TextView content = new TextView(getContext());
            content.setText("TopOn banner ad " + mPlacementId);
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mLoadedAd = new ATAdInfo(mPlacementId);
            Log.d(TAG, "banner loaded " + mPlacementId);
            if (mListener != null) {
                mListener.onBannerLoaded();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mLoadedAd != null && mListener != null) {
                Log.d(TAG, "banner shown " + mPlacementId);
                mListener.onBannerShow(mLoadedAd);
            }
        });
    }

    public void destroy() {
        Log.d(TAG, "banner destroy " + mPlacementId);
        mLoadedAd = null;
        removeAllViews();
    }
}
