/*
 * Wraps one SDK banner view for one placement id. It tracks load states 0 (idle), 1 (loading) and
 * 2 (loaded), and a play state of 0 or 1. showAd either shows a loaded banner at once, or starts
 * or waits on a load and sets _waitplay, so that onADReceive shows the banner when the load
 * finishes. Each SDK event is reported to the script side by running a JS function whose name ends
 * in the placement id.
 */
package demo.adchannel.gdt;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import config.PackageConfig;

import demo.adchannel.interfaces.IBannerAD;
import demo.sys.SysMgr;
import demo.view.ViewMgr;

import org.json.JSONObject;

public class GDTBannerAd implements UnifiedBannerADListener, IBannerAD {

    private UnifiedBannerView _ad;
    private String _id;
    private String TAG;
    private int _loadstate;
    private int _playstate;
    private boolean _waitplay;
    private Context _context;

    /**
     * The context is cast to Activity here and in getADParams, so it must be an Activity. The
     * instance itself is passed as the SDK listener, so its callbacks drive the state fields.
     */
    public static GDTBannerAd creator(Context context, String id) {
        GDTBannerAd bannerad = new GDTBannerAd();
        bannerad.TAG = "GDTBannerAd(" + id + "):";
        bannerad._context = context;
        bannerad._id = id;
        bannerad._loadstate = 0;
        bannerad._playstate = 0;
        bannerad._waitplay = false;
        bannerad._ad = new UnifiedBannerView((Activity)bannerad._context, PackageConfig.gdtAppId, id, bannerad);
        return bannerad;
    }

    public String getId() {
        return this._id;
    }

    public int getLoadState() {
        return this._loadstate;
    }

    public int getPlayState() {
        return this._playstate;
    }

    public boolean getWaitplay() { return this._waitplay; }

    public void destroyAd() {
        Log.d(TAG, "销毁广点通banner" + _id);
        _ad.destroy();
    }

    public void loadAd() {
        Log.d(TAG, "加载广点通banner" + _id);
        _load();
    }

    /**
     * A request starts only from state 0, so repeated load calls while loading or loaded do not
     * issue a second SDK request.
     */
    private void _load() {
        if (_loadstate == 0) {
            Log.d(TAG, "开始加载广点通banner" + _id);
            _ad.loadAD();
            _loadstate = 1;
        }
    }

    /**
     * While a banner is playing, the call is refused and reported as an error. Otherwise a loaded
     * banner shows now, and an idle or loading one is marked to show once onADReceive fires.
     */
    public void showAd(JSONObject info) {
        Log.d(TAG, "播放广点通banner" + _id);
        if (_playstate == 1) {
            Log.d(TAG, "error:正在播放banner" + _id);
            SysMgr.getInst().runJS("hw_jsbridge_showbanneradback_" + _id + "(\'error\')");
            return;
        }
        if (_loadstate == 2) {
            _show();
        } else if (_loadstate == 0){
            _load();
            _waitplay = true;
        } else if (_loadstate == 1){
            _waitplay = true;
        }
    }

    private void _show() {
        Log.d(TAG, "开始播放广点通banner" + _id);
        ViewMgr.getInst().getBannerContainer().removeAllViews();
        ViewMgr.getInst().getBannerContainer().addView(_ad, getADParams());
        _waitplay = false;
        // Dropping back to 0 marks the loaded banner as used, so the next showAd starts a fresh
        // load.
        _loadstate = 0;
        _playstate = 1;
    }

    public void closeAd() {
        _playstate = 0;
        _waitplay = false;
        ViewMgr.getInst().getBannerContainer().removeView(_ad);
    }

    /**
     * The banner spans the full display width, with its height set by the 6.4:1 ratio; for
     * example, a 1080 px wide screen gives 1080 / 6.4 = 168.75, rounded to 169 px.
     */
    private FrameLayout.LayoutParams getADParams() {
        Point windowSize = new Point();
        ((Activity)_context).getWindowManager().getDefaultDisplay().getSize(windowSize);
        int adWidthPx = windowSize.x;
        // 横幅宽高比 6.4:1
        int adHeightPx = Math.round(adWidthPx / 6.4f);
        return new FrameLayout.LayoutParams(adWidthPx, adHeightPx);
    }

    public void onADReceive() {
        Log.d(TAG, "预加载完成");
        _loadstate = 2;
        SysMgr.getInst().runJS("hw_jsbridge_loadbannerback_" + _id + "(\'success\')");
        if (_waitplay) {
            _show();
        }
    }

    public void onADExposure() {
        Log.d(TAG, "onADExpose");
        SysMgr.getInst().runJS("hw_jsbridge_showbanneradback_" + _id + "(\'start\')");
    }

    public void onADClosed() {
        Log.d(TAG, "onADClose");
        SysMgr.getInst().runJS("hw_jsbridge_showbanneradback_" + _id + "(\'close\')");
    }

    public void onADClicked() {
        Log.d(TAG, "onADClick");
        SysMgr.getInst().runJS("hw_jsbridge_showbanneradback_" + _id + "(\'click\')");
    }

    /**
     * Resetting to 0 lets the next load or show request retry.
     */
    public void onNoAD(AdError adError) {
        Log.d(TAG, "onError "+adError.getErrorMsg());
        _loadstate = 0;
        SysMgr.getInst().runJS("hw_jsbridge_showbanneradback_" + _id + "(\'error\')");
    }

    public void onADLeftApplication(){}
    public void onADOpenOverlay(){}
    public void onADCloseOverlay(){}

}
