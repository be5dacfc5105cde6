/*
 * Sends messages to Android Log under one fixed tag, prefixed with a module name and "==>". A
 * shared static switch gates every call. The named helpers, such as loginLog, each log at info
 * level with a fixed module label. setEnableLog changes the switch for the whole process, and
 * logging starts enabled.
 */
package com.talretia.game.mpsdk.utils;

import android.util.Log;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class MPSDKLog {

    private static final String TAG = "MPSDKBASE";

    private static boolean enableLog = true;

    public static void e(String mod,String content){
        if(enableLog){
            // For example, e("ad", "timeout") writes "ad==>timeout" at error level under the tag
            // MPSDKBASE.
            Log.e(TAG,mod + "==>" + content);
        }
    }

    public static void d(String mod,String content){
        if(enableLog){
            Log.d(TAG,mod + "==>" + content);
        }
    }

    public static void i(String mod,String content){
        if(enableLog){
            Log.i(TAG,mod + "==>" + content);
        }
    }

    public static void v(String mod,String content){
        if(enableLog){
            Log.v(TAG,mod + "==>" + content);
        }
    }

    public static void w(String mod,String content){
        if(enableLog){
            Log.w(TAG,mod + "==>" + content);
        }
    }

    public static void loginLog(String content){
        i("login",content);
    }

    public static void accountLog(String content){
        i("account",content);
    }

    public static void oaidLog(String content){
        i("oaid",content);
    }

    public static void adLog(String content){
        i("ad",content);
    }

    public static void reportLog(String content){
        i("report",content);
    }

    public static void shareLog(String content){
        i("share",content);
    }

    public static void commonLog(String content){
        i("common",content);
    }

    public static void verContrLog(String content){
        // The module label is "verController", which differs from the method name.
        i("verController",content);
    }

    /*设置日志是否输出*/
    public static void setEnableLog(boolean enable) {
        MPSDKLog.enableLog = enable;
    }
}
