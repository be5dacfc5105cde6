package com.dorlenex.hyadxsdk.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.dorlenex.hyadxsdk.utils.HyAdXErrorHandler;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HyAdXImage {
    /**
     * 后台线程下载图片，回到 UI 线程设给 ImageView
     */
    public static void setImageURL(final Activity activity, final String url, final ImageView imageView) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    InputStream in = conn.getInputStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    HyAdXErrorHandler.handler(e);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }, "hyadx-image").start();
    }
}
