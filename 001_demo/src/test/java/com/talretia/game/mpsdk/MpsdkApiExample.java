package com.talretia.game.mpsdk;

import android.app.Activity;
import android.os.Looper;

import com.talretia.game.mpsdk.base.Account;
import com.talretia.game.mpsdk.base.MpsdkApi;
import com.talretia.game.mpsdk.base.OnLoginListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * A short runnable example of MpsdkApi, as a game calls it: init, device id, config, SIM check, guest login, open
 * status, risk check, events, transform reports, ad task and the config getters.
 */
@RunWith(RobolectricTestRunner.class)
public class MpsdkApiExample {
    @Test
    public void example() throws Exception {
        StandInServer server = StandInServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MpsdkApi api = MpsdkApi.getInstance();
        api.init(activity, null, () -> System.out.println("init complete, gameId " + api.getGameId()));
        System.out.println("device UUID " + api.getLocalDeviceUUID());
        api.getVerConfig(config -> System.out.println("config " + config));
        System.out.println("has SIM " + api.hasSimCard(api.getGameId(), api.getLocalDeviceUUID()));
        run();
        api.loginGuest(new OnLoginListener() {
            @Override
            public void onSuccess(Account account) {
                String openId = account.getOpenId();
                System.out.println("guest login " + account + " , new user " + api.isNewUser());
                api.getOpenStatus(openId, (result, data) -> System.out.println("open status " + result + " " + data));
                api.checkUserRiskLevel(api.getGameId(), openId, api.getLocalDeviceUUID(),
                        (code, safe) -> System.out.println("risk check " + code + " , safe " + safe));
                api.reportEvent(10086, "level", "3");
                api.reportTransformActive(api.getGameId(), openId, MpsdkApi.TRANSFORM_ACTIVE_SCENE_LOGIN_SUCCESS,
                        account.getCreateTime());
                api.reportTransformLevel(api.getGameId(), openId, 3);
            }

            @Override
            public void onError(String code, String message) {
                System.out.println("guest login failed " + code + " " + message);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onDenied() {
            }

            @Override
            public void onGetUserInfo(String nickname, String headImgUrl, String userInfo) {
            }
        });
        run();
        String taskId = api.getAdTaskId();
        System.out.println("ad task " + taskId + " -> " + api.queryAdTaskInfo(taskId));
        System.out.println("config: gameId " + api.getGameId() + " , gamePath " + api.getGamePath() + " , wxAppId "
                + api.getWXAppId() + " , actReportPF " + api.getActReportPF() + "/" + api.getActReportPFType());
        System.out.println("server received:");
        server.requests().forEach(System.out::println);
    }

    private static void run() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
