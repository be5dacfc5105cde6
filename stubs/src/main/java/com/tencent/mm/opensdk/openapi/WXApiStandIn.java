/*
 * Stand-in for the WeChat open SDK (not the real SDK): the API object behind WXAPIFactory.createWXAPI.
 * WeChat counts as installed when the package com.tencent.mm is on the device. A login request is answered the
 * way the WeChat app does: it starts <app package>.wxapi.WXEntryActivity with the response in the intent's
 * extras (a login code it also hands to the stand-in login server, standin.LoginRoutes, which exchanges it
 * once), and handleIntent rebuilds that response for the handler. Share requests are kept in SHARE_REQUESTS
 * and logged.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.security.SecureRandom;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WXApiStandIn implements IWXAPI {
    private static final String TAG = "WXApiStandIn";

    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    /** What getWXAppSupportAPI() reports when WeChat is installed (timeline sharing supported). */
    public static final int SUPPORT_API_INSTALLED = 0x21020001;

    /** Extras of the intent that carries a response to WXEntryActivity. */
    public static final String EXTRA_COMMAND = "standin_wx_command";
    public static final String EXTRA_ERR_CODE = "standin_wx_err_code";
    public static final String EXTRA_ERR_STR = "standin_wx_err_str";
    public static final String EXTRA_AUTH_CODE = "standin_wx_auth_code";
    public static final String EXTRA_AUTH_STATE = "standin_wx_auth_state";

    /** Every share request (SendMessageToWX.Req) sent, in order. */
    public static final List<SendMessageToWX.Req> SHARE_REQUESTS = new CopyOnWriteArrayList<>();
    /** Every login request (SendAuth.Req) sent, in order. */
    public static final List<SendAuth.Req> AUTH_REQUESTS = new CopyOnWriteArrayList<>();
    /**
     * errCode of the next login response (BaseResp.ErrCode: 0 ok, -2 cancelled, -4 denied); set back to 0 once
     * used.
     */
    public static volatile int nextAuthErrCode = BaseResp.ErrCode.ERR_OK;

    private static final SecureRandom RANDOM = new SecureRandom();

    private final Context mContext;
    private final String mAppId;

    WXApiStandIn(Context context, String appId, boolean checkSignature) {
        mContext = context;
        mAppId = appId;
        Log.d(TAG, "createWXAPI appId=" + appId + " checkSignature=" + checkSignature);
    }

    @Override
    public boolean registerApp(String appId) {
        Log.d(TAG, "registerApp " + appId);
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        if (mContext == null) {
            return false;
        }
        try {
            mContext.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public int getWXAppSupportAPI() {
        return isWXAppInstalled() ? SUPPORT_API_INSTALLED : 0;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (req instanceof SendMessageToWX.Req) {
            SendMessageToWX.Req share = (SendMessageToWX.Req) req;
            SHARE_REQUESTS.add(share);
            Log.i(TAG, "sendReq share: " + share);
            return isWXAppInstalled();
        }
        if (req instanceof SendAuth.Req) {
            return sendAuth((SendAuth.Req) req);
        }
        Log.w(TAG, "sendReq: request not handled: " + req);
        return false;
    }

    private boolean sendAuth(SendAuth.Req req) {
        AUTH_REQUESTS.add(req);
        Log.i(TAG, "sendReq auth: scope=" + req.scope + " state=" + req.state + " transaction=" + req.transaction);
        if (!isWXAppInstalled()) {
            Log.w(TAG, "sendReq auth: WeChat is not installed");
            return false;
        }
        int errCode = nextAuthErrCode;
        nextAuthErrCode = BaseResp.ErrCode.ERR_OK;

        String pkg = mContext.getPackageName();
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(pkg, pkg + ".wxapi.WXEntryActivity"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_COMMAND, ConstantsAPI.COMMAND_SENDAUTH);
        intent.putExtra(EXTRA_ERR_CODE, errCode);
        intent.putExtra(EXTRA_AUTH_STATE, req.state);
        if (errCode == BaseResp.ErrCode.ERR_OK) {
            intent.putExtra(EXTRA_AUTH_CODE, newCode());
        } else {
            intent.putExtra(EXTRA_ERR_STR, errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "user cancelled" : "auth denied");
        }
        try {
            mContext.startActivity(intent);
        } catch (RuntimeException e) {
            Log.e(TAG, "sendReq auth: cannot start " + intent.getComponent(), e);
            return false;
        }
        Log.i(TAG, "sendReq auth: answered with errCode=" + errCode + " to " + intent.getComponent().getClassName());
        return true;
    }

    private static String newCode() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            sb.append(Character.forDigit(RANDOM.nextInt(16), 16));
        }
        // WeChat's side keeps the code: the login server (stand-in) exchanges it once for a token
        standin.LoginRoutes.issueCode(sb.toString());
        return sb.toString();
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || handler == null || !intent.hasExtra(EXTRA_COMMAND)) {
            Log.d(TAG, "handleIntent: no WeChat response in the intent");
            return false;
        }
        int command = intent.getIntExtra(EXTRA_COMMAND, 0);
        if (command != ConstantsAPI.COMMAND_SENDAUTH) {
            Log.w(TAG, "handleIntent: unknown command " + command);
            return false;
        }
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
        resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
        resp.code = intent.getStringExtra(EXTRA_AUTH_CODE);
        resp.state = intent.getStringExtra(EXTRA_AUTH_STATE);
        Log.i(TAG, "handleIntent: auth response errCode=" + resp.errCode + " state=" + resp.state
                + " (appId " + mAppId + ")");
        handler.onResp(resp);
        return true;
    }
}
