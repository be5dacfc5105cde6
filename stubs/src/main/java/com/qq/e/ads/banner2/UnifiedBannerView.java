/* Stand-in for the Tencent GDT ad SDK (not the real SDK): the banner, a FrameLayout. loadAD() fills it with a plain
 * TextView and posts onADReceive (an empty placement id posts onNoAD); onADExposure is posted each time the loaded
 * banner is attached to a window. */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    private static final String TAG = "GDTStandIn";

    private final String mPosId;
    private final UnifiedBannerADListener mListener;
    private boolean mLoaded;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        mPosId = posId;
        mListener = listener;
    }

    public void loadAD() {
        Log.d(TAG, "banner loadAD " + mPosId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(mPosId)) {
                mListener.onNoAD(new AdError(AdError.STAND_IN_EMPTY_POS_ID, "stand-in: empty placement id"));
                return;
            }
            removeAllViews();
            TextView content = new TextView(getContext());
            content.setText("GDT banner ad " + mPosId);
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mLoaded = true;
            Log.d(TAG, "banner received " + mPosId);
            mListener.onADReceive();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mLoaded) {
                Log.d(TAG, "banner exposed " + mPosId);
                mListener.onADExposure();
            }
        });
    }

    public void destroy() {
        Log.d(TAG, "banner destroy " + mPosId);
        mLoaded = false;
        removeAllViews();
    }
}
