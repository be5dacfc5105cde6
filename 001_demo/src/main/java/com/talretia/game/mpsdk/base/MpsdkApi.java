/*
 * Exposes the mini-game SDK to the host game as one shared instance with no state of its own.
 * Almost every method forwards its arguments unchanged to a manager or utility: GlobalManager for
 * setup, LoginManager for guest and WeChat login, ReportManager, Report and Statistic for event
 * reporting, VerControler for version, open-status and risk checks, AccountManager for the stored
 * account, and ConfigUtil for configuration values. Results come back as return values or through
 * the listener passed in. isNewUser is the only method that decides anything itself, and its
 * answer is only meaningful once an openid has been obtained.
 */
package com.talretia.game.mpsdk.base;

import android.app.Activity;

import com.talretia.game.mpsdk.c.busi.AccountManager;
import com.talretia.game.mpsdk.c.busi.GlobalManager;
import com.talretia.game.mpsdk.c.busi.LoginManager;
import com.talretia.game.mpsdk.c.busi.ReportManager;
import com.talretia.game.mpsdk.c.busi.VerControler;
import com.talretia.game.mpsdk.utils.ADInfoGetUtils;
import com.talretia.game.mpsdk.utils.AdTaskMgr;
import com.talretia.game.mpsdk.utils.AppUtil;
import com.talretia.game.mpsdk.utils.ConfigUtil;
import com.talretia.game.mpsdk.utils.DeviceUtils;
import com.talretia.game.mpsdk.utils.MPSDKLog;
import com.talretia.game.mpsdk.utils.MpsdkNativeUtils;
import com.talretia.game.mpsdk.utils.Report;
import com.talretia.game.mpsdk.utils.Singleton;
import com.talretia.game.mpsdk.utils.Statistic;

import org.json.JSONObject;

/**
 * 小游戏接入API
 */
public class MpsdkApi {
    /**
     * Holds the single MpsdkApi; get() obtains it through create(), the only place the private
     * constructor is called.
     */
    private static final Singleton<MpsdkApi> INSTANCE = new Singleton<MpsdkApi>() {
        @Override
        protected MpsdkApi create() {
            return new MpsdkApi();
        }
    };

    // 错误码（参数异常）
    public static final String MP_CALLBACK_CODE_ERROR_PARAMS = "C402";
    // 全局错误码（程序异常）
    public static final String MP_CALLBACK_CODE_FAIL = "C400";
    // 错误码（JSON解析异常）
    public static final String MP_CALLBACK_CODE_ERROR_JSON = "C401";
    // 错误码（未安装微信）
    public static final String MP_CALLBACK_CODE_ERROR_WX_UNINSTALL = "C404";
    // 错误码（微信初始化错误）
    public static final String MP_CALLBACK_CODE_ERROR_WX_INIT = "C403";
    // 错误码（响应为空）
    public static final String MP_CALLBACK_CODE_ERROR_RESPONSE_IS_NULL = "C405";
    // 错误码（微信返回openId为空）
    public static final String MP_CALLBACK_CODE_ERROR_RES_OPENID_IS_NULL = "C407";
    // 未知异常
    public static final String MP_CALLBACK_CODE_ERROR_UNKNOWN = "C406";

    //变现中台，上报事件类型-活跃
    public static final int TRANSFORM_ACTIVE_SCENE_START = 1;//进入游戏
    /**
     * Scene values for the sceneid argument of reportTransformActive: 1 for entering the game, 2
     * after login succeeds, 3 after a video is fully watched.
     */
    public static final int TRANSFORM_ACTIVE_SCENE_LOGIN_SUCCESS  = 2;//登录成功
    public static final int TRANSFORM_ACTIVE_SCENE_VIDEO_END  = 3;//看视频成功

    /**
     * Private so that instances come only from INSTANCE.
     */
    private MpsdkApi() {

    }

    /**
     * Every call returns whatever INSTANCE.get() supplies.
     */
    public static final MpsdkApi getInstance() {
        return INSTANCE.get();
    }

    /**
     * 是否有sim卡，同时上报sim卡检测事件
     * @param gameid 游戏gameid
     * @param openid 当前游戏获取到的openid
     * @return 有sim卡为true 否则为false
     */
    public boolean hasSimCard(String gameid,String openid){
        // The SIM-check event is reported with the fixed value "0" before the device is checked,
        // so it is sent whatever the outcome.
        Statistic.reportSimEvent(gameid,openid, "0");
        // The returned value comes only from DeviceUtils and does not depend on the report above.
        return DeviceUtils.hasSimCard();
    }

    /**
     * 小游戏SDK全局初始化
     *
     * @param activity 获取上下文
     * @param options  初始化参数
     * @param listener 回调监听事件
     */
    public void init(final Activity activity, final LaunchOptions options, OnInitListener listener) {
        // Setup is handled entirely by GlobalManager; the listener is passed through and not
        // called here.
        GlobalManager.getInstance().init(activity, options, listener);
    }

    /**
     * 游客方式登录
     *
     * @param listener 登录监听
     */
    public void loginGuest(final OnLoginListener listener) {
        // Guest login needs no Activity, unlike the WeChat login and auth below.
        LoginManager.getInstance().loginGuest(listener);
    }

    /**
     * 微信方式登录
     *
     * @param activity 获取上下文
     * @param listener 登录监听
     */
    public void loginWX(Activity activity, final OnLoginListener listener) {
        LoginManager.getInstance().loginWX(activity, listener);
    }

    /**
     * 微信方式授权
     *
     * @param activity 获取上下文
     * @param listener 授权监听
     */
    public void authWX(Activity activity, final OnAuthListener listener) {
        // Auth uses OnAuthListener, whose onSuccess receives openId, accessToken and unionId
        // rather than the Account that loginWX's listener gets.
        LoginManager.getInstance().authWX(activity, listener);
    }

    /**
     * 事件上报
     *
     * @param type        上报类型值
     * @param eventName   事件名称
     * @param eventValue  事件值
     */
    public void reportEvent(int type, String eventName, String eventValue) {
        // Typed event; the openid-bearing variant below goes to a different ReportManager
        // overload.
        ReportManager.getInstance().reportEvent(type, eventName, eventValue);
    }


    /**
     * 事件上报
     *
     * @param openid        当前游戏获取到的openid
     * @param gameId        小游戏运行gameId
     * @param sceneId       场景ID
     * @param from          数据来源
     * @param eventName     事件名称
     *
     */
    public void reportEventWithOpenId(String openid,String gameId,int sceneId,String from ,String eventName) {
        ReportManager.getInstance().reportEvent(openid,gameId,sceneId,from,eventName);
    }

    /**
     * 获取权限回调结果
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are passed unchanged to MpsdkNativeUtils, and nothing is returned to
        // the caller.
        MpsdkNativeUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 获取配置信息
     * @param l  结果监听
     */
    public void getVerConfig(OnVerControllerListener l) {
        VerControler.getInstance().getGameVerConfig(l);
    }

    /**
     * 获取游戏开放状态
     * @param openId 当前游戏获取到的openid
     * @param l      结果监听
     */
    public void getOpenStatus(String openId,OnOpenStatusListener l){
        VerControler.getInstance().getOpenStatus(openId,l);
    }

    /**
     * 获取设备唯一标识
     */
    public String getLocalDeviceUUID(){
        // The context comes from AppUtil, so callers supply none.
        return MpsdkNativeUtils.getLocalDeviceUUID(AppUtil.getCurContext());
    }

    /**
     * 获取用户数据
     */
    public Account getAccount() {
        return AccountManager.getInstance().getAccount();
    }

    /**
     * 判断用户是否是新用户（已有openId且没有上次登录时间），
     * 必须在拿到openid以后使用，否则结果不正确
     *
     * @return 是新用户为true 否则为false
     */
    public boolean isNewUser() {
        // Reads the account held by AccountManager; the decision uses only its openId and its last
        // login time.
        Account account = AccountManager.getInstance().getAccount();
        String openId = account.getOpenId();
        long lastLoginTime = account.getLastLoginTime();
        // Without an openid the user is never counted as new: null or "" gives false whatever
        // lastLoginTime holds.
        if (openId == null || openId.isEmpty()) {
            return false;
        }
        // With openId "abc", a lastLoginTime of 0 gives true and any other value, such as 5, gives
        // false.
        return lastLoginTime == 0;
    }

    /**
     * 获取广告任务ID
     */
    public String getAdTaskId() {
        // Ad task lookups in this method and the next are handled by AdTaskMgr.
        return AdTaskMgr.getInstance().getAdTaskId();
    }

    /**
     * 查询广告任务信息
     *
     * @param adId 广告任务ID
     */
    public AdTaskInfo queryAdTaskInfo(String adId) {
        return AdTaskMgr.getInstance().queryAdTaskInfo(adId);
    }

    /**
     * 获取安卓Ad信息
     */
    public JSONObject getAdInfo(Object object) {
        // The argument is typed Object and handed to ADInfoGetUtils.GetAdInfo as is.
        return ADInfoGetUtils.GetAdInfo(object);
    }

    /**
     * 获取用户安全风险评分
     *
     * @param gameid   游戏gameid
     * @param openId   用户Id
     * @param shuzilmId 数字联盟Id
     * @param listener 结果监听
     */
    public void checkUserRiskLevel(String gameid,String openId,String shuzilmId,OnCheckUserRiskLevelListener listener) {
        // The listener's onComplete takes a code and a safe flag.
        VerControler.getInstance().checkUserRiskLevel(gameid,openId,shuzilmId,listener);
    }


    /**
     * 变现中台，上报活跃事件
     * @param gameid      游戏gameid
     * @param openId      微信openid
     * @param sceneid     回调场景
     * @param createTime  创建时间
     */
    public void reportTransformActive(String gameid, String openId, int sceneid,long createTime) {
        // The TRANSFORM_ACTIVE_SCENE_* constants above supply the sceneid values.
        Report.getInstance().reportTransformActive(gameid,openId,sceneid,createTime);
    }

    /**
     * 变现中台，上报次日留存
     */
    public void reportTransformNextDayRetention(String gameid, String openId, long createTime) {
        Report.getInstance().reportTransformNextDayRetention(gameid,openId,createTime);
    }

    /**
     * 变现中台，上报成功看视频事件
     */
    public void reportTransformWatchVideo(String gameid, String openId, long createTime) {
        Report.getInstance().reportTransformWatchVideo(gameid,openId,createTime);
    }

    /**
     *  变现中台，提交关卡事件
     */
    public void reportTransformLevel(String gameid, String openId, int level) {
        // Unlike the other transform reports, this one takes a level number instead of a creation
        // time.
        Report.getInstance().reportTransformLevel(gameid,openId,level);
    }

    /**
     * 获取当前游戏gameid信息
     */
    public String getGameId(){
        // These getters read configuration through ConfigUtil, and this class keeps no cached
        // copy.
        return ConfigUtil.getGameId();
    }

    /**
     * 获取当前游戏path信息
     */
    public String getGamePath(){
        return ConfigUtil.getGamePath();
    }

    /**
     * 获取当前微信appid信息
     */
    public String getWXAppId(){
        return ConfigUtil.getWXAppId();
    }

    /**
     * 获取当前支付宝appid信息
     */
    public String getAlipayAppId(){
        return ConfigUtil.getAlipayAppId();
    }

    /**
     * 获取当前bugly统计ID信息
     */
    public String getBuglyAppId(){
        return ConfigUtil.getBuglyAppId();
    }

    /**
     * 获取当前强制外跳配置地址信息
     */
    public String getForceConfigUrl(){
        return ConfigUtil.getForceConfigUrl();
    }

    /**
     * 获取小游戏的配置信息
     */
    public JSONObject getMpConfigJsonObj(){
        // Returns the mini-game configuration as a JSONObject rather than as a single string
        // field.
        return ConfigUtil.getMpConfigJsonObj();
    }

    /**
     * 获取活跃上报的平台信息
     */
    public String getActReportPF(){
        return ConfigUtil.getActReportPF();
    }

    /**
     * 获取活跃上报的平台类型
     */
    public String getActReportPFType(){
        return ConfigUtil.getActReportPFType();
    }
    /**
     * 设置日志开关
     *
     * @param enable true-打开日志  false-关闭日志
     */
    public void setEnableLog(boolean enable) {
        // Log switching is delegated to MPSDKLog.
        MPSDKLog.setEnableLog(enable);
    }
}
