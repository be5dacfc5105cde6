/*
 * Integrates gyroscope angular rate into accumulated rotation angles and reports how far they
 * moved between successive polls. A process-wide instance obtained through getInstance must have
 * initGyroSensor called with an Activity before registerListener, which starts delivery of sensor
 * events to a listener that adds rate times elapsed time to a shared angle array in radians.
 * getGyroXYZChangeValues converts that array to degrees, subtracts the degrees stored by the
 * previous call, stores the new values, and returns the three differences plus a flag marking a
 * change of at least 5 degrees on any axis. unRegisterListener stops updates but leaves the
 * accumulated angles as they are.
 */
package com.talretia.game.mpsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.icu.math.BigDecimal;
import android.os.Build;
import android.util.Log;

public class GyroSensorMgr {
    /**
     * Passed as the samplingPeriodUs argument of SensorManager.registerListener.
     */
    private static final int DEFAULT_SAMPLING_PERIOD_US = 3;
    private static final float MIN_ANGLE = 1.0f;
    /**
     * Converts event timestamps, which SensorEvent gives in nanoseconds, to seconds.
     */
    private static final float NS2S = 1.0e-9f;
    private static final String TAG = "GyroSensorMgr";
    /**
     * cx..cz hold the degrees computed by the latest getGyroXYZChangeValues call and lx..lz those
     * of the call before it; only that method writes them.
     */
    private float cx = 0.0f;
    private float cy = 0.0f;
    private float cz = 0.0f;
    private float lx = 0.0f;
    private float ly = 0.0f;
    private float lz = 0.0f;
    private Sensor gyroscopeSensor;
    private SensorManager sensorManager;
    /**
     * Zero means no event has been seen yet, so the first event only records its time and adds no
     * rotation.
     */
    private long timestamp = 0;
    /**
     * Accumulated rotation per axis in radians, written by the listener and read by
     * getGyroXYZChangeValues.
     */
    private float[] angle = new float[3];
    private boolean isReport = false;

    private GyroSensorMgr() {
    }

    /**
     * Enum-based singleton: the JVM creates INSTANCE once, when the enum is first used, so every
     * getInstance caller shares one manager and its angle state.
     */
    private enum Singleton {
        INSTANCE;

        private GyroSensorMgr instance = new GyroSensorMgr();

        public GyroSensorMgr getInstance() {
            return this.instance;
        }
    }

    public static GyroSensorMgr getInstance() {
        return Singleton.INSTANCE.getInstance();
    }

    /**
     * Looks up the SensorManager and default gyroscope; returns false when the device has none or
     * the lookup throws, and the later calls then do nothing useful.
     */
    public boolean initGyroSensor(Activity activity) {
        try {
            this.sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
            this.gyroscopeSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            this.sensorManager.getSensorList(Sensor.TYPE_ALL);
            if (this.gyroscopeSensor == null) {
                Log.i(TAG, "\u6ca1\u6709gyroscopeSensor");
                return false;
            }
            Log.i(TAG, "gyroscopeSensor -- " + this.gyroscopeSensor.getName() + "--" + this.gyroscopeSensor.getVendor() + "--" + this.gyroscopeSensor.getPower() + "--" + this.gyroscopeSensor.getResolution());
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "\u6ca1\u6709gyroscopeSensor");
            return false;
        }
        return true;
    }

    private SensorEventListener mSensorEventListener = new SensorEventListener() {

                @Override
                public void onSensorChanged(SensorEvent event) {
                    if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE && GyroSensorMgr.this.timestamp != 0) {
                        // Elapsed seconds since the previous event: timestamps 20,000,000 ns apart
                        // give dt = 0.02, so a rate of 1.5 rad/s adds 0.03 rad to that axis.
                        float dt = (event.timestamp - GyroSensorMgr.this.timestamp) * GyroSensorMgr.NS2S;
                        GyroSensorMgr.this.angle[0] = GyroSensorMgr.this.angle[0] + (event.values[0] * dt);
                        GyroSensorMgr.this.angle[1] = GyroSensorMgr.this.angle[1] + (event.values[1] * dt);
                        GyroSensorMgr.this.angle[2] = (dt * event.values[2]) + GyroSensorMgr.this.angle[2];
                        float cx = (float) Math.toDegrees(GyroSensorMgr.this.angle[0]);
                        float cy = (float) Math.toDegrees(GyroSensorMgr.this.angle[1]);
                        float cz = (float) Math.toDegrees(GyroSensorMgr.this.angle[2]);
                    }
                    // Recorded for every event so that the next dt spans only one event interval.
                    GyroSensorMgr.this.timestamp = event.timestamp;
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {
                }
            };

    /**
     * Needs initGyroSensor first; otherwise sensorManager is null and the exception is only
     * printed.
     */
    public void registerListener() {
        try {
            this.sensorManager.registerListener(this.mSensorEventListener, this.gyroscopeSensor, DEFAULT_SAMPLING_PERIOD_US);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unRegisterListener() {
        try {
            this.sensorManager.unregisterListener(this.mSensorEventListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "dx_dy_dz_flag" with the degree change on each axis since the previous call, or "-1"
     * when no gyroscope was found.
     */
    public String getGyroXYZChangeValues() {
        int isRotation;
        Float fx = Float.valueOf(0.0f);
        Float fy = Float.valueOf(0.0f);
        Float fz = Float.valueOf(0.0f);
        String data = "";
        if (this.gyroscopeSensor == null) {
            return "-1";
        }
        // All six stored values being zero marks the first call, when there is no previous reading
        // to subtract from.
        if (this.cx == 0.0f && this.cy == 0.0f && this.cz == 0.0f && this.lx == 0.0f && this.ly == 0.0f && this.lz == 0.0f) {
            isRotation = 1;
        } else {
            isRotation = 0;
        }
        this.cx = (float) Math.toDegrees(this.angle[0]);
        this.cy = (float) Math.toDegrees(this.angle[1]);
        this.cz = (float) Math.toDegrees(this.angle[2]);
        Log.i(TAG, "gyro xyz change current:" + this.cx + "_" + this.cy + "_" + this.cz);
        Log.i(TAG, "gyro xyz change last:" + this.lx + "_" + this.ly + "_" + this.lz);
        // On that first call the differences stay 0, so it only sets the baseline and returns
        // zeros with flag 0.
        if (isRotation == 0) {
            fx = Float.valueOf(this.cx - this.lx);
            fy = Float.valueOf(this.cy - this.ly);
            fz = Float.valueOf(this.cz - this.lz);
        }
        this.lx = this.cx;
        this.ly = this.cy;
        this.lz = this.cz;
        // Example: angle[0] moving from 0.1 to 0.2 rad changes cx from about 5.73 to 11.46
        // degrees, a difference of about 5.73, so the flag becomes 1.
        if (Math.abs(fx.floatValue()) >= 5.0f || Math.abs(fy.floatValue()) >= 5.0f || Math.abs(fz.floatValue()) >= 5.0f) {
            isRotation = 1;
        } else {
            isRotation = 0;
        }
        // android.icu.math.BigDecimal is available only from API 24 (N), so older devices fall
        // back to Float string concatenation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            data = new BigDecimal(fx.toString()).toString() + "_" + new BigDecimal(fy.toString()).toString() + "_" + new BigDecimal(fz.toString()).toString() + "_" + isRotation;
        } else {
            data = fx + "_" + fy + "_" + fz + "_" + isRotation;
        }
        Log.i(TAG, "gyro xyz change:====================================================");
        Log.i(TAG, "gyro xyz change:" + data);
        Log.i(TAG, "gyro xyz change:====================================================");
        return data;
    }
}
