/*
 * Foreground worker, flagged as a geofence worker, that shows notification 151. It then hands a
 * SessionListener built with 14 to BitmapLoader and returns that future as the work result. If
 * going foreground throws, the createResultFuture fallback is returned instead.
 */
package com.velbevik.workers.travel;

import app.thread.SessionListener;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

import com.velbevik.workers.BaseWorker;

import app.messages.BitmapLoader;

public class PeriodicTripSyncWorker extends BaseWorker {
  public PeriodicTripSyncWorker(@NonNull Context context, @NonNull WorkerParameters params) {
    super(context, params);
  }

  @Override
  public final boolean isGeofenceWorker() {
    return true;
  }

  @Override
  public final ListenableFuture startWork() {
    try {
      // 151 is passed directly and matches getNotificationId.
      setForegroundCompat(createForegroundInfo(151, getNotificationText()), this);
    } catch (Throwable t) {
      return BaseWorker.createResultFuture(getClass());
    }
    return BitmapLoader.submit(new SessionListener(this, 14));
  }

  @Override
  public final int getNotificationId() {
    return 151;
  }
}
