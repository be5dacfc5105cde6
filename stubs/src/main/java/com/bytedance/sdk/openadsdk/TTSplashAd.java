/* Stand-in for the ByteDance CSJ ad SDK (not the real SDK): a loaded splash ad. getSplashView() is a plain
 * TextView; setting the interaction listener posts onAdShow, and onAdTimeOver follows SHOW_MS later. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public class TTSplashAd {
    private static final String TAG = "CSJStandIn";
    /** How long the stand-in splash stays up before onAdTimeOver. */
    public static final long SHOW_MS = 2000;

    private final String mCodeId;
    private final TextView mView;

    TTSplashAd(Context context, String codeId) {
        mCodeId = codeId;
        mView = new TextView(context);
        mView.setText("CSJ splash ad " + codeId);
    }

    public View getSplashView() {
        return mView;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        Log.d(TAG, "splash shown: " + mCodeId);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> listener.onAdShow(mView, 1));
        handler.postDelayed(() -> {
            Log.d(TAG, "splash time over: " + mCodeId);
            listener.onAdTimeOver();
        }, SHOW_MS);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
