/*
 * Adapts one AnyThink interstitial placement, used as a full-screen video, to the BaseFullVideo
 * interface. creator ties an ATInterstitial to this listener. loadAd and showAd branch on the
 * shared _loadstate, _playstate and _waitplay fields, and the SDK callbacks pass load, show,
 * click, close, end and error events to the base reporting methods. No view is held, so closing
 * only calls toClose.
 */
package demo.adchannel.topon;

import android.app.Activity;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;

import demo.adchannel.BaseFullVideo;

import org.json.JSONException;
import org.json.JSONObject;

public class TOPONFullVideo extends BaseFullVideo implements ATInterstitialListener
{
    static public TOPONFullVideo creator (Activity context, String id)
    {
        TOPONFullVideo ad = new TOPONFullVideo ();
        ad.TAG = "TOPONFullVideo(" + id + "):";
        ad._context = context;
        ad._id = id;
        ad._ad = new ATInterstitial (context, id);
        ad._ad.setAdListener (ad);
        ad._initState ();
        return ad;
    }

    /**
     * destroyAd only runs closeAd. The ATInterstitial object is kept, and no SDK release call is
     * made.
     */
    public void destroyAd ()
    {
        Log.d (TAG, "destroyAd");
        closeAd ();
    }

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
        _ad.load();
        toLoad ();
    }

    /**
     * A "more" value of exactly 1 calls _show at once and skips both the playing check and the
     * load state: {"more":1} shows, while {"more":2} falls through to the normal path. param must
     * not be null, and getInt throws JSONException when "more" cannot be read as an int.
     */
    public void showAd (JSONObject param) throws JSONException {
        Log.d (TAG, "showAd");

        if( param.has ("more") ){
            if( param.getInt ("more") == 1 ){
                _show ();
                return;
            }
        }
        if( _playstate == 1 ){
            Log.e (TAG, "showAd:广告正在播放中");
            return;
        }
        // State 2 shows now. State 1 marks a pending show. State 0 marks it and starts the load,
        // whose result arrives in the callbacks below.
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
        // The ad is shown on the Activity that was given to creator.
        _ad.show (_context);
        toShow ();
    }

    public void closeAd ()
    {
        Log.d (TAG, "closeAd");
        toClose ();
    }

//////////////////ATInterstitialListener//////////////////////////
    @Override public void onInterstitialAdLoaded ()
    {
        Log.i (TAG, "onInterstitialAdLoaded:");
        adLoadedAndReady ();
    }

    @Override public void onInterstitialAdLoadFail (AdError error)
    {
        Log.i (TAG, "onInterstitialAdLoadFail:"+error.getDesc ());
        // Unlike the banner adapter, the SDK code and the platform code are both passed on
        // unchanged.
        if (_waitplay) {
            adShowFail(error.getCode (), error.getPlatformCode());
        }
        else {
            adLoadFail(error.getCode (), error.getPlatformCode());
        }
    }

    @Override public void onInterstitialAdClicked (ATAdInfo atAdInfo)
    {
        Log.i (TAG, "onInterstitialAdClicked:");
        adClick();
    }

    @Override public void onInterstitialAdShow (ATAdInfo atAdInfo)
    {
        Log.i (TAG, "onInterstitialAdShow:");
        adStart (atAdInfo.getNetworkPlacementId());
    }
    @Override public void onInterstitialAdClose (ATAdInfo atAdInfo)
    {
        Log.i (TAG, "onInterstitialAdClose:");
        adClose ();
    }

    /**
     * Video start is only logged here. Playback start is reported by onInterstitialAdShow.
     */
    @Override public void onInterstitialAdVideoStart(ATAdInfo atAdInfo)
    {
        Log.i (TAG, "onInterstitialAdVideoStart:");
    }

    @Override public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo)
    {
        Log.i (TAG, "onInterstitialAdVideoEnd:");
        adEnd ();
    }

    @Override
    public void onInterstitialAdVideoError(AdError error)
    {
        Log.i (TAG, "onInterstitialAdVideoError:"+error.getDesc ());
        // A video error counts as a show failure when a caller is waiting or the ad is already
        // playing, and as a load failure otherwise.
        if (_waitplay || _playstate == 1) {
            adShowFail(error.getCode (), error.getPlatformCode());
        }
        else {
            adLoadFail(error.getCode (), error.getPlatformCode());
        }
    }
/////////////////////////////////////////////////////////////////

    private ATInterstitial _ad;
}
