/*
 * Wraps one reward video ad unit from the Ks ad SDK, following the same flow as the full-screen
 * wrapper: a still-enabled ad is reused, and otherwise showAd either waits on a running load or
 * starts one. showAd stores the JSON info in _info before anything else. Play start captures
 * package info for the ad through ADInfoGetUtils. The SDK's reward verification callback forwards
 * to adReward with the ad id. Error messages from the SDK are passed through to the failure
 * reports rather than a fixed value, and dismissal clears _ad so the next show must load again.
 */
package demo.adchannel.ks;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import demo.adchannel.BaseRewardVideo;
import demo.adchannel.utils.ADInfoGetUtils;
import demo.sys.SysMgr;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KSRewardVideo extends BaseRewardVideo implements KsLoadManager.RewardVideoAdListener, KsRewardVideoAd.RewardAdInteractionListener
{
    private KsScene _adScene;
    private KsRewardVideoAd _ad;

    public static KSRewardVideo creator(Activity activity, String id)
    {
        KSRewardVideo video = new KSRewardVideo();
        video.TAG = "KSRewardVideo(" + id + "):";
        video._context = activity;
        video._id = id;
        video._adScene = new KsScene.Builder(Long.valueOf(id)).build();;
        video._initState();

        return video;
    }

    @Override
    public void loadAd()
    {
        Log.d(TAG, "loadAd");

        if(_ad != null && _ad.isAdEnable())
        {
            // Unlike KSFullVideo, reusing an enabled ad here also calls repeatLoad before
            // returning.
            _loadstate = 2;
            this.repeatLoad();
            return;
        }

        if(_loadstate == 0)
        {
            this._load();
        }
    }

    @Override
    protected void _load()
    {
        Log.d(TAG, "_load");

        KsAdSDK.getLoadManager().loadRewardVideoAd(_adScene, this);
        this.toLoad();
    }

    @Override
    public void showAd(JSONObject info) throws JSONException
    {
        Log.d(TAG, "showAd");

        // Stored before the readiness check, so it is kept even when the show ends up waiting for
        // a load.
        _info = info;
        if(_ad != null && _ad.isAdEnable())
        {
            _show();
        }
        else
        {
            if(_loadstate == 1)
            {
                // Requires a boolean 'wait' key in info; otherwise getBoolean throws a
                // JSONException out of showAd.
                _waitplay = info.getBoolean("wait") ? true : false;
                // The script function name is built from the ad id, so each unit gets its own
                // loading callback.
                SysMgr.getInst().runJS("hw_jsbridge_showrewardvideoback_" + _id + "('loading')");
            }
            else if(_loadstate == 0)
            {
                _waitplay = true;
                this._load();
            }
        }
    }

    protected void _show()
    {
        Log.d(TAG, "_show");

        KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder().showLandscape(false).build();
        _ad.setRewardAdInteractionListener(this);
        _ad.showRewardVideoAd(_context, playConfig);

        this.toShow();
    }

    //回调
    @Override
    public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list)
    {
        Log.i(TAG, "onRewardedVideoAdLoaded");
        if (list != null && list.size() > 0)
        {
            // Only the first ad of a non-empty list is kept; otherwise _ad keeps its earlier value
            // and readiness is still signalled.
            _ad = list.get(0);
        }

        this.adLoadedAndReady();
    }

    @Override
    public void onError(int code, String msg)
    {
        Log.i(TAG, "onRewardedVideoAdFailed:" + msg);
        // Whether a show was waiting decides if this is reported as a show failure or a load
        // failure, and the SDK message is passed on in both cases.
        if(_waitplay)
            this.adShowFail("" + code, msg);
        else
            this.adLoadFail("" + code, msg);
    }

    @Override
    public void onVideoPlayStart()
    {
        Log.i(TAG, "onRewardedVideoAdPlayStart");
        this.adStart(_id);
        // Read after adStart, from the ad that is now playing.
        _adPkgInfo = ADInfoGetUtils.GetAdInfo(_ad);
    }

    @Override
    public void onVideoPlayEnd()
    {
        Log.i(TAG, "onRewardedVideoAdPlayEnd");
        this.adEnd();
    }

    @Override
    public void onVideoSkipToEnd(long playDuration)
    {

    }

    @Override
    public void onVideoPlayError(int code, int extra)
    {
        Log.i(TAG, "onRewardedVideoAdPlayFailed");
        this.adShowFail("" + code, "" + extra);
    }

    @Override
    public void onPageDismiss()
    {
        Log.i(TAG, "onRewardedVideoAdClosed");
        _ad = null;
        this.adClose();
    }

    @Override
    public void onAdClicked()
    {
        Log.i(TAG, "onRewardedVideoAdPlayClicked");
        this.adClick();
    }

    @Override
    public void onRewardVerify()
    {
        Log.i(TAG, "onReward");
        this.adReward(_id);
    }

    @Override
    public void onRequestResult(int adNumber)
    {
        Log.i(TAG, "onRequestResult");
    }

    @Override
    public JSONObject getLoadedInfo()
    {
        return null;
    }

    @Override
    public void setCustomGroup(String group)
    {

    }
}
