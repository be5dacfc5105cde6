package demo.adchannel.gdt;

import android.content.Context;
import android.util.Log;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import config.PackageConfig;

import demo.adchannel.BaseExpressAd;
import demo.utils.Utils;
import demo.view.ViewMgr;

import java.util.List;

import org.json.JSONObject;

public class GDTExpressAd extends BaseExpressAd implements NativeExpressAD.NativeExpressADListener {

    private NativeExpressAD _ad;

    private NativeExpressADView _adView;

    public static GDTExpressAd creator(Context context, String id){

        GDTExpressAd expressad = new GDTExpressAd();
        expressad.TAG = "GDTExpressAd(" + id + "):";
        expressad._context = context;
        expressad._id = id;
        int width = (int)Utils.getScreenWidth();
        ADSize adSize = new ADSize(width, ADSize.AUTO_HEIGHT);
        expressad._ad = new NativeExpressAD(expressad._context, adSize, PackageConfig.gdtAppId, id, expressad);
        expressad._ad.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true).build());
        expressad._ad.setVideoPlayPolicy(1);
        expressad._initState();
        return expressad;
    }

    public void destroyAd(){
        Log.d(TAG, "destroyAd");
        toClose(); // 销毁时不再重新加载
        this.closeAd();
        // The current view is detached from its parent before being destroyed, the same order used
        // in closeAd and onADLoaded.
        if(_adView != null){
            Utils.removeSelf(_adView);
            _adView.destroy();
        }
    }

    /**
     * Nothing happens while loaded (2) or loading (1); only state 0 starts a request.
     */
    public void loadAd(){
        Log.d(TAG, "loadAd");
        if (_loadstate == 2){
            return;
        }
        if (_loadstate == 0){
            _load();
        }
    }

    protected void _load() {
        Log.d(TAG, "_load");
        // Exactly one ad is requested, and onADLoaded reads only the first entry.
        _ad.loadAD(1);
        toLoad();
    }

    /**
     * param is kept in _param and later passed to Utils.setViewPoistion for the container. A
     * repeated call while playing is only logged. A loaded ad shows now; a loading or idle one
     * sets _waitplay, which also makes later render or load failures report as show failures.
     */
    public void showAd(int param, JSONObject info) {
        Log.d(TAG,"showAd");
        this._param = param;
        if(_playstate == 1){
            Log.e(TAG, "showAd:广告正在播放中");
            return;
        }

        if (_loadstate == 2){
            this._show();
        }else if(_loadstate == 1){
            _waitplay = true;
        }else if (_loadstate == 0){
            _waitplay = true;
            this._load();
        }
    }

    protected void _show() {
        Log.d(TAG, "_show");
        // If no view has arrived yet, nothing is added, yet toShow still runs.
        if (_adView != null){
            ViewMgr.getInst().getExpressContainer().removeAllViews();
            ViewMgr.getInst().getExpressContainer().addView(_adView);
            Utils.setViewPoistion(ViewMgr.getInst().getExpressContainer(), this.getADParams());
        }
        toShow();
    }

    /**
     * Only when an ad is playing is its view destroyed and a new load started, so a later showAd
     * can find an ad ready; toClose runs in every case.
     */
    public void closeAd() {
        Log.d(TAG, "closeAd");
        if(_playstate == 1){
            if(_adView != null){
                Utils.removeSelf(_adView);
                _adView.destroy();
            }
            this._load();
        }
        toClose();
    }

    private int getADParams(){
        return _param;
    }

    /** 广告加载回调 */
    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        // 释放前一个展示的NativeExpressADView的资源
        Log.i(TAG, "onADLoaded: " + adList.size());
        // The new view is rendered before the old one is released; the render result arrives
        // through onRenderSuccess or onRenderFail.
        NativeExpressADView newad = adList.get(0);
        newad.render();
        if(_adView != null){
            Utils.removeSelf(_adView);
            _adView.destroy();
        }
        _adView = newad;
    }

    /** 广告渲染失败回调 */
    @Override
    public void onRenderFail(NativeExpressADView adView) {
        Log.i(TAG, "onRenderFail");
        // _waitplay decides how the failure is reported: a pending show becomes a show failure,
        // otherwise a load failure, with "0" codes because this callback carries no error.
        if(_waitplay){
            adShowFail("0", "0");
        }else{
            adLoadFail("0","0");
        }
    }

    /** 广告渲染成功回调 */
    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
        Log.d(TAG, "onRenderSuccess:");
        adLoadedAndReady();
    }

    /** 广告曝光回调 */
    @Override
    public void onADExposure(NativeExpressADView adView) {
        Log.i(TAG, "onADExposure");
        adStart(_id);
    }

    /** 广告点击回调 */
    @Override
    public void onADClicked(NativeExpressADView adView) {
        Log.i(TAG, "onADClicked");
        adClick();
    }

    /** 广告关闭回调 */
    @Override
    public void onADClosed(NativeExpressADView adView) {
        Log.i(TAG, "onADClosed");
        adEnd();
    }

    /** 广告离开应用回调 */
    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
        Log.i(TAG, "onADLeftApplication");
    }

    /** 广告展开遮罩层回调 */
    @Override
    public void onADOpenOverlay(NativeExpressADView adView) {
        Log.i(TAG, "onADOpenOverlay");
    }

    /** 广告关闭遮罩层回调 */
    @Override
    public void onADCloseOverlay(NativeExpressADView adView) {
        Log.i(TAG, "onADCloseOverlay");
    }

    /** 广告加载失败回调 */
    @Override
    public void onNoAD(AdError adError) {
        Log.i(
                TAG,
                String.format("onNoAD, error code: %d, error msg: %s",
                        adError.getErrorCode(),
                        adError.getErrorMsg()));
        // The split is the same as in onRenderFail, but here the SDK error code is passed,
        // converted to a string.
        if(_waitplay){
            adShowFail("" + adError.getErrorCode(), "0");
        }else{
            adLoadFail("" + adError.getErrorCode(), "0");
        }
    }
}
