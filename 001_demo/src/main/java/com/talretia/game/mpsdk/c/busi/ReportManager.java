/*
 * Sends two kinds of log reports as HTTP GET requests through HttpUtil and writes each outcome to
 * the report log. The three-argument reportEvent reads the open id from AccountManager and the
 * game id from ConfigUtil, checks both, then hands off to the five-argument version, which builds
 * the event URL. reportDeviceInfo reads ids from the same sources plus DeviceUtils and
 * GlobalManager. Both entry points read account data, so their log messages ask callers to finish
 * initialization and login first.
 */
package com.talretia.game.mpsdk.c.busi;

import androidx.annotation.RestrictTo;

import com.talretia.game.mpsdk.utils.ConfigUtil;
import com.talretia.game.mpsdk.utils.DeviceUtils;
import com.talretia.game.mpsdk.utils.HttpUtil;
import com.talretia.game.mpsdk.utils.MPSDKLog;

import java.net.URLEncoder;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ReportManager {

    /**
     * Enum holder: class initialization runs the constructor once, on first use of INSTANCE, so
     * the ReportManager is built lazily without explicit locking.
     */
    public enum Singleton {
        /**
         * 单例
         */
        INSTANCE;

        private ReportManager instance;

        Singleton() {
            instance = new ReportManager();
        }

        public ReportManager getInstance() {
            return instance;
        }
    }

    public static ReportManager getInstance() {
        return Singleton.INSTANCE.getInstance();
    }

    /**
     * 上报事件
     */
    public void reportEvent(final String userid, final String gameId, final int eventid, final String param1, final String param2) {
        // A null or empty userid ends the call with one log line. gameId is not checked here, so a
        // null gameId is appended as the text "null".
        if (userid == null || userid.length() == 0) {
            MPSDKLog.reportLog("reportEvent-->请传入userid");
            return;
        }

        try {
            StringBuffer url = new StringBuffer();
            url.append("https://log.sdk-service.example")
                    .append("/MiniGameLog/log/event.action?").append("gameid=").append(gameId)
                    .append("&").append("userid=").append(userid)
                    .append("&").append("eventid=").append(eventid)
                    .append("&").append("param1=").append(param1 != null && param1.length() != 0 ? URLEncoder.encode(param1, "utf-8") : "")
                    .append("&").append("param2=").append(param2 != null && param2.length() != 0 ? URLEncoder.encode(param2, "utf-8") : "");

            // Both callbacks log the raw, unencoded parameters, so the log shows what the caller
            // passed rather than what went over the wire.
            HttpUtil.get(url.toString(), new HttpUtil.OnRequestCallBack() {
                @Override
                public void onSuccess(String response) {
                    MPSDKLog.reportLog("reportEvent-->上报成功; gameid=" + gameId
                            + ",userid:" + userid + ",eventid:" + eventid
                            + ",param1:" + param1 + ",param2:" + param2
                            + " , response=" + response);
                }

                @Override
                public void onError(String errorMsg) {
                    MPSDKLog.reportLog("reportEvent-->上报失败; gameid=" + gameId
                            + ",userid:" + userid + ",eventid:" + eventid
                            + ",param1:" + param1 + ",param2:" + param2
                            + ", errorMsg=" + errorMsg);
                }
            });
        } catch (Exception e) {
            
        }
    }

    public void reportEvent(int eventId, String param1, String param2) {
        String userId = AccountManager.getInstance().getAccount().getOpenId();
        String gameId = ConfigUtil.getGameId();

        // userId is checked before gameId, so when neither is set, only the missing-login message
        // is logged.
        if (userId == null || userId.length() == 0) {
            MPSDKLog.reportLog("reportEvent-->userid is null,请在初始化并且登录成功后在调用该接口");
            return;
        }

        if (gameId == null || gameId.length() == 0) {
            MPSDKLog.reportLog("reportEvent-->gameId is null,请在初始化成功并且登录成功后调用该接口");
            return;
        }

        // Both values are known non-empty here, so the userid check in the overload always passes.
        reportEvent(userId, gameId, eventId, param1, param2);
    }

    /**
     * 上报设备信息
     */
    public void reportDeviceInfo() {
        final StringBuffer paramData = new StringBuffer();
        // Values are appended without URL encoding, and sourceOpenId is always sent with an empty
        // value.
        paramData.append("gameId=").append(ConfigUtil.getGameId())
                .append("&").append("openId=").append(AccountManager.getInstance().getAccount().getOpenId())
                .append("&").append("imei=").append(DeviceUtils.getIMEI())
                .append("&").append("sourceOpenId=")
                .append("&").append("androidId=").append(DeviceUtils.getAndroidId())
                .append("&").append("oaId=").append(GlobalManager.getInstance().getOAID())
                .append("&").append("mac=").append(DeviceUtils.getMac())
                .append("&").append("createTime=").append(AccountManager.getInstance().getAccount().getCreateTime());

        StringBuffer urlBuf = new StringBuffer();
        urlBuf.append("https://friend.sdk-service.example")
                .append("/MiniFriend/data/setAccount4info.action?")
                .append(paramData.toString());
        String url = urlBuf.toString();
        // The full URL, including the device identifiers, goes to the login log before the request
        // is made.
        MPSDKLog.loginLog("url--" + url);
        HttpUtil.get(url, new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String data) {
                // paramData is final so the anonymous callback can read it. On success, the query
                // string and the response are both logged.
                MPSDKLog.reportLog("上报设备信息" + paramData.toString());
                MPSDKLog.reportLog("上报设备信息 res---" + data);
            }

            @Override
            public void onError(String errorMsg) {
                MPSDKLog.reportLog("error--" + errorMsg);
            }
        });
    }
}
