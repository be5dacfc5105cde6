/*
 * Declares what a banner ad must offer: loading, showing with JSON options, closing, destroying,
 * and reporting its states.
 */
package demo.adchannel.interfaces;

import org.json.JSONObject;

public interface IBannerAD
{
    public String getId();

    public int getLoadState();
    public int getPlayState();
    public boolean getWaitplay();

    // 加载广告
    public void loadAd();
    // 展示广告
    public void showAd(JSONObject info);
    // 关闭广告
    public void closeAd();
    // 销毁广告
    public void destroyAd();
}
