package com.dorlenex.hyadxsdk.request;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.dorlenex.hyadxsdk.BuildConfig;
import com.dorlenex.hyadxsdk.utils.HyAdXErrorHandler;

import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 广告请求：后台线程 GET {服务器}/hyadx/ad，主线程回调 onResponse。
 * 服务器地址（scheme://host:port）取自应用 AndroidManifest 的 application 级 meta-data：
 * {@code <meta-data android:name="HYADX_SERVER_URL" android:value="http://127.0.0.1:18080"/>}。
 * 参数：adslotId, width, height, pkg, appVersion, osVersion, model, brand, screenWidth, screenHeight, androidId, sdkVersion。
 * status：200 有广告；0 网络出错；-1 没有配置服务器地址；-2 回复不是 JSON；
 * 204 回复 200 但没有广告（或自有广告没有素材）；其余为服务器的 HTTP 状态码。
 */
public class HyAdXRequest {
    private static final String TAG = "HyAdXRequest";
    private static final String META_SERVER_URL = "HYADX_SERVER_URL";
    private static final String PATH = "/hyadx/ad";

    private Activity activity;
    private String adslotId;
    private int height;
    private int width;
    private hyAdxOnResponseLinstener listener;

    public interface hyAdxOnResponseLinstener {
        void onResponse(int status, View view, HyAdXRespBody respBody);
    }

    public HyAdXRequest(Activity activity, String adslotId, int height, int width) {
        this.activity = activity;
        this.adslotId = adslotId;
        this.height = height;
        this.width = width;
    }

    public void sethyAdxOnResponseLinstener(hyAdxOnResponseLinstener listener) {
        this.listener = listener;
    }

    public void Run() {
        final String url = buildUrl();
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status = -1;
                HyAdXRespBody body = null;
                if (url != null) {
                    HttpURLConnection conn = null;
                    try {
                        conn = (HttpURLConnection) new URL(url).openConnection();
                        conn.setConnectTimeout(10000);
                        conn.setReadTimeout(10000);
                        status = conn.getResponseCode();
                        if (status == HttpURLConnection.HTTP_OK) {
                            body = HyAdXRespBody.parse(read(conn.getInputStream()));
                            HyAdXRespBody.Ad ad = body.ads.isEmpty() ? null : body.ads.get(0);
                            if (ad == null || (!ad.isThirdSdk && ad.material == null)) {
                                status = HttpURLConnection.HTTP_NO_CONTENT;//没有广告
                            }
                        }
                    } catch (IOException e) {
                        HyAdXErrorHandler.handler(e);
                        status = 0;
                    } catch (JSONException e) {
                        HyAdXErrorHandler.handler(e);
                        status = -2;
                    } finally {
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                }
                Log.d(TAG, "adslotId " + adslotId + " status " + status);
                final int s = status;
                final HyAdXRespBody b = body;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onResponse(s, null, b);
                        }
                    }
                });
            }
        }, "hyadx-request").start();
    }

    private String buildUrl() {
        try {
            PackageManager pm = activity.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            String server = ai.metaData == null ? null : ai.metaData.getString(META_SERVER_URL);
            if (server == null) {
                Log.e(TAG, "AndroidManifest 缺少 meta-data " + META_SERVER_URL);
                return null;
            }
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            return Uri.parse(server + PATH).buildUpon()
                    .appendQueryParameter("adslotId", adslotId)
                    .appendQueryParameter("width", String.valueOf(width))
                    .appendQueryParameter("height", String.valueOf(height))
                    .appendQueryParameter("pkg", activity.getPackageName())
                    .appendQueryParameter("appVersion", pm.getPackageInfo(activity.getPackageName(), 0).versionName)
                    .appendQueryParameter("osVersion", Build.VERSION.RELEASE)
                    .appendQueryParameter("model", Build.MODEL)
                    .appendQueryParameter("brand", Build.BRAND)
                    .appendQueryParameter("screenWidth", String.valueOf(dm.widthPixels))
                    .appendQueryParameter("screenHeight", String.valueOf(dm.heightPixels))
                    .appendQueryParameter("androidId", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID))
                    .appendQueryParameter("sdkVersion", BuildConfig.VERSION_NAME)
                    .build().toString();
        } catch (PackageManager.NameNotFoundException e) {
            HyAdXErrorHandler.handler(e);
            return null;
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
