package app.helpers;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import app.graphics.TripQueries;
import app.guide.store.DatabaseOpenHelper;
import app.guide.store.GuideDataStore;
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

    /** The two dates of epoch seconds, as the trip role's dates are stored, as UTC date-times. */
    public static LocalDateTime[] toLocalDateTimeRange(long startSeconds, long endSeconds) {
        return new LocalDateTime[]{
                LocalDateTime.ofEpochSecond(startSeconds, 0, ZoneOffset.UTC),
                LocalDateTime.ofEpochSecond(endSeconds, 0, ZoneOffset.UTC)};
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

    /**
     * Host of the weather service (the OpenWeatherMap API form that TravelUtils.parseCurrentWeather
     * and parseForecast read) and its key: settings, the system properties "weather.host" and
     * "weather.key", so that a run can point them at a server on this machine.
     */
    public static final String WEATHER_HOST = System.getProperty("weather.host", "localhost");
    public static final String WEATHER_KEY = System.getProperty("weather.key", "");

    /**
     * The current weather and the daily forecast at the location. The service's answer is kept in
     * the weather cache under code (a guide SKU or a place name); when the service cannot be
     * reached, the cached answer is shown. Without either, the forecast carries the error.
     */
    public static weather.WeatherForecast loadWeather(android.location.Location location, String code, TripDatabase db, Context context) {
        weather.WeatherForecast result = new weather.WeatherForecast();
        File cache = new File(app.guide.utils.StoragePaths.getInstance(context).weatherCacheDir, code + ".json");
        JSONObject answer;
        try {
            String query = "?lat=" + location.getLatitude() + "&lon=" + location.getLongitude()
                    + "&units=metric&lang=" + java.util.Locale.getDefault().getLanguage() + "&appid=" + WEATHER_KEY;
            answer = new JSONObject();
            answer.put("current", new JSONObject(fetchWeather("/data/2.5/weather" + query)));
            answer.put("forecast", new JSONObject(fetchWeather("/data/2.5/forecast/daily" + query + "&cnt=7")));
            org.apache.commons.io.FileUtils.writeStringToFile(cache, answer.toString(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (Exception e) {
            try {
                answer = new JSONObject(org.apache.commons.io.FileUtils.readFileToString(cache, java.nio.charset.StandardCharsets.UTF_8));
            } catch (Exception noCache) {
                result.error = String.valueOf(e.getMessage());
                return result;
            }
        }
        weather.CurrentCondition now = app.location.work.TravelUtils.parseCurrentWeather(answer.optJSONObject("current"));
        if (now != null) {
            result.current = toWeatherCondition(now, true);
        }
        java.util.ArrayList days = new java.util.ArrayList();
        JSONObject daily = answer.optJSONObject("forecast");
        if (daily != null) {
            for (Object day : app.location.work.TravelUtils.parseForecast(daily, forecast.WeatherType.FORECAST_FULL_DETAIL)) {
                days.add(toWeatherCondition((weather.CurrentCondition) day, false));
            }
        }
        result.items = days;
        return result;
    }

    /** One GET of the weather service; a status other than 2xx fails. */
    private static String fetchWeather(String path) throws java.io.IOException {
        okhttp3.Request request = new okhttp3.Request.Builder().url("https://" + WEATHER_HOST + path).build();
        try (okhttp3.Response response = net.HttpClients.shared().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new java.io.IOException("weather " + response.code());
            }
            return response.body().string();
        }
    }

    /** A parsed reading as the weather view shows it: glyph, summary, temperatures, day name. */
    private static forecast.WeatherCondition toWeatherCondition(weather.CurrentCondition reading, boolean isNow) {
        forecast.WeatherCondition condition = new forecast.WeatherCondition();
        condition.isNow = isNow;
        condition.icon = (String) reading.iconGlyph;
        condition.conditionText = condition.icon;
        condition.summaryText = (String) reading.description;
        condition.date = (String) reading.dayName;
        condition.currentTemp = (app.ui.GuideSkuParser) reading.temperature;
        condition.temperatureValue = condition.currentTemp;
        condition.minTemp = (app.ui.GuideSkuParser) reading.minTemperature;
        condition.maxTemp = (app.ui.GuideSkuParser) reading.maxTemperature;
        return condition;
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
     * Makes the guide database file at dbPath (the databases folder dir) from what the app ships:
     * opening its helper creates the file with the current tables, and the airline companies come
     * from the assets, as the later imports read them.
     */
    public static void fetchFile(String dir, String dbPath, JobLookup job, Batch batch, Context context) {
        new File(dir).mkdirs();
        DatabaseOpenHelper helper = new DatabaseOpenHelper(context);
        helper.getWritableDatabase();
        helper.close();
        TripQueries.importAirlines(job, GuideDataStore.getInstance(context), context);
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
    // The user's filters of the POI lists (ZUSERTIPFILTER): 200 is the distance limit, 201 the
    // favourites toggle, every other row the filter of a tag section.

    /** Every stored filter, in row order; an empty list when none is stored or the table cannot be read. */
    public static java.util.ArrayList<tips.TipFilter> getUserTipFilters(TripDatabase db) {
        java.util.ArrayList<tips.TipFilter> filters = new java.util.ArrayList<>();
        try (Cursor cursor = db.rawQuery2("SELECT ZTAG, ZISSELECTED, ZLEVEL, ZSECTIONID FROM ZUSERTIPFILTER", null)) {
            while (cursor != null && cursor.moveToNext()) {
                boolean selected = cursor.getInt(1) == 1;
                filters.add(tips.TipFilter.create(cursor.getInt(0), false, selected, cursor.getInt(2), selected, cursor.getInt(3)));
            }
        } catch (Exception e) {
            // no stored filters: none applies
        }
        return filters;
    }

    /**
     * The stored filters by kind: under 12345 the tag sections' filters by section, under 67890 the
     * user's own filters (200, 201) by id.
     */
    public static java.util.HashMap<Integer, java.util.HashMap<Integer, tips.TipFilter>> getTypeMap(TripDatabase db) {
        java.util.HashMap<Integer, java.util.HashMap<Integer, tips.TipFilter>> map = new java.util.HashMap<>();
        for (tips.TipFilter filter : getUserTipFilters(db)) {
            boolean own = filter.type == 200 || filter.type == 201;
            java.util.HashMap<Integer, tips.TipFilter> group = map.get(own ? 67890 : 12345);
            if (group == null) {
                group = new java.util.HashMap<>();
                map.put(own ? 67890 : 12345, group);
            }
            group.put(own ? filter.type : filter.sectionId, filter);
        }
        return map;
    }

    /** The position of the stored distance filter (200) among the stored filters, -1 without one. */
    public static int findTipFilterIndex(TripDatabase db) {
        java.util.ArrayList<tips.TipFilter> filters = getUserTipFilters(db);
        for (int i = 0; i < filters.size(); i++) {
            if (filters.get(i).type == 200) {
                return i;
            }
        }
        return -1;
    }

    /** Writes the city's name and currency from its data to the city rows of the sku; without data nothing changes. */
    public static void updateCityData(JSONObject data, String sku, TripDatabase db, Context context) {
        if (data == null) {
            return;
        }
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("ZNAME", data.optString("name"));
        values.put("ZCURRENCY", data.optString("currency"));
        db.update2("ZCITY", "ZSKU = ?", values, new String[]{sku});
    }

    /** The links that the trip screen's menu row holds; the others open in the menu. */
    public static final int MENU_ROW_LINKS = 3;

    /**
     * Fills the trip screen's menu row: one menu row per link of items, up to MENU_ROW_LINKS (title
     * in the user's language, icon in the ancillaries font), whose button builds the link's handler
     * and hands it to the listener (ActionHandler mode 8); with more links, a "more" button opens
     * the menu from the first link the row leaves out (notifyResults, through ClickHandler).
     */
    public static void bindItems(java.util.List items, app.listener2.ResultListener listener, android.view.ViewGroup container) {
        container.removeAllViews();
        Context context = container.getContext();
        android.view.LayoutInflater inflater = android.view.LayoutInflater.from(context);
        String language = app.locale.UserPrefs.getInstance(context).locale.getLanguage();
        for (int i = 0; i < items.size() && i <= MENU_ROW_LINKS; i++) {
            android.view.View row = inflater.inflate(com.globus.cosmos.guides.R.layout.more_trip_menu_items_row, container, false);
            android.widget.TextView title = row.findViewById(com.globus.cosmos.guides.R.id.itemBtn1);
            com.velbevik.view.component.police.WaitingButton button = row.findViewById(com.globus.cosmos.guides.R.id.openMenuWaitingButton);
            if (i == MENU_ROW_LINKS) {
                title.setText(com.globus.cosmos.guides.R.string.more);
                // ClickHandler hands on the code less one: the menu lists the links from this one on.
                button.setOnClickListener(new app.itinerary.ui.ClickHandler(listener, MENU_ROW_LINKS + 1, items, 4));
            } else {
                app.guide.deeplink.TripLink link = (app.guide.deeplink.TripLink) items.get(i);
                title.setText(link.getExtra(language));
                android.widget.TextView icon = row.findViewById(com.globus.cosmos.guides.R.id.iconITV);
                icon.setTypeface(app.util2.FontCache.getAncillariesFont(context));
                icon.setText(link.subtitle);
                button.setWaitingTask(new app.itinerary.action.ActionHandler(link, context, listener));
            }
            container.addView(row, new android.widget.LinearLayout.LayoutParams(0, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** Shows the trips in the trip list: the adapter takes them and the list goes back to its top. Nothing without a list. */
    public static void updateTripList(java.util.ArrayList trips, androidx.recyclerview.widget.ListAdapter adapter, androidx.recyclerview.widget.RecyclerView recyclerView) {
        if (adapter == null || recyclerView == null) {
            return;
        }
        adapter.submitList(trips);
        recyclerView.scrollToPosition(0);
    }
}
