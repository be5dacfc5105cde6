/*
 * Callbacks for a deep-link express ad, covering its load result, render result, and then
 * exposure, click, close and overlay events.
 */
package demo.adchannel.deeplink.interfaces;

public interface DeepLinkExpressADListener {
    //广告加载回调
    void onADLoaded();

    void onNoAD();

    //广告渲染回调，
    void onRenderFail();
    void onRenderSuccess();

    //广告状态回调
    void onADExposure();

    void onADClicked();

    void onADClosed();

    void onADLeftApplication();

    void onADOpenOverlay();

    void onADCloseOverlay();
}
