/*
 * An inflated banner view that loads its content from a JSON object, reports lifecycle events to a
 * listener and handles taps by opening the target app or a browser. loadAD parses the JSON into
 * DeepLinkBean, starts the banner image load, then signals onADLoaded. render immediately signals
 * render success and exposure. On a tap, it checks whether the target package is installed and has
 * a launch intent, and if so rewrites the jump link to the app's scheme for that intent. Otherwise
 * it falls back to the https form in the system browser.
 */
package demo.adchannel.deeplink.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.zyl.xgaxc6.mj02.R;

import demo.adchannel.deeplink.interfaces.DeepLinkExpressADListener;
import demo.adchannel.deeplink.utils.DeepLinkUtils;
import demo.bean.DeepLinkBean;

import org.json.JSONObject;

public class DeepLinkExpressADView extends ConstraintLayout {

    private Context mContext;

    private DeepLinkExpressADListener listener;

    private String adid;

    private ImageView ivAd;
    private DeepLinkBean mGameData;
    private boolean isDownloading = false;

    private ConstraintLayout clAd;

    public DeepLinkExpressADView(Context context, String id, DeepLinkExpressADListener listener) {
        super(context);
        // listener is assigned before initView because initView copies it into the click handler;
        // in the reverse order the handler would hold null.
        this.listener = listener;
        this.adid = id;
        this.mContext = context;
        initView(context);
    }

    /**
     * 加载广告
     */
    public void loadAD(JSONObject adData) {

        // A null object is reported as no ad. Otherwise onADLoaded fires before the image
        // finishes, because Glide loads it asynchronously.
        if(adData == null) {
            this.listener.onNoAD();
        }
        else {
            _setAdData(adData);

            this.listener.onADLoaded();
        }
    }

    public void _setAdData(JSONObject adData){
        // The object goes through its JSON text so Gson can map the fields onto DeepLinkBean.
        // mGameData stays null until this succeeds, which keeps taps inert.
        mGameData = new Gson().fromJson(adData.toString(), DeepLinkBean.class);
        Glide.with(mContext)
                .load(mGameData.getBanner())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivAd);
    }

    /**
     * 渲染广告，并回调渲染成功与曝光
     */
    public void render() {
        // Nothing is drawn here; both callbacks fire synchronously in this order, so the ad counts
        // as exposed as soon as it renders.
        listener.onRenderSuccess();
        listener.onADExposure();
    }

    private void initView(Context context) {
        // attachToRoot is true, so the layout's views become children of this view and the lookups
        // below search them.
        LayoutInflater.from(context).inflate(R.layout.view_my_ad, this, true);
        ivAd = findViewById(R.id.iv_ad);
        clAd = findViewById(R.id.cl_ad);
        DeepLinkExpressADListener finallistener = this.listener;
        clAd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGameData != null) {
                    // 跳转
                    PackageInfo packageInfo = null;
                    try {
                        // A missing package throws NameNotFoundException, which leaves packageInfo
                        // null and sends the tap to the browser branch.
                        packageInfo = mContext.getPackageManager().getPackageInfo(mGameData.getAppid(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (packageInfo != null) {
                        PackageManager packageManager = mContext.getPackageManager();
                        // An installed package without a launcher activity gives null here and
                        // also falls back to the browser.
                        Intent it = packageManager.getLaunchIntentForPackage(mGameData.getAppid());
                        if (it != null) {
                            String newUrl = DeepLinkUtils.getUrlByAPP(mGameData.getAppid(), mGameData.getJump_url());
                            if(newUrl!=null) {
                                it.setAction(Intent.ACTION_VIEW);
                                it.setData(Uri.parse(newUrl));
                                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//这个Intent.FLAG_ACTIVITY_NEW_TASK参数一定要设置
                                mContext.startActivity(it);
                            }
                            else{
                                Toast.makeText(mContext,"打开链接出错~", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else {
                            String http = DeepLinkUtils.getHttpLink(mGameData.getJump_url());
                            DeepLinkUtils.openSystemWeb(mContext, http);
                        }
                    }
                    else {
                        // 打开网页
                        String http = DeepLinkUtils.getHttpLink(mGameData.getJump_url());
                        DeepLinkUtils.openSystemWeb(mContext, http);
                    }
                    // The click is reported after every branch, including the toast path, but
                    // never when mGameData is null.
                    finallistener.onADClicked();
                }
            }
        });
    }
}
