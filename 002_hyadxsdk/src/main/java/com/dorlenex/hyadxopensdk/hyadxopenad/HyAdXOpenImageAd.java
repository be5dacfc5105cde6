package com.dorlenex.hyadxopensdk.hyadxopenad;

import android.app.Activity;

import com.dorlenex.hyadxopensdk.interfoot.HyAdXOpenListener;
import com.dorlenex.hyadxsdk.ad.HyAdXInteractionAd;

/**
 * 开放 SDK 的图文广告（信息流、插屏），即 HyAdXInteractionAd
 */
public class HyAdXOpenImageAd extends HyAdXInteractionAd {
    public HyAdXOpenImageAd(Activity activity, String adslotId, int style, int width, int height, int imageWidth, int imageHeight, HyAdXOpenListener listener) {
        super(activity, adslotId, style, width, height, imageWidth, imageHeight, listener);
    }
}
