/*
 * Stand-in for the okhttputils library (not the real library): a callback that writes the reply body to
 * destDir/destName (creating destDir), reports inProgress from 0 to 1 on the main thread and then gets the File.
 */
package com.zhy.http.okhttp.callback;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class FileCallBack extends Callback<File> {
    private static final String TAG = "FileCallBack";

    private final String mDestDir;
    private final String mDestName;

    public FileCallBack(String destDir, String destName) {
        mDestDir = destDir;
        mDestName = destName;
    }

    @Override
    public File parseNetworkResponse(Response response, final int id) throws Exception {
        ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("empty reply");
        }
        File dir = new File(mDestDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, mDestName);
        final long total = body.contentLength();
        Handler main = new Handler(Looper.getMainLooper());
        postProgress(main, 0f, total, id);
        long sum = 0;
        byte[] buf = new byte[8192];
        try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                sum += n;
                if (total > 0 && sum < total) {
                    postProgress(main, sum * 1.0f / total, total, id);
                }
            }
            out.flush();
        }
        postProgress(main, 1f, total > 0 ? total : sum, id);
        Log.d(TAG, "saved " + sum + " bytes to " + file.getAbsolutePath());
        return file;
    }

    private void postProgress(Handler main, final float progress, final long total, final int id) {
        main.post(new Runnable() {
            @Override
            public void run() {
                inProgress(progress, total, id);
            }
        });
    }
}
