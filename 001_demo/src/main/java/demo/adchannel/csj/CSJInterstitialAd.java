/*
 * Loads and shows an interstitial template ad through the SDK's interaction-express calls and
 * reports each event to BaseInterstitialAd. A request goes out through loadInteractionExpressAd,
 * the returned ad is rendered, and only a successful render marks it ready. showAd logs when a
 * show is already playing, shows when loaded, and otherwise marks a show as pending, starting a
 * request if idle. Failures from loading or rendering count as show failures while a show is
 * pending, and as load failures otherwise.
 */
package demo.adchannel.csj;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import demo.adchannel.BaseInterstitialAd;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CSJInterstitialAd extends BaseInterstitialAd implements TTAdNative.NativeExpressAdListener,
        TTNativeExpressAd.AdInteractionListener{
    private TTAdNative _mTTAdNative;
    private TTNativeExpressAd _ad;
    private View _adView;
    private AdSlot _adslot;

    public static CSJInterstitialAd creator(Activity context, String id) {
        CSJInterstitialAd item = new CSJInterstitialAd();
        item.TAG = "CSJInterstitialAd(" + id + "):";
        item._context = context;
        item._id = id;

        item._adslot = new AdSlot.Builder()
                .setCodeId(id)
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量为1到3条
                .setExpressViewAcceptedSize(350, 320) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320) //这个参数设置即可，不影响模板广告的size
                .build();
        item._mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        item._initState();
        return item;
    }

    // 各个广告平台的实例销毁方法
    public void destroyAd() {
        Log.d(TAG, "destroyAd");
        // Closing here only changes base state; the SDK ad is then released if one was loaded.
        this.closeAd();
        if (_ad != null) {
            _ad.destroy();
        }
    }
    // 各个广告平台的load方法
    public void loadAd() {
        Log.d(TAG, "loadAd");
        if (_loadstate == 2){
            return;
        }
        else if (_loadstate == 0) {
            _load();
        }
    }

    protected void _load(){
        Log.d(TAG, "_load");
        _mTTAdNative.loadInteractionExpressAd(_adslot, this);
        toLoad();
    }

    // 各个广告平台的show 方法
    public void showAd(JSONObject json) throws JSONException {
        Log.d(TAG, "showAd");

        // The playing check comes first, so a second showAd during playback only logs.
        if (_playstate == 1){
            Log.e(TAG, "showAd:广告正在播放中");
        }
        else if (_loadstate == 2) {
            _show();
        }
        else if (_loadstate == 1) {
            _waitplay = true;
        }
        else if (_loadstate == 0) {
            _waitplay = true;
            _load();
        }
    }

    // 各个广告平台的show 方法
    protected void _show() {
        Log.d(TAG, "_show");
        // Requires _ad to be set; the only caller here, showAd, reaches this when _loadstate is 2.
        _ad.showInteractionExpressAd(_context);
        toShow();
    }

    // 关闭广告
    public void closeAd() {
        Log.d(TAG, "closeAd");
        toClose();
    }


    /**
     * CSJInterstitialAd PART
     *
     */

    @Override
    public void onError(int code, String message) {
        Log.d(TAG, "onError:" + message + "   code: " + code);
        if (_waitplay){
            adShowFail("" + code, "0");
        }
        else {
            adLoadFail("" + code, "0");
        }
    }



    //加载成功回调
    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        Log.d(TAG, "onNativeExpressAdLoad" + ads + "   ads size: " + ads.size());
        if (ads == null || ads.size() == 0) {
            return;
        }
        // A newer load replaces the SDK ad, so the older one is released first.
        if (_ad != null) {
            _ad.destroy();
        }
        _ad = ads.get(0);
        _ad.setSlideIntervalTime(30 * 1000);
        // This instance listens for clicks, shows, rendering and dismissal.
        _ad.setExpressInteractionListener(CSJInterstitialAd.this);
        _ad.render();
    }

    //广告关闭回调
    @Override
    public void onAdDismiss() {
        Log.d(TAG, "onAdDismiss:");
        // Dismissal counts as both the end and the close of the ad, reported in that order.
        this.adEnd();
        this.adClose();
    }

    @Override
    public void onAdClicked(View view, int type) {
        Log.d(TAG, "onAdClicked:");
        this.adClick();
    }

    @Override
    public void onAdShow(View view, int type) {
        Log.d(TAG, "onAdShow:");
        this.adStart(_id);
    }






    //渲染失败
    @Override
    public void onRenderFail(View view, String msg, int code) {
        Log.d(TAG, "onRenderFail:");
        if (_waitplay){
            adShowFail("" + code, "0");
        }
        else {
            adLoadFail("" + code, "0");
        }
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        Log.d(TAG, "onRenderSuccess:");
        // Readiness is reported only after rendering succeeds, not when the load returns.
        this.adLoadedAndReady();
    }

}
