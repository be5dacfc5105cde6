/*
 * Loads a splash ad through HyAdXRequest and, on a status 200 response, either builds a full-size
 * image view with a countdown close button and an ad label, or hands the response's third-party
 * SDK details to callbacks the caller registered. The response listener set in the constructor
 * stores the status, body and searchId, resets the cached view and the impression flag, and then
 * reports fill or failure to HyAdXListener. Callers run load(), then getView() (which the fill
 * path also calls) and show(). The view starts GONE; show() makes it visible and starts a 200 ms
 * ticker that counts StayTime seconds down on the close button. Clicks are handed to
 * HyAdXGoDetailListener along with the tracking lists that isValid() copied out of the first ad.
 */
package com.dorlenex.hyadxsdk.ad;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlenex.hyadxsdk.interfoot.HyAdXListener;
import com.dorlenex.hyadxsdk.interfoot.HyAdXMultiThirdSdkCallback;
import com.dorlenex.hyadxsdk.interfoot.HyAdXThirdSdkCallback;
import com.dorlenex.hyadxsdk.listener.HyAdXGoDetailListener;
import com.dorlenex.hyadxsdk.request.HyAdXRequest;
import com.dorlenex.hyadxsdk.request.HyAdXRespBody;
import com.dorlenex.hyadxsdk.thread.HyAdXThread;
import com.dorlenex.hyadxsdk.ui.HyAdXImage;
import com.dorlenex.hyadxsdk.ui.HyAdXSplashAdView;
import com.dorlenex.hyadxsdk.utils.HyAdXAdUtils;
import com.dorlenex.hyadxsdk.utils.HyAdXErrorHandler;
import com.dorlenex.hyadxsdk.utils.HyAdXTool;

import java.util.ArrayList;
import java.util.HashMap;

public class HyAdXSplashAd {

    /**
     * Built lazily by getView and cached. Each response sets it back to null so that the next
     * getView builds it from the new ad.
     */
    private FrameLayout splashAdView;
    private ImageView imageView;
    private TextView bottomView;
    private Activity activity;
    private int height;
    private int width;
    private String imageUrl;
    private String cUrl;
    private String dpUrl;
    private ArrayList<String> clickUrls;
    private ArrayList<String> impUrls;
    private ArrayList<String> dpClksUrls;
    private int interactionType;
    /**
     * Countdown length in seconds; updateCounter subtracts whole elapsed seconds from it.
     */
    private long StayTime = 5;
    private TextView closeView;
    /**
     * Wall-clock milliseconds recorded when show() makes the view visible; the countdown is
     * measured from here.
     */
    private long timeStart;
    /**
     * Set after the first impression ping so that onShow pings only once; cleared on every
     * response.
     */
    private boolean showed;

    private HyAdXRequest request;
    private HyAdXListener hyAdXListener;
    private HyAdXRespBody respBody;
    /**
     * Status from the last response. It stays 0 until a response arrives, and only 200 counts as
     * filled in checkFill and getView.
     */
    private int status;
    private String searchId;

    private ArrayList<String> downloadStartUrls;
    private ArrayList<String> downloadEndUrls;
    private ArrayList<String> installStartUrls;
    private ArrayList<String> installEndUrls;

    /**
     * Both third-party callbacks are read when the response arrives, so they must be set before
     * load() completes.
     */
    private HyAdXThirdSdkCallback hyAdXThirdSdkCallback;
    private HyAdXMultiThirdSdkCallback hyAdXMultiThirdSdkCallback;

    /**
     * The ticker posts its next run before updating. Because of that order, the removeCallbacks in
     * updateCounter cancels that pending tick, which ends the loop.
     */
    private Runnable updateTimeRunnable = new Runnable() {
        @Override
        public void run() {
            HyAdXThread.TIME_THREAD.postDelayed(this,200);
            updateCounter();
        }
    };

    /**
     * Passes height before width to HyAdXRequest, the reverse of this constructor's own parameter
     * order.
     */
    public HyAdXSplashAd(Activity activity,String adslotId,int width, int height,HyAdXListener hyAdXListener){
        this.activity = activity;
        this.width = width;
        this.height = height;
        this.hyAdXListener = hyAdXListener;
        this.request = new HyAdXRequest(activity,adslotId,height,width);
        this.request.sethyAdxOnResponseLinstener(new HyAdXRequest.hyAdxOnResponseLinstener() {
            @Override
            public void onResponse(int status, View adView, HyAdXRespBody respBody) {
                HyAdXSplashAd.this.respBody = respBody;
                HyAdXSplashAd.this.status = status;
                splashAdView = null;//新的回复：重新生成 view，重新回调 onAdShow
                showed = false;
                if (respBody != null) {
                    HyAdXSplashAd.this.searchId = respBody.searchId;
                }
                // Any status other than 200 is reported as a failure that uses the status as the
                // code; respBody may be null on this path.
                if (status != 200){
                    if (HyAdXSplashAd.this.hyAdXListener != null){
                        HyAdXSplashAd.this.hyAdXListener.onAdFailed(status,"request status:"+status);
                    }
                }else {
                    // isValid runs before the branch, so the fields are copied even for
                    // third-party ads, but its result is used only for native ads.
                    boolean isValid = isValid();
                    // Only the first ad decides whether the response is rendered here or passed to
                    // a third-party SDK.
                    if (!respBody.ads.get(0).isThirdSdk){
                        if (isValid){
                            if (HyAdXSplashAd.this.hyAdXListener != null){
                                HyAdXSplashAd.this.hyAdXListener.onAdFill(status,respBody.searchId,getView());
                            }
                        }else {
                            // The first ad's fields could not be read, so the fill is reported as
                            // failure 9001.
                            if (HyAdXSplashAd.this.hyAdXListener != null){
                                HyAdXSplashAd.this.hyAdXListener.onAdFailed(9001,"渲染出错");
                            }
                        }
                    }else {
                        // A third-party response with neither callback registered is reported as
                        // failure 9101.
                        if (HyAdXSplashAd.this.hyAdXThirdSdkCallback == null && HyAdXSplashAd.this.hyAdXMultiThirdSdkCallback == null) {
                            if (HyAdXSplashAd.this.hyAdXListener != null){
                                HyAdXSplashAd.this.hyAdXListener.onAdFailed(9101,"未检测到客户端支持发起SDK请求");
                            }
                        }else {
                            // The single-SDK callback receives only the first ad's ids and
                            // impression and click lists, with null and "" in fixed argument
                            // positions.
                            if (HyAdXSplashAd.this.hyAdXThirdSdkCallback != null){
                                HyAdXSplashAd.this.hyAdXThirdSdkCallback.needRequestSdk(
                                        status,
                                        respBody.searchId,
                                        respBody.ads.get(0).thirdSdk.sdkId,
                                        respBody.ads.get(0).thirdSdk.adslotId,
                                        respBody.ads.get(0).thirdSdk.mediaId,
                                        null,
                                        respBody.ads.get(0).impUrls,
                                        respBody.ads.get(0).clkUrls,
                                        ""
                                );
                            }
                            // Runs as well as the single callback when both are set. It builds one
                            // ThirdSdk per ad, each carrying a map of that ad's six tracking lists
                            // keyed by name.
                            if (HyAdXSplashAd.this.hyAdXMultiThirdSdkCallback != null){
                                ArrayList<HyAdXMultiThirdSdkCallback.ThirdSdk> multiThirdSdk = new ArrayList<>();
                                for (int i = 0; i < respBody.ads.size(); i++) {
                                    HyAdXRespBody.Ad tmpAd = respBody.ads.get(i);
                                    HashMap<String,ArrayList<String>> allUrls = new HashMap<>();
                                    allUrls.put("impUrls",tmpAd.impUrls);
                                    allUrls.put("clkUrls",tmpAd.clkUrls);
                                    allUrls.put("downloadStartUrls",tmpAd.downloadStartUrls);
                                    allUrls.put("downloadEndUrls",tmpAd.downloadEndUrls);
                                    allUrls.put("installStartUrls",tmpAd.installStartUrls);
                                    allUrls.put("installEndUrls",tmpAd.installEndUrls);

                                    HyAdXMultiThirdSdkCallback.ThirdSdk thirdSdk = new HyAdXMultiThirdSdkCallback.ThirdSdk(
                                            tmpAd.thirdSdk.sdkId,
                                            tmpAd.thirdSdk.adslotId,
                                            tmpAd.thirdSdk.mediaId,
                                            null,
                                            tmpAd.impUrls,
                                            tmpAd.clkUrls,
                                            allUrls,
                                            ""
                                    );
                                    multiThirdSdk.add(thirdSdk);
                                }
                                HyAdXSplashAd.this.hyAdXMultiThirdSdkCallback.needRequestMultiSdk(status, respBody.searchId, multiThirdSdk, "");
                            }
                        }
                    }
                }
            }
        });
    }

    public void load(){
        // Only starts the request; the results arrive later through the listener registered in the
        // constructor.
        this.request.Run();
    }

    public boolean checkFill(){
        // Returns true for any status 200, including third-party ads and ads whose fields failed
        // in isValid.
        if (status == 200){
            return true;
        }
        return false;
    }

    public View getView(){
        // Returns null before a 200 response. Otherwise it builds the view once and returns the
        // same instance until the next response.
        if (status != 200){
            return null;
        }else {
            if (splashAdView != null){
                return splashAdView;
            }else {
                splashAdView = generateSplashAdView();
                return splashAdView;
            }
        }
    }

    /**
     * Null until getView has built the view.
     */
    public ImageView getImageView(){
        return imageView;
    }

    public TextView getBottomView(){
        return bottomView;
    }

    /**
     * Returns false if no view has been built yet. The visibility check stops repeated calls from
     * restarting the clock or posting a second ticker; a view that is already visible still
     * returns true.
     */
    public boolean show(){
        if (splashAdView != null){
            if (splashAdView.getVisibility() != View.VISIBLE){
                timeStart = System.currentTimeMillis();
                splashAdView.setVisibility(View.VISIBLE);
                HyAdXThread.TIME_THREAD.post(updateTimeRunnable);
            }
            return true;
        }
        return false;
    }

    private boolean isValid(){
        // An empty ad list counts as invalid without throwing.
        if (respBody == null || respBody.ads.size() == 0){
            return false;
        }
        // Any exception, such as a missing material or an empty image list, goes to the error
        // handler and returns false. Fields assigned before the failure keep their new values.
        try {
            HyAdXRespBody.Ad ad = respBody.ads.get(0);
            imageUrl = ad.material.imgs.get(0).url;
            cUrl = ad.material.curl;
            dpUrl = ad.material.dpUrl;
            clickUrls = ad.clkUrls;
            impUrls = ad.impUrls;
            dpClksUrls = ad.dpClksUrls;
            interactionType = ad.material.interactionType;

            downloadStartUrls = ad.downloadStartUrls;
            downloadEndUrls = ad.downloadEndUrls;
            installStartUrls = ad.installStartUrls;
            installEndUrls = ad.installEndUrls;
        }catch (Exception e){
            HyAdXErrorHandler.handler(e);
            return false;
        }
        return true;
    }

    /**
     * The root starts GONE and becomes visible only through show(). It is sized by the
     * constructor's width and height using LinearLayout params.
     */
    private FrameLayout generateSplashAdView(){
        HyAdXSplashAdView root = new HyAdXSplashAdView(activity);
        root.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        root.setVisibility(View.GONE);
        root.setOnAdListener(new HyAdXSplashAdView.adListener() {
            @Override
            public void onShow() {
                // onShow may fire more than once; the showed flag limits the impression ping and
                // onAdShow to one per response.
                if (!showed){
                    HyAdXAdUtils.pingHttp(impUrls);
                    if (hyAdXListener != null){
                        HyAdXSplashAd.this.hyAdXListener.onAdShow(200,searchId);
                    }
                    showed = true;
                }
            }
        });

        // The click handler captures the field values present when the view is built; later
        // changes reach it only through a rebuilt view.
        HyAdXGoDetailListener goToDetailListener = new HyAdXGoDetailListener(activity,searchId);
        goToDetailListener.setCUrl(cUrl);
        goToDetailListener.setDpUrl(dpUrl);
        goToDetailListener.setClickUrls(clickUrls);
        goToDetailListener.setDpClksUrls(dpClksUrls);
        goToDetailListener.setInteractionType(interactionType);
        goToDetailListener.setHyAdXListener(hyAdXListener);

        goToDetailListener.setDownloadStartUrls(downloadStartUrls);
        goToDetailListener.setDownloadEndUrls(downloadEndUrls);
        goToDetailListener.setInstallStartUrls(installStartUrls);
        goToDetailListener.setInstallEndUrls(installEndUrls);

        root.setOnClickListener(goToDetailListener);

        // The image fills the root, and FIT_XY stretches it without keeping its aspect ratio.
        imageView = new ImageView(activity);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
        HyAdXImage.setImageURL(activity,imageUrl,imageView);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        root.addView(imageView);

        // The close button sits at the top right with 20 dp margins and shows the countdown text
        // that updateCounter writes.
        closeView = new TextView(activity);
        FrameLayout.LayoutParams closeViewLp = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        closeViewLp.gravity = Gravity.RIGHT | Gravity.TOP;
        closeViewLp.topMargin = HyAdXTool.DpToPx(activity, 20);
        closeViewLp.rightMargin = HyAdXTool.DpToPx(activity, 20);
        closeView.setLayoutParams(closeViewLp);
        closeView.setPadding(
                HyAdXTool.DpToPx(activity, 10),
                HyAdXTool.DpToPx(activity, 3),
                HyAdXTool.DpToPx(activity, 10),
                HyAdXTool.DpToPx(activity, 3)
        );
        closeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        closeView.setGravity(Gravity.CENTER_VERTICAL);
        closeView.setTextColor(0xaaffffff);
        // setBackground needs JELLY_BEAN; older versions get a flat colour instead of the rounded
        // shape.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            // GradientDrawable takes the radius in pixels, so this is 60 px, not converted from dp
            // like the margins.
            drawable.setCornerRadius(3 * 20);
            drawable.setColor(0x66aaaaaa);
            closeView.setBackground(drawable);
        }else {
            closeView.setBackgroundColor(0x66aaaaaa);
        }
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing reports onAdClose with code 0, hides the view and stops the countdown.
                if (hyAdXListener != null){
                    HyAdXSplashAd.this.hyAdXListener.onAdClose(0,searchId);
                }
                splashAdView.setVisibility(View.GONE);
                HyAdXThread.TIME_THREAD.removeCallbacks(updateTimeRunnable);
            }
        });
        root.addView(closeView);

        // The "广告" label sits at the bottom right and is exposed through getBottomView.
        bottomView = new TextView(activity);
        FrameLayout.LayoutParams bvLp = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        bvLp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        bvLp.bottomMargin = HyAdXTool.DpToPx(activity, 20);
        bvLp.rightMargin = HyAdXTool.DpToPx(activity, 20);
        bottomView.setLayoutParams(bvLp);
        bottomView.setText("广告");
        bottomView.setPadding(
                HyAdXTool.DpToPx(activity, 2),
                HyAdXTool.DpToPx(activity, 2),
                HyAdXTool.DpToPx(activity, 2),
                HyAdXTool.DpToPx(activity, 2)
        );
        bottomView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        bottomView.setGravity(Gravity.CENTER_VERTICAL);
        bottomView.setTextColor(0xaaffffff);
        bottomView.setBackgroundColor(0x66aaaaaa);
        root.addView(bottomView);
        return root;
    }

    /**
     * Example with StayTime 5: after 2300 ms the remainder is 5 - 2 = 3, shown as "关闭广告 3秒". At
     * 5999 ms it shows 0. At 6000 ms it is -1, so the countdown ends.
     */
    private void updateCounter(){
        long now = System.currentTimeMillis();
        long less = StayTime - (now - timeStart) / 1000;
        if (less >= 0){
            closeView.setText("关闭广告 " + less+"秒");
        }else {
            closeView.setText("关闭广告");
            // When the countdown passes zero, this reports onVideoPlayEnd and stops the ticker,
            // but the view stays visible until the close button is pressed.
            if (hyAdXListener != null){
                hyAdXListener.onVideoPlayEnd(200,searchId);
            }
            HyAdXThread.TIME_THREAD.removeCallbacks(updateTimeRunnable);
        }
    }

    /**
     * Must be set before the response arrives to receive the first ad's third-party details.
     */
    public void setHyAdXThirdSdkCallback(HyAdXThirdSdkCallback hyAdXThirdSdkCallback) {
        this.hyAdXThirdSdkCallback = hyAdXThirdSdkCallback;
    }

    /**
     * Must be set before the response arrives; it receives every ad's third-party details.
     */
    public void setHyAdXMultiThirdSdkCallback(HyAdXMultiThirdSdkCallback hyAdXMultiThirdSdkCallback) {
        this.hyAdXMultiThirdSdkCallback = hyAdXMultiThirdSdkCallback;
    }
}
