package com.talretia.game.mpsdk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RestrictTo;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.talretia.game.mpsdk.c.busi.AccountManager;
import com.talretia.game.mpsdk.oaid.MPOAIDHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * SDK原生侧工具：初始化（权限）、OAID、设备UUID、openid存储
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class MpsdkNativeUtils {
    private static final String TAG = "MpsdkNativeUtils";

    private static final int PERMISSION_REQUEST_CODE = 999;
    private static final long OAID_TIMEOUT_MS = 3000;
    private static final String SP_KEY_UUID = "MPSDK_SP_KEY_UUID";
    private static final String SP_KEY_NATIVE_OPENID = "MPSDK_SP_KEY_NATIVE_OPENID";
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private static final Object mLock = new Object();
    private static volatile String mGameId = "";
    private static volatile String mOaid = "";
    private static boolean mOaidLoading = false;
    private static volatile boolean mOaidLoaded = false;
    private static final List<OnGetOAIDListener> mOaidListeners = new ArrayList<>();
    private static final List<PermissionListener> mPermissionListeners = new ArrayList<>();

    /**
     * 初始化：缓存OAID，申请缺少的权限，完成后回调 complete()（只回调一次，且不在本方法内回调）
     */
    public static void initMPSDK(Activity activity, String gameId, final OnInitCallbackListener listener) {
        mGameId = gameId == null ? "" : gameId;
        loadOaid(activity == null ? AppUtil.getCurContext() : activity.getApplicationContext());

        List<String> missing = new ArrayList<>();
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : PERMISSIONS) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            Log.i(TAG, "initMPSDK: no permission missing, gameId=" + mGameId);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.complete();
                    }
                }
            });
            return;
        }

        Log.i(TAG, "initMPSDK: request permissions " + missing);
        synchronized (mLock) {
            mPermissionListeners.add(new PermissionListener() {
                @Override
                public void granted() {
                    Log.i(TAG, "permissions granted");
                }

                @Override
                public void denied(List<String> deniedPermissions) {
                    Log.i(TAG, "permissions denied: " + deniedPermissions);
                }

                @Override
                public void complete() {
                    if (listener != null) {
                        listener.complete();
                    }
                }
            });
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
    }

    /**
     * 权限申请结果（requestCode 999 为SDK初始化的申请）
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        List<String> denied = new ArrayList<>();
        if (permissions != null && grantResults != null) {
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
        }
        List<PermissionListener> listeners;
        synchronized (mLock) {
            listeners = new ArrayList<>(mPermissionListeners);
            mPermissionListeners.clear();
        }
        for (PermissionListener l : listeners) {
            if (denied.isEmpty()) {
                l.granted();
            } else {
                l.denied(denied);
            }
            l.complete();
        }
    }

    /**
     * @return 已缓存的OAID，未获取到时为 ""
     */
    public static String getOaid() {
        return mOaid;
    }

    /**
     * 获取OAID，每个listener只回调一次（获取不到时为 ""）
     */
    public static void getOAID(Context context, OnGetOAIDListener listener) {
        if (listener == null) {
            return;
        }
        boolean loaded;
        synchronized (mLock) {
            loaded = mOaidLoaded;
            if (!loaded) {
                mOaidListeners.add(listener);
            }
        }
        if (loaded) {
            listener.complete(mOaid);
            return;
        }
        loadOaid(context);
    }

    private static void loadOaid(Context context) {
        synchronized (mLock) {
            if (mOaidLoaded || mOaidLoading) {
                return;
            }
            mOaidLoading = true;
        }
        try {
            MPOAIDHelper.getInstance().getDeviceIds(context, new MPOAIDHelper.AppIdsUpdater() {
                @Override
                public void onComplete(boolean supported, String oaid, String vaid, String aaid, String errorCode, String errorMsg) {
                    Log.i(TAG, "oaid supported=" + supported + " , oaid=" + oaid + " , error=" + errorCode + " " + errorMsg);
                    onOaidResult(oaid);
                }
            });
        } catch (Exception e) {
            Log.w(TAG, "getDeviceIds error: " + e);
            onOaidResult("");
        }
        if (!mOaidLoaded) {
            // 超时保护：OAID SDK 未回调时（延迟返回或 supplier 为空）按 "" 回调
            Thread timeout = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(OAID_TIMEOUT_MS);
                    } catch (InterruptedException e) {
                        // ignore
                    }
                    onOaidResult("");
                }
            }, "mpsdk-oaid-timeout");
            timeout.setDaemon(true);
            timeout.start();
        }
    }

    private static void onOaidResult(String oaid) {
        List<OnGetOAIDListener> listeners;
        synchronized (mLock) {
            if (!TextUtils.isEmpty(oaid)) {
                mOaid = oaid;
            }
            if (mOaidLoaded) {
                return;
            }
            mOaidLoaded = true;
            mOaidLoading = false;
            listeners = new ArrayList<>(mOaidListeners);
            mOaidListeners.clear();
        }
        for (OnGetOAIDListener l : listeners) {
            l.complete(mOaid);
        }
    }

    /**
     * 设备唯一标识（ANDROID_ID 取不到时使用随机UUID，并缓存）
     */
    public static synchronized String getLocalDeviceUUID(Context context) {
        try {
            return UUIDUtil.getInstance().getLocalUUID(context);
        } catch (Exception e) {
            Log.w(TAG, "getLocalUUID error, use random uuid: " + e);
        }
        Object saved = SPManager.getInstance().get(SP_KEY_UUID, "");
        String uuid = saved == null ? "" : saved.toString();
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString().replaceAll("-", "");
            SPManager.getInstance().put(SP_KEY_UUID, uuid);
        }
        return uuid;
    }

    /**
     * 原生侧openid：传入非空时保存并返回，传入空时返回已保存的openid（没有则为 ""）
     */
    public static String getNativeAppOpenId(String openId) {
        if (!TextUtils.isEmpty(openId)) {
            SPManager.getInstance().put(SP_KEY_NATIVE_OPENID, openId);
            return openId;
        }
        Object saved = SPManager.getInstance().get(SP_KEY_NATIVE_OPENID, "");
        return saved == null ? "" : saved.toString();
    }

    public static String getLocalOpenId() {
        return getNativeAppOpenId("");
    }

    /**
     * 当前账号的openid
     */
    public static String getMyOpenId() {
        return AccountManager.getInstance().getLocalOpenId();
    }

    /**
     * 初始化时的gameId，未初始化时取配置
     */
    public static String getGameId() {
        if (!TextUtils.isEmpty(mGameId)) {
            return mGameId;
        }
        return ConfigUtil.getGameId();
    }
}
