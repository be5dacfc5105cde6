/*
 * Wraps the Sigmob rewarded-video SDK in the shared reward-video lifecycle for one placement id.
 * creator registers this object as the listener on the SDK's sharedInstance and builds the request
 * that both load and show reuse. SDK callbacks are then mapped onto the base class events.
 * Readiness is asked of the SDK through isReady rather than taken from _loadstate alone.
 */
package demo.adchannel.sigmob;

import android.app.Activity;
import android.util.Log;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;

import demo.adchannel.BaseRewardVideo;
import demo.sys.SysMgr;

import org.json.JSONException;
import org.json.JSONObject;

public class SIGMOBRewardVideo extends BaseRewardVideo implements WindRewardedVideoAdListener {
    private WindRewardAdRequest _request;
    private WindRewardedVideoAd _ad;

    public static SIGMOBRewardVideo creator(Activity context, String id) {
        SIGMOBRewardVideo _adobj = new SIGMOBRewardVideo();
        _adobj.TAG = "SIGMOBRewardVideo(" + id + "):";
        _adobj._context = context;
        _adobj._id = id;

        _adobj._ad = WindRewardedVideoAd.sharedInstance();
        _adobj._ad.setWindRewardedVideoAdListener(_adobj);
        _adobj._request = new WindRewardAdRequest(id, null, null);

        _adobj._initState();

        return _adobj;
    }

    @Override
    public void loadAd() {
        Log.d(TAG,"loadAd");
        // If the SDK already holds an ad for this id, the state is forced to 2 and repeatLoad runs
        // instead of a new request. Otherwise only state 0 starts a load.
        if (_ad.isReady(_id)) {
            _loadstate = 2;
            repeatLoad();
        } else {
            if (_loadstate == 0) {
                _load();
            }
        }
    }

    @Override
    protected void _load() {
        Log.d(TAG,"_load");
        // Here the SDK request is issued before toLoad, which is the opposite order to the QM
        // express ad.
        _ad.loadAd(_context, _request);
        toLoad();
    }

    @Override
    public void showAd(JSONObject info) throws JSONException {
        Log.d(TAG,"showAd");
        _info = info;

        // When isReady is false and _loadstate is 2, neither branch below runs, and the call
        // returns without showing or reporting anything.
        if (_ad.isReady(_id)) {
            _show();
        } else {
            if (_loadstate == 1) {
                // getBoolean throws JSONException when "wait" is missing, and this method passes
                // it on. Otherwise the JS side is told the ad is still loading.
                _waitplay = info.getBoolean("wait") ? true : false;
                SysMgr.getInst().runJS("hw_jsbridge_showrewardvideoback_" + _id + "('loading')");
            } else if (_loadstate == 0) {
                _waitplay = true;
                _load();
            }
        }
    }

    @Override
    protected void _show() {
        Log.d(TAG,"_show");
        _ad.show(_context, _request);
        toShow();
    }


    @Override
    public void onVideoAdPreLoadSuccess(String placementId) {
        Log.i(TAG,"onVideoAdPreLoadSuccess->激励视频广告数据返回成功");
    }

    @Override
    public void onVideoAdPreLoadFail(String placementId) {
        Log.i(TAG,"onVideoAdPreLoadSuccess->激励视频广告数据返回失败");
    }

    @Override
    public void onVideoAdLoadSuccess(String placementId) {
        Log.i(TAG,"onRewardedVideoAdLoaded");
        adLoadedAndReady();
    }

    @Override
    public void onVideoAdLoadError(WindAdError error, String placementId) {
        Log.i(TAG,"onRewardedVideoAdFailed:" + error.getMessage());
        // A load error becomes a show failure when a show is pending, and a load failure
        // otherwise. The error code is sent as text and the error name as the message.
        if (_waitplay)
            adShowFail(error.getErrorCode()+"", error.name());
        else
            adLoadFail(error.getErrorCode()+"", error.name());
    }

    @Override
    public void onVideoAdPlayStart(String placementId) {
        Log.i(TAG,"onRewardedVideoAdPlayStart");
        adStart(_id);
    }

    @Override
    public void onVideoAdPlayEnd(String placementId) {
        Log.i(TAG,"onRewardedVideoAdPlayEnd");
        adEnd();
    }

    @Override
    public void onVideoAdPlayError(WindAdError error, String placementId) {
        Log.i(TAG,"onRewardedVideoAdPlayFailed");
        adShowFail(error.getErrorCode()+"", error.name());
    }

    @Override
    public void onVideoAdClosed(WindRewardInfo windRewardInfo, String placementId) {
        Log.i(TAG,"onRewardedVideoAdClosed");
        // The reward is granted only for a completed view, and it comes before adClose so that it
        // precedes the close event.
        if (windRewardInfo.isComplete())
            adReward(_id);
        adClose();
    }

    @Override
    public void onVideoAdClicked(String placementId) {
        Log.i(TAG,"onRewardedVideoAdPlayClicked");
        adClick();
    }

    @Override
    public void setCustomGroup(String mediaCustomInfo) {

    }

    @Override
    public JSONObject getLoadedInfo() {
        return null;
    }

}
