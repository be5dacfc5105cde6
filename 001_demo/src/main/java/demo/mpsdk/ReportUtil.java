/*
 * Sends game analytics and a risk check over HTTP. The reportEvent overloads issue GET requests to
 * the event-log endpoint with game id, user id, event id and up to two extra parameters, and only
 * log the outcome. The user id comes from getOpenid, which falls back to the device UUID.
 * reportTransformLevel goes through the SDK instead, and checkShuzilm queries a risk endpoint and
 * hands a boolean verdict to a ShuzilmCheckListener.
 */
package demo.mpsdk;

import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.talretia.game.mpsdk.base.MpsdkApi;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import config.PackageConfig;

import demo.MainActivity;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 包装Mpsdk上报接口使用
 */

public class ReportUtil {

    private static final String TAG = "ReportUtil";
    private static final String BaseUrl = "https://log.minigame.example/MiniGameLog/log/event.action";
    private static final String ksTransformUrl = "https://ksad.minigame.example/active/index";
    private static final String ttTransformUrl = "https://ksad.minigame.example/up/index";
    private static final String shuzilmCheckUrl = "https://check.minigame.example/MiniAliYunUserCheck/data/digitalAlliance/check/v1";

    /**
     * Null until assigned; read at each report, so events sent before that are filed under the
     * device UUID.
     */
    public static String GameOpenid;

    public static String getOpenid() {
        String openid = GameOpenid;
        if (openid == null || openid.equals("")) {
            openid = MpsdkApi.getInstance().getLocalDeviceUUID();
        }
        return openid;
    }

    /**
     * The request runs asynchronously; success and failure are only logged, with no retry.
     */
    public static void reportEvent(final String eventid) {
        String userid = getOpenid();
        OkHttpUtils.get().url(BaseUrl).addParams("gameid", PackageConfig.gameId).addParams("userid", userid).addParams("eventid", eventid)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d(TAG, "上报失败:" + e.getMessage());
            }
            @Override
            public void onResponse(String response, int id) {
                Log.d(TAG, "reportEvent eventid:" + eventid + ", response" + response);
            }
        });
    }

    /**
     * param1 is added as given.
     */
    public static void reportEvent(final String eventid, final String param1) {
        OkHttpUtils.get().url(BaseUrl).addParams("gameid", PackageConfig.gameId).addParams("userid", getOpenid()).addParams("eventid", eventid).addParams("param1", param1)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d(TAG, "上报失败:" + e.getMessage());
            }
            @Override
            public void onResponse(String response, int id) {
                Log.d(TAG, "reportEvent eventid:" + eventid + ", param1:" + param1 + ", response:" + response);
            }
        });
    }

    /**
     * Same request as the two-argument form with an extra param2 query parameter.
     */
    public static void reportEvent(final String eventid, final String param1, final String param2) {
        OkHttpUtils.get().url(BaseUrl).addParams("gameid", PackageConfig.gameId).addParams("userid", getOpenid()).addParams("eventid", eventid).addParams("param1", param1).addParams("param2", param2)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d(TAG, "上报失败:" + e.getMessage());
            }
            @Override
            public void onResponse(String response, int id) {
                Log.d(TAG, "reportEvent eventid:" + eventid + ", param1:" + param1 + ", param2:" + param2 + ", response:" + response);
            }
        });
    }

    public static void reportTransformLevel(int level) {
        MpsdkApi.getInstance().reportTransformLevel(PackageConfig.gameId, getOpenid(), level);
    }

    /**
     * The application's process name is used as the package name for both the pkg parameter and
     * the version lookup.
     */
    public static void checkShuzilm(String openid, final ShuzilmCheckListener listener) {
        try {
            // This lookup runs before the request is built, so a NameNotFoundException here skips
            // the request and the listener is never called.
            Log.d(TAG, "数盟参数:" + PackageConfig.shuzilmId + ", " + MainActivity.Inst.getApplicationInfo().processName + ", " + MainActivity.Inst.getPackageManager().getPackageInfo(MainActivity.Inst.getApplicationInfo().processName, 0).versionName);
            OkHttpUtils.get().url(shuzilmCheckUrl).addParams("gameId", PackageConfig.gameId)
                    .addParams("openId", openid)
                    .addParams("did", PackageConfig.shuzilmId)
                    .addParams("pkg", MainActivity.Inst.getApplicationInfo().processName)
                    .addParams("version", MainActivity.Inst.getPackageManager().getPackageInfo(MainActivity.Inst.getApplicationInfo().processName, 0).versionName).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "数盟error:" + e.getMessage());
                    // A network failure counts as a rejection.
                    listener.checkResult(false);
                }
                @Override
                public void onResponse(String response, int id) {
                    Log.d(TAG, "数盟response:" + response);
                    try {
                        JSONObject jo = new JSONObject(response);
                        // risk_level "1" or "2" rejects and shows a toast; any other value or a
                        // missing key allows, e.g. "0" gives true.
                        if (jo.has("risk_level") && (jo.getString("risk_level").equals("1") || jo.getString("risk_level").equals("2"))) {
                            listener.checkResult(false);
                            Toast.makeText(MainActivity.Inst, "检测到风险用户，禁止进入游戏 \n--------数盟提供技术支持", Toast.LENGTH_LONG).show();
                        } else {
                            listener.checkResult(true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A non-JSON response counts as a rejection.
                        listener.checkResult(false);
                    }
                }
            });
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * ok is true when the user may enter the game.
     */
    public interface ShuzilmCheckListener {
        void checkResult(boolean ok);
    }
}
