package com.dorlenex.hyadxsdk.interfoot;

import android.view.View;

/**
 * 广告回调：status 200 为正常，其余为错误码；searchId 为这次请求的 id
 */
public interface HyAdXListener {
    void onAdFill(int status, String searchId, View view);

    void onAdFailed(int status, String msg);

    void onAdShow(int status, String searchId);

    void onAdClick(int status, String searchId);

    void onAdClose(int status, String searchId);

    void onVideoDownloadSuccess(int status, String searchId);

    void onVideoDownloadFailed(int status, String searchId);

    void onVideoPlayStart(int status, String searchId);

    void onVideoPlayEnd(int status, String searchId);
}
