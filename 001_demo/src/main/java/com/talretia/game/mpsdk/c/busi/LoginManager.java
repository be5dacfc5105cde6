/*
 * Signs a player in by one of three routes (guest, an existing openId, or a code from the WX
 * platform login), or only authorizes through WX without creating an SDK account. Each route
 * builds a GET query from the game id, device identifiers and fixed mpsdk source tags, sends it
 * through HttpUtil, and decodes the JSON reply into a map with JsonObjectCoder. On a successful
 * login the account is stored through AccountManager, the shared post-login steps run, and the
 * OnLoginListener gets onSuccess followed by one onGetUserInfo call, which carries nulls when no
 * user info could be fetched. The auth route instead hands openid and tokens to an OnAuthListener,
 * then follows up with onGetUserInfo in the same way. A single main-looper Handler, shared by all
 * calls, schedules the delayed status refresh after every successful login.
 */
package com.talretia.game.mpsdk.c.busi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.RestrictTo;

import com.talretia.game.mpsdk.base.Account;
import com.talretia.game.mpsdk.base.OnAuthListener;
import com.talretia.game.mpsdk.base.OnLoginListener;
import com.talretia.game.mpsdk.c.listener.OnGetUserInfoListener;
import com.talretia.game.mpsdk.thirdsdk.ThirdSDKMgr;
import com.talretia.game.mpsdk.thirdsdk.enums.ThirdPlatformEnum;
import com.talretia.game.mpsdk.thirdsdk.listener.ThirdLoginListener;
import com.talretia.game.mpsdk.utils.ConfigUtil;
import com.talretia.game.mpsdk.utils.DeviceUtils;
import com.talretia.game.mpsdk.utils.HttpUtil;
import com.talretia.game.mpsdk.utils.JsonObjectCoder;
import com.talretia.game.mpsdk.utils.MPSDKLog;

import java.net.URLEncoder;
import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class LoginManager {

    /**
     * Bound to the main looper, so the delayed status fetch posted in handleAfterLoginSuccess runs
     * on the UI thread, whatever thread the login response arrives on.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Private, so the only instance is the one the Singleton enum builds.
     */
    private LoginManager() {

    }

    /**
     * The enum holder builds its LoginManager once, when INSTANCE is first initialized; the JVM's
     * class initialization guarantees a single instance even if several threads call getInstance
     * at once.
     */
    public enum Singleton {
        /**
         * 单例
         */
        INSTANCE;

        private LoginManager instance;

        Singleton() {
            instance = new LoginManager();
        }

        public LoginManager getInstance() {
            return instance;
        }
    }

    /**
     * Static shortcut to the enum-held instance; every call returns the same object.
     */
    public static LoginManager getInstance() {
        return Singleton.INSTANCE.getInstance();
    }

    /**
     * 游客登录
     */
    public void loginGuest(final OnLoginListener onLoginListener) {
        // Without a listener there is nowhere to report a result, so the request is never sent.
        if (onLoginListener == null) {
            MPSDKLog.loginLog("onLoginListener未设置");
            return;
        }

        StringBuffer urlBuf = new StringBuffer();
        // openId carries the id already stored locally by AccountManager, and sourceOpenId is sent
        // with an empty value.
        urlBuf.append("https://login.sdk-service.example")
                .append("/MiniLogin/data/GetOpenIdApp.action?")
                .append("gameId=").append(ConfigUtil.getGameId())
                .append("&").append("unionId=").append("false")
                .append("&").append("sourceType=").append("mpsdk")
                .append("&").append("sourceId=").append("mpsdk")
                .append("&").append("model=").append(URLEncoder.encode(DeviceUtils.getPhoneMode()))
                .append("&").append("openId=").append(AccountManager.getInstance().getLocalOpenId())
                .append("&").append("imei=").append(DeviceUtils.getIMEI())
                .append("&").append("sourceOpenId=")
                .append("&").append("androidId=").append(DeviceUtils.getAndroidId())
                .append("&").append("oaId=").append(GlobalManager.getInstance().getOAID())
                .append("&").append("mac=").append(DeviceUtils.getMac());
        String url = urlBuf.toString();
        MPSDKLog.loginLog("url--" + url);
        // A reply that arrives is checked in doHandleLoginResponse; only transport errors are
        // reported here, always with MP_CALLBACK_CODE_FAIL.
        HttpUtil.get(url, new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String data) {
                doHandleLoginResponse(data, onLoginListener);
            }

            @Override
            public void onError(String errorMsg) {
                onLoginListener.onError(Constant.MP_CALLBACK_CODE_FAIL, errorMsg);
                MPSDKLog.loginLog("error--" + errorMsg);
            }
        });
    }

    /**
     * 使用已有openid登录
     */
    public void loginWithAccount(final String openId, final OnLoginListener onLoginListener) {
        if (onLoginListener == null) {
            MPSDKLog.loginLog("onLoginListener未设置");
            return;
        }

        // An empty id is rejected with the params error code before any account state is touched.
        if (openId == null || openId.isEmpty()) {
            onLoginListener.onError(Constant.MP_CALLBACK_CODE_ERROR_PARAMS, "openid is null");
            MPSDKLog.loginLog("loginWithAccount openid is null");
            return;
        }

        // The account is stored under the given openId with no server data yet, and its unionId is
        // sent in the query; after the reply, setAccountWithOpenId runs again with the decoded
        // map.
        Account account = AccountManager.getInstance().setAccountWithOpenId(openId, null);
        StringBuffer urlBuf = new StringBuffer();
        urlBuf.append("https://friend.sdk-service.example")
                .append("/MiniFriend/data/setAccountLogin.action?")
                .append("gameId=").append(ConfigUtil.getGameId())
                .append("&").append("openId=").append(openId)
                .append("&").append("unionId=").append(account.getUnionId())
                .append("&").append("sourceType=").append("mpsdk")
                .append("&").append("sourceId=").append("mpsdk")
                .append("&").append("model=").append(URLEncoder.encode(DeviceUtils.getPhoneMode()))
                .append("&").append("imei=").append(DeviceUtils.getIMEI())
                .append("&").append("sourceOpenId=")
                .append("&").append("androidId=").append(DeviceUtils.getAndroidId())
                .append("&").append("oaId=").append(GlobalManager.getInstance().getOAID())
                .append("&").append("mac=").append(DeviceUtils.getMac());
        String url = urlBuf.toString();
        MPSDKLog.loginLog("login with account--url--" + url);
        HttpUtil.get(url, new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String data) {
                // The requested openId is passed along so the reply is stored under the same id,
                // whatever the server returns.
                doHandleLoginWithAccountResponse(openId, data, onLoginListener);
            }

            @Override
            public void onError(String errorMsg) {
                onLoginListener.onError(Constant.MP_CALLBACK_CODE_FAIL, errorMsg);
                MPSDKLog.loginLog("login with account error--" + errorMsg);
            }
        });
    }

    /**
     * 微信登录
     */
    public void loginWX(Activity mActivity, final OnLoginListener onLoginListener) {
        // The success data from the platform login is used as an authorization code and exchanged
        // on the server by loginWithWXCode; error, cancel and denial are forwarded to the listener
        // unchanged.
        ThirdSDKMgr.getInst().loginPlatform(ThirdPlatformEnum.WX.value(), new ThirdLoginListener() {
            @Override
            public void onSuccess(String data) {
                loginWithWXCode(data, onLoginListener);
            }

            @Override
            public void onError(String errCode, String errMsg) {
                onLoginListener.onError(errCode, errMsg);
            }

            @Override
            public void onCancel() {
                onLoginListener.onCancel();
            }

            @Override
            public void onDenied() {
                onLoginListener.onDenied();
            }
        });
    }

    /**
     * 微信授权
     */
    public void authWX(Activity mActivity, final OnAuthListener onAuthListener) {
        // Runs the same platform login as loginWX, but the code goes to authWithWXCode, which
        // returns tokens rather than creating an SDK account.
        ThirdSDKMgr.getInst().loginPlatform(ThirdPlatformEnum.WX.value(), new ThirdLoginListener() {
            @Override
            public void onSuccess(String data) {
                authWithWXCode(data, onAuthListener);
            }

            @Override
            public void onError(String errCode, String errMsg) {
                onAuthListener.onError(errCode, errMsg);
            }

            @Override
            public void onCancel() {
                onAuthListener.onCancel();
            }

            @Override
            public void onDenied() {
                onAuthListener.onDenied();
            }
        });
    }

    private void authWithWXCode(String code, final OnAuthListener onAuthListener) {
        // An empty code only logs: onAuthListener is never called, so the caller gets no result
        // for this attempt.
        if (code == null || code.isEmpty()) {
            MPSDKLog.loginLog("authWithWXCode code is null");
            return;
        }

        if (onAuthListener == null) {
            MPSDKLog.loginLog("onAuthListener未设置");
            return;
        }

        StringBuffer urlBuf = new StringBuffer();
        // Same parameters as loginWithWXCode apart from the action path; the reply is parsed by
        // doHandleAuthResponse instead of the login handler.
        urlBuf.append("https://login.sdk-service.example")
                .append("/MiniLogin/data/GetWxOPlatId.action?")
                .append("gameId=").append(ConfigUtil.getGameId())
                .append("&").append("code=").append(code)
                .append("&").append("sourceType=").append("mpsdk")
                .append("&").append("sourceId=").append("mpsdk")
                .append("&").append("model=").append(URLEncoder.encode(DeviceUtils.getPhoneMode()))
                .append("&").append("imei=").append(DeviceUtils.getIMEI())
                .append("&").append("sourceOpenId=")
                .append("&").append("androidId=").append(DeviceUtils.getAndroidId())
                .append("&").append("oaId=").append(GlobalManager.getInstance().getOAID())
                .append("&").append("mac=").append(DeviceUtils.getMac());

        String url = urlBuf.toString();
        MPSDKLog.loginLog("url--" + url);
        HttpUtil.get(url, new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String data) {
                doHandleAuthResponse(data, onAuthListener);
            }

            @Override
            public void onError(String errorMsg) {
                onAuthListener.onError(Constant.MP_CALLBACK_CODE_FAIL, errorMsg);
                MPSDKLog.loginLog("error--" + errorMsg);
            }
        });
    }

    private void loginWithWXCode(String code, final OnLoginListener onLoginListener) {
        if (code == null || code.isEmpty()) {
            MPSDKLog.loginLog("loginWithWXCode code is null");
            return;
        }

        if (onLoginListener == null) {
            MPSDKLog.loginLog("onLoginListener未设置");
            return;
        }

        StringBuffer urlBuf = new StringBuffer();
        urlBuf.append("https://login.sdk-service.example")
                .append("/MiniLogin/data/GetWxOPlatId2.action?")
                .append("gameId=").append(ConfigUtil.getGameId())
                .append("&").append("code=").append(code)
                .append("&").append("sourceType=").append("mpsdk")
                .append("&").append("sourceId=").append("mpsdk")
                .append("&").append("model=").append(URLEncoder.encode(DeviceUtils.getPhoneMode()))
                .append("&").append("imei=").append(DeviceUtils.getIMEI())
                .append("&").append("sourceOpenId=")
                .append("&").append("androidId=").append(DeviceUtils.getAndroidId())
                .append("&").append("oaId=").append(GlobalManager.getInstance().getOAID())
                .append("&").append("mac=").append(DeviceUtils.getMac());

        String url = urlBuf.toString();
        MPSDKLog.loginLog("url--" + url);
        HttpUtil.get(url, new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String data) {
                doHandleLoginResponse(data, onLoginListener);
            }

            @Override
            public void onError(String errorMsg) {
                onLoginListener.onError(Constant.MP_CALLBACK_CODE_FAIL, errorMsg);
                MPSDKLog.loginLog("error--" + errorMsg);
            }
        });
    }

    private void doHandleAuthResponse(String response, final OnAuthListener onAuthListener) {
        // The token values are masked before logging; the check for a null or empty response comes
        // after, and hideTokens passes null through.
        MPSDKLog.loginLog("response--" + hideTokens(response));
        if (response == null || response.isEmpty()) {
            onAuthListener.onError(Constant.MP_CALLBACK_CODE_ERROR_RESPONSE_IS_NULL, "response is null");
            MPSDKLog.loginLog("fail, response is null.");
            return;
        }

        final Map<String, Object> map = JsonObjectCoder.decode(response, null);

        // With no openid, the error code is the MPS prefix plus the server's error field when one
        // is present, else the unknown code. For example, {"error":"E1"} yields
        // LOGIN_STATE_CODE_PREFIX_MPS + "E1".
        if (map == null || map.get("openid") == null || map.get("openid").toString().isEmpty()) {
            // openid为空，说明授权失败
            onAuthListener.onError(map == null || map.get("error") == null ? Constant.MP_CALLBACK_CODE_ERROR_UNKNOWN : Constant.LOGIN_STATE_CODE_PREFIX_MPS + map.get("error"), "openid is null");
            MPSDKLog.loginLog("fail, openid is null.");
            return;
        }

        // Once openid is present, access_token and refresh_token are read straight from the map.
        final String openid = map.get("openid").toString();
        String accessToken = map.get("access_token").toString();
        String refreshToken = map.get("refresh_token").toString();
        MPSDKLog.loginLog("success, openId=" + openid);
        // onSuccess is delivered before the user-info request starts, so callers get the tokens
        // first and onGetUserInfo later; a failed user-info fetch still calls onGetUserInfo, with
        // all three arguments null.
        onAuthListener.onSuccess(openid, accessToken, refreshToken);

        // 请求微信服务，获取用户信息
        getWXUserInfo(openid, accessToken, new OnGetUserInfoListener() {
            @Override
            public void onSuccess(String nickname, String iconUrl, String userOriginalInfo) {
                onAuthListener.onGetUserInfo(nickname, iconUrl, userOriginalInfo);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                onAuthListener.onGetUserInfo(null, null, null);
            }
        });
    }

    /**
     * 获取微信用户信息
     */
    private void getWXUserInfo(String openId, String accessToken, final OnGetUserInfoListener onGetUserInfoListener) {
        // Bad parameters are reported synchronously, before any request; both callers turn this
        // error into onGetUserInfo(null, null, null).
        if (openId == null || openId.isEmpty()
                || accessToken == null || accessToken.isEmpty()) {
            onGetUserInfoListener.onError(Constant.MP_CALLBACK_CODE_ERROR_PARAMS, "Invalid parameters");
            return;
        }

        StringBuffer urlBuf = new StringBuffer();
        urlBuf.append("https://api.weixin.qq.com/sns/userinfo")
                .append("?access_token=").append(accessToken)
                .append("&").append("openid=").append(openId);

        String url = urlBuf.toString();
        // The logged URL leaves out the access token that the real request carries.
        MPSDKLog.loginLog("url--https://api.weixin.qq.com/sns/userinfo?openid=" + openId);
        HttpUtil.get(url, new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String data) {
                doHandleGetWXUserInfoResponse(data, onGetUserInfoListener);
            }

            @Override
            public void onError(String errorMsg) {
                onGetUserInfoListener.onError(Constant.MP_CALLBACK_CODE_FAIL, errorMsg);
                MPSDKLog.loginLog("error--" + errorMsg);
            }
        });
    }

    private void doHandleGetWXUserInfoResponse(String response, OnGetUserInfoListener onGetUserInfoListener) {
        MPSDKLog.loginLog("response--" + response);
        if (response == null || response.isEmpty()) {
            onGetUserInfoListener.onError(Constant.MP_CALLBACK_CODE_ERROR_RESPONSE_IS_NULL, "response is null");
            MPSDKLog.loginLog("fail, response is null.");
            return;
        }

        Map<String, Object> map = JsonObjectCoder.decode(response, null);

        // An error reply is told apart by a missing openid. Reading errcode and errmsg inside try
        // blocks leaves either one null when the map or the key is missing.
        if (map == null || map.get("openid") == null || map.get("openid").toString().isEmpty()) {
            String errcode = null;
            try {
                errcode = map.get("errcode").toString();
            } catch (Exception e) {

            }
            String errmsg = null;
            try {
                errmsg = map.get("errmsg").toString();
            } catch (Exception e) {

            }
            // Without an errcode, the unknown code and a fixed message are used even if errmsg was
            // present. For example, {"errmsg":"bad"} is reported as MP_CALLBACK_CODE_ERROR_UNKNOWN
            // with the fixed text.
            if (errcode == null || errcode.isEmpty()) {
                errcode = Constant.MP_CALLBACK_CODE_ERROR_UNKNOWN;
                errmsg = "未知错误";
            }
            onGetUserInfoListener.onError(errcode, errmsg);
            MPSDKLog.loginLog("fail, errorCode=" + errcode + " ,errorMessage=" + errmsg);
            return;
        }

        String nickname = map.get("nickname").toString();
        String headimgurl = map.get("headimgurl").toString();
        // The whole raw reply is passed on as the user's original info, next to the two extracted
        // fields.
        onGetUserInfoListener.onSuccess(nickname, headimgurl, response);
    }

    private void doHandleLoginResponse(String response, final OnLoginListener onLoginListener) {
        MPSDKLog.loginLog("response--" + hideTokens(response));
        if (response == null || response.isEmpty()) {
            onLoginListener.onError(Constant.MP_CALLBACK_CODE_ERROR_RESPONSE_IS_NULL, "response is null");
            MPSDKLog.loginLog("fail, response is null.");
            return;
        }

        Map<String, Object> map = JsonObjectCoder.decode(response, null);

        // Unlike the auth handler, a missing openid here always reports the fixed
        // RES_OPENID_IS_NULL code and ignores any server error field.
        if (map == null || map.get("openid") == null || map.get("openid").toString().isEmpty()) {
            onLoginListener.onError(Constant.MP_CALLBACK_CODE_ERROR_RES_OPENID_IS_NULL, "openid is null");
            MPSDKLog.loginLog("fail, openid is null.");
            return;
        }

        // The account is stored first, so the post-login steps and the onSuccess callback both see
        // it.
        Account account = AccountManager.getInstance().setAccount(map);

        // 登陆成功后的操作，放在一起处理
        handleAfterLoginSuccess();

        MPSDKLog.loginLog("success, account--" + account.toString());
        onLoginListener.onSuccess(account);

        // 请求微信服务，获取用户信息
        String openid = map.get("openid").toString();
        // When the reply has no access_token, accessToken stays null, getWXUserInfo fails its
        // parameter check, and the listener gets onGetUserInfo with nulls; a guest login takes
        // this path whenever its reply has no token.
        String accessToken = null;
        try {
            accessToken = map.get("access_token").toString();
            map.get("refresh_token").toString();
        } catch (Exception e) {

        }

        // Either branch ends in exactly one onGetUserInfo call, so a login listener always gets
        // that call after onSuccess on this path.
        getWXUserInfo(openid, accessToken, new OnGetUserInfoListener() {
            @Override
            public void onSuccess(String nickname, String iconUrl, String userOriginalInfo) {
                onLoginListener.onGetUserInfo(nickname, iconUrl, userOriginalInfo);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                onLoginListener.onGetUserInfo(null, null, null);
            }
        });
    }

    private void doHandleLoginWithAccountResponse(String oldOpenId, String response, final OnLoginListener onLoginListener) {
        MPSDKLog.loginLog("login with account response--" + response);
        if (response == null || response.isEmpty()) {
            onLoginListener.onError(Constant.MP_CALLBACK_CODE_ERROR_RESPONSE_IS_NULL, "response is null");
            MPSDKLog.loginLog("login with account fail, response is null.");
            return;
        }

        // The decoded map is not checked for an openid here. Any non-empty reply counts as
        // success, and the map, possibly null, is merged into the account kept under the caller's
        // openId.
        Map<String, Object> map = JsonObjectCoder.decode(response, null);

        Account account = AccountManager.getInstance().setAccountWithOpenId(oldOpenId, map);

        // 登陆成功后的操作，放在一起处理
        handleAfterLoginSuccess();

        MPSDKLog.loginLog("login with account success, account--" + account.toString());
        onLoginListener.onSuccess(account);
        // No token comes back on this route, so user info is reported empty at once instead of
        // being requested.
        onLoginListener.onGetUserInfo(null, null, null);
    }

    /**
     * 日志中隐去令牌
     */
    private static String hideTokens(String response) {
        // The regex keeps the quoted key, the colon and the opening quote as group 1, and replaces
        // the value up to the next quote with ***. For example, "access_token" : "abc" becomes
        // "access_token" : "***"; other fields are left untouched.
        return response == null ? null : response.replaceAll("(\"(access|refresh)_token\"\\s*:\\s*\")[^\"]*", "$1***");
    }

    /**
     * Runs once for each successful login: the AccountManager checks, then the device report, then
     * a status fetch posted 10000 ms later on the main handler. Nothing cancels earlier posts, so
     * two logins within 10 seconds cause two forced fetches.
     */
    private void handleAfterLoginSuccess() {
        // 检测外部广告用户
        AccountManager.getInstance().checkExternalAdUser();

        // 拉取广告标签信息
        AccountManager.getInstance().fetchAdTag();

        // 主动上报一次设备信息
        ReportManager.getInstance().reportDeviceInfo();

        // 10秒后再强制拉取一次开关状态
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                VerControler.getInstance().forceFetchOpenStatus();
            }
        }, 10000L);
    }
}
