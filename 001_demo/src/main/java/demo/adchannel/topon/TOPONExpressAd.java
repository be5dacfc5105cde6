/*
 * Adapts one AnyThink native placement to the BaseExpressAd interface by rendering the native ad
 * into a reused ATNativeAdView inside ViewMgr's express container. creator wires an ATNative
 * request object with this as network listener, and _show registers this as event listener on each
 * rendered NativeAd. Through these two listeners, load results and impression, click and video
 * events all arrive here. loadAd and showAd branch on the same _loadstate, _playstate and
 * _waitplay fields as the other adapters. The view id passed to showAd is kept in _param and used
 * to position the container.
 */
package demo.adchannel.topon;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;

import demo.adchannel.BaseExpressAd;
import demo.adchannel.topon.weight.NativeRender;
import demo.utils.Utils;
import demo.view.ViewMgr;

import java.util.HashMap;

import org.json.JSONObject;

public class TOPONExpressAd extends BaseExpressAd implements ATNativeNetworkListener, ATNativeEventListener {
    /**
     * The renderer and the ad view are created once here and reused by every later show.
     */
    static public TOPONExpressAd creator(Context context, String id) {
        TOPONExpressAd ad = new TOPONExpressAd ();
        ad.TAG = "TOPONExpressAd(" + id + "):";
        ad._context = context;
        ad._id = id;
        ad._ad = new ATNative (context, id, ad);
        HashMap<String, Object> localMap = new HashMap<>();
        // Expected size of the ad, in pixels
        localMap.put("key_width", Utils.dp2px(context, 320));
        localMap.put("key_height", Utils.dp2px(context, 160));

        // The size hints are attached before any makeAdRequest call, so every request made through
        // this object carries them.
        ad._ad.setLocalExtra(localMap);
        ad._adRender = new NativeRender(context);
        ad._adView = new ATNativeAdView(context);
        ad._initState();
        return ad;
    }


    public String getId() {
        return _id;
    }

    public int getLoadState() {
        return _loadstate;
    }

    public int getPlayState() {
        return _playstate;
    }

    public boolean getWaitplay() {
        return _waitplay;
    }

    /**
     * toClose runs first, and closeAd then detaches the view, starts a new load if _playstate is
     * 1, and calls toClose once more at its end.
     */
    public void destroyAd() {
        Log.d(TAG, "destroyAd");
        toClose(); // 销毁时不再重新加载
        closeAd();
    }


    /**
     * Only state 0 issues makeAdRequest, so calls made in states 1 and 2 add no request.
     */
    public void loadAd() {
        Log.d(TAG, "loadAd");
        if (_loadstate == 2) {
            return;
        }
        if (_loadstate == 0) {
            _load();
        }
    }

    protected void _load() {
        Log.d(TAG, "_load");
        _ad.makeAdRequest();
        toLoad();
    }

    /**
     * The JSON param is ignored and only viewId is kept. It is overwritten even when the call is
     * rejected because the ad is playing, and _show later hands it to Utils.setViewPoistion
     * through getADParams.
     */
    public void showAd(int viewId, JSONObject param) {
        Log.d(TAG, "showAd");
        _param = viewId;
        if (_playstate == 1) {
            Log.e(TAG, "showAd:广告正在播放中");
            return;
        }
        if (_loadstate == 2) {
            _show();
        } else if (_loadstate == 1) {
            _waitplay = true;
        } else if (_loadstate == 0) {
            _waitplay = true;
            _load();
        }
    }

    protected void _show() {
        Log.d(TAG, "_show");
        // The SDK's current native ad is fetched at show time. When it is null, the empty view is
        // still added, made visible and positioned, and toShow still runs.
        NativeAd nativeAd = _ad.getNativeAd();
        ViewMgr.getInst ().getExpressContainer ().removeAllViews ();
        ViewMgr.getInst ().getExpressContainer ().addView (_adView);
        if (nativeAd != null) {
            // The listener is registered on the ad before render and prepare, so impression, click
            // and video events from this ad reach the callbacks below.
            nativeAd.setNativeEventListener(this);
            nativeAd.renderAdView(_adView, _adRender);
            nativeAd.prepare(_adView);
        }
        _adView.setVisibility(View.VISIBLE);
        Utils.setViewPoistion (ViewMgr.getInst ().getExpressContainer(), getADParams());
        toShow();
    }

    public void closeAd() {
        Log.d(TAG, "closeAd");
        if (_adView != null) {
            Utils.removeSelf (_adView);
        }
        // When a video was playing, a new request starts at once so that the next showAd can use a
        // fresh ad.
        if (_playstate == 1) {
            _load();
        }
        toClose();
    }

    private int getADParams() {
        return _param;
    }

//////////////////////ATNativeNetworkListener / ATNativeEventListener////////////////////////////////
    @Override
    public void onNativeAdLoaded() {
        Log.i(TAG, "onNativeAdLoaded");
        adLoadedAndReady();
    }

    @Override
    public void onNativeAdLoadFail(AdError adError) {
        Log.i(TAG, "onNativeAdLoadFail, " + adError.getDesc());
        if (_waitplay) {
            adShowFail("" + adError.getCode (), "0");
        }
        else {
            adLoadFail("" + adError.getCode (), "0");
        }
    }

    @Override
    public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
        Log.i(TAG, "onAdImpressed:" + entity.toString());
        adStart(entity.getNetworkPlacementId());
    }

    @Override
    public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
        Log.i(TAG, "onAdClicked");
        adClick();
    }

    @Override
    public void onAdVideoStart(ATNativeAdView atNativeAdView) {
        // Setting _playstate directly means that while a video plays, showAd returns early and
        // closeAd starts a reload.
        Log.i(TAG, "onAdVideoStart");
        _playstate = 1;
    }

    @Override
    public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
        Log.i(TAG, "onAdVideoEnd");
        adEnd ();
    }

    /**
     * Progress is only logged, and the value is not used.
     */
    @Override
    public void onAdVideoProgress(ATNativeAdView atNativeAdView, int progress) {
        Log.i(TAG, "onAdVideoProgress");
    }
//////////////////////////////////////////////////////////////////////
    private ATNative _ad;
    private NativeRender _adRender;
    private ATNativeAdView _adView;
}
