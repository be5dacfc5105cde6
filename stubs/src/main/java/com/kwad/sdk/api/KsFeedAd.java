/* Stand-in for the Kuaishou ad SDK (not the real SDK): a loaded feed ad. getFeedView() is a plain TextView;
 * onAdShow is posted each time that view is attached to a window. */
package com.kwad.sdk.api;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public class KsFeedAd {
    private static final String TAG = "KSStandIn";

    private final long mPosId;
    private TextView mView;
    private AdInteractionListener mListener;

    KsFeedAd(long posId) {
        mPosId = posId;
    }

    public View getFeedView(Context context) {
        if (mView == null) {
            mView = new TextView(context);
            mView.setText("KS feed ad " + mPosId);
            mView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    KsLoadManager.post(() -> {
                        if (mListener != null) {
                            Log.d(TAG, "feed shown " + mPosId);
                            mListener.onAdShow();
                        }
                    });
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return mView;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        mListener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }
}
