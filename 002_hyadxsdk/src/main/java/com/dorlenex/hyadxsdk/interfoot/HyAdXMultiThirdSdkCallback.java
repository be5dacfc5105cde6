package com.dorlenex.hyadxsdk.interfoot;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 服务器返回多个三方 SDK 广告时，一次交给客户端
 */
public interface HyAdXMultiThirdSdkCallback {
    void needRequestMultiSdk(int status, String searchId, ArrayList<ThirdSdk> thirdSdks, String ext);

    class ThirdSdk {
        public final String sdkId;
        public final String adslotId;
        public final String mediaId;
        public final Object extra;
        public final ArrayList<String> impUrls;
        public final ArrayList<String> clkUrls;
        public final HashMap<String, ArrayList<String>> allUrls;
        public final String ext;

        public ThirdSdk(String sdkId, String adslotId, String mediaId, Object extra, ArrayList<String> impUrls,
                        ArrayList<String> clkUrls, HashMap<String, ArrayList<String>> allUrls, String ext) {
            this.sdkId = sdkId;
            this.adslotId = adslotId;
            this.mediaId = mediaId;
            this.extra = extra;
            this.impUrls = impUrls;
            this.clkUrls = clkUrls;
            this.allUrls = allUrls;
            this.ext = ext;
        }
    }
}
