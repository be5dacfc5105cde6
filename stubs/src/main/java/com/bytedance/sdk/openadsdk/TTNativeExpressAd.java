/* Stand-in for the ByteDance CSJ ad SDK (not the real SDK): a loaded express ad (banner, feed or interstitial).
 * render() hands back a plain TextView through onRenderSuccess (posted); onAdShow is posted each time that view is
 * attached to a window; showInteractionExpressAd posts onAdShow and then onAdDismiss. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public class TTNativeExpressAd {
    private static final String TAG = "CSJStandIn";

    private final String mKind;
    private final AdSlot mSlot;
    private final TextView mView;
    private ExpressAdInteractionListener mListener;
    private boolean mDestroyed;

    TTNativeExpressAd(Context context, String kind, AdSlot slot) {
        mKind = kind;
        mSlot = slot;
        mView = new TextView(context);
        mView.setText("CSJ " + kind + " ad " + slot.getCodeId());
        mView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                TTAdNative.post(() -> {
                    if (mListener != null && !mDestroyed) {
                        Log.d(TAG, mKind + " express ad shown: " + mSlot.getCodeId());
                        mListener.onAdShow(mView, 1);
                    }
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void setSlideIntervalTime(int intervalMs) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        mListener = listener;
    }

    public void render() {
        Log.d(TAG, "render " + mKind + " express ad " + mSlot.getCodeId());
        TTAdNative.post(() -> {
            if (mListener == null) {
                return;
            }
            if (mDestroyed) {
                mListener.onRenderFail(mView, "stand-in: ad destroyed", 4002);
                return;
            }
            float width = mSlot.getExpressViewAcceptedWidth();
            float height = mSlot.getExpressViewAcceptedHeight() > 0 ? mSlot.getExpressViewAcceptedHeight() : width / 6.4f;
            mListener.onRenderSuccess(mView, width, height);
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        Log.d(TAG, "showInteractionExpressAd " + mSlot.getCodeId());
        TTAdNative.post(() -> {
            if (mListener == null) {
                return;
            }
            mListener.onAdShow(mView, 1);
            if (mListener instanceof AdInteractionListener) {
                Log.d(TAG, "interstitial express ad dismissed: " + mSlot.getCodeId());
                ((AdInteractionListener) mListener).onAdDismiss();
            }
        });
    }

    public void destroy() {
        Log.d(TAG, "destroy " + mKind + " express ad " + mSlot.getCodeId());
        mDestroyed = true;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }
}
