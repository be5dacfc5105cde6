/*
 * Turns a server login reply into an Account, stores it through SPManager and reads it back to get
 * the open id, the registration IP and the delivery-user bit. fetchAdTag asks a server for a tag
 * for the stored open id and keeps the answer in mAdTag. checkExternalAdUser decides whether the
 * user is a delivery user by trying three sources in order: a cached status, then the bits of the
 * stored userAttr, then an HTTP request carrying device identifiers, whose answer it caches and
 * reports. These checks read the stored account, so setAccount or setAccountWithOpenId has to run
 * first for them to find an open id or userAttr.
 */
package com.talretia.game.mpsdk.c.busi;

import androidx.annotation.RestrictTo;

import com.talretia.game.mpsdk.base.Account;
import com.talretia.game.mpsdk.c.listener.OnCheckExternalAdUserLinstener;
import com.talretia.game.mpsdk.utils.ConfigUtil;
import com.talretia.game.mpsdk.utils.DeviceUtils;
import com.talretia.game.mpsdk.utils.HttpUtil;
import com.talretia.game.mpsdk.utils.JsonObjectCoder;
import com.talretia.game.mpsdk.utils.MPSDKLog;
import com.talretia.game.mpsdk.utils.MpsdkNativeUtils;
import com.talretia.game.mpsdk.utils.SPManager;
import com.talretia.game.mpsdk.utils.Statistic;

import java.util.Map;

import org.json.JSONObject;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AccountManager {
    /**
     * Changed only when a fetchAdTag reply has a non-empty code. An empty reply, a failed decode
     * or a request error leaves the current value in place.
     */
    private String mAdTag = "6";//默认值：广告标签

    private AccountManager(){

    }

    public static AccountManager getInstance() {
        return AccountManager.Singleton.INSTANCE.getInstance();
    }

    /**
     * The JVM creates INSTANCE once, when the enum is first used. The constructor therefore runs a
     * single time, and every getInstance call returns the same AccountManager.
     */
    public enum Singleton {
        INSTANCE;
        private AccountManager instance;

        Singleton() {
            instance = new AccountManager();
        }

        public AccountManager getInstance(){
            return instance;
        }
    }

    /**
     * A null or empty map returns a blank Account and stores nothing. Otherwise each field is
     * copied with a default: "" for text fields and "0" for the three time fields. The account is
     * then stored, and its open id is passed to the native side.
     */
    public Account setAccount(final Map<String, Object> _response){
        Account account = new Account();

        if(_response == null || _response.isEmpty()){
            return account;
        }

        // Precondition: the map must hold a non-null openid, because calling toString on a missing
        // value throws. This is the only key read without a fallback.
        String openId = _response.get("openid").toString();
        String unionId = "";
        // A missing unionid makes toString throw. The empty catch keeps unionId as "" in that
        // case.
        try {
            unionId = _response.get("unionid").toString();
        } catch (Exception e) {
        }
        String sourceOpenId = "";
        if(_response.get("sourceOpenId") != null){
            sourceOpenId = _response.get("sourceOpenId").toString();
        }
        // createTime, shareTime and lastLoginTime default to "0", not "", when the key is absent
        // or null.
        String registerTime = "0";
        if(_response.get("createTime") != null){
            registerTime = _response.get("createTime").toString();
        }
        String registerRewardTime = "0";
        if(_response.get("shareTime") != null){
            registerRewardTime = _response.get("shareTime").toString();
        }
        String loginTime = "0";
        if(_response.get("lastLoginTime") != null){
            loginTime = _response.get("lastLoginTime").toString();
        }
        /**来源数据*/
        String sourceType = "";
        if(_response.get("sourceType") != null){
            sourceType = _response.get("sourceType").toString();
        }
        String sourceId = "";
        if(_response.get("sourceId") != null){
            sourceId = _response.get("sourceId").toString();
        }
        /**注册IP*/
        String ip = "";
        if(_response.get("ip") != null){
            ip = _response.get("ip").toString();
        }
        /**用户属性值，从低位开始，第2位为1时第1位表示投放归因，0为非投放用户，1为投放用户*/
        String userAttr = "";
        if(_response.get("userAttr") != null){
            userAttr = _response.get("userAttr").toString();
        }
        /**广告标签*/
        String adTag = "";
        if(_response.get("adTag") != null){
            adTag = _response.get("adTag").toString();
        }

        // A JSON null can reach this point as the text null or as a quoted "null". For unionId,
        // sourceOpenId and ip, both forms become "". For example, an ip value of "\"null\"" is
        // stored as "".
        if("null".equals(unionId) || "\"null\"".equals(unionId)){
            unionId = "";
        }
        if("null".equals(sourceOpenId) || "\"null\"".equals(sourceOpenId)){
            sourceOpenId = "";
        }
        if("null".equals(ip) || "\"null\"".equals(ip)){
            ip = "";
        }

        account.setOpenId(openId);
        account.setCreateTime(registerTime);
        account.setUnionId(unionId);
        account.setSourceOpenId(sourceOpenId);
        account.setLastLoginTime(loginTime);
        account.setShareTime(registerRewardTime);
        account.setSourceType(sourceType);
        account.setSourceId(sourceId);
        account.setIp(ip);
        /**增加新数据*/
        account.setUserAttr(userAttr);
        account.setAdTag(adTag);

        // Storing the account here lets getAccount, getLocalOpenId, getRegisterIp and
        // getAdUserStatus read it later.
        SPManager.getInstance().putAccount(account);

        //原生侧对应openid
        MpsdkNativeUtils.getNativeAppOpenId(openId);

        return account;
    }

    /**
     * @param _openid 微信端openid
     */
    public Account setAccountWithOpenId(String _openid, Map<String, Object> _response){
        // Parses the map the same way as setAccount, except that the open id comes from _openid.
        // userAttr and adTag are not read, and the native open id call is not made. A null or
        // empty _openid returns a blank Account without storing anything.
        Account account = new Account();

        if(_openid == null || _openid.isEmpty()){
            return account;
        }

        account.setOpenId(_openid);

        // If there is an open id but no reply, an account holding only that open id is still
        // stored, so getLocalOpenId can return it.
        if(_response == null || _response.isEmpty()){
            SPManager.getInstance().putAccount(account);
            return account;
        }

        String unionId = "";
        try {
            unionId = _response.get("unionid").toString();
        } catch (Exception e) {
        }
        String sourceOpenId = "";
        if(_response.get("sourceOpenId") != null){
            sourceOpenId = _response.get("sourceOpenId").toString();
        }
        String registerTime = "0";
        if(_response.get("createTime") != null){
            registerTime = _response.get("createTime").toString();
        }
        String registerRewardTime = "0";
        if(_response.get("shareTime") != null){
            registerRewardTime = _response.get("shareTime").toString();
        }
        String loginTime = "0";
        if(_response.get("lastLoginTime") != null){
            loginTime = _response.get("lastLoginTime").toString();
        }
        /**来源数据*/
        String sourceType = "";
        if(_response.get("sourceType") != null){
            sourceType = _response.get("sourceType").toString();
        }
        String sourceId = "";
        if(_response.get("sourceId") != null){
            sourceId = _response.get("sourceId").toString();
        }
        /**注册IP*/
        String ip = "";
        if(_response.get("ip") != null){
            ip = _response.get("ip").toString();
        }

        if("null".equals(unionId) || "\"null\"".equals(unionId)){
            unionId = "";
        }
        if("null".equals(sourceOpenId) || "\"null\"".equals(sourceOpenId)){
            sourceOpenId = "";
        }
        if("null".equals(ip) || "\"null\"".equals(ip)){
            ip = "";
        }

        account.setOpenId(_openid);
        account.setCreateTime(registerTime);
        account.setUnionId(unionId);
        account.setSourceOpenId(sourceOpenId);
        account.setLastLoginTime(loginTime);
        account.setShareTime(registerRewardTime);
        account.setSourceType(sourceType);
        account.setSourceId(sourceId);
        account.setIp(ip);

        //存储数据
        SPManager.getInstance().putAccount(account);

        return account;
    }

    /**
     * Never returns null. When nothing is stored, a new blank Account is returned instead.
     */
    public Account getAccount(){
        Account account = SPManager.getInstance().getAccount();
        if(account == null){
            account = new Account();
        }
        return account;
    }

    /**
     * Uses the stored open id when it is present and non-empty. Otherwise it asks the native side,
     * passing "".
     */
    public String getLocalOpenId(){
        Account account = SPManager.getInstance().getAccount();
        String openId = "";
        if(account == null || account.getOpenId() == null || account.getOpenId().isEmpty()){
            openId = MpsdkNativeUtils.getNativeAppOpenId("");
        }else{
            openId = account.getOpenId();
        }
        return openId;
    }

    public String getRegisterIp(){
        // Returns "" instead of null. Each getAccount call reads storage again.
        return getAccount().getIp() == null ? "" : getAccount().getIp();
    }

    /**
     * 获取广告标签
     */
    public void fetchAdTag() {
        // If no open id is stored yet, no request is sent and mAdTag keeps its current value.
        final String openId = getAccount().getOpenId();
        if(openId == null || openId.isEmpty()){
            MPSDKLog.accountLog("fetchAdTag--openid is null,Please try again later.");
            return;
        }
        // Produces a URL such as SERVER_DOMAIN_AD_TAG +
        // "/MiniVideoTag/data/requestTag/v1?gameId=<game id>&openId=<open id>". The values are
        // appended without encoding.
        StringBuffer sb = new StringBuffer(Constant.SERVER_DOMAIN_AD_TAG);
        sb.append("/MiniVideoTag/data/requestTag/v1?")
                .append("gameId=").append(ConfigUtil.getGameId()).append("&")
                .append("openId=").append(openId);
        final String url = sb.toString();

        MPSDKLog.accountLog("fetchAdTag-url--" + url);

        // The result arrives later through the callback, and fetchAdTag returns at once. On error
        // the failure is only logged and mAdTag is unchanged.
        HttpUtil.get(url, new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String _response) {
                doHandleFetchAdTagResponse(_response);
            }

            @Override
            public void onError(String _errorMsg) {
                MPSDKLog.accountLog("fetchAdTag-error--" + _errorMsg);
            }
        });
    }

    /**
     * Uses the "code" field of the JSON reply as the tag. For example, {"code":"12"} sets mAdTag
     * to "12". An empty reply, an empty or missing code, or a decode exception keeps the previous
     * tag.
     */
    private void doHandleFetchAdTagResponse(final String _response) {
        MPSDKLog.accountLog("fetchAdTag-response--" + _response);
        if(_response == null || _response.isEmpty()){
            MPSDKLog.accountLog("fetchAdTag-fail,采用默认值");
            return;
        }

        try{
            Map<String, Object> result = JsonObjectCoder.decode(_response, null);
            String adTag = result.get("code") == null ? "" : result.get("code").toString();
            if(adTag == null || adTag.isEmpty()){
                MPSDKLog.accountLog("fetchAdTag-fail,采用默认值");
                return;
            }
            mAdTag = adTag;
            MPSDKLog.accountLog("fetchAdTag-success,adTag=" + adTag);
        }catch (Exception e){
            MPSDKLog.accountLog("fetchAdTag-error,采用默认值. error--" + e.getMessage());
        }
    }

    /**
     * 获取广告标签
     */
    private String getAdTag() {
        return mAdTag;
    }

    /**
     * 检查微信用户是否为投放用户
     */
    public void checkExternalAdUser() {
        // Runs the full check with a listener that ignores the answer. This still fills the cache
        // and sends the statistics report.
        checkExternalAdUser(new OnCheckExternalAdUserLinstener() {
            @Override
            public void onComplete(boolean isExternalAdUser) {

            }
        });
    }

    /**
     * 检查微信用户是否为投放用户
     */
    public void checkExternalAdUser(final OnCheckExternalAdUserLinstener onCheckExternalAdUserLinstener) {
        MPSDKLog.accountLog("检查投放用户 begin---gameId=" + ConfigUtil.getGameId() + " , imei=" + DeviceUtils.getIMEI() +
                " , oaid=" + MpsdkNativeUtils.getOaid() + ", androidid=" + DeviceUtils.getAndroidId() + " , mac=" + DeviceUtils.getMac());

        //查询缓存
        int cacheStatus = SPManager.getInstance().getCheckExternalAdUser();
        if(cacheStatus == 1){
            MPSDKLog.accountLog("检查投放用户成功,是投放用户--cache");
            onCheckExternalAdUserLinstener.onComplete(true);
            return;
        }
        if(cacheStatus == 2){
            MPSDKLog.accountLog("检查投放用户成功,非投放用户--cache");
            onCheckExternalAdUserLinstener.onComplete(false);
            return;
        }

        //查询服务端
        String adUserStatus = getAdUserStatus();
        MPSDKLog.accountLog("检查投放用户,adUserStatus=" + adUserStatus);

        if(adUserStatus.equals("0")){
            MPSDKLog.accountLog("检查投放用户成功,非投放用户--server");
            onCheckExternalAdUserLinstener.onComplete(false);
            return;
        }
        if(adUserStatus.equals("1")){
            MPSDKLog.accountLog("检查投放用户成功,是投放用户--server");
            onCheckExternalAdUserLinstener.onComplete(true);
            return;
        }

        //拼接链接地址
        StringBuffer sb = new StringBuffer(Constant.SERVER_DOMAIN_AD_API);
        sb.append("/MiniVideoTag/data/requestTag/v1?")
                .append("gameid=").append(ConfigUtil.getGameId()).append("&")
                .append("imei=").append(DeviceUtils.getIMEI()).append("&")
                .append("oaid=").append(MpsdkNativeUtils.getOaid()).append("&")
                .append("androidid=").append(DeviceUtils.getAndroidId()).append("&")
                .append("mac=").append(DeviceUtils.getMac());
        final String url = sb.toString();

        MPSDKLog.accountLog("checkExternalAdUser-url--" + url);

        // The listener is answered inside this callback, so the method returns before the answer
        // when it reaches the network.
        HttpUtil.get(url, new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String _response) {
                MPSDKLog.accountLog("检查投放用户 res---" + _response);
                // An empty reply counts as not a delivery user. It is cached as 3 rather than 2,
                // so a later call asks again.
                if(_response == null || _response.isEmpty()){
                    MPSDKLog.accountLog("检查投放用户成功,非投放用户.--无响应内容");
                    SPManager.getInstance().putCheckExternalAdUser(3);
                    onCheckExternalAdUserLinstener.onComplete(false);
                    return;
                }

                try {
                    JSONObject json = new JSONObject(_response);

                    int code = json.getInt("code");
                    // Only code 2000 counts as a delivery user: status 1 is cached and user
                    // attribute "4" is reported as "1". Any other code caches 2 and reports "0",
                    // and from then on later calls answer false from the cache without a request.
                    if (code == 2000){
                        MPSDKLog.accountLog("检查投放用户成功,是投放用户.");
                        SPManager.getInstance().putCheckExternalAdUser(1);
                        Statistic.reportAppUserAttr("4", "1", "");
                        onCheckExternalAdUserLinstener.onComplete(true);
                    }else{
                        MPSDKLog.accountLog("检查投放用户成功,非投放用户. code = " + code + " , message = " + json.optString("message"));
                        SPManager.getInstance().putCheckExternalAdUser(2);
                        Statistic.reportAppUserAttr("4", "0", "");
                        onCheckExternalAdUserLinstener.onComplete(false);
                    }
                } catch (Exception e) {
                    // Reached when the reply is not JSON or has no integer code. The user is
                    // treated as not a delivery user, and status 3 is cached so the check can be
                    // retried.
                    SPManager.getInstance().putCheckExternalAdUser(3);
                    onCheckExternalAdUserLinstener.onComplete(false);
                }
            }

            @Override
            public void onError(String _errorMsg) {
                MPSDKLog.accountLog("检查投放用户失败,非投放用户. 失败原因：" + _errorMsg);
                // A network error gives the same result as a parse failure: answer false and cache
                // 3.
                SPManager.getInstance().putCheckExternalAdUser(3);
                onCheckExternalAdUserLinstener.onComplete(false);
            }
        });
        return;
    }

    /**
     * 获取投放用户状态：-1为未知，0为非投放用户，1为投放用户
     */
    public String getAdUserStatus() {
        // Reads userAttr as an int and uses its two lowest bits. The second-lowest bit says
        // whether the lowest bit is valid, and the lowest bit is the answer. For example, "3" is
        // 11 in binary, so the result is "1"; "2" is 10, so the result is "0"; "1" has only one
        // digit, so the result is "-1".
        String res = "-1";

        int userAttr = 0;
        try {
            // A null or non-numeric userAttr makes Integer.valueOf throw. userAttr then stays 0,
            // whose binary form "0" is one digit long, so the method returns "-1".
            userAttr = Integer.valueOf(getAccount().getUserAttr());
        } catch (Exception e) {
        }
        String binaryValue = Integer.toBinaryString(userAttr);
        int length = binaryValue.length();
        char valueChar = '0';
        if(length < 2){
            return res;
        }else {
            valueChar = binaryValue.charAt(length - 2);
        }
        // A 0 in the second-lowest bit means attribution is unknown, so the lowest bit is not
        // used.
        if(valueChar == '0'){
            return res;
        }
        valueChar = binaryValue.charAt(length - 1);
        return valueChar + "";
    }
}
