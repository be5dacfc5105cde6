/*
 * Stand-in for the Alipay SDK's open-auth task (not the real SDK): execute() logs the request and answers once,
 * on the main thread. With the Alipay app installed it answers OK (9000), "ok" and a Bundle carrying a fresh
 * "auth_code" and the request's parameters; without it, NOT_INSTALLED (4001) and an empty Bundle.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

public class OpenAuthTask {
    private static final String TAG = "OpenAuthTask";
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    public static final int OK = 9000;
    public static final int Duplex = 5000;
    public static final int NOT_INSTALLED = 4001;
    public static final int SYS_ERR = 4000;

    public enum BizType {
        AccountAuth
    }

    public interface Callback {
        void onResult(int resultCode, String memo, Bundle bundle);
    }

    private final Activity mActivity;

    public OpenAuthTask(Activity activity) {
        mActivity = activity;
    }

    public void execute(String scheme, BizType bizType, Map<String, String> params, Callback callback,
            boolean showLoading) {
        Log.i(TAG, "execute scheme=" + scheme + " bizType=" + bizType + " params=" + params
                + " activity=" + mActivity);
        final Bundle result = new Bundle();
        result.putString("auth_code", UUID.randomUUID().toString().replace("-", ""));
        result.putString("scheme", scheme);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                result.putString(e.getKey(), e.getValue());
            }
        }
        if (callback == null) {
            return;
        }
        final boolean installed = isAlipayInstalled();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (installed) {
                    callback.onResult(OK, "ok", result);
                } else {
                    callback.onResult(NOT_INSTALLED, "支付宝未安装", new Bundle());
                }
            }
        });
    }

    private boolean isAlipayInstalled() {
        try {
            mActivity.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
