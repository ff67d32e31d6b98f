/*
 * Keeps the user's settings in a private preference store that is held as a process-wide
 * singleton. It stores the chosen language and its Locale, units, and map and route values whose
 * keys carry AppConfig.keySuffix, and it fills a list of guide link schemes. Setting the language
 * resets the number and currency formats cached in NumberFormatPrefs and AppSettings, so they are
 * rebuilt for the new locale. clearUserData deletes the user's trips, downloads and analytics
 * identity and ends with resetPreferences, which removes user keys and deletes the temp and data
 * folders. fetchTokenThen sends a stored code to TravelRequests, or fetches a Firebase messaging
 * token first when no code is stored.
 */
package app.locale;

import app.ui.PreferenceStore;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.globus.cosmos.guides.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.velbevik.MtripApplication;
import com.velbevik.workers.BaseWorker;

import app.util2.AppPrefs;
import app.util2.AppSettings;
import app.util2.Analytics;
import app.util2.UserPreferences;
import utils.AppUtils;

import io.branch.referral.Branch;

import app.dispatch.ResultCallback;
import app.dispatch.TaskHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.poi3.UserProfile;

import app.playback.metrics.PlaybackMetricsReporter;
import app.playback.metrics.TravelRequests;

import app.guide.utils.GuideUtilsKt;
import app.guide.utils.StoragePaths;

import app.config.defaults.AppConfig;

import app.guide.store.TripDatabase;

import metadata.UpdateMetadataWorker;

import app.links.DataDownloader;

import app.login.LoginListener;


import java.util.Locale;

public final class UserPrefs extends PreferenceStore {
    /**
     * Created on the first getInstance call; its locale field changes whenever the language is
     * set.
     */
    public static UserPrefs instance;
    /**
     * Built from the "langKey" value. Callers that may meet a null should go through getLocale,
     * which falls back to English.
     */
    public Locale locale;

    /**
     * Link prefixes filled by the constructor: 33 entries, all using the mtrip scheme except one.
     */
    public final ArrayList guideSchemes;

    @Override // app.ui.PreferenceStore
    public final int getSaltResId() {
        return R.array.up_salt;
    }

    public UserPrefs(Context context) {
        super(context, context.getString(R.string.user_private_pref));
        this.guideSchemes = new ArrayList();
        // The saved language is read before the format caches are cleared below.
        this.locale = AppUtils.toLocale(getString("langKey", ""));

        // Drops any cached formats, so the next getIntegerFormat call builds one from this
        // object's locale.
        NumberFormatPrefs formatPrefs = NumberFormatPrefs.getInstance(context);
        formatPrefs.integerFormat = null;
        formatPrefs.decimalFormat = null;
        formatPrefs.ratioFormat = null;

        this.guideSchemes.addAll(Arrays.asList("mtrip://load_guides", "mtrip://message_agency", "mtrip://guide_documents", "mtrip://agency_info", "mtrip://missive_chat", "concurmobile://", "mtrip://booking_options", "mtrip://journal", "mtrip://explore_map", "mtrip://add_voyage_items", "mtrip://about_trip", "mtrip://settings", "mtrip://share", "mtrip://share_no_social_network", "mtrip://tour_leader", "mtrip://other_travellers_overview", "mtrip://obt", "mtrip://expense", "mtrip://deeplink", "mtrip://contact", "mtrip://import_trip", "mtrip://vcc", "mtrip://and_doc", "mtrip://claire_chat", "mtrip://zendesk_chat", "mtrip://zendesk_chat_account", "mtrip://share_voyage", "mtrip://certify", "mtrip://book_new_trip", "mtrip://getthere", "mtrip://atriis_sso", "mtrip://umbrella_sso", "mtrip://mitel_chat"));
    }

    /**
     * Only the first call's context is used, to build the store; later calls ignore the context
     * they are given.
     */
    public static UserPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new UserPrefs(context);
        }
        return instance;
    }

    /**
     * Returns the same singleton as getInstance, as does getPreferenceStore below.
     */
    public static UserPrefs getPreferences(Context context) {
        return getInstance(context);
    }

    public static UserPrefs getPreferenceStore(Context context) {
        return getInstance(context);
    }

    public static String getLanguage(Context context) {
        return getLanguageCode(context);
    }

    /** Stores a date kept as ISO text. */
    public final void putDate(String isoDate, String key) {
        putString(key, isoDate);
    }

    /** Adds one to the count stored under the key (0 when none is stored). */
    public final void increment(String key) {
        // getInt takes the default first and putInt takes the value first; a count already at
        // Integer.MAX_VALUE wraps to Integer.MIN_VALUE.
        putInt(getInt(0, key) + 1, key);
    }

    /**
     * Writes the code under "UFT_WEROIGER2" and "langKey". The locale is rebuilt only when its
     * language differs, ignoring case, from str: a stored "fr" with str "FR" keeps the old object,
     * while "pt_BR" against "pt" builds a new one. Unlike setLanguage, it clears no cached formats
     * and does not update the trip metadata.
     */
    public final Locale updateLocale(Context context, String str) {
        getInstance(context).putString("UFT_WEROIGER2", str);
        putString("langKey", str);
        Locale info = this.locale;
        if (info == null || !info.getLanguage().equalsIgnoreCase(str)) {
            this.locale = AppUtils.toLocale(str);
            Locale loc = this.locale;
            return loc;
        }
        return this.locale;
    }

    /**
     * Always rebuilds the locale, then passes the new language to the trip database and clears the
     * currency and number formats. Without the clearing, cached formats would keep the old
     * locale's symbols.
     */
    public final void setLanguage(Context context, String newLang) {
        getInstance(context).putString("UFT_WEROIGER2", newLang);
        putString("langKey", newLang);
        this.locale = AppUtils.toLocale(newLang);

        AppSettings settings = AppSettings.getInstance(context);

        // This runs after this.locale is replaced, so it reads the new language.
        UpdateMetadataWorker.updateLanguage(locale.getLanguage(), TripDatabase.getInstance(context));

        settings.localCurrencyFormat = null;
        settings.currencyFormat = null;
        settings.localCurrency = null;

        NumberFormatPrefs formatPrefs = NumberFormatPrefs.getInstance(context);
        formatPrefs.integerFormat = null;
        formatPrefs.decimalFormat = null;
        formatPrefs.ratioFormat = null;
    }

    /**
     * Returns without doing anything when the activity is unavailable.
     */
    public static void runWhenReady(LoginListener loginListener, FragmentActivity activity) {
        if (GuideUtilsKt.isFragmentActivityUnavailable(activity)) {
            return;
        }

        activity.getApplicationContext();
        fetchTokenThen(loginListener, activity);
    }

    /**
     * onLoginSuccess runs first, before either token path starts.
     */
    public static void fetchTokenThen(LoginListener loginListener, FragmentActivity activity) {
        loginListener.onLoginSuccess();

        ResultCallback callback = new ResultCallback(loginListener, activity, 12);
        String storedToken = getStoredCode(activity);
        // With no stored code, the Firebase token request completes asynchronously and its result
        // goes to PlaybackMetricsReporter with the callback; otherwise the stored code goes
        // straight to TravelRequests.
        if (AppUtils.isBlank(storedToken)) {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener((com.google.android.gms.tasks.OnCompleteListener) new PlaybackMetricsReporter(callback, activity, 0));
            return;
        }

        TravelRequests.executeWithCallback(storedToken, callback, activity);
    }

    /**
     * Returns "" when nothing is stored, which fetchTokenThen treats as blank.
     */
    public static String getStoredCode(Context context) {
        return getInstance(context).getString("UFT_WEROIGER", "");
    }

    /**
     * Any exception from the Branch call is ignored so that the rest of the cleanup still runs.
     * Background workers are cancelled before any table is touched.
     */
    public static void clearUserData(Context context) {
        try {
            Branch.g(context).q();
        } catch (Exception ignored) {
        }

        BaseWorker.cancelAll(context);
        TripDatabase db = TripDatabase.getInstance(context);

        try {
            // Deletes every download row whose sku is not "cosmos_guides". Visits are deleted
            // before trips because their subquery looks up the trips with zuserid -1; in the other
            // order those visits would no longer match. A failure here skips the remaining
            // statements in this block but not clearAllData.
            String sql = " delete FROM ZDATADOWNLOAD WHERE zsku != ? ";
            db.execSqlWithArgs(sql, new String[]{"cosmos_guides"});
            db.deleteRowsMatching("zvisit", "ztrip in (select ztrip.z_pk from ztrip where ztrip.zuserid=-1)");
            db.deleteRowsMatching("ztrip", "zuserid=-1");
        } catch (Throwable ignored) {
        }

        TripDatabase.clearAllData(false, db);
        DataDownloader.cancelDataQueries();

        // The analytics user id becomes "_deleted_", voyage_id becomes "-1", the account group
        // becomes -1 and account_group_name is cleared. checkInit runs before each read of the
        // nullable analytics field. An exception skips the rest of this block only.
        try {
            ((MtripApplication) context.getApplicationContext()).getClass();
            Analytics.setUserId(context, "_deleted_");
            Analytics.checkInit(context);
            FirebaseAnalytics instance = ((MtripApplication) context.getApplicationContext()).analytics;
            if (instance != null) {
                instance.setUserProperty("voyage_id", String.valueOf(-1));
            }

            Analytics.setAccountGroup(-1, context);
            Analytics.checkInit(context);
            instance = ((MtripApplication) context.getApplicationContext()).analytics;
            if (instance != null) {
                instance.setUserProperty("account_group_name", null);
            }
        } catch (Exception ignored) {
        }

        // Runs last, on the singleton, after the database and analytics cleanup.
        UserPrefs.getInstance(context).resetPreferences(context);
    }

    /**
     * Replaces the user profile with a new empty UserProfile and removes the listed account keys
     * when that store exists. It also removes three download keys. In this store it removes the
     * key groups, sets GPS_MODE to 739 and geofencing to false, and deletes the temp folder, but
     * only when this store exists. The data folder is deleted in every case.
     */
    public final void resetPreferences(Context context) {
        TaskHolder prefsEdit = (TaskHolder) this.preferences;
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        userPreferences.userData = new UserProfile();
        TaskHolder userEdit = (TaskHolder) userPreferences.preferences;
        if (userEdit != null) {
            userEdit.removeKeys(true, true, new String[]{"ZEMAIL", "ZMETADATA", "ZIS_VALID_GROUPINFO", "ZNAME", "ZSECRETKEY", "ZTYPE", "royalty", "ZIDSHARE", "ZIDENTIFIER", "fmane", "lmane", "logo", "logo2x", "toptenpoi", "ZPHONE", "ZNEEDRESETPASSWORD_2"});
        }

        AppPrefs.dlPrefs(context).removeKeys("UTA", "kttssl1", "has_tk_on");
        if (prefsEdit != null) {
            // This prefix is the start of the "com.velbevik.map.mode2" keys that setMapModeFor
            // writes.
            prefsEdit.removeKeysWithPrefix("com.velbevik.map.mode");
            prefsEdit.removeKeysWithPrefix("download_data");
            prefsEdit.removeKeysWithPrefix("KEY_MENU_ITEMS_LIST");
            prefsEdit.putInt2(739, "GPS_MODE");
            prefsEdit.putBoolean2("IS_GEOFENCE_ACTIVATED", false, false);
            prefsEdit.removeKey("KY_EX_T_S_DATA", true);
            prefsEdit.removeKey("KY_KEY_SCROLL_STATE_CTF", false);
            prefsEdit.removeKey("KY_KEY_SCROLL_STATE_PTF", false);
            prefsEdit.removeKey("KEY_MENU_ITEMS_LIST", true);
            prefsEdit.removeKey("CURRENT_TRIP_SEARCH", false);
            prefsEdit.removeKey("PERMISSION_DTA_N", false);
            prefsEdit.removeKey("KEY_LOCALE_RATE", false);
            prefsEdit.removeKey("KEY_GUIDE_RATE", false);
            prefsEdit.removeKey("com.velbevik.pref.key.ar.subject", false);
            prefsEdit.removeKeys(true, true, new String[]{"KEY_HAS_NOTIF_SENDED", "BOOK_STAT_USER_SELEC", "BOOK_INCLUDE_PAST_TRIP"});
            File tempDir = new File(StoragePaths.getInstance(context).tempDir);
            AppUtils.deleteRecursively(tempDir);
        }

        File dataDir = new File(StoragePaths.getInstance(context).dataDir());
        AppUtils.deleteRecursively(dataDir);
    }

    /**
     * A stored value wins. Otherwise metric is the default unless the device's default country is
     * the US: nothing stored on en_US gives false, and on en_GB gives true.
     */
    public static boolean usesMetricDistance(Context context) {
        return getInstance(context).getBoolean("distance_unit_key", !Locale.getDefault().getCountry().equalsIgnoreCase(Locale.US.getCountry()));
    }

    /** The distance unit that distances are formatted in: true for metric. */
    public static boolean getDistanceUnit(Context context) {
        return usesMetricDistance(context);
    }

    /**
     * A message stored as a JSON object of texts by language code gives the text in the user's
     * language, else the English one; any other message is returned as it is.
     */
    public final String localize(String message) {
        // A null message comes back as null. Leading spaces are allowed because of trim(). With
        // {"fr":"Bonjour","en":"Hello"}, a French locale gives "Bonjour" and a German one gives
        // "Hello". With no "en" entry the whole message is returned, and a null locale counts as
        // "en".
        if (message == null || !message.trim().startsWith("{")) {
            return message;
        }
        try {
            org.json.JSONObject texts = new org.json.JSONObject(message);
            String language = locale != null ? locale.getLanguage() : "en";
            return texts.has(language) ? texts.optString(language) : texts.optString("en", message);
        } catch (org.json.JSONException e) {
            return message;
        }
    }

    /**
     * AppConfig.getInstance is called before the static keySuffix is read. With a suffix "_x" the
     * key is "current_direction_x", and the default is 0.
     */
    public static int getCurrentDirection(Context context) {
        UserPrefs getInstance = getInstance(context);
        AppConfig.getInstance(context).getClass();
        return getInstance.getInt(0, "current_direction" + AppConfig.keySuffix);
    }

    public static void setCurrentDirection(int i, Context context) {
        UserPrefs getInstance = getInstance(context);
        AppConfig.getInstance(context).getClass();
        getInstance.putInt(i, "current_direction" + AppConfig.keySuffix);
    }

    public static int getEndPoiId(Context context) {
        UserPrefs getInstance = getInstance(context);
        AppConfig.getInstance(context).getClass();
        return getInstance.getInt(0, "end_poi_id" + AppConfig.keySuffix);
    }

    public static void setEndPoiId(int i, Context context) {
        // The user-modified-route flag is removed before the end point is stored, as the
        // start-point setters below also do.
        getInstance(context).remove("KEY_ROUTE_MODIFY_BY_USER");
        UserPrefs getInstance = getInstance(context);
        AppConfig.getInstance(context).getClass();
        getInstance.putInt(i, "end_poi_id" + AppConfig.keySuffix);
    }

    public static void setSecondButtonChecked(Context context, boolean z) {
        UserPrefs getInstance = getInstance(context);
        AppConfig.getInstance(context).getClass();
        getInstance.putBoolean("is_second_btn_checked" + AppConfig.keySuffix, z);
    }

    /**
     * True only when the stored value parses to 1; the default "-1" gives false. str is appended
     * to the key with no separator.
     */
    public static boolean isAccommodationAlwaysShown(Context context, String str) {
        return AppUtils.parseIntObject(getInstance(context).getValue("KY_MAP_MODE_ALWAYS_SHOW_ACCOMMODATION" + str, "-1")) == 1;
    }

    public static boolean isCelsiusUnit(Context context) {
        // true ^ x is the same as !x, so the default is Celsius unless the device's default
        // country is the US.
        return getInstance(context).getBoolean("IS_CELSIUS_TEMPERATURE_UNIT", true ^ Locale.getDefault().getCountry().equalsIgnoreCase(Locale.US.getCountry()));
    }

    public static void setMapMode(int i, Context context) {
        AppConfig.getInstance(context).getClass();
        // When keySuffix is blank, setMapModeFor stores nothing.
        setMapModeFor(context, i, AppConfig.keySuffix);
    }

    public static void setStartLon(float f, Context context) {
        // Any exception is swallowed, so a failed write is silently dropped.
        try {
            getInstance(context).remove("KEY_ROUTE_MODIFY_BY_USER");
            UserPrefs getInstance = getInstance(context);
            AppConfig.getInstance(context).getClass();
            getInstance.putFloat("start_lon" + AppConfig.keySuffix, f);
        } catch (Exception unused) {
        }
    }

    public static void setStartLat(float f, Context context) {
        try {
            getInstance(context).remove("KEY_ROUTE_MODIFY_BY_USER");
            UserPrefs getInstance = getInstance(context);
            AppConfig.getInstance(context).getClass();
            getInstance.putFloat("start_lat" + AppConfig.keySuffix, f);
        } catch (Exception unused) {
        }
    }

    public static void setNotifSent(Context context, boolean z) {
        getInstance(context).putBoolean("KEY_HAS_NOTIF_SENDED", z);
    }

    public static void setMapModeFor(Context context, int i, String str) {
        // A blank suffix returns without writing. Otherwise, for example, str "42" gives the key
        // "com.velbevik.map.mode242".
        if (AppUtils.isBlank(str)) {
            return;
        }
        getInstance(context).putInt(i, "com.velbevik.map.mode2" + str);
    }

    public static Locale getLocale(Context context) {
        // A null locale falls back to the English locale from localeForLanguage("en").
        Locale locale = getInstance(context).locale;
        if (locale != null) {
            return locale;
        }
        return AppUtils.isBlank("en") ? AppUtils.localeForLanguage("en") : AppUtils.localeForLanguage("en");
    }

    public static String getLanguageCode(Context context) {
        // Falls back to "en" when the locale's language comes back null.
        return AppUtils.nonNullOr(getLocale(context).getLanguage(), "en");
    }

    /** The subject the user limits the subject lists to, -1 (none) until one is stored. */
    public static int getSubjectFilter(Context context) {
        return getInstance(context).getInt(-1, "subject_filter");
    }

    public static String normalizeLanguage(String str) {
        // A blank input gives "en". "nn", "nb_NO", "no" and "nb", in any case, give "no", so "NB"
        // becomes "no". Any other value is returned unchanged, for example "da".
        return AppUtils.isBlank(str) ? "en" : ("nn".equalsIgnoreCase(str) || "nb_NO".equalsIgnoreCase(str) || "no".equalsIgnoreCase(str) || "nb".equalsIgnoreCase(str)) ? "no" : str;
    }
}
