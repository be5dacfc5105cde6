package com.talretia.game.mpsdk.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.annotation.RestrictTo;

/**
 * 设备信息工具（返回值不为null，取不到时为""）
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class DeviceUtils {
    private static final String TAG = "DeviceUtils";

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    private static TelephonyManager getTelephonyManager(Context context) {
        if (context == null) {
            return null;
        }
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * 手机型号
     */
    public static String getPhoneMode() {
        return nonNull(Build.MODEL);
    }

    public static String getPhoneModel() {
        return nonNull(Build.MODEL);
    }

    public static String getIMEI() {
        return getIMEI(AppUtil.getCurContext());
    }

    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = getTelephonyManager(context);
            if (tm == null) {
                return "";
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return nonNull(tm.getImei());
            }
            return nonNull(tm.getDeviceId());
        } catch (Exception e) {
            // 无权限（SecurityException）或不支持
            Log.w(TAG, "getIMEI: " + e);
            return "";
        }
    }

    public static String getMEID(Context context) {
        try {
            TelephonyManager tm = getTelephonyManager(context);
            if (tm == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return "";
            }
            return nonNull(tm.getMeid());
        } catch (Exception e) {
            Log.w(TAG, "getMEID: " + e);
            return "";
        }
    }

    public static String getAndroidId() {
        return getAndroidId(AppUtil.getCurContext());
    }

    public static String getAndroidId(Context context) {
        try {
            if (context == null) {
                return "";
            }
            return nonNull(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (Exception e) {
            Log.w(TAG, "getAndroidId: " + e);
            return "";
        }
    }

    public static String getMac() {
        return getMac(AppUtil.getCurContext());
    }

    public static String getMac(Context context) {
        try {
            if (context == null) {
                return "";
            }
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            return info == null ? "" : nonNull(info.getMacAddress());
        } catch (Exception e) {
            Log.w(TAG, "getMac: " + e);
            return "";
        }
    }

    /**
     * 是否有sim卡（状态不是无卡或未知）
     */
    public static boolean hasSimCard() {
        int state = getSimCardStatus();
        return state != TelephonyManager.SIM_STATE_ABSENT && state != TelephonyManager.SIM_STATE_UNKNOWN;
    }

    /**
     * sim卡状态（TelephonyManager.SIM_STATE_*）
     */
    public static int getSimCardStatus() {
        try {
            TelephonyManager tm = getTelephonyManager(AppUtil.getCurContext());
            return tm == null ? TelephonyManager.SIM_STATE_UNKNOWN : tm.getSimState();
        } catch (Exception e) {
            Log.w(TAG, "getSimCardStatus: " + e);
            return TelephonyManager.SIM_STATE_UNKNOWN;
        }
    }

    public static String getSystemVersion() {
        return nonNull(Build.VERSION.RELEASE);
    }

    public static int getSystemApiVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 电池信息：状态_温度_电量
     */
    public static String getHSZCloudPhoneBatteryInfo() {
        try {
            Context context = AppUtil.getCurContext();
            Intent battery = context == null ? null
                    : context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (battery == null) {
                return "";
            }
            int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            int temperature = battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
            int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            return status + "_" + temperature + "_" + level;
        } catch (Exception e) {
            Log.w(TAG, "getHSZCloudPhoneBatteryInfo: " + e);
            return "";
        }
    }
}
