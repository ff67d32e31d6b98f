/*
 * Schedules an exact wall-clock alarm at 19:00 that broadcasts the review intent for one voyage,
 * replacing any earlier alarm on request code 124. In auto_verify mode the voyage is the current
 * one. That mode skips the run when the marker is unchanged, when the trip state is excluded or
 * when there is no current voyage. Otherwise the voyage comes from the VOYAGE_ID input. A run that
 * finishes without being stopped saves the marker under 2003.
 */
package com.velbevik.workers.travel;

import app.tasks.Processor2;
import app.tasks.FailureResult;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.velbevik.receiver.UserReviewBroadcastReceiver;
import com.velbevik.workers.BaseWorker;

import dates.TimeUtils;

import app.util2.AppPrefs;
import app.util2.AppUtils;

import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;

import app.guide.store.TripDatabase;

public class UserReviewWorker extends BaseWorker {
  public UserReviewWorker(@NonNull Context context, @NonNull WorkerParameters params) {
    super(context, params);
  }

  @NonNull
  public static Processor2 scheduleReviewReminder(boolean dur, @NonNull BaseWorker this_) {
    final Context context = this_.context;
    final TripDatabase db = TripDatabase.getInstance(context);
    long last = AppPrefs.dlPrefs(context).getLong(-1L, "lt_time_2001");
    int voyageId;

    if (dur) {
      if (last != -1 && last == AppPrefs.getLtTime(2003, context)) {
        return Processor2.success();
      }
      if (TimeUtils.isExcluded(true, db)) {
        return Processor2.success();
      }
      voyageId = TimeUtils.getCurrentVoyageId(db);

      if (voyageId == -1) {
        return Processor2.success();
      }
    } else {
      // An absent input gives -1, which is used as is.
      voyageId = this_.params.getInputData().getInt("VOYAGE_ID", -1);
    }
    try {
      // Both cancel calls target request code 124 with the review intent, clearing the previous
      // reminder before the new one is set.
      AppUtils.cancelAlarm(124, context, UserReviewBroadcastReceiver.buildReviewIntent(voyageId, context));
      // FLAG_UPDATE_CURRENT replaces the extras of a matching existing PendingIntent with this
      // voyage's extras.
      final PendingIntent pi = PendingIntent.getBroadcast(context, 124, UserReviewBroadcastReceiver.buildReviewIntent(voyageId, context), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
      final LocalDateTime[] map = TimeUtils.getTripTimes(TripDatabase.getInstance(context));
      final OffsetDateTime now = OffsetDateTime.now();
      OffsetDateTime time = now;

      // When trip times are known, the date comes from combining now with the first entry, read in
      // the device's current offset.
      if (map != null && map[0] != null) {
        final LocalDateTime date = TimeUtils.combineDates(now.toLocalDateTime(), map[0]);
        time = date.atOffset(now.getOffset());
      }
      // Example: if the chosen day is today, at 20:30 its 19:00 has passed, so the alarm moves to
      // 19:00 the next day; at 10:00 it stays on today.
      time = time.withHour(19).withMinute(0).withSecond(0).withNano(0);
      if (OffsetDateTime.now().isAfter(time)) {
        time = time.plusDays(1);
      }
      final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
      if (alarmManager != null) {
        alarmManager.cancel(pi);
      }
      // RTC_WAKEUP takes wall-clock milliseconds, hence epoch seconds times 1000.
      AppUtils.scheduleExactAlarm(AlarmManager.RTC_WAKEUP, time.toEpochSecond() * 1000, pi, context);
    } catch (Exception ignored) {
      // we don't care
    }
    // Saved in both modes, so a later auto_verify run is skipped until the marker changes.
    if (this_.isRunning()) {
      AppPrefs.setLtTime(2003, last, context);
    }
    return Processor2.success();
  }

  @Override
  public final int getNotificationId() {
    return 145;
  }

  @Override
  public final @NonNull Processor2 createDefaultResult() {
    final boolean dur = params.getInputData().getBoolean("auto_verify", false);
    return scheduleReviewReminder(dur, this);
  }
}
