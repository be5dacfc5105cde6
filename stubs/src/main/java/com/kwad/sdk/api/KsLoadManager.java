/* Stand-in for the Kuaishou ad SDK (not the real SDK): the ad loader. Every load answers later on the main looper
 * with a one-ad list (onRequestResult(1) first for videos); a pos id <= 0 fails with onError. */
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class KsLoadManager {
    private static final String TAG = "KSStandIn";
    static final int ERROR_BAD_POS_ID = 4001;

    KsLoadManager() {
    }

    public void loadFeedAd(KsScene scene, FeedAdListener listener) {
        long posId = scene.getPosId();
        Log.d(TAG, "loadFeedAd " + posId);
        post(() -> {
            if (posId <= 0) {
                listener.onError(ERROR_BAD_POS_ID, "stand-in: pos id " + posId + " isn't valid");
                return;
            }
            List<KsFeedAd> ads = new ArrayList<>();
            ads.add(new KsFeedAd(posId));
            Log.d(TAG, "feed loaded " + posId);
            listener.onFeedAdLoad(ads);
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        long posId = scene.getPosId();
        Log.d(TAG, "loadFullScreenVideoAd " + posId);
        post(() -> {
            if (posId <= 0) {
                listener.onError(ERROR_BAD_POS_ID, "stand-in: pos id " + posId + " isn't valid");
                return;
            }
            List<KsFullScreenVideoAd> ads = new ArrayList<>();
            ads.add(new KsFullScreenVideoAd(posId));
            listener.onRequestResult(ads.size());
            Log.d(TAG, "full-screen video loaded " + posId);
            listener.onFullScreenVideoAdLoad(ads);
        });
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        long posId = scene.getPosId();
        Log.d(TAG, "loadRewardVideoAd " + posId);
        post(() -> {
            if (posId <= 0) {
                listener.onError(ERROR_BAD_POS_ID, "stand-in: pos id " + posId + " isn't valid");
                return;
            }
            List<KsRewardVideoAd> ads = new ArrayList<>();
            ads.add(new KsRewardVideoAd(posId));
            listener.onRequestResult(ads.size());
            Log.d(TAG, "reward video loaded " + posId);
            listener.onRewardVideoAdLoad(ads);
        });
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);

        void onRequestResult(int adNumber);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);

        void onRequestResult(int adNumber);
    }
}
