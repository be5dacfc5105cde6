/*
 * Stand-in for the okhttputils library (not the real library): a built request. execute() sends it
 * asynchronously through OkHttpUtils' client and delivers the result on the main thread: onResponse for a 2xx
 * reply, onError(call, exception, 0) for any other status, an IO failure or a bad url.
 */
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private static final String TAG = "OkHttpUtils";
    private static final int ID = 0;

    private final String mUrl;
    private final Map<String, String> mParams;

    public RequestCall(String url, Map<String, String> params) {
        mUrl = url;
        mParams = params;
    }

    public void execute(final Callback<?> callback) {
        HttpUrl base = mUrl == null ? null : HttpUrl.parse(mUrl);
        if (base == null) {
            Log.e(TAG, "GET " + mUrl + ": bad url");
            deliverError(callback, null, new IllegalArgumentException("bad url: " + mUrl));
            return;
        }
        final HttpUrl url;
        final Call call;
        try {
            HttpUrl.Builder ub = base.newBuilder();
            for (Map.Entry<String, String> e : mParams.entrySet()) {
                ub.addQueryParameter(e.getKey(), e.getValue());
            }
            url = ub.build();
            Request request = new Request.Builder().url(url).get().build();
            call = OkHttpUtils.getOkHttpClient().newCall(request);
        } catch (RuntimeException e) {
            Log.e(TAG, "GET " + mUrl + ": cannot build the request: " + e);
            deliverError(callback, null, e);
            return;
        }
        Log.d(TAG, "GET " + url);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                Log.w(TAG, "GET " + url + " failed: " + e);
                deliverError(callback, c, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        Log.w(TAG, "GET " + url + " -> HTTP " + response.code());
                        deliverError(callback, c, new IOException("request failed, response code is: "
                                + response.code()));
                        return;
                    }
                    if (callback == null) {
                        return;
                    }
                    final Object result = callback.parseNetworkResponse(response, ID);
                    deliverResponse(callback, result);
                } catch (Exception e) {
                    Log.w(TAG, "GET " + url + ": cannot read the reply: " + e);
                    deliverError(callback, c, e);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private static void deliverError(final Callback<?> callback, final Call call, final Exception e) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, ID);
            }
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void deliverResponse(final Callback callback, final Object result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(result, ID);
            }
        });
    }
}
