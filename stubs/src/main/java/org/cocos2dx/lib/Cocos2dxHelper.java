/*
 * Stand-in for the Cocos2d-x engine's Java helper (not the real engine): there is no GL thread, so runOnGLThread
 * runs the task at once on the calling thread; getWritablePath is the app's files folder.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Context;
import android.util.Log;

public final class Cocos2dxHelper {
    private static final String TAG = "Cocos2dxHelper";

    private static volatile Context sContext;

    private Cocos2dxHelper() {
    }

    /** Called by Cocos2dxActivity.onCreate. */
    static void init(Activity activity) {
        sContext = activity;
        Log.d(TAG, "init: writable path " + getWritablePath());
    }

    public static void runOnGLThread(Runnable runnable) {
        runnable.run();
    }

    /** The app's files folder, no trailing slash. */
    public static String getWritablePath() {
        Context context = sContext;
        if (context == null) {
            context = ActivityThread.currentApplication();
        }
        if (context == null) {
            Log.w(TAG, "getWritablePath: no context yet");
            return "";
        }
        return context.getFilesDir().getAbsolutePath();
    }
}
