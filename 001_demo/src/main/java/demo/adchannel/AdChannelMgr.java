/*
 * Routes ad requests from the page to one cached ad object per format, channel and ad id. Each
 * public load or show call goes through a _getOrCreator helper. On first use that helper builds
 * the channel's ad with MainActivity.Inst as context and stores it in that format's map, so later
 * calls for the same channel and id reuse one instance and its load and play state. When no
 * instance can be made, the call logs the failure. Reward, full-screen, express and interstitial
 * calls also report 'fail' or 'error' to the page through SysMgr.runJS. Init must run first
 * because it creates every map the helpers read.
 */
package demo.adchannel;

import android.app.Application;
import android.util.Log;

import com.anythink.core.api.ATSDK;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;

import config.PackageConfig;

import demo.MainActivity;
import demo.adchannel.csj.CSJBannerAd;
import demo.adchannel.csj.CSJExpressAd;
import demo.adchannel.csj.CSJFullVideo;
import demo.adchannel.csj.CSJInterstitialAd;
import demo.adchannel.csj.CSJRewardVideo;
import demo.adchannel.csj.CSJSplashAd;
import demo.adchannel.deeplink.DeepLinkExpressAd;
import demo.adchannel.def.ADChannelDef;
import demo.adchannel.gdt.GDTBannerAd;
import demo.adchannel.gdt.GDTExpressAd;
import demo.adchannel.gdt.GDTInterstitialAd;
import demo.adchannel.gdt.GDTRewardVideo;
import demo.adchannel.gdt.GDTSplashAd;
import demo.adchannel.hyad.HYADExpressAd;
import demo.adchannel.hyad.HYADInterstitialAd;
import demo.adchannel.hyad.HYADRewardVideo;
import demo.adchannel.interfaces.IBannerAD;
import demo.adchannel.interfaces.IExpressAD;
import demo.adchannel.interfaces.IFullScreenAD;
import demo.adchannel.interfaces.IInterstitialAD;
import demo.adchannel.interfaces.IRewardAD;
import demo.adchannel.interfaces.ISplashAD;
import demo.adchannel.ks.KSExpressAd;
import demo.adchannel.ks.KSFullVideo;
import demo.adchannel.ks.KSRewardVideo;
import demo.adchannel.qm.QMExpressAd;
import demo.adchannel.sigmob.SIGMOBRewardVideo;
import demo.adchannel.topon.TOPONBannerAd;
import demo.adchannel.topon.TOPONExpressAd;
import demo.adchannel.topon.TOPONFullVideo;
import demo.adchannel.topon.TOPONInterstitialAd;
import demo.adchannel.topon.TOPONRewardVideo;
import demo.adchannel.topon.TOPONSplashAd;
import demo.def.PlatformTypeDef;
import demo.sys.SysMgr;
import demo.utils.Utils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 渠道sdk管理
public class AdChannelMgr {
    private static String TAG = "AdChannelMgr";
    /**
     * Created lazily by getInst on first call and shared from then on.
     */
    private static AdChannelMgr _inst = null;
    private Application _application;

    /**
     * Each map holds at most one ad per key channel + "_" + id, so channel "abc" with id "42" is
     * stored under "abc_42". The maps stay null until Init runs.
     */
    private HashMap<String, ISplashAD>          _splashADMap;
    private HashMap<String, IRewardAD>          _rewardADMap;
    private HashMap<String, IFullScreenAD>      _fullADMap;
    private HashMap<String, IBannerAD>          _bannerADMap;
    private HashMap<String, IExpressAD>         _expressADMap;
    private HashMap<String, IInterstitialAD>    _intersitialADMap;

    /**
     * Key of the last splash ad requested. It is set even when creation fails, and onPause and
     * onResume forward only to the ad under this key.
     */
    private String _splashADkey;

    public static AdChannelMgr getInst() {
        if(_inst == null) {
            _inst = new AdChannelMgr();
        }
        return _inst;
    }

    public void Init(Application app) {
        // The Application is kept for initBytedanceApplog, which passes it to AppLog.init.
        _application = app;
        // Starts the ATSDK with the app id and key from PackageConfig and turns on its network
        // debug log before any ad object exists.
        ATSDK.init(app, PackageConfig.TOPON_APP_ID, PackageConfig.TOPON_APP_KEY);
        ATSDK.setNetworkLogDebug(true);



        _splashADMap = new HashMap<>();
        _rewardADMap = new HashMap<>();
        _fullADMap = new HashMap<>();
        _bannerADMap = new HashMap<>();
        _expressADMap = new HashMap<>();
        _intersitialADMap = new HashMap<>();
    }


    public void InitActive(String position) {

        // Conversion reporting runs only when PackageConfig selects "sdk" reporting. For PF_TT,
        // position must also equal TT_ACTIVE_POSITION, so this can be called at several points and
        // only the matching one starts AppLog. The PF_KS and PF_GDT branches are empty.
        if (PackageConfig.actReportPFType.equals("sdk")) {
            if (PackageConfig.actReportPF.equals(PlatformTypeDef.PF_TT) && PackageConfig.TT_ACTIVE_POSITION.equals(position)) {
                initBytedanceApplog();
            } else if (PackageConfig.actReportPF.equals(PlatformTypeDef.PF_KS)) {

            } else if (PackageConfig.actReportPF.equals(PlatformTypeDef.PF_GDT)) {

            }
        }
    }

    // 上报转化bytedance
    private void initBytedanceApplog() {
        // Builds the AppLog config from the conversion aid and channel in PackageConfig and routes
        // the SDK's own log lines to Log.d under TAG.
        InitConfig config = new InitConfig(PackageConfig.TT_CONVERSION_AID, PackageConfig.TT_CONVERSION_CHANNEL);
        config.setUriConfig(0);
        config.setLogger((s, throwable) -> {
            Log.d(TAG, s, throwable);
        });
        config.setEnablePlay(true);
        config.setAbEnable(true);
        config.setAutoStart(true);
        // Uses the Application stored by Init, so Init must have run before InitActive reaches
        // this point.
        AppLog.init(_application, config);
        Log.d(TAG, "上报转化:"+PackageConfig.TT_ACTIVE_POSITION);
    }
    

    // 获取开屏渠道实例
    private ISplashAD _getOrCreatorSplahAD(String id, String channl) {
        // The key goes into a field rather than a local so the lifecycle forwarding in onPause and
        // onResume can find this splash ad later.
        _splashADkey = channl + "_" + id;
        ISplashAD splashAD = _splashADMap.get(_splashADkey);
        // Only a cache miss creates an ad. A channel matching no branch leaves the result null,
        // and null is never cached, so a later call with the same key tries creation again.
        if(splashAD == null) {
            if(channl.equals(ADChannelDef.GDT)) {
                splashAD = GDTSplashAd.creator(MainActivity.Inst, id);
            }else if(channl.equals(ADChannelDef.CSJ)) {
                splashAD = CSJSplashAd.creator(MainActivity.Inst, id);
            }  else if(channl.equals(ADChannelDef.TOPON)) {
                splashAD = TOPONSplashAd.creator(MainActivity.Inst, id);
            }

            if(splashAD != null) {
                _splashADMap.put(_splashADkey, splashAD);
            }
        }
        return splashAD;
    }
    // 获取激励视频实例
    private IRewardAD _getOrCreatorRewardAD(String id, String channl) {
        // Same get-or-create scheme as the splash helper, with the key kept local. Reward video
        // can be created for six channels: GDT, CSJ, HYAD, SIGMOB, KS and TOPON.
        String key = channl + "_" + id;
        IRewardAD rewardAD = _rewardADMap.get(key);
        if(rewardAD == null) {
            if(channl.equals(ADChannelDef.GDT)) {
                rewardAD = GDTRewardVideo.creator(MainActivity.Inst, id);
            }else if(channl.equals(ADChannelDef.CSJ)) {
                rewardAD = CSJRewardVideo.creator(MainActivity.Inst, id);
            }else if(channl.equals(ADChannelDef.HYAD)) {
                rewardAD = HYADRewardVideo.creator(MainActivity.Inst, id);
            }else if(channl.equals(ADChannelDef.SIGMOB)) {
                rewardAD = SIGMOBRewardVideo.creator(MainActivity.Inst, id);
            }else if(channl.equals(ADChannelDef.KS)) {
                rewardAD = KSRewardVideo.creator(MainActivity.Inst, id);
            } else if(channl.equals(ADChannelDef.TOPON)) {
                rewardAD = TOPONRewardVideo.creator(MainActivity.Inst, id);
            }

            if(rewardAD != null) {
                _rewardADMap.put(key, rewardAD);
            }
        }
        return rewardAD;
    }
    // 获取全屏视频实例
    private IFullScreenAD _getOrCreatorFullAD(String id, String channl) {
        // Full-screen video can be created only for CSJ, KS and TOPON. Any other channel returns
        // null, and the caller then reports failure.
        String key = channl + "_" + id;
        IFullScreenAD fullAD = _fullADMap.get(key);
        if(fullAD == null) {
            if(channl.equals(ADChannelDef.CSJ)) {
                fullAD = CSJFullVideo.creator(MainActivity.Inst, id);
            }
            else if(channl.equals(ADChannelDef.KS)) {
                fullAD = KSFullVideo.creator(MainActivity.Inst, id);
            } else if(channl.equals(ADChannelDef.TOPON)) {
                fullAD = TOPONFullVideo.creator(MainActivity.Inst, id);
            }

            if(fullAD != null) {
                _fullADMap.put(key, fullAD);
            }
        }
        return fullAD;
    }

    // 获取banner实例
    private IBannerAD _getOrCreatorBannerAD(String id, String channl) {
        // Banners can be created for GDT, CSJ and TOPON only.
        String key = channl + "_" + id;
        IBannerAD banderAD = _bannerADMap.get(key);
        if(banderAD == null) {
            if(channl.equals(ADChannelDef.GDT)) {
                banderAD = GDTBannerAd.creator(MainActivity.Inst, id);
            }else if(channl.equals(ADChannelDef.CSJ)) {
                banderAD = CSJBannerAd.creator(MainActivity.Inst, id);
            }else if(channl.equals(ADChannelDef.TOPON)) {
                banderAD = TOPONBannerAd.creator(MainActivity.Inst, id);
            }

            if(banderAD != null) {
                _bannerADMap.put(key, banderAD);
            }
        }
        return banderAD;
    }

    // 获取信息流实例
    private IExpressAD _getOrCreatorExpressAD(String id, String channl) {
        // Express ads cover seven channels: GDT, CSJ, HYAD, QM, KS, DEEPLINK and TOPON.
        String key = channl + "_" + id;
        IExpressAD expressAD = _expressADMap.get(key);
        if(expressAD == null) {
            if(channl.equals(ADChannelDef.GDT)) {
                expressAD = GDTExpressAd.creator(MainActivity.Inst, id);
            }
            else if(channl.equals(ADChannelDef.CSJ)) {
                expressAD = CSJExpressAd.creator(MainActivity.Inst, id);
            }
            else if(channl.equals(ADChannelDef.HYAD)) {
                expressAD = HYADExpressAd.creator(MainActivity.Inst, id);
            }
            else if(channl.equals(ADChannelDef.QM)) {
                expressAD = QMExpressAd.creator(MainActivity.Inst, id);
            }
            else if(channl.equals(ADChannelDef.KS)) {
                expressAD = KSExpressAd.creator(MainActivity.Inst, id);
            }
            else if(channl.equals(ADChannelDef.DEEPLINK)) {
                expressAD = DeepLinkExpressAd.creator(MainActivity.Inst, id);
            } else if(channl.equals(ADChannelDef.TOPON)) {
                expressAD = TOPONExpressAd.creator(MainActivity.Inst, id);
            }

            if(expressAD != null) {
                _expressADMap.put(key, expressAD);
            }
        }
        return expressAD;
    }

    // 获取插屏实例
    private IInterstitialAD _getOrCreatorInterstitialAD(String id, String channl) {
        // Interstitials can be created for GDT, CSJ, HYAD and TOPON only.
        String key = channl + "_" + id;
        IInterstitialAD interstitialAD = _intersitialADMap.get(key);
        if(interstitialAD == null) {
            if(channl.equals(ADChannelDef.GDT)) {
                interstitialAD = GDTInterstitialAd.creator(MainActivity.Inst, id);
            }else if(channl.equals(ADChannelDef.CSJ)) {
                interstitialAD = CSJInterstitialAd.creator(MainActivity.Inst, id);
            }
            else if(channl.equals(ADChannelDef.HYAD)) {
                interstitialAD = HYADInterstitialAd.creator(MainActivity.Inst, id);
            }
            else if(channl.equals(ADChannelDef.TOPON)) {
                interstitialAD = TOPONInterstitialAd.creator(MainActivity.Inst, id);
            }

            if(interstitialAD != null) {
                _intersitialADMap.put(key, interstitialAD);
            }
        }

        return interstitialAD;
    }


    // banner
    public void loadBannerAd(String id, String channl) {
        // Reuses or creates the banner, then starts its load. A failed creation only logs and
        // sends no JS callback.
        IBannerAD bannerAD = _getOrCreatorBannerAD(id, channl);
        if(bannerAD == null) {
            Log.e(TAG, "showRewardedVideoAd->创建banner失败 channel:" + channl + " id:" + id);
            return;
        }

        bannerAD.loadAd();
    }

    public void showBannerAd(String id, String channl, int position, JSONObject param) {
        // position is not read. Only param reaches the banner's showAd.
        IBannerAD bannerAD = _getOrCreatorBannerAD(id, channl);
        if(bannerAD == null) {
            Log.e(TAG, "showBannerAd->创建banner失败 channel:" + channl + " id:" + id);
            return;
        }
        bannerAD.showAd(param);
    }

    public void closeBanner(String id, String channl) {
        if(id != "" && _bannerADMap.get(id) != null) {
            _bannerADMap.get(id).closeAd();
        }
        // After the id lookup, every cached banner is closed whichever id is passed, and channl is
        // not read.
        for(String key: _bannerADMap.keySet()) {
            _bannerADMap.get(key).closeAd();
        }
    }



    // 插屏
    public void loadInterstitialAd(String id, String channl) {
        // If creation fails, the page is still told so it does not wait on an ad that does not
        // exist. For id "42" this runs hw_jsbridge_loadinterstitialback_42('fail').
        IInterstitialAD interstitial = _getOrCreatorInterstitialAD(id, channl);
        if(interstitial == null) {
            Log.e(TAG, "loadInterstitialAd->加载Interstitial失败 channel:" + channl + " id:" + id);
            SysMgr.getInst().runJS("hw_jsbridge_loadinterstitialback_" + id + "('fail')");
            return;
        }


        interstitial.loadAd();
    }

    public void showInterstitialAd(JSONObject param)  throws JSONException {
        // getString throws JSONException when "id" or "channel" is missing, and the exception
        // reaches the caller. The whole param object then goes on to showAd.
        String id = param.getString("id");
        String channl = param.getString("channel");

        IInterstitialAD interstitialAD = _getOrCreatorInterstitialAD(id, channl);
        if(interstitialAD == null) {
            Log.e(TAG, "showInterstitialAd->创建Interstitial失败 channel:" + channl + " id:" + id);
            // The show callback reports 'error' where the load path reports 'fail'.
            SysMgr.getInst().runJS("hw_jsbridge_showinterstitialback_" + id + "('error')");
            return;
        }

        interstitialAD.showAd(param);
    }


    // 开屏
    public void showSplashAd(String id, String channl) {
        // Splash has no separate load call here: showAd is invoked directly on the cached or new
        // instance.
        ISplashAD splashAD = _getOrCreatorSplahAD(id, channl);
        if(splashAD == null) {
            Log.e(TAG, "showSplashAd->创建开屏失败 channel:" + channl + " id:" + id);
            return;
        }

        splashAD.showAd();
    }



    // 激励
    public void loadRewardVideoAd(String id, String channl) {
        // On creation failure the page gets hw_jsbridge_loadrewardvideoback_<id>('fail'). On
        // success a toast with the id and channel is shown before the load starts.
        IRewardAD rewardAD = _getOrCreatorRewardAD(id, channl);
        if(rewardAD == null) {
            Log.e(TAG, "loadRewardVideoAd->创建视频失败 channel:" + channl + " id:" + id);
            SysMgr.getInst().runJS("hw_jsbridge_loadrewardvideoback_" + id + "('fail')");
            return;
        }

        Utils.showToast("加载：" + id + ", 渠道：" + channl);
        rewardAD.loadAd();
    }

    public void showRewardedVideoAd(JSONObject param)  throws JSONException {
        // Both keys must be present in param, otherwise getString throws before any ad is touched.
        String id = param.getString("id");
        String channl = param.getString("channel");

        IRewardAD rewardAD = _getOrCreatorRewardAD(id, channl);
        if(rewardAD == null) {
            Log.e(TAG, "showRewardedVideoAd->创建视频失败 channel:" + channl + " id:" + id);
            SysMgr.getInst().runJS("hw_jsbridge_showrewardvideoback_" + id + "('error')");
            return;
        }
        Utils.showToast("播放：" + id + ", 渠道：" + channl);

        rewardAD.showAd(param);
    }

    // 获取组合信息
    public JSONArray getRewardLoadedInfo() {
        // Gathers getLoadedInfo from every cached reward ad and skips null results. With no reward
        // ads cached, the result is an empty array.
        JSONArray infos = new JSONArray();
        for(String key: _rewardADMap.keySet()) {
            JSONObject info = _rewardADMap.get(key).getLoadedInfo();
            if(info != null) {
                infos.put(info);
            }
        }
        return infos;
    }

    // 设置自定义分组号
    public IRewardAD setCustomGroup(String customgroup) {
        // Applies the same group to every cached reward ad. Ads created afterwards do not receive
        // it, and the method always returns null.
        for(String key: _rewardADMap.keySet()) {
            _rewardADMap.get(key).setCustomGroup(customgroup);
        }
        return null;
    }

    // 全屏
    public void loadFullScreenVideo(String id, String channl) {
        // Creation failure sends hw_jsbridge_loadfullscreenvideoback_<id>('fail') to the page.
        IFullScreenAD fullAD = _getOrCreatorFullAD(id, channl);
        if(fullAD == null) {
            Log.e(TAG, "loadFullScreenVideo->创建全屏视频失败 channel:" + channl + " id:" + id);
            SysMgr.getInst().runJS("hw_jsbridge_loadfullscreenvideoback_" + id + "('fail')");
            return;
        }


        fullAD.loadAd();
    }

    public void showFullScreenVideo(JSONObject param) throws JSONException{
        // id and channel come from param, and a missing key throws JSONException to the caller.
        String id = param.getString("id");
        String channl = param.getString("channel");
        IFullScreenAD fullAD = _getOrCreatorFullAD(id, channl);
        if(fullAD == null) {
            Log.e(TAG, "showFullScreenVideo->创建全屏视频失败 channel:" + channl + " id:" + id);
            SysMgr.getInst().runJS("hw_jsbridge_showfullscreenvideoback_" + id + "('error')");
            return;
        }

        fullAD.showAd(param);
    }

    // 信息流
    public void loadExpressAd(String id, String channl) {
        // Creation failure sends hw_jsbridge_loadexpressback_<id>('fail') to the page.
        IExpressAD expressAD = _getOrCreatorExpressAD(id, channl);
        if(expressAD == null) {
            Log.e(TAG, "loadExpressAd->创建视频流失败 channel:" + channl + " id:" + id);
            SysMgr.getInst().runJS("hw_jsbridge_loadexpressback_" + id + "('fail')");
            return;
        }

        expressAD.loadAd();
    }

    public void showExpressAd(String id, String channl, int position, JSONObject param) {
        // Unlike banners, express ads receive both position and param in showAd.
        IExpressAD expressAD = _getOrCreatorExpressAD(id, channl);
        if(expressAD == null) {
            Log.e(TAG, "showExpressAd->创建视频流失败 channel:" + channl + " id:" + id);
            SysMgr.getInst().runJS("hw_jsbridge_showexpressback_" + id + "('error')");
            return;
        }

        expressAD.showAd(position, param);
    }

    public void closeExpressAd(String id, String channl) {
        if(id != "" && _expressADMap.get(id) != null) {
            _expressADMap.get(id).closeAd();
        }
        // Every cached express ad is closed regardless of the id passed, and channl is not read.
        for(String key: _expressADMap.keySet()) {
            _expressADMap.get(key).closeAd();
        }
    }








    public void onPause() {
        // Both null checks make this a no-op before Init or before any splash request. Only the
        // most recently requested splash ad is paused.
        if(_splashADMap != null && _splashADkey != null) {
            ISplashAD splashAD = _splashADMap.get(_splashADkey);
            if(splashAD != null) {
                splashAD.onPause();
            }
        }

    }

    public void onResume() {
        // Mirrors onPause and resumes only the splash ad under the last requested key.
        if(_splashADMap != null &&  _splashADkey != null) {
            ISplashAD  splashAD = _splashADMap.get(_splashADkey);
            if(splashAD != null) {
                splashAD.onResume();
            }
        }
    }
}
