package app.helpers;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import app.guide.store.DatabaseOpenHelper;
import app.guide.store.TripDatabase;
import app.jobs.JobLookup;
import app.work.Batch;

import org.json.JSONObject;

import java.io.File;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;

/**
 * Date and time conversions of the stored and the sent values: the database keeps seconds since
 * 1970, the server sends ISO-8601 texts. A missing or unreadable value gives null (0 for seconds).
 * Also the base of the location request callbacks.
 */
public class AppHelper {

    public AppHelper() {
    }

    // The location request callbacks extend this class: ActivityNavigator calls these hooks, and
    // each callback overrides the ones it needs.

    public void execute() {
    }

    public void requestLocation() {
    }

    public void requestPermission() {
    }

    public void onPermissionResult() {
    }

    public void onDenied() {
    }

    public void onLocationTimeout() {
    }

    public void release() {
    }

    /** Seconds since 1970 to a UTC date; null for 0 or less. */
    public static OffsetDateTime toUtcDateTime(long seconds) {
        return seconds <= 0L ? null : Instant.ofEpochSecond(seconds).atOffset(ZoneOffset.UTC);
    }

    public static OffsetDateTime epochSecondsToOffsetDateTime(long seconds) {
        return toUtcDateTime(seconds);
    }

    public static OffsetDateTime toOffsetDateTime(long seconds) {
        return toUtcDateTime(seconds);
    }

    public static ZonedDateTime toZonedDateTime(long seconds, String timeZone) {
        ZoneId zone;
        try {
            zone = timeZone == null || timeZone.isEmpty() ? ZoneOffset.UTC : ZoneId.of(timeZone);
        } catch (Exception e) {
            zone = ZoneOffset.UTC;
        }
        return Instant.ofEpochSecond(seconds).atZone(zone);
    }

    public static long toEpochSeconds(OffsetDateTime dateTime) {
        return dateTime == null ? 0L : dateTime.toEpochSecond();
    }

    /** An ISO date-time with or without offset (UTC when none), or a plain ISO date. */
    public static OffsetDateTime parseOffsetDateTime(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        String value = text.trim().replace(' ', 'T');
        try {
            return OffsetDateTime.parse(value, DateTimeFormatter.ISO_OFFSET_DATE_TIME);
        } catch (DateTimeParseException e) {
            LocalDateTime local = parseLocalDateTime(value);
            return local == null ? null : local.atOffset(ZoneOffset.UTC);
        }
    }

    public static OffsetDateTime parseDateTime(String text) {
        return parseOffsetDateTime(text);
    }

    public static LocalDateTime parseLocalDateTime(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        String value = text.trim().replace(' ', 'T');
        try {
            return LocalDateTime.parse(value, DateTimeFormatter.ISO_LOCAL_DATE_TIME);
        } catch (DateTimeParseException e) {
            try {
                return OffsetDateTime.parse(value, DateTimeFormatter.ISO_OFFSET_DATE_TIME).toLocalDateTime();
            } catch (DateTimeParseException e2) {
                try {
                    return java.time.LocalDate.parse(value.length() > 10 ? value.substring(0, 10) : value).atStartOfDay();
                } catch (DateTimeParseException e3) {
                    return null;
                }
            }
        }
    }

    /** Seconds since 1970 of the date-time in the text; 0 when it holds none. */
    public static long parseInstantEpochSeconds(String text) {
        return toEpochSeconds(parseOffsetDateTime(text));
    }

    /** "HH:mm" or "HH:mm:ss"; null when the text is no time. */
    public static LocalTime parseLocalTime(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return LocalTime.parse(text.trim());
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** The two dates of epoch millis as UTC date-times. */
    public static LocalDateTime[] toLocalDateTimeRange(long startMillis, long endMillis) {
        return new LocalDateTime[]{
                LocalDateTime.ofInstant(Instant.ofEpochMilli(startMillis), ZoneOffset.UTC),
                LocalDateTime.ofInstant(Instant.ofEpochMilli(endMillis), ZoneOffset.UTC)};
    }

    /** Moves each date of the range to the start of its day. */
    public static void normalize(OffsetDateTime[] times) {
        for (int i = 0; i < times.length; i++) {
            if (times[i] != null) {
                times[i] = times[i].truncatedTo(ChronoUnit.DAYS);
            }
        }
    }

    public static void normalize(LocalDateTime[] times) {
        for (int i = 0; i < times.length; i++) {
            if (times[i] != null) {
                times[i] = times[i].truncatedTo(ChronoUnit.DAYS);
            }
        }
    }

    /** Start and end of an activity: "start_date" (or "start") and "end_date" (or "end"). */
    public static OffsetDateTime[] readActivityRange(JSONObject json) {
        return new OffsetDateTime[]{
                parseOffsetDateTime(json.optString("start_date", json.optString("start"))),
                parseOffsetDateTime(json.optString("end_date", json.optString("end")))};
    }

    public static OffsetDateTime[] parseTimes(JSONObject json) {
        return readActivityRange(json);
    }

    /** Creation and update times: "created_at" and "updated_at". */
    public static OffsetDateTime[] parseActivityTimes(JSONObject json) {
        return new OffsetDateTime[]{
                parseOffsetDateTime(json.optString("created_at")),
                parseOffsetDateTime(json.optString("updated_at"))};
    }

    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /**
     * Makes the guide database file at dbPath (the databases folder dir): opening its helper
     * creates the file with the current tables.
     */
    public static void fetchFile(String dir, String dbPath, JobLookup job, Batch batch, Context context) {
        new File(dir).mkdirs();
        DatabaseOpenHelper helper = new DatabaseOpenHelper(context);
        helper.getWritableDatabase();
        helper.close();
    }

    /** The code of the language the user chose, as the database keeps it; null when none. */
    public static String readDbVersion(TripDatabase db) {
        try (Cursor cursor = db.rawQuery2("SELECT ZLANGUAGE.ZCODE FROM ZLANGUAGE WHERE ZLANGUAGE.ZUSERLANGUAGE = 1 LIMIT 1", null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** True when the code is one of the languages in the database. */
    public static boolean isValidDbVersion(String code, TripDatabase db) {
        if (code == null || code.trim().isEmpty()) {
            return false;
        }
        try (Cursor cursor = db.rawQuery2("SELECT 1 FROM ZLANGUAGE WHERE ZLANGUAGE.ZCODE = ? LIMIT 1", new String[]{code})) {
            return cursor != null && cursor.moveToFirst();
        } catch (Exception e) {
            return false;
        }
    }

    /** Deletes the map files of the data directory (its "map" folder). */
    public static void deleteMapFiles(String dataDir) {
        deleteTree(new File(dataDir, "map"));
    }

    /**
     * The one-row cursor of a POI shown on its own (a geofence result): its id, its subject as the
     * trip id and the subject type, the columns TripVisit reads.
     */
    public static MatrixCursor buildPoiCursor(int poiId, int subjectId, String subjectType, boolean single, TripDatabase db) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "ZA_ZIDMTRIP", "ZSUBJECT_ZTYPE"});
        cursor.addRow(new Object[]{poiId, subjectId, subjectType});
        return cursor;
    }

    /** Clears the camera folder of the data tree that earlier versions filled. */
    public static void migrateCameraFiles(Context context) {
        File[] files = new File(app.guide.utils.StoragePaths.getInstance(context).dataDir(), "camera").listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteTree(file);
        }
    }

    /** Deletes the cache files that are not pictures. */
    public static void deleteNonImageCacheFiles(Context context) {
        File[] files = context.getCacheDir().listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isFile() && !(name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp"))) {
                file.delete();
            }
        }
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    /**
     * The single POI a page shows: one row with the aliases of the list queries, built from the
     * values the page was opened with.
     */
    public static Cursor queryPoi(int primaryKey, int mtripId, String subjectType, boolean hasPicture, TripDatabase db) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "ZSUBJECT_ZTYPE", "ZA_ZIDMTRIP", "ZA_ZPICTURE"}, 1);
        cursor.addRow(new Object[]{primaryKey, subjectType, mtripId, hasPicture ? "dummy_for_has_picture" : ""});
        return cursor;
    }
}
