/*
 * Builds an image-and-title ad from an ad request and reports the outcome through HyAdXListener.
 * The constructor creates a HyAdXRequest and registers a response handler; load() starts the
 * request. On status 200, the first ad is checked: if it is an own ad, isValid() copies its fields
 * and getView() builds the view handed to onAdFill; if it is a third-party ad, its details go to
 * whichever third-party callbacks are set. Each response clears the cached view and the shown
 * flag, so a new response yields a new view and a new onAdShow.
 */
package com.dorlenex.hyadxsdk.ad;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlenex.hyadxsdk.interfoot.HyAdXListener;
import com.dorlenex.hyadxsdk.interfoot.HyAdXMultiThirdSdkCallback;
import com.dorlenex.hyadxsdk.interfoot.HyAdXThirdSdkCallback;
import com.dorlenex.hyadxsdk.listener.HyAdXGoDetailListener;
import com.dorlenex.hyadxsdk.request.HyAdXRequest;
import com.dorlenex.hyadxsdk.request.HyAdXRespBody;
import com.dorlenex.hyadxsdk.ui.HyAdXImage;
import com.dorlenex.hyadxsdk.ui.HyAdXImageAdView;
import com.dorlenex.hyadxsdk.utils.HyAdXAdUtils;
import com.dorlenex.hyadxsdk.utils.HyAdXErrorHandler;
import com.dorlenex.hyadxsdk.utils.HyAdXTool;

import java.util.ArrayList;
import java.util.HashMap;

public class HyAdXInteractionAd {
    private Activity activity;
    private int width;
    private int height;
    private HyAdXListener hyAdXListener;
    private HyAdXRequest request;
    /**
     * Status of the last response, where 200 means filled; it starts at 0, so checkFill() is false
     * and getView() returns null before any response arrives.
     */
    private int status;
    private HyAdXRespBody respBody;
    private String searchId;

    //图文类
    private LinearLayout imageAdView;
    private int imageWidth;
    private int imageHeight;
    /**
     * A value of 2 puts the image above the title; any other value puts the title above the image.
     */
    private int style;
    private ImageView imageView;
    private TextView bottomView;
    private TextView titleView;

    /**
     * This and the click and tracking fields below are copied from the first ad by isValid() and
     * read when generateImageAdView() builds the view.
     */
    private String imageUrl;

    //点击跳转相关
    private String cUrl;
    private String dpUrl;
    private ArrayList<String> clickUrls;
    private ArrayList<String> impUrls;
    private ArrayList<String> dpClksUrls;
    private ArrayList<String> downloadStartUrls;
    private ArrayList<String> downloadEndUrls;
    private ArrayList<String> installStartUrls;
    private ArrayList<String> installEndUrls;
    private int interactionType;

    //如果是三方请求的话
    private HyAdXThirdSdkCallback hyAdXThirdSdkCallback;
    private HyAdXMultiThirdSdkCallback hyAdXMultiThirdSdkCallback;

    /**
     * Makes the impression ping and onAdShow fire once per response; the response handler resets
     * it.
     */
    private boolean showed;

    /**
     * width and height size the whole ad view. An image dimension of 0 is turned into
     * MATCH_PARENT, so for example imageWidth 0 makes the image as wide as its container.
     */
    public HyAdXInteractionAd(Activity activity, String adslotId, int style, int width, int height, int imageWidth, int imageHeight, HyAdXListener hyAdXListener) {
        this.activity = activity;
        this.width = width;
        this.height = height;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.style = style;
        this.hyAdXListener = hyAdXListener;
        if (imageHeight == 0) {
            this.imageHeight = LinearLayout.LayoutParams.MATCH_PARENT;
        }
        if (imageWidth == 0) {
            this.imageWidth = LinearLayout.LayoutParams.MATCH_PARENT;
        }
        // The request receives height before width.
        request = new HyAdXRequest(activity, adslotId, height, width);
        request.sethyAdxOnResponseLinstener(new HyAdXRequest.hyAdxOnResponseLinstener() {
            @Override
            public void onResponse(int status, View view, HyAdXRespBody respBody) {
                HyAdXInteractionAd.this.respBody = respBody;
                HyAdXInteractionAd.this.status = status;
                // The cached view is dropped so that getView() rebuilds it from the new body's
                // fields instead of returning a view bound to the previous ad.
                imageAdView = null;//新的回复：重新生成 view，重新回调 onAdShow
                showed = false;
                if (respBody != null) {
                    HyAdXInteractionAd.this.searchId = respBody.searchId;
                }
                // Only 200 counts as a fill; any other status is passed to onAdFailed as the error
                // code.
                if (status == 200) {
                    // isValid() runs before the own or third-party split, so the fields are copied
                    // from the first ad either way; its result is used only for own ads.
                    boolean isValid = isValid();
                    // Only the first ad decides whether the response is treated as an own ad or a
                    // third-party one.
                    if (!respBody.ads.get(0).isThirdSdk) {
                        //自己有广告
                        if (isValid) {
                            if (hyAdXListener != null) {
                                //获得view
                                hyAdXListener.onAdFill(status, respBody.searchId, getView());
                            }
                        } else {
                            if (hyAdXListener != null) {
                                //广告渲染出错
                                hyAdXListener.onAdFailed(9001, "渲染出错");
                            }
                        }

                    } else {
                        //如果是三方请求
                        if (hyAdXThirdSdkCallback != null || hyAdXMultiThirdSdkCallback != null) {
                            //通知sdk进行请求
                            if (hyAdXThirdSdkCallback != null) {
                                hyAdXThirdSdkCallback.needRequestSdk(status, respBody.searchId, respBody.ads.get(0).thirdSdk.sdkId, respBody.ads.get(0).thirdSdk.adslotId, respBody.ads.get(0).thirdSdk.mediaId, null, respBody.ads.get(0).impUrls, respBody.ads.get(0).clkUrls,"");
                            }

                            if (hyAdXMultiThirdSdkCallback != null) {
                                // For each ad, all six tracking lists are gathered under their own
                                // names, so the multi callback gets the download and install URLs
                                // as well as impressions and clicks.
                                ArrayList<HyAdXMultiThirdSdkCallback.ThirdSdk> multiThirdSdk = new ArrayList<HyAdXMultiThirdSdkCallback.ThirdSdk>();
                                for (int i = 0; i < respBody.ads.size(); i++) {
                                    HyAdXRespBody.Ad tmpAd = respBody.ads.get(i);
                                    HashMap<String, ArrayList<String>> allUrls = new HashMap<String, ArrayList<String>>();
                                    allUrls.put("impUrls", tmpAd.impUrls);
                                    allUrls.put("clkUrls", tmpAd.clkUrls);
                                    allUrls.put("downloadStartUrls", tmpAd.downloadStartUrls);
                                    allUrls.put("downloadEndUrls", tmpAd.downloadEndUrls);
                                    allUrls.put("installStartUrls", tmpAd.installStartUrls);
                                    allUrls.put("installEndUrls", tmpAd.installEndUrls);
                                    HyAdXMultiThirdSdkCallback.ThirdSdk thirdSdk = new HyAdXMultiThirdSdkCallback.ThirdSdk(tmpAd.thirdSdk.sdkId, tmpAd.thirdSdk.adslotId, tmpAd.thirdSdk.mediaId, null, tmpAd.impUrls, tmpAd.clkUrls, allUrls, "");
                                    multiThirdSdk.add(thirdSdk);
                                }
                                hyAdXMultiThirdSdkCallback.needRequestMultiSdk(status, respBody.searchId, multiThirdSdk, "");
                            }
                        } else {
                            //没有这个监听器
                            if (hyAdXListener != null) {
                                // 9101 reports a third-party ad when neither third-party callback
                                // was set before the response arrived.
                                hyAdXListener.onAdFailed(9101, "未检测到客户端支持发起SDK请求");
                            }
                        }
                    }

                } else {
                    if (hyAdXListener != null) {
                        //广告请求出错
                        hyAdXListener.onAdFailed(status, "request status:" + status);
                    }

                }
            }
        });

    }


    public void load() {
        request.Run();
    }

    /**
     * This stays true even when validation failed with 9001, because the status is still 200.
     */
    public boolean checkFill() {
        if (status == 200) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The view is built at most once per response and then cached; the response handler calls this
     * when it reports onAdFill, so the view already exists for show().
     */
    public View getView() {
        if (status != 200) {
            return null;
        }
        if (imageAdView != null) {
            return imageAdView;
        } else {
            imageAdView = generateImageAdView();
            return imageAdView;
        }
    }

    public TextView getTitleView() {
        return titleView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getBottomView() {
        return bottomView;
    }

    /**
     * The root view is built GONE, so the ad only appears once this is called; it returns false if
     * no view has been built since the last response.
     */
    public boolean show() {
        if (imageAdView!=null){
            imageAdView.setVisibility(View.VISIBLE);
            return true;
        }else {
            return false;
        }
    }

    /**
     * Any exception while reading the first ad, such as an empty image list or a null material, is
     * caught and makes the ad invalid. For example, an empty imgs list makes get(0) throw, so this
     * returns false and the caller reports 9001.
     */
    private boolean isValid() {
        boolean isvalid = true;
        if (respBody == null || respBody.ads.size() == 0) {
            isvalid = false;
        } else {
            try {
                HyAdXRespBody.Ad ad = respBody.ads.get(0);
                this.imageUrl = ad.material.imgs.get(0).url;
                this.cUrl = ad.material.curl;
                this.dpUrl = ad.material.dpUrl;
                this.clickUrls = ad.clkUrls;
                this.impUrls = ad.impUrls;
                this.dpClksUrls=ad.dpClksUrls;
                this.interactionType=ad.material.interactionType;
                this.downloadStartUrls=ad.downloadStartUrls;
                this.downloadEndUrls=ad.downloadEndUrls;
                this.installStartUrls=ad.installStartUrls;
                this.installEndUrls=ad.installEndUrls;
            } catch (Exception e) {
                HyAdXErrorHandler.handler(e);
                isvalid = false;
            }
        }
        return isvalid;
    }

    private LinearLayout generateImageAdView() {
        HyAdXImageAdView root = new HyAdXImageAdView(activity);
        root.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        root.setOrientation(LinearLayout.VERTICAL);
        // Hidden until show() makes it visible.
        root.setVisibility(View.GONE);
        root.setOnAdListener(new HyAdXImageAdView.adListener() {
            @Override
            public void onShow() {
                // The impression URLs are pinged and onAdShow is called only the first time the
                // view reports it is shown for this response.
                if (!showed) {//防止重复回调
                    HyAdXAdUtils.pingHttp(impUrls);
                    if (hyAdXListener != null) {// ad监听
                        hyAdXListener.onAdShow(200, searchId);
                    }
                    showed = true;
                }
            }
        });
        // The click handler gets the click, deep-link and tracking values that isValid() copied,
        // plus the searchId of the current response.
        HyAdXGoDetailListener goToDetailListener = new HyAdXGoDetailListener(activity, searchId);
        goToDetailListener.setCUrl(this.cUrl);
        goToDetailListener.setDpUrl(this.dpUrl);
        goToDetailListener.setClickUrls(this.clickUrls);
        goToDetailListener.setDpClksUrls(this.dpClksUrls);
        goToDetailListener.setInteractionType(this.interactionType);
        goToDetailListener.setHyAdXListener(this.hyAdXListener);
        goToDetailListener.setDownloadStartUrls(this.downloadStartUrls);
        goToDetailListener.setDownloadEndUrls(this.downloadEndUrls);
        goToDetailListener.setInstallStartUrls(this.installStartUrls);
        goToDetailListener.setInstallEndUrls(this.installEndUrls);
        root.setOnClickListener(goToDetailListener);

        LinearLayout linearLayout = new LinearLayout(activity);
        // The inner area is the full height minus 20dp, which leaves room for the 20dp label added
        // below it.
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(width,height - HyAdXTool.DpToPx(activity, 20)));
        titleView = new TextView(activity);
        titleView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        titleView.setMaxLines(2);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        // The title is read from the first ad at build time, not copied by isValid().
        titleView.setText(respBody.ads.get(0).material.title.title);
        imageView = new ImageView(activity);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageHeight));
        // The image comes from the URL that isValid() took from the first ad's image list.
        HyAdXImage.setImageURL(activity, imageUrl, imageView);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        switch (style) {
            case 2:
                // 图片在上，标题在下
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.addView(imageView);
                linearLayout.addView(titleView);
                break;
            default:
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.addView(titleView);
                linearLayout.addView(imageView);
                break;
        }
        root.addView(linearLayout);
        bottomView = new TextView(activity);
        // The label's fixed 20dp height matches the space held back from the inner area.
        bottomView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, HyAdXTool.DpToPx(activity, 20)));
        bottomView.setText("广告");
        bottomView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        bottomView.setGravity(Gravity.CENTER_VERTICAL);
        bottomView.setPadding(HyAdXTool.DpToPx(activity, 10), 0, 0, 0);
        bottomView.setTextColor(Color.BLACK);
        root.addView(bottomView);

        return root;
    }

    /**
     * This has to be set before the response arrives, because the response handler reads it at
     * that moment to choose the third-party path.
     */
    public void setHyAdXThirdSdkCallback(HyAdXThirdSdkCallback hyAdXThirdSdkCallback) {
        this.hyAdXThirdSdkCallback = hyAdXThirdSdkCallback;
    }

    /**
     * The same timing applies here: a callback set after the response arrives is not used for that
     * response.
     */
    public void setHyAdXMultiThirdSdkCallback(HyAdXMultiThirdSdkCallback hyAdXMultiThirdSdkCallback) {
        this.hyAdXMultiThirdSdkCallback = hyAdXMultiThirdSdkCallback;
    }
}
