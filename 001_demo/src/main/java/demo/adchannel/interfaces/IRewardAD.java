/*
 * Declares a rewarded ad that is loaded and shown, reports its states, exposes its loaded info as
 * JSON and accepts a custom group.
 */
package demo.adchannel.interfaces;

import org.json.JSONException;
import org.json.JSONObject;

public interface IRewardAD
{
    public String getId();

    public int getLoadState();
    public int getPlayState();
    public boolean getWaitplay();
    public JSONObject getLoadedInfo();

    // 加载广告
    public void loadAd();

    // 展示广告
    public void showAd(JSONObject info) throws JSONException;

    public void setCustomGroup(String group);
}
