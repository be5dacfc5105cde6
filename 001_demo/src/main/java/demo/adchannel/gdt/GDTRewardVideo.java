/*
 * Wraps a GDT reward video behind the shared reward-video base class, using the same _loadstate
 * steps as the interstitial. showAd stores the request info and checks an already loaded ad for
 * prior display and expiry; a stale ad is reloaded with _waitplay set. A show requested during
 * loading reports 'loading' to the script layer. The SDK callbacks map show, reward, click,
 * complete, close and error onto base-class reports.
 */
package demo.adchannel.gdt;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import config.PackageConfig;

import demo.adchannel.BaseRewardVideo;
import demo.adchannel.utils.ADInfoGetUtils;
import demo.sys.SysMgr;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GDTRewardVideo extends BaseRewardVideo implements RewardVideoADListener {

    private RewardVideoAD _ad;

    public static GDTRewardVideo creator(Activity activity, String id){
        GDTRewardVideo video = new GDTRewardVideo();
        video.TAG = "GDTRewardVideo(" + id + "):";
        video._context = activity;
        video._id = id;
        video._ad = new RewardVideoAD(video._context, PackageConfig.gdtAppId, id, video);
        video._initState();
        return video;
    }

    public void loadAd(){
        Log.d(TAG, "loadAd");
        if(_loadstate == 2){
            // An ad that is already loaded goes to repeatLoad instead of being ignored.
            this.repeatLoad();
            return;
        }
        if (_loadstate == 0){
            _load();
        }
    }

    protected void _load() {
        Log.d(TAG, "_load");
        _ad.loadAD();
        toLoad();
    }

    public void showAd(JSONObject info) throws JSONException {
        Log.d(TAG,"showAd");
        _info = info;
        if(_loadstate == 2){
            if (!_ad.hasShown()) {
                long delta = 1000; //给广告过期时间加个buffer，单位ms
                // Expiry is compared with SystemClock.elapsedRealtime minus a 1000 ms margin: if
                // expiry is 50000, the ad shows only while now is below 49000.
                if (SystemClock.elapsedRealtime() < (_ad.getExpireTimestamp() - delta)) {
                    this._show();
                }else{
                    Log.d(TAG, "激励视频广告已过期，请再次请求广告后进行广告展示！");
                    _waitplay = true;
                    _load();
                }
            } else {
                Log.d(TAG, "此条广告已经展示过，请再次请求广告后进行广告展示！");
                _waitplay = true;
                _load();
            }

        }else if(_loadstate == 1){
            // Whether to wait is taken from the request; org.json's getBoolean throws if "wait" is
            // missing or not a boolean.
            _waitplay = info.getBoolean("wait");
            // The callback name is built from the ad id, so id "abc" calls
            // hw_jsbridge_showrewardvideoback_abc('loading').
            SysMgr.getInst().runJS("hw_jsbridge_showrewardvideoback_"+ _id + "('loading')");
        }else if (_loadstate == 0){
            _waitplay = true;
            this._load();
        }
    }

    @Override
    protected void _show() {
        Log.d(TAG, "_show");
        _ad.showAD();
        toShow();
    }

    /**
     * 激励视频广告已加载成功
     */
    @Override
    public void onADLoad() {
        Log.d(TAG, "onADLoad");
        adLoadedAndReady();
    }

    /**
     * 视频素材加载完成，所有视频素材缓存成功可在此时调用showAD
     */
    @Override
    public void onVideoCached() {
        Log.d(TAG, "onVideoCached");
    }

    /**
     * 激励视频广告页面展示
     */
    @Override
    public void onADShow() {
        Log.d(TAG, "onADShow");
        adStart(_id);
        // Ad package details are read only once the ad page has shown.
        _adPkgInfo = ADInfoGetUtils.GetAdInfo(_ad);
    }

    /**
     * 激励视频触发曝光回调
     */
    @Override
    public void onADExpose() {
        Log.d(TAG, "onADExpose");
    }

    /**
     * 激励视频触发激励回调
     */
    @Override
    public void onReward(Map<String, Object> map) {
        Log.d(TAG, "onReward id:");
        adReward(_id);
    }

    /**
     * 激励视频广告被点击
     */
    @Override
    public void onADClick() {
        Log.d(TAG, "onADClick");
        adClick();
    }

    /**
     * 激励视频播放完毕
     */
    @Override
    public void onVideoComplete() {
        Log.d(TAG, "onVideoComplete");
        adEnd();
    }

    /**
     * 激励视频广告被关闭
     */
    @Override
    public void onADClose() {
        Log.d(TAG, "onADClose");
        adClose();
    }

    /**
     * 广告流程出错
     */
    @Override
    public void onError(AdError adError) {
        Log.d(TAG, "onError "+adError.getErrorMsg());
        // A pending show turns the error into a show failure; otherwise it is a load failure.
        if(_waitplay){
            adShowFail("" + adError.getErrorCode(), "0");
        }else{
            adLoadFail("" + adError.getErrorCode(), "0");
        }
    }

    @Override
    public JSONObject getLoadedInfo() {
        return null;
    }

    @Override
    public void setCustomGroup(String group) {

    }
}
