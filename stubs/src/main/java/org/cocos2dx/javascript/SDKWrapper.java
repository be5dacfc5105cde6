/* Stand-in for the Cocos2d-x JS template's SDKWrapper (not the real engine): no SDKs behind it, it forwards nothing. */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.Log;

public final class SDKWrapper {
    private static final String TAG = "SDKWrapper";
    private static final SDKWrapper INSTANCE = new SDKWrapper();

    private SDKWrapper() {
    }

    public static SDKWrapper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        Log.d(TAG, "init");
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
