package com.talretia.game.mpsdk;

import android.app.Activity;
import android.os.Looper;

import com.talretia.game.mpsdk.base.MpsdkApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** A short runnable example of MpsdkApi, as a game calls it: init, device id, config, SIM check. */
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
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        System.out.println("server received:");
        server.requests().forEach(System.out::println);
    }
}
