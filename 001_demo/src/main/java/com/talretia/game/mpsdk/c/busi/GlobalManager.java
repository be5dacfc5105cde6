/*
 * Runs SDK start-up and keeps the host Activity and launch options. init stores them, starts the
 * icon ad load, sets up the WeChat platform through ThirdSDKMgr with the configured app id, starts
 * native MPSDK initialisation, and begins preloading the game version config. The caller's
 * listener is called only from the native initialisation callback. getContext returns null until
 * init has run.
 */
package com.talretia.game.mpsdk.c.busi;

import android.app.Activity;

import androidx.annotation.RestrictTo;

import com.talretia.game.mpsdk.base.LaunchOptions;
import com.talretia.game.mpsdk.base.OnInitListener;
import com.talretia.game.mpsdk.thirdsdk.ThirdSDKMgr;
import com.talretia.game.mpsdk.thirdsdk.enums.ThirdPlatformEnum;
import com.talretia.game.mpsdk.utils.ConfigUtil;
import com.talretia.game.mpsdk.utils.MpsdkNativeUtils;
import com.talretia.game.mpsdk.utils.OnInitCallbackListener;
import com.talretia.game.mpsdk.utils.Singleton;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class GlobalManager {
    /**
     * The anonymous create method supplies the GlobalManager that INSTANCE.get() returns.
     */
    private static final Singleton<GlobalManager> INSTANCE = new Singleton<GlobalManager>() {
        @Override
        protected GlobalManager create() {
            return new GlobalManager();
        }
    };
    private Activity mContext;
    private LaunchOptions mLaunchOptions;

    private GlobalManager() {}
    public static final GlobalManager getInstance() {
        return INSTANCE.get();
    }

    /**
     * The activity and options are stored before anything else, so getContext already returns the
     * activity while the rest of start-up runs. The game id and path are read from ConfigUtil
     * rather than passed in.
     */
    public void init(final Activity _activity, final LaunchOptions _launchOptions, final OnInitListener _onInitListener) {
        mContext = _activity;
        mLaunchOptions = _launchOptions;

        AdManager.getInstance().loadIconData();

        init(_activity, ConfigUtil.getGameId(), ConfigUtil.getGamePath(), _launchOptions, _onInitListener);
    }

    private void init(final Activity _activity, final String _gameid, final String _gamePath, LaunchOptions _launchOptions, final OnInitListener _onInitListener){
        //微信对接
        ThirdSDKMgr sdkMgr = ThirdSDKMgr.getInst();
        // The WeChat platform is set up before native initialisation starts.
        sdkMgr.init(_activity, ThirdPlatformEnum.WX, ConfigUtil.getWXAppId());

        //初始化MPSDK
        MpsdkNativeUtils.initMPSDK(_activity, _gameid, new OnInitCallbackListener() {
            @Override
            public void complete() {
                // A null listener is allowed; completion is then simply not reported.
                if(_onInitListener != null){
                    _onInitListener.complete();
                }
            }
        });
        //预加载
        VerControler.getInstance().preLoadGameVerConfig("", _gameid);
    }

    //获取OAID
    public String getOAID(){
        return MpsdkNativeUtils.getOaid();
    }

    public Activity getContext(){
        // Returns the Activity stored by init, or null before init has been called.
        return mContext;
    }
}
