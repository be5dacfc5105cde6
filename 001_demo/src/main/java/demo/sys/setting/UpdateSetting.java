/*
 * Runs the forced APK update check and reports each stage with REPORT_FORCEUPDATE events. With a
 * network it starts AutoUpdateAPK on PackageConfig.forceConfigUrl and reports the result. Without
 * one it shows a dialog. "Yes" opens the wireless settings for a result and sets _netsetting, so
 * SysMgr.onActivityResult can run the check again on return. "No" closes the activity.
 */
package demo.sys.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.webkit.ValueCallback;

import config.PackageConfig;

import demo.MainActivity;
import demo.mpsdk.MpsdkMgr;
import demo.mpsdk.ReportDef;
import demo.sys.SysMgr;

import layaair.autoupdateversion.AutoUpdateAPK;

public class UpdateSetting {
    private static final String TAG = "UpdateSetting";
    /**
     * Passed to startActivityForResult and matched by SysMgr.onActivityResult.
     */
    public static final int AR_CHECK_UPDATE = 1;

    /**
     * Becomes true only once the settings screen has started from the dialog; SysMgr clears it
     * before re-checking.
     */
    private boolean _netsetting = false;


    public void Init(){
      checkApkUpdate();
    }

    public boolean getNetSetting() {return _netsetting;}
    public void setNetSetting(boolean value) {
        _netsetting = value;
    }

    public void checkApkUpdate(){
        // Stage codes used in this class: 1 is entry, 2 network up, 4 network down, 5 "yes", 6
        // "no", 7 failure and 8 success.
        MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_FORCEUPDATE, "1");//进入强更
        checkApkUpdate(MainActivity.Inst, new ValueCallback<Integer>() {
            @Override
            public void onReceiveValue(Integer result) {
                // Only 1 counts as failure; any other result value is reported as success.
                if(result == 1){//1表示强更失败
                    MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_FORCEUPDATE, "7");//强更失败
                }
                else{
                    MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_FORCEUPDATE, "8");//强更成功
                }
            }
        });
    }
    /**
     * The dialog path casts context to Activity, so callers must pass an Activity.
     */
    public void checkApkUpdate(Context context, final ValueCallback<Integer> callback){
        if(SysMgr.getInst().isOpenNetwork()){
            MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_FORCEUPDATE, "2");//检测网络通
            Log.e(TAG,"==============Java流程 checkApkUpdate");
            new AutoUpdateAPK(context, PackageConfig.forceConfigUrl, new ValueCallback<Integer>(){
                public void onReceiveValue(Integer res){
                    Log.e(TAG,">>>>>>>>>>>>>>>>>>1:"+res);
                    callback.onReceiveValue(res);
                }
            });
        }else{
            MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_FORCEUPDATE, "4");//检测网络不通，进入对话框
            settingNetwork(context, AR_CHECK_UPDATE);
        }
    }

    public void settingNetwork(final Context context, final int requestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("连接失败，请检查网络或与开发商联系")
                .setMessage("是否对网络进行设置?");
        builder.setPositiveButton("是",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_FORCEUPDATE, "5");//点击对话框【是】按钮
                        try {
                            Intent intent;
                            // Parses the legacy SDK string; above API 10 it uses the wireless
                            // settings action, and older devices get an explicit settings
                            // component with a VIEW action.
                            if (Integer.valueOf(Build.VERSION.SDK).intValue() > Build.VERSION_CODES.GINGERBREAD_MR1)
                                intent = new Intent("android.settings.WIRELESS_SETTINGS");
                            else {
                                intent = new Intent();
                                ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                                intent.setComponent(comp);
                                intent.setAction("android.intent.action.VIEW");
                            }
                            ((Activity) context).startActivityForResult(
                                    intent, requestCode);
                            // Set only after the launch succeeds; if it throws, the flag stays
                            // false and no re-check follows.
                            _netsetting = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        builder.setNegativeButton("否",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ((Activity) context).finish();
                        MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_FORCEUPDATE, "6");//点击对话框【否】按钮
                    }
                });
        AlertDialog dialog = builder.create();
        // Touching outside the dialog does not dismiss it, so the user answers through the
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


}
