/*
 * Stand-in for the okhttputils library (not the real library), over okhttp3: holds the OkHttpClient the requests
 * use (initClient, else a plain client) and starts GET requests.
 */
package com.zhy.http.okhttp;

import android.util.Log;

import com.zhy.http.okhttp.builder.GetBuilder;

import okhttp3.OkHttpClient;

public final class OkHttpUtils {
    private static final String TAG = "OkHttpUtils";

    private static volatile OkHttpClient sClient;

    private OkHttpUtils() {
    }

    /** Makes {@code client} the one later requests use. */
    public static void initClient(OkHttpClient client) {
        if (client == null) {
            Log.w(TAG, "initClient: null client, keeping the current one");
            return;
        }
        sClient = client;
        Log.d(TAG, "initClient: client set");
    }

    /** The client requests use. */
    public static OkHttpClient getOkHttpClient() {
        OkHttpClient client = sClient;
        if (client == null) {
            synchronized (OkHttpUtils.class) {
                if (sClient == null) {
                    sClient = new OkHttpClient();
                }
                client = sClient;
            }
        }
        return client;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }
}
