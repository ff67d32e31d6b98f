package app.time;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.Locale;

import app.geo.CityBounds;
import app.guide.deeplink.Cancelable;
import app.guide.deeplink.TravelState;
import app.guide.store.BaseDao;
import app.guide.store.TripDatabase;
import app.journal5.ItemState;
import app.locale.UserPrefs;
import app.poi3.GroupInfo;
import app.poi3.Trip;
import app.tasks.WorkData;
import app.util2.AppUtils;

import com.velbevik.dao.model.container.travel.RoleType;
import com.velbevik.dao.model.container.travel.TripRole;

/**
 * Date and time helpers of the travel screens, and the values of the current trip and voyage
 * that go with them. The day arithmetic is the one of time.TimeUtils.
 */
public final class TimeUtils {
    private static final String TAG = "TimeUtils";
    /** Stands for "no date" in a bundle of epoch millis. */
    private static final long EMPTY_DATE_MILLIS = Long.MIN_VALUE;
    private static final String MAIN_VOYAGE = " FROM ZTI_TRIPROLE_RELATION LEFT JOIN ZVOYAGE ON ZVOYAGE.ZIDMTRIP = ZTI_TRIPROLE_RELATION.ZVOYAGEID WHERE ZTI_TRIPROLE_RELATION.ZISMAIN = 1 ";

    private TimeUtils() {
    }

    // ---- now ----

    public static OffsetDateTime now() {
        return OffsetDateTime.now();
    }

    public static long currentTimestamp() {
        return time.TimeUtils.currentTimestamp();
    }

    public static long currentTime() {
        return currentTimestamp();
    }

    public static long timestamp() {
        return currentTimestamp();
    }

    public static long nowSeconds() {
        return currentTimestamp();
    }

    public static long nowMillis() {
        return System.currentTimeMillis();
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** A sortable stamp of this moment for file names. */
    public static String currentDateStamp() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd_HHmmss", Locale.US));
    }

    public static long emptyDateMillis() {
        return EMPTY_DATE_MILLIS;
    }

    // ---- conversions ----

    public static OffsetDateTime fromEpochMillis(long millis, ZoneOffset offset) {
        if (millis == EMPTY_DATE_MILLIS) {
            return null;
        }
        return Instant.ofEpochMilli(millis).atOffset(offset != null ? offset : ZoneOffset.UTC);
    }

    public static OffsetDateTime toOffsetDateTime(long millis) {
        return fromEpochMillis(millis, null);
    }

    /** Seconds since 1970, as the database keeps them, to a UTC date; null for 0 or less. */
    public static OffsetDateTime toUtcDateTime(long seconds) {
        return seconds <= 0L ? null : Instant.ofEpochSecond(seconds).atOffset(ZoneOffset.UTC);
    }

    public static ZonedDateTime atZone(Long epochSeconds, String timeZone) {
        return Instant.ofEpochSecond(epochSeconds).atZone(ZoneId.of(timeZone));
    }

    public static long toEpochMillis(OffsetDateTime dateTime) {
        return dateTime.toInstant().toEpochMilli();
    }

    public static long toEpochMillis(LocalDateTime dateTime) {
        return dateTime == null ? 0L : dateTime.toInstant(ZoneOffset.UTC).toEpochMilli();
    }

    public static long toEpochSeconds(LocalDateTime dateTime) {
        return dateTime.toEpochSecond(ZoneOffset.UTC);
    }

    public static long toEpoch(OffsetDateTime dateTime) {
        return dateTime == null ? 0L : dateTime.toEpochSecond();
    }

    /** A date at the given time of day, or at its start when there is no time. */
    public static OffsetDateTime toDateTime(LocalDate date, LocalTime time) {
        return date.atTime(time != null ? time : LocalTime.MIN).atOffset(ZoneOffset.UTC);
    }

    public static OffsetDateTime atTime(OffsetDateTime date, LocalTime time) {
        if (date == null) {
            return null;
        }
        return time == null ? date : date.with(time);
    }

    public static OffsetDateTime atStartOfDay(OffsetDateTime date) {
        return date.truncatedTo(ChronoUnit.DAYS);
    }

    public static OffsetDateTime normalizeDate(OffsetDateTime date) {
        return date == null ? null : date.truncatedTo(ChronoUnit.DAYS);
    }

    /** "HH:mm" or "HH:mm:ss" to a time, null when the text is no time. */
    public static LocalTime parseTime(String text) {
        return time.TimeUtils.parseLocalTime(text);
    }

    public static OffsetDateTime parseOffsetDateTime(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return OffsetDateTime.parse(text, DateTimeFormatter.ISO_OFFSET_DATE_TIME);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** "HH:mm" of the given seconds since 1970, in UTC. */
    public static String formatTime(long seconds) {
        return Instant.ofEpochSecond(seconds).atOffset(ZoneOffset.UTC).toLocalTime().format(DateTimeFormatter.ofPattern("HH:mm", Locale.US));
    }

    public static String formatTimestamp(OffsetDateTime dateTime) {
        return dateTime == null ? null : dateTime.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
    }

    public static int toInt(String value) {
        if (value == null) {
            return -1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static int toTravelId(String key) {
        return toInt(key);
    }

    // ---- comparisons and spans ----

    public static boolean areEqual(OffsetDateTime a, OffsetDateTime b) {
        if (a == null || b == null) {
            return a == b;
        }
        return a.isEqual(b);
    }

    public static Duration between(Instant start, Instant end) {
        return Duration.between(start, end);
    }

    public static Duration between(LocalDateTime start, LocalDateTime end) {
        return Duration.between(start, end);
    }

    public static Duration between(OffsetDateTime start, OffsetDateTime end) {
        return Duration.between(start, end);
    }

    /** The later of the two. */
    public static OffsetDateTime clampTo(OffsetDateTime value, OffsetDateTime min) {
        if (value == null) {
            return min;
        }
        return min != null && value.isBefore(min) ? min : value;
    }

    public static OffsetDateTime latest(OffsetDateTime a, OffsetDateTime b) {
        return clampTo(a, b);
    }

    /** The later of two ISO dates, null when neither can be read. */
    public static OffsetDateTime latestDate(String a, String b) {
        return clampTo(parseOffsetDateTime(a), parseOffsetDateTime(b));
    }

    public static float countDays(OffsetDateTime start, OffsetDateTime end) {
        return time.TimeUtils.countDays(start, end);
    }

    public static long daysBetween(OffsetDateTime start, OffsetDateTime end) {
        return time.TimeUtils.daysBetween(start, end);
    }

    /** The calendar day of the date, equal for two times of the same day. */
    public static long dayKey(OffsetDateTime date) {
        return date.toLocalDate().toEpochDay();
    }

    /** The 1-based number of the day in the range, 0 when the day lies outside it. */
    public static int dayNumberOf(OffsetDateTime day, OffsetDateTime start, OffsetDateTime end) {
        if (!isWithin(day, start, end)) {
            return 0;
        }
        return (int) ChronoUnit.DAYS.between(start.toLocalDate(), day.toLocalDate()) + 1;
    }

    public static boolean isWithin(OffsetDateTime date, OffsetDateTime start, OffsetDateTime end) {
        return time.TimeUtils.isInRange(date, start, end);
    }

    public static boolean isBetween(OffsetDateTime date, OffsetDateTime start, OffsetDateTime end) {
        return isWithin(date, start, end);
    }

    public static Duration durationBetween(OffsetDateTime start, OffsetDateTime end) {
        return Duration.between(start, end);
    }

    public static Duration getDurationBetween(OffsetDateTime start, OffsetDateTime end) {
        return Duration.between(start, end);
    }

    public static Duration durationFromNow(OffsetDateTime date) {
        return Duration.between(OffsetDateTime.now(date.getOffset()), date);
    }

    public static Duration toDuration(OffsetDateTime date) {
        return durationFromNow(date);
    }

    /** Minutes from the first time to the second. */
    public static long timeDifference(OffsetDateTime start, OffsetDateTime end) {
        return Duration.between(start, end).toMinutes();
    }

    /** The later of the two, at the start of its minute. */
    public static LocalDateTime minuteStart(LocalDateTime value, LocalDateTime min) {
        return time.TimeUtils.clampTo(value, min).truncatedTo(ChronoUnit.MINUTES);
    }

    /** The earlier of the two, at the end of its minute. */
    public static LocalDateTime minuteEnd(LocalDateTime value, LocalDateTime max) {
        LocalDateTime v = value == null ? max : (max != null && value.isAfter(max) ? max : value);
        return v.truncatedTo(ChronoUnit.MINUTES).plusSeconds(59);
    }

    /** Flight search dates: the trip dates, with a start that lies in the past moved to now. */
    public static OffsetDateTime[] toFlightDates(OffsetDateTime[] dates) {
        if (dates == null) {
            return null;
        }
        OffsetDateTime now = OffsetDateTime.now();
        return new OffsetDateTime[]{clampTo(dates[0], now), clampTo(dates[1], now)};
    }

    public static void logException(Exception exception) {
        Log.e(TAG, exception.getMessage() != null ? exception.getMessage() : exception.toString(), exception);
    }

    // ---- the current trip and voyage ----

    private static int intQuery(String sql, BaseDao db, int fallback) {
        try (Cursor cursor = db.rawQuery2(sql, null)) {
            return cursor != null && cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getInt(0) : fallback;
        }
    }

    private static String stringQuery(String sql, BaseDao db) {
        try (Cursor cursor = db.rawQuery2(sql, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /** The main voyage's id (ZVOYAGE.ZIDMTRIP), the trip id that the callers send and filter by. */
    public static int currentTripId(BaseDao db) {
        return getCurrentVoyageId(db);
    }

    public static int getActiveTripId(BaseDao db) {
        return currentTripId(db);
    }

    public static int findTripId(BaseDao db) {
        return currentTripId(db);
    }

    public static String getTripId(BaseDao db) {
        return String.valueOf(currentTripId(db));
    }

    public static int getCurrentVoyageId(BaseDao db) {
        return intQuery(" SELECT ZVOYAGE.ZIDMTRIP" + MAIN_VOYAGE + "LIMIT 1", db, -1);
    }

    public static int getVoyageId(BaseDao db) {
        return getCurrentVoyageId(db);
    }

    /** The voyage a download without its own id is for: the main one. */
    public static int getDefaultValue(BaseDao db) {
        return getCurrentVoyageId(db);
    }

    public static int getUserId(BaseDao db) {
        return intQuery(" SELECT ZTRIP.ZUSERID FROM ZTRIP WHERE ZTRIP.ZISMAIN = 1 LIMIT 1", db, -1);
    }

    public static int getGuideId(BaseDao db) {
        return intQuery(" SELECT ZGUIDE.ZIDMTRIP FROM ZGUIDE WHERE ZGUIDE.ZISSELECTED = 1 LIMIT 1", db, -1);
    }

    public static int getDatabaseVersion(BaseDao db) {
        return intQuery(" PRAGMA user_version", db, 0);
    }

    public static Integer currentVersion(BaseDao db) {
        return getDatabaseVersion(db);
    }

    public static String getDestinationName(BaseDao db) {
        return stringQuery(" SELECT ZGUIDE.ZNAME FROM ZGUIDE WHERE ZGUIDE.ZISSELECTED = 1 LIMIT 1", db);
    }

    public static String getTimeZone(BaseDao db) {
        String zone = stringQuery(" SELECT ZVOYAGE.ZTIMEZONE" + MAIN_VOYAGE + "LIMIT 1", db);
        return zone != null ? zone : ZoneId.systemDefault().getId();
    }

    public static String getVccUrl(BaseDao db) {
        return stringQuery(" SELECT ZVOYAGE.ZPUBLIC_URL" + MAIN_VOYAGE + "LIMIT 1", db);
    }

    /** The JSON of the main voyage, null when there is none. */
    public static JSONObject getItineraryJson(BaseDao db) {
        try (Cursor cursor = db.rawQuery2(" SELECT ZVOYAGE.ZJSON AS ZZVOYAGEJSON" + MAIN_VOYAGE + "LIMIT 1", null)) {
            // stored sealed (app.common.TimeUtils.saveVoyage)
            String json = cursor != null && cursor.moveToFirst() ? com.bumptech.glide.d_2.getDecryptedString("ZZVOYAGEJSON", cursor, db.appContext) : null;
            return json == null || json.trim().isEmpty() ? null : new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** The JSON settings of the main voyage, empty when there is none. */
    private static JSONObject getSettingsJson(BaseDao db) {
        JSONObject json = getItineraryJson(db);
        return json != null ? json : new JSONObject();
    }

    /** A flag of the main voyage's JSON settings, by its index in "flags". */
    public static boolean getBooleanSetting(int index, BaseDao db) {
        JSONObject json = getSettingsJson(db);
        if (index < 0) {
            return json.optBoolean("enabled", false);
        }
        return json.optJSONArray("flags") != null && json.optJSONArray("flags").optBoolean(index, false);
    }

    /** For -1, whether the main trip is kept offline (its role's flag); else a flag of the settings. */
    public static boolean getOfflineFlag(int index, TripDatabase db) {
        return index < 0 ? common.TimeUtils.isOfflineMode(false, db) : getBooleanSetting(index, db);
    }

    /** The menu flags of a group: bit 0 the contact entry, bit 1 the menu. -1 reads the voyage's. */
    public static boolean[] getDisplayFlags(int flags, BaseDao db) {
        int value = flags >= 0 ? flags : getSettingsJson(db).optInt("display_flags", 0);
        return new boolean[]{(value & 1) != 0, (value & 2) != 0};
    }

    public static boolean isAutoTour(int voyageId, BaseDao db) {
        return getSettingsJson(db).optBoolean("auto_tour", false);
    }

    public static boolean isDateSupported(BaseDao db) {
        return time.TimeUtils.getTripRange(db) != null;
    }

    public static boolean isGuideDownloaded(BaseDao db) {
        return intQuery(" SELECT count(*) FROM ZGUIDE WHERE ZGUIDE.ZISSELECTED = 1 AND ZGUIDE.ZDOWNLOADSTATUS = 10", db, 0) > 0;
    }

    /** Whether the main trip of the cursor's row has begun and not ended. */
    public static boolean isMainTripActive(Cursor cursor, Context context) {
        if (cursor == null || !cursor.moveToFirst()) {
            return false;
        }
        long start = cursor.getLong(cursor.getColumnIndexOrThrow("ZTI_T_ROLE_ZSTARTDATE"));
        long end = cursor.getLong(cursor.getColumnIndexOrThrow("ZTI_T_ROLE_ZENDDATE"));
        long now = currentTimestamp();
        return start > 0 && end > 0 && start <= now && now <= end;
    }

    /** Whether the main trip is over (with checkEnd) or has no dates. */
    public static boolean isTripFinished(boolean checkEnd, BaseDao db) {
        return time.TimeUtils.isInactive(checkEnd, db);
    }

    /** Whether a ride of the main trip may begin: the trip has dates and is not over. */
    public static boolean canBegin(BaseDao db) {
        return !isTripFinished(true, db);
    }

    public static boolean isScheduleComplete(boolean checkEnd, BaseDao db) {
        return isTripFinished(checkEnd, db);
    }

    public static int countJournalTravels(BaseDao db) {
        return intQuery(" SELECT count(*) FROM ZTRIP WHERE ZTRIP.ZISTEMPLATE = 0 AND ZTRIP.ZSTARTDATE > 0", db, 0);
    }

    public static CityBounds getCityBounds(TripDatabase db) {
        return time.TimeUtils.getCurrentTrip(db);
    }

    public static CityBounds loadCityBounds(TripDatabase db) {
        return getCityBounds(db);
    }

    public static CityBounds getDefaultMapDef(TripDatabase db) {
        return getCityBounds(db);
    }

    public static CityBounds getGuideMapDef(TripDatabase db) {
        return getCityBounds(db);
    }

    /** The map of the free guide: the bounds of the guide marked free, when one is downloaded. */
    public static CityBounds getFreeGuideMapDef(TripDatabase db) {
        String sku = stringQuery(" SELECT ZGUIDE.ZSKU FROM ZGUIDE WHERE ZGUIDE.ZISFREE = 1 LIMIT 1", db);
        if (sku == null) {
            return null;
        }
        try (Cursor cursor = CityBounds.queryByGuide(sku, db)) {
            return cursor != null && cursor.moveToFirst() ? CityBounds.fromCursor(cursor) : null;
        }
    }

    public static Trip findMainDestination(BaseDao db) {
        return Trip.getCurrent(db);
    }

    /** The first and last day of the main trip. */
    public static OffsetDateTime[] parseDates(BaseDao db) {
        LocalDateTime[] range = time.TimeUtils.getTripRange(db);
        if (range == null) {
            return null;
        }
        return new OffsetDateTime[]{range[0].atOffset(ZoneOffset.UTC), range[1].atOffset(ZoneOffset.UTC)};
    }

    /** The city of a guide whose bounds hold the point, as a package entry. */
    public static ItemState findPackage(double latitude, double longitude, TripDatabase db) {
        try (Cursor cursor = db.rawQuery2(" SELECT ZCITY.ZNAME FROM ZCITY LEFT JOIN ZBOUNDINGBOX ON ZBOUNDINGBOX.ZMODELID = ZCITY.ZIDMTRIP"
                + " WHERE ZBOUNDINGBOX.ZMINLATITUDE <= ? AND ZBOUNDINGBOX.ZMAXLATITUDE >= ? AND ZBOUNDINGBOX.ZMINLONGITUDE <= ? AND ZBOUNDINGBOX.ZMAXLONGITUDE >= ? LIMIT 1",
                new String[]{String.valueOf(latitude), String.valueOf(latitude), String.valueOf(longitude), String.valueOf(longitude)})) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            ItemState state = new ItemState();
            state.label = cursor.getString(0);
            return state;
        }
    }

    public static ItemState findNearbyItem(double latitude, double longitude, TripDatabase db) {
        return findPackage(latitude, longitude, db);
    }

    /** The map package code of a city, by its name. */
    public static String getPackageCode(String cityName, BaseDao db) {
        try (Cursor cursor = db.rawQuery2(" SELECT ZCITY.ZSKU FROM ZCITY WHERE ZCITY.ZNAME = ? LIMIT 1", new String[]{cityName})) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    public static Cursor queryTripCursor(BaseDao db) {
        return db.rawQuery2(" SELECT ZVOYAGE.ZIDMTRIP, ZVOYAGE.ZNAME, ZTI_TRIPROLE_RELATION.ZSTARTDATE, ZTI_TRIPROLE_RELATION.ZENDDATE, ZVOYAGE.ZPUBLIC_URL,"
                + " ZTI_TRIPROLE_RELATION.ZTRIPROLEID" + MAIN_VOYAGE + "LIMIT 1", null);
    }

    /**
     * The main voyage of a queryTripCursor row: the traveller's role, which unless it locks the
     * trip lets it be edited, the trip's dates, its end as the time it stays current until, and the
     * stored menu.
     */
    public static Cancelable readCancelableFrom(Cursor cursor, Context context) {
        Cancelable voyage = new Cancelable();
        voyage.id = cursor.getInt(0);
        voyage.name = cursor.getString(1);
        // The trip's public page, which ShareTripTask shares as its link.
        voyage.webPage = cursor.getString(4);
        if (cursor.getLong(2) > 0 && cursor.getLong(3) > 0) {
            voyage.dates = new LocalDateTime[]{
                    LocalDateTime.ofEpochSecond(cursor.getLong(2), 0, ZoneOffset.UTC),
                    LocalDateTime.ofEpochSecond(cursor.getLong(3), 0, ZoneOffset.UTC)};
            voyage.timestamp = voyage.dates[1];
        }
        voyage.role = TripRole.getRoleById(cursor.getInt(5));
        voyage.canEdit = !RoleType.isLocked(voyage.role);
        try {
            readStoredMenu(voyage, context);
        } catch (JSONException e) {
            // a stored menu that does not parse gives no links
        }
        return voyage;
    }

    /**
     * The menu stored at login, as the menu screen reads it (TaskRunner kind 25): the header
     * pictures, the traveller's group and, when the group shows the menu, its links in items (see
     * Cancelable.configure). Nothing is stored for the menu without a login.
     */
    public static void readStoredMenu(Cancelable config, Context context) throws JSONException {
        String logoJson = UserPrefs.getInstance(context).getString(
                "KEY_LOGIN_MOBILE_HEADER_PICTURES", "");
        // "[]" is treated like a blank value, so an empty stored list adds nothing. A
        // malformed stored list throws to the caller; only the group's menu JSON is
        // parsed under a catch.
        if (!AppUtils.isBlank(logoJson) && !"[]".equalsIgnoreCase(logoJson)) {
            config.setHeaderPictures(new JSONArray(logoJson));
        }
        GroupInfo groupInfo = GroupInfo.loadCurrent(TripDatabase.getInstance(context));
        config.groupInfo = groupInfo;
        String menuString = UserPrefs.getInstance(context).getString("KEY_MENU_ITEMS", "");
        if (!AppUtils.isBlank(menuString) && !"[]".equalsIgnoreCase(menuString)) {
            // A missing group passes -1 as flags. Only flags[1] is used.
            boolean[] flags = TimeUtils.getDisplayFlags((groupInfo != null) ?
                    groupInfo.flags : -1, TripDatabase.getInstance(context));
            boolean hasMenu = flags[1];
            boolean hasContact = false;
            if (groupInfo != null && !AppUtils.isBlank(groupInfo.groupContacts)) {
                JSONObject json;
                try {
                    json = new JSONObject(groupInfo.groupContacts);
                    // Any one of these keys enables the contact entry.
                    hasContact = json.has("email") || json.has("website")
                            || json.has("whatsapp")
                            || json.has("zendesk_chat")
                            || json.has("zendesk_chat_account")
                            || json.has("sms")
                            || json.has("messenger")
                            || json.has("phone")
                            || json.has("messenger");
                } catch (JSONException e) {
                    // invalid JSON means no contact options
                } // on JSON exception
            } // if groupInfo is not null
            config.configure(config.canEdit, hasMenu, hasContact,
                    false, true, false, false,
                    new JSONArray(menuString), false, context);
        } // if menu string is not blank
    }

    /** The booking state of a voyage (the main one for -1), null when there is none. */
    public static TravelState getTravelState(int voyageId, BaseDao db) {
        String sql = voyageId > -1
                ? " SELECT ZVOYAGE.ZIDMTRIP, ZVOYAGE.ZBOOKINGSTATUS, ZTI_TRIPROLE_RELATION.ZTRIPROLEID, ZTI_TRIPROLE_RELATION.ZTIMESTAMP FROM ZVOYAGE"
                        + " LEFT JOIN ZTI_TRIPROLE_RELATION ON ZTI_TRIPROLE_RELATION.ZVOYAGEID = ZVOYAGE.ZIDMTRIP"
                        + " WHERE ZVOYAGE.ZIDMTRIP = ? LIMIT 1"
                : " SELECT ZVOYAGE.ZIDMTRIP, ZVOYAGE.ZBOOKINGSTATUS, ZTI_TRIPROLE_RELATION.ZTRIPROLEID, ZTI_TRIPROLE_RELATION.ZTIMESTAMP" + MAIN_VOYAGE + "LIMIT 1";
        try (Cursor cursor = db.rawQuery2(sql, voyageId > -1 ? new String[]{String.valueOf(voyageId)} : null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            TravelState state = new TravelState();
            state.voyageId = cursor.getInt(0);
            state.bookingStatus = cursor.getInt(1);
            // The user's role in the voyage; null when the voyage has no role relation.
            state.role = cursor.isNull(2) ? null : TripRole.getRoleById(cursor.getInt(2));
            // When the voyage was last checked against the server (app.common.TimeUtils.markEvaluated);
            // null when never (-1) or with no role relation.
            state.lastUpdated = cursor.isNull(3) ? null : toUtcDateTime(cursor.getLong(3));
            // the rows read: the voyage's (at most one)
            state.count = cursor.getCount();
            return state;
        }
    }

    /** Clears the remembered current day and period of the main trip. */
    public static void reset(BaseDao db) {
        Trip.clearCache();
    }

    /** Checks that the worker output converts to work data, as WorkManager will need it. */
    public static void trackOutput(WorkData data) {
        data.toData();
    }

    /** "date time - date time", with each time only when it is known. */
    public static String formatRange(OffsetDateTime start, OffsetDateTime end, boolean hasStartTime, boolean hasEndTime,
                                     ZoneOffset startOffset, ZoneOffset endOffset, DateTimeFormatter dateFormatter,
                                     DateTimeFormatter timeFormatter, boolean startOnly, boolean endOnly) {
        StringBuilder text = new StringBuilder();
        if (start != null && !endOnly) {
            OffsetDateTime s = startOffset != null ? start.withOffsetSameInstant(startOffset) : start;
            text.append(s.format(dateFormatter));
            if (hasStartTime) {
                text.append(' ').append(s.format(timeFormatter));
            }
        }
        if (end != null && !startOnly) {
            OffsetDateTime e = endOffset != null ? end.withOffsetSameInstant(endOffset) : end;
            if (text.length() > 0) {
                text.append(" - ");
            }
            text.append(e.format(dateFormatter));
            if (hasEndTime) {
                text.append(' ').append(e.format(timeFormatter));
            }
        }
        return text.toString();
    }

    /** The epub of the selected guide: its key in c and its book id in b. */
    public static androidx.recyclerview.widget.k_2 queryGuideInfo(int level, int guideId, String sku, BaseDao db) {
        String where = sku != null ? " ZGUIDE.ZSKU = ?" : guideId > -1 ? " ZGUIDE.ZIDMTRIP = ?" : " ZGUIDE.ZISSELECTED = 1";
        String[] args = sku != null ? new String[]{sku} : guideId > -1 ? new String[]{String.valueOf(guideId)} : null;
        try (Cursor cursor = db.rawQuery2(" SELECT ZGUIDE.ZEPUBKEY, ZGUIDE.ZEPUBID FROM ZGUIDE WHERE" + where + " LIMIT 1", args)) {
            if (cursor != null && cursor.moveToFirst()) {
                return new androidx.recyclerview.widget.k_2(cursor.getString(0), cursor.getLong(1), level);
            }
        }
        return new androidx.recyclerview.widget.k_2(null, -1L, level);
    }

    public static androidx.recyclerview.widget.k_2 queryEpubInfo(int level, int version, String sku, BaseDao db) {
        return queryGuideInfo(level, -1, sku, db);
    }
}
