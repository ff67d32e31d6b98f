/*
 * Foreground worker that shows notification 143, then hands a SessionListener built with 15 to
 * BitmapLoader and returns that future as its result. If going foreground throws, the
 * createResultFuture fallback is returned and nothing is submitted.
 */
package com.velbevik.workers.travel;

import app.thread.SessionListener;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

import com.velbevik.workers.BaseWorker;

import app.messages.BitmapLoader;

public class TravelWorker extends BaseWorker {
  public TravelWorker(@NonNull Context context, @NonNull WorkerParameters params) {
    super(context, params);
  }

  @Override
  public final ListenableFuture startWork() {
    try {
      setForegroundCompat(createForegroundInfo(143, getNotificationText()), this);
    } catch (Throwable t) {
      return BaseWorker.createResultFuture(getClass());
    }
    return BitmapLoader.submit(new SessionListener(this, 15));
  }

  @Override
  public final int getNotificationId() {
    return 143;
  }
}
