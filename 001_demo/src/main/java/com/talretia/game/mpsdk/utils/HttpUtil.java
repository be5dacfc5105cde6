package com.talretia.game.mpsdk.utils;

import android.util.Log;

import androidx.annotation.RestrictTo;

import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求工具（异步GET）
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class HttpUtil {
    private static final String TAG = "HttpUtil";

    private static final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    public interface OnRequestCallBack {
        void onSuccess(String response);

        void onError(String error);
    }

    /**
     * 异步GET请求，回调在网络线程中执行
     *
     * @param url      请求地址
     * @param callBack 回调（2xx为onSuccess，其余为onError）
     */
    public static void get(final String url, final OnRequestCallBack callBack) {
        final HttpUrl httpUrl = redirect(url);
        if (httpUrl == null) {
            // 地址错误也异步回调
            mClient.dispatcher().executorService().execute(new Runnable() {
                @Override
                public void run() {
                    notifyError(callBack, "bad url: " + url);
                }
            });
            return;
        }
        Request request = new Request.Builder().url(httpUrl).get().build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w(TAG, "request failed: " + httpUrl + " , " + e);
                notifyError(callBack, String.valueOf(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    notifyError(callBack, String.valueOf(e));
                    return;
                } finally {
                    response.close();
                }
                if (!response.isSuccessful()) {
                    Log.w(TAG, "request error: " + httpUrl + " , code=" + response.code());
                    notifyError(callBack, "http " + response.code() + " " + body);
                    return;
                }
                if (callBack == null) {
                    return;
                }
                try {
                    callBack.onSuccess(body);
                } catch (Exception e) {
                    Log.e(TAG, "onSuccess error: " + httpUrl, e);
                }
            }
        });
    }

    private static void notifyError(OnRequestCallBack callBack, String error) {
        if (callBack == null) {
            return;
        }
        try {
            callBack.onError(error);
        } catch (Exception e) {
            Log.e(TAG, "onError error: " + error, e);
        }
    }

    /**
     * 配置了 serverUrl 时，请求保留路径和参数，发往该地址
     */
    public static HttpUrl redirect(String url) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            return null;
        }
        String serverUrl = "";
        try {
            JSONObject config = ConfigUtil.getMpConfigJsonObj();
            serverUrl = config == null ? "" : config.optString("serverUrl");
        } catch (Exception e) {
            Log.w(TAG, "read serverUrl error: " + e);
        }
        HttpUrl server = serverUrl.isEmpty() ? null : HttpUrl.parse(serverUrl);
        if (server == null) {
            return httpUrl;
        }
        return httpUrl.newBuilder()
                .scheme(server.scheme())
                .host(server.host())
                .port(server.port())
                .build();
    }
}
