/* Stand-in for the Tencent GDT ad SDK (not the real SDK): one feed ad, a FrameLayout holding a plain TextView.
 * render() posts onRenderSuccess (onRenderFail once destroyed); onADExposure is posted each time it is attached to a
 * window. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NativeExpressADView extends FrameLayout {
    private static final String TAG = "GDTStandIn";

    private final String mPosId;
    private final NativeExpressAD.NativeExpressADListener mListener;
    private boolean mDestroyed;

    NativeExpressADView(Context context, String posId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        mPosId = posId;
        mListener = listener;
        TextView content = new TextView(context);
        content.setText("GDT express ad " + posId);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void render() {
        Log.d(TAG, "express render " + mPosId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mDestroyed) {
                mListener.onRenderFail(this);
            } else {
                mListener.onRenderSuccess(this);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!mDestroyed) {
                Log.d(TAG, "express exposed " + mPosId);
                mListener.onADExposure(this);
            }
        });
    }

    public void destroy() {
        Log.d(TAG, "express destroy " + mPosId);
        mDestroyed = true;
    }
}
