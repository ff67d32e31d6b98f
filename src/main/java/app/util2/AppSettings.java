/*
 * Process-wide settings held in one lazily created instance. reload first clears dependent caches,
 * then reads the user settings row from TripDatabase into a temporary UserSettingsRow, and copies
 * it onto the fields only when the whole row was read. Until a reload applies a row, language
 * stays null (getLanguage then falls back to "en") and maxDistance keeps 1000. The static enabled
 * flag is read from the database once and then cached, and setEnabled overrides that cache without
 * writing it back.
 */
package app.util2;

import android.content.Context;
import android.database.Cursor;
import android.os.SystemClock;
import android.util.SparseArray;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.text.NumberFormat;
import java.util.Random;

import app.geo.LatLonProfile_Old;
import app.guide.store.TripDatabase;
import app.locale.UserPrefs;
import app.poi3.CategoryQueries;
import app.poi3.Currency2;
import app.poi3.Trip;
import app.poi3.UserSettingsRow;
import com.bumptech.glide.d_2;
import app.time.TimeUtils;
import app.login.LoginFormFields;

public final class AppSettings {
    /**
     * Seeded from uptime at class load; random uses the default seed.
     */
    public static final Random seededRandom;
    public static final Random random;
    public static Boolean enabledFlag;

    static {
        seededRandom = new Random(SystemClock.uptimeMillis());
        random = new Random();
    }

    /**
     * Created on the first getInstance call and reused afterwards; the context given then is used
     * only by the constructor.
     */
    public static AppSettings instance;
    public final SparseArray listCache = new SparseArray<>();
    public boolean hasNameFilter;
    public boolean hasAccommodation;
    public boolean hasGenius;
    public String language;

    public NumberFormat currencyFormat;
    public NumberFormat localCurrencyFormat;
    public boolean isNewUser;
    /**
     * The fallback of 1000 applies until a settings row supplies a value of at least 1.
     */
    public int maxDistance = 1000;
    public LatLonProfile_Old userProfile;
    public Currency2 localCurrency;
    public Currency2 dbCurrency;
    public AppSettings(final Context context) {
        // isNewUser takes the value of UserPrefs.usesMetricDistance at construction.
        isNewUser = UserPrefs.usesMetricDistance(context);
    }

    public static String getLanguage(final Context context) {
        return AppUtils.nonNullOr(getInstance(context).language, "en");
    }

    public static AppSettings getInstance(final Context context) {
        if (instance == null) {
            instance = new AppSettings(context);
        }
        return instance;
    }

    public static boolean isEnabled(final Context context) {
        // The first call reads the setting from the database; later calls return the cached
        // Boolean, including any value set by setEnabled.
        if (enabledFlag == null) {
            enabledFlag = TimeUtils.getBooleanSetting(-1, TripDatabase.getInstance(context));
        }
        return enabledFlag;
    }

    public static boolean setEnabled(final boolean newVal) {
        enabledFlag = newVal;
        return newVal;
    }

    public void reload(final Context context) {
        // Cached state is dropped before reading, so even when no row is found these caches and
        // dbCurrency, userProfile and hasNameFilter start fresh.
        LoginFormFields.getInstance().setActive(false);
        Trip.cachedMain = null;
        listCache.clear();
        if (app.tasks.AppUtils.cache != null) {
            app.tasks.AppUtils.cache.clear();
            app.tasks.AppUtils.cache = null;
        }
        dbCurrency = null;
        userProfile = null;
        hasNameFilter = false;
        UserSettingsRow userSettings = null;
        final TripDatabase database = TripDatabase.getInstance(context);
        try (Cursor cursor = UserSettingsRow.query(database)) {
            if (cursor != null && cursor.moveToFirst()) {
                userSettings = new UserSettingsRow();
                userSettings.newLanguage = d_2.getString("USER_NEW_LANGUAGE", cursor);
                userSettings.hasAccommodation = d_2.getInt("HAS_ACCOMMODATION", cursor) > 0;
                userSettings.hasStName = d_2.getInt("HAS_ST_NAME", cursor) >= 1;
                userSettings.hasNameFilter = userSettings.hasStName;
                // Non-positive distances fall back to 1000, so 0 or -5 become 1000 while 1 stays
                // 1.
                userSettings.maxDistance = d_2.getInt("AR_MAX_DISTANCE", cursor);
                if (userSettings.maxDistance < 1) {
                    userSettings.maxDistance = 1000;
                }
                // Genius stays on only when the column is exactly 1 and the database also has
                // genius categories.
                userSettings.hasGenius = d_2.getInt("HASGENIUS", cursor) == 1;
                if (userSettings.hasGenius) {
                    userSettings.hasGenius = CategoryQueries.hasGeniusCategories(database);
                }
                d_2.getInt("PICTURE_COUNT", cursor);
                userSettings.defaultLanguage = d_2.getString("DEFAULT_LANG", cursor);
                // A blank default language becomes "en".
                if (AppUtils.isBlank(userSettings.defaultLanguage)) {
                    userSettings.defaultLanguage = "en";
                }
                userSettings.localCurrency = Currency2.fromString(d_2.getString("LOCAL_CURRENCY", cursor));
                userSettings.dbCurrency = Currency2.fromString(d_2.getString("DB_CURRENCY", cursor));
            }
        } catch (final Throwable ignored) {
            // a partly read row is not applied
            userSettings = null;
        }
        // Applied only when a row was read completely; an empty table or a failed read leaves
        // language, hasAccommodation, maxDistance, hasGenius and localCurrency unchanged.
        if (userSettings != null) {
            {
                language = userSettings.defaultLanguage;
                hasNameFilter = userSettings.hasNameFilter && userSettings.hasStName;
                hasAccommodation = userSettings.hasAccommodation;
                maxDistance = userSettings.maxDistance;
                hasGenius = userSettings.hasGenius;
                UserPrefs.getInstance(context).setLanguage(context, userSettings.newLanguage);
            }
            // localCurrency and its format change only when LOCAL_CURRENCY parsed to a currency;
            // dbCurrency is assigned either way, possibly to null.
            if (userSettings.localCurrency != null) {
                localCurrency = userSettings.localCurrency;
                localCurrencyFormat = AppUtils.getCurrencyFormat(context, localCurrency.name, true);
            }
            getInstance(context).dbCurrency = userSettings.dbCurrency;
        }
    }

    public void refresh(final Context context) {
        reload(context);
    }

    /** The Google map needs Google Play services on the device. */
    public static boolean isGoogleMapEnabled(final Context context) {
        // Only ConnectionResult.SUCCESS counts; a missing, disabled or outdated Play services
        // install yields false.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /** Records whether a language change still waits for the app's restart. */
    public static void setLanguageChanged(final Context context, final boolean changed) {
        UserPrefs.getInstance(context).putBoolean("LANGUAGE_CHANGED", changed);
    }

    /** Whether the device can show the online (Google) map. */
    public static boolean isAppCompatible(final Context context) {
        return isGoogleMapEnabled(context);
    }
}
