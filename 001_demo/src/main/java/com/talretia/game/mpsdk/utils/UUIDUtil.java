/*
 * Supplies a device identifier. The first call builds a UUID from Build fields and ANDROID_ID,
 * strips its hyphens and stores it in SPManager, and later calls return the stored value. The
 * singleton is created eagerly and holds no state of its own.
 */
package com.talretia.game.mpsdk.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import java.util.UUID;

/**
 * UUID生成工具
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class UUIDUtil {
    private static final String TAG = "UUIDUtil";
    private static UUIDUtil instance = new UUIDUtil();
    public static UUIDUtil getInstance(){

        return instance;
    }

    private UUIDUtil(){

    }

    /**
     * SP存储UUID的key值
     */
    private final static String SP_KEY_UUID = "MPSDK_SP_KEY_UUID";



    /**
     * 根据 固定的设备信息 + ANDROID_ID  生成并返回UUID
     *
     * @return
     */
    private String getUUID(Context context) {

        // "35" followed by thirteen digits, each the length of one Build field modulo 10; for
        // example, a BRAND of length 7 contributes '7'. Only these lengths feed the hash, not the
        // field values.
        String m_szDevIDShort = "35" +
                (Build.BOARD.length() % 10) +
                (Build.BRAND.length() % 10) +
                (Build.CPU_ABI.length() % 10) +
                (Build.DEVICE.length() % 10) +
                (Build.DISPLAY.length() % 10) +
                (Build.HOST.length() % 10) +
                (Build.ID.length() % 10) +
                (Build.MANUFACTURER.length() % 10) +
                (Build.MODEL.length() % 10) +
                (Build.PRODUCT.length() % 10) +
                (Build.TAGS.length() % 10) +
                (Build.TYPE.length() % 10) +
                (Build.USER.length() % 10); //13 digits

        String serial = "";
        try {
            // From Android O on, only ANDROID_ID is used; earlier versions put Build.SERIAL in
            // front of it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                serial = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } else {
                serial = Build.SERIAL + Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            // The two String hashCodes are 32-bit ints widened into the UUID's two 64-bit halves,
            // so the same inputs always give the same UUID.
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception e) {
            // Runs only if something above throws, and uses ANDROID_ID alone for the second half.
            String AdroidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return new UUID(m_szDevIDShort.hashCode(), AdroidId.hashCode()).toString();
        }
    }


    /**
     * 根据 固定的设备信息 + ANDROID_ID  返回设备信息字符串
     *
     * @return
     */
    private String getDeviceInfo(Context context) {
        // Uses the same Build fields as getUUID, but joins their raw values with ':' instead of
        // reducing them to length digits.
        String m_szDevIDShort =
                Build.BOARD +
                        ":" + Build.BRAND +
                        ":" + Build.CPU_ABI +
                        ":" + Build.DEVICE +
                        ":" + Build.DISPLAY +
                        ":" + Build.HOST +
                        ":" + Build.ID +
                        ":" + Build.MANUFACTURER +
                        ":" + Build.MODEL +
                        ":" + Build.PRODUCT +
                        ":" + Build.TAGS +
                        ":" + Build.TYPE +
                        ":" + Build.USER;

        String serial = "";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                serial = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } else {
                serial = Build.SERIAL + Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            return m_szDevIDShort + ":" + serial;
        } catch (Exception e) {
            String AdroidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // In this path the Build part is replaced by its hashCode.
            return m_szDevIDShort.hashCode() + ":" + AdroidId;
        }
    }

    /**
     * 获取已经缓存的UUID
     *
     * @param context
     * @return 从sp中获取uuid, 如果sp中不存在, 会进行生成并缓存
     */
    public String getLocalUUID(Context context) {
        // The "" default means a missing or empty stored value leads to a new UUID being
        // generated.
        String result = (String) SPManager.getInstance().get(SP_KEY_UUID, "");
        if (TextUtils.isEmpty(result)) {
            result = getUUID(context);
            // Removing the hyphens leaves 32 hex digits, which is what gets stored and returned.
            result = result.replaceAll("-", "");
            SPManager.getInstance().put(SP_KEY_UUID, result);
        }
        return result;
    }
}
