/*
 * Loads a splash ad through the ByteDance open ad SDK and shows it in the shared splash container
 * held by ViewMgr. showAd attaches the view of an ad that is already loaded, or else starts a load
 * whose success callback stores the ad and calls _show again to attach it. The time-over,
 * load-timeout and skip callbacks all call closeAd, which hides the game logo and empties the
 * container. onAdShow makes the logo visible.
 */
package demo.adchannel.csj;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import demo.adchannel.interfaces.ISplashAD;
import demo.view.ViewMgr;

public class CSJSplashAd implements
        TTSplashAd.AdInteractionListener,
        TTAdNative.SplashAdListener
    ,ISplashAD {

    private String TAG;

    private Activity _context;

    private String _id;

    private TTAdNative _mTTAdNative;

    private AdSlot _adslot;

    private TTSplashAd _ad;

    public CSJSplashAd() {

    }

    /**
     * Factory that fills every field; the public constructor leaves the loader null, so showAd on
     * such an instance fails.
     */
    public static CSJSplashAd creator(Activity context, String id)
    {
        CSJSplashAd ad = new CSJSplashAd();

        ad.TAG = "CSJSplashAd("+id+"):";

        ad._context = context;

        ad._id = id;

        // The slot requests 1080x1920 images for this code id, with deep links enabled.
        ad._adslot = new AdSlot.Builder()
                .setCodeId(id)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setUserID("")
                .setOrientation(1)
                .build();

        ad._mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        return ad;
    }

    @Override
    public String getId() {
        return _id;
    }

    @Override
    public void showAd() {
        Log.d(TAG, "showAd");

        _show();
    }

    private void _show()
    {
        Log.d(TAG, "_show"+_id);

        // With no loaded ad, this branch starts a load, and onSplashAdLoad then re-enters this
        // method to take the attach branch.
        if(this._ad!=null)
        {
            View splashView = _ad.getSplashView();

            // Clearing first leaves only this ad's view in the container.
            ViewMgr.getInst().getSplashContainer().removeAllViews();

            ViewMgr.getInst().getSplashContainer().addView(splashView);

            _ad.setSplashInteractionListener(this);
        }
        else {
            _mTTAdNative.loadSplashAd(_adslot, this);
        }
    }

    public void closeAd() {
        Log.d(TAG, "closeAd");

        ViewMgr.getInst().getGameLogo().setVisibility(View.GONE);

        if (ViewMgr.getInst().getSplashContainer() != null) {
            ViewMgr.getInst().getSplashContainer().removeAllViews();
        }
    }

    //success
    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        Log.i(TAG, "onSplashAdLoad");
        // Storing the ad before calling _show makes it attach the view instead of starting another
        // load.
        this._ad = ad;
        _show();
    }

    //failure
    @Override
    public void onError(int code, String message) {
        // A failed load is only logged, so the container keeps its current views.
        Log.i(TAG, "onError:"+message);
    }

    @Override
    public void onAdShow(View view, int type) {
        Log.i(TAG, "onAdShow");
        // closeAd hides the logo again.
        ViewMgr.getInst().getGameLogo().setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdTimeOver() {
        Log.i(TAG, "onAdTimeOver");
        closeAd();
    }

    @Override
    public void onTimeout() {
        Log.i(TAG, "onTimeout");
        closeAd();
    }

    @Override
    public void onAdSkip() {
        Log.d(TAG, "onAdSkip");
        closeAd();
    }

    @Override
    public void onAdClicked(View view, int type) {
        Log.i(TAG, "onAdClicked");
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }
}
