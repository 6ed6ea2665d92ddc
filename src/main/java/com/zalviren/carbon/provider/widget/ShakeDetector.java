/*
 * A SensorEventListener for accelerometer readings. Each event's x, y and z are turned into a
 * g-force magnitude, and a reading above the threshold becomes a shake reported with a running
 * count. Events are ignored while no listener is set or when an event has fewer than three values.
 */
package com.zalviren.carbon.provider.widget;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Tells shakes from the accelerometer: a jolt well above gravity is a shake. Jolts close together
 * count as one shake gesture with a growing count; a pause resets the count.
 */
public class ShakeDetector implements SensorEventListener {

    /**
     * Acceleration, in units of gravity, above which a jolt counts.
     */
    private static final float SHAKE_THRESHOLD_GRAVITY = 2.7f;
    /**
     * Jolts that come less than this many milliseconds after the last counted one are ignored.
     */
    private static final int SHAKE_SLOP_TIME_MS = 500;
    /**
     * After this long without a counted jolt, the count starts again from 1.
     */
    private static final int SHAKE_COUNT_RESET_TIME_MS = 3000;

    private OnShakeListener listener;
    private long shakeTimestamp;
    private int shakeCount;

    public void setOnShakeListener(OnShakeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (listener == null || event.values == null || event.values.length < 3) {
            return;
        }
        float gX = event.values[0] / SensorManager.GRAVITY_EARTH;
        float gY = event.values[1] / SensorManager.GRAVITY_EARTH;
        float gZ = event.values[2] / SensorManager.GRAVITY_EARTH;
        // Magnitude in g: a device at rest reads about 1, and a reading of (0, 0, 29.4) m/s² gives
        // about 3.0, which is above 2.7.
        double gForce = Math.sqrt(gX * gX + gY * gY + gZ * gZ);
        if (gForce <= SHAKE_THRESHOLD_GRAVITY) {
            return;
        }
        long now = System.currentTimeMillis();
        // Jolts within the slop time belong to the same shake.
        if (shakeTimestamp + SHAKE_SLOP_TIME_MS > now) {
            return;
        }
        // With the last counted shake at 10,000 ms, a jolt at 10,300 is dropped, one at 12,000
        // raises the count, and one at 13,500 resets it to 1. The first jolt ever resets from 0 to
        // 1.
        if (shakeTimestamp + SHAKE_COUNT_RESET_TIME_MS < now) {
            shakeCount = 0;
        }
        shakeTimestamp = now;
        shakeCount++;
        listener.onShake(shakeCount);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnShakeListener {
        void onShake(int count);
    }
}
