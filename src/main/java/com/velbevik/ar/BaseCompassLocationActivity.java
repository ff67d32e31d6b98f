/*
 * Turns accelerometer and magnetometer readings into an orientation matrix and shares it with
 * other parts of the app. onStart registers the listener for both sensors. updateLocation must run
 * at least once before any reading is used, because it builds the geomagnetic field and the
 * north-correction matrix. Each sensor event updates a stored gravity or magnetic vector, then
 * rebuilds the rotation from both. It publishes the result through SharedSensorState and
 * MatrixPublisher. onStop unregisters both sensors, and onDestroy clears the shared listener list
 * and nulls every field.
 */
package com.velbevik.ar;

import android.content.Context;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;

import clock.TimeUtils;
import com.bumptech.glide.d_2;
import com.velbevik.view.BaseActivity;

import compass.SharedSensorState;
import app.location4.LocationHelper;
import rotation.MatrixPublisher;
import rotation.RotationMatrix;
import tracking.Measurement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseCompassLocationActivity extends BaseActivity implements SensorEventListener {
  
  public Location location;

  public boolean shaking = false;
  public AtomicBoolean processing = new AtomicBoolean(false);
  public GeomagneticField geomagneticField = null;

  public float[] gravity = new float[3];
  public float[] geomagnetic = new float[3];

  public RotationMatrix rotationMatrix = new RotationMatrix();
  public RotationMatrix northMatrix = new RotationMatrix();

  /**
   * Holds the previous event's blended 3x3 rotation, so each new reading is mixed with the last
   * one rather than used raw.
   */
  public float[] smoothedValues = new float[3 * 3];
  public float[] rotationValues = new float[3 * 3];
  
  public Sensor accelerometer = null;
  public Sensor magnetometer = null;

  public SensorManager sensorManager = null; //system sensor manager
  public List sensors = null; //list of sensors we're registering

  public float[] rawRotation = new float[9];

  public RotationMatrix deviceMatrix = new RotationMatrix();

  public RotationMatrix tiltMatrix = new RotationMatrix();
  public RotationMatrix landscapeMatrix = new RotationMatrix();

  @Override
  public void onDestroy() {
    super.onDestroy();
    ArrayList listeners = SharedSensorState.listeners;
    if (listeners != null) {
      listeners.clear();
    }
    processing = null;
    rawRotation = null;
    rotationValues = null;
    gravity = null;
    geomagnetic = null;
    deviceMatrix = null;
    rotationMatrix = null;
    tiltMatrix = null;
    geomagneticField = null;
    northMatrix = null;
    sensorManager = null;
    accelerometer = null;
    magnetometer = null;
    if (sensors != null) {
      sensors = null;
    }
    landscapeMatrix = null;
    smoothedValues = null;
  }
  
  @Override
  public void onSensorChanged(SensorEvent event) {
    try {
      // Until updateLocation has built geomagneticField, every event is dropped; after onDestroy,
      // processing is null and events are dropped too.
      if (isFinishing() || geomagneticField == null || processing == null) {
        return;
      }

      // Lets only one event through at a time; an event arriving while another is still being
      // processed is discarded rather than queued.
      if (!processing.compareAndSet(false, true)) {
        return;
      }
      
      int uiRotation = getWindowManager().getDefaultDisplay().getRotation();
      // Only a display rotation of 1 (90 degrees) counts as landscape; every other rotation takes
      // the portrait path.
      boolean isLandscape = uiRotation == 1;

      // The clone keeps the event's own array untouched while the values are smoothed and copied.
      float[] values = event.values.clone();
      int sensorType = event.sensor.getType();
      if (sensorType == 1) {
        values = d_2.smoothValues(0.5f, 1f, values, gravity);
        gravity[0] = values[0];
        gravity[1] = values[1];
        gravity[2] = values[2];
        // The flat-plane test passes when 4(x²+y²) ≥ z². For example, gravity (1, 0, 3) gives 4 <
        // 9, so az stays -1.
        float xyPlaneVector = (-gravity[0] * -gravity[0] + -gravity[1] * -gravity[1]) * 4;
        boolean validCompass = xyPlaneVector >= -gravity[2] * -gravity[2];
        int az = -1;
        if (validCompass) {
          // Converts radians to degrees (57.29578 = 180/π) and wraps the result into 0..359. For
          // gravity (9.8, 0, 0), atan2(0, -9.8) is 180, so 90 - 180 = -90, which wraps to 270.
          az = Math.round((float) Math.atan2(gravity[1], -gravity[0]) * 57.29578f);
          az = 90 - az;
          while (az >= 360) {
            az -= 360;
          }
          while (az < 0) {
            az += 360;
          }
        }
        // Portrait shifts the value by -90, including the -1 case, which becomes -91.
        if (!isLandscape) {
          az -= 90;
        }
        synchronized (SharedSensorState.azimuthLock) {
          SharedSensorState.azimuth = az;
        }
      } else if (sensorType == 2) {
        values = d_2.smoothValues(2f, 4f, values, geomagnetic);
        geomagnetic[0] = values[0];
        geomagnetic[1] = values[1];
        geomagnetic[2] = values[2];
        float Bx = geomagnetic[0];
        float By = geomagnetic[1];
        float Bz = geomagnetic[2];
        double magneticFieldStrength = Math.sqrt(Bx * Bx + By * By + Bz * Bz);
        // Android reports the field in microtesla. A magnitude above 200 marks the device as
        // shaking and releases the processing flag before returning, so no matrix is built from
        // that reading.
        if ((magneticFieldStrength < 0) || (magneticFieldStrength > 200)) {
          shaking = true;
          processing.set(false);
          return;
        }
        shaking = false;
      }
      
      // Whichever sensor fired, the rotation is rebuilt from the latest stored gravity and
      // geomagnetic vectors together.
      SensorManager.getRotationMatrix(rawRotation, null, gravity, geomagnetic);
      if (!isLandscape) {
        SensorManager.remapCoordinateSystem(rawRotation, SensorManager.AXIS_X, SensorManager.AXIS_Y, rotationValues);
      } else {
        //corrected for landscape mode
        SensorManager.remapCoordinateSystem(rawRotation, SensorManager.AXIS_Y, SensorManager.AXIS_MINUS_Z, rotationValues);
      }
      // blend the new values with the previous ones
      for (int i = 0; i < smoothedValues.length; i++) {
        rotationValues[i] = com.google.android.gms.internal.firebase_auth_api.a_2.a(smoothedValues[i], rotationValues[i], 0.90f, rotationValues[i]);
      }
      System.arraycopy(rotationValues, 0, smoothedValues, 0, smoothedValues.length);

      deviceMatrix.set(rotationValues[0], rotationValues[1], rotationValues[2],
                       rotationValues[3], rotationValues[4], rotationValues[5],
                       rotationValues[6], rotationValues[7], rotationValues[8]
                       );
      // Starts from identity and then applies north, tilt, device and, in landscape, the landscape
      // rotation, in that order; matrix products do not commute, so changing the order changes the
      // result.
      rotationMatrix.set(1f, 0f, 0f,
                         0f, 1f, 0f,
                         0f, 0f, 1f
                         );

      synchronized (northMatrix) {
        rotationMatrix.multiply(northMatrix);
      }
      rotationMatrix.multiply(tiltMatrix);
      rotationMatrix.multiply(deviceMatrix);
      if (isLandscape) {
        rotationMatrix.multiply(landscapeMatrix);
      }

      // The inverse of the combined rotation is the matrix that is shared and published.
      rotationMatrix.invert();

      RotationMatrix tempMatrix = rotationMatrix;
      synchronized (SharedSensorState.matrixLock) {
        SharedSensorState.sharedMatrix = tempMatrix;
      }

      MatrixPublisher.publish(rotationMatrix);
      synchronized (SharedSensorState.otherLock) {

      }
      processing.set(false);
    } catch (Exception e) {

    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // -90 degrees gives cos≈0 and sin=-1, so tiltMatrix is about [1,0,0; 0,0,1; 0,-1,0] (an X-axis
    // turn) and landscapeMatrix is about [0,0,-1; 0,1,0; 1,0,0] (a Y-axis turn).
    float val = (float) Math.toRadians(-90.0f);
    tiltMatrix.set(1f, 0f, 0f,
               0f, (float) Math.cos(val), -(float) Math.sin(val),
               0f, (float) Math.sin(val), (float) Math.cos(val)
               );
    landscapeMatrix.set((float) Math.cos(val), 0f, (float) Math.sin(val),
                      0f, 1f, 0f,
                      -(float) Math.sin(val), 0f, (float) Math.cos(val)
                      );
    try {
      Context appContext = getApplicationContext();
      // If the context is null, sensorManager stays null, and the next line throws into the catch
      // below.
      sensorManager = appContext == null ? null : (SensorManager) appContext.getSystemService(SENSOR_SERVICE);
      sensors = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
      if (sensors.size() > 0) {
        // Uses the first sensor of each type that the system lists.
        accelerometer = (Sensor) sensors.get(0);
      }
      sensors = sensorManager.getSensorList(Sensor.TYPE_MAGNETIC_FIELD);
      if (sensors.size() > 0) {
        magnetometer = (Sensor) sensors.get(0);
      }
      sensorManager.registerListener(this, accelerometer, android.hardware.SensorManager.SENSOR_DELAY_GAME);
      sensorManager.registerListener(this, magnetometer, android.hardware.SensorManager.SENSOR_DELAY_GAME);
    } catch (Exception ex) {
      // On any setup failure, both sensors are unregistered and the manager is dropped; only if
      // that cleanup itself throws does the activity call backButton.
      try {
        if (sensorManager != null) {
          sensorManager.unregisterListener(this, accelerometer); //unregister accelerometer
          sensorManager.unregisterListener(this, magnetometer); //unregister magnetic field sensor
          sensorManager = null; //cancel and null sensors
        }
      } catch (Exception ex2) {
        backButton();
      }
    }
  }

  @Override
  public final void onStop() {
    super.onStop();
    // Each unregister has its own try, so a failure on the accelerometer still lets the
    // magnetometer be unregistered.
    try {
      sensorManager.unregisterListener(this, accelerometer);
    } catch (Exception ignore) {
    }
    try {
      sensorManager.unregisterListener(this, magnetometer);
    } catch (Exception ignore) {
    }
    // onStart fetches a new manager, so a restart works after this.
    sensorManager = null;
  }

  public void updateLocation(Location location) {
    if (location == null || northMatrix == null) {
      return;
    }
    // The first call always proceeds because geomagneticField is still null; later calls proceed
    // only when LocationHelper reports significant movement from the stored location.
    boolean updateLocation = geomagneticField == null || LocationHelper.hasMovedSignificantly(this.location, location, this);
    if (updateLocation) {
      if (isFinishing()) {
        return;
      }
      this.location = location;
      ArrayList listeners = SharedSensorState.listeners;
      int size = listeners.size();
      // Listeners are told about the new location before the field and north matrix are rebuilt.
      for (int i = 0; i < size; i++) {
        ((Measurement) listeners.get(i)).onLocationChanged(location);
      }
      // The field is computed for the current position and time, so declination reflects where the
      // device is now.
      geomagneticField = new GeomagneticField((float) this.location.getLatitude(),
                                              (float) this.location.getLongitude(),
                                              (float) this.location.getAltitude(),
                                              TimeUtils.currentTimeMillis()
                                              );
      // A rotation about Y by minus the declination. For example, 10 degrees of declination gives
      // val = -0.1745 rad. The lock matches the one in onSensorChanged, so a half-written matrix
      // is never multiplied in.
      float val = (float) Math.toRadians(-geomagneticField.getDeclination());
      synchronized (northMatrix) {
        northMatrix.set(1f, 0f, 0f,
                      0f, 1f, 0f,
                      0f, 0f, 1f
                      );
        northMatrix.set((float) Math.cos(val), 0f, (float) Math.sin(val),
                      0f, 1f, 0f,
                      -(float) Math.sin(val), 0f, (float) Math.cos(val)
                      );

      }
    }
  }

}
