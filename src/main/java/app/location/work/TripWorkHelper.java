/*
 * Works out the result of one run of a trip-refresh background job and reports its progress.
 * `computeWorkResult` can first check start-up conditions through `resolveDefaultResult`. It then
 * loads the current travel state and fetches the voyage from the server when the cache is stale or
 * an acknowledgement is due. It stores the data and turns the outcome into an integer `KEY_MODE`
 * carried by a result. `reportProgress` and `reportError` post intermediate modes while the worker
 * runs. `isFinished` reads the last output mode back to decide whether observers can stop waiting.
 */
package app.location.work;

import app.tasks.DataBuilder;
import app.tasks.FailureResult;
import app.tasks.Processor2;
import app.tasks.RetryResult;
import app.tasks.WorkData;
import app.tasks.WorkInfo;
import app.tasks.WorkState;

import android.content.ContentValues;
import android.content.Context;

import app.common.TimeUtils;
import app.device.DeviceChecks;
import app.guide.deeplink.TravelState;
import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.api.ApiResponse;
import app.playback.metrics.TravelRequests;
import app.poi3.GuideQueries;
import app.poi3.NotificationQueries;
import app.time.DateConverter;
import app.util2.AppPrefs;
import app.util2.AppUtils;
import app.util2.TimeConstants;

import com.velbevik.dao.model.container.travel.TripRole;
import com.velbevik.receiver.CheckInFlightBroadcastReceiver;
import com.velbevik.receiver.EventVisitBroadcastReceiver;
import com.velbevik.workers.BaseWorker;
import com.velbevik.workers.location.BaseLocationWorker;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public abstract class TripWorkHelper {


    public static final int initialMode = 0;
    /**
     * Treats the work as finished when it is cancelled, failed or succeeded. If its output carries
     * mode 504, 502 or 122, it counts as finished whatever its state; a missing mode reads as -1
     * and falls through to the state check.
     */
    public static boolean isFinished(WorkInfo workInfo) {
        var data = BaseWorker.getWorkOutput(workInfo );
        if (data == null) {
            return (workInfo.state == WorkState.CANCELLED
                    || workInfo.state==WorkState.FAILED
                    || workInfo.state==WorkState.SUCCEEDED);
        }
        int mode = data.getInt("KEY_MODE", -1);
        if (mode == 504 || mode==502 || mode == 122) {
            return true;
        }
        return workInfo.state == WorkState.CANCELLED
                || workInfo.state==WorkState.FAILED
                || workInfo.state==WorkState.SUCCEEDED;
    }

    /**
     * Minimum gap between two non-forced starts: 3 minutes, or 180000 ms.
     */
    public static final long retryWindowMillis = TimeUnit.MINUTES.toMillis(3);

    /**
     * Returns a `RetryResult`, `Processor2.success()` passed through from `resolveDefaultResult`,
     * or a `FailureResult` whose `KEY_MODE` encodes the outcome. `isack` skips the staleness check
     * and always fetches. `isforce` bypasses the restart throttle and the voyage-date shortcut.
     * `isstart` enables both start-up checks. Every shown exit point depends on
     * `workerApp.isRunning()` so that a stopped worker does no further writes.
     */
    public static Processor2 computeWorkResult(boolean isack, boolean isforce, boolean isstart, BaseWorker workerApp, Context app) {
        TravelState state=null;
        TripDatabase db = TripDatabase.getInstance(app);
        boolean needsUpdate = false;
        boolean acknowledge_required = false;
        boolean showNotification = false;
        int mode = 502;
        try {
            if (isstart) {
                // prevent too often re-starts of work
                if(!isforce) {
                    // The timestamp is written by `AppPrefs.markTimeExecuted` in the `finally`
                    // block below. Example: a start 60 s after the last run is inside the 180 s
                    // window and returns a retry.
                    long time_executed = AppPrefs.dlPrefs(app).getLong(-1L, "lt_time_executed1");
                    if (time_executed > 0 && (TimeUtils.currentTimeMillis() - time_executed) < retryWindowMillis) {
                        return new RetryResult();
                    }
                }
                Processor2 result;
                Boolean[] dates_alive;
                // When the date flags are true and false, the remote user-voyage check is skipped;
                // any other combination, or a null array, goes through `resolveDefaultResult`.
                if (!isforce && (dates_alive = TimeUtils.getVoyageDateFlags(db)) != null && dates_alive[0] && !dates_alive[1]) {
                    result = Processor2.success();
                } else {
                    result = resolveDefaultResult(workerApp, app);
                }
                // Any result other than success ends the run here with that result unchanged.
                if (!Objects.equals(result, Processor2.success())) {
                    return result;
                }
            }
            // A missing state, a voyage id below 1 or a missing role cannot be fetched, so the run
            // posts mode 1616 and asks for a retry.
            state = TimeUtils.findTravelState(-1, db);
            if (state == null || state.voyageId < 1 || state.role == null) {
                reportProgress(1616, null, workerApp);
                return new RetryResult();
            }
            int voyage_id = state.voyageId;
            if (isack) {
                needsUpdate = false;
                acknowledge_required = false;
            } else {
                if (DeviceChecks.isInternetAvailable(app)) {
                    OffsetDateTime lastUpdated = state.lastUpdated;
                    // The cache counts as stale when it was never updated or is at least
                    // `TimeConstants.cacheHourSeconds` old in UTC; without internet the run never
                    // counts as stale.
                    needsUpdate = lastUpdated == null || TimeUtils.durationBetween(lastUpdated, Instant.now().atOffset(ZoneOffset.UTC)).getSeconds() >= TimeConstants.cacheHourSeconds;
                } else {
                    needsUpdate = false;
                }
                acknowledge_required = state.acknowledgeRequired;
            }

            // With nothing stale, no acknowledgement pending and no acknowledgement requested, the
            // network call is skipped and `mode` stays 502.
            if (!needsUpdate && !acknowledge_required && !isack) {
                // nothing to refresh
            } else {
                // Mode 124 marks a fetch made only for an acknowledgement, since the data itself
                // is not stale.
                if (!needsUpdate)
                    reportProgress(124, null, workerApp);
                ApiResponse response = TravelRequests.getVoyage(voyage_id, state.hasAccessKey?state.accessKey :null, state.role, app);

                // The special status codes 205, 203, 423 and 304 are checked before the running
                // check and the success check, and each one ends the run with its own mode.
                if (ApiResponse.hasCode(205, response)) {
                    return createModeResult(1619);
                } else if (ApiResponse.hasCode(203, response)) {
                    return createModeResult(1617);
                }
                 else if (ApiResponse.hasCode(423, response)) {
                    // clear the main flag of every trip role
                    ContentValues updateMainUserValues1 = new ContentValues();
                    updateMainUserValues1.put("zismain", "0");
                    // A null selection updates every row, so no role stays marked as main after a
                    // 423.
                    db.update2("ZTI_TRIPROLE_RELATION", null, updateMainUserValues1, null);
                    LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                    map.put("KEY_MODE", 1618);
                    // The response body is passed on as the lock timestamp next to mode 1618.
                    map.put("lock_timestamp", (String) response.body);
                    WorkData output =  new WorkData(map);
                    TimeUtils.recordOutput(output);
                    return new FailureResult(output);
                }
                else if (ApiResponse.hasCode(304, response)) {
                    return createModeResult(1616);
                }
                // Stops before any database write if the worker was stopped during the request.
                if (!workerApp.isRunning()) return new RetryResult();
                if (ApiResponse.isSuccessful(response)) {
                    boolean locked;
                    boolean bookingValid;
                    if (response.hasContent()) {
                        JSONObject response2 = new JSONObject((String) response.body);
                        JSONObject json = response2.optJSONObject("voyage");
                        EventVisitBroadcastReceiver.reschedule(voyage_id, app);
                        CheckInFlightBroadcastReceiver.reschedule(voyage_id, app);
                        // Receivers are rescheduled and notifications cancelled as soon as any
                        // body parses, even when the voyage object then turns out to be missing.
                        TravelUtils.cancelVoyageNotifications(voyage_id, db);
                        // A body without a `voyage` object is reported as mode 1616.
                        if (json == null) {
                            return createModeResult(1616);
                        }
                        // there is new data. Update the tables
                        TimeUtils.saveVoyage(voyage_id, state.role, json, new ContentValues(), db);
                        JSONObject voyage = response2.optJSONObject("voyage");
                        if (voyage != null) {
                            JSONArray items = voyage.optJSONArray("voyage_items");
                            if (items != null) {
                                int byteCount = items.toString().getBytes(StandardCharsets.UTF_8).length;
                                // Integer division floors to whole MiB, so `itemsSize > 1` needs
                                // at least 2 MiB. Example: 1.5 MiB gives 1 and no report, while 2
                                // MiB gives 2 and posts mode 501.
                                long itemsSize = byteCount / 1024 / 1024;
                                // large payloads get their own progress state
                                if (itemsSize > 1) reportProgress(501, null, workerApp);
                            }
                        }
                        // Only -10 continues. Any other value except -1 ends with mode 133, and -1
                        // or a stopped worker ends with a retry.
                        mode = GuideUtilsKt.processVoyage(voyage_id, state.role, false, response2, workerApp, db);
                        if (mode != -1 && workerApp.isRunning()) {
                            if (mode == -10) {
                                TimeUtils.markEvaluated(voyage_id, state.role, db);
                                reportProgress(503, null, workerApp);
                                GuideUtilsKt.processVoyageItems(response2, workerApp, db);
                                if (!workerApp.isRunning())
                                    return new RetryResult();
                                // Mode -1 routes the run into the notification re-check and the
                                // `mode == -1` branch at the end.
                                mode = -1;
                                locked = TripRole.isLocked(state.role.getName());
                                bookingValid = TimeUtils.isValidBookingStatus(json.optString("booking_status"));
                            } else {
                                reportProgress(133, null, workerApp);
                                return createModeResult(133);
                            }
                        } else {
                            return new RetryResult();
                        }
                    } else {
                        // A successful reply with no content is stored as it is, and the booking
                        // status comes from the cached state rather than the reply.
                        TimeUtils.saveVoyageBody(voyage_id, (String) response.body, state.role, workerApp, db);
                        if (!workerApp.isRunning())
                            return new RetryResult();
                        locked = TripRole.isLocked(state.role.getName());
                        bookingValid = TimeUtils.isValidBookingStatus(state.bookingStatus);
                        TimeUtils.markEvaluated(voyage_id, state.role, db);
                        mode = 502;
                    }
                    // A notification is wanted for an unlocked role with a valid booking when
                    // location is off, a location permission is missing, or there is a
                    // notification for today.
                    if (!locked && bookingValid) {
                        showNotification = !DeviceChecks.isLocationEnabled(app) || !AppUtils.hasFineAndCoarseLocation(app)
                                || NotificationQueries.hasNotificationToday(voyage_id, db);
                    }
                    if (!locked && bookingValid) {
                        GuideQueries.cleanupNotifications(workerApp, db);
                    }
                } else {
                    // A null response counts as a failure just like status 505.
                    boolean fail = response!=null ? response.status == 505 : true;
                    // Given the null check, this means a 505 for a voyage that was loaded before;
                    // it yields 122 so the cached data keeps being used, unless this is an
                    // acknowledgement run.
                    if (fail && response != null && !isack && !(state.lastUpdated==null)) {
                        return createModeResult(122);
                    }
                    if (fail) {
                        return createModeResult(121121);
                    }
                    return createModeResult(133);
                }
            }

        } catch (Throwable throwable) {
            // continue with the mode reached so far
        } finally {
            // Runs on every exit from the `try`, early returns included, so the throttle timestamp
            // is refreshed whenever the worker is still running. Any throwable above is swallowed
            // and the run carries on with the mode reached so far.
            if (workerApp.isRunning()) AppPrefs.markTimeExecuted(app);
        }
        // A plain stale refresh with no acknowledgement ends as -1, whatever the fetch path set.
        // Example: a content-free success sets 502, which becomes -1 here, and with no
        // notification wanted the run returns 122.
        if (!isack && needsUpdate && !acknowledge_required) {
            mode = -1;
        }

        // The flags are recomputed only on the -1 path with a wanted notification. On the 502 path
        // the flags come from the state loaded at the start.
        if (workerApp.isRunning() && (mode == -1 || mode == -10) && showNotification) {
            TravelState current = TimeUtils.findTravelState(-1, db);
            if (current != null) {
                try {
                    int locationMode = AppPrefs.getUta(db.context);
                    // With location mode 4 neither a prompt nor a notification is raised.
                    if (locationMode == 4) {
                        current.locationPromptRequired = false;
                        current.notificationRequired = false;
                    } else {
                        current.locationPromptRequired = false;
                        boolean hasLocation = AppUtils.hasFineAndCoarseLocation(db.context);
                        current.notificationRequired = false;
                        if (current.locationTimes == null) {
                            current.notificationRequired = !hasLocation && NotificationQueries.hasNotificationToday(current.voyageId, db);
                        } else if (TimeUtils.currentTimeMillis() >= DateConverter.toEpochMillis(current.locationTimes[1]) + BaseLocationWorker.updateInterval) {
                            current.notificationRequired = !hasLocation && NotificationQueries.hasNotificationToday(current.voyageId, db);
                        } else if (!current.trackingActive) {
                            current.notificationRequired = !hasLocation && NotificationQueries.hasNotificationToday(current.voyageId, db);
                        } else if (!current.trackingConfirmed) {
                            // Active and confirmed tracking skips the daily-notification check.
                            current.notificationRequired = !hasLocation;
                        } else if (locationMode == -1) {
                            current.locationPromptRequired = true;
                            current.notificationRequired = true;
                        } else {
                            current.notificationRequired = !hasLocation && (locationMode == 3 || NotificationQueries.hasNotificationToday(current.voyageId, db));
                        }
                    }
                } catch (Exception e) {
                    // keep the flags computed so far
                }
            }
            // May set `state` to null, and the mode choice below then falls through to the
            // permission check.
            state = current;
        }

        int notificationMode;
        // Priority order: a location prompt gives 554, a notification gives 5545, a missing
        // fine-location permission gives 55456, and otherwise the mode is 502.
        if (state != null && state.locationPromptRequired) {
            notificationMode = 554;
        } else if (state != null && state.notificationRequired) {
            notificationMode = 5545;
        } else if (!AppUtils.hasPermission(app, "android.permission.ACCESS_FINE_LOCATION")) {
            notificationMode = 55456;
            if (state != null) {
                LocalDateTime[] times = state.locationTimes;
                // When the last location time is at least one whole day old, the
                // missing-permission mode drops back to 502.
                if (times != null && times.length >= 2) {
                    LocalDateTime lastTime = times[1];
                    LocalDateTime now = LocalDateTime.now();
                    if (lastTime != null && TimeUtils.localDurationBetween(lastTime, now).toDays() >= 1L) {
                        notificationMode = 502;
                    }
                }
            }
        } else {
            notificationMode = 502;
        }

        // The notification mode replaces 502 only when a notification was wanted.
        if (mode == 502) {
            return createModeResult(showNotification ? notificationMode : 502);
        }
        if (mode == -1) {
            // A forced run never returns a notification mode on this path and reports 122 instead.
            return createModeResult(showNotification && !isforce ? notificationMode : 122);
        }
        return createModeResult(133);
    }

   public static Processor2 resolveDefaultResult(BaseWorker worker, Context app) {
        ApiResponse restricted = TravelRequests.getUserVoyages(app);
        // Returns null when there is no response or the worker has stopped.
        if (restricted == null || !worker.isRunning()) return null;

        if(restricted.status== 505)
        {
            return createModeResult(121121);
        }
        else if(restricted.status== 203)
        {
            reportProgress(1617, null, worker);
            return new RetryResult();
        }
        else if(restricted.isOk() && !AppUtils.isBlank((String) restricted.body) && !"[]".equalsIgnoreCase((String) restricted.body))
        {
            // Only -10 from `processUpdates` counts as success. A failed status, a blank body or
            // an empty `[]` body gives a retry.
            int mode2 =GuideUtilsKt.processUpdates(AppUtils.parseJsonObject((String) restricted.body), worker, app);
            if(mode2==-10) {
                return Processor2.success();
            }

        }
        return new RetryResult();
    }
    /**
     * Every mode, including 502 and 122 that `isFinished` treats as final, is wrapped in a
     * `FailureResult` after `TimeUtils.recordOutput` has seen the data.
     */
    public static Processor2 createModeResult(int mode)
    {
        WorkData output;
        LinkedHashMap<String, Object> map;
        map = new LinkedHashMap<>();
        map.put("KEY_MODE", mode);
        output = new WorkData(map);
        TimeUtils.recordOutput(output);
        return new FailureResult(output);

    }

    /**
     * Stores `tp` under two keys and the message under a third, then posts. `reportProgress`
     * writes the same mode again and adds the timestamp.
     */
    public static void reportError(int mode, String tp, String message, BaseWorker workerApp) {
        DataBuilder builder = new DataBuilder(0);
        Integer mode2 = mode;
        builder.values.put("KEY_MODE", mode2);
        builder.values.put("BCD_51", tp);
        builder.values.put("BCD_2", tp);
        builder.values.put("BCD_1", message);
        reportProgress(mode, builder, workerApp);
    }

    /**
     * Creates an empty builder when none is given, so the caller's map is extended in place
     * otherwise.
     */
    public static void reportProgress(int mode, DataBuilder builder, BaseWorker workapp) {
        if (builder == null)
            builder = new DataBuilder(0);
        builder.values.put("KEY_MODE", mode);
        // Adds the current time to every post, so two posts of the same mode still differ.
        builder.values.put("hack_time", TimeUtils.currentTimeMillis());
        workapp.postProgress(builder.build());
    }

}
