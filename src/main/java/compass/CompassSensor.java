/*
 * Turns accelerometer and magnetometer events into a compass heading in degrees and publishes it
 * through the ActiveLoader base. The constructor decides once whether the device supports the
 * feature and looks up both sensors. start registers this object as listener for both sensors at
 * game rate, and stop unregisters them and clears active. Each event is low-pass filtered into the
 * shared gravity or geomagnetic array. Once both have data, the rotation matrix and orientation
 * are computed; at most every 500 ms the azimuth becomes degrees, is shifted for a 90-degree
 * display rotation, and is published only when it differs from the last heading.
 */
package compass;


import device.DeviceFeatures;
import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Surface;

import app.loader.ActiveLoader;

import app.util2.DeviceInfo;


import app.time.TimeUtils;

/**
 * Compass heading computed from the accelerometer and magnetic field sensors.
 */
public final class CompassSensor extends ActiveLoader<Float> implements SensorEventListener {

    /**
     * Set to -1 when unsupported; otherwise it is compared with Surface.ROTATION_90 to decide
     * whether the heading is shifted by 90 degrees.
     */
    public final int displayRotation;
    public final boolean supported;

    public final SensorManager sensorManager;
    public Sensor accelerometer;
    public Sensor magnetometer;
    /**
     * Filtered accelerometer vector, all zeros until the first accelerometer event arrives;
     * onSensorChanged tests its third component to know whether gravity has been seen.
     */
    public final float[] gravity = new float[3];
    public final float[] geomagnetic = new float[3];
    public final float[] rotationMatrix = new float[9];
    public final float[] inclinationMatrix = new float[9];
    public final float[] orientationAngles = new float[3];

    /**
     * Last published heading in degrees; it starts at 0, so a first computed heading of exactly 0
     * is not published.
     */
    public float heading;
    /**
     * Set at construction, so the first heading can be published only once more than 500 ms have
     * passed since this object was created.
     */
    public long lastUpdateTime = TimeUtils.currentTimeMillis();

    /**
     * Becomes true once both sensors have delivered data and is never reset, not even by stop.
     */
    public boolean hasReadings = false;

    public boolean active = true;

    public CompassSensor(Application application) {
        supported = DeviceFeatures.hasCompassAndLocation(application);

        if (!supported) {
            // Compass and Location not present. No need to initiate sensors
            sensorManager = null;
            displayRotation = -1;
            return;
        }

        sensorManager = (SensorManager) application.getSystemService(Context.SENSOR_SERVICE);

        if (sensorManager != null) {
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        }

        displayRotation = DeviceInfo.getInstance(application).orientation;
    }

    @Override
    public final void start() {
        Sensor magnetometer = this.magnetometer;
        Sensor accelerometer = this.accelerometer;
        running = true;

        if (sensorManager != null) {
            try {
                // Listeners are removed before registering, so a repeated start re-registers from
                // a known state; any exception from this step is ignored.
                sensorManager.unregisterListener(this, accelerometer);
                sensorManager.unregisterListener(this, magnetometer);
            } catch (Exception ignored) {}

            try {
                // An exception while registering is reported through AppUtils.reportCrash instead
                // of being thrown to the caller.
                sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
                sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_GAME);
            } catch (Exception e) {
                app.util2.AppUtils.reportCrash(e, true);
            }
        }

        // active only goes back to true on supported devices, so onSensorChanged stays a no-op
        // when the feature is missing.
        if (supported) {
            active = true;
        }
    }

    @Override
    public final void stop() {
        running = false;
        active = false;

        if (sensorManager != null) {
            sensorManager.unregisterListener(this, accelerometer);
            sensorManager.unregisterListener(this, magnetometer);
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
        if (!supported || !active) {
            return;
        }

        switch (sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
            case Sensor.TYPE_MAGNETIC_FIELD:
                break;
        }
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        // filtering out readings if last update was < 500 ms ago

        final float[] orientationAngles = this.orientationAngles;
        float[] rotationMatrix = this.rotationMatrix;

        if (!supported || !active) {
            return;
        }

        final int sensorType;
        try {
            // An event whose sensor type cannot be read is dropped.
            sensorType = event.sensor.getType();
        } catch (Exception ignored) {
            return;
        }

        final float[] geomagnetic = this.geomagnetic;
        final float[] gravity = this.gravity;

        try {
            switch (sensorType) {

                case Sensor.TYPE_ACCELEROMETER:
                    lowPass(event.values, gravity);
                    System.arraycopy(gravity, 0, gravity, 0, 3);
                    // hasReadings needs both sensors: an accelerometer event counts only once
                    // geomagnetic[0] is nonzero, and a magnetometer event only once gravity[2] is
                    // nonzero.
                    if (geomagnetic[0] != 0) {
                        hasReadings = true;
                    }
                    break;
                case Sensor.TYPE_MAGNETIC_FIELD:
                    lowPass(event.values, geomagnetic);
                    System.arraycopy(geomagnetic, 0, geomagnetic, 0, 3);
                    if (gravity[2] != 0) {
                        hasReadings = true;
                    }
                    break;
            }

            if (hasReadings) {
                // When no rotation can be derived from the two vectors this returns false, and
                // nothing is published for that event.
                boolean success = SensorManager.getRotationMatrix(rotationMatrix,
                            inclinationMatrix, gravity, geomagnetic);

                if (success) {
                    SensorManager.getOrientation(rotationMatrix, orientationAngles);

                    // lastUpdateTime is reset whenever the window has elapsed, even if the heading
                    // then turns out unchanged and nothing is published.
                    if (System.currentTimeMillis() - lastUpdateTime > 500) {
                        lastUpdateTime = System.currentTimeMillis();

                        float azimuth = orientationAngles[0];

                        // Converts radians to degrees by 360 / 2π. For example, an azimuth of
                        // 1.5708 gives 90.0, and -1.5708 gives -90.0, so headings can be negative.
                        // With ROTATION_90 a heading of 30 becomes -60.
                        final float newHeading = azimuth * 360 / 6.2831855F;

                        float actualHeading = displayRotation == Surface.ROTATION_90
                                    ? newHeading - 90 : newHeading;

                        if (heading != actualHeading) {
                            heading = actualHeading;
                            publish(actualHeading);
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Usage: When gravity is changed in sensor event call lowpass filter to
     * filter rapid changes
     */

    public static void lowPass(float[] input, float[] output) {

        // Each call moves the output 11.1% toward the input: new = 0.111·input + 0.889·old. For
        // example, from 0 with an input of 9.81 the result is about 1.09, and a second identical
        // input gives about 2.06. The loop runs over input.length, so output must be at least as
        // long as input.
        float alpha = 0.111F;
        for (int i = 0; i < input.length; i++) {
            output[i] = (float) ((alpha * input[i]) + (1.0 - alpha) * output[i]);
        }
    }
}
