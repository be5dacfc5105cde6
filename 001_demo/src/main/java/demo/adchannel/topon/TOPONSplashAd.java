/*
 * Runs one TopOn splash ad. creator binds an instance to an activity and placement id, and showAd
 * starts a load. The SDK callbacks on this object do the rest: onAdLoaded shows the ad in
 * ViewMgr's splash container, and onAdShow reveals the game logo. A load error or a dismissal both
 * end in closeAd, which hides the logo and empties the container.
 */
package demo.adchannel.topon;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.anythink.splashad.api.IATSplashEyeAd;

import demo.adchannel.interfaces.ISplashAD;
import demo.view.ViewMgr;

public class TOPONSplashAd implements ATSplashAdListener, ISplashAD
{
	private String TAG;
	private ATSplashAd _ad;
	private Activity _context;

	private String _id;

	private boolean isBaiduSplashAd = false;
	private boolean baiduSplashAdClicked = false;
	private boolean onPaused = false;

	public TOPONSplashAd()
	{

	}
	/**
	 * Sets TAG, context and id, which the no-argument constructor leaves null, so instances should
	 * come from here.
	 */
	public static TOPONSplashAd creator(Activity activity, String aid)
	{
		TOPONSplashAd ins = new TOPONSplashAd();
		ins.TAG = "TOPONSplashAd("+aid+"):";
		ins._context = activity;
		ins._id = aid;
		return ins;
	}

	@Override
	public String getId()
	{
		return _id;
	}

	@Override
	public void showAd()
	{
		Log.d(TAG, "showAd");
		_show();
	}

	private void _show()
	{
		Log.d(TAG, "_show");
		// Each show builds a fresh ATSplashAd, replacing any earlier one held in _ad.
		_ad = new ATSplashAd(_context, _id, this);
		_ad.loadAd();
	}

	public void closeAd()
	{
		Log.d(TAG, "closeAd");
		ViewMgr.getInst().getGameLogo().setVisibility(View.GONE);
		if(ViewMgr.getInst().getSplashContainer() != null)
			ViewMgr.getInst().getSplashContainer().removeAllViews();
	}

	@Override
	public void onPause()
	{
		onPaused = true;
	}
	@Override
	public void onResume()
	{
		if(isBaiduSplashAd)
		{
			if(baiduSplashAdClicked && onPaused)
			{
				closeAd();
			}
		}
	}

	@Override
	public void onAdLoaded()
	{
		Log.i(TAG, "onAdLoaded");
		// _ad is assigned in _show before loadAd, so this shows the ad just loaded.
		if(_ad != null)
			_ad.show(_context, ViewMgr.getInst().getSplashContainer());
	}

	@Override
	public void onNoAdError(AdError adError)
	{
		Log.i(TAG, "onNoAdError:"+adError.getDesc());
		closeAd();
	}

	@Override
	public void onAdShow(ATAdInfo atAdInfo)
	{
		Log.i(TAG, "onAdShow");
		ViewMgr.getInst().getGameLogo().setVisibility(View.VISIBLE);
	}

	@Override
	public void onAdClick(ATAdInfo atAdInfo)
	{
		Log.i(TAG, "onAdClick");
	}

	@Override
	public void onAdDismiss(ATAdInfo atAdInfo, IATSplashEyeAd iatSplashEyeAd)
	{
		Log.i(TAG, "onAdDismiss");
		closeAd();
	}
}
