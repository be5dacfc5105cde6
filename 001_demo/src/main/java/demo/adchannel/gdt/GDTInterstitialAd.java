/*
 * Wraps a GDT unified interstitial ad behind the shared interstitial base class. The static
 * creator builds the SDK object with this instance as its listener. loadAd and showAd branch on
 * the inherited _loadstate: 0 starts a load, 1 leaves a load in flight, and 2 means ready. The SDK
 * callbacks then report back through the base class's ad* methods. _waitplay records that a show
 * is pending, which also decides how a failure is reported.
 */
package demo.adchannel.gdt;

import android.app.Activity;
import android.util.Log;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import config.PackageConfig;

import demo.adchannel.BaseInterstitialAd;

import org.json.JSONException;
import org.json.JSONObject;

public class GDTInterstitialAd extends BaseInterstitialAd implements UnifiedInterstitialADListener {

    private UnifiedInterstitialAD _ad;

    public static GDTInterstitialAd creator(Activity activity, String id){
        GDTInterstitialAd interstitial = new GDTInterstitialAd();
        interstitial.TAG = "GDTInterstitialAd(" + id + "):";
        interstitial._context = activity;
        interstitial._id = id;
        // Passing the instance as listener routes every SDK callback below to this object, so
        // _context must be set first.
        interstitial._ad = new UnifiedInterstitialAD(interstitial._context, PackageConfig.gdtAppId, id, interstitial);
        interstitial._initState();
        return interstitial;
    }

    public void destroyAd(){
        Log.d(TAG, "destroyAd");
        // Closing runs before destroy so the base close step happens while the SDK object still
        // exists.
        this.closeAd();
        _ad.destroy();
    }

    public void loadAd(){
        Log.d(TAG, "loadAd");
        // Unlike the reward video, a loaded ad is not reloaded; state 1 also falls through both
        // checks, so a running load is not restarted.
        if (_loadstate == 2){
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
        // A play state of 1 blocks a second show while one is on screen.
        if(_playstate == 1){
            Log.e(TAG, "showAd:广告正在播放中");
            return;
        }

        if (_loadstate == 2){
            this._show();
        }else if(_loadstate == 1){
            _waitplay = true;
        }else if (_loadstate == 0){
            // Setting _waitplay before loading makes a later onNoAD count as a show failure rather
            // than a load failure.
            _waitplay = true;
            this._load();
        }
    }

    protected void _show() {
        Log.d(TAG, "_show");
        _ad.show();
        toShow();
    }

    public void closeAd() {
        Log.d(TAG, "closeAd");
        if(_ad != null){
            _ad.close();
        }
        toClose();
    }


    /**
     * 插屏广告加载完毕，此回调后才可以调用 show
     */
    @Override
    public void onADReceive() {
        Log.d(TAG, "onADReceive");
        adLoadedAndReady();
    }

    @Override
    public void onVideoCached() {
        Log.d(TAG, "onVideoCached");
    }

    @Override
    public void onRenderSuccess() {

    }

    /**
     * 广告曝光
     */
    @Override
    public void onADExposure() {
        Log.d(TAG, "onADExposure");
    }

    /**
     * 广告点击
     */
    @Override
    public void onADClicked() {
        Log.d(TAG, "onADClicked");
        adClick();
    }

    @Override
    public void onRenderFail() {

    }

    /**
     * 广告关闭
     */
    @Override
    public void onADClosed() {
        Log.d(TAG, "onADClosed");
        // The end step is reported before the close step on every close.
        adEnd();
        adClose();
    }

    /**
     * 广告离开应用时
     */
    @Override
    public void onADLeftApplication() {
        Log.d(TAG, "onADLeftApplication");
    }

    /**
     * 错误回调。
     * onNoAD 拉广告失败回调。
     */
    @Override
    public void onNoAD(AdError adError) {
        Log.d(TAG, "onNoAD");
        // The same SDK error is sent as a show failure when a show was pending, else as a load
        // failure; the code is turned into text by concatenation.
        if(_waitplay){
            adShowFail("" + adError.getErrorCode(), "0");
        }else{
            adLoadFail("" + adError.getErrorCode(), "0");
        }
    }


    @Override
    public void onADOpened() {
        Log.d(TAG, "onADOpened");
        adStart(_id);
    }

}
