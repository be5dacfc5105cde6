package com.dorlenex.hyadxopensdk.hyadxopenad;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.dorlenex.hyadxopensdk.interfoot.HyAdXOpenListener;
import com.dorlenex.hyadxsdk.ad.HyAdXSplashAd;
import com.dorlenex.hyadxsdk.interfoot.HyAdXListener;

/**
 * 开放 SDK 的激励视频：用全屏的开屏广告（HyAdXSplashAd）播放，倒计时结束即 onVideoPlayEnd（发奖励）
 */
public class HyAdXOpenMotivateVideoAd {
    private Activity activity;
    private HyAdXSplashAd splashAd;
    private HyAdXOpenListener listener;
    private boolean filled;
    private String searchId;
    private View shownView;

    public HyAdXOpenMotivateVideoAd(Activity activity, String adslotId, HyAdXOpenListener listener) {
        this.activity = activity;
        this.listener = listener;
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        splashAd = new HyAdXSplashAd(activity, adslotId, dm.widthPixels, dm.heightPixels, new HyAdXListener() {
            @Override
            public void onAdFill(int status, String searchId, View view) {
                filled = true;
                HyAdXOpenMotivateVideoAd.this.searchId = searchId;
                HyAdXOpenMotivateVideoAd.this.listener.onAdFill(status, searchId, view);
            }

            @Override
            public void onAdFailed(int status, String msg) {
                HyAdXOpenMotivateVideoAd.this.listener.onAdFailed(status, msg);
            }

            @Override
            public void onAdShow(int status, String searchId) {
                HyAdXOpenMotivateVideoAd.this.listener.onAdShow(status, searchId);
            }

            @Override
            public void onAdClick(int status, String searchId) {
                HyAdXOpenMotivateVideoAd.this.listener.onAdClick(status, searchId);
            }

            @Override
            public void onAdClose(int status, String searchId) {
                //先移除视图再通知（应用在 onAdClose 里马上重新加载）
                if (shownView != null && shownView.getParent() != null) {
                    ((ViewGroup) shownView.getParent()).removeView(shownView);
                }
                shownView = null;
                HyAdXOpenMotivateVideoAd.this.listener.onAdClose(status, searchId);
            }

            @Override
            public void onVideoDownloadSuccess(int status, String searchId) {
                HyAdXOpenMotivateVideoAd.this.listener.onVideoDownloadSuccess(status, searchId);
            }

            @Override
            public void onVideoDownloadFailed(int status, String searchId) {
                HyAdXOpenMotivateVideoAd.this.listener.onVideoDownloadFailed(status, searchId);
            }

            @Override
            public void onVideoPlayStart(int status, String searchId) {
                HyAdXOpenMotivateVideoAd.this.listener.onVideoPlayStart(status, searchId);
            }

            @Override
            public void onVideoPlayEnd(int status, String searchId) {
                HyAdXOpenMotivateVideoAd.this.listener.onVideoPlayEnd(status, searchId);
            }
        });
    }

    public void load() {
        splashAd.load();
    }

    //已填充且还没有播放
    public boolean checkFill() {
        return filled;
    }

    public void show() {
        View view = splashAd.getView();
        if (view == null) {
            return;
        }
        if (view.getParent() == null) {
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        }
        shownView = view;
        filled = false;
        splashAd.show();
        listener.onVideoPlayStart(200, searchId);
    }
}
