/*
 * Starts Alipay account authorization through OpenAuthTask with the app id given to init, and
 * relays the outcome to a ThirdLoginListener. init must run before Login, because Login reads the
 * static app id and the weakly held Activity. Login stores the listener. The task callback then
 * calls onError with the result code as text when the result is not OK or no bundle came back, and
 * otherwise calls onSuccess with the bundle's auth code. onCancel and onDenied forward to the same
 * listener, so every handler needs Login to have run first.
 */
package com.talretia.game.mpsdk.thirdsdk.adapters.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.alipay.sdk.app.OpenAuthTask;
import com.talretia.game.mpsdk.thirdsdk.enums.ThirdPlatformEnum;
import com.talretia.game.mpsdk.thirdsdk.interfaces.IThirdAdapter;
import com.talretia.game.mpsdk.thirdsdk.listener.ThirdLoginListener;
import com.talretia.game.mpsdk.utils.MPSDKLog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class AdapterAliPay implements IThirdAdapter {

    private static String TAG = "QMO::" + AdapterAliPay.class.getSimpleName();

    private static String URL_GS_GETOPENID = "http://192.168.7.25:8086/MiniLogin/data/getAliPayUserId.action";
    private static String URL_WX_GETUSERINFO = "https://api.weixin.qq.com/sns/userinfo";

    /**
     * Static, so every instance shares whichever app id was passed to init last.
     */
    public static String THIRDID;
    //登录回调须在具体登录主动发起的地方
    private ThirdLoginListener _loginListener;

    private String _openId;
    /**
     * Held weakly so the adapter does not keep the Activity alive; both Login and the result
     * callback read it and can get null once the Activity is gone.
     */
    private WeakReference<Activity> ctxRef;

    @Override
    public void init(Activity act, String key) {
        ctxRef = new WeakReference<>(act);
        this.THIRDID = key;
    }

    @Override
    public void Login(ThirdLoginListener listener) {
        _loginListener = listener;
        MPSDKLog.e(TAG,"Login:"+THIRDID);
        Map<String, String> map = new HashMap<String, String>();
        // The request's url entry embeds the app id from init and a fixed state value of "init".
        map.put("url", "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=" + THIRDID + "&scope=auth_user" + "&state=" + "init"
        );
        OpenAuthTask authTask = new OpenAuthTask(ctxRef.get());
        authTask.execute("__qmosdk__", OpenAuthTask.BizType.AccountAuth, map, new OpenAuthTask.Callback() {
            @Override
            public void onResult(int resultCode, String memo, Bundle bundle) {
                // If the Activity has been collected, the result is dropped and the listener is
                // never told.
                Context ctx = ctxRef.get();
                if (ctx != null) {
                    MPSDKLog.e(TAG, String.format(
                            "结果码: %s\n结果信息: %s\n结果数据: %s",
                            resultCode, memo, bundleToString(bundle)
                    ));
                    // Any code other than OpenAuthTask.OK, or a missing bundle, goes to onError;
                    // prefixing the empty string turns the int code into the error-code text.
                    if (resultCode != OpenAuthTask.OK || bundle == null) {
                        onError("" + resultCode, memo);
                        return;
                    }
                    // Bundle.getString returns null when the key is absent, and that null is
                    // passed on to onSuccess as is.
                    String authCode = bundle.getString("auth_code");
                    onSuccess(authCode);
                }
            }


        }
                               , true);
    }

    /**
     * Formats one "key=>value" line per entry, for logging only; a null bundle yields "null".
     */
    private static String bundleToString(Bundle bundle) {
        if (bundle == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            sb.append(key).append("=>").append(bundle.get(key)).append("\n");
        }
        return sb.toString();
    }

    @Override
    public void onError(String errCode, String errMsg) {
        // Requires Login to have set _loginListener first; the same holds for onSuccess, onCancel
        // and onDenied.
        _loginListener.onError(errCode, errMsg);
    }

    @Override
    public void onSuccess(String wxCode) {
        _loginListener.onSuccess(wxCode);
    }

    public void onUserInfoComplete(String userJsonStr) {

    }


    public void getUserInfo(String access_token, String openId) {
        Log.d(TAG, "getUserInfo->openid:" + openId);
        _openId = openId;
        Log.d(TAG, "getUserInfo::onError->");
        // Builds a fixed profile JSON in which only openid comes from the caller; access_token is
        // not used.
        onUserInfoComplete(String.format("{" +
                        "\"openid\":\"%s\"," +
                        "\"nickname\":\"\"," +
                        "\"sex\":1," +
                        "\"language\":\"zh_CN\"," +
                        "\"city\":\"\"," +
                        "\"province\":\"\"," +
                        "\"country\":\"CN\"," +
                        "\"headimgurl\":\"\"," +
                        "\"privilege\":[]," +
                        "\"unionid\":\"\"" +
                        "}"
                , openId));
    }


    public void onCancel() {
        MPSDKLog.d(TAG, "login onCancel: platform: " + ThirdPlatformEnum.ALIPAY.value);
        _loginListener.onCancel();
    }

    public void onDenied() {
        MPSDKLog.d(TAG, "login onDenied: platform: " + ThirdPlatformEnum.ALIPAY.value);
        _loginListener.onDenied();
    }

    /**
     * Always returns false.
     */
    public boolean isAuthValid() {
        return false;
    }
}
