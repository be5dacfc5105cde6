package demo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.dorlenex.hyadxsdk.ui.HyAdXSplashAdView;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.zyl.xgaxc6.mj02.R;

import demo.adchannel.AdChannelMgr;
import demo.adchannel.hyad.HYADInterstitialAd;
import demo.adchannel.topon.TOPONRewardVideo;
import demo.sys.SysMgr;
import demo.utils.DownloadMgr;
import demo.view.ViewMgr;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ad jobs, called on AdChannelMgr as the game calls them once the app has started. */
public class AdJobsTest extends AppTestBase {
    private static final String IMG = StandInServer.url() + "/hyadx/img.png";
    private final AdChannelMgr ads = AdChannelMgr.getInst();

    @Before
    public void enterGame() throws Exception {
        launch();
        press(AlertDialog.BUTTON_POSITIVE);
        SysMgr.getInst().getlayaSetting().setGameReady(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void resetStandIns() {
        ATAdInfo.standInEcpm = 10.0;
        ATAdInfo.standInNetworkFirmId = 0;
        WindRewardedVideoAd.standInUserClosesEarly = false;
    }

    /** The words (not the JSON reports) the game got through hw_jsbridge_<fn>, in order. */
    private List<String> words(String fn) {
        List<String> out = new ArrayList<>();
        for (String s : js()) {
            if (s.startsWith("hw_jsbridge_" + fn + "('") && !s.startsWith("hw_jsbridge_" + fn + "('{")) {
                out.add(s.substring(fn.length() + 14, s.length() - 2));
            }
        }
        return out;
    }

    private void expect(String fn, String... want) throws Exception {
        try {
            waitFor(() -> words(fn).size() >= want.length);
        } catch (AssertionError e) {
            throw new AssertionError(fn + " got " + words(fn));
        }
        assertEquals(fn, Arrays.asList(want), words(fn));
    }

    private static JSONObject json(Object... kv) throws Exception {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    /** The HyAdX video counts down 5 s (real time); then the player presses its close button. */
    private static void closeHyadVideo() throws Exception {
        waitFor(() -> hyadVideo() != null);
        TextView close = (TextView) ((ViewGroup) hyadVideo()).getChildAt(1);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return close.getText().toString().equals("关闭广告");
        });
        close.performClick();
    }

    private static View hyadVideo() {
        ViewGroup content = MainActivity.Inst.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof HyAdXSplashAdView) {
                return content.getChildAt(i);
            }
        }
        return null;
    }

    private static final String[][] REWARD = {{"gdt", "g8"}, {"csj", "c8"}, {"hyad", "h8"}, {"sigmob", "s8"},
            {"ks", "5008"}, {"topon", "t8"}};

    @Test
    public void rewardedVideo_everyChannel_loadShowRewardReload_andCensus() throws Exception {
        ATAdInfo.standInNetworkFirmId = 29;
        for (String[] c : REWARD) {
            ads.loadRewardVideoAd(c[1], c[0]);
        }
        for (String[] c : REWARD) {
            expect("loadrewardvideoback_" + c[1], "start", "success");
        }
        for (String[] c : REWARD) {
            ads.showRewardedVideoAd(json("id", c[1], "channel", c[0], "wait", true));
        }
        closeHyadVideo();
        for (String[] c : REWARD) {
            expect("showrewardvideoback_" + c[1], c[0].equals("hyad")
                    ? new String[]{"start", "reward", "end", "close"} : new String[]{"start", "end", "reward", "close"});
            expect("loadrewardvideoback_" + c[1], "start", "success", "start", "success");
        }
        assertTrue(js().contains("hw_jsbridge_showrewardvideoback_t8('{\"cmd\":\"reportpkgname\",\"packagename\":\"\","
                + "\"desc\":\"\",\"appname\":\"\",\"appicon\":\"\",\"placementid\":\"net_t8\",\"platform\":\"sigmob\","
                + "\"isclick\":false}')"));
        waitFor(() -> received("/MiniGameLog/log/adContentCensus.action?gameid=1001&userid="));
        assertTrue(server.requests("adContentCensus").get(0).endsWith("&platform=sigmob&appname=&mainid=t8&subid=net_t8"
                + "&packagename=&desc=&companyname=&isclickad=0"));
    }

    @Test
    public void showBeforeLoadWaits_loadingWaits_emptySlotFails() throws Exception {
        for (String[] c : REWARD) {
            ads.showRewardedVideoAd(json("id", c[1] + "1", "channel", c[0], "wait", true));
        }
        closeHyadVideo();
        for (String[] c : REWARD) {
            expect("loadrewardvideoback_" + c[1] + "1", "start", "success", "start", "success");
            assertEquals(c[0], "close", words("showrewardvideoback_" + c[1] + "1").get(3));
        }
        for (String[] c : REWARD) {
            ads.loadRewardVideoAd(c[1] + "2", c[0]);
            ads.showRewardedVideoAd(json("id", c[1] + "2", "channel", c[0], "wait", true));
            assertEquals(c[0], Arrays.asList("loading"), words("showrewardvideoback_" + c[1] + "2"));
        }
        closeHyadVideo();
        for (String[] c : REWARD) {
            waitFor(() -> words("showrewardvideoback_" + c[1] + "2").contains("close"));
        }
        for (String[] c : REWARD) {
            String empty = c[0].equals("ks") ? "0" : "";
            ads.loadRewardVideoAd(empty, c[0]);
            expect("loadrewardvideoback_" + empty, "start", "fail");
            if (c[0].equals("ks")) {
                assertTrue(js().contains("hw_jsbridge_loadrewardvideoback_0('{\"cmd\":\"reporterrorcode\",\"code\":\"4001\","
                        + "\"pfcode\":\"stand-in: pos id 0 isn\\'t valid\"}')"));
            }
            js().clear();
        }
    }

    @Test
    public void sigmobClosedBeforeEnd_noReward() throws Exception {
        WindRewardedVideoAd.standInUserClosesEarly = true;
        ads.loadRewardVideoAd("s8e", "sigmob");
        expect("loadrewardvideoback_s8e", "start", "success");
        ads.showRewardedVideoAd(json("id", "s8e", "channel", "sigmob", "wait", true));
        expect("showrewardvideoback_s8e", "start", "close");
    }

    @Test
    public void unknownChannel_failsOnEveryAdType() throws Exception {
        ads.loadRewardVideoAd("u1", "nope");
        ads.showRewardedVideoAd(json("id", "u1", "channel", "nope"));
        ads.loadFullScreenVideo("u1", "nope");
        ads.showFullScreenVideo(json("id", "u1", "channel", "nope"));
        ads.loadInterstitialAd("u1", "nope");
        ads.showInterstitialAd(json("id", "u1", "channel", "nope"));
        ads.loadExpressAd("u1", "nope");
        ads.showExpressAd("u1", "nope", 0, null);
        ads.loadBannerAd("u1", "nope");
        ads.showBannerAd("u1", "nope", 0, null);
        for (String kind : new String[]{"rewardvideo", "fullscreenvideo", "interstitial", "express"}) {
            expect("load" + kind + "back_u1", "fail");
            expect("show" + kind + "back_u1", "error");
        }
        assertEquals(0, ViewMgr.getInst().getBannerContainer().getChildCount());
    }

    @Test
    public void fullScreenVideo_everyChannel() throws Exception {
        String[][] chs = {{"csj", "c9"}, {"ks", "5009"}, {"topon", "t9"}};
        for (String[] c : chs) {
            ads.loadFullScreenVideo(c[1], c[0]);
            expect("loadfullscreenvideoback_" + c[1], "start", "success");
            ads.showFullScreenVideo(json("id", c[1], "channel", c[0], "wait", true));
            expect("showfullscreenvideoback_" + c[1], "start", "end", "close");
            expect("loadfullscreenvideoback_" + c[1], "start", "success", "start", "success");
        }
    }

    @Test
    public void interstitial_everyChannel_hyadDialog() throws Exception {
        String[][] chs = {{"gdt", "g10"}, {"csj", "c10"}, {"topon", "t10"}, {"hyad", "h10"}};
        for (String[] c : chs) {
            ads.loadInterstitialAd(c[1], c[0]);
            expect("loadinterstitialback_" + c[1], "start", "success");
            ads.showInterstitialAd(json("id", c[1], "channel", c[0]));
        }
        expect("showinterstitialback_h10", "start");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((ViewGroup) dialog.findViewById(R.id.ll_image_ad)).getChildAt(0).isShown());
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        expect("showinterstitialback_h10", "start", "close");
        expect("showinterstitialback_g10", "start", "end", "close");
        expect("showinterstitialback_c10", "start", "end", "close");
        expect("showinterstitialback_t10", "start", "start", "end", "close");
        for (String[] c : chs) {
            expect("loadinterstitialback_" + c[1], "start", "success", "start", "success");
        }

        js().clear();
        HYADInterstitialAd hyad = HYADInterstitialAd.creator(MainActivity.Inst, "h10");
        hyad.showAd(json());
        expect("showinterstitialback_h10", "start");
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        hyad.closeAd();
        assertFalse(shown.isShowing());
        expect("showinterstitialback_h10", "start", "close");
    }

    @Test
    public void express_everyChannel_placedAndClosed() throws Exception {
        String[][] chs = {{"gdt", "g11"}, {"csj", "c11"}, {"hyad", "h11"}, {"ks", "5011"}, {"topon", "t11"},
                {"qm", "q11"}, {"deeplink", "d11"}};
        JSONObject qm = json("banner", IMG, "appid", "com.other.game", "download_url", "", "title", "game");
        JSONObject deeplink = json("banner", IMG, "appid", "com.taobao.taobao", "jump_url", "https://a.example/x");
        int position = 300;
        for (String[] c : chs) {
            ViewGroup box = c[0].equals("qm") || c[0].equals("deeplink")
                    ? ViewMgr.getInst().getQMOContainer() : ViewMgr.getInst().getExpressContainer();
            ads.showExpressAd(c[1], c[0], ++position, c[0].equals("qm") ? qm : c[0].equals("deeplink") ? deeplink : null);
            waitFor(() -> words("showexpressback_" + c[1]).contains("start"));
            assertEquals(c[0], 1, box.getChildCount());
            assertTrue(c[0], box.getChildAt(0).isShown());
            assertEquals(c[0], position, box.getTranslationY(), 0);
            if (box == ViewMgr.getInst().getQMOContainer()) {
                waitFor(() -> ((ImageView) box.findViewById(R.id.iv_ad)).getDrawable() != null);
            }
            assertEquals(c[0], Arrays.asList("start", "success"), words("loadexpressback_" + c[1]).subList(0, 2));
            ads.closeExpressAd(c[1], c[0]);
            assertEquals(c[0], 0, box.getChildCount());
        }
    }

    @Test
    public void banner_everyChannel_shownAndClosed() throws Exception {
        ViewGroup box = ViewMgr.getInst().getBannerContainer();
        for (String ch : new String[]{"gdt", "csj", "topon"}) {
            ads.showBannerAd(ch + "12", ch, 0, null);
            waitFor(() -> box.getChildCount() == 1 && box.getChildAt(0).isShown());
            ads.closeBanner(ch + "12", ch);
            assertEquals(ch, 0, box.getChildCount());
        }
        expect("loadbannerback_gdt12", "success");
        assertTrue(js().contains("hw_jsbridge_showbanneradback_gdt12('start')"));
        expect("loadbannerback_topon12", "start", "success", "start");
        expect("showbannerback_topon12", "start");
        assertTrue(words("loadbannerback_csj12").isEmpty());

        ads.showBannerAd("", "gdt", 0, null);
        expect("showbanneradback_", "error");
        ads.showBannerAd("", "gdt", 0, null);
        expect("showbanneradback_", "error", "error");
    }

    @Test
    public void toponRewardInfo_andCustomGroups() throws Exception {
        ads.loadRewardVideoAd("t13", "topon");
        ads.loadRewardVideoAd("g13", "gdt");
        expect("loadrewardvideoback_t13", "start", "success");
        expect("loadrewardvideoback_g13", "start", "success");
        JSONArray info = ads.getRewardLoadedInfo();
        assertEquals(1, info.length());
        assertEquals("{\"code\":\"t13\",\"channel\":\"topon\",\"ecpm\":10,\"placementid\":\"net_t13\"}", info.get(0).toString());

        ads.setCustomGroup("gold");
        assertEquals(Map.of("type", "gold", "channel", "Network", "placementid", "net_t13"), ATSDK.placementCustomMap.get("t13"));
        ads.setCustomGroup("");
        assertEquals("1", ATSDK.placementCustomMap.get("t13").get("type"));
        for (double[] ecpmType : new double[][]{{60, 2}, {500, 3}}) {
            ATAdInfo.standInEcpm = ecpmType[0];
            String id = "t13_" + (int) ecpmType[0];
            ads.loadRewardVideoAd(id, "topon");
            expect("loadrewardvideoback_" + id, "start", "success");
            ads.setCustomGroup("");
            assertEquals("" + (int) ecpmType[1], ATSDK.placementCustomMap.get(id).get("type"));
        }
        TOPONRewardVideo.setCustomGroupByJsonObj(json("type", "2", "scene", "shop"));
        assertEquals(Map.of("type", "2", "scene", "shop"), ATSDK.customMap);
    }

    private static Intent started(String action) {
        Intent i;
        while ((i = shadowOf(MainActivity.Inst).getNextStartedActivity()) != null) {
            if (action.equals(i.getAction())) {
                return i;
            }
        }
        return null;
    }

    private void clickExpress(String id, String ch, JSONObject data) throws Exception {
        ads.showExpressAd(id, ch, 0, data);
        waitFor(() -> words("showexpressback_" + id).contains("start"));
        ViewMgr.getInst().getQMOContainer().getChildAt(0).findViewById(R.id.cl_ad).performClick();
    }

    @Test
    public void qmClick_downloadsAndInstalls() throws Exception {
        String apk = StandInServer.url() + "/files/other-game.apk";
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY); // a device whose decimal separator is a comma
        DownloadMgr.getInstance();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // a progress report is due when the download starts
        try {
            clickExpress("q14", "qm", json("banner", IMG, "appid", "com.other.q14", "download_url", " " + apk + " ", "title", "q14game"));
            waitFor(() -> received("eventid=-2302&param1=express&param2=com.other.q14"));
        } finally {
            Locale.setDefault(locale);
        }
        waitFor(() -> received("eventid=-2301&param1=express&param2=com.other.q14"));
        assertTrue(received("/files/other-game.apk"));
        Intent install = started(Intent.ACTION_VIEW);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().endsWith("/wptcc/q14game.apk"));
        assertEquals(1, Collections.frequency(words("showexpressback_q14"), "click"));
    }

    private static void install(String pkg) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        shadowOf(MainActivity.Inst.getPackageManager()).installPackage(pi);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(MainActivity.Inst.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(MainActivity.Inst.getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    @Test
    public void downloadFails_installedAppsOpen_deeplinkOpensAppOrBrowser() throws Exception {
        clickExpress("q14f", "qm", json("banner", IMG, "appid", "com.other.q14f", "download_url",
                StandInServer.url() + "/files/missing.txt", "title", "q14f"));
        waitFor(() -> received("eventid=-2303&param1=express&param2=com.other.q14f"));
        waitFor(() -> received("eventid=-2301&param1=express&param2=com.other.q14f"));
        assertEquals("no second try over http", 1, server.requests("/files/missing.txt").size());

        install("com.other.q14i");
        clickExpress("q14i", "qm", json("banner", IMG, "appid", "com.other.q14i", "download_url", "x", "title", "x"));
        assertEquals("com.other.q14i", started(Intent.ACTION_MAIN).getComponent().getPackageName());
        assertFalse(received("param2=com.other.q14i"));

        clickExpress("d14", "deeplink", json("banner", IMG, "appid", "com.taobao.taobao", "jump_url", "taobao://item.taobao.com/i?id=1"));
        assertEquals("https://item.taobao.com/i?id=1", started(Intent.ACTION_VIEW).getDataString());
        install("com.taobao.taobao");
        clickExpress("d14i", "deeplink", json("banner", IMG, "appid", "com.taobao.taobao", "jump_url", "https://item.taobao.com/i?id=2"));
        Intent app = started(Intent.ACTION_VIEW);
        assertEquals("taobao://item.taobao.com/i?id=2", app.getDataString());
        assertEquals("com.taobao.taobao", app.getComponent().getPackageName());
    }
}
