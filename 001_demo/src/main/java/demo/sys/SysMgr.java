/*
 * Runs the Cocos game host's system layer as a lazily created singleton. preInit must come first:
 * it keeps the Context, clears the hot-update cache when the app version changed, and builds the
 * setting helpers. afterInit then installs the shared HTTP client and starts each helper. Activity
 * callbacks are forwarded to those helpers. runJS sends script strings to the engine's GL thread,
 * but while paused it queues them in _pausePool, and onResume replays them in order after a short
 * delay; a 5-second watchdog deletes the hot-update cache if the game never reports ready.
 */
package demo.sys;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bytedance.applog.AppLog;
import com.talretia.game.mpsdk.utils.HttpUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import config.PackageConfig;

import demo.MainActivity;
import demo.mpsdk.MpsdkMgr;
import demo.mpsdk.ReportUtil;
import demo.sys.setting.CocosSetting;
import demo.sys.setting.NetworkSetting;
import demo.sys.setting.PermissionsSetting;
import demo.sys.setting.UpdateSetting;
import demo.sys.setting.VirtualMenuSetting;
import demo.utils.DeleteUtil;
import demo.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.OkHttpClient;

import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class SysMgr {

	/**
	 * Created on the first getInst call and reused afterwards.
	 */
	private static SysMgr _inst = null;
    private Context _context = null;
	private static final String TAG = "SysMgr";

	//pause和resume用于处理js调用时机,如果处于不可见幕后状态,直接调用js执行会导致js空白,因此需要等到resume后在执行js代码
	//_pausePool用于处理不可见时,队列等待调用js,以resume无效状态调用底层js时,恢复后需要按顺序,再调用js
	private volatile boolean _pause = false;
	/**
	 * Holds scripts in the order runJS added them; the resume task takes them from the head while
	 * holding the list's lock.
	 */
	private List<String>_pausePool = Collections.synchronizedList(new ArrayList<String>());//待执行js队列
	/**
	 * Stays 0 until the first setAndroidReadyStamp call, so the watchdog is scheduled at most
	 * once.
	 */
	private long _androidReadyStamp = 0;

	public static SysMgr getInst() {
		if(_inst == null) {
			_inst = new SysMgr();
		}
		return _inst;
	}

	/**
	 * After 5000 ms it checks CocosSetting.getGameReady; if the game is still not ready, it
	 * reports event "-8" and deletes the hot-update cache folders.
	 */
	public void setAndroidReadyStamp() {
		if(_androidReadyStamp == 0) {
			_androidReadyStamp = System.currentTimeMillis();
			// new Handler() binds to the calling thread's Looper, so this must be called from a
			// thread that has one, such as the main thread.
			new Handler().postDelayed(new Runnable(){
				public void run() {
					if(_cocosSetting.getGameReady() != true) {
						//清除游戏缓存
						Log.e(TAG,"setGameReadyStamp->5秒内游戏还没有初始化好,清除游戏缓存");
						ReportUtil.reportEvent("-8");
						activeDeletHotCache();
					}
				}      
			}, 5000);
		}
	}
	
	private CocosSetting _cocosSetting;
	private VirtualMenuSetting _virtualMenuSetting;
	private NetworkSetting _netWorkSetting;
	private PermissionsSetting _permissSetting;
	private UpdateSetting _updateSetting;
    /**
     * Runs checkHotDelVersion before the helpers exist; it needs _context for the version lookup.
     * afterInit and the forwarding methods dereference the helpers built here, so call this first.
     */
    public void preInit(Context context) {
		_context = context;
		checkHotDelVersion();
		_virtualMenuSetting = new VirtualMenuSetting();
		_permissSetting = new PermissionsSetting();
		_netWorkSetting = new NetworkSetting();
		_cocosSetting = new CocosSetting();
		_updateSetting = new UpdateSetting();
    }
    public void afterInit() {
		// The client is installed before the helpers start; UpdateSetting.Init begins the APK
		// update check straight away and calls isOpenNetwork on the NetworkSetting built in
		// preInit.
		initHttps();
		_virtualMenuSetting.Init();
		_permissSetting.Init();
		_cocosSetting.Init();
		_netWorkSetting.Init();
		_updateSetting.Init();
    }
	public CocosSetting getlayaSetting() {return _cocosSetting;}
    public void initLayaEngin(){

	}

	//初始化https
	private void initHttps(){
		OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
		//设置了 serverUrl 时, 请求保留路径和参数发往该地址
		builder.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
				.url(HttpUtil.redirect(chain.request().url().toString())).build()));
		OkHttpUtils.initClient(builder.build());
	}
	public void onWindowFocusChanged(boolean hasFocus) {
		// Guards calls that arrive before preInit has created the helper.
		if(_virtualMenuSetting != null){
			_virtualMenuSetting.onWindowFocusChanged(hasFocus);
		}
    }
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults){
		_permissSetting.onRequestPermissionsResult(requestCode,permissions,grantResults);
	};
	//从网络设置页返回后重新检测更新
	public void onActivityResult(int requestCode) {
		// Reacts only to the request code UpdateSetting uses, and only if its dialog actually
		// opened the settings screen; the flag is cleared before re-checking, so a later result
		// does not trigger another check.
		if (requestCode == UpdateSetting.AR_CHECK_UPDATE && _updateSetting.getNetSetting()) {
			_updateSetting.setNetSetting(false);
			_updateSetting.checkApkUpdate();
		}
	}
	public boolean isOpenNetwork() {return _netWorkSetting.isOpenNetwork();}

	public void onPause(){
		Log.i(TAG, "onPause");
		SDKWrapper.getInstance().onPause();
		AppLog.onPause(_context);
		// Runs while _pause is still false, so this callback is dispatched (if the game is ready)
		// instead of being queued.
		getInst().runJS("hw_jsbridge_onpause()");

		_pause = true;
	};
	public void onDestroy(){
		_cocosSetting.onDestroy();
		SDKWrapper.getInstance().onDestroy();
	};
	
	
	public void onResume(){
		Log.i(TAG, "onResume");
		// Cleared first so the scripts replayed by the timer run directly instead of going back
		// into the queue.
		_pause = false;
        AppLog.onResume(_context);
		SDKWrapper.getInstance().onResume();

		MpsdkMgr.getInst().showSplashAd();

		// After 500 ms it sends the resume callback and then drains the queue. If onPause sets
		// _pause during the drain, the rest stays queued for the next resume. The timer is
		// cancelled after its single run.
		final Timer timer = new Timer();
		class CTimerTask extends TimerTask {
			@Override
			public void run () {
				getInst().runJS("hw_jsbridge_onresume()");
				synchronized (_pausePool) {
					while(!_pause && _pausePool.size() > 0) {
						getInst().runJS(_pausePool.remove(0));
					}
				}
				timer.cancel();
			}
		};
		timer.schedule(new CTimerTask(), 500);

	};
	
	/**
	 * There are three outcomes: while paused the script is queued; when the game is ready it is
	 * evaluated on the GL thread; otherwise it is dropped and only logged.
	 */
	public void runJS(String jsstr) {
		//pause来用判断js调用时机
		if(_pause == true) {
			_pausePool.add(jsstr);
		}else {
			if(_cocosSetting != null && _cocosSetting.getGameReady() == true) {
				Cocos2dxHelper.runOnGLThread(new Runnable(){  
					public void run(){  
						Log.i(TAG,"runJS:" + jsstr);
						try {
							Cocos2dxJavascriptJavaBridge.evalString(jsstr);
						} catch (Exception e) {
							Log.e("js执行报错", e.getMessage());
						}

					}  
				});  
			}else {
				Log.e(TAG,"cocos还未启动,不能执行js");
			}
		}
	}

	/**
	 * Returns silently if the game is not ready. If the game check has not ended, it marks JS as
	 * waiting in CocosSetting and returns without sending anything.
	 */
	public void runClientReadyback() {
		if(!getInst().getlayaSetting().getGameReady()) {
			return;
		}
		if(!getInst().getlayaSetting().getGameCheckEnd()) {
			getInst().getlayaSetting().setJSWait(true);
			return;
		}
		JSONObject jsOb = new JSONObject();
		String packageNam = MainActivity.Inst.getPackageName();
		String jsstr = "";
		try {
			jsOb.put("gameid", PackageConfig.gameId);
			jsOb.put("gamepath",PackageConfig.gamePath);
			jsOb.put("hotupdateurl",PackageConfig.hotUpdateUrl);
			jsOb.put("gameserverurl",PackageConfig.gameServerUrl);
			PackageInfo packageInfo = MainActivity.Inst.getPackageManager()
					.getPackageInfo(packageNam, 0);
			if (packageInfo != null) {
				jsOb.put("versionCode",packageInfo.versionCode);
			}
			jsstr = jsOb.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The JSON is placed inside a single-quoted JS string, e.g. {"gameid":…} becomes
		// hw_jsbridge_clientreadyback('{"gameid":…}').
		jsstr = "hw_jsbridge_clientreadyback('" + jsstr + "')";
		getInst().runJS(jsstr);
	}

	/**
	 * Compares the installed versionCode with the last one stored under "hotdelet_versioncode".
	 * For example, an upgrade from 12 to 13 finds "12" ≠ "13", deletes the cache and stores "13".
	 * A first run reads the default "0" and also deletes. Failures are only logged.
	 */
	private void checkHotDelVersion(){
		try {
			String nowVerCode = getVersionCode();
			//最后一次缓存的版本
			String cacheVerCode = Utils.getData("hotdelet_versioncode","0");

			Log.i(TAG,"checkHotDelVersion: nowVerCode: " +nowVerCode + " cacheVerCode:"+cacheVerCode);
			if(!cacheVerCode.equals(nowVerCode)){
				activeDeletHotCache();
				Utils.saveData("hotdelet_versioncode",nowVerCode);
			}

		}catch (Exception e){
			Log.d(TAG, e.getMessage());
		}
	}

	public void activeDeletHotCache() {
		// Both the cache folder and its "_temp" sibling under the engine's writable path are
		// removed.
		String deletPath = Cocos2dxHelper.getWritablePath() + "/hotupdate-remotecache-path";
		String filePath_temp = Cocos2dxHelper.getWritablePath() + "/hotupdate-remotecache-path_temp";
		DeleteUtil.delete(deletPath);
		DeleteUtil.delete(filePath_temp);

		Log.i(TAG,"checkHotDelVersion(Active): deletPath: " +deletPath + " filePath_temp:"+filePath_temp);
	}

	/**
	 * Returns versionCode as a decimal string, e.g. 13 becomes "13".
	 */
	private String getVersionCode() throws Exception{
		String strCode = "";
		int versionCode = _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0).versionCode;
		strCode += versionCode;
		Log.d(TAG,strCode);

		return strCode;
	}

	
} // SysMgr
