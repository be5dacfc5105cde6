/* Stand-in for the ByteDance AppLog conversion SDK (not the real SDK): keeps the config it was started with
 * (readable in tests) and logs the lifecycle calls; nothing is sent anywhere. */
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

public class AppLog {
    private static final String TAG = "AppLogStandIn";

    /** The config given to init, null before. */
    public static InitConfig initConfig;

    public static void init(Context context, InitConfig config) {
        initConfig = config;
        Log.d(TAG, "init " + config);
        if (config != null && config.getLogger() != null) {
            config.getLogger().log("AppLog stand-in started, aid " + config.getAid(), null);
        }
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause");
    }

    public static void onResume(Context context) {
        Log.d(TAG, "onResume");
    }
}
