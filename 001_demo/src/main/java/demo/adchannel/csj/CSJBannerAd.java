/*
 * Wraps one banner template ad, from building its request to placing its view in the banner
 * container. creator builds a one-ad slot as wide as the screen, loadAd starts an asynchronous
 * request, and the SDK callbacks render the ad and keep its view. Three fields are shared between
 * the public calls and the callbacks: _loadstate (0 idle, 1 requesting, 2 rendered), _playstate (1
 * once the view is attached) and _waitplay (a show was asked for before a view existed). onError
 * and onRenderFail set all three back to their start values, so a later loadAd can issue a new
 * request.
 */
package demo.adchannel.csj;

import android.app.Activity;
import android.graphics.Point;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import demo.MainActivity;
import demo.adchannel.interfaces.IBannerAD;
import demo.utils.Utils;
import demo.view.ViewMgr;

import java.util.List;

import org.json.JSONObject;

public class CSJBannerAd implements TTAdNative.NativeExpressAdListener, TTNativeExpressAd.ExpressAdInteractionListener, IBannerAD {
    private TTAdNative _mTTAdNative;
    private TTNativeExpressAd _ad;
    private String _id;
    private boolean _waitplay;
    private int _loadstate;
    private int _playstate;
    private Activity _context;
    private View _adView;
    private AdSlot _adslot;
    private String TAG;


    /**
     * The screen width from Utils.getScreenWidth() is the accepted express view width, so the
     * banner is laid out for the full screen. The native handle is created once here and reused by
     * every later request.
     */
    public static CSJBannerAd creator(Activity context, String id) {
        CSJBannerAd item = new CSJBannerAd();
        item.TAG = "CSJBannerExpressAd(" + id + "):";
        item._context = context;
        item._id = id;
        item._loadstate = 0;
        item._playstate = 0;
        item._waitplay = false;

        float expressViewWidth = Utils.getScreenWidth();

        item._adslot = new AdSlot.Builder()
                .setCodeId(id)
                .setSupportDeepLink(true)
                .setAdCount(1)  //请求广告数量为1到3条
                .setExpressViewAcceptedSize(expressViewWidth, 0) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320)//这个参数设置即可，不影响模板广告的size
                .build();
        item._mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        return item;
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
    // 销毁广告
    public void destroyAd() {
        // removeAllViews clears every child of the banner container, not only this ad's view. The
        // SDK ad is released only if a load delivered one.
        Log.d(TAG, "destroyAd");
        //删除之前添加的view
        ViewMgr.getInst().getBannerContainer().removeAllViews();
        if (_ad != null) {
            _ad.destroy();
        }
    }

    public void loadAd() {
        Log.d(TAG, "loadAd");
        // Only an idle instance starts a request. While requesting (1) or after a render (2) the
        // call does nothing, so repeated calls never stack requests.
        if (_loadstate == 0) {
            _load();
        }
    }

    private void _load(){
        Log.d(TAG, "_load");
        _mTTAdNative.loadBannerExpressAd(_adslot, this);
        _loadstate = 1;
    }


    public void showAd(JSONObject json) {
        Log.d(TAG, "showAd");
        _show();
    }


    private void _show(){
        Log.d(TAG, "_show");
        // With a rendered view, it replaces whatever the container held. Without one, the show is
        // marked pending and loadAd is called; if a request is already running that call does
        // nothing, and the pending flag lets onRenderSuccess finish the show.
        if (_adView != null) {
            //删除之前添加的view
            ViewMgr.getInst().getBannerContainer().removeAllViews();
            ViewMgr.getInst().getBannerContainer().addView(_adView);
            _waitplay = false;
            _playstate = 1;
        }
        else {
            _waitplay = true;
            _playstate = 0;
            loadAd();
        }
    }

    // 关闭广告
    public void closeAd(){
        //删除之前添加的view
        _playstate = 0;
        // _loadstate and _adView are left as they are, so a later showAd reattaches the same view
        // without a new request.
        _waitplay = false;
        ViewMgr.getInst().getBannerContainer().removeAllViews();
    }

    /**
     * Full display width with height width / 6.4; for example, a 1080 px wide display gives 1080 /
     * 6.4 = 168.75, rounded to 169 px.
     */
    private FrameLayout.LayoutParams getADParams() {
        Point outSize = new Point();
        MainActivity.Inst.getWindowManager().getDefaultDisplay().getSize(outSize);
        return new FrameLayout.LayoutParams(outSize.x, Math.round(outSize.x / 6.4f));
    }

    //加载失败
    @Override
    public void onError(int code, String message) {
        Log.d(TAG, "onError:" + message + "   code: " + code);
        _loadstate = 0;
        _playstate = 0;
        _waitplay = false;
    }
    //加载成功回调
    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        Log.d(TAG, "onNativeExpressAdLoad" + ads + "   ads size: " + ads.size());
        // Only the first ad is kept; the slot asks for one.
        if (ads == null || ads.size() == 0) {
            return;
        }
        _ad = ads.get(0);
        // 30 * 1000 is 30 seconds, given in milliseconds.
        _ad.setSlideIntervalTime(30*1000);
        _ad.setExpressInteractionListener(CSJBannerAd.this);
        // render() reports back through onRenderFail or onRenderSuccess, so the view only becomes
        // available there.
        _ad.render();
    }

    @Override
    public void onAdClicked(View view, int type) {
        Log.d(TAG, "onAdClicked:");
    }

    @Override
    public void onAdShow(View view, int type) {
        Log.d(TAG, "onAdShow:");
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        Log.d(TAG, "onRenderFail:");
        _loadstate = 0;
        _playstate = 0;
        _waitplay = false;
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        Log.d(TAG, "onRenderSuccess:");
        // The view is stored before _show runs because _show attaches _adView. _loadstate becomes
        // 2 and the pending flag is cleared whether or not a show was waiting.
        _adView = view;
        if (_waitplay){
            _show();
        }
        _loadstate = 2;
        _waitplay = false;
    }

}
