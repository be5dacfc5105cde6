package com.talretia.game.mpsdk;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static demo.AppTestBase.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;

import com.anythink.core.api.ATAdInfo;
import com.talretia.game.mpsdk.base.Account;
import com.talretia.game.mpsdk.base.AdTaskInfo;
import com.talretia.game.mpsdk.base.MpsdkApi;
import com.talretia.game.mpsdk.base.OnAuthListener;
import com.talretia.game.mpsdk.base.OnLoginListener;
import com.talretia.game.mpsdk.base.VerConfig;
import com.talretia.game.mpsdk.c.busi.AccountManager;
import com.talretia.game.mpsdk.c.busi.VerControler;
import com.talretia.game.mpsdk.thirdsdk.ThirdSDKMgr;
import com.talretia.game.mpsdk.thirdsdk.enums.ThirdPlatformEnum;
import com.talretia.game.mpsdk.thirdsdk.listener.ThirdLoginListener;
import com.talretia.game.mpsdk.utils.SPManager;
import com.zyl.xgaxc6.mj02.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import standin.LoginRoutes;
import standin.MpsdkRoutes;
import standin.StandInServer;

/** The MP SDK jobs through MpsdkApi against the stand-in server, with the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class MpsdkJobsTest {
    private static final String GAME = "1001"; // gameId of the config asset
    private static final String TGAME = "7001"; // a game of its own for the transform reports
    private static final long DAY = 24 * 3600 * 1000L;
    private final MpsdkApi api = MpsdkApi.getInstance();
    private StandInServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(READ_PHONE_STATE, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void verConfigLevelRules() throws Exception {
        int hour = LocalTime.now().getHour();
        try {
            assertEquals("status 0 for this codeVer", 0, level("\"codeVer\":\"\",\"status\":\"0\",\"time7-19\":\"1\""));
            assertEquals("status 0 for another codeVer", 2, level("\"codeVer\":\"9\",\"status\":\"0\",\"time7-19\":\"1\""));
            assertEquals(hour >= 7 && hour <= 19 ? 1 : 2, level("\"codeVer\":\"9\",\"status\":\"1\",\"time7-19\":\"0\""));
            MpsdkRoutes.setRegionRestricted(GAME, true);
            assertEquals("check 0", 0, level("\"codeVer\":\"9\",\"status\":\"1\",\"time7-19\":\"1\""));
        } finally {
            MpsdkRoutes.setRegionRestricted(GAME, false);
            MpsdkRoutes.setGameConfig(GAME, null);
        }
    }

    @Test
    public void guestLoginSavesTheAccountAndTellsANewUser() throws Exception {
        String androidId = "aid" + System.nanoTime();
        MpsdkRoutes.addAdUserDevice(GAME, androidId); // the device came through an ad
        Account first = loginAsNewDevice(androidId);
        assertTrue(first.getCreateTime() > 0);
        assertEquals(first.getOpenId(), api.getAccount().getOpenId());
        assertTrue("first login", api.isNewUser());
        waitFor(() -> count("setAccount4info.action?gameId=" + GAME + "&openId=" + first.getOpenId()) == 1
                && count("requestTag/v1?gameId=" + GAME + "&openId=" + first.getOpenId()) == 1
                && count("appUserAttr.action?gameid=" + GAME + "&userid=" + first.getOpenId() + "&attrId=4&param1=1&") == 1);

        Calls again = new Calls();
        api.loginGuest(again);
        waitFor(() -> again.has("success"));
        assertEquals("the server remembers the device", "success:" + first.getOpenId(), again.get(0));
        assertTrue(!api.isNewUser() && api.getAccount().getLastLoginTime() > 0);

        String guestPath = "/MiniLogin/data/GetOpenIdApp.action";
        String adUserPath = "/user/check/MiniVideoTag/data/requestTag/v1";
        MpsdkRoutes.setTruncated(GAME, guestPath, true);
        MpsdkRoutes.setTruncated(GAME, adUserPath, true);
        try {
            Calls cut = new Calls();
            api.loginGuest(cut);
            waitFor(() -> cut.has("error"));
            assertEquals("error:C407", cut.get(0));
            SPManager.getInstance().putCheckExternalAdUser(0);
            AtomicReference<Boolean> adUser = new AtomicReference<>();
            AccountManager.getInstance().checkExternalAdUser(adUser::set);
            waitFor(() -> adUser.get() != null);
            assertFalse(adUser.get());
        } finally {
            MpsdkRoutes.setTruncated(GAME, guestPath, false);
            MpsdkRoutes.setTruncated(GAME, adUserPath, false);
        }
    }

    @Test
    public void weChatLoginAndAuthGoThroughTheWeChatApp() throws Exception {
        api.init(activity, null, () -> { });
        Calls missing = new Calls();
        api.loginWX(activity, missing);
        assertEquals("error:C404", missing.get(0));

        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(wx);
        Calls login = new Calls();
        api.loginWX(activity, login);
        answerWeChat();
        waitFor(() -> login.has("userinfo"));
        assertEquals("success:" + LoginRoutes.WX_OPENID, login.get(0));
        assertEquals("userinfo:" + LoginRoutes.WX_NICKNAME, login.get(1));
        assertEquals(LoginRoutes.WX_OPENID, api.getAccount().getOpenId());

        Calls auth = new Calls();
        api.authWX(activity, auth);
        answerWeChat();
        waitFor(() -> auth.has("userinfo"));
        assertTrue(auth.get(0), auth.get(0).startsWith("auth:" + LoginRoutes.WX_OPENID + ":AT_"));
        assertEquals("userinfo:" + LoginRoutes.WX_NICKNAME, auth.get(1));
        assertTrue("no token in the log", ShadowLog.getLogs().stream().noneMatch(l -> l.msg.matches("(?s).*(AT|RT)_[0-9a-f]{32}.*")));
    }

    @Test
    public void alipayLoginNeedsTheAlipayApp() throws Exception {
        ThirdSDKMgr.getInst().init(activity, ThirdPlatformEnum.ALIPAY, api.getAlipayAppId());
        assertEquals("error:4001", alipayLogin());
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(activity.getPackageManager()).installPackage(alipay);
        assertTrue(alipayLogin().matches("success:[0-9a-f]{32}"));
    }

    @Test
    public void openStatusIsCachedAndZeroOnFailure() throws Exception {
        String path = "/MiniUserSwitchTagApp/data/requestShieldingResult/v1";
        Field fetched = VerControler.class.getDeclaredField("lastFetchTime");
        fetched.setAccessible(true);
        fetched.setLong(null, 0); // no answer cached by an earlier test
        String user = "u" + System.nanoTime();
        try {
            MpsdkRoutes.setFailing(GAME, path, true);
            assertEquals("0:null", openStatus(user));
            MpsdkRoutes.setFailing(GAME, path, false);
            MpsdkRoutes.setTruncated(GAME, path, true);
            fetched.setLong(null, 0);
            assertEquals("0:null", openStatus(user));
            MpsdkRoutes.setTruncated(GAME, path, false);
            fetched.setLong(null, 0);
            MpsdkRoutes.setShieldStatus(GAME, "1", "c" + user);
            assertTrue(openStatus(user).startsWith("1:{"));
            MpsdkRoutes.setShieldStatus(GAME, "0", "c" + user);
            assertTrue("cached for 60 s", openStatus(user).startsWith("1:{"));
            assertEquals(3, count(path + "?gameId=" + GAME + "&openId=" + user));
        } finally {
            MpsdkRoutes.setFailing(GAME, path, false);
            MpsdkRoutes.setTruncated(GAME, path, false);
            MpsdkRoutes.setShieldStatus(GAME, null, null);
        }
    }

    @Test
    public void riskLevelFromTheServerAndParameterErrors() throws Exception {
        String user = "u" + System.nanoTime();
        assertEquals("C402:false", risk(GAME, user, ""));
        assertEquals("C402:false", risk("", user, "did1"));
        assertEquals("0:true", risk(GAME, user, "did1"));
        LoginRoutes.setRiskLevel(user, 2);
        assertEquals("0:false", risk(GAME, user, "did1"));
        LoginRoutes.setRiskLevel(user, -1);
        assertEquals("C401:false", risk(GAME, user, "did1"));
        MpsdkRoutes.setFailing(GAME, "/MiniAliYunUserCheck/data/digitalAlliance/check/v1", true);
        try {
            assertEquals("C400:false", risk(GAME, user, "did1"));
        } finally {
            MpsdkRoutes.setFailing(GAME, "/MiniAliYunUserCheck/data/digitalAlliance/check/v1", false);
        }
        assertEquals(4, sent("/MiniAliYunUserCheck/", "?gameId=" + GAME + "&openId=" + user + "&did=did1&pkg="
                + activity.getPackageName() + "&version="));
    }

    @Test
    public void eventsReachTheServer() throws Exception {
        String openId = loginAsNewDevice("aid" + System.nanoTime()).getOpenId();
        api.reportEvent(77001, "p 1", "p2");
        api.reportEventWithOpenId("oGame", GAME, 12, "from", "name");
        api.reportEventWithOpenId("", GAME, 13, "from", "name");
        waitFor(() -> count("event.action?gameid=" + GAME + "&userid=" + openId + "&eventid=77001&param1=p 1&param2=p2") == 1
                && count("event.action?gameid=" + GAME + "&userid=oGame&eventid=12&param1=from&param2=name") == 1);
        settle();
        assertEquals("no userid, no event", 0, count("eventid=13&"));
    }

    @Test
    public void activeReportFollowsTheSceneTheServerCountsAndIsSentOnce() throws Exception {
        resetTransformStates();
        String user = "u" + System.nanoTime();
        try {
            MpsdkRoutes.setTransform(TGAME, false, 2);
            api.reportTransformActive(TGAME, user, 3, daysAgo(1)); // scene 3 only on the day of creation
            api.reportTransformActive(TGAME, user, 1, today());
            waitFor(() -> SPManager.getInstance().getTransformActiveState() == 2);
            api.reportTransformActive(TGAME, user, 1, today()); // not the scene the server counts
            api.reportTransformActive(TGAME, user, 2, today());
            waitFor(() -> SPManager.getInstance().getTransformActiveState() == 200
                    && count("userid=" + user + "&eventid=999400&") == 1);
            api.reportTransformActive(TGAME, user, 2, today()); // sent once
            api.reportTransformWatchVideo(TGAME, user, today());
            api.reportTransformLevel(TGAME, user, 5);
            waitFor(() -> count("userid=" + user + "&eventid=999405&") == 1
                    && sent("/level/index", "gameid=" + TGAME + "&openid=" + user + "&level=5&") == 1);
            settle();
            assertEquals("[1, 2, 85]", types(user).toString());
        } finally {
            MpsdkRoutes.setTransform(TGAME, false, 0);
        }
    }

    @Test
    public void transformReportsRetryAndStopAt400() throws Exception {
        resetTransformStates();
        String user = "u" + System.nanoTime();
        try {
            MpsdkRoutes.setFailing(TGAME, "/event/index", true);
            api.reportTransformActive(TGAME, user, 1, today());
            waitFor(() -> count("userid=" + user + "&eventid=999404&") == 1);
            assertEquals("tried once and 3 more times", "[1, 1, 1, 1]", types(user).toString());
            MpsdkRoutes.setFailing(TGAME, "/event/index", false);

            MpsdkRoutes.setTransform(TGAME, true, 0);
            api.reportTransformActive(TGAME, user, 1, today());
            api.reportTransformWatchVideo(TGAME, user, today());
            waitFor(() -> SPManager.getInstance().getTransformActiveState() == 400
                    && SPManager.getInstance().getTransformWatchVideoState() == 400);
            api.reportTransformActive(TGAME, user, 1, today());
            api.reportTransformNextDayRetention(TGAME, user, daysAgo(1));
            api.reportTransformWatchVideo(TGAME, user, today());
            settle();
            assertEquals("stopped at 400", "[1, 1, 1, 1, 1, 85]", types(user).toString());
        } finally {
            MpsdkRoutes.setFailing(TGAME, "/event/index", false);
            MpsdkRoutes.setTransform(TGAME, false, 0);
            resetTransformStates();
        }
    }

    @Test
    public void retentionTypeFollowsTheDaysSinceCreationAndIsSentOncePerType() throws Exception {
        resetTransformStates();
        SPManager sp = SPManager.getInstance();
        String user = "u" + System.nanoTime();
        api.reportTransformActive(TGAME, "other" + user, 1, today()); // the active user is another one
        api.reportTransformNextDayRetention(TGAME, user, today()); // not a retention day
        api.reportTransformNextDayRetention(TGAME, user, daysAgo(1));
        waitFor(() -> sp.getTransformNextDayRetentionState() == 200);
        api.reportTransformNextDayRetention(TGAME, user, daysAgo(2));
        waitFor(() -> sp.getTransformThirdDayRetentionState() == 200);
        api.reportTransformNextDayRetention(TGAME, user, daysAgo(6)); // its own state, not the third day's
        waitFor(() -> sp.getTransformSeventhDayRetentionState() == 200);
        for (int days : new int[]{1, 2, 6}) {
            api.reportTransformNextDayRetention(TGAME, user, daysAgo(days));
        }
        waitFor(() -> count("userid=" + user + "&eventid=999402&") >= 3);
        settle();
        assertEquals("[6, 8, 9]", types(user).toString());
        assertEquals("999402 for the retention user", 3, count("userid=" + user + "&eventid=999402&"));
    }

    @Test
    public void adTaskCodes() throws Exception {
        assertEquals(400, api.queryAdTaskInfo("").getCode());
        assertEquals(404, api.queryAdTaskInfo("123").getCode());
        long old = System.currentTimeMillis() - 6 * 60 * 1000;
        SPManager.getInstance().putAdTaskSnapshot("" + old, "");
        assertEquals("older than 5 min", 410, api.queryAdTaskInfo("" + old).getCode());

        String id = api.getAdTaskId();
        assertEquals("the same task within 5 s", id, api.getAdTaskId());
        assertEquals("nothing installed since", 204, api.queryAdTaskInfo(id).getCode());
        PackageInfo app = new PackageInfo();
        app.packageName = "com.example.newgame";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        app.applicationInfo.nonLocalizedLabel = "New Game";
        app.firstInstallTime = Long.parseLong(id) + 1000;
        shadowOf(activity.getPackageManager()).installPackage(app);
        AdTaskInfo info = api.queryAdTaskInfo(id);
        assertEquals(200, info.getCode());
        assertEquals(1, info.getAppList().size());
        assertEquals("New Game", info.getAppList().get(0).getAppName());
        assertEquals("com.example.newgame", info.getAppList().get(0).getPackageName());
    }

    @Test
    public void configGettersGiveTheAssetValues() throws Exception {
        assertEquals(GAME, api.getGameId());
        assertEquals("xgaxc6", api.getGamePath());
        assertEquals("wx5b1e0d2a7c3f9e41", api.getWXAppId());
        assertEquals("2021000000000001", api.getAlipayAppId());
        assertEquals("b7a1c2d3e4", api.getBuglyAppId());
        assertEquals("https://update.minigame.example/force/xgaxc6/update.json", api.getForceConfigUrl());
        assertEquals("tt", api.getActReportPF());
        assertEquals("sdk", api.getActReportPFType());
        assertEquals(StandInServer.url(), api.getMpConfigJsonObj().getString("serverUrl"));
        assertNull(api.getAdInfo(null));
        assertNull("stand-in ads lack the SDK internals it reads", api.getAdInfo(new ATAdInfo("p1")));
    }

    // ---- helpers

    /** The login of a fresh install on a device the server has not seen. */
    private Account loginAsNewDevice(String androidId) throws Exception {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        SPManager.getInstance().clear();
        Calls calls = new Calls();
        api.loginGuest(calls);
        waitFor(() -> calls.has("userinfo"));
        assertTrue(calls.get(0), calls.get(0).startsWith("success:oGuest"));
        assertEquals("a guest has no WeChat info", "userinfo:null", calls.get(1));
        return api.getAccount();
    }

    /** Plays the WeChat app's part: the response it started reaches the app's WXEntryActivity. */
    private void answerWeChat() {
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
    }

    private int level(String rules) throws Exception {
        String mark = "" + System.nanoTime();
        MpsdkRoutes.setGameConfig(GAME, "{" + rules + ",\"kaiping_time\":\"" + mark + "\"}");
        VerControler.getInstance().preLoadGameVerConfig("", GAME);
        for (int i = 0; i < 50; i++) {
            AtomicReference<VerConfig> got = new AtomicReference<>();
            api.getVerConfig(got::set);
            waitFor(() -> got.get() != null);
            if (got.get().getVerConfigJsonData().contains("\"kaiping_time\":\"" + mark + "\"")) {
                return Integer.parseInt(got.get().toString().replaceAll("(?s)VerConfig\\{level=(\\d+).*", "$1"));
            }
            Thread.sleep(100);
        }
        throw new AssertionError("getVerConfig never gave the new config");
    }

    private String openStatus(String user) throws Exception {
        AtomicReference<String> got = new AtomicReference<>();
        api.getOpenStatus(user, (result, data) -> got.set(result + ":" + data));
        waitFor(() -> got.get() != null);
        return got.get();
    }

    private static String alipayLogin() throws Exception {
        AtomicReference<String> got = new AtomicReference<>();
        ThirdSDKMgr.getInst().loginPlatform(ThirdPlatformEnum.ALIPAY.value(), new ThirdLoginListener() {
            @Override
            public void onSuccess(String code) {
                got.set("success:" + code);
            }

            @Override
            public void onCancel() {
                got.set("cancel");
            }

            @Override
            public void onDenied() {
                got.set("denied");
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                got.set("error:" + errorCode);
            }
        });
        waitFor(() -> got.get() != null);
        return got.get();
    }

    private String risk(String gameId, String user, String did) throws Exception {
        AtomicReference<String> got = new AtomicReference<>();
        api.checkUserRiskLevel(gameId, user, did, (code, safe) -> got.set(code + ":" + safe));
        waitFor(() -> got.get() != null);
        return got.get();
    }

    private static void resetTransformStates() {
        SPManager sp = SPManager.getInstance();
        sp.putTransformActiveState(0);
        sp.putTransformWatchVideoState(0);
        sp.putTransformNextDayRetentionState(0);
        sp.putTransformThirdDayRetentionState(0);
        sp.putTransformSeventhDayRetentionState(0);
    }

    /** Midnight as the SDK counts days (the device's time zone). */
    private static long dayStart() {
        return LocalDateTime.of(LocalDate.now(), LocalTime.MIN).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static long today() {
        return dayStart() + 3600 * 1000L;
    }

    private static long daysAgo(int days) {
        return dayStart() - days * DAY + 12 * 3600 * 1000L;
    }

    private int count(String part) {
        return server.requests(part).size();
    }

    /** The requests to a path that contain a part. */
    private int sent(String path, String part) {
        return (int) server.requests(part).stream().filter(r -> r.startsWith(path)).count();
    }

    /** The types of the transform reports sent for a user, sorted. */
    private List<Integer> types(String user) {
        return server.requests("openid=" + user + "&").stream().filter(r -> r.startsWith("/event/index?"))
                .map(r -> Integer.valueOf(r.replaceAll(".*&type=(\\d+)&.*", "$1"))).sorted().collect(Collectors.toList());
    }

    private static void settle() throws Exception {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** What a login or auth listener was told, in order. */
    private static class Calls implements OnLoginListener, OnAuthListener {
        final List<String> calls = new CopyOnWriteArrayList<>();

        String get(int i) {
            return calls.get(i);
        }

        boolean has(String prefix) {
            return calls.stream().anyMatch(c -> c.startsWith(prefix));
        }

        @Override
        public void onSuccess(Account account) {
            calls.add("success:" + account.getOpenId());
        }

        @Override
        public void onSuccess(String openId, String accessToken, String unionId) {
            calls.add("auth:" + openId + ":" + accessToken);
        }

        @Override
        public void onError(String code, String message) {
            calls.add("error:" + code);
        }

        @Override
        public void onCancel() {
            calls.add("cancel");
        }

        @Override
        public void onDenied() {
            calls.add("denied");
        }

        @Override
        public void onGetUserInfo(String nickname, String headImgUrl, String userInfo) {
            calls.add("userinfo:" + nickname);
        }
    }
}
