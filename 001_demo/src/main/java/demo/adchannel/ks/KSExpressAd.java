/*
 * Wraps one feed ad unit from the Ks ad SDK and displays it inside the shared express container
 * that ViewMgr holds. The creator parses the id as a long to build the scene, so a non-numeric id
 * throws NumberFormatException. Loading goes through the SDK load manager with this object as
 * listener. The load callback keeps the first non-null feed ad and reports readiness, and an error
 * is reported as a show failure or a load failure depending on whether a show was waiting. Showing
 * replaces the container's views with the ad's feed view and positions the container using the int
 * passed to showAd.
 */
package demo.adchannel.ks;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import demo.adchannel.BaseExpressAd;
import demo.utils.Utils;
import demo.view.ViewMgr;

import java.util.List;

import org.json.JSONObject;

public class KSExpressAd extends BaseExpressAd implements KsLoadManager.FeedAdListener, KsFeedAd.AdInteractionListener
{
    private KsScene _adScene;
    private KsFeedAd _ad;
    private View _adView;

    public static KSExpressAd creator(Context context, String id)
    {
        KSExpressAd ad = new KSExpressAd();
        ad.TAG = "KSExpressAd(" + id + "):";
        ad._context = context;
        ad._id = id;
        ad._adScene = new KsScene.Builder(Long.valueOf(id)).build();;
        ad._initState();

        return ad;
    }

    @Override
    public void destroyAd()
    {
        Log.d(TAG, "destroyAd");

        this.closeAd();
    }

    @Override
    public void loadAd()
    {
        Log.d(TAG, "loadAd");

        // Nothing is done in state 2, and only state 0 starts a request, so a call in any other
        // state is ignored.
        if(_loadstate == 2)
            return;

        if(_loadstate == 0)
        {
            this._load();
        }
    }

    @Override
    protected void _load()
    {
        Log.d(TAG, "_load");

        KsAdSDK.getLoadManager().loadFeedAd(_adScene, this);

        this.toLoad();
    }

    @Override
    public void showAd(int param, JSONObject info)
    {
        Log.d(TAG, "showAd");

        // The param is stored before the playing check, so even a rejected call changes the
        // position used by a later show.
        this._param = param;
        if(_playstate == 1)
        {
            Log.e(TAG, "showAd:广告正在播放中");
            return;
        }

        // State 2 shows at once, state 1 only marks the show as waiting, and state 0 marks it
        // waiting and also starts a load.
        if(_loadstate == 2)
        {
            _show();
        }
        else if(_loadstate == 1)
        {
            _waitplay = true;
        }
        else if(_loadstate == 0)
        {
            _waitplay = true;
            this._load();
        }
    }

    @Override
    protected void _show()
    {
        Log.d(TAG, "_show");

        if(_ad == null)
        {
            this.onError(0, "_show->_ad is null");
            return;
        }

        // Clearing the container first leaves at most one feed view in it after this show.
        ViewMgr.getInst().getExpressContainer().removeAllViews();
        _adView = _ad.getFeedView(_context);
        if(_adView != null)
        {
            ViewMgr.getInst().getExpressContainer().addView(_adView);
            _ad.setAdInteractionListener(this);
            Utils.setViewPoistion(ViewMgr.getInst().getExpressContainer(), this.getADParams());
            this.toShow();
        }
        else
        {
            this.onError(0, "_show->");
        }
    }

    @Override
    public void closeAd()
    {
        Log.d(TAG, "closeAd");

        if(_adView != null)
        {
            Utils.removeSelf(_adView);
        }

        if(_playstate == 1)
        {
            this._load();   //这里可能是重复调用，重复设置监听，后期如果有影响可以调整代码
        }

        this.toClose();
    }

    private int getADParams()
    {
        return this._param;
    }

    //回调
    @Override
    public void onFeedAdLoad(@Nullable List<KsFeedAd> list)
    {
        Log.i(TAG, "onFeedAdLoad");

        if(list == null || list.isEmpty())
        {
            this.onError(0, "onFeedAdLoad->null");
            return;
        }

        // Only the first non-null entry is kept; if every entry is null, _ad keeps its previous
        // value and readiness is still reported.
        for(KsFeedAd ad: list)
        {
            if(ad != null)
            {
                _ad = ad;
                break;
            }
        }

        this.adLoadedAndReady();
    }

    @Override
    public void onError(int code, String msg)
    {
        Log.i(TAG, "onNativeAdLoadFail, " + msg);

        if(_waitplay)
            this.adShowFail("" + code, "0");
        else
            this.adLoadFail("" + code, "0");
    }

    @Override
    public void onAdShow()
    {
        Log.i(TAG, "onAdShow:");

        this.adStart(_id);
    }

    @Override
    public void onAdClicked()
    {
        Log.i(TAG, "onAdClicked");

        this.adClick();
    }

    @Override
    public void onDislikeClicked()
    {
        Log.i(TAG, "onDislikeClicked");
    }
}
