/* Stand-in for the Tencent GDT ad SDK (not the real SDK): the rewarded video. loadAD() posts onADLoad and
 * onVideoCached (an empty placement id posts onError); a loaded ad expires EXPIRE_MS later (elapsedRealtime).
 * showAD() posts onADShow, onADExpose, onVideoComplete, onReward and onADClose. */
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD {
    private static final String TAG = "GDTStandIn";
    /** How long a loaded stand-in ad stays valid. */
    public static final long EXPIRE_MS = 30 * 60 * 1000L;

    private final String mPosId;
    private final RewardVideoADListener mListener;
    private boolean mLoaded;
    private boolean mShown;
    private long mExpireTimestamp;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        mPosId = posId;
        mListener = listener;
    }

    public void loadAD() {
        Log.d(TAG, "reward loadAD " + mPosId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(mPosId)) {
                mListener.onError(new AdError(AdError.STAND_IN_EMPTY_POS_ID, "stand-in: empty placement id"));
                return;
            }
            mLoaded = true;
            mShown = false;
            mExpireTimestamp = SystemClock.elapsedRealtime() + EXPIRE_MS;
            Log.d(TAG, "reward loaded " + mPosId);
            mListener.onADLoad();
            mListener.onVideoCached();
        });
    }

    public boolean hasShown() {
        return mShown;
    }

    public long getExpireTimestamp() {
        return mExpireTimestamp;
    }

    public void showAD() {
        Log.d(TAG, "reward showAD " + mPosId);
        boolean ready = mLoaded && !mShown;
        mShown = true;
        mLoaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!ready) {
                mListener.onError(new AdError(AdError.STAND_IN_NOT_READY, "stand-in: no ad loaded"));
                return;
            }
            mListener.onADShow();
            mListener.onADExpose();
            mListener.onVideoComplete();
            Map<String, Object> reward = new HashMap<>();
            reward.put("transId", "standin-" + mPosId + "-" + SystemClock.elapsedRealtime());
            Log.d(TAG, "reward granted " + mPosId);
            mListener.onReward(reward);
            Log.d(TAG, "reward closed " + mPosId);
            mListener.onADClose();
        });
    }
}
