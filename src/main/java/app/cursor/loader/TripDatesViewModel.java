/*
 * Holds filter state for a trip screen and, as an ActiveLoader, publishes loaded trip lists to
 * observers. getSettings loads the current trip on first use and caches it. getTripDates reads
 * stored start and end values from user preferences, under keys built from componentId, optionId
 * and the config version. It then passes them with the trip to AppUtils.resolveTimeRange. setTrips
 * forwards results only while the loader is running.
 */
package app.cursor.loader;

import android.app.Application;
import android.content.Context;

import app.config.defaults.AppConfig;
import app.loader.ActiveLoader;
import app.locale.UserPrefs;
import app.poi3.Trip;
import prefs.PrefsProvider;
import app.guide.store.TripDatabase;
import app.util2.AppUtils;

import java.time.OffsetDateTime;
import java.util.ArrayList;

/** Trip filter state; resolves the stored start and end dates of the trip. */
public final class TripDatesViewModel extends ActiveLoader {
    public Trip settings;
    public final Context appContext;

    /**
     * -1 means no option is chosen; getTripDates then looks up both dates under empty keys.
     */
    public int optionId = -1;

    public boolean hasPendingDates;
    public String pendingKeyPrefix;
    public String pendingTitle, dateType;
    public boolean isDirty, isLoaded;

    public boolean isStartSet, isEndSet;
    public int componentId, firstIndex, secondIndex, thirdIndex,
    fourthIndex, fifthIndex, sixthIndex, seventhIndex;
    public double startLatitude, endLatitude;
    public double latitude, longitude;
    public boolean isMapMode, isSubjectEvent, isSubjectTour, isSubjectByTag, hasPicture;
    public String subjectType;

    public TripDatesViewModel(Application application) {
        appContext = application;
    }

    public Trip getSettings() {
        // The first call loads the current trip; later calls return the cached Trip without
        // touching the database.
        if (settings == null) {
            settings = Trip.getCurrentOrLoad(false, TripDatabase.getInstance(appContext));
        }
        return settings;
    }

    public OffsetDateTime[] getTripDates() {
        // Only these two date types match, ignoring case; any other value, including null, makes
        // the method return null.
        if (!"trip_dates".equalsIgnoreCase(dateType)
                && !"ac_date".equalsIgnoreCase(dateType)) {
            return null;
        }

        final Context ctx = appContext;
        UserPrefs prefs = PrefsProvider.getUserPrefs(ctx);
        String startKey = "", endKey = "";

        if (optionId != -1) {
            // The returned config is not kept; the call comes before AppConfig.version is read for
            // the key.
            AppConfig.getConfig(ctx);
            // With componentId 3, optionId 7 and version 12, the start key becomes
            // "optComp_new_j8_startdate_3_7_12".
            startKey = componentId + "_" + optionId
                    + "_" + AppConfig.version;
            startKey = "optComp_new_j8_startdate_" + startKey;
        }
        final long dateFrom = prefs.getLong(-1, startKey);

        if (optionId != -1) {
            AppConfig.getConfig(ctx);
            endKey = componentId + "_" + optionId
                    + "_" + AppConfig.version;
            // Same suffix as the start key, so both dates of one option share componentId,
            // optionId and version.
            endKey = "optComp_new_j8_enddate_" + endKey;
        }
        final long dateTo = prefs.getLong(-1, endKey);

        OffsetDateTime[] times = AppUtils.resolveTimeRange(dateFrom, dateTo, getSettings());
        return times;
    }


    /** Hands the loaded list to the observers, unless the loader is stopped. */
    public void setTrips(ArrayList trips) {
        if (running) {
            setValue(trips);
        }
    }
}
