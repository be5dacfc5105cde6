package com.dorlenex.hyadxsdk.utils;

import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class HyAdXAdUtils {
    private static final String TAG = "HyAdXAdUtils";

    /**
     * 在后台线程里逐个 GET 上报地址（曝光、点击等），不关心返回内容
     */
    public static void pingHttp(final ArrayList<String> urls) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String url : urls) {
                    try {
                        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                        conn.setConnectTimeout(10000);
                        conn.setReadTimeout(10000);
                        Log.d(TAG, "ping " + url + " -> " + conn.getResponseCode());
                        conn.disconnect();
                    } catch (Exception e) {
                        HyAdXErrorHandler.handler(e);
                    }
                }
            }
        }, "hyadx-ping").start();
    }
}
