/*
 * Runs WeChat login through the Tencent open SDK. init creates and registers the IWXAPI for the
 * app id and registers a receiver that re-registers the app on each refresh broadcast. It also
 * publishes the api to WXEntryActivity. Login checks for the api and an installed client, then
 * sends a SendAuth request tagged with a fresh random state. Outcomes reach the listener stored by
 * Login through onSuccess, onError, onCancel and onDenied.
 */
package com.talretia.game.mpsdk.thirdsdk.adapters.wx;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.talretia.game.mpsdk.c.busi.Constant;
import com.talretia.game.mpsdk.thirdsdk.enums.ThirdPlatformEnum;
import com.talretia.game.mpsdk.thirdsdk.interfaces.IThirdAdapter;
import com.talretia.game.mpsdk.thirdsdk.listener.ThirdLoginListener;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigInteger;
import java.security.SecureRandom;

public class AdapterWX implements IThirdAdapter {

    private static String TAG = "QMO::" + AdapterWX.class.getSimpleName();

    private static String URL_GS_GETOPENID = "https://login.example/MiniLogin/data/GetWxOPlatId.action";
    private static String URL_WX_GETUSERINFO = "https://api.weixin.qq.com/sns/userinfo";

    public static String THIRDID;

    /**
     * Static and package-visible; it holds only the state of the most recent request, because each
     * Login overwrites it.
     */
    static String authState;
    private static final SecureRandom RANDOM = new SecureRandom();

    //登录回调须在具体登录主动发起的地方
    private ThirdLoginListener _loginListener;

    private IWXAPI _api;
    private String _openId;

    @Override
    public void init(Activity act, String key) {
        // The true argument asks the SDK to check the app signature.
        _api = WXAPIFactory.createWXAPI(act, key, true);
        _api.registerApp(key);
        THIRDID = key;

        // 将应用的appId注册到微信
        act.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                _api.registerApp(key);
            }
        }, new IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP));

        // Hands the api over through a static field of WXEntryActivity.
        WXEntryActivity.api = _api;
    }

    @Override
    public void Login(ThirdLoginListener listener) {
        _loginListener = listener;
        // Calling Login before init leaves _api null, so it reports the init error code instead.
        if (_api == null) {
            _loginListener.onError(Constant.MP_CALLBACK_CODE_ERROR_WX_INIT, "微信是初始化失败.");
            return;
        }

        if (!_api.isWXAppInstalled()) {
            _loginListener.onError(Constant.MP_CALLBACK_CODE_ERROR_WX_UNINSTALL, "微信客户端未安装.");
            return;
        }
        // send oauth request
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // 130 random bits written in base 32 give a string of at most 26 characters, since each
        // digit carries 5 bits.
        authState = new BigInteger(130, RANDOM).toString(32);
        req.state = authState;
        req.transaction = WXEntryActivity.TYPE_LOGIN;
        // Login returns without calling the listener; it is called only when onSuccess, onError,
        // onCancel or onDenied runs later.
        _api.sendReq(req);
    }

    @Override
    public void onError(String errCode, String errMsg) {
        _loginListener.onError(errCode, errMsg);
    }

    @Override
    public void onSuccess(String wxCode) {
        _loginListener.onSuccess(wxCode);
    }


    //微信不需要这个回调，在微信这是多余的方法
    public void onUserInfoComplete(String userJsonStr) {

    }


    public void getUserInfo(String access_token, String openId) {
        Log.d(TAG, "getUserInfo->openid:" + openId);
        // Only records the open id in _openId.
        _openId = openId;
        String getUserInfoUrl = URL_WX_GETUSERINFO + "?access_token=" + access_token + "&openid=" + openId;
    }


    public void onCancel() {
        Log.d(TAG, "login onCancel: platform: " + ThirdPlatformEnum.WX.value);
        _loginListener.onCancel();
    }

    public void onDenied() {
        Log.d(TAG, "login onDenied: platform: " + ThirdPlatformEnum.WX.value);
        _loginListener.onDenied();
    }

    public boolean isAuthValid() {
        // Always returns false.
        return false;
    }
}
