/*
 * Wraps an HyAdX image ad as an express ad placed in the express container from ViewMgr. creator
 * builds the SDK ad with sizes taken from the screen, and loadAd and showAd drive it through the
 * inherited _loadstate and _playstate values. The SDK reports back through the HyAdXOpenListener
 * methods, which forward to base-class hooks. A show request made before the ad is ready sets
 * _waitplay, which later decides whether an SDK failure is reported as a show failure or a load
 * failure.
 */
package demo.adchannel.hyad;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.View;

import com.dorlenex.hyadxopensdk.hyadxopenad.HyAdXOpenImageAd;
import com.dorlenex.hyadxopensdk.interfoot.HyAdXOpenListener;

import demo.adchannel.BaseExpressAd;
import demo.utils.Utils;
import demo.view.ViewMgr;

import org.json.JSONObject;

public class HYADExpressAd extends BaseExpressAd implements HyAdXOpenListener {

    public static HYADExpressAd creator(android.app.Activity context,String id){

        HYADExpressAd inst = new HYADExpressAd();
        inst.TAG = "HYADExpressAd("+id+"):";
        inst._context = context;
        inst._id = id;

        Display display = context.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);

        // Each size divides before it multiplies, so it truncates: on a 1080x1920 display the
        // values are 864, 768, 864 and 432.
        inst._ad = new HyAdXOpenImageAd(context,id, 2 ,(point.x/5)*4,(point.y/5)*2,(point.x/5)*4,(point.x/5)*2,inst);

        inst._initState();

        return inst;
    }
    @Override
    public void destroyAd() {
        Log.d(TAG,"destroyAd:");

        closeAd();
    }

    @Override
    public void loadAd() {
        Log.d(TAG,"loadAd");

        // Only state 0 starts a load; state 2 returns at once, and any other value falls through
        // without doing anything.
        if(_loadstate == 2) {
            return;
        }
        if(_loadstate == 0) {
            _load();
        }
    }
    @Override
    protected void _load() {
        Log.d(TAG,"_load");
        _ad.load();
        toLoad();
    }

    @Override
    public void showAd(int action,JSONObject info) {
        Log.d(TAG,"showAd");
        // The action value is kept for _show, which passes it through getADParams to
        // Utils.setViewPoistion to place the container.
        _param = action;

        if(_playstate == 1){
            Log.e(TAG,"showAd:广告正在播放中");
            return;
        }
        // Before the ad is ready the request is only remembered in _waitplay, so the failure
        // callback knows a show was asked for; state 0 also starts the load.
        if(_loadstate == 2){
            _show();
        }else if(_loadstate == 1){
            _waitplay = true;
        }else if(_loadstate == 0){
            _waitplay = true;
            _load();
        }
    }
    @Override
    protected void _show() {
        Log.d(TAG,"_show");

        View view = _ad.getView();
        // The container is emptied first so only this ad's view sits in it; when the SDK has no
        // view nothing is attached, but toShow still runs.
        if(view != null) {
            ViewMgr.getInst().getExpressContainer().removeAllViews();
            ViewMgr.getInst().getExpressContainer().addView(view);
            Utils.setViewPoistion(ViewMgr.getInst().getExpressContainer(), getADParams());
            _ad.show();
        }

        toShow();
    }

    @Override
    public void closeAd() {
        Log.d(TAG,"closeAd");
        if (_ad.getView() != null)
        {
            ViewMgr.getInst().getExpressContainer().removeView(_ad.getView());
        }

        // Closing while the ad is playing starts loading the next one before toClose runs.
        if(_playstate == 1) {
            _load();
        }

        toClose();
    }

    private HyAdXOpenImageAd _ad;
    private Context _context;
    private int getADParams()
    {
        return _param;
    }

    @Override
    public void onAdFill(int status, String searchId, View view) {
        Log.d(TAG,"onAdFill: ");
        adLoadedAndReady();
    }

    @Override
    public void onAdShow(int status, String searchId) {
        Log.d(TAG,"onAdShow: ");
        adStart(_id);
    }

    @Override
    public void onAdClick(int status, String searchId) {
        Log.d(TAG,"onAdClick: ");
        adClick();
    }

    @Override
    public void onAdClose(int status, String searchId) {
        Log.d(TAG,"onAdClose: ");
        adEnd();
    }

    @Override
    public void onAdFailed(int status, String msg) {
        Log.d(TAG,"onAdFailed: " + status + " " + msg);
        // The same SDK failure is reported as a show failure once a show was requested, otherwise
        // as a load failure; the second code is always "0".
        if(_waitplay){
            adShowFail(status+"","0");
        }else{
            adLoadFail(status+"","0");
        }
    }

    @Override
    public void onVideoDownloadSuccess(int status, String searchId) {
        Log.d(TAG,"onVideoDownloadSuccess: ");
    }

    @Override
    public void onVideoDownloadFailed(int status, String searchId) {
        Log.d(TAG,"onVideoDownloadFailed: ");
    }

    @Override
    public void onVideoPlayStart(int status, String searchId) {

        Log.d(TAG,"onVideoPlayStart: ");
    }

    @Override
    public void onVideoPlayEnd(int status, String searchId) {

        Log.d(TAG,"onVideoPlayEnd: ");    }
}
