/*
 * Adapts the in-house QM express view to the shared express-ad lifecycle. showAd stores the
 * position parameter and the ad JSON, then shows, waits or loads depending on _loadstate. _load
 * hands that JSON to QMExpressADView, whose callbacks come back here and are turned into the base
 * class events. The view reports load, render and exposure synchronously, so a single showAd call
 * can reach adLoadedAndReady and adStart before it returns.
 */
package demo.adchannel.qm;

import android.content.Context;
import android.util.Log;

import demo.adchannel.BaseExpressAd;
import demo.adchannel.qm.interfaces.QMNativeExpressADListener;
import demo.adchannel.qm.view.QMExpressADView;
import demo.utils.Utils;
import demo.view.ViewMgr;

import org.json.JSONObject;

public class QMExpressAd extends BaseExpressAd implements QMNativeExpressADListener {
    private QMExpressADView _ad;
    private JSONObject _extra;

    public static QMExpressAd creator(Context context, String id) {
        QMExpressAd _adobj = new QMExpressAd();
        _adobj.TAG = "QMExpressAd(" + id + "):";
        _adobj._context = context;
        _adobj._id = id;

        _adobj._ad = new QMExpressADView(context,id, _adobj);

        _adobj._initState();

        return _adobj;
    }

    @Override
    public void destroyAd() {
        Log.d(TAG, "destroyAd");
        closeAd();
    }

    @Override
    public void loadAd() {
        Log.d(TAG, "loadAd");

        // A ready ad is kept rather than reloaded, and with state 1 a load is already pending, so
        // only state 0 starts a new one. Before any showAd call _extra is still null, so such a
        // load ends in onNoAD and adLoadFail.
        if (_loadstate == 2) return;
        if (_loadstate == 0) {
            _load();
        }
    }

    @Override
    protected void _load() {
        Log.d(TAG, "_load");
        // toLoad must come first because loadAD reports its result synchronously through
        // onADLoaded or onNoAD; anything placed after loadAD would run after that result.
        toLoad();
        _ad.loadAD(_extra);
    }

    @Override
    public void showAd(int param, JSONObject extra) {
        Log.d(TAG, "showAd");
        _param = param;
        _extra = extra;

        // A second showAd while the ad is playing is dropped, but _param and _extra have already
        // been replaced above.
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

    @Override
    protected void _show() {
        Log.d(TAG, "_show");
        // Clearing the shared container first also detaches _ad from an earlier show, since
        // addView throws for a view that already has a parent.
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


    @Override
    public void onADLoaded() {
        Log.i(TAG,"onADLoaded: ");
        _ad.render();

    }

    @Override
    public void onRenderFail() {
        Log.i(TAG,"onRenderFail");
        if (_waitplay)
            adShowFail("0", "0");
        else
            adLoadFail("0", "0");
    }

    @Override
    public void onRenderSuccess() {
        Log.i(TAG,"onRenderSuccess");
        adLoadedAndReady();
    }

    @Override
    public void onADExposure() {
        Log.i(TAG,"onADExposure");
        adStart(_id);
    }

    @Override
    public void onADClicked() {
        Log.i(TAG,"onADClicked");
        adClick();
    }

    @Override
    public void onADClosed() {
        Log.i(TAG,"onADClosed");
        adEnd();
    }

    @Override
    public void onADLeftApplication() {
        Log.i(TAG,"onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay() {
        Log.i(TAG,"onADOpenOverlay");
    }


    @Override
    public void onADCloseOverlay() {
        Log.i(TAG,"onADCloseOverlay");
    }

    @Override
    public void onNoAD() {
        Log.i(TAG,"onNoAD");

        if (_waitplay)
            adShowFail("0", "0");
        else
            adLoadFail("0", "0");
    }

}
