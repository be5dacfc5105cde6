/*
 * Drives an HyAdX rewarded video through the inherited load and play state. Unlike the other
 * formats, it asks the SDK directly through checkFill whether an ad is ready. A show request made
 * during a load calls back into JavaScript through SysMgr. Playback callbacks forward to the base
 * class: start on video start, reward then end on video finish, and click and close as they
 * arrive.
 */
package demo.adchannel.hyad;

import android.util.Log;
import android.view.View;

import com.dorlenex.hyadxopensdk.hyadxopenad.HyAdXOpenMotivateVideoAd;
import com.dorlenex.hyadxopensdk.interfoot.HyAdXOpenListener;

import demo.adchannel.BaseRewardVideo;
import demo.sys.SysMgr;
import demo.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class HYADRewardVideo extends BaseRewardVideo implements HyAdXOpenListener {

    public static HYADRewardVideo creator(android.app.Activity context, String id){

        HYADRewardVideo inst = new HYADRewardVideo();
        inst.TAG = "HYADRewardVideo("+id+"):";
        inst._context = context;
        inst._id = id;

        Utils.dp2px(context, 250.0F);
        Utils.dp2px(context, 170.0F);


        inst._ad = new HyAdXOpenMotivateVideoAd(context,id,inst);
        inst._initState();

        return inst;
    }

    @Override
    public void loadAd() {
        Log.d(TAG,"loadAd");
        // When the SDK already holds an ad, the state is set to 2 and repeatLoad is called instead
        // of loading again; otherwise only state 0 starts a load.
        if(_ad.checkFill()){
            _loadstate = 2;
            repeatLoad();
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
    public void showAd(JSONObject info) throws JSONException {
        Log.d(TAG,"showAd");
        _info = info;
        // checkFill takes precedence over _loadstate, so a filled ad is shown at once whatever the
        // state.
        if(_ad.checkFill()){
            _show();
        }else if(_loadstate == 1){
            // During a load, the caller's "wait" flag sets _waitplay; getBoolean throws
            // JSONException if the key is missing or not a boolean, and showAd passes that on. The
            // JavaScript call carries the id: id abc gives
            // hw_jsbridge_showrewardvideoback_abc('loading').
            _waitplay = info.getBoolean("wait");
            SysMgr.getInst().runJS("hw_jsbridge_showrewardvideoback_" + _id + "('loading')");
        }else if(_loadstate == 0){
            _waitplay = true;
            _load();
        }
    }
    @Override
    protected void _show() {
        Log.d(TAG,"_show");
        _ad.show();
        toShow();
    }
    private HyAdXOpenMotivateVideoAd _ad;

    @Override
    public JSONObject getLoadedInfo() {
        // No load details are offered, so callers get null.
        return null;
    }

    @Override
    public void setCustomGroup(String value){}

    @Override
    public void onAdFill(int status, String searchId, View view) {

        Log.i(TAG, "onAdFill" );
        adLoadedAndReady();
    }

    @Override
    public void onAdClick(int status, String searchId) {

        Log.i(TAG, "onAdClick" );
        adClick();
    }

    @Override
    public void onAdShow(int status, String searchId) {

        Log.i(TAG, "onAdShow" );
    }

    @Override
    public void onVideoDownloadSuccess(int status, String searchId) {

        Log.i(TAG, "onVideoDownloadSuccess" );
    }

    @Override
    public void onVideoDownloadFailed(int status, String searchId) {

        Log.i(TAG, "onVideoDownloadFailed:" );
    }

    @Override
    public void onVideoPlayStart(int status, String searchId) {

        Log.i(TAG, "onVideoPlayStart" );
        adStart(_id);
    }

    @Override
    public void onVideoPlayEnd(int status, String searchId) {

        Log.i(TAG, "onVideoPlayEnd" );
        // The reward is reported before the end, and only when the video plays to its end.
        adReward(_id);
        adEnd();
    }

    @Override
    public void onAdFailed(int status, String msg) {

        Log.i(TAG, "onAdFailed:"+msg );
        // Unlike the other formats, status is passed as both codes.
        if(_waitplay){
            adShowFail(""+status,""+status);
        }else{
            adLoadFail(""+status,""+status);
        }
    }

    @Override
    public void onAdClose(int status, String searchId) {

        Log.i(TAG, "onAdClose" );
        adClose();
    }


}
