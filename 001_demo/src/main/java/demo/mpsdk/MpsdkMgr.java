/*
 * Wraps the MpsdkApi SDK for game startup: Init starts the SDK and, once it completes, reports
 * activation and stamps readiness. checkSimCard fetches the remote version config, gates entry on
 * the user-protocol dialog and a stored agreement flag, and passes the parsed config to enterGame.
 * enterGame stores that config, may show a splash ad, decides entry through a CheckSimListener,
 * and may start a hotfix patch query. showSplashAd throttles splash ads using the stored config
 * and two timestamps. These calls share that state through the singleton.
 */
package demo.mpsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.talretia.game.mpsdk.base.MpsdkApi;
import com.talretia.game.mpsdk.base.OnInitListener;
import com.talretia.game.mpsdk.base.OnVerControllerListener;
import com.talretia.game.mpsdk.base.VerConfig;
import com.taobao.sophix.SophixManager;

import config.PackageConfig;

import demo.MainActivity;
import demo.adchannel.AdChannelMgr;
import demo.sys.SysMgr;
import demo.view.dialog.UserProtocolDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * mpsdk包装类
 */
public class MpsdkMgr {

    private static final String TAG = "MpsdkMgr";
    /**
     * Created lazily on the first getInst call and reused afterwards.
     */
    private static MpsdkMgr _inst;
    private static final String UMSUrl = "https://auth.minigame.example/MiniGame/data/getIp.action";
    private SharedPreferences _sp;
    /**
     * Bound to the main looper, so the version-config callback in checkSimCard runs its dialog and
     * listener calls on the UI thread.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());

    public static MpsdkMgr getInst() {
        if (_inst == null) {
            _inst = new MpsdkMgr();
        }
        return _inst;
    }

    /**
     * Milliseconds of the last enterGame splash attempt; showSplashAd skips any call made within
     * 10000 ms after it.
     */
    private long _noSplashStamp = 0;
    /**
     * Milliseconds of the last splash ad actually requested, compared against the kaiping_time
     * interval.
     */
    private long _lastSplashStamp = 0;
    /**
     * Outer config object stored by enterGame; showSplashAd returns at once while this is null.
     */
    private JSONObject _umsJson;

    public void setNoSplashStamp() {
        _noSplashStamp = System.currentTimeMillis();
    }

    public void setUMSConfig(JSONObject json){
        _umsJson = json;
    }

    public JSONObject getUMSConfig(){
        return _umsJson;
    }

    /**
     * Logging is enabled before init so the SDK's own startup is logged; the listener runs only
     * after init completes.
     */
    public void Init() {
        MpsdkApi.getInstance().setEnableLog(true);
        MpsdkApi.getInstance().init(MainActivity.Inst, null, new OnInitListener() {
            @Override
            public void complete() {
                //　MPSDK初始化成功
                // 上报激活
                MpsdkMgr.this.reportTransformActive(1);
                AdChannelMgr.getInst().InitActive("create");
                ReportUtil.reportEvent(ReportDef.REPORT_MPSDKCOMPLETE, MpsdkApi.getInstance().getLocalDeviceUUID(), ReportUtil.getOpenid());
                // Stamped last, after the activation and completion reports have been issued.
                SysMgr.getInst().setAndroidReadyStamp();
            }
        });
    }

    /**
     * The agreement flag is reread from the activity's private preferences on every call, and one
     * dialog is built up front so every branch below shares it.
     */
    public void checkSimCard(CheckSimListener listener) {
        _sp = MainActivity.Inst.getPreferences(Context.MODE_PRIVATE);
        _isAgree = _sp.getBoolean(_isAgreeKey, false);
        final UserProtocolDialog dlg = new UserProtocolDialog(MainActivity.Inst);
        //获取ums返回确定SDK参数
        MpsdkApi.getInstance().getVerConfig(new OnVerControllerListener() {
            @Override
            public void comlete(final VerConfig verConfig) {
                m_Handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null config means the fetch failed; that case skips enterGame
                        // entirely.
                        if (verConfig != null) {
                            Log.d(TAG, "获取ums配置成功:" + verConfig.toString());
                            try {
                                final JSONObject jo = new JSONObject(verConfig.getVerConfigJsonData());
                                if (jo.has("open")) {
                                    // The "open" value is parsed a second time, so it may be a
                                    // nested object or a JSON-encoded string.
                                    final JSONObject json = new JSONObject(jo.getString("open"));
                                    // Entry skips the dialog when privacy_loading_switch is
                                    // exactly "0" or the user already agreed; e.g.
                                    // {"privacy_loading_switch":"1"} with no stored agreement
                                    // shows the dialog, and enterGame runs only from its agree
                                    // callback.
                                    if ((json.has("privacy_loading_switch") && TextUtils.equals(json.getString("privacy_loading_switch"), "0")) || _isAgree == true) {
                                        enterGame(jo, listener);
                                    } else {
                                        //展示用户协议弹窗
                                        dlg.setListener(new UserProtocolDialog.AgreeProtocolListener() {
                                            @Override
                                            public void agree() {
                                                enterGame(jo, listener);
                                            }
                                        });
                                        dlg.show();
                                    }
                                } else {
                                    // Without an "open" key the game is entered with no dialog,
                                    // whatever the agreement flag says.
                                    enterGame(jo, listener);
                                }
                            } catch (JSONException e) {
                                Log.d(TAG, "解析ums配置失败,确认gameid是否正确,后台是否配置!");
                                e.printStackTrace();
                                // On a parse failure entry is still allowed (after agreement if
                                // needed), but enterGame is not called, so no config is stored and
                                // no splash or hotfix check happens.
                                if (_isAgree == false) {
                                    dlg.setListener(new UserProtocolDialog.AgreeProtocolListener() {
                                        @Override
                                        public void agree() {
                                            listener.checkResult(true);
                                        }
                                    });
                                    dlg.show();
                                } else {
                                    listener.checkResult(true);
                                }
                            }
                        } else {
                            Log.d(TAG, "获取ums配置失败:");
                            if (_isAgree == false) {
                                dlg.setListener(new UserProtocolDialog.AgreeProtocolListener() {
                                    @Override
                                    public void agree() {
                                        listener.checkResult(true);
                                    }
                                });
                                dlg.show();
                            } else {
                                listener.checkResult(true);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * The SIM check runs before any parsing. When "open" exists, the splash is attempted and json
     * is rebound to the inner object, so NoLoging and hotfix_version are read from it while
     * _umsJson keeps the outer object.
     */
    public void enterGame(JSONObject json, CheckSimListener listener) {
        final boolean hasSimCard = MpsdkApi.getInstance().hasSimCard(PackageConfig.gameId, MpsdkApi.getInstance().getLocalDeviceUUID());
        try {
            MpsdkMgr.getInst().setUMSConfig(json);
            if (json != null && json.has("open")) {
                final JSONObject jsonOpen = new JSONObject(json.getString("open"));
                //展示开屏
                MpsdkMgr.getInst().showSplashAd();
                // Stamped after showSplashAd so that call itself is not blocked; later
                // showSplashAd calls within 10 s are skipped.
                MpsdkMgr.getInst().setNoSplashStamp();
                json = jsonOpen;
            }
            //NoLoging为0且无SIM卡时不允许进入
            if (json != null && json.has("NoLoging") && TextUtils.equals(json.getString("NoLoging"), "0") && !hasSimCard) {
                // Only the exact string "0" combined with no SIM blocks entry; a missing key or
                // any other value allows it.
                listener.checkResult(false);
            } else {
                listener.checkResult(true);
            }

            //检测热修复
            if (json != null && json.has("hotfix_version")) {
                int remoteHotfixVersion = json.getInt("hotfix_version");
                Log.d(TAG, "检测热修复: hotfix_version:" + remoteHotfixVersion + " PackageConfig.hotfixVersion:" + PackageConfig.hotfixVersion);
                // A patch is queried only when the remote number is strictly greater, e.g. remote
                // 3 vs local 2 queries, 2 vs 2 does not.
                if (remoteHotfixVersion > PackageConfig.hotfixVersion) {
                    Log.i(TAG, "开始检测热修复,当前版本:" + PackageConfig.hotfixVersion + " 远程版本:" + remoteHotfixVersion);
                    SophixManager.getInstance().queryAndLoadNewPatch();
                } else {
                    Log.i(TAG, "不检测热修复,当前版本:" + PackageConfig.hotfixVersion + " 远程版本:" + remoteHotfixVersion);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON failure anywhere above still reports entry as allowed.
            listener.checkResult(true);
        }
    }

    /**
     * Gates run in order: no config, kaiping_control "0", within 10 s of the no-splash stamp, then
     * within the interval since the last shown ad. The interval is kaiping_time seconds times
     * 1000, default 15000 ms; e.g. kaiping_time "30" gives 30000, so a call 20000 ms after the
     * last ad returns.
     */
    public void showSplashAd() {
        Log.i(TAG, "showSplashAd");
        if (_umsJson == null) {
            return;
        }
        try {
            if (_umsJson.has("kaiping_control") && _umsJson.getString("kaiping_control").equals("0")) {
                return;
            }
            int splashInterval = 15000;
            if (_umsJson.has("kaiping_time") && _umsJson.getString("kaiping_time") != null) {
                splashInterval = Integer.parseInt(_umsJson.getString("kaiping_time")) * 1000;
            }
            long currentStamp = System.currentTimeMillis();
            if (currentStamp - _noSplashStamp < 10000) {
                return;
            }
            if ((currentStamp - _lastSplashStamp) < splashInterval) {
                return;
            }
            if (_umsJson.has("splashads")) {
                //安卓开屏显示
                Log.i(TAG, "showSplashAd4" + getInst().getUMSConfig().toString());
                JSONObject umsConfig = getInst().getUMSConfig();
                if (umsConfig.has("kaiping_time")) {
                    Log.d(TAG, umsConfig.getString("kaiping_time"));
                }
                String splashAdsStr = _umsJson.getString("splashads");
                // "splashads" holds a JSON string or object with "channel" and "code" keys;
                // getString throws if either is missing, which lands in the catch.
                JSONObject splashAds = new JSONObject(splashAdsStr);
                String channelTag = splashAds.getString("channel");
                String splashId = splashAds.getString("code");
                if (channelTag != null && splashId != null) {
                    AdChannelMgr.getInst().showSplashAd(splashId, channelTag);
                    // Updated only when an ad is actually requested, so skipped calls do not
                    // restart the interval.
                    _lastSplashStamp = currentStamp;
                }
            }
        } catch (JSONException e) {
            Log.i(TAG, "showSplashAd" + e.toString());
        }
    }


    /**
     * Preference key read by checkSimCard from the activity's private preferences.
     */
    public static String _isAgreeKey = "isAgreesp";         //是否同意协议
    /**
     * Defaults to false and is refreshed from preferences at the start of each checkSimCard.
     */
    private Boolean _isAgree = false;

    public void reportEvent(String eventid) {
        ReportUtil.reportEvent(eventid);
    }

    public void reportEvent(String eventid, String param1) {
        ReportUtil.reportEvent(eventid, param1);
    }

    public void reportEvent(String eventid, String param1, String param2) {
        ReportUtil.reportEvent(eventid, param1, param2);
    }

    // 激活
    public void reportTransformActive(int eventid) {
        // The openid falls back to the device UUID; accountCreateTime is sent as it stands at call
        // time.
        String openId = _getOpenid();
        MpsdkApi.getInstance().reportTransformActive(PackageConfig.gameId, openId, eventid, accountCreateTime);
    }

    // 次留
    public void reportTransformNextDayRetention() {
        String openId = _getOpenid();
        MpsdkApi.getInstance().reportTransformNextDayRetention(PackageConfig.gameId, openId, accountCreateTime);
    }

    /**
     * Passed to both transform reports; defaults to 0 until assigned.
     */
    public long accountCreateTime;


    /**
     * Same fallback as ReportUtil.getOpenid: a null or empty GameOpenid gives the device UUID.
     */
    private String _getOpenid() {
        String openid = ReportUtil.GameOpenid;
        if (openid == null || openid.equals("")) {
            openid = MpsdkApi.getInstance().getLocalDeviceUUID();
        }
        return openid;
    }

    private String _aliSecretSession = null;
    private String _gameid = null;
    private String _openid = null;

    /**
     * true means the game may be entered, false means entry is refused.
     */
    public interface CheckSimListener {
        void checkResult(boolean enable);
    }


}
