/*
 * Renders a cross-promotion game banner from JSON and handles taps on it, reporting load, render,
 * exposure and click to a QMNativeExpressADListener. loadAD parses the data into an OutGameBean
 * and starts a Glide image load, and render signals success and exposure straight away. A tap
 * either launches the promoted app if it is installed or starts its download. The isDownloading
 * flag is shared between the click handler and the download callbacks so that the same view does
 * not start a second download.
 */
package demo.adchannel.qm.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.zyl.xgaxc6.mj02.R;

import demo.adchannel.qm.interfaces.QMNativeExpressADListener;
import demo.bean.OutGameBean;
import demo.mpsdk.MpsdkMgr;
import demo.mpsdk.ReportDef;
import demo.utils.DownloadMgr;

import org.json.JSONObject;

public class QMExpressADView extends ConstraintLayout {


    private ImageView ivAd;
    private ConstraintLayout clAd;
    private boolean isDownloading = false;
    private QMNativeExpressADListener listener;
    private OutGameBean mGameData;
    private Context mContext;
    private String adid;

    public QMExpressADView(Context context, String adid, QMNativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        this.adid = adid;
        this.mContext = context;

        initView(context);
    }

    public void loadAD(JSONObject data){
        // With null data the listener gets onNoAD and no view state changes.
        if (data == null) {
            listener.onNoAD();
        } else {
            _setAdData(data);
            listener.onADLoaded();
        }
    }
    public void _setAdData(JSONObject data) {
        // The JSON is round-tripped through its string form so Gson can map it onto OutGameBean.
        // Glide loads the image asynchronously, so onADLoaded fires before the banner is actually
        // drawn.
        mGameData = new Gson().fromJson(data.toString(), OutGameBean.class);
        Glide.with(mContext).load(mGameData.getBanner())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivAd);
    }

    public void render() {

        // No real rendering happens here: success and then exposure are reported at once. On the
        // load path this runs before the view is added to any container.
        listener.onRenderSuccess();
        listener.onADExposure();
    }


    private void initView(Context mContext){
        LayoutInflater.from(mContext).inflate(R.layout.view_my_ad,this,true);
        ivAd = findViewById(R.id.iv_ad);
        clAd = findViewById(R.id.cl_ad);
        QMNativeExpressADListener finallistener = listener;
        clAd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that come before any data has loaded are ignored and raise no click event.
                if (mGameData != null) {
                    boolean isInstalled = false;
                    PackageInfo pi = null;
                    try {
                        // getPackageInfo throws NameNotFoundException for an absent package, so a
                        // non-null result serves as the installed check.
                        pi = mContext.getPackageManager().getPackageInfo(mGameData.getAppid(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (pi != null) {
                        isInstalled = true;
                    }

                    if (isInstalled) {
                        //跳转游戏
                        Intent intent = mContext.getPackageManager()
                                .getLaunchIntentForPackage(mGameData.getAppid());
                        // getLaunchIntentForPackage returns null for a package with no launcher
                        // activity; in that case the tap only reports a click.
                        if (intent != null) {
                            mContext.startActivity(intent);
                        }
                    } else {
                        // While a download is running, a repeat tap only shows a toast and returns
                        // before onADClicked, so it is not counted as a click.
                        if (isDownloading) {
                            Toast.makeText(mContext, "正在下载中哦~", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            Toast.makeText(mContext, "开始下载~", Toast.LENGTH_SHORT).show();
                        }
                        MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_DOWNLOAD_START,"express",mGameData.getAppid());
                        DownloadMgr.getInstance().downloadByHttps(mContext, mGameData.getDownload_url().trim(), mGameData.getAppid(), mGameData.getTitle(), new DownloadMgr.OnProgressListener() {
                            @Override
                            public void onProgress(float progress) {
                                // A progress of exactly 1 marks completion and clears the flag;
                                // any other value, including the first callback, keeps it set.
                                if (progress != 1) {
                                    isDownloading = true;
                                } else {
                                    //结束上报
                                    MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_DOWNLOAD_END,"express",mGameData.getAppid());
                                    isDownloading = false;
                                }
                            }

                            @Override
                            public void onFail() {
                                //失败上报
                                MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_DOWNLOAD_FAIL,"express",mGameData.getAppid());
                                // Clearing the flag on failure lets the next tap start a new
                                // download.
                                isDownloading = false;
                            }
                        });
                    }
                    finallistener.onADClicked();
                }
            }
        });
    }



}
