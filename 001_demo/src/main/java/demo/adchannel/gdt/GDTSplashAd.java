/*
 * Shows a GDT splash ad in the view manager's splash container. Unlike the other channels,
 * fetching and showing happen in one SDK call, so there is no load state. The game logo is made
 * visible when the ad presents. Dismissal and no-ad both route to closeAd, which hides the logo
 * and empties the container.
 */
package demo.adchannel.gdt;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import config.PackageConfig;

import demo.adchannel.interfaces.ISplashAD;
import demo.view.ViewMgr;

public class GDTSplashAd implements SplashADListener, ISplashAD {

    private Activity _context;
    private SplashAD _ad;
    private String _id;
    private String TAG;

    public static GDTSplashAd creator(Activity context, String id){
        GDTSplashAd gdtsplash = new GDTSplashAd();
        gdtsplash.TAG = "GDTSplashAd(" + id + "):";
        gdtsplash._context = context;
        gdtsplash._id = id;
        // This object is its own listener, so the SDK callbacks below drive the logo and the
        // cleanup.
        gdtsplash._ad = new SplashAD(gdtsplash._context, PackageConfig.gdtAppId, id, gdtsplash);
        return gdtsplash;
    }

    public String getId(){
        return this._id;
    }

    public void showAd() {
        Log.d(TAG,"showAd");
        this._show();
    }

    private void _show() {
        Log.d(TAG, "_show");
        // One call both fetches and displays, so a failed fetch surfaces only through onNoAD.
        _ad.fetchAndShowIn(ViewMgr.getInst().getSplashContainer());
    }

    public void closeAd() {
        Log.d(TAG, "closeAd");
        ViewMgr.getInst().getGameLogo().setVisibility(View.GONE);

        // The container is cleared only when it exists.
        if(ViewMgr.getInst().getSplashContainer() != null){
            ViewMgr.getInst().getSplashContainer().removeAllViews();
        }
    }

    /** Splash 广告剩余展示时间 */
    @Override
    public void onADTick(long millisUntilFinished) {
        Log.d(TAG, "onADTick");
    }

    /** 数据拉回成功 */
    @Override
    public void onADLoaded(long expireTimestamp) {
        Log.d(TAG, "onADLoaded");
    }

    /** 广告展示成功 */
    @Override
    public void onADPresent() {
        Log.d(TAG, "onADPresent");
        ViewMgr.getInst().getGameLogo().setVisibility(View.VISIBLE);
    }

    /** 广告曝光 */
    @Override
    public void onADExposure() {
        Log.d(TAG, "onADExposure");
    }

    /** 广告点击 */
    @Override
    public void onADClicked() {
        Log.d(TAG, "onADClicked");
    }

    /** 广告消失 */
    @Override
    public void onADDismissed() {
        Log.d(TAG, "onADDismissed");
        // Sharing closeAd with the no-ad path gives the same cleanup however the splash ends.
        closeAd();
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.d(TAG, "onNoAD "+adError.getErrorMsg());
        // A failed fetch cleans up the same way as a dismissed ad.
        closeAd();
    }

}
