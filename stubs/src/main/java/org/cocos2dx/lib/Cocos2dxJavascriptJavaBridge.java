/*
 * Stand-in for the Cocos2d-x engine's JS bridge (not the real engine): there is no JS engine; evalString logs the
 * JS it is given and keeps it, in order, in EVALUATED.
 */
package org.cocos2dx.lib;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Cocos2dxJavascriptJavaBridge {
    private static final String TAG = "Cocos2dxJSBridge";

    /** Every script given to evalString, in order. */
    public static final List<String> EVALUATED = new CopyOnWriteArrayList<>();

    private Cocos2dxJavascriptJavaBridge() {
    }

    /** Returns 1 (the script was taken). */
    public static int evalString(String value) {
        EVALUATED.add(value);
        Log.i(TAG, "evalString: " + value);
        return 1;
    }
}
