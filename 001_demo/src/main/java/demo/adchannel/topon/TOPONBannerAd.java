/*
 * Adapts one AnyThink banner placement to the BaseBannerAd interface. creator builds an
 * ATBannerView and registers this object as its listener, so SDK events come back through the
 * callbacks below and are passed on to the base-class reporting methods. Callers drive it with
 * loadAd and showAd, which branch on the shared _loadstate, _playstate and _waitplay fields. A
 * show requested before loading ends is recorded in _waitplay instead of being displayed. Showing
 * puts the view into the shared banner container from ViewMgr, and closing detaches it again.
 */
package demo.adchannel.topon;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import demo.MainActivity;
import demo.adchannel.BaseBannerAd;
import demo.utils.Utils;
import demo.view.ViewMgr;

import org.json.JSONObject;

public class TOPONBannerAd extends BaseBannerAd implements ATBannerListener
{
    /**
     * The tag carries the id so log lines from several placements can be told apart. The listener
     * is set here so load and show events for this view reach this object.
     */
    static public TOPONBannerAd creator (Context context, String id)
    {
        TOPONBannerAd ad = new TOPONBannerAd ();
        ad.TAG = "TOPONBannerAd(" + id + "):";
        ad._context = context;
        ad._id = id;
        ad._ad = new ATBannerView (context);
        ad._ad.setPlacementId (id);
        ad._ad.setBannerAdListener( ad );
        ad._initState ();
        return ad;
    }

    public String getId()
    {
        return _id;
    }
    public int getLoadState()
    {
        return _loadstate;
    }
    public int getPlayState()
    {
        return _playstate;
    }
    public boolean getWaitplay() { return _waitplay; }

    /**
     * Clears every child of the shared banner container, not only this ad's view, then releases
     * the SDK view. The base state fields are not reset here.
     */
    public void destroyAd ()
    {
        Log.d (TAG, "destroyAd");
        ViewMgr.getInst ().getBannerContainer ().removeAllViews ();
        _ad.destroy ();
    }

    /**
     * A request starts only from state 0. State 2 returns early and state 1 falls through without
     * action, so repeated calls while a request is pending add no second request.
     */
    public void loadAd ()
    {
        Log.d (TAG, "loadAd");
        if (_loadstate == 2) {
            return;
        }
        if( _loadstate == 0 ){
            _load ();
        }
    }

    protected void _load ()
    {
        Log.d (TAG, "_load");
        _ad.loadAd ();
        toLoad ();
    }

    /**
     * param is stored before the play check, so it is replaced even when the call is rejected.
     * With _loadstate 2 the banner appears at once. With 1 the show is deferred through _waitplay.
     * With 0 it is deferred and a load is started.
     */
    public void showAd (JSONObject param)
    {
        Log.d (TAG, "showAd");
        _param = param;
        if( _playstate == 1 ){
            Log.e (TAG, "showAd:广告正在播放中");
            return;
        }
        if( _loadstate == 2 ){
            _show ();
        }
        else if( _loadstate == 1 ){
            _waitplay = true;
        }
        else if( _loadstate == 0 ){
            _waitplay = true;
            _load ();
        }
    }

    protected void _show ()
    {
        Log.d (TAG, "_show");
        // Emptying the container first keeps at most one banner in it, and it also covers
        // re-adding the same view after an earlier show. The view is laid out at full width with a
        // height of 80 dp, converted to pixels by Utils.dp2px.
        ViewMgr.getInst ().getBannerContainer ().removeAllViews ();
        ViewMgr.getInst ().getBannerContainer ().addView (_ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dp2px(_context, 80)));
        toShow ();
    }

    public void closeAd ()
    {
        Log.d (TAG, "closeAd");
        if (_ad != null) {
            Utils.removeSelf (_ad);
        }
        // When the banner was playing, a new load begins right away so that a later showAd has
        // something to display.
        if (_playstate == 1) {
            _load ();
        }
        toClose ();
    }

    private FrameLayout.LayoutParams getADParams() {
        Point size = new Point();
        MainActivity.Inst.getWindowManager().getDefaultDisplay().getSize(size);
        // 对于竖屏下的设备，屏幕宽度是小于屏幕高度的
        int screenWidth = size.x;
        float adRatio = 640f / 100f;
        return new FrameLayout.LayoutParams(screenWidth, Math.round(screenWidth / adRatio));
    }

//////////////////////ATBannerListener////////////////////////////////
    @Override public void onBannerLoaded ()
    {
        Log.i (TAG, "onBannerLoaded");
        adLoadedAndReady ();
    }

    @Override public void onBannerFailed (AdError adError)
    {
        Log.i (TAG, "onBannerFailed"+adError.getCode()+":"+adError.getPlatformMSG());
        // _waitplay tells whether a caller is waiting on this load. If one is, the failure is
        // reported as a show failure, and otherwise as a load failure. The numeric code is sent as
        // a string, and the second argument is always "0".
        if (_waitplay) {
            adShowFail("" + adError.getCode (), "0");
        }
        else {
            adLoadFail("" + adError.getCode (), "0");
        }
    }

    @Override public void onBannerClicked (ATAdInfo info)
    {
        Log.i (TAG, "onBannerClicked");
        adClick();
    }

    @Override public void onBannerShow (ATAdInfo info)
    {
        Log.i (TAG, "onBannerShow:");
        adStart(info.getNetworkPlacementId());
    }

    @Override public void onBannerClose (ATAdInfo info)
    {
        Log.i (TAG, "onBannerClose");
        adClose ();
    }


    /**
     * Auto-refresh events map to adRefresh and adRefreshfail. Neither callback changes the load or
     * play state here.
     */
    @Override public void onBannerAutoRefreshed (ATAdInfo info)
    {
        Log.i (TAG, "onBannerAutoRefreshed:"+ info.getAdsourceId());
        adRefresh ();
    }

    @Override public void onBannerAutoRefreshFail (AdError adError)
    {
        Log.i (TAG, "onBannerAutoRefreshFail:"+ adError.getPlatformMSG());
        adRefreshfail ();
    }
//////////////////////////////////////////////////////////////////////

    private ATBannerView _ad;
}
