/*
 * Loads and plays one rewarded video ad and turns SDK callbacks into BaseRewardVideo reports,
 * including the reward. showAd keeps the caller's JSON in _info and then chooses by _loadstate: a
 * loaded ad plays, a running request tells the page 'loading' through a JavaScript callback named
 * with the id, and an idle one starts a load with the show pending. When the ad appears,
 * ADInfoGetUtils reads package info from it into _adPkgInfo. The reward is granted only when the
 * SDK's verification flag is true.
 */
package demo.adchannel.csj;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import demo.adchannel.BaseRewardVideo;
import demo.adchannel.utils.ADInfoGetUtils;
import demo.sys.SysMgr;

import org.json.JSONException;
import org.json.JSONObject;

public class CSJRewardVideo extends BaseRewardVideo implements TTRewardVideoAd.RewardAdInteractionListener,
        TTAdNative.RewardVideoAdListener {

    private TTAdNative _mTTAdNative;
    private TTRewardVideoAd _ad;
    private AdSlot _adslot;

    public static CSJRewardVideo creator(Activity context, String id) {
        CSJRewardVideo item = new CSJRewardVideo();
        item.TAG = "CSJRewardVideo(" + id + "):";
        item._context = context;
        item._id = id;

        item._adslot = new AdSlot.Builder()
                .setCodeId(id)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setUserID("") //用户id,必传参数
                .setOrientation(1)	//必填参数，期望视频的播放方向
                .build();
        item._mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        item._initState();
        return item;
    }


    // 各个广告平台的load方法
    public void loadAd() {
        Log.d(TAG, "loadAd");
        if (_loadstate == 2){
            // Calling loadAd on an already loaded ad hands off to the base class's repeatLoad
            // instead of sending a new request.
            this.repeatLoad();
            return;
        }
        else if (_loadstate == 0){
            _load();
        }
    }

    protected void _load() {
        Log.d(TAG, "_load");
        // Here the state is switched before the request is sent, so every callback already sees
        // the loading state.
        this.toLoad();
        _mTTAdNative.loadRewardVideoAd(_adslot, this);
    }

    // 各个广告平台的show 方法
    public void showAd(JSONObject json)  throws JSONException{
        Log.d(TAG, "showAd");
        // The JSON is kept before branching, so it is stored even when the show is deferred.
        _info = json;

        if (_loadstate == 2) {
            _show();
        }
        else if (_loadstate == 1) {
            // org.json getBoolean throws JSONException when "wait" is missing or is not a boolean.
            _waitplay = json.getBoolean("wait");
            //正在加载中
            SysMgr.getInst().runJS("hw_jsbridge_showrewardvideoback_" + _id + "('loading')");
        }
        else if (_loadstate == 0) {
            _waitplay = true;
            _load();
        }
    }

    // 各个广告平台的show 方法
    protected void _show(){
        Log.d(TAG, "_show" + _id);

        // Without an ad nothing is played, but toShow still runs.
        if (_ad != null){
            _ad.setRewardAdInteractionListener(this);
            //展示广告
            _ad.showRewardVideoAd(_context);
        }
        this.toShow();
    }

    /**
     * TTRewardVideo PART
     *
     */
    //广告加载成功
    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd) {
        Log.i(TAG, "onRewardVideoAdLoad");
        _ad = rewardVideoAd;
        this.adLoadedAndReady();
    }
    //广告素材加载到当地后回调
    @Override
    public void onRewardVideoCached() {
        Log.i(TAG, "onRewardVideoCached");
    }

    //广告异常，加载失败
    @Override
    public void onError(int code, String msg) {
        Log.i(TAG, "onError:" + msg);
        if (_waitplay){
            adShowFail("" + code, "0");
        }
        else{
            adLoadFail("" + code, "0");
        }
    }


    //广告展示
    @Override
    public void onAdShow() {
        Log.i(TAG, "onAdShow");
        // Package info is read from _ad after the show is reported.
        this.adStart(_id);
        //获取广告包名信息
        _adPkgInfo = ADInfoGetUtils.GetAdInfo(_ad);
    }
    //视频播放完成
    @Override
    public void onVideoComplete() {
        Log.i(TAG, "onVideoComplete");
        this.adEnd();
    }
    //视频播放异常
    @Override
    public void onVideoError() {
        //视频播放异常时回调
        Log.i(TAG, "onVideoError");
        // The SDK gives no code for a playback error, so "-1" is reported.
        this.adShowFail("-1","0");
    }
    //跳过视频
    @Override
    public void onSkippedVideo() {
        Log.d(TAG, "onSkippedVideo");
    }
    //广告关闭
    @Override
    public void onAdClose() {
        Log.i(TAG, "onAdClose");
        this.adClose();
    }

    //视频广告点击
    @Override
    public void onAdVideoBarClick() {
        Log.i(TAG, "onAdVideoBarClick");
    }

    /**
     * RewardAdInteractionListener PART
     */
    //视频广告校验返回结果
    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errCode, String errMsg) {
        Log.i(TAG, "onReward");
        // Reward amount, name and error values are ignored; only the verification flag counts.
        if (rewardVerify) {
            this.adReward(_id);
        }
    }

    @Override
    public JSONObject getLoadedInfo() {
        // Returns null; no load details are kept.
        return null;
    }

    @Override
    public void setCustomGroup(String group) {

    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ad) {

    }

}
