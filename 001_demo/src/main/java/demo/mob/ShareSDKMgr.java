/*
 * Wraps the WeChat open API behind one lazily created instance and hands login and share requests
 * to helper objects. Init must run first, after MainActivity.Inst is set. It creates the API with
 * the configured app id and registers it. It also listens for WeChat's refresh broadcast to
 * register again, then builds both helpers around that one API. Until Init runs, _login and _share
 * are null, so every delegating method would throw.
 */
package demo.mob;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import config.PackageConfig;

import demo.MainActivity;
import demo.bean.ShareInfoBean;

/**
 * @Desc: <pre>
 * 分享
 * </pre>
 */
public class ShareSDKMgr {
    private static String TAG = "ShareSDKMgr" ;
    private static ShareSDKMgr _inst ;
    private IWXAPI _api ;            // WX API
    private LoginByMob _login ;      // 登录
    private ShareByMob _share ;      // 分享

    /**
     * Created on the first call; every later call returns that same instance.
     */
    public static ShareSDKMgr getInst(){
        if(_inst == null ){
            _inst = new ShareSDKMgr();
        }
        return _inst ;
    }

    /**
     * 初始化SDK
     */
    public void Init(){
        _api = WXAPIFactory.createWXAPI(MainActivity.Inst, PackageConfig.wxAppId, true);

        //将应用的appId注册到微信
        _api.registerApp(PackageConfig.wxAppId);

        //建议动态监听微信启动广播进行注册到微信
        MainActivity.Inst.registerReceiver(new BroadcastReceiver() {

            // Each refresh broadcast repeats the app id registration on the same API object.
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                _api.registerApp(PackageConfig.wxAppId);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));

        // 微信登陆实例化
        _login = new LoginByMob( _api );
        // The login and share helpers hold the same API instance created above.
        _share = new ShareByMob(_api);
    }

    public String getOpenId(){
        return _login.getOpenId();
    }

    public  void loginPlatform(String platform){
        _login.loginPlatform( platform);
    }

    public  boolean isAuthValid(String token){
       return  _login.isAuthValid(token);
    }
    public  void getAccessToken(String code){
        _login.getAccessToken(code);
    }

    public  void  onCancel(){ _login.onCancel(); }

    public  void  onDenied(){ _login.onDenied(); }

    /**
     * Only logs; all four arguments are ignored and nothing is shared.
     */
    public void onekeyShare(String title, String text, String imgUrl, String url) {
        Log.d(TAG, "onekeyShare:功能暂未实现" );
    }

    public  void shareWX(ShareInfoBean shareInfo){
        // Passes the login helper's open id; the QQ and QZone shares below do not.
        _share.shareWX(shareInfo, _login.getOpenId());
    }

    public  void shareQQ(ShareInfoBean shareInfo){
        _share.shareQQ(shareInfo);
    }

    public  void shareQZone(ShareInfoBean shareInfo){
        _share.shareQZone(shareInfo);
    }

    public  void shareWXPYQ(ShareInfoBean shareInfo){
        _share.shareWXPYQ(shareInfo, _login.getOpenId());
    }

    public void shareWXWithQR(ShareInfoBean shareInfo) {
        _share.shareWXWithQR( shareInfo ,_login.getOpenId());
    }
}
