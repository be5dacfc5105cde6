/*
 * Builds report URLs from the game id, the open id and device readings, and sends each one as a
 * GET through HttpUtil, whose callbacks only log the outcome. Online time goes to one host. User
 * attributes and numbered device events go to the other, and the SIM, system version, gyroscope
 * and battery reporters all pass through reportSenevent. Every sender returns without a request
 * when the game id or open id is null or empty. The battery reporter keeps static state across
 * calls to detect a reading that stops changing, and reportActiveEvent looks up a stored status
 * per adid before deciding what to do.
 */
package com.talretia.game.mpsdk.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.annotation.RestrictTo;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.net.URLEncoder;

/**
 * 统计工具
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class Statistic {
    private static final String TAG = "Statistic";
    private static final String REPORT_DOMIAN = "https://public-report.example";
    private static final String REPORT_EVENT_SERVER = "https://event-log.example";

    /**
     * Counts consecutive reportBatteryEvent calls whose third battery field matched the previous
     * one. It goes back to 0 whenever the value differs or is empty, and being static it is shared
     * by all callers.
     */
    private static int countBattery = 0;
    /**
     * Third battery field from the previous reportBatteryEvent call, which the next reading is
     * compared against.
     */
    private static String lastBattery = "";

    /**
     * 上报在线时长
     *
     * @param intervalsTime
     */
    public static void reportOnlineTime(final long intervalsTime) {
        // Both ids come from MpsdkNativeUtils; if either is missing, nothing is sent.
        String gameid = MpsdkNativeUtils.getGameId();
        String openid = MpsdkNativeUtils.getMyOpenId();
        if (gameid == null || gameid.isEmpty() || openid == null || openid.isEmpty()) {
            return;
        }
        // The ids and pastTime are appended as they are, without URL encoding.
        StringBuffer url = new StringBuffer(REPORT_DOMIAN)
                .append("/OnlineTimeReport/data/report.action?version=v1&")
                .append("gameId=").append(gameid).append("&")
                .append("openId=").append(openid).append("&")
                .append("pastTime=").append(intervalsTime);
        Log.i(TAG, "mpsdk--online---gameId: " + gameid + ", openId = " + openid + ", intervalsTime = " + intervalsTime);
        // Both callbacks only write a log line; nothing is retried and no result reaches the
        // caller.
        HttpUtil.get(url.toString(), new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                Log.i(TAG, "mpsdk--online--上报在线时长成功；intervalsTime=" + intervalsTime + " , response=" + response);
            }

            @Override
            public void onError(String error) {
                Log.i(TAG, "mpsdk--online--上报在线时长失败，error=" + error);
            }
        });
    }

    /**
     * 上报用户属性( 重载自动获取)
     */
    public static void reportAppUserAttr(final String attrId, final String param1, final String param2) {
        // Any exception from fetching the ids is swallowed, so callers never see a failure.
        try {
            //获取gameid和userid
            String gameid = MpsdkNativeUtils.getGameId();
            String openid = MpsdkNativeUtils.getMyOpenId();
            reportAppUserAttr(attrId, param1, param2, openid, gameid);
        } catch (Exception e) {

        }

    }

    /**
     * Sends an attribute report with explicit ids. param1 and param2 are UTF-8 URL-encoded when
     * non-empty and sent as empty values otherwise, so both keys are always present. Every
     * exception, including UnsupportedEncodingException from encode, is discarded by the
     * surrounding catch.
     */
    public static void reportAppUserAttr(final String attrId, final String param1, final String param2, String openid, String gameid) {
        try {
            if (gameid == null || gameid.isEmpty() || openid == null || openid.isEmpty()) {
                Log.i(TAG, "mpsdk--reportAppUserAttr---gameid|openid is null. gameId=" + gameid + ",openId=" + openid);
                return;
            }

            // For example, attrId "7", param1 "a b" and param2 null give
            // ...attrId=7&param1=a+b&param2= because URLEncoder turns a space into '+'.
            StringBuffer Url =new StringBuffer(REPORT_EVENT_SERVER)
                    .append("/MiniGameLog/log/appUserAttr.action?")
                    .append("gameid=").append(gameid).append("&")
                    .append("userid=").append(openid).append("&")
                    .append("attrId=").append(attrId).append("&")
                    .append("param1=").append((param1 != null && param1.length() != 0) ? URLEncoder.encode(param1, "utf-8") : "").append("&")
                    .append("param2=").append((param2 != null && param2.length() != 0) ? URLEncoder.encode(param2, "utf-8") : "");
            Log.i(TAG, "mpsdk--reportAppUserAttr---gameid: " + gameid + ", userid = " + openid + ", attrId = " + attrId + ", param1 = " + param1 + ", param2 = " + param2);
            HttpUtil.get(Url.toString(), new HttpUtil.OnRequestCallBack() {
                @Override
                public void onSuccess(String response) {
                    Log.i(TAG, "mpsdk--reportAppUserAttr--上报用户属性--attrId=" + attrId + ",param1=" + param1 + ",param2=" + param2 + ", response=" + response);
                }

                @Override
                public void onError(String error) {
                    Log.i(TAG, "mpsdk--reportAppUserAttr--上报用户属性失败，error=" + error);
                }
            });

        } catch (Exception e) {

        }

    }


    /**
     * 上报广告主激活数据
     *
     * @param adid
     * @param processname
     */
    public static void reportActiveEvent(final String adid, String processname) {
        // Starts false and becomes true only below Android M, where runtime permission checks
        // don't apply, or when both read and write external storage permissions are granted.
        boolean extraStorePermission = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //检查权限
                int currentAPIVersion = Build.VERSION.SDK_INT;
                if (currentAPIVersion >= Build.VERSION_CODES.M) {
                    // Any exception thrown during these checks lands in the catch below and leaves
                    // the flag false.
                    int permission_read_external_storage = ContextCompat.checkSelfPermission(AppUtil.getCurContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (permission_read_external_storage != PackageManager.PERMISSION_GRANTED) {
                        extraStorePermission = false;
                    } else {
                        int permission_write_external_storage = ActivityCompat.checkSelfPermission(AppUtil.getCurContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (permission_write_external_storage != PackageManager.PERMISSION_GRANTED) {
                            extraStorePermission = false;
                        } else {
                            extraStorePermission = true;
                        }
                    }
                }
            } else {
                extraStorePermission = true;
            }
        } catch (Exception e) {
            extraStorePermission = false;
        }

        // The lookup order is the external file first, and only with permission, then SPManager;
        // an empty string counts as absent in both.
        try {
            String status = null;
            if (extraStorePermission) {
                // 先读文件存储
                status = FileUtil.readFileSdcard(adid);
            }

            if (status == null || status.isEmpty()) {
                // 文件中没有再看sp存储
                status = SPManager.getInstance().getActiveStatus(adid);
            }

            if (status == null || status.isEmpty()) {
                reportActiveStatus(adid, null, processname, extraStorePermission);
            } else {
                // The split is on a literal '|', because the brackets stop it acting as regex
                // alternation. "abc" gives one field, which is passed to reportActiveStatus as the
                // trackId. "abc|1" gives two fields, so no report is made and the status is
                // written back to SPManager and, with permission, to the file so both stores hold
                // it. "abc|" also gives one field because split drops trailing empty strings.
                String[] datas = status.split("[|]");
                if (datas.length == 1) {
                    reportActiveStatus(adid, datas[0], processname, extraStorePermission);
                } else {
                    // 两者存储
                    SPManager.getInstance().putActiveStatus(adid, status);
                    if (extraStorePermission) {
                        FileUtil.writeFileSdcard(adid, status);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 上报广告主激活数据
     *
     * @param adid
     * @param trackId
     * @param processname
     */
    private static void reportActiveStatus(final String adid, String trackId, final String processname, final boolean hasPermission) {
    }

    /**
     * 上报广告主事件(sim卡状态)
     */
    public static void reportSimEvent(String gameid, String openid, String sceneId) {
        // Maps the SIM state to a code: 2 for PIN, PUK or network lock, 1 for ready, and 0 for any
        // other state.
        int cheatType;
        int simcardStatus = DeviceUtils.getSimCardStatus();
        switch (simcardStatus) {
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED://sim卡的网络被锁住
                cheatType = 2;
                break;
            case TelephonyManager.SIM_STATE_READY:     //SIM卡可用
                cheatType = 1;
                break;
            default:
                cheatType = 0;
                break;
        }
        // param1 carries the raw TelephonyManager state constant from a second read, for example
        // "5" for SIM_STATE_READY, while the mapped code goes in param4.
        String param1 = "" + DeviceUtils.getSimCardStatus();

        // sensid is the caller's scene id; param2 and param3 are sent empty.
        reportSenevent(gameid, openid, "10001", sceneId, param1, "", "", "" + cheatType);
    }

    /**
     * 上报广告主事件(系统版本号和型号)
     */
    public static void reportSystemVersion(String gameid, String openid) {
        // The scene id is fixed at "0" and param4 stays empty, so only the version, model and API
        // level carry data.
        String sceneId = "0";
        String param1 = DeviceUtils.getSystemVersion();//系统版本号
        String param2 = DeviceUtils.getPhoneModel();//系统型号
        String param3 = "" + DeviceUtils.getSystemApiVersion();//系统API版本号
        String param4 = "";
        reportSenevent(gameid, openid, "10004", sceneId, param1, param2, param3, param4);
    }

    /**
     * 上报广告主事件(陀螺仪)
     */
    public static void reportGyroEvent(String gameid, String openid) {
        String sceneId = "0";
        String param1 = "";
        String param2 = "";
        String param3 = "";
        String param4 = "";
        // Four underscore-separated fields are expected. A null or empty value, "-1", or any other
        // field count leaves all four params empty.
        String gyroxyz = GyroSensorMgr.getInstance().getGyroXYZChangeValues();
        if (gyroxyz != null) {
            try {
                if (!gyroxyz.isEmpty() && !"-1".equals(gyroxyz)) {
                    String[] gyroxyzS = gyroxyz.split("_");
                    // For example, "0.1_0.2_0.3_5" fills param1 to param4 with the four parts in
                    // order.
                    if (gyroxyzS.length == 4) {
                        param1 = gyroxyzS[0];
                        try {
                            param2 = gyroxyzS[1];
                            param3 = gyroxyzS[2];
                            param4 = gyroxyzS[3];
                        } catch (Exception e) {

                        }
                    }
                }
            } catch (Exception e) {

            }
        }

        reportSenevent(gameid, openid, "10003", sceneId, param1, param2, param3, param4);
    }


    /**
     * 上报广告主事件(电池)
     */
    public static void reportBatteryEvent(String gameid, String openid) {
        String sceneId = "0";
        String param1 = "";
        String param2 = "";
        String param3 = "";
        // param4 becomes "1" once the same third field has been seen on ten consecutive repeats.
        String param4 = "0";// 0:干净 1:电量连续多次不变
        String BatteryInfo = DeviceUtils.getHSZCloudPhoneBatteryInfo();
        try {
            if (BatteryInfo != null && !BatteryInfo.isEmpty()) {
                // Exactly three underscore-separated fields are required. Otherwise all params
                // stay empty, and the empty param3 then resets the run count.
                String[] BatteryInfoS = BatteryInfo.split("_");
                if (BatteryInfoS.length == 3) {
                    param1 = BatteryInfoS[0];
                    try {
                        param2 = BatteryInfoS[1];
                        param3 = BatteryInfoS[2];
                    } catch (Exception e) {

                    }
                }
            }

            // If eleven consecutive calls read "80" as the third field, the counts run 0, 1, … 10,
            // so the eleventh call sends param4 "1". lastBattery is overwritten on every call,
            // even with "".
            if (param3 != null && !param3.isEmpty() && param3.equals(lastBattery)) {
                countBattery++;
            } else {
                countBattery = 0;
            }
            lastBattery = param3;
            if (countBattery >= 10) {
                param4 = "1";
            }
        } catch (Exception e) {

        }

        reportSenevent(gameid, openid, "10002", sceneId, param1, param2, param3, param4);
    }


    /**
     * 上报广告主事件(具体参数根据各种情况而定)
     */
    private static void reportSenevent(String gameid, String openid, String EventId, String sceId, String param1, String param2, String param3, String param4) {
        // Shared sender for the device events, and it needs both ids. eventid and sensid are
        // appended unencoded, while the four params are UTF-8 encoded when non-empty and sent
        // empty otherwise, so all eight keys always appear. Every exception, including
        // UnsupportedEncodingException, is discarded.
        try {
            if (gameid == null || gameid.isEmpty() || openid == null || openid.isEmpty()) {
                Log.i(TAG, "mpsdk--reportSenevent---gameid|openid is null. gameId=" + gameid + ",openId=" + openid);
                return;
            }

            StringBuffer Url = new StringBuffer(REPORT_EVENT_SERVER)
                    .append("/MiniGameLog/log/appSenevent.action?")
                    .append("gameid=").append(gameid).append("&")
                    .append("userid=").append(openid).append("&")
                    .append("eventid=").append(EventId).append("&")
                    .append("sensid=").append(sceId).append("&")
                    .append("param1=").append((param1 != null && param1.length() != 0) ? URLEncoder.encode(param1, "utf-8") : "").append("&")
                    .append("param2=").append((param2 != null && param2.length() != 0) ? URLEncoder.encode(param2, "utf-8") : "").append("&")
                    .append("param3=").append((param3 != null && param3.length() != 0) ? URLEncoder.encode(param3, "utf-8") : "").append("&")
                    .append("param4=").append((param4 != null && param4.length() != 0) ? URLEncoder.encode(param4, "utf-8") : "");
            Log.i(TAG, "mpsdk--reportSenevent---gameid: " + gameid + ", userid = " + openid + ", eventid = " + EventId + ", senceId = " + sceId + ", param1 = " + param1 + ", param2 = " + param2 + ", param3 = " + param3+ ", param4 = " + param4);
            // Both callbacks only log; nothing is retried or passed back to the caller.
            HttpUtil.get(Url.toString(), new HttpUtil.OnRequestCallBack() {
                @Override
                public void onSuccess(String response) {
                    Log.i(TAG, "mpsdk--reportSenevent--上报特定事件--eventId=" + EventId + ", response=" + response);
                }

                @Override
                public void onError(String error) {
                    Log.i(TAG, "mpsdk--reportSenevent--上报特定事件失败，error=" + error);
                }
            });

        } catch (Exception e) {

        }
    }
}
