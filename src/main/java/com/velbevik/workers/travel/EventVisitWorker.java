/*
 * Schedules one alarm per visit reminder found in the trip database, set to ring the reminder's
 * minutes before the visit starts. For each cursor row it builds the visit's start in the visit's
 * own UTC offset and measures the time left from now. It then passes EventVisitBroadcastReceiver
 * an elapsed-realtime trigger, the reminder text and trip extras. In auto_verify mode the run is
 * skipped when the stored marker equals the one saved by the last completed run. A run that
 * finishes without being stopped saves the marker under 2004, and a failing row is dropped without
 * stopping the others.
 */
package com.velbevik.workers.travel;

import app.tasks.Processor2;
import app.tasks.FailureResult;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.velbevik.receiver.EventVisitBroadcastReceiver;
import com.velbevik.workers.BaseWorker;

import app.util2.AppPrefs;
import app.util2.AppUtils;

import app.locale.UserPrefs;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.Locale;

import app.travel.helpers.TripHelpers;

import org.json.JSONObject;

import app.helpers.AppHelper;

import app.guide.store.TripDatabase;

import dates.TimeUtils;

public class EventVisitWorker extends BaseWorker {

  public EventVisitWorker(@NonNull Context context, @NonNull WorkerParameters params) {
    super(context, params);
  }

  @NonNull
  public static Processor2 runEventVisits(boolean dur, @NonNull BaseWorker this_) {
    final Context context = this_.context;
    // This is -1 when the preference was never written, which never passes the skip test below.
    long last = AppPrefs.dlPrefs(context).getLong(-1L, "lt_time_2001");

    if (dur && last != -1 && last == AppPrefs.getLtTime(2004, context)) {
      return Processor2.success();
    }
    final TripDatabase db = TripDatabase.getInstance(context);

    // try-with-resources closes the cursor even when a row throws. A null cursor means no rows,
    // yet the marker is still saved.
    try (Cursor cursor = TripHelpers.queryReminderVisits(db)) {
      final Locale locale = UserPrefs.getInstance(db.appContext).locale;
      // An empty language disables the translation lookup further down.
      final String lang = locale == null ? "" : locale.getLanguage();
      if (cursor != null) while (cursor.moveToNext()) {
        // Stopping mid-loop also leaves isRunning false at the end, so a partial run does not save
        // the marker.
        if (!this_.isRunning()) break;

        try {
          final String reminder = com.bumptech.glide.d_2.getString("ZVISIT_ZREMINDER", cursor);

          if (!AppUtils.isBlank(reminder) && !"{}".equalsIgnoreCase(reminder)) {
            final JSONObject reminder_obj = new JSONObject(reminder);
            // A missing minutes key gives 0, and the reminder is skipped; 15 minutes gives 900
            // seconds.
            final long seconds_before = reminder_obj.optLong("minutes") * 60;

            if (seconds_before > 0) {
              final int visit_id = com.bumptech.glide.d_2.getInt("ZVISIT_Z_PK", cursor);
              final int tz_offset = com.bumptech.glide.d_2.getInt("ZA_ZUTCOFFSET", cursor);
              // Offsets are whole hours. A value outside the range ZoneOffset accepts throws, and
              // only this row is lost.
              final ZoneOffset this_zone = ZoneOffset.ofHours(tz_offset);
              final LocalDateTime dateTime = TimeUtils.epochToLocalDateTime(
                  com.bumptech.glide.d_2.getLong("ZSTARTDATE", cursor));
              OffsetDateTime visitDate = dateTime.atOffset(this_zone);
              final int dayNumber = com.bumptech.glide.d_2.getInt("ZVISIT_ZDAYNUMBER", cursor);

              // Day 1 is the start date itself; day 3 adds two days.
              if (dayNumber > 1) {
                visitDate = visitDate.plusDays(dayNumber - 1);
              }

              final String startTimeStr = com.bumptech.glide.d_2.getString("ZVISIT_ZSTART_TIME", cursor);
              LocalTime startTime = null;

              // Without a start time, the time of day from ZSTARTDATE is kept.
              if (!AppUtils.isBlank(startTimeStr)) {
                startTime = AppHelper.parseLocalTime(startTimeStr);
                visitDate = TimeUtils.applyLocalTime(visitDate, startTime);
              }

              // The current instant is expressed in the visit's offset, so both sides of
              // the difference carry the same offset.
              final OffsetDateTime now = OffsetDateTime.now(this_zone);
              final Duration timeLeft = TimeUtils.durationBetween(now, visitDate);
              final long diff = timeLeft.getSeconds();

              // Reminders whose lead time has already begun are skipped. Example: 3,600 seconds
              // left and a 900-second lead give an alarm 2,700,000 ms after now.
              if (diff >= 0 && diff >= seconds_before) {
                final long millis_seconds_before = (diff - seconds_before) * 1000;
                // The trigger is on the elapsed-realtime clock, not on wall-clock time.
                final long newTime = millis_seconds_before + SystemClock.elapsedRealtime();
                String text = null;

                // The text comes from the translation for the user's language when present,
                // otherwise from text, otherwise it is empty.
                if (reminder_obj.has("translations")) {
                  final JSONObject localized = reminder_obj.optJSONObject("translations");
                  if (localized != null && localized.length() > 0 && !AppUtils.isBlank(lang) && localized.has(lang)) {
                    text = localized.optString(lang);
                  }
                }
                if (AppUtils.isBlank(text)) {
                  text = AppUtils.nonNullOr(reminder_obj.optString("text"), "");
                }
                final Intent intent = new Intent();
                int travel_type = com.bumptech.glide.d_2.getInt("ZVOYAGE_ZTRAVELTYPE", cursor);
                // A -1 from the column is replaced by 1 before it goes into the intent.
                if (travel_type == -1) {
                  travel_type = 1;
                }
                intent.putExtra("APP_NAME", com.bumptech.glide.d_2.getString("ZTIDES_ZGUIDESKU", cursor));
                intent.putExtra("CURRENT_DEST_ID", com.bumptech.glide.d_2.getInt("ZTIDES_ZID", cursor));
                final int voyage_id = com.bumptech.glide.d_2.getInt("ZVOYAGE_ZIDMTRIP", cursor);
                intent.putExtra("VOYAGE_ID", voyage_id);
                intent.putExtra("DAY_NUMBER", dayNumber);
                intent.putExtra("TRAVEL_TYPE", travel_type);
                // Placeholders are filled after the text is chosen, so translated texts get them
                // filled too.
                text = text.replace(
                    "[Activity Name]", com.bumptech.glide.d_2.getString("ZA_ZNAME", cursor)
                );
                text = text.replace("[minutes]", reminder_obj.optLong("minutes") + "");
                EventVisitBroadcastReceiver.scheduleEventAlarm(visit_id, voyage_id, newTime, text, intent, db.appContext);
              }
            }
          }
        } catch (Exception ignored) {
          // we don't care
        }
      }
    } catch (final Exception ignored) {
      // we don't care
    }
    if (this_.isRunning()) {
      // The value read at the start is what gets saved, so later auto_verify runs skip until
      // lt_time_2001 changes.
      AppPrefs.setLtTime(2004, last, context);
    }
    return Processor2.success();
  }

  @Override
  public final int getNotificationId() {
    return 140;
  }

  @Override
  public final @NonNull Processor2 createDefaultResult() {
    // The auto_verify input selects the skip-if-unchanged mode; when it is absent, a full run is
    // made.
    final boolean duringDay = params.getInputData().getBoolean("auto_verify", false);
    return EventVisitWorker.runEventVisits(duringDay, this);
  }
}
