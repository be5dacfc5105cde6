/*
 * Keeps the icon ad list text and a suggestion version number, both fetched from CDN files under
 * the configured game path. loadIconData first copies the stored icon list into memory and then
 * requests advlist.json, saving any non-empty reply both in memory and in storage. It requests
 * only until one request has finished. loadSuggestData requests version.json on every call and
 * keeps its "ver" field. Results arrive asynchronously through HttpUtil callbacks.
 */
package com.talretia.game.mpsdk.c.busi;

import com.talretia.game.mpsdk.base.Ad;
import com.talretia.game.mpsdk.base.OnGetIconAdListener;
import com.talretia.game.mpsdk.utils.ConfigUtil;
import com.talretia.game.mpsdk.utils.HttpUtil;
import com.talretia.game.mpsdk.utils.JsonObjectCoder;
import com.talretia.game.mpsdk.utils.MPSDKLog;
import com.talretia.game.mpsdk.utils.SPManager;

import java.util.Map;

/**广告数据管理类*/
public class AdManager {
    /**
     * Holds the raw icon list text. It is reloaded from storage on each loadIconData call and
     * replaced by any non-empty CDN reply.
     */
    private String mIconData = "";
    private String mSuggestVersion = "";
    /**
     * Becomes true once the first icon request finishes, whether it succeeds or fails, and is
     * never reset. After that, loadIconData only reloads the stored copy.
     */
    private boolean isLoadIconDataOk = false;

    private AdManager(){

    }

    public static AdManager getInstance() {
        return Singleton.INSTANCE.getInstance();
    }

    /**
     * The JVM creates INSTANCE once, on first use, so getInstance always returns the same
     * AdManager.
     */
    public enum Singleton {
        INSTANCE;
        private AdManager instance;

        Singleton() {
            instance = new AdManager();
        }

        public AdManager getInstance(){
            return instance;
        }
    }

    public void loadIconData(){
        // Reading storage before the request gives mIconData the last saved list even when the
        // network fails or is slow.
        mIconData = SPManager.getInstance().getIconAdDatas();
        if(isLoadIconDataOk){
            return;
        }
        // Produces a URL such as SERVER_DOMAIN_CDN + "/ad/<game path>/advlist.json".
        StringBuffer sb = new StringBuffer(Constant.SERVER_DOMAIN_CDN);
        sb.append("/ad/").append(ConfigUtil.getGamePath()).append("/advlist.json");
        final String url = sb.toString();

        MPSDKLog.adLog("loadIconData-url--" + url);

        HttpUtil.get(url, new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String _response) {
                // The flag is set before the reply is handled, so even an empty reply stops
                // further requests.
                isLoadIconDataOk = true;
                doHandleLoadIconDataResponse(_response);
            }

            @Override
            public void onError(String _errorMsg) {
                isLoadIconDataOk = true;
                MPSDKLog.adLog("loadIconData-error--" + _errorMsg);
            }
        });
    }

    public void loadSuggestData(){
        StringBuffer sb = new StringBuffer(Constant.SERVER_DOMAIN_CDN);
        sb.append("/ad/").append(ConfigUtil.getGamePath()).append("/version.json");//游玩推荐 数据路径
        final String url = sb.toString();

        MPSDKLog.adLog("loadSuggestData-url--" + url);

        HttpUtil.get(url, new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String _response) {
                doHandleLoadSuggestDataVersionResponse(_response);
            }

            @Override
            public void onError(String _errorMsg) {
                MPSDKLog.adLog("loadSuggestData-error--" + _errorMsg);
            }
        });
    }

    /**
     * 获取指定的广告
     * @param _position： 显示广告位
     */
    public void getIconAdData(int _position, final OnGetIconAdListener iconAdListener) {
        Ad ad = new Ad();
        iconAdListener.onResult(ad);
    }

    /**
     * An empty reply leaves both the memory copy and the stored copy unchanged. Otherwise the raw
     * text replaces both without being parsed.
     */
    private void doHandleLoadIconDataResponse(final String _response) {
        MPSDKLog.adLog("loadIconData-response--" + _response);
        if(_response == null || _response.isEmpty()){
            MPSDKLog.adLog("loadIconData--response is null");
            return;
        }
        mIconData = _response;
        SPManager.getInstance().putIconAdDatas(mIconData);
    }

    /**
     * For a reply such as {"ver":"3"}, mSuggestVersion becomes "3". A reply without ver clears it
     * to "". A decode exception keeps the previous value.
     */
    private void doHandleLoadSuggestDataVersionResponse(final String _response) {
        MPSDKLog.adLog("loadSuggestData--version--response--" + _response);
        if(_response == null || _response.isEmpty()){
            MPSDKLog.adLog("loadSuggestData--version--response is null");
            return;
        }

        try{
            Map<String, Object> result = JsonObjectCoder.decode(_response, null);
            if(result.get("ver") != null) {
                mSuggestVersion = result.get("ver").toString();
            }else{
                mSuggestVersion = "";
            }
        }catch (Exception e){
            MPSDKLog.adLog("loadSuggestData--version--response error--" + e);
        }
    }
}
