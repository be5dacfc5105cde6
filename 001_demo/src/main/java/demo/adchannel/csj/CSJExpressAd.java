/*
 * Drives a template ad that is shown inside the express container and placed by an int position
 * given to showAd. The state fields and the transitions toLoad, toShow and toClose come from
 * BaseExpressAd, and so do the reports adLoadFail, adShowFail, adLoadedAndReady, adStart and
 * adClick; this class issues the SDK requests and maps each SDK callback onto one of them. showAd
 * chooses its path from the state: it only logs while playing, shows a loaded ad, and marks a show
 * as pending while loading, or when idle, where it also starts a load. Failures count as show
 * failures while a show is pending, and as load failures otherwise.
 */
package demo.adchannel.csj;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import demo.adchannel.BaseExpressAd;
import demo.utils.Utils;
import demo.view.ViewMgr;

import java.util.List;

import org.json.JSONObject;

public class CSJExpressAd extends BaseExpressAd implements TTAdNative.NativeExpressAdListener,
        TTNativeExpressAd.ExpressAdInteractionListener{
    private TTAdNative _mTTAdNative;
    private TTNativeExpressAd _ad;
    private View _adView;
    private AdSlot _adslot;

    public static CSJExpressAd creator(Activity context, String id) {
        CSJExpressAd item = new CSJExpressAd();
        item.TAG = "CSJExpressAd(" + id + "):";
        item._context = context;
        item._id = id;

        float expressViewWidth = Utils.getScreenWidth();
        item._adslot = new AdSlot.Builder()
                .setCodeId(id)
                .setSupportDeepLink(true)
                .setAdCount(1)  //请求广告数量为1到3条
                .setExpressViewAcceptedSize(expressViewWidth, 0) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320)//这个参数设置即可，不影响模板广告的size
                .build();
        item._mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        // The base-class state is set only after the slot and native handle exist, just before the
        // instance is returned.
        item._initState();
        return item;
    }


    // 销毁广告
    public void destroyAd() {
        Log.d(TAG, "destroyAd");
        // closeAd starts a new load only when _playstate is 1, so the base state is put into its
        // closed form before closeAd runs.
        toClose(); // 销毁时不再重新加载
        closeAd();
        if (_ad != null) {
            _ad.destroy();
        }
    }

    public void loadAd() {
        Log.d(TAG, "loadAd");
        // A loaded ad is kept, and a request already running (state 1) is not repeated.
        if (_loadstate == 2){
            return;
        }
        else if (_loadstate == 0) {
            _load();
        }
    }

    protected void _load() {
        Log.d(TAG, "_load");
        _mTTAdNative.loadNativeExpressAd(_adslot, this);
        toLoad();
    }


    public void showAd(int param, JSONObject json) {
        Log.d(TAG, "showAd");
        // The position is stored for getADParams, which _show hands to Utils.setViewPoistion.
        _param = param;

        if (_playstate == 1){
            Log.e(TAG, "showAd:广告正在播放中");
        }
        else if (_loadstate == 2) {
            _show();
        }
        else if (_loadstate == 1) {
            // Only the flag is set; it decides how onError and onRenderFail report a failure.
            _waitplay = true;
        }
        else if (_loadstate == 0) {
            _waitplay = true;
            _load();
        }
    }


    protected void _show(){
        Log.d(TAG, "_show");
        // If no view was rendered, the container is left untouched but toShow still runs.
        if (_adView != null) {
            //删除之前添加的view
            ViewMgr.getInst().getExpressContainer().removeAllViews();
            ViewMgr.getInst().getExpressContainer().addView(_adView);
            Utils.setViewPoistion(ViewMgr.getInst().getExpressContainer(), this.getADParams());
        }
        toShow();
    }

    // 关闭广告
    public void closeAd(){
        Log.d(TAG, "closeAd");
        //删除之前添加的view
        if (_adView != null) {
            // The view is detached from its parent but kept in _adView.
            Utils.removeSelf(_adView);
        }
        // An ad that was on screen is followed by a new request, so the next show gets a fresh ad.
        // An ad closed without playing keeps its loaded state.
        if (_playstate == 1){
            _load();
        }
        toClose();
    }

    private int getADParams() {
        return _param;
    }

    /**
     * CSJExpressAd PART
     *
     */

    //加载失败
    @Override
    public void onError(int code, String message) {
        Log.d(TAG, "onError:" + message + "   code: " + code);
        // A failure while a show waits is reported as a show failure, and otherwise as a load
        // failure; the SDK code goes in as a string with "0" as the second value.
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
        // Each new load (closeAd starts one after play) replaces the SDK ad, so the previous one
        // is released first.
        if (_ad != null) {
            _ad.destroy();
        }
        _ad = ads.get(0);
        _ad.setSlideIntervalTime(30*1000);
        _ad.setExpressInteractionListener(CSJExpressAd.this);
        _ad.render();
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
        // When a show is pending, an earlier view still attached to a parent is detached before
        // its reference is overwritten.
        if (_waitplay){
            if (_adView != null) {
                Utils.removeSelf(_adView);
            }
        }
        _adView = view;
        this.adLoadedAndReady();
    }

}
