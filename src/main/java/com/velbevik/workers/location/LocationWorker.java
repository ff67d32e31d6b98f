/*
 * Location worker whose check is a GeofenceCheck and whose foreground notification uses id 129.
 */
package com.velbevik.workers.location;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import app.location.check.GeofenceCheck;
import app.location.check.LocationCheck;

public final class LocationWorker extends BaseLocationWorker {
  public static final int WORK_ID = 0;

  public LocationWorker(@NonNull Context context, @NonNull WorkerParameters params) {
    super(context, params);
  }

  @Override
  public final LocationCheck createTask() {
    return new GeofenceCheck();
  }

  @Override
  public final int getNotificationId() {
    // Kept distinct from 130, 131 and 152, used by the sibling workers, so their notifications do
    // not replace one another.
    return 129;
  }
}
