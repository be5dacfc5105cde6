package demo;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import config.PackageConfig;

import demo.adchannel.AdChannelMgr;
import demo.adchannel.utils.ADInfoGetUtils;
import demo.mob.ShareSDKMgr;
import demo.mpsdk.MpsdkMgr;
import demo.mpsdk.ReportUtil;
import demo.sys.SysMgr;
import demo.view.ViewMgr;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * 游戏主界面: 启动顺序与生命周期转发
 */
public class MainActivity extends Cocos2dxActivity {
    private static final String TAG = "MainActivity";
    public static MainActivity Inst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Inst = this;
        super.onCreate(savedInstanceState);
        SysMgr.getInst().preInit(this);
        ViewMgr.getInst().init(this);
        AdChannelMgr.getInst().Init(getApplication());
        MpsdkMgr.getInst().checkSimCard(new MpsdkMgr.CheckSimListener() {
            @Override
            public void checkResult(boolean enable) {
                SysMgr.getInst().getlayaSetting().setGameCheckEnd(enable);
                if (enable) {
                    MpsdkMgr.getInst().Init();
                    ADInfoGetUtils.GAMEID = PackageConfig.gameId;
                    ADInfoGetUtils.USERID = ReportUtil.getOpenid();
                    SysMgr.getInst().afterInit();
                    ShareSDKMgr.getInst().Init();
                } else {
                    Log.e(TAG, "NoLoging为0且无SIM卡时不允许进入");
                    Toast.makeText(MainActivity.this, "请插入SIM卡后再进入游戏", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        SysMgr.getInst().onPause();
        AdChannelMgr.getInst().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SysMgr.getInst().onResume();
        AdChannelMgr.getInst().onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SysMgr.getInst().onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        SysMgr.getInst().onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SysMgr.getInst().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SysMgr.getInst().onActivityResult(requestCode);
    }
}
