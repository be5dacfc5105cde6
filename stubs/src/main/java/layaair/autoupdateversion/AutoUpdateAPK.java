/*
 * Stand-in for LayaAir's AutoUpdateAPK (not the real library): fetches checkUrl asynchronously through
 * okhttputils (so the app's client applies), reads {"versionCode": <int>, "url": "<apk url>"} and compares
 * versionCode with the app's own. The callback gets one value, on the main thread: 1 = no newer version or the
 * check failed; 0 = a newer APK was downloaded into the app's cache folder and handed to the installer
 * (ACTION_VIEW).
 */
package layaair.autoupdateversion;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;

import org.json.JSONObject;

public class AutoUpdateAPK {
    private static final String TAG = "AutoUpdateAPK";
    private static final int NO_UPDATE = 1;
    private static final int UPDATED = 0;

    private final Context mContext;
    private final ValueCallback<Integer> mCallback;
    private boolean mAnswered;

    public AutoUpdateAPK(Context context, String checkUrl, ValueCallback<Integer> callback) {
        mContext = context;
        mCallback = callback;
        if (TextUtils.isEmpty(checkUrl)) {
            Log.w(TAG, "no update check url");
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    answer(NO_UPDATE);
                }
            });
            return;
        }
        Log.i(TAG, "checking " + checkUrl);
        OkHttpUtils.get().url(checkUrl).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.w(TAG, "update check failed: " + e.getMessage());
                answer(NO_UPDATE);
            }

            @Override
            public void onResponse(String response, int id) {
                onConfig(response);
            }
        });
    }

    private void onConfig(String response) {
        int remoteCode;
        String apkUrl;
        int localCode;
        try {
            JSONObject jo = new JSONObject(response);
            remoteCode = jo.getInt("versionCode");
            apkUrl = jo.optString("url", "");
            localCode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            Log.w(TAG, "bad update config: " + e.getMessage());
            answer(NO_UPDATE);
            return;
        }
        Log.i(TAG, "app versionCode " + localCode + ", remote versionCode " + remoteCode + ", url " + apkUrl);
        if (remoteCode <= localCode || TextUtils.isEmpty(apkUrl)) {
            answer(NO_UPDATE);
            return;
        }
        File dir = mContext.getCacheDir();
        OkHttpUtils.get().url(apkUrl).build().execute(new FileCallBack(dir.getAbsolutePath(),
                "update_" + remoteCode + ".apk") {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.w(TAG, "download failed: " + e.getMessage());
                answer(NO_UPDATE);
            }

            @Override
            public void onResponse(File file, int id) {
                answer(install(file) ? UPDATED : NO_UPDATE);
            }
        });
    }

    private boolean install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            mContext.startActivity(intent);
            Log.i(TAG, "handed " + apk.getAbsolutePath() + " to the installer");
            return true;
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot start the installer: " + e);
            return false;
        }
    }

    private void answer(int value) {
        if (mAnswered) {
            return;
        }
        mAnswered = true;
        Log.i(TAG, "result " + value);
        if (mCallback != null) {
            mCallback.onReceiveValue(value);
        }
    }
}
