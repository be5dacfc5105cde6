package demo;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.google.gson.Gson;
import com.talretia.game.mpsdk.base.MpsdkApi;
import com.talretia.game.mpsdk.c.busi.VerControler;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXApiStandIn;
import com.tencent.tauth.Tencent;
import com.zyl.xgaxc6.mj02.R;
import com.zyl.xgaxc6.mj02.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import config.PackageConfig;
import demo.bean.ShareInfoBean;
import demo.bean.UserInfoBean;
import demo.mob.LoginByMob;
import demo.mob.ShareSDKMgr;
import demo.mpsdk.MpsdkMgr;
import demo.mpsdk.ReportUtil;
import demo.sys.SysMgr;
import standin.LoginRoutes;
import standin.MpsdkRoutes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat login, shares, event reports: the calls the game makes on the started app. */
public class WxLoginShareReportTest extends AppTestBase {
    private static final String EVENT = "/MiniGameLog/log/event.action?gameid=" + PackageConfig.gameId + "&userid=";
    private ActivityController<MainActivity> app;

    @Before
    public void clearStandIns() {
        WXApiStandIn.SHARE_REQUESTS.clear();
        WXApiStandIn.nextAuthErrCode = BaseResp.ErrCode.ERR_OK;
        Tencent.SHARE_REQUESTS.clear();
    }

    /** Launches the app, agrees, and plays the game's part: its scripts run. */
    private void enterGame(boolean weChatInstalled) throws Exception {
        if (weChatInstalled) {
            PackageInfo wx = new PackageInfo();
            wx.packageName = WXApiStandIn.WECHAT_PACKAGE;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
        }
        // Android names the app's process after its package (Robolectric leaves it null); the risk check sends it
        RuntimeEnvironment.getApplication().getApplicationInfo().processName = RuntimeEnvironment.getApplication().getPackageName();
        app = launch();
        press(AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> received("eventid=-2005"));
        SysMgr.getInst().getlayaSetting().setGameReady(true);
    }

    /** The game asks for a WeChat login; the answer WeChat starts is returned, not yet delivered. */
    private Intent askLogin() {
        ShareSDKMgr.getInst().loginPlatform("wx");
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Android brings WeChat's answer to the app's WXEntryActivity over the paused game, then back. */
    private void deliver(Intent answer) {
        app.pause();
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        app.resume();
    }

    private boolean gameGot(String part) {
        return js().stream().anyMatch(s -> s.contains(part));
    }

    @Test
    public void weChatLoginGivesTheGameTheUser() throws Exception {
        enterGame(true);
        Intent answer = askLogin();
        deliver(answer);
        waitFor(() -> gameGot("hw_jsbridge_logincomplete("));
        assertTrue(gameGot("\"openid\":\"" + LoginRoutes.WX_OPENID + "\",\"nickname\":\"" + LoginRoutes.WX_NICKNAME));
        assertEquals("wechat_test_state", WXApiStandIn.AUTH_REQUESTS.get(WXApiStandIn.AUTH_REQUESTS.size() - 1).state);
        assertTrue(received("/MiniLogin/data/GetWxOPlatId.action?gameId=1001&code="));
        assertTrue(received("/sns/userinfo?access_token=AT_"));
        waitFor(() -> received("eventid=-2102&param1=wx"));
        waitFor(() -> received("eventid=-2101&param1=wx"));

        // the same answer again (a used code): the server refuses the token
        deliver(answer);
        waitFor(() -> gameGot("hw_jsbridge_loginerror('')"));
        waitFor(() -> received("eventid=-2103&param1=wx&param2=error_response_40163"));
    }

    @Test
    public void noWeChatCancelAndDenied() throws Exception {
        enterGame(false);
        assertEquals(null, askLogin());
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertTrue(gameGot("hw_jsbridge_loginerror('')"));
        waitFor(() -> received("eventid=-2103&param1=wx&param2=0"));

        PackageInfo wx = new PackageInfo();
        wx.packageName = WXApiStandIn.WECHAT_PACKAGE;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
        js().clear();
        WXApiStandIn.nextAuthErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        deliver(askLogin());
        waitFor(() -> gameGot("hw_jsbridge_logincancel('')"));
        waitFor(() -> received("eventid=-2103&param1=wx&param2=1"));

        WXApiStandIn.nextAuthErrCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        deliver(askLogin());
        waitFor(() -> gameGot("hw_jsbridge_loginerror('')"));
        waitFor(() -> received("eventid=-2103&param1=wx&param2=2"));
        assertFalse(received("/MiniLogin/data/GetWxOPlatId.action"));
    }

    @Test
    public void riskCheckRunsFirstWhenCheatingIsChecked() throws Exception {
        MpsdkRoutes.setGameConfig(PackageConfig.gameId, "{\"codeVer\":\"1.0\",\"status\":\"1\",\"check_cheating\":\"1\","
                + "\"open\":\"{\\\"privacy_loading_switch\\\":\\\"1\\\"}\"}");
        LoginRoutes.setRiskLevel(LoginRoutes.WX_OPENID, 2);
        try {
            VerControler.getInstance().preLoadGameVerConfig("", PackageConfig.gameId); // refetch, as init does
            enterGame(true);
            deliver(askLogin());
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("风险用户"));
            assertTrue(received("/MiniAliYunUserCheck/data/digitalAlliance/check/v1?gameId=1001&openId="
                    + LoginRoutes.WX_OPENID + "&did=" + PackageConfig.shuzilmId));
            assertFalse(received("/sns/userinfo"));
            assertFalse(gameGot("hw_jsbridge_login"));

            LoginRoutes.setRiskLevel(LoginRoutes.WX_OPENID, null);
            deliver(askLogin());
            waitFor(() -> gameGot("hw_jsbridge_logincomplete("));

            // a check whose answer is cut short, not JSON, still gives its result (not passed, as when it fails)
            MpsdkRoutes.setTruncated(PackageConfig.gameId, "/MiniAliYunUserCheck/data/digitalAlliance/check/v1", true);
            List<Boolean> checked = new ArrayList<>();
            ReportUtil.checkShuzilm(LoginRoutes.WX_OPENID, checked::add);
            waitFor(() -> !checked.isEmpty());
            assertEquals(false, checked.get(0));
        } finally {
            MpsdkRoutes.setTruncated(PackageConfig.gameId, "/MiniAliYunUserCheck/data/digitalAlliance/check/v1", false);
            LoginRoutes.setRiskLevel(LoginRoutes.WX_OPENID, null);
            MpsdkRoutes.setGameConfig(PackageConfig.gameId, null);
            VerControler.getInstance().preLoadGameVerConfig("", PackageConfig.gameId);
        }
    }

    @Test
    public void sharesReachWeChatAndQQ() throws Exception {
        enterGame(true);
        deliver(askLogin()); // the QR poster carries the user's avatar and nickname
        waitFor(() -> gameGot("hw_jsbridge_logincomplete("));
        Bitmap qr = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        qr.compress(Bitmap.CompressFormat.PNG, 100, png);
        ShareInfoBean info = new Gson().fromJson("{\"title\":\"来玩\",\"text\":\"一起\",\"url\":\"https://game.example/s\","
                + "\"imageUrl\":\"" + standin.StandInServer.url() + "/hyadx/img.png\",\"qrcodeUrl\":\"data:image/png;base64,"
                + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP) + "\"}", ShareInfoBean.class);
        ShareSDKMgr.getInst().shareWX(info);
        waitFor(() -> WXApiStandIn.SHARE_REQUESTS.size() == 1);
        ShareSDKMgr.getInst().shareWXPYQ(info);
        ShareSDKMgr.getInst().shareWXWithQR(info);
        waitFor(() -> WXApiStandIn.SHARE_REQUESTS.size() == 3);
        ShareSDKMgr.getInst().shareQQ(info);
        ShareSDKMgr.getInst().shareQZone(info);

        List<SendMessageToWX.Req> wx = WXApiStandIn.SHARE_REQUESTS;
        assertEquals(SendMessageToWX.Req.WXSceneSession, wx.get(0).scene);
        assertEquals("https://game.example/s", ((WXWebpageObject) wx.get(0).message.mediaObject).webpageUrl);
        assertNotNull(BitmapFactory.decodeByteArray(wx.get(0).message.thumbData, 0, wx.get(0).message.thumbData.length));
        assertEquals(LoginRoutes.WX_OPENID, wx.get(0).userOpenId);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, wx.get(1).scene);
        byte[] poster = ((WXImageObject) wx.get(2).message.mediaObject).imageData;
        BitmapFactory.Options half = new BitmapFactory.Options();
        half.inSampleSize = 2;
        Bitmap bg = BitmapFactory.decodeResource(app.get().getResources(), R.drawable.share_12, half);
        Bitmap sent = BitmapFactory.decodeByteArray(poster, 0, poster.length);
        assertEquals(bg.getWidth() + "x" + bg.getHeight(), sent.getWidth() + "x" + sent.getHeight());
        assertEquals("qq", Tencent.SHARE_REQUESTS.get(0).target);
        assertEquals("来玩", Tencent.SHARE_REQUESTS.get(0).params.getString("title"));
        assertEquals("qzone", Tencent.SHARE_REQUESTS.get(1).target);
        assertEquals(info.getImageUrl(), Tencent.SHARE_REQUESTS.get(1).params.getStringArrayList("imageUrl").get(0));

        // without WeChat the moments share falls back to a chat
        shadowOf(app.get().getPackageManager()).removePackage(WXApiStandIn.WECHAT_PACKAGE);
        ShareSDKMgr.getInst().shareWXPYQ(info);
        assertEquals(SendMessageToWX.Req.WXSceneSession, wx.get(3).scene);

        // a user whose avatar cannot be loaded (the app keeps "" when WeChat's user info fails) still gets the poster
        LoginByMob.userInfo = new Gson().fromJson("{\"openid\":\"" + LoginRoutes.WX_OPENID + "\",\"nickname\":\"\",\"headimgurl\":\"\"}", UserInfoBean.class);
        ShareSDKMgr.getInst().shareWXWithQR(info);
        waitFor(() -> wx.size() == 5);
        assertTrue(wx.get(4).message.mediaObject instanceof WXImageObject);
    }

    @Test
    public void eventReportsCarryGameAndUser() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        app = launch();
        press(AlertDialog.BUTTON_POSITIVE);
        // the MP SDK asks for the permissions with code 999; the user refuses the phone state
        waitFor(() -> shadowOf((android.app.Activity) app.get()).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf((android.app.Activity) app.get()).getLastRequestedPermission();
        assertEquals(999, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, asked.requestedPermissions);
        app.get().onRequestPermissionsResult(999, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        String uuid = MpsdkApi.getInstance().getLocalDeviceUUID();
        waitFor(() -> received(EVENT + uuid + "&eventid=-2006&param1=android.permission.READ_PHONE_STATE&param2=0"));
        waitFor(() -> received("eventid=-2005"));

        MpsdkMgr.getInst().reportEvent("4001");
        ReportUtil.GameOpenid = LoginRoutes.WX_OPENID; // the game sets its user once logged in
        try {
            MpsdkMgr.getInst().reportEvent("4002", "a");
            MpsdkMgr.getInst().reportEvent("4003", "a", "b");
            ReportUtil.reportTransformLevel(7);
            waitFor(() -> received(EVENT + uuid + "&eventid=4001")
                    && received(EVENT + LoginRoutes.WX_OPENID + "&eventid=4002&param1=a")
                    && received(EVENT + LoginRoutes.WX_OPENID + "&eventid=4003&param1=a&param2=b")
                    && received("/level/index?v=1&gameid=1001&openid=" + LoginRoutes.WX_OPENID + "&level=7"));
        } finally {
            ReportUtil.GameOpenid = null;
        }
    }
}
