/*
 * Schedules a check-in notification for each upcoming flight in the trip database, timed a chosen
 * number of hours before departure plus one minute. A flight is skipped if its start date is blank
 * or unparseable, if departure is under a second away, or if the lead time minus one minute has
 * already passed. Nothing is scheduled when the config turns online check-in off. The auto_verify
 * skip and the marker saved under 2006 work the same way as in the event-visit reminders.
 */
package com.velbevik.workers.travel;

import app.tasks.Processor2;
import app.tasks.FailureResult;

import android.content.Context;
import android.database.Cursor;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.velbevik.receiver.CheckInFlightBroadcastReceiver;
import com.velbevik.workers.BaseWorker;

import dates.TimeUtils;

import app.util2.AppPrefs;
import app.util2.AppUtils;

import java.time.Duration;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

import app.travel.helpers.TripHelpers;

import org.json.JSONObject;

import app.guide.store.TripDatabase;

public class FlightAlarmWorker extends BaseWorker {
  public FlightAlarmWorker(@NonNull Context context, @NonNull WorkerParameters params) {
    super(context, params);
  }

  @NonNull
  public static Processor2 scheduleCheckIn(boolean dur, @NonNull BaseWorker this_) {
    final Context context = this_.context;
    long last = AppPrefs.dlPrefs(context).getLong(-1L, "lt_time_2001");

    if (dur && last != -1 && last == AppPrefs.getLtTime(2006, context)) {
      return Processor2.success();
    }

    final TripDatabase db = TripDatabase.getInstance(context);
    final JSONObject config = TimeUtils.getOnlineCheckInConfig(db);
    // With no config, check-in is allowed; a config without the flag reads as false and disables
    // it.
    final boolean onlineCheckIn = config != null ? config.optBoolean("user_can_online_check_in") : true;

    // A worker stopped before this point still skips the marker write below.
    if (onlineCheckIn && this_.isRunning()) {
      try (Cursor cursor = TripHelpers.queryAirplaneTransports(db)) {
        if (cursor != null) while (cursor.moveToNext()) {
          if (!this_.isRunning()) break;
          final String sStartDate = com.bumptech.glide.d_2.getString("ZTITRA_ZSTARTDATE_TZR", cursor);
          if (AppUtils.isBlank(sStartDate)) {
            continue;
          }
          // A date that fails to parse is skipped, so the remaining flights are still handled.
          final OffsetDateTime startDate;
          try {
            startDate = OffsetDateTime.parse(sStartDate, DateTimeFormatter.ISO_DATE_TIME);
          } catch (DateTimeParseException e) {
            continue;
          }
          final Duration timeLeft = TimeUtils.durationUntil(startDate);
          final String others_info = com.bumptech.glide.d_2.getDecryptedString("ZTITRA_ZDATA", cursor, db.appContext);
          // 24 hours, unless the transport's decrypted data supplies a pre-check-in time.
          int prefer_hours_before = 24;

          if (!AppUtils.isBlank(others_info)) {
            JSONObject transport_other_info = AppUtils.parseJsonObject(others_info);
            prefer_hours_before = TripHelpers.getPreCheckInTime(transport_other_info);
          }
          if (timeLeft.getSeconds() < 1) {
            continue;
          }
          // Example: 30 hours left (108,000 s) and a 24-hour lead give (108,000 − 86,400) × 1000 +
          // 60,000 = 21,660,000 ms, which is six hours and one minute from now.
          long newTime = (timeLeft.getSeconds() - prefer_hours_before * 60 * 60) * 1000 + 1000 * 60;

          if (newTime < 0) {
            continue;
          }
          // Shifted onto the elapsed-realtime clock, then handed over in seconds.
          newTime += SystemClock.elapsedRealtime();
          CheckInFlightBroadcastReceiver.scheduleCheckInNotification(com.bumptech.glide.d_2.getInt("ZTITRA_ZID", cursor), com.bumptech.glide.d_2.getInt("ZVOYAGE_ZIDMTRIP", cursor), newTime / 1000, com.bumptech.glide.d_2.getString("ZTITRA_ZAIRLINE_COMPANY", cursor), com.bumptech.glide.d_2.getString("ZTITRA_ZDEPARTURE_CITY", cursor), com.bumptech.glide.d_2.getString("ZTITRA_ZARRIVAL_CITY", cursor), sStartDate, db.appContext);
        }
      } catch (Exception ignored) {
        // we don't care
      }
    }

    if (this_.isRunning()) {
      AppPrefs.setLtTime(2006, last, context);
    }
    return Processor2.success();
  }

  @Override
  public final int getNotificationId() {
    return 141;
  }

  @Override
  public final @NonNull Processor2 createDefaultResult() {
    final boolean dur = params.getInputData().getBoolean("auto_verify", false);
    return scheduleCheckIn(dur, this);
  }
}
