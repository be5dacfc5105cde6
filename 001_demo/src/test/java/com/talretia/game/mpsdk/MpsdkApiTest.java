package com.talretia.game.mpsdk;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static demo.AppTestBase.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.talretia.game.mpsdk.base.MpsdkApi;
import com.talretia.game.mpsdk.base.VerConfig;
import com.talretia.game.mpsdk.c.busi.VerControler;
import com.talretia.game.mpsdk.utils.GyroSensorMgr;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowSensor;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import standin.MpsdkRoutes;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MpsdkApiTest {
    private static final String GAME_ID = "1001"; // gameId of the config asset
    private StandInServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void initCompletesOnceWhenNothingIsMissing() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(READ_PHONE_STATE, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        AtomicInteger completed = new AtomicInteger();
        MpsdkApi.getInstance().init(activity, null, completed::incrementAndGet);
        assertEquals("complete() is posted, never called inside init", 0, completed.get());
        waitFor(() -> completed.get() > 0);
        settle();
        assertEquals(1, completed.get());
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void initAsksForTheMissingPermissionWith999() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        AtomicInteger completed = new AtomicInteger();
        MpsdkApi.getInstance().init(activity, null, completed::incrementAndGet);
        settle();
        assertEquals("no complete() before the result", 0, completed.get());
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        assertEquals(999, request.requestCode);
        assertArrayEquals(new String[]{READ_PHONE_STATE}, request.requestedPermissions);

        MpsdkApi.getInstance().onRequestPermissionsResult(999, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        MpsdkApi.getInstance().onRequestPermissionsResult(999, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        settle();
        assertEquals(1, completed.get());
    }

    @Test
    public void deviceUuidIsStable() {
        String uuid = MpsdkApi.getInstance().getLocalDeviceUUID();
        assertFalse(uuid.isEmpty());
        assertEquals(uuid, MpsdkApi.getInstance().getLocalDeviceUUID());
    }

    @Test
    public void hasSimCardGivesTheStateAndSendsTheSimEvent() throws Exception {
        String uuid = MpsdkApi.getInstance().getLocalDeviceUUID();
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);

        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        assertTrue(MpsdkApi.getInstance().hasSimCard(GAME_ID, uuid));
        String ready = "appSenevent.action?gameid=" + GAME_ID + "&userid=" + uuid + "&eventid=10001&sensid=0&param1=5&";
        waitFor(() -> !server.requests(ready).isEmpty());
        assertTrue(server.requests(ready).get(0).endsWith("param4=1"));

        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertFalse(MpsdkApi.getInstance().hasSimCard(GAME_ID, uuid));
        String absent = "appSenevent.action?gameid=" + GAME_ID + "&userid=" + uuid + "&eventid=10001&sensid=0&param1=1&";
        waitFor(() -> !server.requests(absent).isEmpty());
        assertTrue(server.requests(absent).get(0).endsWith("param4=0"));
    }

    @Test
    public void gyroChangeCountsATurnEitherWay() {
        SensorManager sm = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor gyro = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        shadowOf(sm).addSensor(gyro);
        GyroSensorMgr mgr = GyroSensorMgr.getInstance();
        assertTrue(mgr.initGyroSensor(activity));
        mgr.registerListener();
        long t = 3 * 24 * 3600 * 1_000_000_000L; // event time in ns since boot, three days after it
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(gyro, new float[]{0, 0, 0}).setTimestamp(t).build());
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(gyro, new float[]{1, 0, 0}).setTimestamp(t + 100_000_000L).build());
        mgr.getGyroXYZChangeValues();
        // 1 rad/s backwards about z for 0.1 s: -5.73 degrees
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(gyro, new float[]{0, 0, -1}).setTimestamp(t + 200_000_000L).build());
        String[] change = mgr.getGyroXYZChangeValues().split("_");
        mgr.unRegisterListener();
        assertEquals(-5.73, Float.parseFloat(change[2]), 0.01);
        assertEquals("a turn", "1", change[3]);
    }

    @Test
    public void verConfigCarriesTheGameConfigOfTheServer() throws Exception {
        String time = "" + (System.nanoTime() % 1000 + 1);
        MpsdkRoutes.setGameConfig(GAME_ID, "{\"codeVer\":\"9\",\"status\":\"1\",\"time7-19\":\"1\",\"kaiping_time\":\""
                + time + "\",\"open\":\"{\\\"privacy_loading_switch\\\":\\\"0\\\",\\\"NoLoging\\\":\\\"0\\\"}\"}");
        try {
            VerControler.getInstance().preLoadGameVerConfig("", GAME_ID); // refetch, as init does
            VerConfig config = awaitVerConfig(data -> data.contains("\"kaiping_time\":\"" + time + "\""));
            JSONObject data = new JSONObject(config.getVerConfigJsonData());
            assertFalse(data.has("codeVer") || data.has("status") || data.has("time7-19"));
            JSONObject open = new JSONObject(data.getString("open"));
            assertEquals("0", open.getString("privacy_loading_switch"));
            assertEquals("0", open.getString("NoLoging"));
            assertTrue(config.toString(), config.toString().contains("level=2"));
            assertTrue(config.toString(), config.toString().contains("city='深圳'"));
        } finally {
            MpsdkRoutes.setGameConfig(GAME_ID, null);
        }
    }

    @Test
    public void verConfigFailureStillCallsBackWithEmptyData() throws Exception {
        MpsdkRoutes.setFailing(GAME_ID, "/MiniGame/data/getIp.action", true);
        try {
            int before = server.requests("getIp.action?gameId=" + GAME_ID).size();
            VerControler.getInstance().preLoadGameVerConfig("", GAME_ID);
            VerConfig config = awaitVerConfig(String::isEmpty);
            assertEquals("", config.getVerConfigJsonData());
            assertTrue(server.requests("getIp.action?gameId=" + GAME_ID).size() > before);
        } finally {
            MpsdkRoutes.setFailing(GAME_ID, "/MiniGame/data/getIp.action", false);
        }
    }

    /** Asks getVerConfig until its data matches (a cached answer may be older than the last change). */
    private static VerConfig awaitVerConfig(Predicate<String> wanted) throws Exception {
        for (int i = 0; i < 50; i++) {
            AtomicReference<VerConfig> got = new AtomicReference<>();
            MpsdkApi.getInstance().getVerConfig(got::set);
            waitFor(() -> got.get() != null);
            if (wanted.test(got.get().getVerConfigJsonData())) {
                return got.get();
            }
            Thread.sleep(100);
        }
        throw new AssertionError("getVerConfig never gave the wanted data");
    }

    private static void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
