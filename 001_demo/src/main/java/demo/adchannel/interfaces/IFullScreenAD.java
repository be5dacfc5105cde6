/*
 * Declares a full-screen ad that is loaded, then shown with JSON options, and that reports its
 * load and play states.
 */
package demo.adchannel.interfaces;

import org.json.JSONException;
import org.json.JSONObject;

public interface IFullScreenAD
{
    public String getId();
    public int getLoadState();
    public int getPlayState();
    public boolean getWaitplay();

    // 加载广告
    public void loadAd();

    // 展示广告
    public void showAd(JSONObject info) throws JSONException;
}
