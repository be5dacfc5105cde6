/*
 * Routes third-party login calls to one adapter per platform and relays results from the platform
 * back to that adapter. A lazily created singleton holds a map from the platform's value to its
 * adapter, and _getOrCreate builds each adapter on first use. Because of this, the key passed to
 * init, the later Login call and the success, cancel, denied and error callbacks for one platform
 * all reach the same adapter instance.
 */
package com.talretia.game.mpsdk.thirdsdk;

import android.app.Activity;
import android.util.Log;

import com.talretia.game.mpsdk.thirdsdk.adapters.alipay.AdapterAliPay;
import com.talretia.game.mpsdk.thirdsdk.adapters.wx.AdapterWX;
import com.talretia.game.mpsdk.thirdsdk.enums.ThirdPlatformEnum;
import com.talretia.game.mpsdk.thirdsdk.interfaces.IThirdAdapter;
import com.talretia.game.mpsdk.thirdsdk.listener.ThirdLoginListener;

import java.util.HashMap;

public class ThirdSDKMgr {
    private static String TAG = "QMO::" + ThirdSDKMgr.class.getSimpleName();

    private static ThirdSDKMgr _inst;

    /**
     * Creates the single instance on the first call and returns that same instance afterwards, so
     * every caller shares one adapter map.
     */
    public static ThirdSDKMgr getInst(){
        if(_inst == null){
            _inst = new ThirdSDKMgr();
        }

        return _inst;
    }

    /**
     * Keyed by the ThirdPlatformEnum value, so each platform has at most one adapter for the life
     * of the manager.
     */
    private HashMap<String, IThirdAdapter> _adapterMap= new HashMap();;

    /**
     * Returns the cached adapter if there is one. Otherwise it builds AdapterWX or AdapterAliPay
     * and caches it, and for any other platform it returns null without caching anything.
     */
    private IThirdAdapter _getOrCreate(ThirdPlatformEnum platform){
        if(_adapterMap.containsKey(platform.value)){
            return _adapterMap.get(platform.value);
        }

        IThirdAdapter adapter = null;
        if(platform.value == ThirdPlatformEnum.WX.value){
            adapter = new AdapterWX();
            _adapterMap.put(platform.value, adapter);
        }else if(platform.value == ThirdPlatformEnum.ALIPAY.value){
            adapter = new AdapterAliPay();
            _adapterMap.put(platform.value, adapter);
        }

        return adapter;
    }

    public void init(Activity act, ThirdPlatformEnum platform, String key){
        IThirdAdapter adapter = _getOrCreate(platform);
        adapter.init(act, key);
    }

    public void loginPlatform(String platform, ThirdLoginListener listener){
        // Unlike the other entry points, the platform arrives as a string and is mapped through
        // ThirdPlatformEnum.fromString before the lookup.
        IThirdAdapter adapter = _getOrCreate(ThirdPlatformEnum.fromString(platform));
        adapter.Login(listener);
    }

    /**
     * Called from the platform's callback activity (WXEntryActivity for WX) to hand the
     * authorization code to the adapter that started the login.
     */
    public void onSuccess(ThirdPlatformEnum platform, String code){
        IThirdAdapter adapter = _getOrCreate(platform);
        adapter.onSuccess(code);
    }

    public void onCancel(ThirdPlatformEnum platform){
        IThirdAdapter adapter = _getOrCreate(platform);
        adapter.onCancel();
    }

    public void onDenied(ThirdPlatformEnum platform){
        IThirdAdapter adapter = _getOrCreate(platform);
        adapter.onDenied();
    }

    public void onError(ThirdPlatformEnum platform, String errcode, String errmsg){
        IThirdAdapter adapter = _getOrCreate(platform);
        adapter.onError(errcode, errmsg);
    }

    public void onekeyShare(String title,String platform,String url,String imageurl){
        Log.d(TAG, "onekeyShare:功能暂未实现");
    }

    public boolean isAuthValid(String platform){
        return false;
    }
}
