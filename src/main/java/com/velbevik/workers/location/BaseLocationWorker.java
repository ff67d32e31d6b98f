/*
 * Runs a location check as a foreground worker and supplies the shared location notification. Each
 * subclass picks the check through createTask, which the constructor calls, and picks its own
 * notification id. startWork first promotes the worker to the foreground with that notification.
 * It then hands a CallbackDispatcher for this worker to BitmapLoader and returns that future as
 * the work result. onStopped cancels the check and drops it. The static helpers serve other
 * workers too: scheduleWorkers cancels the three location workers' tagged work, and
 * ManagerLocationWorker reuses createNotification.
 */
package com.velbevik.workers.location;

import androidx.work.ForegroundInfo;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

import app.work.WorkManagerHelper;

import app.guide.utils.GuideUtilsKt;

import app.util2.AppUtils;

import com.velbevik.view.GuideContainerSplashScreenActivity;
import com.velbevik.workers.BaseWorker;

import expense.CallbackDispatcher;

import app.messages.BitmapLoader;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import notify.NotificationBuilder;

import compat.ColorCompat;

import app.location.check.LocationCheck;

public abstract class BaseLocationWorker extends BaseWorker {
  public static final int DEFAULT_ID = 0;
  /**
   * 86,400 seconds.
   */
  public static final long ONE_DAY_SECONDS = TimeUnit.DAYS.toSeconds(1);
  public static final int REQUEST_PRIORITY = com.google.android.gms.location.Priority.PRIORITY_HIGH_ACCURACY;
  /** How long a location fix counts as recent, in milliseconds. */
  public static final long updateInterval = TimeUnit.DAYS.toMillis(1);

  public static void scheduleWorkers(final @NonNull Context context) {
    // These tag ids match the ones ManagerLocationWorker passes to buildWorkRequest for each
    // class, so this clears the chain it enqueues; nothing is enqueued here.
    cancelWorkByTag(1268934, context, LocationWorker.class);
    cancelWorkByTag(1268941, context, POIGeofenceLocationWorker.class);
    cancelWorkByTag(1268942, context, ScheduleGeofenceLocationWorker.class);
  }

  /**
   * The channel is created before the notification is built so that the channel id it names is
   * registered. The notification is ongoing, minimum priority and silent. Tapping it opens the
   * splash screen, and its Cancel action sends the cancel intent for the work whose id is
   * cancelId.
   */
  public static ForegroundInfo createNotification(int id, final UUID cancelId, final Context context) {
    final String body = context.getString(
        com.globus.cosmos.guides.R.string.Providing_location_based_push_notifications);
    AppUtils.createNotificationChannel(context.getString(com.globus.cosmos.guides.R.string.Location_updates), "LOC_CHANNEL_2", false, context);

    final PendingIntent cancelIntent = WorkManagerHelper.getInstance(context).createCancelIntent(cancelId);
    final Intent intent = new Intent(context, GuideContainerSplashScreenActivity.class);
    // NEW_TASK is needed to start an activity from a context that is not an activity, such as a
    // worker's.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    final Notification notification = new NotificationBuilder(context, "LOC_CHANNEL_2")
        .setColor(ColorCompat.getColor(context, com.globus.cosmos.guides.R.color.mainColor))
        .setContentTitle(NotificationBuilder.styledText(context.getString(com.globus.cosmos.guides.R.string.Using_your_location)))
        .setContentText(NotificationBuilder.styledText(body))
        .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
        .setSmallIcon(android.R.drawable.ic_menu_mylocation)
        .setColor(ColorCompat.getColor(context, com.globus.cosmos.guides.R.color.mainColor))
        .setOngoing(true)
        .setPriority(Notification.PRIORITY_MIN)
        .setCategory(Notification.CATEGORY_SERVICE)
        .setAutoCancel(true)
        .setSound(null)
        .addAction(android.R.drawable.ic_delete, context.getString(com.globus.cosmos.guides.R.string.Cancel), cancelIntent)
        .build();
    return GuideUtilsKt.createForegroundInfo(id, notification, context);
  }

  /**
   * Set in the constructor from createTask and set to null in onStopped after it is cancelled.
   */
  public LocationCheck locationTask;

  public BaseLocationWorker(@NonNull Context context, @NonNull WorkerParameters params) {
    super(context, params);
    // createTask runs inside this class's constructor, before a subclass's own field initializers,
    // so an override must not read the subclass's instance fields.
    locationTask = createTask();
  }

  @Override
  public final boolean isGeofenceWorker() {
    return true;
  }

  @NonNull
  @Override
  public final ForegroundInfo createForegroundInfo(int id, String body) {
    // Both arguments are ignored: the id comes from getNotificationId, and the Cancel action
    // targets this work's id.
    return createNotification(getNotificationId(), params.getId(), context);
  }

  @Override
  public final void onStopped() {
    super.onStopped();
    if (locationTask != null) {
      // Setting the field to null after cancelling keeps a second onStopped call from cancelling
      // again.
      locationTask.cancel();
      locationTask = null;
    }
  }

  @Override
  public final ListenableFuture startWork() {
    try {
      // If going foreground throws, the check is never submitted and the fallback future from
      // createResultFuture is returned instead.
      setForegroundCompat(createForegroundInfo(getNotificationId(), getNotificationText()), this);
    } catch (Throwable t) {
      return BaseWorker.createResultFuture(getClass());
    }
    return BitmapLoader.submit(new CallbackDispatcher(this, 9));
  }

  public abstract LocationCheck createTask();
}
