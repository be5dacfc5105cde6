/* Stand-in for the Tencent GDT ad SDK (not the real SDK): the interstitial listener. */
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onVideoCached();

    void onRenderSuccess();

    void onADExposure();

    void onADClicked();

    void onRenderFail();

    void onADClosed();

    void onADLeftApplication();

    void onNoAD(AdError error);

    void onADOpened();
}
