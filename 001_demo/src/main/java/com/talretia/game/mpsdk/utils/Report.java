/*
 * Sends analytics events and ad-conversion reports as HTTP GET requests, and persists each
 * account's conversion progress so that a milestone is not sent again once the server has accepted
 * it. The public transform entry points check the ids and store the latest user and game id in
 * fields. They then call reportTransform or reportTransformWatchVideo, which gate on persisted
 * SPManager flags and the account's creation day. Those two fetch the OAID asynchronously, append
 * device identifiers to a query string and choose an endpoint by platform code. Response handlers
 * parse the JSON reply, write success or stop states back to SPManager and log an outcome event
 * through reportEvent; failed requests are retried through reTryMap. Separate hooks report the
 * 999005, 999006 and 999007 ad events and an ad-content census request.
 */
package com.talretia.game.mpsdk.utils;

import android.content.Context;
import android.util.Log;

import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Report {

  private static final String TAG = "Report";

  /**
   * Enum-holder singleton: the JVM creates INSTANCE, and with it the only Report, the first time
   * getInstance touches the enum. The private constructor keeps other code from building more
   * instances.
   */
  private enum Singleton {
    INSTANCE;
    private Report instance = new Report();

    public Report getInstance() {
      return instance;
    }
  };

  public static Report getInstance() {
    return Singleton.INSTANCE.getInstance();
  }

  /**
   * Openid supplied by the game; when it is non-null, _getOpenid returns it instead of the native
   * lookup.
   */
  private String GameOpenid;
  private long mCreateTime = 0L;
  /**
   * Read by the activation and watch-video response handlers when the reply arrives, not when the
   * request was built. If a newer call overwrites it before then, the outcome event carries the
   * newer id.
   */
  private String mActiveUserId = "";
  /**
   * Same timing rule as mActiveUserId, but written only by the retention entry points and read
   * only by the retention response handler.
   */
  private String mNextDayRetentionUserId = "";
  /**
   * Shared by every entry point; the last call made before a reply arrives decides the gameid on
   * that reply's outcome event.
   */
  private String mGameId = "";
  /**
   * Failure count per full request URL, shared by every retrying request. An entry is removed on
   * success and incremented on each error, and a request stops after its fourth consecutive
   * failure.
   */
  private ConcurrentMap<String, Integer> reTryMap = new ConcurrentHashMap<>();
  /**
   * Prefers the game-set openid and falls back to MpsdkNativeUtils.getLocalOpenId when none was
   * set.
   */
  private String _getOpenid() {
    //如果是由游戏自身设置的openid
    if (GameOpenid != null) {
      return GameOpenid;
    }
    //从so库中获取
    return MpsdkNativeUtils.getLocalOpenId();
  }

  private Report() {

  }

  private static final String REPORT_EVENT_SERVER = "https://log.minigame-report.example";

  /**
   * 上报地址 ,广告内容关键数据
   */
  private static final String REPORT_AD_COMTENT_CENSUS_SERVER = "https://log-ad.minigame-report.example/MiniGameLog/log/adContentCensus.action?";

  /**
   * 关键事件 --> 推广
   */
  private static final int EVENT_ID_ACTIVE_YES_999400 = 999400;
  /**
   * Outcome event ids sent through reportEvent: 999400 and 999401 for activation accepted or
   * failed, 999402 and 999403 for retention, 999404 once a conversion request has used up its
   * retries, and 999405 for an accepted watch-video report.
   */
  private static final int EVENT_ID_ACTIVE_NO_999401 = 999401;
  private static final int EVENT_ID_NEXT_DAY_RETENTION_YES_999402 = 999402;
  private static final int EVENT_ID_NEXT_DAY_RETENTION_NO_999403 = 999403;
  private static final int EVENT_ID_ERROR_999404 = 999404;
  private static final int EVENT_ID_WATCH_VIDEO_YES_999405 = 999405;
  private static final int EVENT_ID_WATCH_VIDEO_NO_999406 = 999406;

  /**
   * The response handlers treat both 2000 and 3003 as accepted, but only 2000 triggers the 999400
   * or 999402 success event.
   */
  private static final int HTTP_STATE_CODE_SUCCESS_2000 = 2000;
  private static final int HTTP_STATE_CODE_FAIL_2001 = 2001;
  private static final int HTTP_STATE_CODE_FAIL_3003 = 3003;
  /**
   * 推广启动游戏
   */
  public static final int TRANSFORM_ACTIVE_SCENE_START = 1;
  /**
   * 游戏登录成功
   */
  public static final int TRANSFORM_ACTIVE_SCENE_LOGIN_SUCCESS = 2;
  /**
   * 活动广告看完
   */
  public static final int TRANSFORM_ACTIVE_SCENE_VIDEO_END = 3;
  /**
   * 关联行为：次日留存
   */
  private static final int TRANSFORM_NEXT_DAY_RETENTION = 6;
  /**
   * Retention types 6, 8 and 9 differ from activation scenes 1 to 3 and from watch-video type 85.
   * Because of this, a given type value passes at most one of reportTransform's gate checks and
   * reaches at most one response handler.
   */
  private static final int TRANSFORM_THIRD_DAY_RETENTION = 8;
  private static final int TRANSFORM_SEVENTH_DAY_RETENTION = 9;
  /**
   * 关联行为：观看任一激励视频
   */
  public static final int TRANSFORM_WATCH_VIDEO_SCENE = 85;

  /**
   * Platform codes used by every caller of reportTransform and reportTransformWatchVideo in this
   * class to select one of the four endpoints below.
   */
  private static final int TRANSFORM_PLATFORM_ALL = -1; // 全平台
  private static final int TRANSFORM_PLATFORM_TT = 1; // 平台:TT
  private static final int TRANSFORM_PLATFORM_KS = 2; // 平台:KS
  private static final int TRANSFORM_PLATFORM_GDT = 3; // 平台:GDT

  /**
   * Each endpoint ends with "?", so the built query string is appended directly with no separator.
   */
  private static final String REPORT_TRANS_ALL_SERVER = "https://app-ad.minigame-report.example/event/index?";


  private static final String REPORT_TRANS_LEVEL_SERVER = "https://app-ad.minigame-report.example/level/index?";

  private static final String REPORT_KS_TRANS_SERVER = "https://app-ad.minigame-report.example/active/index?";

  private static final String REPORT_GDT_TRANS_SERVER = "https://app-ad.minigame-report.example/tx/up?";

  private static final String REPORT_TT_TRANS_SERVER = "https://app-ad.minigame-report.example/up/index?";

  /**
   * Only userid is checked for null or empty; gameid can be null and is then sent as the text
   * "null". The request runs asynchronously, and the callbacks only log the result.
   */
  public void reportEvent(String userid, String gameid, int eventid, String param1, String param2) {
    if (userid == null || userid.length() == 0) {
      Log.i(TAG, "reportEvent-->请传入userid");
      return;
    }
    // The charset-named URLEncoder.encode declares UnsupportedEncodingException. This catch drops
    // any failure while building or sending, so the method never throws.
    try {
      // gameid, userid and eventid are appended unencoded, while non-empty params are UTF-8
      // URL-encoded; a null or empty param becomes an empty value, for example "param1=&".
      HttpUtil.get(new StringBuffer(REPORT_EVENT_SERVER)
              .append("/MiniGameLog/log/event.action?")
              .append("gameid=").append(gameid).append("&")
              .append("userid=").append(userid).append("&")
              .append("eventid=").append(eventid).append("&")
              .append("param1=").append(param1 != null && param1.length() != 0 ? URLEncoder.encode(param1, "utf-8") : "").append("&")
              .append("param2=").append(param2 != null && param2.length() != 0 ? URLEncoder.encode(param2, "utf-8") : "")
              .toString(), new HttpUtil.OnRequestCallBack() {

        @Override
        public void onSuccess(String response) {
          Log.d(TAG, "reportEvent-->上报成功; gameid=" + gameid + ",userid:" + userid
                  + ",eventid:" + eventid + ",param1:" + param1
                  + ",param2:" + param2 + " , response=" + response);
        }

        @Override
        public void onError(String errorMsg) {
          Log.d(TAG, "reportEvent-->上报失败; gameid=" + gameid + ",userid:" + userid
                  + ",eventid:" + eventid + ",param1:" + param1
                  + ",param2:" + param2 + ", errorMsg=" + errorMsg);
        }
      });
    } catch (Exception e) {
    }
  }

  /**
   * 转化上报
   * @param gameId
   * @param userId
   * @param scene 关联行为 123
   * @param accountCreateTime 账号创建时间
   */
  public void reportTransformActive(String gameId, String userId, int scene, long accountCreateTime) {
    Log.d(TAG, "report transform active scene = " + scene);
    // Rejects any scene outside 1 to 3; for example, scene 85 must go through
    // reportTransformWatchVideo instead.
    if (scene < TRANSFORM_ACTIVE_SCENE_START || scene > TRANSFORM_ACTIVE_SCENE_VIDEO_END) {
      Log.d(TAG, "report transform active scene is not exist");
      return;
    }
    if (gameId == null || userId == null) {
      Log.d(TAG, "report transform active params is error");
      return;
    }
    // The ids are stored before the asynchronous request so that
    // doHandleReportTransformActiveResponse can attach them to its outcome event.
    mActiveUserId = userId;
    mGameId = gameId;
      // 全区服上报
      reportTransform(gameId, userId, accountCreateTime, TRANSFORM_PLATFORM_ALL, scene);
  }

  /**
   * Watch-video report for the default platform, always using type 85; a failed reply does not
   * stop later calls, because only the downline flag gates this path.
   */
  public void reportTransformWatchVideo (String gameId, String userId, long accountCreateTime) {
    if (gameId == null || userId == null) {
      Log.d(TAG, "report transform watch video params is error");
      return;
    }
    mActiveUserId = userId;
    mGameId = gameId;
    // 全区服上报
      reportTransformWatchVideo(gameId, userId, accountCreateTime, TRANSFORM_PLATFORM_ALL, TRANSFORM_WATCH_VIDEO_SCENE);
  }
  
  public void reportTransformNextDayRetention(String gameId, String userId, long accountCreateTime) {
    if (gameId == null || userId == null) {
      Log.d(TAG, "report transform stay day retention params is error");
      return;
    }
    mNextDayRetentionUserId = userId;
    mGameId = gameId;
    // Picks the retention type from the creation day. Yesterday gives 6, the third day 8 and the
    // seventh day 9. Any other day keeps 6, which checkNeedNextDayRetention then rejects because
    // the account was not created yesterday.
    int type = TRANSFORM_NEXT_DAY_RETENTION;
    if (isYeaterday(accountCreateTime)) {
      type = TRANSFORM_NEXT_DAY_RETENTION;
    } else if (isThirdDay(accountCreateTime)) {
      type = TRANSFORM_THIRD_DAY_RETENTION;
    } else if (isSeventhDay(accountCreateTime)) {
      type = TRANSFORM_SEVENTH_DAY_RETENTION;
    }
      // 全区服上报
      reportTransform(gameId, userId, accountCreateTime, TRANSFORM_PLATFORM_ALL, type);
  }

  public void reportTTTransformActive(String gameId, String userId, int scene, long accountCreateTime) {
    Log.d(TAG, "report transform active tt scene = " + scene);
    // Same scene range check as reportTransformActive; only the platform code passed on differs.
    if (scene < TRANSFORM_ACTIVE_SCENE_START || scene > TRANSFORM_ACTIVE_SCENE_VIDEO_END) {
      Log.d(TAG, "report transform active tt scene is not exist");
      return;
    }
    if (gameId == null || userId == null) {
      Log.d(TAG, "report transform active tt params is error");
      return;
    }
    mActiveUserId = userId;
    mGameId = gameId;
      // tt
      reportTransform(gameId, userId, accountCreateTime, TRANSFORM_PLATFORM_TT, scene);
  }

  public void reportTTTransformWatchVideo (String gameId, String userId, long accountCreateTime) {
    if (gameId == null || userId == null) {
      Log.d(TAG, "report transform watch video tt params is error");
      return;
    }
    mActiveUserId = userId;
    mGameId = gameId;
      reportTransformWatchVideo(gameId, userId, accountCreateTime, TRANSFORM_PLATFORM_TT, TRANSFORM_WATCH_VIDEO_SCENE);
  }

  /**
   * Unlike the default-platform variant, this always sends type 6, so only accounts created
   * yesterday pass checkNeedNextDayRetention.
   */
  public void reportTTTransformNextDayRetention(String gameId, String userId, long accountCreateTime) {
    if (gameId == null || userId == null) {
      Log.d(TAG, "report transform next day retention tt params is error");
      return;
    }
    mNextDayRetentionUserId = userId;
    mGameId = gameId;
      // tt
      reportTransform(gameId, userId, accountCreateTime, TRANSFORM_PLATFORM_TT, TRANSFORM_NEXT_DAY_RETENTION);
  }

  /**
   * 激活转化上报
   * @param gameId
   * @param userId
   * @param scene 关联行为
   * @param accountCreateTime 账号创建时间
   */
  public void reportKSTransformActive(String gameId, String userId, int scene, long accountCreateTime) {
    // The scene is not range-checked here and is passed on as the type. reportTransform's checks
    // decide: 1 to 3 follow the activation rules, and other values are dropped unless they equal a
    // retention type.
    if (gameId == null || userId == null) {
      Log.d(TAG, "report transform active ks params is error");
      return;
    }
    mActiveUserId = userId;
    mGameId = gameId;
      // ks
      reportTransform(gameId, userId, accountCreateTime, TRANSFORM_PLATFORM_KS, scene);
  }

  public void reportKSTransformWatchVideo (String gameId, String userId, long accountCreateTime) {
    // Only the platform code differs from the default and TT watch-video variants.
    if (gameId == null || userId == null) {
      Log.d(TAG, "report transform watch video ks params is error");
      return;
    }
    mActiveUserId = userId;
    mGameId = gameId;
      reportTransformWatchVideo(gameId, userId, accountCreateTime, TRANSFORM_PLATFORM_KS, TRANSFORM_WATCH_VIDEO_SCENE);
  }

  /**
   * 留存上报
   * @param gameId
   * @param userId
   * @param accountCreateTime 账号创建时间
   */
  public void reportKSTransformNextDayRetention(String gameId, String userId, long accountCreateTime) {
    // Always sends type 6, so only accounts created yesterday are reported on this platform.
    if (gameId == null || userId == null) {
      Log.d(TAG, "report transform next day retention ks params is error");
      return;
    }
    mNextDayRetentionUserId = userId;
    mGameId = gameId;
      // ks
      reportTransform(gameId, userId, accountCreateTime, TRANSFORM_PLATFORM_KS, TRANSFORM_NEXT_DAY_RETENTION);
  }

  /**
   * 激活转化上报
   * @param gameId
   * @param userId
   * @param scene 关联行为
   * @param accountCreateTime 账号创建时间
   */
  public void reportGDTTransformActive(String gameId, String userId, int scene, long accountCreateTime) {
    // As with the KS variant, the scene is not range-checked here, and the gate checks in
    // reportTransform filter it instead.
    if (gameId == null || userId == null) {
      Log.d(TAG, "report transform active gdt params is error");
      return;
    }
    mActiveUserId = userId;
    mGameId = gameId;
      reportTransform(gameId, userId, accountCreateTime, TRANSFORM_PLATFORM_GDT, scene);
  }

  /**
   * 留存上报
   * @param gameId
   * @param userId
   * @param accountCreateTime 账号创建时间
   */
  public void reportGDTTransformNextDayRetention(String gameId, String userId, long accountCreateTime) {
    // Sends type 6 only; the third- and seventh-day types are reachable only through
    // reportTransformNextDayRetention.
    if (gameId == null || userId == null) {
      Log.d(TAG, "report transform next day retention gdt params is error");
      return;
    }
    mNextDayRetentionUserId = userId;
    mGameId = gameId;
      reportTransform(gameId, userId, accountCreateTime, TRANSFORM_PLATFORM_GDT, TRANSFORM_NEXT_DAY_RETENTION);
  }

  /**
   * 观看任一激励视频上报
   * @param gameId
   * @param userId
   * @param accountCreateTime 账号创建时间
   */
  public void reportGDTTransformWatchVideo (String gameId, String userId, long accountCreateTime) {
    if (gameId == null || userId == null) {
      Log.d(TAG, "report transform watch video ks params is error");
      return;
    }
    mActiveUserId = userId;
    mGameId = gameId;
      reportTransformWatchVideo(gameId, userId, accountCreateTime, TRANSFORM_PLATFORM_GDT, TRANSFORM_WATCH_VIDEO_SCENE);
  }

  /**
   * 观看任一激励视频
   * @param gameId
   * @param openId
   * @param accountCreateTime
   * @param platfrom
   */
  private void reportTransformWatchVideo(String gameId, String openId, long accountCreateTime, int platfrom, int type) {
    // Called by all four watch-video entry points and by its own retry path. It keeps no
    // per-account success state, so every call that passes the downline flag sends a request.
    Log.d(TAG, "report transform watch video ==> gameId " + gameId
            + " , openId=" + openId
            + " , accountCreateTime=" + accountCreateTime
            + " , platform=" + platfrom
            + " , type=" + type);
    if (gameId == null || openId == null) {
      Log.d(TAG, "report transform watch video params is error");
      return;
    }
    // A persisted flag in SPManager switches the whole watch-video report off; when it is set, no
    // OAID fetch or request happens.
    boolean videoState = SPManager.getInstance().isTransformProductWatchVideoDownline();
    if (videoState) {
      Log.d(TAG, "report transform watch video state is close, stop report");
      return;
    }
    // The whole request is built inside the OAID callback, so nothing is sent until getOAID calls
    // complete.
    Context mContext = AppUtil.getCurContext();
      MpsdkNativeUtils.getOAID(mContext, new OnGetOAIDListener() {
        @Override
        public void complete(String oaid) {
          Log.d(TAG, "report transform watch video ==> oaid " + oaid
                  + " , platform=" + platfrom
                  + " , type=" + type);
          // Field order is fixed, and device identifiers and the OAID are appended without URL
          // encoding.
          StringBuffer sbParams = new StringBuffer();
          sbParams.append("v=").append(AppUtil.getVersionCode()).append("&");
          sbParams.append("gameid=").append(gameId).append("&");
          sbParams.append("openid=").append(openId).append("&");
          sbParams.append("imei=").append(DeviceUtils.getIMEI(mContext)).append("&");
          sbParams.append("meid=").append(DeviceUtils.getMEID(mContext)).append("&");
          sbParams.append("mac=").append(DeviceUtils.getMac(mContext)).append("&");
          sbParams.append("androidid=").append(DeviceUtils.getAndroidId(mContext)).append("&");
          sbParams.append("type=").append(type).append("&");
          sbParams.append("oaid=").append(oaid).append("&");
          sbParams.append("device_id=").append(MpsdkNativeUtils.getLocalDeviceUUID(mContext));
          // 按平台选择上报地址
          String url = "";
          String plt = "";
          // If the platform code matches none of the four branches, url stays empty; every caller
          // in this class passes one of the four constants.
          if (platfrom == TRANSFORM_PLATFORM_TT) {
            url = REPORT_TT_TRANS_SERVER;
            plt = "TT";
          } else if (platfrom == TRANSFORM_PLATFORM_KS) {
            url = REPORT_KS_TRANS_SERVER;
            plt = "KS";
          } else if (platfrom == TRANSFORM_PLATFORM_GDT) {
            url = REPORT_GDT_TRANS_SERVER;
            plt = "GDT";
          } else if (platfrom == TRANSFORM_PLATFORM_ALL) {
            url = REPORT_TRANS_ALL_SERVER;
            plt = "ALL";
          }
          url += sbParams.toString();
          Log.d(TAG, "report transform watch video request => " + url);
          // Effectively final copies so the anonymous callback can capture them.
          String finalPlt = plt;
          String finalUrl = url;
          HttpUtil.get(finalUrl, new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
              Log.d(TAG, "report transform watch video response = " + response);
              // The reply is parsed before the retry entry is removed; an exception inside the
              // handler is caught there, so the removal still runs.
              doHandleReportTransformWatchVideoResponse(response, sbParams.toString());
              try {
                if (reTryMap.containsKey(finalUrl)) {
                  reTryMap.remove(finalUrl);
                }
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
            @Override
            public void onError(String errorMsg) {
              Log.d(TAG, "report transform wacth video error=" + errorMsg);
              try {
                // Retry count trace: a first failure reads 0, stores 1 and retries; later failures
                // store 2 and 3. The fourth failure reads 3, which is above 2, so it sends event
                // 999404 with the URL and platform and stops.
                int num = 0;
                if (reTryMap.containsKey(finalUrl)) {
                  num = reTryMap.get(finalUrl);
                }
                if (num > 2) {
                  reportEvent(openId, gameId, EVENT_ID_ERROR_999404, finalUrl, "platform=" + finalPlt + ", " + errorMsg);
                  return;
                }
                reTryMap.put(finalUrl, ++num);
                // The retry reruns the whole method, including the downline check and a fresh OAID
                // fetch. The count only builds up while the rebuilt URL stays identical to the one
                // that failed.
                reportTransformWatchVideo(gameId, openId, accountCreateTime, platfrom, type);
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          });
        }
      });
  }

  /**
   * 转化上报看视频进行到多少关
   * @param gameId
   * @param openId
   * @param level
   */
  public void reportTransformLevel(String gameId, String openId, int level) {
    // Level report with no persisted-state gate and no platform choice: every call sends to the
    // level endpoint, and the reply is only logged, never parsed.
    Log.d(TAG, "report transform level ==> gameId " + gameId
            + " , openId=" + openId
            + " , level=" + level);
    if (gameId == null || openId == null) {
      Log.d(TAG, "report transform level params is error");
      return;
    }
    Context mContext = AppUtil.getCurContext();
      MpsdkNativeUtils.getOAID(mContext, new OnGetOAIDListener() {
        @Override
        public void complete(String oaid) {
          Log.d(TAG, "report transform watch video ==> oaid " + oaid);
          StringBuffer sbParams = new StringBuffer();
          sbParams.append("v=").append(AppUtil.getVersionCode()).append("&");
          sbParams.append("gameid=").append(gameId).append("&");
          sbParams.append("openid=").append(openId).append("&");
          // Unlike the conversion requests, this query carries level instead of type.
          sbParams.append("level=").append(level).append("&");
          sbParams.append("imei=").append(DeviceUtils.getIMEI(mContext)).append("&");
          sbParams.append("meid=").append(DeviceUtils.getMEID(mContext)).append("&");
          sbParams.append("mac=").append(DeviceUtils.getMac(mContext)).append("&");
          sbParams.append("androidid=").append(DeviceUtils.getAndroidId(mContext)).append("&");
          sbParams.append("oaid=").append(oaid).append("&");
          sbParams.append("device_id=").append(MpsdkNativeUtils.getLocalDeviceUUID(mContext));
          String url = REPORT_TRANS_LEVEL_SERVER + sbParams.toString();

          Log.d(TAG, "report transform level request => " + url);
          HttpUtil.get(url, new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
              Log.d(TAG, "report transform level response = " + response);
              try {
                if (reTryMap.containsKey(url)) {
                  reTryMap.remove(url);
                }
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
            @Override
            public void onError(String errorMsg) {
              Log.d(TAG, "report transform level error=" + errorMsg);
              try {
                int num = 0;
                if (reTryMap.containsKey(url)) {
                  num = reTryMap.get(url);
                }
                // After three retries the level report is dropped without an error event, unlike
                // the conversion paths, which send 999404.
                if (num > 2) {
                  return;
                }
                reTryMap.put(url, ++num);
                reportTransformLevel(gameId, openId, level);
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          });
        }
      });
  }

  /**
   * 转化上报
   * @param gameId
   * @param openId
   * @param accountCreateTime
   * @param platfrom all:-1 tt:1 ks:2 gdt:3
   */
  private void reportTransform(String gameId, String openId, long accountCreateTime, int platfrom, int type) {
    // Common path for activation and retention reports on all platforms; its retry path calls it
    // again with the same arguments.
    Log.d(TAG, "report transform ==> gameId " + gameId
            + " , openId=" + openId
            + " , accountCreateTime=" + accountCreateTime
            + " , platform=" + platfrom
            + " , type=" + type);
    if (gameId == null || openId == null) {
      Log.d(TAG, "report transform params is error");
      return;
    }
    // Each check first requires its own type value, so at most one can be true. For example, type
    // 2 can only pass checkNeedActive and type 8 only checkNeedThirdDayRetention.
    boolean activeIsNeed = checkNeedActive(platfrom, type, accountCreateTime);
    boolean nextDayRetentionNeed = checkNeedNextDayRetention(platfrom, type, accountCreateTime);
    boolean thirdDayRetentionNeed = checkNeedThirdDayRetention(platfrom, type, accountCreateTime);
    boolean seventhDayRetentionNeed = checkNeedSeventhDayRetention(platfrom, type, accountCreateTime);
    if (!activeIsNeed && !nextDayRetentionNeed
    && !thirdDayRetentionNeed && !seventhDayRetentionNeed) {
      return;
    }
    Context mContext = AppUtil.getCurContext();
      // The OAID is fetched asynchronously, and the request is built and sent only inside
      // complete.
      MpsdkNativeUtils.getOAID(mContext, new OnGetOAIDListener() {
        @Override
        public void complete(String oaid) {
          Log.d(TAG, "report transform ==> oaid " + oaid
                  + " , platform=" + platfrom
                  + " , type=" + type);
          StringBuffer sbParams = new StringBuffer();
          sbParams.append("v=").append(AppUtil.getVersionCode()).append("&");
          sbParams.append("gameid=").append(gameId).append("&");
          sbParams.append("openid=").append(openId).append("&");
          sbParams.append("imei=").append(DeviceUtils.getIMEI(mContext)).append("&");
          sbParams.append("meid=").append(DeviceUtils.getMEID(mContext)).append("&");
          sbParams.append("mac=").append(DeviceUtils.getMac(mContext)).append("&");
          sbParams.append("androidid=").append(DeviceUtils.getAndroidId(mContext)).append("&");
          sbParams.append("type=").append(type).append("&");
          sbParams.append("oaid=").append(oaid).append("&");
          sbParams.append("device_id=").append(MpsdkNativeUtils.getLocalDeviceUUID(mContext));
          // 按平台选择上报地址
          String url = "";
          String plt = "";
          if (platfrom == TRANSFORM_PLATFORM_TT) {
            url = REPORT_TT_TRANS_SERVER;
            plt = "TT";
          } else if (platfrom == TRANSFORM_PLATFORM_KS) {
            url = REPORT_KS_TRANS_SERVER;
            plt = "KS";
          } else if (platfrom == TRANSFORM_PLATFORM_GDT) {
            url = REPORT_GDT_TRANS_SERVER;
            plt = "GDT";
          } else if (platfrom == TRANSFORM_PLATFORM_ALL) {
            url = REPORT_TRANS_ALL_SERVER;
            plt = "ALL";
          }
          url += sbParams.toString();
          Log.d(TAG, "report transform request => " + url);

          String finalUrl = url;
          String finalPlt = plt;
          HttpUtil.get(url, new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
              Log.d(TAG, "report transform response = " + response);
              // The type chooses the handler: 1 to 3 go to the activation handler and 6, 8 and 9
              // to the retention handler.
              doHandleReportTransformResponse(type, response, sbParams.toString());
              try {
                if (reTryMap.containsKey(finalUrl)) {
                  reTryMap.remove(finalUrl);
                }
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
            @Override
            public void onError(String errorMsg) {
              Log.d(TAG, "report transform error=" + errorMsg);
              try {
                int num = 0;
                if (reTryMap.containsKey(finalUrl)) {
                  num = reTryMap.get(finalUrl);
                }
                if (num > 2) {
                  // After retries are used up, the failure goes to the event log as 999404, with
                  // the full URL as param1 and the platform plus error message as param2.
                  reportEvent(openId, gameId, EVENT_ID_ERROR_999404, finalUrl, "platform=" + finalPlt + ", " + errorMsg);
                  return;
                }
                reTryMap.put(finalUrl, ++num);
                // Calling reportTransform again re-runs the gate checks, so a retry is skipped if
                // a success or downline state was stored in the meantime.
                reportTransform(gameId, openId, accountCreateTime, platfrom, type);
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          });
        }
      });
  }

  /**
   * Types other than 1, 2, 3, 6, 8 and 9 are ignored here; type 85 replies go to the watch-video
   * handler instead.
   */
  private void doHandleReportTransformResponse(int type, String response, String requestParams) {
    if (type == TRANSFORM_NEXT_DAY_RETENTION || type == TRANSFORM_THIRD_DAY_RETENTION
    || type == TRANSFORM_SEVENTH_DAY_RETENTION) {
      doHandleReportTransformNextDayRetentionResponse(type, response, requestParams);
    } else if (type == TRANSFORM_ACTIVE_SCENE_START || type == TRANSFORM_ACTIVE_SCENE_LOGIN_SUCCESS
    || type == TRANSFORM_ACTIVE_SCENE_VIDEO_END) {
      doHandleReportTransformActiveResponse(response, requestParams);
    }
  }

  private boolean checkNeedActive(int platfrom, int type, long accountCreateTime) {
    // Returns true only for scenes 1 to 3 when the product is not switched off and no success is
    // stored. The stored scene must be 0 or equal to this one, and scene 3 also needs an account
    // created today.
    if (!(type == TRANSFORM_ACTIVE_SCENE_START || type == TRANSFORM_ACTIVE_SCENE_LOGIN_SUCCESS
            || type == TRANSFORM_ACTIVE_SCENE_VIDEO_END)) {
      return false;
    }
    if (type < TRANSFORM_ACTIVE_SCENE_START || type > TRANSFORM_ACTIVE_SCENE_VIDEO_END) {
      Log.d(TAG, "report transform active type is not exist");
      return false;
    }
    // Persisted activation state: 0 when nothing is stored yet, the success constant, a stop
    // state, or a scene number taken from the server's active_type.
    int activeType = SPManager.getInstance().getTransformActiveState();
    boolean state = SPManager.getInstance().isTransformProductDownline();
    if (state) {
      Log.d(TAG, "report transform active state is close, stop report");
      return false;
    }
    // 200：已上报成功
    if (activeType == SPManager.TRANS_ACTIVE_STATE_SUCCESS) {
      Log.d(TAG, "report transform active state is success, stop report");
      return false;
    }
    // Example: after a reply stores active_type 2, a later scene 1 call is refused and only scene
    // 2 reports are sent, while a stored 0 lets any scene through.
    if (activeType != 0 && type != activeType) {
      Log.d(TAG, "report transform active scene is not match, stop report");
      return false;
    }
    // Scene 3 is sent only for accounts created today; a missing creation time (zero or less) also
    // ends here as false.
    if (type == TRANSFORM_ACTIVE_SCENE_VIDEO_END && !isToday(accountCreateTime)) {
      Log.d(TAG, "report transform active scene is 3,isToday = false, stop report");
      return false;
    }
    Log.d(TAG, "report transform active begin...");
    return true;
  }

  /**
   * Sends only type 6 when the product is not switched off, the next-day success is not stored,
   * and the account was created yesterday.
   */
  private boolean checkNeedNextDayRetention(int platfrom, int type, long accountCreateTime) {
    if (type != TRANSFORM_NEXT_DAY_RETENTION) {
      return false;
    }
    int nextDayRetentionType = SPManager.getInstance().getTransformNextDayRetentionState();
    boolean state = SPManager.getInstance().isTransformProductDownline();
    if (state) {
      Log.d(TAG, "report transform next day retention state is close, stop report");
      return false;
    }
    if (nextDayRetentionType == SPManager.TRANS_NEXT_DAY_RETENTION_STATE_SUCCESS) {
      Log.d(TAG, "report transform next day retention state is success, stop report");
      return false;
    }
    if (!isYeaterday(accountCreateTime)) {
      Log.d(TAG, "report transform next day retention is not next day retention user, stop report");
      return false;
    }
    Log.d(TAG, "report transform next day retention begin...");
    return true;
  }

  private boolean checkNeedThirdDayRetention(int platfrom, int type, long accountCreateTime) {
    if (type != TRANSFORM_THIRD_DAY_RETENTION) {
      return false;
    }
    // The third-day slot stores the same SUCCESS constant that the retention handler writes for
    // type 8, so this comparison matches that write.
    int nextDayRetentionType = SPManager.getInstance().getTransformThirdDayRetentionState();
    boolean state = SPManager.getInstance().isTransformProductDownline();
    if (state) {
      Log.d(TAG, "report transform 3 day retention state is close, stop report");
      return false;
    }
    if (nextDayRetentionType == SPManager.TRANS_NEXT_DAY_RETENTION_STATE_SUCCESS) {
      Log.d(TAG, "report transform 3 day retention state is success, stop report");
      return false;
    }
    if (!isThirdDay(accountCreateTime)) {
      Log.d(TAG, "report transform 3 day retention is not 3 day retention user, stop report");
      return false;
    }
    Log.d(TAG, "report transform 3 day retention begin...");
    return true;
  }

  private boolean checkNeedSeventhDayRetention(int platfrom, int type, long accountCreateTime) {
    if (type != TRANSFORM_SEVENTH_DAY_RETENTION) {
      return false;
    }
    // The seventh-day slot is read from its own store but compared with the same shared SUCCESS
    // constant.
    int nextDayRetentionType = SPManager.getInstance().getTransformSeventhDayRetentionState();
    boolean state = SPManager.getInstance().isTransformProductDownline();
    if (state) {
      Log.d(TAG, "report transform 7 day retention state is close, stop report");
      return false;
    }
    if (nextDayRetentionType == SPManager.TRANS_NEXT_DAY_RETENTION_STATE_SUCCESS) {
      Log.d(TAG, "report transform 7 day retention state is success, stop report");
      return false;
    }
    if (!isSeventhDay(accountCreateTime)) {
      Log.d(TAG, "report transform 7 day retention is not 7 day retention user, stop report");
      return false;
    }
    Log.d(TAG, "report transform 7 day retention begin...");
    return true;
  }

  private void doHandleReportTransformWatchVideoResponse(String response, String requestParams) {
    // An empty or null reply is ignored without parsing, an event or a state change.
    if (response == null || response.length() == 0) {
      return;
    }
    try {
      Map resMap = JsonObjectCoder.decode(response, null);
      // A missing or non-numeric code throws here; the outer catch only prints the trace, so
      // nothing is stored and no event is sent.
      int code = Integer.valueOf(resMap.get("code").toString());
      if (HTTP_STATE_CODE_SUCCESS_2000 == code || HTTP_STATE_CODE_FAIL_3003 == code) {
        Log.i(TAG, "report transform watch video success.");
        // The outcome event uses the stored mActiveUserId and mGameId and the request query
        // string, and 3003 counts as accepted here as well.
        reportEvent(mActiveUserId, mGameId, EVENT_ID_WATCH_VIDEO_YES_999405, requestParams, "res=" + response);
        return;
      }
      String msg = "";
      if (resMap.get("message") != null && !"".equals(resMap.get("message").toString())) {
        msg = resMap.get("message").toString();
      }
      // A reply without data or data.state throws and ends in the catch; a state of false switches
      // the watch-video state to FAIL_STOP.
      Map data = (Map) resMap.get("data");
      boolean state = Boolean.valueOf(data.get("state").toString());
      if (!state) {
        SPManager.getInstance().putTransformWatchVideoState(SPManager.TRANS_WATCH_VIDEO_STATE_FAIL_STOP);
      }
      Log.i(TAG, "report transform watch video fail.");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 推广行为上报
   * @param response
   */
  private void doHandleReportTransformActiveResponse(String response, String requestParams) {
    if (response == null || response.length() == 0) {
      return;
    }
    try {
      Map resMap = JsonObjectCoder.decode(response, null);
      int code = Integer.valueOf(resMap.get("code").toString());
      // Both 2000 and 3003 store activation success, which then stops later reports in
      // checkNeedActive; only 2000 also sends event 999400.
      if (HTTP_STATE_CODE_SUCCESS_2000 == code || HTTP_STATE_CODE_FAIL_3003 == code) {
        Log.i(TAG, "report transform active tt success.");
        SPManager.getInstance().putTransformActiveState(SPManager.TRANS_ACTIVE_STATE_SUCCESS);
        if (HTTP_STATE_CODE_SUCCESS_2000 == code) {
          reportEvent(mActiveUserId, mGameId, EVENT_ID_ACTIVE_YES_999400, requestParams, "res=" + response);
        }
        return;
      }
      String msg = "";
      if (resMap.get("message") != null && !"".equals(resMap.get("message").toString())) {
        msg = resMap.get("message").toString();
      }
      Map data = (Map) resMap.get("data");
      // A missing data object or state field is treated as false, so the activation state becomes
      // FAIL_STOP.
      boolean state = false;
      try {
        state = Boolean.valueOf(data.get("state").toString());
      } catch (Exception e) {

      }
      if (!state) {
        SPManager.getInstance().putTransformActiveState(SPManager.TRANS_ACTIVE_STATE_FAIL_STOP);
      } else {
        // A true state stores the server's active_type; checkNeedActive then admits only that
        // scene. A missing active_type throws here and lands in the outer catch.
        int activeType = Integer.valueOf(data.get("active_type").toString());
        SPManager.getInstance().putTransformActiveState(activeType);
      }
      reportEvent(mActiveUserId, mGameId, EVENT_ID_ACTIVE_NO_999401, requestParams, "code=" + code + ", msg=" + msg + ", res=" + response);
      Log.i(TAG, "report transform active fail.");
    } catch (Exception e) {
      // Any parse failure still logs 999401, with only the raw reply as detail.
      reportEvent(mActiveUserId, mGameId, EVENT_ID_ACTIVE_NO_999401, requestParams, "res=" + response);
      e.printStackTrace();
    }
  }

  private void doHandleReportTransformNextDayRetentionResponse(int type, String response, String requestParams) {
    if (response == null || response.length() == 0) {
      return;
    }
    try {
      Map resMap = JsonObjectCoder.decode(response, null);
      int code = Integer.valueOf(resMap.get("code").toString());
      if (HTTP_STATE_CODE_SUCCESS_2000 == code || HTTP_STATE_CODE_FAIL_3003 == code) {
        Log.i(TAG, "report transform next day retention success.");
        // The final else covers type 9, since the dispatcher sends only 6, 8 and 9 here.
        if (type == TRANSFORM_NEXT_DAY_RETENTION) {
          SPManager.getInstance().putTransformNextDayRetentionState(SPManager.TRANS_NEXT_DAY_RETENTION_STATE_SUCCESS);
        } else if (type == TRANSFORM_THIRD_DAY_RETENTION) {
          SPManager.getInstance().putTransformThirdDayRetentionState(SPManager.TRANS_NEXT_DAY_RETENTION_STATE_SUCCESS);
        } else {
          SPManager.getInstance().putTransformSeventhDayRetentionState(SPManager.TRANS_NEXT_DAY_RETENTION_STATE_SUCCESS);
        }
        // Accepted retention replies of any of the three types use the same event 999402.
        if (HTTP_STATE_CODE_SUCCESS_2000 == code) {
          reportEvent(mNextDayRetentionUserId, mGameId, EVENT_ID_NEXT_DAY_RETENTION_YES_999402, requestParams, "res=" + response);
        }
        return;
      }
      String msg = "";
      if (resMap.get("message") != null && !"".equals(resMap.get("message").toString())) {
        msg = resMap.get("message").toString();
      }
      Map data = (Map) resMap.get("data");
      // A missing data or state field counts as false and stores FAIL_STOP in the slot for the
      // reported type.
      boolean state = false;
      try {
        state = Boolean.valueOf(data.get("state").toString());
      } catch (Exception e) {

      }
      if (!state) {
        if (type == TRANSFORM_NEXT_DAY_RETENTION) {
          SPManager.getInstance().putTransformNextDayRetentionState(SPManager.TRANS_NEXT_DAY_RETENTION_STATE_FAIL_STOP);
        } else if (type == TRANSFORM_THIRD_DAY_RETENTION) {
          SPManager.getInstance().putTransformThirdDayRetentionState(SPManager.TRANS_NEXT_DAY_RETENTION_STATE_FAIL_STOP);
        } else {
          SPManager.getInstance().putTransformSeventhDayRetentionState(SPManager.TRANS_NEXT_DAY_RETENTION_STATE_FAIL_STOP);
        }
      } else {
        // A true state stores FAIL_0 instead of FAIL_STOP in the same type's slot.
        if (type == TRANSFORM_NEXT_DAY_RETENTION) {
          SPManager.getInstance().putTransformNextDayRetentionState(SPManager.TRANS_NEXT_DAY_RETENTION_STATE_FAIL_0);
        } else if (type == TRANSFORM_THIRD_DAY_RETENTION) {
          SPManager.getInstance().putTransformThirdDayRetentionState(SPManager.TRANS_NEXT_DAY_RETENTION_STATE_FAIL_0);
        } else {
          SPManager.getInstance().putTransformSeventhDayRetentionState(SPManager.TRANS_NEXT_DAY_RETENTION_STATE_FAIL_0);
        }
      }
      // Every non-accepted, parsable reply sends 999403 with the code, the message (empty when the
      // reply has none) and the raw reply.
      reportEvent(mNextDayRetentionUserId, mGameId, EVENT_ID_NEXT_DAY_RETENTION_NO_999403, requestParams, "code=" + code + ", msg=" + msg + ", res=" + response);
      Log.i(TAG, "report transform stay day retention fail.");
    } catch (Exception e) {
      reportEvent(mNextDayRetentionUserId, mGameId, EVENT_ID_NEXT_DAY_RETENTION_NO_999403, requestParams, "res=" + response);
      e.printStackTrace();
    }
  }

  /**
   * 判断account是不是次日留存用户
   * @return
   */
  private boolean isYeaterday(long accountCreateTime) {
    // A creation time of zero or less means it is not known yet, so the account is never treated
    // as a retention user; the date test itself is delegated to DateTimeUtil.
    if (accountCreateTime <= 0) {
      Log.e(TAG, "不会次留上报--》原因：createTime不存在，请在获取到createTime后在上报.");
      return false;
    }
    return DateTimeUtil.isYeaterday(accountCreateTime);
  }

  /**
   * 判断account是不是第3日留存用户
   * @return
   */
  private boolean isThirdDay(long accountCreateTime) {
    if (accountCreateTime <= 0) {
      Log.e(TAG, "不会次三日留存上报--》原因：createTime不存在，请在获取到createTime后在上报.");
      return false;
    }
    return DateTimeUtil.isThirdDay(accountCreateTime);
  }

  /**
   * 判断account是不是第7日留存用户
   * @return
   */
  private boolean isSeventhDay(long accountCreateTime) {
    if (accountCreateTime <= 0) {
      Log.e(TAG, "不会次七日留存上报--》原因：createTime不存在，请在获取到createTime后在上报.");
      return false;
    }
    return DateTimeUtil.isSeventhDay(accountCreateTime);
  }

  /**
   * 判断account是不是当日创建
   * @return
   */
  private boolean isToday(long accountCreateTime) {
    // Used only by checkNeedActive for scene 3; a missing creation time blocks that scene.
    if (accountCreateTime <= 0) {
      Log.e(TAG, "不会激活场景3上报--》原因：accountCreateTime不存在，请在mpsdk.init或者mpsdk.initWithAccount成功后，并且在视频看完后上报.");
      return false;
    }
    return DateTimeUtil.isToday(accountCreateTime);
  }
  
  /**
   * 上报999007
   * @param gameId
   * @param openid
   */
  public void reportEvent999007(String gameId, String openid, String recordStr) {
    try {
      Log.i(TAG,"mpsdk--reportEvent999007---在点击视频入口按钮时调用了");
      // Checks both ids here, whereas reportEvent itself only checks the user id; recordStr
      // becomes param1 and param2 is empty.
      if (gameId == null || gameId.isEmpty() || openid == null || openid.isEmpty()) {
        Log.i(TAG,"mpsdk--reportEvent999007---gameid|openid is null. gameId=" + gameId + ",openId=" + openid);
        return;
      }
      Report.getInstance().reportEvent(openid, gameId, 999007, recordStr,""); //上报点击次数
    } catch (Exception e) {

    }
  }

  /**
   * 流水接口999005
   */
  public void reportEvent999005(String gameid, String userid, String scene, String placementid, Object adObj){
    // Runs on a new thread on each call, because GetAdInfo and the SPManager write happen inside
    // it.
    new Thread(){
      public void run(){
          try {
            Log.i(TAG,"mpsdk--reportEvent999005---在点击视频内容时调用了");
            if(gameid == null || gameid.isEmpty() || userid == null || userid.isEmpty()){
              Log.i(TAG,"mpsdk--reportEvent999005---gameid|openid|adObj is null. gameId="+gameid+" ,openId="+userid);
              return;
            }
            //通过广告对象获取包名
            if(adObj == null){
              Log.i(TAG,"mpsdk--reportEvent999005---adObj is null. ");
              // 占位填充
              Report.getInstance().reportEvent(userid, gameid, 999005,"","_" + scene+"_");
              return;
            }
            JSONObject adJsonObject = ADInfoGetUtils.GetAdInfo(adObj);
            if(adJsonObject == null){
              Log.i(TAG,"mpsdk--reportEvent999005---adJsonObject is null. ");
              Report.getInstance().reportEvent(userid, gameid, 999005,"","_" + scene+"_");
              return;
            }

            String platform = "";
            if(adJsonObject.has("platform")){
              platform = adJsonObject.getString("platform");
            }
            String packagename = "";
            if(adJsonObject.has("packagename")){
              packagename = adJsonObject.getString("packagename");
            }

            // Example: packagename p, scene s and platform k give "p_s_k"; missing JSON fields
            // become empty strings, for example "_s_".
            String param2 = packagename+"_"+scene + "_" + platform;
            Report.getInstance().reportEvent(userid, gameid, 999005, placementid , param2);//上报包名
            //添加缓存数据
            SPManager.getInstance().putAdInfo(packagename,placementid,param2,System.currentTimeMillis());
          }catch (Exception e){
            // Any failure while reading the ad info still sends a 999005 event with the
            // placeholder param2.
            Report.getInstance().reportEvent(userid, gameid, 999005,"","_" + scene + "_");//上报错误
          }
      }
    }.start();
  }

  /**
   * 流水接口999006
   */
  private void reportEvent999006(String gameid, String userid){
    // Runs on its own thread and reads the cached ad-info map, keyed by package name; each entry
    // holds string values under param1, param2 and clickTime.
    new Thread(){
      public void run(){
          try {
            Log.i(TAG,"mpsdk--reportEvent999006---在点击视频关闭的时候调用了");
            if(gameid == null || gameid.isEmpty() || userid == null || userid.isEmpty()){
              Log.i(TAG,"mpsdk--reportEvent999006---gameid|openid|adObj is null. gameId="+gameid+" ,openId="+userid);
              return;
            }
            Map<String, Map<String, String>> map = SPManager.getInstance().getAdInfosMap();
            if(map == null || map.isEmpty()){
              return;
            }

            for (String key:map.keySet()) {
              Map<String, String> m = map.get(key);

              String packagename = key;
              String param1 = "";
              String param2 = "";
              long clickTime = 0l;
              // A missing or empty entry sends empty params with clickTime 0; a non-numeric
              // clickTime throws, and the empty catch ends the whole loop.
              if(m != null && !m.isEmpty()){
                param1 = (m.get("param1") != null && !m.get("param1").isEmpty()) ? m.get("param1") : "";
                param2 = (m.get("param2") != null && !m.get("param2").isEmpty()) ? m.get("param2") : "";
                if(m.get("clickTime") != null && !m.get("clickTime").isEmpty()){
                  clickTime = Long.valueOf(m.get("clickTime"));
                }
              }

              // An entry is reported as 999006 and deleted only when findAppByPkg matches the
              // package against the click time. Otherwise it stays cached and is checked again on
              // the next ad close.
              boolean found = AppUtil.findAppByPkg(packagename,clickTime);
              if(found){
                Report.getInstance().reportEvent(userid, gameid, 999006,param1,param2);//上报包名
                SPManager.getInstance().delAdInfo(packagename);//删除上报成功的数据包名
              }
            }
          }catch (Exception e){
          }
      }
    }.start();
  }

  /**
   * 上报用户昵称和unionid数据
   * @param gameid
   * @param userid
   * @param userName
   */
  public void reportUserNameAndUnionID(String gameid, String userid, String userName, String unionid) {
    // Forwards to Statistic with the fixed first argument "10", passing userName, unionid, userid
    // and gameid in that order.
    Statistic.reportAppUserAttr("10", userName, unionid, userid, gameid);
  }

  /**
   * 上报 广告内容关键数据
   */
  public void reportAdColseEvent(String gameid, String userid, String scene, String mainid, String subid, Object adObject, boolean isClickAdvertise) {
    // reportEvent999006 only starts its thread, so the census request may be sent before the
    // cached packages are checked.
    reportEvent999006(gameid, userid);
    reportAdContentCensusEvent(gameid, userid, mainid, subid, adObject, isClickAdvertise);
  }

  /**
   * 上报广告内容关键事件
   */
  private static void reportAdContentCensusEvent(String gameId, String userId, String mainId, String subId, Object adObject, boolean isClickAdvertise) {

    // Both ids must be non-empty and an ad object present; otherwise nothing is sent.
    if(gameId==null || gameId.isEmpty() ||
            userId==null || userId.isEmpty()){
      Log.e(TAG,"mpsdk--reportAdContentCensusEvent---请先赋值变量后再上报");
      return;
    }
    if(adObject==null){
      Log.e(TAG,"mpsdk--reportAdContentCensusEvent---应用信息不全,无法提交");
      return;
    }
    // Only the listed exception types are caught below; any other runtime exception reaches the
    // caller.
    try {
      String platform = "";
      String appName = "";
      String packageName = "";
      String desc = "";
      String companyName = "";
      String isClickAd = "";

      if(adObject == null){
        Log.i(TAG,"mpsdk--reportAdContentCensusEvent---adObj is null. ");
        return;
      }
      JSONObject pkginfo = ADInfoGetUtils.GetAdInfo(adObject);
      // The census needs a non-null packagename in the ad info; platform, appname and desc default
      // to empty strings when absent.
      if(pkginfo==null || !pkginfo.has("packagename") || pkginfo.isNull("packagename")){
        Log.i(TAG,"mpsdk--reportAdContentCensusEvent---pkginfo is null. ");
        return;
      }

      if(pkginfo.has("platform")){
        platform = pkginfo.getString("platform");
      }
      if(pkginfo.has("appname")){
        appName = pkginfo.getString("appname");
      }
      if(pkginfo.has("packagename")){
        packageName = pkginfo.getString("packagename");
      }
      if(pkginfo.has("desc")){
        desc = pkginfo.getString("desc");
      }

      // The click flag is sent as "1" or "0".
      if(isClickAdvertise){
        isClickAd = "1";
      }else{
        isClickAd = "0";
      }

      // Only appname and desc are URL-encoded, using the single-argument encode, which uses the
      // platform default charset; companyname is always empty.
      StringBuffer sb = new StringBuffer(REPORT_AD_COMTENT_CENSUS_SERVER)
              .append("gameid=").append(gameId).append("&")
              .append("userid=").append(userId).append("&")
              .append("platform=").append(platform).append("&")
              .append("appname=").append(URLEncoder.encode(appName)).append("&")
              .append("mainid=").append(mainId).append("&")
              .append("subid=").append(subId).append("&")
              .append("packagename=").append(packageName).append("&")
              .append("desc=").append(URLEncoder.encode(desc)).append("&")
              .append("companyname=").append(companyName).append("&")
              .append("isclickad=").append(isClickAd);

      Log.i(TAG,"mpsdk--reportAdContentCensusEvent---" +
              "gameid: " + gameId + ", " +
              "userid = " + userId+", " +
              "platform = " + platform+", " +
              "appname = " + appName + ", " +
              "mainid = " + mainId + " , " +
              "subid=" + subId + ","+
              "packagename="+packageName+","+
              "desc="+desc+","+
              "isclickad="+isClickAdvertise);
      // The request is asynchronous, and both callbacks only log, so a failed census is not
      // retried.
      HttpUtil.get(sb.toString(), new HttpUtil.OnRequestCallBack() {
        @Override
        public void onSuccess(String response) {
          Log.d(TAG, "mpsdk--reportAdContentCensusEvent---上报成功");
        }

        @Override
        public void onError(String errorMsg) {
          Log.d(TAG, "mpsdk--reportAdContentCensusEvent---上报失败:"+errorMsg);
        }
      });
    } catch (JSONException e) {
      e.printStackTrace();
    } catch (NullPointerException e) {
      e.printStackTrace();
    } catch (ClassCastException e){
      e.printStackTrace();
    } catch (IndexOutOfBoundsException e){
      e.printStackTrace();
    } catch (IllegalStateException e){
      e.printStackTrace();
    } catch (SecurityException e){
      e.printStackTrace();
    }
  }
}
