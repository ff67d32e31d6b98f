/*
 * Location worker that runs a ModeLocationCheck built with 1 and shows its foreground notification
 * under id 131.
 */
package com.velbevik.workers.location;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import app.location.check.LocationCheck;
import app.location.check.ModeLocationCheck;

/**
 * Enqueued under tag 1268942, after LocationWorker and before POIGeofenceLocationWorker in
 * ManagerLocationWorker's chain.
 */
public class ScheduleGeofenceLocationWorker extends BaseLocationWorker {
  public static final int WORK_ID = 0;

  public ScheduleGeofenceLocationWorker(@NonNull Context context, @NonNull WorkerParameters params) {
    super(context, params);
  }

  @Override
  public final LocationCheck createTask() {
    return new ModeLocationCheck(1);
  }

  @Override
  public final int getNotificationId() {
    return 131;
  }
}
