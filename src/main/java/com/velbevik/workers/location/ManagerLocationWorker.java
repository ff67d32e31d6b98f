/*
 * Enqueues the three location workers as one ordered chain, but only when the user is logged in
 * and TimeUtils.isExcluded reports false for the trip database. It reports success on every path,
 * including when nothing is enqueued. While it runs, it shows the shared location notification
 * with id 152.
 */
package com.velbevik.workers.location;

import app.tasks.Processor2;
import app.tasks.ExistingWorkPolicy;
import androidx.work.ForegroundInfo;
import app.tasks.WorkScheduler;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.velbevik.workers.BaseWorker;

import dates.TimeUtils;

import app.util2.UserPreferences;

import app.guide.store.TripDatabase;

public class ManagerLocationWorker extends BaseWorker {
  public ManagerLocationWorker(@NonNull Context context, @NonNull WorkerParameters params) {
    super(context, params);
  }

  @Override
  public final int getNotificationId() {
    return 152;
  }

  @NonNull
  @Override
  public final ForegroundInfo createForegroundInfo(int id, String body) {
    return BaseLocationWorker.createNotification(152, params.getId(), context);
  }

  @NonNull
  @Override
  public final Processor2 createDefaultResult() {
    if (!UserPreferences.isLoggedIn(context)) {
      return Processor2.success();
    }
    final boolean excluded = TimeUtils.isExcluded(true, TripDatabase.getInstance(context));
    if (excluded) {
      return Processor2.success();
    }
    // The unique name joins this class name with the three tag ids. KEEP leaves an existing chain
    // of that name in place rather than starting a second one. The order is LocationWorker, then
    // ScheduleGeofenceLocationWorker, then POIGeofenceLocationWorker.
    WorkScheduler.getInstance(context).beginUniqueWork(
        ManagerLocationWorker.class.getName().concat("::1268934_1268942_1268941"),
        ExistingWorkPolicy.KEEP,
        BaseWorker.buildWorkRequest(1268934, false, LocationWorker.class, null)
    ).then(BaseWorker.buildWorkRequest(1268942, false, ScheduleGeofenceLocationWorker.class, null)
    ).then(BaseWorker.buildWorkRequest(1268941, false, POIGeofenceLocationWorker.class, null)
    ).enqueue();
    return Processor2.success();
  }
}
