/*
 * Downloads an APK over HTTP(S) into a fixed folder on external storage, reports progress to the
 * caller's listener, then opens the system installer on the saved file. The one shared instance
 * keeps an in-memory map of packages whose download finished. A repeat call for a marked package
 * reuses its existing file, while an unmarked leftover file is deleted first. Progress from the
 * OkHttpUtils file callback is rounded to two decimals and throttled through a shared timestamp,
 * and completion marks the package and passes the path to installNormal.
 */
package demo.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

/**
 * 版本更新 下载类
 */
public class DownloadMgr {
    private static final String TAG = "DownloadMgr";

    /**
     * Eagerly created singleton; downloadByHttps reads isDown through getInstance, which returns
     * this same object.
     */
    private static final DownloadMgr ourInstance = new DownloadMgr();

    private static final String FOLDER_NAME = "wptcc";
    private static String downloadUpdateApkFilePath;

    /**
     * Maps a package name to true once its download has completed; entries are never removed, and
     * the map lives only in memory.
     */
    private Map<String, Boolean> isDown = new HashMap<>();

    /**
     * Time the last progress value was forwarded; it is shared by all downloads, so concurrent
     * downloads throttle each other.
     */
    private long time = System.currentTimeMillis();

    public static DownloadMgr getInstance() {
        return ourInstance;
    }

    private DownloadMgr() {
    }


    public interface OnProgressListener {
        void onProgress(float progress);

        void onFail();
    }

    /**
     * When storage is not mounted or url is empty, the method only logs and the listener hears
     * nothing.
     */
    public void downloadByHttps(final Context context, String url, String packageName, final String apkName, final OnProgressListener onProgressListener) {
        String storageState = Environment.getExternalStorageState();
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            if (TextUtils.isEmpty(url)) {
                Log.e(TAG, "请传入下载地址！！！！");
                return;
            }
            downloadUpdateApkFilePath = storagePath + File.separator + FOLDER_NAME;
            File downloadDir = new File(downloadUpdateApkFilePath + "/" + apkName + ".apk");

            // If the package is marked but its file has since vanished, control falls through and
            // downloads again.
            if (DownloadMgr.getInstance().isDown != null && DownloadMgr.getInstance().isDown.containsKey(packageName) && DownloadMgr.getInstance().isDown.get(packageName)) {
                if (downloadDir.isFile()) {
                    Log.e(TAG, "file is exist");
                    onProgressListener.onProgress(0);
                    onProgressListener.onProgress(1);
                    installNormal(context, downloadDir.getAbsolutePath());
                    return;
                }
            } else {
                // An unmarked file may be a partial or stale download, so it is removed before
                // fetching.
                if (downloadDir.isFile()) {
                    downloadDir.delete();
                }
            }
            String downurl = url;
            if (!url.contains("https://") && !url.contains("http://")) {
                downurl = "https://" + url;
            }
            Log.d(TAG, downurl);
            OkHttpUtils
                    .get()//
                    .url(downurl)//
                    .build()//
                    .execute(new FileCallBack(downloadUpdateApkFilePath, apkName + ".apk") {
                        @Override
                        public void inProgress(float progress, long total, int id) {
                            super.inProgress(progress, total, id);
                            // US symbols keep the decimal separator a dot so Float.valueOf can
                            // parse the result; for example 0.4567 formats as "0.46" and parses to
                            // 0.46.
                            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                            String d = df.format(progress);
                            // Updates within 300 ms of the last forwarded one are dropped, which
                            // is why onResponse sends the final 1 itself.
                            if (System.currentTimeMillis() - time > 300) {
                                onProgressListener.onProgress(Float.valueOf(d));
                                time = System.currentTimeMillis();
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e(TAG, "onError :" + e.getMessage());
                            onProgressListener.onFail();
                        }

                        @Override
                        public void onResponse(File response, int id) {
                            Log.e(TAG, "onResponse :" + response.getAbsolutePath());
                            onProgressListener.onProgress(1);
                            // The package is marked only on success, so after a failed download
                            // its leftover file is deleted on the next call.
                            DownloadMgr.getInstance().isDown.put(packageName, true);
                            installNormal(context, response.getAbsolutePath());
                        }
                    });
        } else {
            Log.e(TAG, "没有SD卡");
        }
    }

    public static void installNormal(Context context, String pathname) {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File file = new File(pathname);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The authority must match a FileProvider declared in the app manifest, and the file
            // must lie under a path it exposes, or getUriForFile throws IllegalArgumentException.
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(new File(pathname)), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }


    /**
     * Returns true only when the package manager finds the package; a NameNotFoundException is
     * printed and yields false.
     */
    public boolean checkIsInstall(Context context, String packageName) {
        PackageInfo packageInfo = null;
        boolean installed = false;
        // 检查是否装有客户端
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo != null) {
            installed = true;
        }
        return installed;
    }

}
