/* Stand-in for the ByteDance CSJ ad SDK (not the real SDK): the ad loader. Every load answers later on the main
 * looper (never inside the call); an empty code id fails with onError. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    private static final String TAG = "CSJStandIn";
    static final int ERROR_EMPTY_CODE_ID = 4001;

    private final Context mContext;

    TTAdNative(Context context) {
        mContext = context;
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress("banner", slot, listener);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress("express", slot, listener);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress("interstitial", slot, listener);
    }

    private void loadExpress(String kind, AdSlot slot, NativeExpressAdListener listener) {
        String codeId = slot.getCodeId();
        Log.d(TAG, "load " + kind + " express ad, code id " + codeId);
        post(() -> {
            if (TextUtils.isEmpty(codeId)) {
                listener.onError(ERROR_EMPTY_CODE_ID, "stand-in: empty code id");
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) {
                ads.add(new TTNativeExpressAd(mContext, kind, slot));
            }
            Log.d(TAG, kind + " express ad loaded: " + codeId);
            listener.onNativeExpressAdLoad(ads);
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        String codeId = slot.getCodeId();
        Log.d(TAG, "loadFullScreenVideoAd, code id " + codeId);
        post(() -> {
            if (TextUtils.isEmpty(codeId)) {
                listener.onError(ERROR_EMPTY_CODE_ID, "stand-in: empty code id");
                return;
            }
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd(codeId);
            Log.d(TAG, "full-screen video loaded: " + codeId);
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        String codeId = slot.getCodeId();
        Log.d(TAG, "loadRewardVideoAd, code id " + codeId);
        post(() -> {
            if (TextUtils.isEmpty(codeId)) {
                listener.onError(ERROR_EMPTY_CODE_ID, "stand-in: empty code id");
                return;
            }
            TTRewardVideoAd ad = new TTRewardVideoAd(codeId);
            Log.d(TAG, "reward video loaded: " + codeId);
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener) {
        String codeId = slot.getCodeId();
        Log.d(TAG, "loadSplashAd, code id " + codeId);
        post(() -> {
            if (TextUtils.isEmpty(codeId)) {
                listener.onError(ERROR_EMPTY_CODE_ID, "stand-in: empty code id");
                return;
            }
            Log.d(TAG, "splash ad loaded: " + codeId);
            listener.onSplashAdLoad(new TTSplashAd(mContext, codeId));
        });
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }
}
