/*
 * Turns accelerometer events into a running step count. Each sample's magnitude feeds a
 * peak-and-valley detector in onMagnitude, which raises the total and passes it to the listener.
 * The count begins at whatever setSteps gave, and steps detected while no listener is set are
 * still counted, just not reported.
 */
package com.jalbebex.android.util.baidumap;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Counts steps from the accelerometer, for phones without a step sensor: a step is a peak of the
 * acceleration's magnitude that rises far enough above the last valley, no sooner than a quick
 * step after the one before. Each step reports the new total to the listener.
 */
public class StepCount {

    /**
     * Least rise from valley to peak, in m/s², that counts as a step.
     */
    private static final float MIN_RISE = 2.0f;
    /**
     * Shortest time between two steps, in ms.
     */
    private static final long MIN_INTERVAL = 250;

    /**
     * Running total: starts from setSteps, gains one per detected step, and is never reset here.
     */
    private int steps;
    private StepValuePassListener listener;

    private float lastValue;
    private boolean rising;
    /**
     * NaN until the first turn from falling to rising, so no peak can count before a valley has
     * been seen.
     */
    private float valley = Float.NaN;
    /**
     * Millisecond time of the last counted step, 0 before any step, so the first interval is
     * measured from time 0.
     */
    private long lastStepTime;

    private final SensorEventListener stepDetector = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Events that carry no sensor are let through; only a sensor of another type is
            // skipped.
            if (event.sensor != null && event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
                return;
            }
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            // Taking the length of the vector makes the detector independent of how the phone is
            // held; at rest it sits near gravity, about 9.8 m/s².
            float magnitude = (float) Math.sqrt(x * x + y * y + z * z);
            // event.timestamp is in nanoseconds, so dividing by 1,000,000 gives ms; when it is
            // unset the wall clock is used instead.
            long now = event.timestamp > 0 ? event.timestamp / 1000000L : System.currentTimeMillis();
            onMagnitude(magnitude, now);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * The total the count starts from.
     */
    public void setSteps(int initValue) {
        steps = initValue;
    }

    public SensorEventListener getStepDetector() {
        return stepDetector;
    }

    public void initListener(StepValuePassListener listener) {
        this.listener = listener;
    }

    /**
     * Feeds one magnitude sample. Example: the samples 9.0, 8.5, 9.2, 11.0, 10.4 store valley 8.5
     * when the rise begins, then on the drop to 10.4 take 11.0 as the peak; 11.0 - 8.5 = 2.5 ≥
     * MIN_RISE, so a step counts if 250 ms have passed.
     */
    private void onMagnitude(float value, long timeMillis) {
        if (value > lastValue) {
            // The valley is the sample where falling turns to rising; lastValue > 0 skips the
            // initial 0 held before any sample.
            if (!rising && lastValue > 0) {
                valley = lastValue;
            }
            rising = true;
        } else if (value < lastValue && rising) {
            rising = false;
            float peak = lastValue;
            long interval = timeMillis - lastStepTime;
            // A rejected peak still ends the rise, and its valley stays until the next
            // falling-to-rising turn replaces it.
            if (!Float.isNaN(valley) && peak - valley >= MIN_RISE && interval >= MIN_INTERVAL) {
                lastStepTime = timeMillis;
                steps++;
                if (listener != null) {
                    listener.stepChanged(steps);
                }
            }
        }
        lastValue = value;
    }
}
