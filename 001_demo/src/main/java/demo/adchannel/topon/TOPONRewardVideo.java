/*
 * Wraps one AnyThink SDK rewarded-video placement. creator builds the ATRewardVideoAd, registers
 * the instance as its listener and initialises state, so the SDK's rewarded-video callbacks arrive
 * in the onRewardedVideo* and onReward methods below and are passed on to inherited hooks such as
 * adLoadedAndReady, adShowFail and adReward. loadAd and showAd read _loadstate together with the
 * SDK's isAdReady to choose between showing, reloading, waiting on a load in progress or starting
 * a new load. getLoadedInfo and setCustomGroup both work from the top-ranked cached ad returned by
 * checkAdStatus: the first reports it, the second tags the placement's custom map by ecpm band.
 * _saveAdLog, getlog and savelog keep a space-separated ecpm log in a file on external storage.
 */
package demo.adchannel.topon;

import android.app.Activity;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;

import demo.adchannel.BaseRewardVideo;
import demo.adchannel.def.ADChannelDef;
import demo.adchannel.interfaces.IRewardAD;
import demo.adchannel.utils.ADInfoGetUtils;
import demo.mpsdk.MpsdkMgr;
import demo.sys.SysMgr;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激励视频广告
 * 不同的广告商有不同的库进行初始化加载
 * 传入参数对结果进行视频广告的不同处理
 */
public class TOPONRewardVideo extends BaseRewardVideo implements ATRewardVideoListener, IRewardAD
{
     //广告对应的资源提供者
    private ATRewardVideoAd _ad;

    //用传入的type和scene设置全局自定义分组
    public static void setCustomGroupByJsonObj(JSONObject obj)
    {
        Log.d("TOPONRewardVideo", "setCustomGroup:");
        Map<String,Object> customMap = new HashMap<>();
        try {
            // Both keys are required. If either is missing, getString throws before initCustomMap
            // runs, so the global map is left unchanged.
            customMap.put("type", "" + obj.getString("type"));
            customMap.put("scene", "" + obj.getString("scene"));
            ATSDK.initCustomMap(customMap);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
/**
     * 构造方法 创建一个新的instance
     * 对一些参数进行赋值
     * @param aid 广告位的id
     * @return 返回TOPONRewardVideo 实例
     */
    public static TOPONRewardVideo creator(Activity ctx, String aid)
    {
        //建立instance
        TOPONRewardVideo ins = new TOPONRewardVideo();
        //赋值log的TAG
        ins.TAG = "TOPONRewardVideo("+aid+"):";
        //赋值上下文变量
        ins._context = ctx;
        //保存aid
        ins._id = aid;
        //生成rewardvideo的instance
        ins._ad = new ATRewardVideoAd(ctx, aid);
        //把自己传入后续的操作要用这个类
        ins._ad.setAdListener(ins);
        //进行初始化
        ins._initState();
        //返回创建好的实例
        return ins;
    }
//广告已准备完毕则走repeatLoad, 否则在未载入状态下载入一个广告
    @Override
    public void loadAd()
    {
        Log.d(TAG, "loadAd");
        //判断广告是否已经准备完毕 获取显示状态
        if(_ad.isAdReady())
        {
            // The SDK already holds a ready ad, so the state is forced to 2 (loaded) and
            // repeatLoad is used instead of issuing a new request.
            _loadstate = 2;
            repeatLoad();
        }
        else if(_loadstate == 0)
        {
            // Only state 0 starts a load here. In any other state with no ready ad the call does
            // nothing, because showAd treats state 1 as a load still in progress.
            _load();
        }
    }
    @Override
    protected void _load()
    {
        // Issues the SDK request and then calls the inherited toLoad. In this class, loadAd and
        // showAd only reach this method when _loadstate is 0.
        Log.d(TAG, "_load");
        //载入一次广告
        _ad.load();
        toLoad();
    }

    @Override
    public JSONObject getLoadedInfo()
    {
        //如果不是已经载入或者当前对象没有准备完毕 则返回空
        if(_loadstate != 2 && !_ad.isAdReady())
        {
            // Returns null only when the state is not 2 and the SDK also reports no ready ad;
            // either condition alone is enough to continue. It returns null again below if there
            // is no status or no top ad.
            return null;
        }
        ATAdStatusInfo mATAdStatusInfo = _ad.checkAdStatus();
        if (mATAdStatusInfo == null) {
            return null;
        }
        ATAdInfo mATAdInfo = mATAdStatusInfo.getATTopAdInfo();
        if (mATAdInfo == null) {
            return null;
        }
       //获取当前广告的信息
        JSONObject adinfo = ADInfoGetUtils.GetAdInfo(mATAdInfo);
        JSONObject backjo = new JSONObject();
        try
        {
            backjo.put("code", _id);
            backjo.put("channel", ADChannelDef.TOPON);
            backjo.put("ecpm", mATAdInfo.getEcpm());
            backjo.put("placementid", mATAdInfo.getNetworkPlacementId());
            // getString throws when a key is absent, so copying stops at the first missing field.
            // The catch still returns backjo with code, channel, ecpm, placementid and any fields
            // copied before the failure.
            if (adinfo != null)
            {
                backjo.put("packagename", adinfo.getString("packagename"));
                backjo.put("desc", adinfo.getString("desc"));
                backjo.put("appname", adinfo.getString("appname"));
                backjo.put("appicon", adinfo.getString("appicon"));
                backjo.put("platform", adinfo.getString("platform"));
                backjo.put("downloadurl", adinfo.getString("downloadurl"));
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            Log.e(TAG, "getLoadedInfo(error)->JSON解析失败");
        }
        return backjo;
    }
//根据不同状态设置不同的类型和自定义分组
    @Override
    public void setCustomGroup(String type) {
        Log.d(TAG, "setCustomGroup:");

        // Without a cached top ad there is nothing to group by, so the placement's custom map is
        // left as it was.
        ATAdStatusInfo atAdStatusInfo = _ad.checkAdStatus();
        if (atAdStatusInfo == null) {
            return;
        }
        //获取当前最优广告的信息
        ATAdInfo mATAdInfo = atAdStatusInfo.getATTopAdInfo();
        if (mATAdInfo == null) {
            return;
        }
        //gold类型直接设置分组
        if ("gold".equals(type)) {
            // "gold" skips the ecpm lookup and tags the placement with that fixed type plus the
            // top ad's network type and placement id.
            Map<String,Object> customMap = new HashMap<>();
            customMap.put("type", "gold");
            customMap.put("channel", mATAdInfo.getAdNetworkType());
            customMap.put("placementid", mATAdInfo.getNetworkPlacementId());
            ATSDK.initPlacementCustomMap(_id, customMap);
            Log.i(TAG, "setCustomGroup1: " + type);
            return;
        }
        Log.i(TAG, mATAdInfo.toString());
        double ecpm = mATAdInfo.getEcpm();
        // 3 survives only when typesetting is an empty array; otherwise the first value of row 0
        // replaces it.
        int types = 3;
        //按配置中的ecpm区间确定分组类型, 第一项的首个值为默认类型
        try {
            JSONArray typesetting = null;
            // With no UMS config or no "typesetting" key, the method returns without writing the
            // placement map.
            if (MpsdkMgr.getInst().getUMSConfig() != null && MpsdkMgr.getInst().getUMSConfig().has("typesetting")) {
                String string = MpsdkMgr.getInst().getUMSConfig().getString("typesetting");
                typesetting = new JSONArray(string);
            }
            if (typesetting == null) {
                return;
            }
            // Row 0 is [defaultType] and each later row is [min, max, type], matched as min <=
            // ecpm < max; the first match wins. Example: [[3],[0,10,1],[10,50,2]] with ecpm 12.5
            // gives type 2, while ecpm 50 matches no band and keeps 3.
            for (int t = 0; t < typesetting.length(); t++) {
                if (t == 0) {
                    JSONArray row = typesetting.getJSONArray(0);
                    types = row.getInt(0);
                } else {
                    JSONArray row = typesetting.getJSONArray(t);
                    int ecpmMin = row.getInt(0);
                    int ecpmMax = row.getInt(1);
                    int groupType = row.getInt(2);
                    if (ecpm >= ecpmMin && ecpm < ecpmMax) {
                        types = groupType;
                        break;
                    }
                }
            }

        } catch (JSONException e) {
            // A malformed row, such as one with fewer than three values, aborts the whole grouping
            // and nothing is written.
            e.printStackTrace();
            return;
        }
        Map<String,Object> customMap = new HashMap<>();
        // The type is stored as a string, like the literal "gold" in the other branch.
        customMap.put("type", types + "");
        customMap.put("channel", mATAdInfo.getAdNetworkType());
        customMap.put("placementid", mATAdInfo.getNetworkPlacementId());
        ATSDK.initPlacementCustomMap(_id, customMap);
        Log.i(TAG, "setCustomGroup: " + types + " ecpm: " + ecpm);

    }

    @Override
    public void showAd(JSONObject info) throws JSONException
    {
        Log.d(TAG, "showAd:"+_loadstate);
        _info = info;
        // A ready ad is shown at once. In state 1 the caller's "wait" flag is stored and the JS
        // bridge callback for this aid receives 'loading'; a missing "wait" key throws
        // JSONException out of showAd. In state 0, _waitplay is forced true and a load starts.
        if(_ad.isAdReady())
        {
            _show();
        }
        else
        {
            if(_loadstate == 1)
            {
                _waitplay = info.getBoolean("wait");
                //展示视频广告的返回函数
                SysMgr.getInst().runJS("hw_jsbridge_showrewardvideoback_"+_id+"('loading')");
            }
            else if(_loadstate == 0)
            {
                _waitplay = true;
                _load();
            }
        }
    }
    @Override
    protected void _show()
    {
        Log.d(TAG, "_show");
        // _context is the Activity given to creator.
        _ad.show(_context);
        toShow();
    }
    @Override
    public void onRewardedVideoAdLoaded()
    {
        Log.i(TAG, "onRewardedVideoAdLoaded");
        adLoadedAndReady();
    }
    @Override
    public void onRewardedVideoAdFailed(AdError adError)
    {
        Log.i(TAG, "onRewardedVideoAdFailed:"+adError.getDesc());
        // When _waitplay is set, meaning showAd asked for playback, a load failure is reported
        // through adShowFail instead of adLoadFail. Both calls pass the SDK's error code and the
        // network's platform code.
        if(_waitplay)
        {
            adShowFail(adError.getCode(), adError.getPlatformCode());
        }
        else
        {
            adLoadFail(adError.getCode(), adError.getPlatformCode());
        }
    }
    @Override
    public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo)
    {
        Log.i(TAG, "onRewardedVideoAdPlayStart");
        adStart(atAdInfo.getNetworkPlacementId());
        // The package info captured at play start is what _saveAdLog reads for its packagename,
        // appname, platform and desc columns.
        _adPkgInfo = ADInfoGetUtils.GetAdInfo(atAdInfo);
    }
//保存广告的log  进行广告的ecpm相关的数据的分析
    private void _saveAdLog(ATAdInfo atAdInfo) {
        try {
            // The log is read whole and rewritten whole. If it is empty or missing, a header line
            // is seeded first. Each entry is one line of space-separated columns in header order,
            // with empty strings for absent package fields.
            String oldlogs = getlog();
            if (oldlogs.equals("")) {
                oldlogs = "time getNetworkPlacementId getAdsourceIndex getEcpm getEcpmPrecision getEcpmLevel packagename appname platform desc";
            }
            savelog(oldlogs + "\n"
                    + getTime()
                    + " "
                    + atAdInfo.getNetworkPlacementId()
                    + " "
                    + atAdInfo.getAdsourceIndex()
                    + " "
                    + atAdInfo.getEcpm()
                    + " "
                    + atAdInfo.getEcpmPrecision()
                    + " "
                    + atAdInfo.getEcpmLevel()
                    + " "
                    + (_adPkgInfo.has("packagename") ? _adPkgInfo.getString("packagename") : "")
                    + " "
                    + (_adPkgInfo.has("appname") ? _adPkgInfo.getString("appname") : "")
                    + " "
                    + (_adPkgInfo.has("platform") ? _adPkgInfo.getString("platform") : "")
                    + " "
                    + (_adPkgInfo.has("desc") ? _adPkgInfo.getString("desc") : "")
                    + ""
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
//获取当前的时间
    private String getTime() {
        long time = System.currentTimeMillis();
        // '#' is not a pattern letter, so it is copied literally. This keeps the timestamp free of
        // spaces, so it stays a single column in the space-separated log.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd#HH:mm:ss");
        return format.format(new Date(time));
    }
//把log写入外部存储卡上的文件
    public boolean savelog(String logs) {
        String postionLog = Environment.getExternalStorageDirectory() + "/lwllk.txt" ;
        try {
            // Opening without the append flag truncates the file, which is why the caller passes
            // the previous content plus the new line. The method returns true on success and false
            // after any exception.
            FileOutputStream outputStream = new FileOutputStream(postionLog);
            outputStream.write(logs.getBytes());
            outputStream.flush();
            outputStream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    //从外部存储卡上的文件读取已保存的log
    public String getlog() {
        String postionLog = Environment.getExternalStorageDirectory() + "/lwllk.txt";
        Log.i(TAG, postionLog);
        try {
            File file = new File(postionLog);
            // Returns "" when the file is missing, empty or unreadable. Otherwise it returns every
            // line with "\n" added back, because readLine strips it.
            if (!file.exists()) {
                return "";
            }
            FileInputStream inputStream = new FileInputStream(postionLog);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line, results = "";;
            while ((line = reader.readLine()) != null)
                results += line + "\n";
            reader.close();
            if (!TextUtils.isEmpty(results)) {
                return results;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo)
    {
        Log.i(TAG, "onRewardedVideoAdPlayEnd");
        adEnd();
    }
    @Override
    public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo)
    {
        Log.i(TAG, "onRewardedVideoAdPlayFailed");
        // A failure during playback always goes to adShowFail, whatever _waitplay holds.
        adShowFail(adError.getCode(), adError.getPlatformCode());
    }
    @Override
    public void onRewardedVideoAdClosed(ATAdInfo atAdInfo)
    {
        Log.i(TAG, "onRewardedVideoAdClosed");
        adClose();
    }
    @Override
    public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo)
    {
        Log.i(TAG, "onRewardedVideoAdPlayClicked");
        adClick();
    }
    @Override
    public void onReward(ATAdInfo atAdInfo)
    {
        Log.i(TAG, "onReward");
        // The reward carries the network placement id of the ad that played, the same value passed
        // to adStart at play start.
        adReward(atAdInfo.getNetworkPlacementId());
    }
}
