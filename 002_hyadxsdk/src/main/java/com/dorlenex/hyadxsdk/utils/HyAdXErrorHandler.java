package com.dorlenex.hyadxsdk.utils;

import android.util.Log;

public class HyAdXErrorHandler {
    private static final String TAG = "HyAdX";

    public static void handler(Exception e) {
        Log.e(TAG, "error: " + e, e);
    }
}
