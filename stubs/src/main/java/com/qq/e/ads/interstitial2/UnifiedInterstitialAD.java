/* Stand-in for the Tencent GDT ad SDK (not the real SDK): the interstitial. loadAD() posts onADReceive and
 * onRenderSuccess (an empty placement id posts onNoAD); show() posts onADOpened, onADExposure and onADClosed. */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private static final String TAG = "GDTStandIn";

    private final String mPosId;
    private final UnifiedInterstitialADListener mListener;
    private boolean mLoaded;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        mPosId = posId;
        mListener = listener;
    }

    public void loadAD() {
        Log.d(TAG, "interstitial loadAD " + mPosId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(mPosId)) {
                mListener.onNoAD(new AdError(AdError.STAND_IN_EMPTY_POS_ID, "stand-in: empty placement id"));
                return;
            }
            mLoaded = true;
            Log.d(TAG, "interstitial received " + mPosId);
            mListener.onADReceive();
            mListener.onRenderSuccess();
        });
    }

    public void show() {
        Log.d(TAG, "interstitial show " + mPosId);
        boolean loaded = mLoaded;
        mLoaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!loaded) {
                mListener.onNoAD(new AdError(AdError.STAND_IN_NOT_READY, "stand-in: no ad loaded"));
                return;
            }
            mListener.onADOpened();
            mListener.onADExposure();
            Log.d(TAG, "interstitial closed " + mPosId);
            mListener.onADClosed();
        });
    }

    public void close() {
        Log.d(TAG, "interstitial close " + mPosId);
    }

    public void destroy() {
        Log.d(TAG, "interstitial destroy " + mPosId);
        mLoaded = false;
    }
}
