/*
 * Asks remote services for three per-game decisions over HTTP GET and hands each result to a
 * caller's listener: a feature restriction level wrapped in a VerConfig, an open/closed status for
 * a user, and a user risk check. All callers share one instance through the enum singleton.
 * Restriction results are cached per instance in mVerConfig and isLoad. Open status is cached in
 * static fields, reused for one minute, and a forced refresh can hold back other fetches until it
 * answers. Every failure path still calls the listener, with the most restrictive answer: level 0,
 * status "0" or a false risk result.
 */
package com.talretia.game.mpsdk.c.busi;

import androidx.annotation.RestrictTo;

import com.talretia.game.mpsdk.base.OnCheckUserRiskLevelListener;
import com.talretia.game.mpsdk.base.OnOpenStatusListener;
import com.talretia.game.mpsdk.base.OnVerControllerListener;
import com.talretia.game.mpsdk.base.VerConfig;
import com.talretia.game.mpsdk.utils.AppUtil;
import com.talretia.game.mpsdk.utils.ConfigUtil;
import com.talretia.game.mpsdk.utils.DateTimeUtil;
import com.talretia.game.mpsdk.utils.HttpUtil;
import com.talretia.game.mpsdk.utils.JsonObjectCoder;
import com.talretia.game.mpsdk.utils.MPSDKLog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class VerControler {
    /**
     * 1*60*1000 = 60000 ms, the window in which a non-forced open-status call reuses
     * lastOpenStatus without a request.
     */
    private static final long INTERVAL_TIME = 1*60*1000;  // 默认间隔时间

    private VerConfig mVerConfig;
    /**
     * Set true once any restriction response or error has arrived, not when the request is sent,
     * so calls made before then issue their own requests.
     */
    private boolean isLoad = false; // 是否已经加载过数据了

    /**
     * These static caches are read and written only by getOpenStatus and its callback;
     * lastFetchTime is stamped when a request is sent, not when it succeeds.
     */
    private static long lastFetchTime = 0;
    private static String lastOpenStatus = "";
    private static String lastConcretenessResult = "";
    private static String lastOSData = "";
    /**
     * True from the start of a forced open-status call until its response or error clears it;
     * meanwhile non-forced calls are answered from the cache.
     */
    private static boolean lastForce = false;

    /**
     * The enum constant builds the single VerControler when Singleton is first initialised, so
     * getInstance never creates a second one.
     */
    public enum Singleton {
        INSTANCE;
        private VerControler instance;
        Singleton() {
            instance = new VerControler();
        }
        public VerControler getInstance() {
            return instance;
        }
    }

    /**
     * 获取单例对象，第一次调用时初始化
     * @return VerControler
     */
    public static VerControler getInstance() {
        return Singleton.INSTANCE.getInstance();
    }

    /**
     * 预加载游戏功能限制级别配置
     * @param codeVer 版本号（如果没有请赋值null）
     * @param gameId gameId
     */
    public void preLoadGameVerConfig(String codeVer, String gameId){
        // A null listener makes getGameVerConfig drop the cache and always request; the result is
        // only stored in mVerConfig for later listener calls.
        getGameVerConfig(codeVer, gameId, null);
    }

    /**
     * 获取游戏功能限制级别（已加载过时使用缓存配置）
     * @param listener OnVerControllerListener
     */
    public void getGameVerConfig(OnVerControllerListener listener){
        // codeVer becomes "", so the version rule in the response handler matches only when the
        // server's codeVer is missing or empty.
        getGameVerConfig(null, ConfigUtil.getGameId(), listener);
    }

    /**
     * 获取游戏功能限制级别（已加载过且传入listener时使用缓存配置，listener为null时重新请求服务端配置）
     * @param codeVer 版本号（如果没有请赋值null）
     * @param gameId gameId
     * @param listener OnVerControllerListener
     */
    public void getGameVerConfig(String codeVer, String gameId, final OnVerControllerListener listener){
        if(codeVer == null) codeVer = "";
        // A null listener means preload, which always refetches, so the cache flag is cleared
        // first.
        if(listener == null) isLoad = false;
        if (isLoad && listener != null) {
            MPSDKLog.verContrLog("获取功能限制级别成功，使用缓存配置。" + mVerConfig);
            listener.comlete(mVerConfig);
            return;
        }

        // Replaced with a level-0 config before the request, so the invalid-gameId path, the error
        // callback and any later cache hit all report the strongest restriction unless a response
        // sets something else.
        mVerConfig = new VerConfig();
        mVerConfig.setLevel(0); // 默认最高级别保护

        if(gameId == null || gameId.isEmpty()) {
            MPSDKLog.verContrLog("获取功能限制级别失败，默认启用高级限制保护（请先初始化SDK或传入gameId参数）");
            if(listener != null) listener.comlete(mVerConfig);
            return;
        }

        StringBuffer value = new StringBuffer("https://auth.sdk-service.example").append("/MiniGame/data/getIp.action?");
        value.append("gameId=").append(gameId);
        // The registered IP is added only when known; otherwise the server works from the
        // connection alone.
        String realIp = AccountManager.getInstance().getRegisterIp();
        if(realIp != null && !realIp.isEmpty()) {
            value.append("&realIp=").append(realIp);
        }
        String url = value.toString();
        MPSDKLog.verContrLog("url--" + url);
        // Copied into a final local so the anonymous callback can capture it.
        final String curCodeVer = codeVer;
        HttpUtil.get(url, new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String res) {
                doHandleGameVerConfigResponse(curCodeVer, res, listener);
                // The flag is set after the handler has already called the listener, so later
                // listener calls are served from the config just built.
                isLoad = true;
            }

            @Override
            public void onError(String error) {
                // mVerConfig is still the level-0 default from before the request, and it stays
                // cached because isLoad becomes true.
                if(listener != null) listener.comlete(mVerConfig);
                MPSDKLog.verContrLog("error--" + error);
                isLoad = true;
            }
        });
    }

    /**
     * 获取游戏开放状态（若获取失败则默认为关闭状态）
     * @param openId openid
     * @param listener OnOpenStatusListener
     */
    public void getOpenStatus(String openId, OnOpenStatusListener listener){
        getOpenStatus(openId, false, listener);
    }
    /**
     * 获取游戏开放状态（若获取失败则默认为关闭状态）
     * @param openId openid
     * @param force 是否强制刷新
     */
    private void getOpenStatus(String openId, boolean force, OnOpenStatusListener listener){
        // Checks run in this order: fresh cache, gameId, openId, pending forced fetch, then
        // network.
        String gameId = ConfigUtil.getGameId();

        long currTime = System.currentTimeMillis();
        MPSDKLog.verContrLog("获取开放状态currTime=" + currTime + ", lastFetchTime=" +lastFetchTime  + ", lastOpenStatus=" + lastOpenStatus + " ,force=" + force);
        // Raised before any check, so a forced call also blocks later non-forced calls from
        // starting their own request.
        if(force == true) lastForce = true;

        // Cache hit example: fetched at t=1000 ms, asked again at t=50000 gives 49000 < 60000, so
        // the cached status is returned; at t=61001 the gap is 60000, not below the limit, so a
        // new request follows.
        if(force == false && lastOpenStatus != null && !lastOpenStatus.isEmpty() && lastFetchTime > 0 && (currTime - lastFetchTime) < INTERVAL_TIME) {
            MPSDKLog.verContrLog("获取开放状态，lastOpenStatus = " + lastOpenStatus);
            listener.onComplete(lastOpenStatus, lastOSData);
            return;
        }

        if(gameId == null || gameId.isEmpty()) {
            MPSDKLog.verContrLog("获取开放状态失败，默认关闭（请传入gameId参数）");
            listener.onComplete("0", null);
            return;
        }
        if(openId == null || openId.isEmpty()) {
            MPSDKLog.verContrLog("获取开放状态失败，默认关闭（请传入openId参数）");
            listener.onComplete("0", null);
            return;
        }
        // While a forced fetch is pending, the cached status is returned; if nothing is cached
        // yet, the caller gets "0" with null data.
        if(force == false && lastForce) {
            MPSDKLog.verContrLog("获取开放状态，lastOpenStatus1 = " + lastOpenStatus);
            listener.onComplete(lastOpenStatus.isEmpty() ? "0" : lastOpenStatus, lastOpenStatus.isEmpty() ? null : lastOSData);
            return;
        }

        // Stamped before the request, so if it fails the old lastOpenStatus (when non-empty) is
        // served again for the next minute.
        lastFetchTime = currTime;

        MPSDKLog.verContrLog("获取开放状态gameId=" + gameId + ", openId=" + openId);
        String url = new StringBuilder("https://switch.sdk-service.example/MiniUserSwitchTagApp/data/requestShieldingResult/v1?")
                .append("gameId=").append(gameId)
                .append("&openId=").append(openId)
                .toString();
        HttpUtil.get(url, new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String res) {
                if(res == null || res.isEmpty()) {
                    MPSDKLog.verContrLog("获取开放状态失败，默认关闭（服务端参数未设置）");
                    lastForce = false;
                    listener.onComplete("0", null);
                    return;
                }
                MPSDKLog.verContrLog("获取开放状态res--" + res);

                try {
                    JSONObject obj = new JSONObject(res);
                    // getInt and getString throw if a key is missing, which lands in the catch and
                    // reports "0".
                    int error = obj.getInt("error");
                    if(error != 0){
                        MPSDKLog.verContrLog("获取开放状态失败，默认关闭, error=" + error);
                        listener.onComplete("0", null);
                        // This return still runs the finally block, so lastForce is cleared here
                        // too.
                        return;
                    }

                    JSONObject objData = obj.getJSONObject("data");
                    String status = objData.getString("totalResult");
                    String msg = objData.optString("msg");
                    String concretenessResult = objData.getString("concretenessResult");
                    MPSDKLog.verContrLog("获取开放状态成功，status=" + status + ", concretenessResult=" + concretenessResult + " , lastConcretenessResult=" + lastConcretenessResult + ", msg="+msg);

                    lastOpenStatus = status + "";
                    // The event is reported only when concretenessResult changes; the first
                    // success compares against "", so it reports unless the value is empty.
                    // Example: status "1" with concretenessResult "3" sends label "1_3".
                    if(!lastConcretenessResult.equals(concretenessResult)) {
                        ReportManager.getInstance().reportEvent(88007, status + "_" + concretenessResult, "");
                    }
                    lastConcretenessResult = concretenessResult;
                    // Cached together with the status so later cache hits hand back the same data
                    // the first caller got.
                    lastOSData = objData.toString();
                    listener.onComplete(status, objData.toString());

                }catch (Exception ex) {
                    listener.onComplete("0", null);
                } finally {
                    lastForce = false;
                }
            }

            @Override
            public void onError(String error) {
                MPSDKLog.verContrLog("获取开放状态失败，默认关闭（拉取服务端配置失败）");
                lastForce = false;
                listener.onComplete("0", null);
            }
        });
    }

    /**
     * 强制刷新开放状态
     */
    public void forceFetchOpenStatus() {
        // The listener ignores its result; the call only refreshes the static cache and sets
        // lastForce, and any exception, such as from reading the local openId, is dropped.
        try{
            String openId = AccountManager.getInstance().getLocalOpenId();
            getOpenStatus(openId, true, new OnOpenStatusListener() {
                @Override
                public void onComplete(String status, String data) {

                }
            });
        }catch (Exception ex) {

        }
    }

    /**
     * 处理获取游戏功能限制级别响应数据
     * @param res res
     * @param listener OnVerControllerListener
     */
    private void doHandleGameVerConfigResponse(String codeVer, String res, OnVerControllerListener listener){
        MPSDKLog.verContrLog("response--" + res);
        // Rebuilt at level 0, so any early return or caught exception reports the strongest
        // restriction with whatever fields were already filled.
        mVerConfig = new VerConfig();
        mVerConfig.setLevel(0); // 默认最高级别保护
        int level; // 游戏功能限制级别。0为高级限制保护，1为中级限制保护(7~19点时段内)，2为低级保护。
        if(res == null || res.isEmpty()) {
            MPSDKLog.verContrLog("获取功能限制级别失败，默认启用高级限制保护（服务端错误）");
            if(listener != null) listener.comlete(mVerConfig);
            return;
        }

        try {
            Map<String, Object> resMap = JsonObjectCoder.decode(res, null);

            level = 0;

            // 存储地域
            String country = resMap.get("country") == null ? "" : resMap.get("country").toString();
            String province = resMap.get("province") == null ? "" : resMap.get("province").toString();
            String city = resMap.get("city") == null ? "" : resMap.get("city").toString();
            String ipAddr = resMap.get("ip") == null ? "" : resMap.get("ip").toString();
            String serverTime = resMap.get("server_time") == null ? "" : resMap.get("server_time").toString();
            VerConfig.IpArea ipArea = mVerConfig.new IpArea();
            ipArea.setCity(city);
            ipArea.setCountry(country);
            ipArea.setProvince(province);
            mVerConfig.setIpArea(ipArea);
            mVerConfig.setIpAddr(ipAddr);
            mVerConfig.setServerTime(serverTime);

            // 开放配置
            String open = resMap.get("open") == null ? null : resMap.get("open").toString();
            if(open == null || open.isEmpty()) {
                MPSDKLog.verContrLog("获取功能限制级别失败，默认启用高级限制保护（服务端参数未设置）");
                if(listener != null) listener.comlete(mVerConfig);
                return;
            }
            Map<String, Object> openMap = JsonObjectCoder.decode(open, null);

            // 当前服务端所认为的版本号
            String curCodeVer = openMap.get("codeVer") == null ? "" : openMap.get("codeVer").toString();
            String status = openMap.get("status") == null ? "" : openMap.get("status").toString();
            String time719 = openMap.get("time7-19") == null ? "" : openMap.get("time7-19").toString();

            mVerConfig.setCodeVer(curCodeVer);
            mVerConfig.setStatus(status);
            mVerConfig.setTimeLimit(time719);

            // 已单独保存的字段不再放入配置JSON
            if(openMap.containsKey("codeVer")) {
                openMap.remove("codeVer");
            }
            if(openMap.containsKey("status")) {
                openMap.remove("status");
            }
            if(openMap.containsKey("time7-19")) {
                openMap.remove("time7-19");
            }

            String openJson = JsonObjectCoder.encode(openMap, null);
            mVerConfig.setVerConfigJsonData(openJson);

            // 服务端版本号与当前版本一致且status为0时，为高级限制级别
            if(curCodeVer.equals(codeVer) && "0".equals(status)) {
                level = 0;
                mVerConfig.setLevel(level);

                if(listener != null) listener.comlete(mVerConfig);
                MPSDKLog.verContrLog("当前应用版本受到高级限制保护");
                return;
            }

            // check is read from the top-level response, not from the open config.
            String status2 = resMap.get("check") == null ? "" : resMap.get("check").toString();
            // check为0时，当前地域为高级限制级别
            if("0".equals(status2)) {
                level = 0;
                mVerConfig.setLevel(level);

                if(listener != null) listener.comlete(mVerConfig);
                MPSDKLog.verContrLog("当前地域受到高级限制保护");
                return;
            }

            // time7-19为0且当前时间在7点到19点内时，为中级限制级别
            if("0".equals(time719) && DateTimeUtil.isCurHourInThePeriod(7, 19)) {
                level = 1;
                mVerConfig.setLevel(level);

                if(listener != null) listener.comlete(mVerConfig);
                MPSDKLog.verContrLog("当前时段受到中级限制保护");
                return;
            }

            mVerConfig.setLevel(2);
            if (listener != null) listener.comlete(mVerConfig);
            MPSDKLog.verContrLog("当前处于低级保护");

        } catch (Exception e){
            MPSDKLog.verContrLog("获取功能限制级别失败，默认启用高级限制保护（解析服务端参数错误）");
            if(listener != null) listener.comlete(mVerConfig);
        }
    }

    /**
     * 获取用户风险等级
     *
     * @param gameId 游戏Id
     * @param openId 用户Id
     * @param shuzilmId 数字联盟Id
     * @param listener 监听
     */
    public void checkUserRiskLevel(String gameId, String openId, String shuzilmId, OnCheckUserRiskLevelListener listener){
        // The app's version name and package name are sent with the request and must be non-empty,
        // just like the three arguments.
        String curVer  = AppUtil.getVersionName();
        String packageName = AppUtil.getPackageName();
        MPSDKLog.verContrLog("获取用户风险等级gameId=" + gameId + " , openId=" + openId + " , shuzilmId=" + shuzilmId + " , versionName=" + curVer + " , pkg=" + packageName);

        // Each missing value ends the call at once with MP_CALLBACK_CODE_ERROR_PARAMS and false;
        // the listener is called without a null check, so it must be non-null.
        if(gameId == null || gameId.isEmpty()) {
            MPSDKLog.verContrLog("获取用户风险等级失败，参数错误。");
            listener.onComplete(Constant.MP_CALLBACK_CODE_ERROR_PARAMS, false);
            return;
        }
        if(openId == null || openId.isEmpty()) {
            MPSDKLog.verContrLog("获取用户风险等级失败，参数错误。");
            listener.onComplete(Constant.MP_CALLBACK_CODE_ERROR_PARAMS, false);
            return;
        }
        if(shuzilmId == null || shuzilmId.isEmpty()) {
            MPSDKLog.verContrLog("获取用户风险等级失败，参数错误。");
            listener.onComplete(Constant.MP_CALLBACK_CODE_ERROR_PARAMS, false);
            return;
        }
        if(curVer == null || curVer.isEmpty()) {
            MPSDKLog.verContrLog("获取用户风险等级失败，参数错误。");
            listener.onComplete(Constant.MP_CALLBACK_CODE_ERROR_PARAMS, false);
            return;
        }
        if(packageName == null || packageName.isEmpty()) {
            MPSDKLog.verContrLog("获取用户风险等级失败，参数错误。");
            listener.onComplete(Constant.MP_CALLBACK_CODE_ERROR_PARAMS, false);
            return;
        }
        String url = new StringBuffer("https://riskcheck.sdk-service.example/MiniAliYunUserCheck/data/digitalAlliance/check/v1?")
                .append("gameId=").append(gameId).append("&")
                .append("openId=").append(openId).append("&")
                .append("did=").append(shuzilmId).append("&")
                .append("pkg=").append(packageName).append("&")
                .append("version=").append(curVer)
                .toString();
        MPSDKLog.verContrLog("url--" + url);
        HttpUtil.get(url, new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String res) {
                MPSDKLog.verContrLog("获取用户风险等级成功，response--" + res);
                doHandleCheckUserRiskLevelResponse(res, listener);
            }

            @Override
            public void onError(String error) {
                MPSDKLog.verContrLog("获取用户风险等级失败，error--"+error);
                // Transport errors report MP_CALLBACK_CODE_FAIL, which callers can tell apart from
                // server error codes and JSON failures.
                listener.onComplete(Constant.MP_CALLBACK_CODE_FAIL, false);
            }
        });
    }

    /**
     * 处理检查用户风险等级返回的数据
     *
     * @param res 响应数据
     * @param listener 监听
     */
    private void doHandleCheckUserRiskLevelResponse(String res, OnCheckUserRiskLevelListener listener) {
        try {
            JSONObject json = new JSONObject(res);
            // A non-zero server error is passed back as text, with false.
            int error = json.getInt("error");

            if(error != 0){
                listener.onComplete(error+"", false);
                return;
            }

            int riskLevel = json.getInt("risk_level");

            // Only risk level 0 counts as passing. Example: {"error":0,"risk_level":2} reports "0"
            // with false, and risk_level 0 reports "0" with true.
            boolean status = (riskLevel == 0);
            listener.onComplete(error+"", status);

        } catch (JSONException e) {
            e.printStackTrace();
            // A missing key or malformed body reports MP_CALLBACK_CODE_ERROR_JSON with false.
            listener.onComplete(Constant.MP_CALLBACK_CODE_ERROR_JSON, false);
        }
    }
}
