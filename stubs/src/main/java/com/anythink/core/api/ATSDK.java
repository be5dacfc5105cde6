/* Stand-in for the TopOn (AnyThink) ad SDK (not the real SDK): init and the custom maps. The maps it is given are
 * kept in public static fields so tests can read them. */
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class ATSDK {
    private static final String TAG = "TopOnStandIn";

    public static String appId;
    public static String appKey;
    public static boolean networkLogDebug;
    /** The map last given to initCustomMap, null before. */
    public static Map<String, Object> customMap;
    /** The maps given to initPlacementCustomMap, by placement id. */
    public static final Map<String, Map<String, Object>> placementCustomMap = new HashMap<>();

    public static void init(Context context, String id, String key) {
        appId = id;
        appKey = key;
        Log.d(TAG, "init appId " + id);
    }

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
        Log.d(TAG, "setNetworkLogDebug " + debug);
    }

    public static void initCustomMap(Map<String, Object> map) {
        customMap = map;
        Log.d(TAG, "initCustomMap " + map);
    }

    public static void initPlacementCustomMap(String placementId, Map<String, Object> map) {
        placementCustomMap.put(placementId, map);
        Log.d(TAG, "initPlacementCustomMap " + placementId + " " + map);
    }
}
