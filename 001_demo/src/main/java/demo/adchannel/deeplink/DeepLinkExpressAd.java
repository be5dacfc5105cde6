/*
 * Wraps a deep-link banner view as an express ad driven by the base class's load and play states.
 * showAd stores the position parameter and the JSON extra. It then shows at once if loaded, or
 * marks _waitplay and loads. _load hands that same extra to the view as the ad data. The view's
 * callbacks come back here: loaded leads to render, render success to adLoadedAndReady, exposure
 * to adStart, and click and close to adClick and adEnd. Failure callbacks report a show failure
 * while a play is pending and a load failure otherwise.
 */
package demo.adchannel.deeplink;

import android.content.Context;
import android.util.Log;

import demo.adchannel.BaseExpressAd;
import demo.adchannel.deeplink.interfaces.DeepLinkExpressADListener;
import demo.adchannel.deeplink.view.DeepLinkExpressADView;
import demo.utils.Utils;
import demo.view.ViewMgr;

import org.json.JSONObject;

public class DeepLinkExpressAd  extends BaseExpressAd
    implements DeepLinkExpressADListener{

    private DeepLinkExpressADView _ad;

    private JSONObject _extra;

    public DeepLinkExpressAd() {}

    /**
     * The factory is the only place that sets the context, id, tag and view. The view gets this ad
     * as its listener before _initState runs.
     */
    public static DeepLinkExpressAd creator(Context context, String id)
    {
        DeepLinkExpressAd ad = new DeepLinkExpressAd();

        ad.TAG = "DeepLinkExpressAd("+id+"):";

        ad._context = context;

        ad._id = id;

        ad._ad = new DeepLinkExpressADView(context,id,ad);

        ad._initState();

        return ad;
    }

    @Override
    public void destroyAd() {

        Log.d(TAG, "destroyAd");

        closeAd();
    }

    /**
     * Only state 0 starts a load. State 2 returns early, and any other value, such as 1, does
     * nothing, so repeated calls do not start a second load.
     */
    @Override
    public void loadAd() {

        Log.d(TAG, "loadAd");

        // 2: loaded
        if(_loadstate == 2) {
            return;
        }

        // 0: not loaded
        if(_loadstate == 0){
            this._load();
        }
    }

    @Override
    protected void _load() {

        Log.d(TAG, "_load");

        toLoad();

        // _extra is set only by showAd, so a loadAd before any showAd passes null, and the view
        // answers with onNoAD inside this same call.
        _ad.loadAD(_extra);
    }

    @Override
    public void showAd(int param, JSONObject extra) {

        Log.d(TAG, "showAd");

        _param = param;

        _extra = extra;

        // A refused show has already replaced the stored param and extra.
        if(_playstate == 1)
        {
            Log.e(TAG, "showAd:广告正在播放中");
            return;
        }
        if(_loadstate == 2) {
            this._show();
        }
        else if(_loadstate == 1)
        {
            // A load is already in flight, so only the pending-play flag is set; no second load
            // starts.
            _waitplay = true;
        }
        else if(_loadstate == 0){
            _waitplay = true;
            this._load();
        }
    }

    @Override
    protected void _show() {
        Log.d(TAG, "_show");
        // The shared container is cleared first, so this view is its only child before it is
        // positioned with _param.
        ViewMgr.getInst().getQMOContainer().removeAllViews();
        ViewMgr.getInst().getQMOContainer().addView(_ad);

        Utils.setViewPoistion(ViewMgr.getInst().getQMOContainer(), getADParams());
        toShow();
    }

    @Override
    public void closeAd() {
        Log.d(TAG, "closeAd");

        ViewMgr.getInst().getQMOContainer().removeView(_ad);

        toClose();
    }

    private int getADParams(){
        return _param;
    }

    /**
     * 广告加载完成
     */
    @Override
    public void onADLoaded() {
        Log.i(TAG, "onADLoaded: ");
        // Rendering completes synchronously: render calls onRenderSuccess and then onADExposure
        // before it returns.
        _ad.render();
    }

    /**
     * 广告渲染失败。
     */
    @Override
    public void onRenderFail() {
        Log.i(TAG, "onRenderFail");
        // _waitplay decides which failure is reported. Render failures pass "0" as the first code,
        // while onNoAD passes "1".
        if (_waitplay) {
            adShowFail("0", "0");
        } else {
            adLoadFail("0", "0");
        }
    }

    /**
     * 广告渲染成功
     */
    @Override
    public void onRenderSuccess() {
        Log.i(TAG, "onRenderSuccess");
        // 广告数据准备已经完成，可展示广告
        adLoadedAndReady();
    }

    /**
     * 广告曝光
     */
    @Override
    public void onADExposure() {
        Log.i(TAG, "onADExposure");
        adStart(_id);
    }

    /**
     * 广告点击
     */
    @Override
    public void onADClicked() {
        Log.i(TAG, "onADClicked");
        adClick();
    }

    /**
     * 广告被关闭
     */
    @Override
    public void onADClosed() {
        Log.i(TAG, "onADClosed");
        adEnd();
    }

    /**
     * 广告导致离开应用
     */
    @Override
    public void onADLeftApplication() {
        Log.i(TAG, "onADLeftApplication");
    }

    /**
     * 广告落地页展示
     */
    @Override
    public void onADOpenOverlay() {
        Log.i(TAG, "onADOpenOverlay");
    }

    /**
     * 广告落地页关闭
     */
    @Override
    public void onADCloseOverlay() {
        Log.i(TAG, "onADCloseOverlay");
    }

    /**
     * 广告加载失败
     */
    @Override
    public void onNoAD() {
        Log.i(TAG, "onNoAD");
        if (_waitplay) {
            adShowFail("1", "0");
        } else {
            adLoadFail("1", "0");
        }
    }
}
