package app.config.defaults;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.media3.common.text.Cue;
import androidx.media3.extractor.text.CueEncoder;

import app.locale.UserPrefs;

import java.util.List;

/**
 * The app's configuration for the selected guide. The static keys end every preference key that
 * belongs to one guide, so each guide keeps its own settings; they are read again whenever the
 * selected guide or city changes.
 */
public final class AppConfig {

    private static final String PREFS = "app_config";
    private static final String KEY_GUIDE_SKU = "guide_sku";
    private static final String KEY_GUIDE_ID = "guide_id";
    private static final String KEY_CITY = "current_city";

    public static AppConfig current;

    public static String keySuffix = "";
    public static String suffix = "";
    public static String keyPrefix = "";
    public static String appKey = "";
    public static String currentGuideCode = "";
    public static String identifier = "";
    public static String mapModeConfigSuffix = "";
    public static String defaultGuide = "";
    public static String downloadWorkName = "";
    public static String locale = "";
    public static String version = "";
    public static String appName = "";
    public static String appId = "";

    public final Context context;
    public int guideId;
    public String city;

    private AppConfig(Context context) {
        this.context = context.getApplicationContext();
        reload();
    }

    public static synchronized AppConfig getInstance(Context context) {
        if (current == null) {
            current = new AppConfig(context);
        }
        return current;
    }

    public static AppConfig load(Context context) {
        return getInstance(context);
    }

    public static AppConfig get(Context context) {
        return getInstance(context);
    }

    public static AppConfig forContext(Context context) {
        return getInstance(context);
    }

    public static AppConfig getConfig(Context context) {
        return getInstance(context);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Makes the guide with this sku the selected one.
     */
    public static void saveGuideSku(Context context, String sku) {
        prefs(context).edit().putString(KEY_GUIDE_SKU, sku == null ? "" : sku).apply();
        getInstance(context).reload();
    }

    public static void updateGuide(Context context, String guideName) {
        saveGuideSku(context, guideName);
    }

    public static void applyGuide(Context context, String guideSku) {
        saveGuideSku(context, guideSku);
    }

    /**
     * Selects the guide of this sku unless it is already the selected one.
     */
    public static void verifySku(Context context, String sku) {
        if (sku != null && !sku.equals(prefs(context).getString(KEY_GUIDE_SKU, ""))) {
            saveGuideSku(context, sku);
        }
    }

    public static void setCurrentCity(Context context, String city) {
        prefs(context).edit().putString(KEY_CITY, city == null ? "" : city).apply();
        getInstance(context).reload();
    }

    /**
     * The preference key of this name for the selected guide.
     */
    public static String prefKey(String name) {
        return name + "_" + keySuffix;
    }

    /**
     * The bytes that stand for these text cues over durationUs.
     */
    public static byte[] encode(Object cues, Object durationUs) {
        return new CueEncoder().encode((List<Cue>) cues, (Long) durationUs);
    }

    private void reload() {
        SharedPreferences prefs = prefs(context);
        String sku = prefs.getString(KEY_GUIDE_SKU, "");
        guideId = prefs.getInt(KEY_GUIDE_ID, -1);
        city = prefs.getString(KEY_CITY, "");
        keySuffix = suffix = keyPrefix = appKey = currentGuideCode = identifier = mapModeConfigSuffix = sku;
        defaultGuide = sku;
        downloadWorkName = "guide_download_" + sku;
        locale = UserPrefs.getLanguageCode(context);
        appId = context.getPackageName();
        appName = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        try {
            version = context.getPackageManager().getPackageInfo(appId, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
    }
}
