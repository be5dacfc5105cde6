/*
 * Shows an HyAdX image ad inside a Dialog as an interstitial. creator builds both the SDK ad and a
 * dialog from R.layout.dialog_image_ad sized to the screen. loadAd and showAd then follow the same
 * state checks as the express ad, and _show drops the SDK view into the dialog's ll_image_ad
 * layout. Every dismissal goes through the dismiss listener into onAdClose, whether it comes from
 * the cancel button or from closeAd, so adClose is reported from one place.
 */
package demo.adchannel.hyad;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.dorlenex.hyadxopensdk.hyadxopenad.HyAdXOpenImageAd;
import com.dorlenex.hyadxopensdk.interfoot.HyAdXOpenListener;
import com.zyl.xgaxc6.mj02.R;

import demo.adchannel.BaseInterstitialAd;

import org.json.JSONException;
import org.json.JSONObject;

public class HYADInterstitialAd extends BaseInterstitialAd implements HyAdXOpenListener {


    public static HYADInterstitialAd creator(android.app.Activity context,String id){

        // inst is final so the anonymous listeners below can capture it.
        final HYADInterstitialAd inst = new HYADInterstitialAd();
        inst.TAG = "HYADInterstitialAd("+id+"):";
        inst._context = context;
        inst._id = id;

        Display display = context.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);

        // Integer division truncates before multiplying: on a 1080x1920 display the sizes are 864,
        // 1536, 864 and 784.
        inst._ad = new HyAdXOpenImageAd(context,id, 2 ,(point.x/5)*4,(point.y/5)*4,(point.x/5)*4,(point.x/5)*4-80,inst);

        inst._context.getLayoutInflater();
        View customDialogView = LayoutInflater.from(inst._context).inflate(R.layout.dialog_image_ad, null);
        inst._dialog = new Dialog(inst._context);
        inst._dialog.setContentView(customDialogView);
        customDialogView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inst._dialog.dismiss();
            }
        });
        inst._dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Routing the dismissal through onAdClose means adClose fires however the dialog
                // is closed, including from closeAd.
                inst.onAdClose(0,"");
            }
        });
        Display d = inst._context.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = inst._dialog.getWindow().getAttributes();
        // The window takes 45% of the display height and 90% of its width, for example 864 by 972
        // on a 1080x1920 screen; the int cast drops any fraction.
        p.height = (int) (d.getHeight() * 0.45);
        p.width = (int) (d.getWidth() * 0.9);
        inst._dialog.getWindow().setAttributes(p);

        inst._initState();

        return inst;
    }


    @Override
    public void destroyAd() {
        Log.d(TAG,"destroyAd:");
        closeAd();
    }

    @Override
    public void loadAd() {
        Log.d(TAG,"loadAd");
        // Only state 0 starts a load; a ready ad in state 2 returns at once.
        if(_loadstate == 2) {
            return;
        }
        if(_loadstate == 0) {
            _load();
        }
    }

    @Override
    protected void _load() {
        Log.d(TAG,"_load");
        _ad.load();
        toLoad();
    }

    @Override
    public void showAd(JSONObject info) throws JSONException {
        Log.d(TAG,"showAd");
        if(_playstate == 1){
            Log.e(TAG,"showAd:广告正在播放中");
            return;
        }
        // Before the ad is ready the request is remembered in _waitplay, which onAdFailed uses to
        // choose the failure kind; state 0 also starts the load.
        if(_loadstate == 2){
            _show();
        }else if(_loadstate == 1){
            _waitplay = true;
        }else if(_loadstate == 0){
            _waitplay = true;
            _load();
        }
    }

    @Override
    protected void _show() {
        Log.d(TAG,"_show");

        View view = _ad.getView();
        if(view != null) {

            // _ad.show() is called before the view is attached and the dialog opened; with no view
            // neither happens, yet toShow still runs.
            _ad.show();
            LinearLayout linearLayout = _dialog.findViewById(R.id.ll_image_ad);
            linearLayout.removeAllViews();
            linearLayout.addView(view);
            _dialog.show();
        }
        toShow();
    }

    @Override
    public void closeAd() {
        Log.d(TAG,"closeAd");
        // Dismissing fires the dismiss listener, so adClose is reported before toClose runs; a
        // dialog that is already hidden skips both the dismiss and adClose.
        if (_dialog.isShowing())
        {
            _dialog.dismiss();
        }

        toClose();
    }

    private HyAdXOpenImageAd _ad;
    private Dialog _dialog;

    @Override
    public void onAdFill(int status, String searchId, View view) {
        Log.d(TAG,"onAdFill: ");
        adLoadedAndReady();
    }

    @Override
    public void onAdShow(int status, String searchId) {
        Log.d(TAG,"onAdShow: ");
        adStart(_id);
    }

    @Override
    public void onAdClick(int status, String searchId) {
        Log.d(TAG,"onAdClick: ");
        adClick();
    }

    @Override
    public void onAdClose(int status, String searchId) {
        Log.d(TAG,"onAdClose: ");
        adClose();
    }

    @Override
    public void onAdFailed(int status, String msg) {
        Log.d(TAG,"onAdFailed: " + status + " " + msg);
        // Failures count as show failures once a show was requested and as load failures
        // otherwise, with "0" as the second code.
        if(_waitplay){
            adShowFail(status+"","0");
        }else{
            adLoadFail(status+"","0");
        }
    }

    @Override
    public void onVideoDownloadSuccess(int status, String searchId) {
        Log.d(TAG,"onVideoDownloadSuccess: ");
    }

    @Override
    public void onVideoDownloadFailed(int status, String searchId) {
        Log.d(TAG,"onVideoDownloadFailed: ");
    }

    @Override
    public void onVideoPlayStart(int status, String searchId) {

        Log.d(TAG,"onVideoPlayStart: ");
    }

    @Override
    public void onVideoPlayEnd(int status, String searchId) {

        Log.d(TAG,"onVideoPlayEnd: ");
        // Ad end is reported when the video finishes, while closing the dialog reports adClose
        // separately.
        adEnd();    }
}
