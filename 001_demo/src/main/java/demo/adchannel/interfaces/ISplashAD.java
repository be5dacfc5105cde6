/*
 * Declares a splash ad that is shown without options, with pause and resume hooks.
 */
package demo.adchannel.interfaces;

public interface ISplashAD
{
    public String getId();

    // 展示广告
    public void showAd();

    public void onPause();
    public void onResume();
}
