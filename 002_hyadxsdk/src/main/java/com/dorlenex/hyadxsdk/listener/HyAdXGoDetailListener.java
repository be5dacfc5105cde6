package com.dorlenex.hyadxsdk.listener;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.dorlenex.hyadxsdk.interfoot.HyAdXListener;
import com.dorlenex.hyadxsdk.utils.HyAdXAdUtils;
import com.dorlenex.hyadxsdk.utils.HyAdXErrorHandler;

import java.util.ArrayList;

/**
 * 广告点击：上报点击，回调 onAdClick；能打开的 deeplink 优先（成功后上报 dpClksUrls），否则用浏览器打开落地页 curl
 */
public class HyAdXGoDetailListener implements View.OnClickListener {
    private static final String TAG = "HyAdXGoDetailListener";

    private Activity activity;
    private String searchId;
    private String cUrl;
    private String dpUrl;
    private ArrayList<String> clickUrls;
    private ArrayList<String> dpClksUrls;
    //下载类（interactionType 2）也交给浏览器打开 curl，下面几组下载/安装上报地址只是保存
    private ArrayList<String> downloadStartUrls;
    private ArrayList<String> downloadEndUrls;
    private ArrayList<String> installStartUrls;
    private ArrayList<String> installEndUrls;
    private int interactionType;
    private HyAdXListener hyAdXListener;

    public HyAdXGoDetailListener(Activity activity, String searchId) {
        this.activity = activity;
        this.searchId = searchId;
    }

    @Override
    public void onClick(View view) {
        HyAdXAdUtils.pingHttp(clickUrls);
        if (hyAdXListener != null) {
            hyAdXListener.onAdClick(200, searchId);
        }
        if (dpUrl != null && !dpUrl.isEmpty()) {
            Intent dp = new Intent(Intent.ACTION_VIEW, Uri.parse(dpUrl));
            if (dp.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(dp);
                HyAdXAdUtils.pingHttp(dpClksUrls);
                return;
            }
        }
        Log.d(TAG, "open " + cUrl + " interactionType " + interactionType);
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(cUrl)));
        } catch (ActivityNotFoundException e) {
            HyAdXErrorHandler.handler(e);
        }
    }

    public void setCUrl(String cUrl) {
        this.cUrl = cUrl;
    }

    public void setDpUrl(String dpUrl) {
        this.dpUrl = dpUrl;
    }

    public void setClickUrls(ArrayList<String> clickUrls) {
        this.clickUrls = clickUrls;
    }

    public void setDpClksUrls(ArrayList<String> dpClksUrls) {
        this.dpClksUrls = dpClksUrls;
    }

    public void setDownloadStartUrls(ArrayList<String> downloadStartUrls) {
        this.downloadStartUrls = downloadStartUrls;
    }

    public void setDownloadEndUrls(ArrayList<String> downloadEndUrls) {
        this.downloadEndUrls = downloadEndUrls;
    }

    public void setInstallStartUrls(ArrayList<String> installStartUrls) {
        this.installStartUrls = installStartUrls;
    }

    public void setInstallEndUrls(ArrayList<String> installEndUrls) {
        this.installEndUrls = installEndUrls;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public void setHyAdXListener(HyAdXListener hyAdXListener) {
        this.hyAdXListener = hyAdXListener;
    }
}
