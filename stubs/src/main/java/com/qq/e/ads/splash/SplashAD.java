/* Stand-in for the Tencent GDT ad SDK (not the real SDK): the splash ad. fetchAndShowIn(container) posts: a plain
 * TextView put into the container, onADLoaded, onADPresent, onADExposure, onADTick; onADDismissed follows SHOW_MS
 * later. An empty placement id posts onNoAD. */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    private static final String TAG = "GDTStandIn";
    /** How long the stand-in splash stays up before onADDismissed. */
    public static final long SHOW_MS = 2000;

    private final Activity mActivity;
    private final String mPosId;
    private final SplashADListener mListener;

    public SplashAD(Activity activity, String appId, String posId, SplashADListener listener) {
        mActivity = activity;
        mPosId = posId;
        mListener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        Log.d(TAG, "splash fetchAndShowIn " + mPosId);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (TextUtils.isEmpty(mPosId) || container == null) {
                mListener.onNoAD(new AdError(AdError.STAND_IN_EMPTY_POS_ID,
                        container == null ? "stand-in: no container" : "stand-in: empty placement id"));
                return;
            }
            TextView view = new TextView(mActivity);
            view.setText("GDT splash ad " + mPosId);
            container.addView(view);
            mListener.onADLoaded(SystemClock.elapsedRealtime() + SHOW_MS);
            Log.d(TAG, "splash present " + mPosId);
            mListener.onADPresent();
            mListener.onADExposure();
            mListener.onADTick(SHOW_MS);
            handler.postDelayed(() -> {
                Log.d(TAG, "splash dismissed " + mPosId);
                mListener.onADDismissed();
            }, SHOW_MS);
        });
    }
}
