package com.dorlenex.hyadxsdk.interfoot;

import java.util.ArrayList;

/**
 * 服务器返回三方 SDK 广告时，通知客户端自己去请求该 SDK
 */
public interface HyAdXThirdSdkCallback {
    void needRequestSdk(int status, String searchId, String sdkId, String adslotId, String mediaId, Object extra,
                        ArrayList<String> impUrls, ArrayList<String> clkUrls, String ext);
}
