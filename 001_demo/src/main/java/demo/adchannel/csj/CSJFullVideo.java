/*
 * Loads and plays one full-screen video ad and reports its life cycle to the base class
 * BaseFullVideo. creator builds the slot with a 1080 x 1920 image size and a fixed orientation
 * value, and reuses one native handle for every load. showAd acts on _loadstate: a loaded ad plays
 * at once, while an idle one is requested with a show marked pending. While a request is still
 * running, the page is told 'loading' through a JavaScript callback named with the ad id. The SDK
 * playback callbacks are mapped to adStart, adEnd, adSkip, adClose and adClick in turn.
 */
package demo.adchannel.csj;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import demo.adchannel.BaseFullVideo;
import demo.sys.SysMgr;

import org.json.JSONException;
import org.json.JSONObject;

public class CSJFullVideo extends BaseFullVideo implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener,
        TTAdNative.FullScreenVideoAdListener {

    private TTAdNative _mTTAdNative;
    private TTFullScreenVideoAd _ad;
    private AdSlot _adslot;

    public static CSJFullVideo creator(Activity context, String id) {
        CSJFullVideo item = new CSJFullVideo();
        item.TAG = "CSJFullVideo(" + id + "):";
        item._context = context;
        item._id = id;

        item._adslot = new AdSlot.Builder()
                .setCodeId(id)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setUserID("") //用户id,必传参数
                .setOrientation(1) //必填参数，期望视频的播放方向
                .build();
        item._mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        item._initState();
        return item;
    }


    // 各个广告平台的load方法
    public void loadAd() {
        Log.d(TAG, "loadAd");
        // State 2 keeps the ready ad, and state 1 leaves the running request alone; only state 0
        // issues a request.
        if (_loadstate == 2){
            return;
        }
        else if (_loadstate == 0) {
            _load();
        }
    }

    protected void _load(){
        Log.d(TAG, "_load");
        _mTTAdNative.loadFullScreenVideoAd(_adslot, this);
        toLoad();
    }

    // 各个广告平台的show 方法
    public void showAd(JSONObject json) throws JSONException{
        Log.d(TAG, "showAd");
        if (_loadstate == 2) {
            _show();
        }
        else if (_loadstate == 1) {
            // In the loading state the caller's "wait" flag decides whether the show stays
            // pending; org.json getBoolean throws JSONException if the key is missing or is not a
            // boolean. From state 0 the show is always marked pending.
            _waitplay = json.getBoolean("wait");
            //正在加载中
            SysMgr.getInst().runJS("hw_jsbridge_showfullscreenvideoback_" + _id +"('loading')");
        }
        else if (_loadstate == 0) {
            _waitplay = true;
            _load();
        }
    }

    protected void _show(){
        Log.d(TAG, "_show" + _id);

        // With no ad, nothing is played, but toShow still runs.
        if (_ad != null){
            // The interaction listener is set just before playing, so that playback callbacks
            // reach this instance.
            _ad.setFullScreenVideoAdInteractionListener(this);
            //展示广告
            _ad.showFullScreenVideoAd(_context);
        }
        toShow();
    }

    /**
     * CSJFullVideo PART
     *
     */
    //广告加载成功
    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd fullScreenVideoAd) {
        Log.i(TAG, "onRewardVideoAdLoad");
        // The ad reference is stored before adLoadedAndReady runs, so _show finds it if the base
        // class shows the ad right away.
        _ad = fullScreenVideoAd;
        this.adLoadedAndReady();
    }
    //广告素材加载到当地后回调
    @Override
    public void onFullScreenVideoCached() {
        Log.i(TAG, "onRewardVideoCached");
    }

    //广告异常，加载失败
    @Override
    public void onError(int code, String msg) {
        Log.i(TAG, "onError:" + msg);
        // A pending show turns a load error into a show failure; otherwise it is a load failure.
        if (_waitplay){
            adShowFail("" + code, "0");
        }
        else {
            adLoadFail("" + code, "0");
        }
    }


    //广告展示
    @Override
    public void onAdShow() {
        Log.i(TAG, "onAdShow");
        this.adStart(_id);
    }
    //视频播放完成
    @Override
    public void onVideoComplete() {
        Log.i(TAG, "onVideoComplete");
        // Completion is reported as adEnd; skip and close are reported separately by the callbacks
        // below.
        this.adEnd();
    }
    //跳过视频
    @Override
    public void onSkippedVideo() {
        Log.d(TAG, "onSkippedVideo");
        this.adSkip();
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
        this.adClick();
    }

    /**
     * FullScreenVideoAdListener part
     */
    //带广告实例的素材缓存回调，不做处理
    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

    }
}
