/*
 * Stand-in for Alibaba's Sophix hot-fix SDK (not the real SDK): there are no patches; queryAndLoadNewPatch only
 * logs and counts the query (queryCount).
 */
package com.taobao.sophix;

import android.util.Log;

public final class SophixManager {
    private static final String TAG = "SophixManager";
    private static final SophixManager INSTANCE = new SophixManager();

    /** How many times queryAndLoadNewPatch was called. */
    public static volatile int queryCount;

    private SophixManager() {
    }

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public void queryAndLoadNewPatch() {
        synchronized (SophixManager.class) {
            queryCount++;
        }
        Log.i(TAG, "queryAndLoadNewPatch (query " + queryCount + "): no patch available");
    }
}
