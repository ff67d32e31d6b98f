/*
 * Builds a trip's time-based and location-based notifications from its schedule rows and hands
 * them to TravelUtils for storage and alarms. scheduleNotifications resolves a trip id and reads
 * the trip's travel type. It then walks each schedule row: it decodes the row's payload by query
 * type, fills the message template and fixes a start and end time. Each row then either schedules
 * a timed alert or saves a geofence entry. Before the loop the trip is marked unscheduled and
 * setGeofenceEnabled is called with false; it is marked scheduled again, and the run time stored
 * under key 2002, only if the worker is still running afterwards.
 */
package com.velbevik.workers.travel;

import app.tasks.FailureResult;
import app.tasks.Processor2;

import android.content.Context;
import android.database.Cursor;
import android.os.SystemClock;

import androidx.work.WorkerParameters;

import app.location.work.TravelUtils;

import com.bumptech.glide.d_2;
import com.velbevik.workers.BaseWorker;
import com.zentatec.ngx.SKCoordinate;

import timing.TimeUtils;

import app.util2.AppPrefs;
import app.util2.UserPreferences;
import app.util2.AppUtils;

import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;

import app.poi3.UserProfile;
import app.poi3.GuideQueries;

import app.helpers.AppHelper;

import app.guide.store.GuideDataStore;
import app.guide.store.TripDatabase;

import org.json.JSONObject;

import app.locale.UserPrefs;
import app.travel.helpers.TripHelpers;
import geofence2.GeofenceManager;

/**
 * Schedules a trip's time-based notifications and location geofences.
 * With "auto_verify" the trip is picked automatically; otherwise it comes from the "VOYAGE_ID" input.
 */
public class ScheduledNotificationWorker extends BaseWorker {

    public ScheduledNotificationWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override public final int getNotificationId() { return 142; }

    /**
     * Reads the boolean input "auto_verify", defaulting to false when absent, and delegates to the
     * static scheduler with this worker as runner, so the same logic can run under another
     * BaseWorker.
     */
    @Override public final Processor2 createDefaultResult() {
        boolean autoVerify = params.getInputData().getBoolean("auto_verify", false);
        return scheduleNotifications(autoVerify, this);
    }

    /**
     * Always returns Processor2.finished(), whether rows were scheduled, skipped or an exception
     * ended the run early. The runner supplies the context (runner.a), the input data and the
     * isRunning() check that can cut the row loop short.
     */
    public static Processor2 scheduleNotifications(boolean autoVerify,
                                                                      BaseWorker runner) {
        TripDatabase db = TripDatabase.getInstance(runner.a);
        // Reference time for automatic runs, or -1 when it was never stored.
        long ltTime = AppPrefs.dlPrefs(runner.a).getLong(-1L, "lt_time_2001");
        int tripId = -1;

        if (autoVerify) {
            // An automatic run stops when a reference time exists and the time stored under key
            // 2002 is at or after it. Key 2002 is written at the end of each run that completes,
            // so the work runs once per new reference time.
            if (ltTime != -1 && AppPrefs.getLtTime(2002, runner.a) >= ltTime) {
                return Processor2.finished();
            }
            if (TimeUtils.shouldSkip(true, db)) {
                return Processor2.finished();
            }
            // In automatic mode the trip is chosen from the database; otherwise the caller passes
            // it as "VOYAGE_ID", and a missing value gives -1, which ends the run below.
            tripId = TimeUtils.getCurrentTripId(db);
        } else {
            tripId = runner.params.getInputData().getInt("VOYAGE_ID", -1);
        }

        if (tripId == -1) {
            return Processor2.finished();
        }
        try (Cursor cursor = GuideQueries.queryScheduleNotifications(tripId, db)) {
            // Falls back to 1 when the trip's travel type can't be read.
            int role = 1;
            // Reads the first travel type linked to the trip. It keeps the default of 1 when no
            // row comes back, when the stored value is -1, or when the query throws.
            try (Cursor tripCursor = db.rawQuery(
                    "select ZTI_TRIPROLE_RELATION.ZTRAVELTYPE FROM  ZTI_TRIPROLE_RELATION  "
                    + "left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID  WHERE   "
                    + "zvoyage.zidmtrip=" + tripId, null)) {
                if (tripCursor != null && tripCursor.moveToFirst()) {
                    int value = tripCursor.getInt(0);
                    if (value != -1) role = value;
                }
            } catch (Throwable ignored) {
            }
            // Clears the trip's scheduled flag first; it is only set again after the loop if the
            // worker was not stopped, so an interrupted run leaves the trip marked unscheduled.
            TimeUtils.setScheduled(tripId, db, false);
            boolean geofenceAdded = false;
            Context context = db.context;
            // Calls setGeofenceEnabled with false before any rows are processed; maybeRefresh runs
            // at the end only if this run saved a geofence.
            GeofenceManager.setGeofenceEnabled(context, false);
            UserPrefs prefs = UserPrefs.getInstance(context);
            UserProfile profile = UserPreferences.getInstance(context).loadUserData(context);
            if (cursor != null) {
                cursor.getCount();
            }
            while (cursor != null && cursor.moveToNext()) {
                // Stopping the worker ends the loop; rows already processed keep their saved
                // notifications.
                if (!runner.isRunning()) break;
                // Any exception inside one row is swallowed by the matching catch, so a malformed
                // row only skips itself and the loop moves on to the next.
                try {
                    String notificationId = d_2.getString("znotificationid", cursor);
                    String trigger = AppUtils.nonNullOr(
                            d_2.getString("ZSCHEDULENOTIFICATION_ZTRIGGER", cursor), "");
                    String template = d_2.getString("ZSCHEDULENOTIFICATION_ZMESSAGE", cursor);
                    String type = AppUtils.nonNullOr(
                            d_2.getString("ZSCHEDULENOTIFICATION_ZOBJECT", cursor), "");
                    String status = d_2.getString("ZSCHEDULENOTIFICATION_ZOBJECTSTATUS", cursor);
                    d_2.getString("ZSCHEDULENOTIFICATION_ZNAME", cursor);
                    String action = AppUtils.nonNullOr(
                            d_2.getString("ZSCHEDULENOTIFICATION_ZACTION", cursor), "");
                    int queryType = d_2.getInt("SCHEDULENOTIFICATION_QUERY_TYPE", cursor);
                    int guideId = d_2.getInt("ZSCHEDULENOTIFICATION_ZGUIDEID", cursor);
                    String unit = AppUtils.nonNullOr(
                            d_2.getString("ZSCHEDULENOTIFICATION_ZUNIT", cursor), "");
                    String when = AppUtils.nonNullOr(
                            d_2.getString("ZSCHEDULENOTIFICATION_ZSENDAT", cursor), "");
                    int offset = AppUtils.parseIntOr(0,
                            d_2.getString("ZSCHEDULENOTIFICATION_ZOFFSET", cursor));
                    if (tripId == -1) {
                        tripId = d_2.getInt("ZVOYAGE_ZIDMTRIP", cursor);
                    }
                    if (tripId == -1) continue;
                    // Rows without a notification id are dropped, because the id keys both the
                    // saved record and the alarm request code.
                    if (AppUtils.isBlank(notificationId)) {
                        continue;
                    }

                    // Query types 4 to 7 keep their payload encrypted and are read with the
                    // context-aware decrypting getter; every other type is read as plain text,
                    // with null turned into "".
                    String payload = queryType == 4 || queryType == 5
                            || queryType == 6 || queryType == 7
                            ? d_2.getDecryptedString("ZSCHEDULENOTIFICATION_DATA", cursor, db.context)
                            : AppUtils.nonNullOr(
                            d_2.getString("ZSCHEDULENOTIFICATION_DATA", cursor), "");
                    OffsetDateTime begin = AppHelper.toOffsetDateTime(
                            d_2.getLong("ZTI_TRIPROLE_RELATION_ZSTARTDATE", cursor));
                    OffsetDateTime finish = AppHelper.toOffsetDateTime(
                            d_2.getLong("ZTI_TRIPROLE_RELATION_ZENDDATE", cursor));
                    // Types 4, 5 and 6 are treated as transport times whose offsets are honoured
                    // as stored. Type 7 shares the JSON decoding below but is handled like the
                    // other types when times are compared.
                    boolean transportTimes = queryType == 4 || queryType == 5 || queryType == 6;
                    OffsetDateTime[] graceful = TravelUtils.readScheduleDates(transportTimes, cursor);
                    OffsetDateTime minValue = graceful[0];
                    OffsetDateTime maxValue = graceful[1];
                    // The filled message is called context2 from here on; a null result means the
                    // template could not be filled and the row is skipped.
                    String context2 = TravelUtils.fillGroupTemplate(template, profile, cursor,
                            context);
                    if (context2 == null) continue;

                    String objectName = "";
                    double latitude = 0.0;
                    double longitude = 0.0;
                    // Default geofence radius in metres: 2000 for type 4, 1000 for types 5 and 6,
                    // and 500 for every other type.
                    int defaultRadius = queryType == 4 ? 2000 : queryType == 6 || queryType == 5 ? 1000 : 500;
                    double radius = defaultRadius;
                    boolean actionRequired = false;
                    int flightType = -1;
                    int groupId = -1;
                    JSONObject json = null;

                    switch (queryType) {
                        case 1:
                            // Type 1 rows span the day window from 09:00 on the start date to
                            // 16:00 on the end date.
                            minValue = TravelUtils.applyTimeOfDay(minValue, "09:00");
                            maxValue = TravelUtils.applyTimeOfDay(maxValue, "16:00");
                            break;
                        case 2: {
                            // The limit of -1 keeps trailing empty fields, so blank optional
                            // fields still occupy their positions. The fields are: 0 destination
                            // name, 1 and 2 coordinates, 4 object name, 5 group id, 6 radius, 7
                            // and 8 start and end times, 9 file id.
                            String[] parts = payload.split("---###---", -1);
                            if (parts.length < 1) continue;
                            context2 = TravelUtils.replacePlaceholder(context2, "[destination]", parts[0]);
                            if (context2 == null) continue;
                            // Unparsable coordinates become -500.0, which the coordinate check
                            // used by location triggers can reject.
                            latitude = AppUtils.parseDoubleOr(parts[1], -500.0);
                            longitude = AppUtils.parseDoubleOr(parts[2], -500.0);
                            objectName = AppUtils.nonNullOr(parts[4], "");
                            groupId = AppUtils.parseIntOr(-1, parts[5]);
                            radius = AppUtils.parseDoubleOr(parts[6], radius);
                            actionRequired = !AppUtils.isBlank(parts[7]);
                            // Without an explicit start time, time triggers use 09:00 to 16:00 and
                            // other triggers use the whole day, 00:00 to 23:59.
                            String startTime = AppUtils.isBlank(parts[7])
                                    ? ("time".equalsIgnoreCase(trigger) ? "09:00" : "00:00") : parts[7];
                            String endTime = AppUtils.isBlank(parts[8])
                                    ? ("time".equalsIgnoreCase(trigger) ? "16:00" : "23:59") : parts[8];
                            minValue = TravelUtils.applyTimeOfDay(minValue, startTime);
                            maxValue = TravelUtils.applyTimeOfDay(maxValue, endTime);
                            int fileId = AppUtils.parseIntOr(0, parts[9]);
                            // When the row belongs to a specific guide (guideId above 0), the
                            // payload must name the same file id or the row is skipped.
                            if (guideId > 0 && guideId != fileId) continue;
                            break;
                        }
                        case 3: {
                            String[] parts = payload.split("---###---", -1);
                            if (parts.length < 1) continue;
                            context2 = TravelUtils.fillHotelTemplate(context2, parts);
                            if (context2 == null) continue;
                            // Hotel fields: 0 group id, 2 check-in time, 3 check-out time, 4 and 5
                            // coordinates, 8 UTC offset in hours.
                            groupId = AppUtils.parseIntOr(-1, parts[0]);
                            String checkInTime = AppUtils.nonNullOr(parts[2], "12:00");
                            String checkOutTime = AppUtils.nonNullOr(parts[3], "09:00");
                            minValue = TravelUtils.applyTimeOfDay(minValue, checkInTime);
                            maxValue = TravelUtils.applyTimeOfDay(maxValue, checkOutTime);
                            latitude = AppUtils.parseDoubleOr(parts[4], -500.0);
                            longitude = AppUtils.parseDoubleOr(parts[5], -500.0);
                            double utcOffset = AppUtils.parseDoubleOr(parts[8], 0.0);
                            // The offset in hours becomes seconds, so "5.5" gives 19800 seconds,
                            // that is +05:30. withOffsetSameLocal then keeps the wall-clock
                            // check-in and check-out times and only relabels their offset.
                            ZoneOffset utcOffset2 = ZoneOffset.ofTotalSeconds((int) (utcOffset * 3600.0));
                            minValue = minValue.withOffsetSameLocal(utcOffset2);
                            maxValue = maxValue.withOffsetSameLocal(utcOffset2);
                            break;
                        }
                        case 4:
                        case 5:
                        case 6:
                        case 7: {
                            json = AppUtils.parseJson(payload);
                            flightType = json.optInt("id");
                            // Only type 4 rows skip a segment that is both cancelled and tracked;
                            // the other transport types go on even when cancelled.
                            if (queryType == 4 && json.optBoolean("cancelled") && json.optBoolean("is_tracked")) {
                                continue;
                            }
                            context2 = TravelUtils.fillFlightTemplate(context2, json, queryType,
                                    type, cursor, context);
                            if (context2 == null) continue;
                            SKCoordinate coords = TravelUtils.getSegmentLocation(type, json);
                            latitude = coords.mapLatitude;
                            longitude = coords.mapLongitude;
                            boolean landing = queryType == 7;
                            // When the segment has no departure or arrival time, the day defaults
                            // apply: 09:00 for departure, and 18:00 for type 7 or 16:00 otherwise
                            // for arrival.
                            if (!json.optBoolean("departure_has_time")) minValue = TravelUtils.applyTimeOfDay(minValue, "09:00");
                            if (!json.optBoolean("arrival_has_time")) maxValue = TravelUtils.applyTimeOfDay(maxValue, landing ? "18:00" : "16:00");

                            break;
                        }
                        default:
                            continue;
                    }

                    OffsetDateTime now = OffsetDateTime.now();

                    // Picks the reference time that the offset is measured from. For hotels it is
                    // check-in or check-out. For rows whose status is "starts" or "departure" it
                    // is the start, and for all other rows it is the end.
                    if ("time".equalsIgnoreCase(trigger)) {
                        OffsetDateTime validityStart = maxValue;
                        if (queryType == 3) {
                            if ("starts".equalsIgnoreCase(status) || "check_in".equalsIgnoreCase(status)) {
                                // Non-transport times are re-stamped with the device's current
                                // offset, so the stored wall-clock time is read as local time on
                                // the device.
                                validityStart = minValue.toLocalDateTime().atOffset(now.getOffset());
                            } else {
                                validityStart = maxValue.toLocalDateTime().atOffset(now.getOffset());
                            }
                        } else if ("starts".equalsIgnoreCase(status) || "departure".equalsIgnoreCase(status)) {
                            if (transportTimes) {
                                // Transport times keep their own offset. Shifting "now" with
                                // atZoneSameInstant changes only its offset, not its instant, so
                                // the delay stays a real elapsed time.
                                now = OffsetDateTime.now().atZoneSameInstant(minValue.getOffset()).toOffsetDateTime();
                                validityStart = minValue;
                            } else {
                                validityStart = minValue.toLocalDateTime().atOffset(now.getOffset());
                            }
                        } else if (transportTimes) {
                            now = OffsetDateTime.now().atZoneSameInstant(maxValue.getOffset()).toOffsetDateTime();
                        } else {
                            validityStart = maxValue.toLocalDateTime().atOffset(now.getOffset());
                        }
                        // The offset unit becomes seconds: a day is 86400, an hour 3600, and any
                        // other unit, blank included, counts as minutes (60).
                        int multiplier = 1;
                        if ("days".equalsIgnoreCase(unit)) {
                            multiplier = 24 * 60 * 60;
                        } else if ("hours".equalsIgnoreCase(unit)) {
                            multiplier = 60 * 60;
                        } else {
                            multiplier = 60;
                        }
                        if ("prior".equalsIgnoreCase(when)) {
                            multiplier *= -1;
                        }
                        // Example: offset 3, unit "hours" and sendAt "prior" give 3 × -3600 =
                        // -10800 seconds, so the alert fires three hours before the reference
                        // time.
                        OffsetDateTime scheduleTime = validityStart.plusSeconds(offset * multiplier);
                        long untilMillis = TimeUtils.between(now, scheduleTime).toMillis();
                        // Despite its name this holds an elapsedRealtime-based target instant, not
                        // a plain delay. A reference time already in the past gives a negative
                        // span and the row is skipped.
                        long delayMillis = SystemClock.elapsedRealtime() + untilMillis;
                        if (delayMillis < 0 || untilMillis < 0) {
                            delayMillis = -1;
                        }
                        if (delayMillis == -1) continue;
                        JSONObject actionJson = TravelUtils.buildActionJson(action, tripId,
                                role, queryType, objectName, flightType, groupId, cursor);
                        // The saved record's validity window is scheduleTime ±5 hours for types 2
                        // and 7 and ±2 hours for every other type.
                        int expireBack = (queryType == 2 || queryType == 7) ? -5 : -2;
                        int expireForward = (queryType == 2 || queryType == 7) ? 5 : 2;
                        OffsetDateTime validFrom = scheduleTime.plusHours(expireBack);
                        OffsetDateTime validityEnd = scheduleTime.plusHours(expireForward);
                        // The record is saved with kind "schedule" before the alarm is set, so it
                        // is kept even if the scheduling call below throws.
                        TravelUtils.saveNotification(profile, tripId, notificationId, context2, validFrom,
                                validityEnd, actionJson, "schedule",
                                prefs, context);
                        // The alarm request code is derived from the notification id.
                        int reqCode = AppUtils.requestCodeOf(notificationId);
                        if (!transportTimes) {
                            // For non-transport rows the target is recomputed from the current
                            // clock just before scheduling.
                            delayMillis = SystemClock.elapsedRealtime() + TimeUtils.between(now, scheduleTime).toMillis();
                        }
                        try {
                            TravelUtils.scheduleNotification(context2, reqCode, notificationId, delayMillis, tripId, actionJson, context);
                        } catch (Exception ignored) {}
                        continue;
                    }

                    if ("location".equalsIgnoreCase(trigger)) {
                        int conditionDeadline = -1;
                        // Maps the segment type to a window rule. Codes 0 to 3 use the start of
                        // the segment, 4 to 7 use its end, 8 is a destination, and any other type
                        // stays at -1.
                        switch (type) {
                            case "accommodation_check_in":
                                conditionDeadline = 0;
                                break;
                            case "car_rental_pick-up":
                                conditionDeadline = 1;
                                break;
                            case "departure_train_station":
                                conditionDeadline = 2;
                                break;
                            case "departure_airport":
                                conditionDeadline = 3;
                                break;
                            case "arrival_airport":
                                conditionDeadline = 7;
                                break;
                            case "arrival_train_station":
                                conditionDeadline = 6;
                                break;
                            case "accommodation_check_out":
                                conditionDeadline = 4;
                                break;
                            case "car_rental_drop-off":
                                conditionDeadline = 5;
                                break;
                            case "destination":
                                conditionDeadline = 8;
                                break;
                        }
                        OffsetDateTime scheduledStart = begin;
                        OffsetDateTime scheduledFinish = maxValue;
                        switch (conditionDeadline) {
                            case 1:
                            case 3:
                            case 0:
                            case 2:
                                if (minValue == null) {
                                    minValue = begin;
                                }
                                // "leaving" rows get a window of ±2 hours around the reference
                                // time; every other status gets ±5 hours.
                                scheduledStart = minValue.minusHours("leaving".equalsIgnoreCase(status) ? (long) 2 : 5);
                                scheduledFinish = minValue.plusHours("leaving".equalsIgnoreCase(status) ? (long) 2 : 5);
                                break;
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                                if (maxValue != null) {
                                    finish = maxValue;
                                }
                                // End-based segments take the schedule end when present and the
                                // trip end otherwise. For example, a check-out at 11:00 with
                                // status "arriving" gives a window from 06:00 to 16:00.
                                scheduledStart = finish.minusHours("leaving".equalsIgnoreCase(status) ? (long) 2 : 5);
                                scheduledFinish = finish.plusHours("leaving".equalsIgnoreCase(status) ? (long) 2 : 5);
                                break;
                            case 8:
                                if ("leaving".equalsIgnoreCase(status)) {
                                    if (maxValue != null) {
                                        finish = maxValue;
                                    }
                                } else {
                                    finish = minValue == null ? begin : minValue;
                                }
                                // A destination with a required action gets a ±5 hour window.
                                // Without one, the window starts at the reference time and lasts
                                // 24 hours.
                                scheduledStart = actionRequired ? finish.minusHours(5) : finish;
                                scheduledFinish = actionRequired ? finish.plusHours(5) : finish.plusHours(24);
                                break;
                            default:
                                // Types without a rule use the schedule start, or the trip start,
                                // through the schedule end, or the trip end.
                                scheduledStart = minValue != null ? minValue : scheduledStart;
                                scheduledFinish = maxValue == null ? finish : scheduledFinish;
                                break;
                        }

                        if (scheduledStart == null || scheduledFinish == null) {
                            continue;
                        }
                        // A row is dropped only when between() gives a negative result for both
                        // the window start and the window finish. Each is measured from the
                        // device's local wall-clock time placed at that value's offset.
                        if (TimeUtils.between(LocalDateTime.now().atOffset(scheduledStart.getOffset()), scheduledStart).getSeconds() < 0
                                && TimeUtils.between(LocalDateTime.now().atOffset(scheduledFinish.getOffset()), scheduledFinish).getSeconds() < 0) {
                            continue;
                        }

                        JSONObject actionJson = TravelUtils.buildActionJson(action, tripId, role, queryType,
                                objectName, flightType, groupId, cursor);
                        boolean hasCoordinates = TripHelpers.isValidCoordinate(latitude, longitude);
                        // Rows whose segment coordinates fail the check may still use coordinates
                        // from the row's location data, but only for "specific_location"; if the
                        // coordinates still fail, the row is skipped.
                        if (!hasCoordinates) {
                            if ("specific_location".equalsIgnoreCase(type)) {
                                JSONObject locationJson = AppUtils.parseJson(
                                        d_2.getString("ZSCHEDULENOTIFICATION_ZLOCATIONDATA", cursor));
                                latitude = locationJson.optDouble("latitude");
                                longitude = locationJson.optDouble("longitude");
                            }
                            if (!TripHelpers.isValidCoordinate(latitude, longitude)) continue;
                        }
                        actionJson.put("latitude", latitude);
                        actionJson.put("longitude", longitude);
                        actionJson.put("message", context2);
                        // Transition type 2 marks leaving and 1 marks arriving; any other status
                        // leaves the key unset.
                        if ("leaving".equalsIgnoreCase(status)) {
                            actionJson.put("transition_type", 2);
                        } else if ("arriving".equalsIgnoreCase(status)) {
                            actionJson.put("transition_type", 1);
                        }
                        // Outside query type 2 the offset holds the geofence distance in the given unit.
                        float distance = defaultRadius;
                        // Type 2 rows use the radius from their payload, whose default is 500.
                        if (queryType == 2) {
                            distance = (float) radius;
                        } else if (offset > 0) {
                            if ("km".equalsIgnoreCase(unit)) {
                                distance = offset * 1000;
                            } else if ("mi".equalsIgnoreCase(unit)) {
                                // Miles go through kilometres to metres: an offset of 2 gives
                                // 3.218688 km, that is 3218.688 m. A positive offset with any unit
                                // other than "km" or "mi" keeps the default radius.
                                double meters = offset * 1.609344;
                                distance = (float) (meters * 1000.0);
                            }
                        }
                        actionJson.put("radius", (double) distance);
                        // The geofence is only saved here with kind "geofence" and the window; the
                        // flag set next triggers maybeRefresh after the loop.
                        TravelUtils.saveNotification(profile, tripId, notificationId, context2,
                                scheduledStart, scheduledFinish, actionJson,
                                "geofence", prefs, context);
                        geofenceAdded = true;
                        continue;
                    } else if ("status".equalsIgnoreCase(trigger)) {
                        // Status triggers schedule nothing here.
                    }
                } catch (Exception ignored) {
                }
            }
            // Flushes pending writes to the guide data store once all rows have been processed,
            // even if the loop was stopped early.
            GuideDataStore.getInstance(context).flushPending();
            if (runner.isRunning()) {
                TimeUtils.setScheduled(tripId, db, true);
            }
            if (geofenceAdded && runner.isRunning()) {
                TravelUtils.maybeRefresh(tripId, context, false);
            }
        } catch (Exception error){}
        // The run time is stored under key 2002 even when an exception ended the work early,
        // provided the worker is still running.
        if (runner.isRunning()) {
            AppPrefs.setLtTime(2002, TimeUtils.currentTime(), runner.a);
        }
        return Processor2.finished();
    }
}
