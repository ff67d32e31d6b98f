/*
 * Location worker that runs a ModeLocationCheck built with 0 and shows its foreground notification
 * under id 130.
 */
package com.velbevik.workers.location;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import app.location.check.LocationCheck;
import app.location.check.ModeLocationCheck;

public class POIGeofenceLocationWorker extends BaseLocationWorker {
  public static final int WORK_ID = 0;
  /** The tag id under which this worker is enqueued and cancelled. */
  public static final int requestCode = 1268941;

  public POIGeofenceLocationWorker(@NonNull Context context, @NonNull WorkerParameters params) {
    super(context, params);
  }

  @Override
  public final LocationCheck createTask() {
    // ScheduleGeofenceLocationWorker builds the same check class with 1 instead of 0.
    return new ModeLocationCheck(0);
  }

  @Override
  public final int getNotificationId() {
    return 130;
  }
}
