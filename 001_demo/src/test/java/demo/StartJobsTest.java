package demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;

import com.talretia.game.mpsdk.c.busi.VerControler;
import com.taobao.sophix.SophixManager;

import config.PackageConfig;

import demo.mpsdk.MpsdkMgr;
import demo.sys.SysMgr;
import demo.view.ViewMgr;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import standin.MpsdkRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Entry gate and hot-fix, force update and network dialog, hot-cache cleanup, game handshake, splash ads. */
public class StartJobsTest extends AppTestBase {
    private static final String NOSIM_TOAST = "请插入SIM卡后再进入游戏";

    @After
    public void defaultConfig() throws Exception {
        MpsdkRoutes.setGameConfig(PackageConfig.gameId, null);
        AtomicBoolean fetched = new AtomicBoolean();  // the MP SDK's cached config is the default one again
        VerControler.getInstance().preLoadGameVerConfig("", PackageConfig.gameId);
        VerControler.getInstance().getGameVerConfig(config -> fetched.set(true));
        waitFor(fetched::get);
    }

    /** The game config served for the app's gameId: outer members plus the nested "open" (null: none). */
    private static void serve(String outer, String open) {
        MpsdkRoutes.setGameConfig(PackageConfig.gameId, "{" + outer
                + (open == null ? "" : (outer.isEmpty() ? "" : ",") + "\"open\":" + JSONObject.quote("{" + open + "}")) + "}");
    }

    /** A new app process: the shell's singletons start empty and the MP SDK fetches the game config again. */
    private ActivityController<MainActivity> start() throws Exception {
        for (Class<?> c : new Class<?>[] {SysMgr.class, MpsdkMgr.class}) {
            Field f = c.getDeclaredField("_inst");
            f.setAccessible(true);
            f.set(null, null);
        }
        int seen;
        do {  // what the last start still sends (reports, the 500 ms resume timer) settles first
            seen = server.requests().size();
            for (int i = 0; i < 12; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
        } while (seen != server.requests().size());
        server.clearRequests();
        js().clear();
        VerControler.getInstance().preLoadGameVerConfig("", PackageConfig.gameId);
        return launch();
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void simState(int state) {
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setSimState(state);
    }

    private static void network(boolean up) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(up ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private List<String> readyback() {
        return js().stream().filter(s -> s.startsWith("hw_jsbridge_clientreadyback('")).collect(Collectors.toList());
    }

    private int count(String part) {
        return server.requests(part).size();
    }

    // NoLoging "0" without SIM refuses entry; hotfix_version above the APK's queries Sophix, equal does not
    @Test
    public void simGateAndHotfix() throws Exception {
        int queries = SophixManager.queryCount;
        simState(TelephonyManager.SIM_STATE_ABSENT);
        serve("", "\"privacy_loading_switch\":\"0\",\"NoLoging\":\"0\",\"hotfix_version\":" + (PackageConfig.hotfixVersion + 1));
        start();
        waitFor(() -> ShadowToast.showedToast(NOSIM_TOAST));
        assertEquals(queries + 1, SophixManager.queryCount);
        assertFalse(SysMgr.getInst().getlayaSetting().getGameCheckEnd());

        ShadowToast.reset();
        simState(TelephonyManager.SIM_STATE_READY);
        serve("", "\"privacy_loading_switch\":\"0\",\"NoLoging\":\"0\",\"hotfix_version\":" + PackageConfig.hotfixVersion);
        start();
        waitFor(() -> received("eventid=-2005"));
        assertTrue(SysMgr.getInst().getlayaSetting().getGameCheckEnd());
        assertFalse(ShadowToast.showedToast(NOSIM_TOAST));
        assertEquals(queries + 1, SophixManager.queryCount);
    }

    // network down -> dialog; "是" opens the wireless settings (request 1); back with the network up, the check runs
    @Test
    public void networkDownDialogYesThenCheckAgain() throws Exception {
        network(false);
        serve("", "\"privacy_loading_switch\":\"0\"");
        MainActivity app = start().get();
        press(AlertDialog.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult settings = shadowOf(app).getNextStartedActivityForResult();
        assertEquals("android.settings.WIRELESS_SETTINGS", settings.intent.getAction());
        assertEquals(1, settings.requestCode);
        waitFor(() -> received("eventid=-2201&param1=5"));
        waitFor(() -> received("eventid=-2201&param1=4"));
        assertFalse(received("eventid=-2201&param1=2"));

        network(true);
        shadowOf(app).receiveResult(settings.intent, Activity.RESULT_OK, null);
        waitFor(() -> received("/force/xgaxc6/update.json"));
        waitFor(() -> received("eventid=-2201&param1=7") || received("eventid=-2201&param1=8"));
        waitFor(() -> count("eventid=-2201&param1=1") == 2);
        waitFor(() -> received("eventid=-2201&param1=2"));
        assertTrue(received("/force/xgaxc6/update.json"));
    }

    @Test
    public void networkDownDialogNoFinishes() throws Exception {
        network(false);
        serve("", "\"privacy_loading_switch\":\"0\"");
        MainActivity app = start().get();
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(app.isFinishing());
        waitFor(() -> received("eventid=-2201&param1=6"));
        assertNull(shadowOf(app).getNextStartedActivityForResult());
    }

    // a new versionCode deletes the hot-update folders; the 5 s watchdog reports -8 and deletes them
    @Test
    public void hotCacheCleanup() throws Exception {
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        File cache = new File(files, "hotupdate-remotecache-path/a.js");
        File temp = new File(files, "hotupdate-remotecache-path_temp");
        serve("", "\"privacy_loading_switch\":\"0\"");

        assertTrue(cache.getParentFile().mkdirs() && cache.createNewFile() && temp.mkdirs());
        start();
        assertFalse(cache.getParentFile().exists() || temp.exists());
        waitFor(() -> received("eventid=-2005"));
        assertTrue(cache.getParentFile().mkdirs() && temp.mkdirs());
        idleFor(5000);
        waitFor(() -> received("eventid=-8"));
        assertFalse(cache.getParentFile().exists() || temp.exists());

        assertTrue(cache.getParentFile().mkdirs() && temp.mkdirs());
        start();
        assertTrue(cache.getParentFile().exists() && temp.exists());

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 2;
        MainActivity app = start().get();
        assertFalse(cache.getParentFile().exists() || temp.exists());
        assertEquals("2", app.getSharedPreferences("demo_data", 0).getString("hotdelet_versioncode", ""));
    }

    // clientreadyback asked during the consent dialog comes once the check ends; onpause; JS held while paused
    @Test
    public void handshakeAndPauseQueue() throws Exception {
        ActivityController<MainActivity> app = start();
        waitFor(() -> dialog() != null && dialog().isShowing());
        SysMgr.getInst().getlayaSetting().setGameReady(true);
        SysMgr.getInst().runClientReadyback();
        assertTrue(readyback().isEmpty());
        press(AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> readyback().size() == 1);
        JSONObject hello = new JSONObject(readyback().get(0).replaceAll("^hw_jsbridge_clientreadyback\\('(.*)'\\)$", "$1"));
        assertEquals(PackageConfig.gameId, hello.getString("gameid"));
        assertEquals(PackageConfig.gamePath, hello.getString("gamepath"));
        assertEquals(PackageConfig.hotUpdateUrl, hello.getString("hotupdateurl"));
        assertEquals(PackageConfig.gameServerUrl, hello.getString("gameserverurl"));
        assertEquals(1, hello.getInt("versionCode"));
        SysMgr.getInst().runClientReadyback();
        assertEquals(2, readyback().size());

        Thread.sleep(600);  // past the start's own 500 ms resume timer
        js().clear();
        app.pause();
        assertEquals("hw_jsbridge_onpause()", js().get(0));
        SysMgr.getInst().runJS("held_while_paused()");
        assertEquals(1, js().size());
        app.resume();
        waitFor(() -> js().size() == 3);
        assertEquals("hw_jsbridge_onresume()", js().get(1));
        assertEquals("held_while_paused()", js().get(2));
    }

    // the start-up splash of each channel with the game logo, gone on close; none on a resume right after
    @Test
    public void startUpSplashPerChannel() throws Exception {
        for (String channel : new String[] {"gdt", "csj", "topon"}) {
            serve("\"kaiping_control\":\"1\",\"kaiping_time\":\"0\",\"splashads\":"
                    + JSONObject.quote("{\"channel\":\"" + channel + "\",\"code\":\"" + channel + "-splash\"}"),
                    "\"privacy_loading_switch\":\"0\"");
            ActivityController<MainActivity> app = start();
            ViewGroup splash = ViewMgr.getInst().getSplashContainer();
            waitFor(() -> splash.getChildCount() == 1 && ViewMgr.getInst().getGameLogo().getVisibility() == View.VISIBLE);
            idleFor(2000);
            assertEquals(channel, 0, splash.getChildCount());
            assertEquals(View.GONE, ViewMgr.getInst().getGameLogo().getVisibility());
            app.pause().resume();
            idleFor(100);
            assertEquals(channel, 0, splash.getChildCount());
        }
    }

    // splash windows: on resume outside kaiping_time a splash shows, inside it none; kaiping_control "0" shows none
    @Test
    public void splashWindowsAndControl() throws Exception {
        String ads = "\"splashads\":" + JSONObject.quote("{\"channel\":\"gdt\",\"code\":\"gdt-splash\"}");
        serve("\"kaiping_control\":\"1\",\"kaiping_time\":\"15\"," + ads, null);
        ActivityController<MainActivity> app = start();
        waitFor(() -> received("eventid=-2005"));
        ViewGroup splash = ViewMgr.getInst().getSplashContainer();
        assertEquals(0, splash.getChildCount());
        app.pause().resume();
        idleFor(100);
        assertEquals(1, splash.getChildCount());
        idleFor(2000);
        app.pause().resume();
        idleFor(100);
        assertEquals(0, splash.getChildCount());

        serve("\"kaiping_control\":\"0\"," + ads, "\"privacy_loading_switch\":\"0\"");
        start();
        waitFor(() -> received("eventid=-2005"));
        idleFor(100);
        assertEquals(0, ViewMgr.getInst().getSplashContainer().getChildCount());
    }
}
