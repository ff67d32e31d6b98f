package app.common;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONException;
import org.json.JSONObject;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;

import app.guide.deeplink.TravelState;
import app.guide.store.BaseDao;
import app.running.RunningState;
import com.velbevik.dao.model.container.travel.TripRole;
import app.tasks.WorkData;

/**
 * The time and trip-state helpers of the trip sync, handing on to {@link app.time.TimeUtils}.
 */
public class TimeUtils {

    public static long currentTimeMillis() {
        return app.time.TimeUtils.currentTimeMillis();
    }

    public static Duration durationBetween(OffsetDateTime start, OffsetDateTime end) {
        return app.time.TimeUtils.durationBetween(start, end);
    }

    public static Duration localDurationBetween(LocalDateTime start, LocalDateTime end) {
        return app.time.TimeUtils.between(start, end);
    }

    /** The booking state of a voyage (the main one for -1), null when there is none. */
    public static TravelState findTravelState(int voyageId, BaseDao db) {
        return app.time.TimeUtils.getTravelState(voyageId, db);
    }

    /** Checks that the worker output converts to work data, as WorkManager will need it. */
    public static void recordOutput(WorkData data) {
        app.time.TimeUtils.trackOutput(data);
    }

    /** A voyage without booking status, or a confirmed one, counts as booked. */
    public static boolean isValidBookingStatus(Object status) {
        return status == null || "".equals(status.toString()) || "confirmed".equalsIgnoreCase(status.toString());
    }

    /**
     * The main trip's dates: [0] whether its role relation has both dates, [1] whether it is not
     * over yet (it ends now or later, as the schedule sync counts a current trip); null without a
     * main trip. A trip whose dates are known and that is over needs no fetch when the worker starts.
     */
    public static Boolean[] getVoyageDateFlags(BaseDao db) {
        try (Cursor cursor = db.rawQuery2(" SELECT ZTI_TRIPROLE_RELATION.ZSTARTDATE, ZTI_TRIPROLE_RELATION.ZENDDATE"
                + " FROM ZTI_TRIPROLE_RELATION WHERE ZTI_TRIPROLE_RELATION.ZISMAIN = 1 LIMIT 1", null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            long start = cursor.getLong(0);
            long end = cursor.getLong(1);
            return new Boolean[]{start > 0 && end > 0, end >= app.time.TimeUtils.currentTime()};
        }
    }

    /**
     * Stores a fetched voyage in its ZVOYAGE row: the whole JSON (sealed as the readers of
     * ZVOYAGE.ZJSON open it), its name, booking status and voyage type. values is cleared first.
     */
    public static void saveVoyage(int voyageId, TripRole role, JSONObject json, ContentValues values, BaseDao db) {
        values.clear();
        values.put("ZIDMTRIP", voyageId);
        values.put("ZJSON", com.bumptech.glide.d_2.encryptString(db.appContext, json.toString()));
        values.put("ZNAME", json.optString("name"));
        values.put("ZBOOKINGSTATUS", json.optString("booking_status"));
        values.put("ZTRAVELTYPE", types.ColorUtils.voyageTypeOf(json.optString("voyage_type")));
        // The row's other columns are kept: it is updated, and inserted only when there is none.
        if (db.update2("ZVOYAGE", "ZIDMTRIP = ?", values, new String[]{String.valueOf(voyageId)}) < 1) {
            db.insert2("ZVOYAGE", values);
        }
    }

    /**
     * Stores a voyage response body as {@link #saveVoyage} does, when it holds a voyage and the run
     * goes on; an empty body changes nothing.
     */
    public static void saveVoyageBody(int voyageId, String body, TripRole role, RunningState state, BaseDao db) {
        if (body == null || body.trim().isEmpty() || !state.isRunning()) {
            return;
        }
        try {
            JSONObject json = new JSONObject(body);
            JSONObject voyage = json.optJSONObject("voyage");
            saveVoyage(voyageId, role, voyage != null ? voyage : json, new ContentValues(), db);
        } catch (JSONException ignored) {
            // not a voyage
        }
    }

    /** Records when the role's voyage was last checked against the server (its relation's ZTIMESTAMP). */
    public static void markEvaluated(int voyageId, TripRole role, BaseDao db) {
        ContentValues values = new ContentValues();
        values.put("ZTIMESTAMP", app.time.TimeUtils.currentTime());
        db.update2("ZTI_TRIPROLE_RELATION", "ZVOYAGEID = ? AND ZTRIPROLEID = ?", values,
                new String[]{String.valueOf(voyageId), String.valueOf(role.getId())});
    }
}
