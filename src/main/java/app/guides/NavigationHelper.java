/*
 * Static helpers that move the user between screens, hand links to other apps, and build a
 * plain-text device report. Screen changes go through launchActivity and launchIntent, which start
 * the target, may finish the caller and remove the transition animation. Map, itinerary, splash
 * and web-view openers first check that the activity is still usable. Link openers first try a
 * chooser for known map URLs, then a browser custom tab, a plain VIEW intent or an in-app web
 * dialog. saveRouteState writes all route settings to user preferences and only then opens the map
 * screen.
 */
package app.guides;




import net.Connectivity;
import app.net.NetworkUtils;
import app.device.DeviceUtils;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.Spanned;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.concurrent.AppExecutors;
import utils.AppUtils;
import app.guide.utils.GuideUtilsKt;
import app.util.GuideHelpers;
import app.locale.UserPrefs;
import app.ui.PreferenceStore;
import app.config.defaults.AppConfig;
import app.links.ImageUrls;
import app.map.ui.MapViewUtils;
import app.webdialog.WebViewOnlyDialogFragment;
import app.dialogs3.UserMessageDialog;
import model.RouteType;
import model.InfoType;
import geo.GeoPoint;
import time.TimeUtils;

import com.globus.cosmos.guides.R;
import com.velbevik.view.GuideContainerSplashScreenActivity;
import com.velbevik.view.itinerary.ItineraryActivity;
import com.velbevik.view.itinerary.map.BrideNixActivity;
import com.velbevik.view.map.explorer.ExplorerMapActivity;
import com.velbevik.view.map.navigation.NavigationMapActivity;
import com.velbevik.view.web.InfoTabWebViewActivity;

import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

/**
 * Abstract with only static members, so it acts as a holder and cannot be instantiated directly.
 */
public abstract class NavigationHelper {
    /**
     * Returns a multi-line report with build fields, network flags, free storage, local and UTC
     * time, and the app's version plus install and update times. Each section seeds a new builder
     * with the text built so far. If reading the package information fails, the report ends after
     * the UTC date.
     */
    public static String deviceInfo(Context context) {
        String wifiStatus;
        NetworkCapabilities networkCapabilities = null;
        StringBuilder systemLine = new StringBuilder("\nMy devices information : \n \nSystem version : ");
        systemLine.append(Build.VERSION.RELEASE);
        systemLine.append("(");
        systemLine.append(Build.VERSION.INCREMENTAL);
        systemLine.append(")");
        systemLine.append("\nAndroid version : ");
        systemLine.append(Build.VERSION.SDK_INT);
        StringBuilder deviceLine = new StringBuilder(systemLine.toString()).append("\nDevice info : ");
        deviceLine.append(Build.DEVICE);
        deviceLine.append("/");
        deviceLine.append(Build.MODEL);
        deviceLine.append(" (");
        deviceLine.append(Build.PRODUCT);
        deviceLine.append(")");
        StringBuilder wifiLine = new StringBuilder(deviceLine.toString()).append("\nWIFI Status : ");
        // Any failure while reading the active network is swallowed. networkCapabilities then
        // stays null and the WIFI line reads OFF.
        try {
            ConnectivityManager connectivityManager = NetworkUtils.getConnectivityManager(context);
            if (connectivityManager != null) {
                Network activeNetwork = connectivityManager.getActiveNetwork();
                networkCapabilities = activeNetwork != null ? connectivityManager.getNetworkCapabilities(activeNetwork) : null;
            } else {
                networkCapabilities = null;
            }
        } catch (Exception ignored) {
        }
        // Prints ON only when capabilities were found and report transport type 1. A missing
        // connectivity manager, no active network or an exception all give OFF.
        if (networkCapabilities == null ? false : networkCapabilities.hasTransport(1)) {
            wifiStatus = " ON ";
        } else {
            wifiStatus = " OFF ";
        }
        wifiLine.append(wifiStatus);
        StringBuilder connectionLine = new StringBuilder(wifiLine.toString()).append("\nConnection status : ");
        connectionLine.append(Connectivity.isInternetAvailable(context) ? " ON " : " OFF ");
        StringBuilder internetLine = new StringBuilder(connectionLine.toString()).append("\nInternet access : ");
        internetLine.append(GuideHelpers.isOnline(context) ? " ON " : " OFF ");
        StringBuilder internalMemoryLine = new StringBuilder(internetLine.toString()).append("\nInternal memory free : ");
        StatFs internalStatFs = new StatFs(Environment.getDataDirectory().getPath());
        // Free space is the block count times the block size, computed as a long. For example,
        // 1,000,000 available blocks of 4096 bytes give 4,096,000,000 bytes, which would overflow
        // an int. Internal storage counts blocks available to the app, while the external line
        // uses getFreeBlocksLong, which also includes reserved blocks.
        internalMemoryLine.append(AppUtils.formatFileSize(internalStatFs.getAvailableBlocksLong() * internalStatFs.getBlockSizeLong()));
        StatFs externalStatFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSizeLong = externalStatFs.getBlockSizeLong();
        StringBuilder externalMemoryLine = new StringBuilder(internalMemoryLine.toString()).append("\nExternal memory free : ");
        externalMemoryLine.append(AppUtils.formatFileSize(externalStatFs.getFreeBlocksLong() * blockSizeLong));
        StringBuilder dateLine = new StringBuilder(externalMemoryLine.toString() + "\n\nApplication info : \n").append("\nDate : ");
        // One formatter, using the ImageUrls locale, serves the local, UTC, install and update
        // times. All four therefore print as day/month/year followed by hours, minutes and
        // seconds.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy  HH:mm:ss", ImageUrls.locale);
        dateLine.append(LocalDateTime.now().format(formatter));
        StringBuilder gmtDateLine = new StringBuilder(dateLine.toString()).append("\nDate (GMT) : ");
        // OffsetDateTime at ZoneOffset.UTC gives the GMT clock no matter which time zone the
        // device uses.
        gmtDateLine.append(OffsetDateTime.now(ZoneOffset.UTC).format(formatter));
        String info = gmtDateLine.toString();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            StringBuilder versionLine = new StringBuilder(info).append("\nVersion : ");
            versionLine.append(packageInfo.versionName);
            String withVersion = versionLine.toString();
            StringBuilder installDateLine = new StringBuilder(withVersion).append("\nFDate : ");
            // firstInstallTime and lastUpdateTime are epoch milliseconds. Both are passed through
            // TimeUtils.fromMillis before the shared formatter applies.
            installDateLine.append(TimeUtils.fromMillis(packageInfo.firstInstallTime).format(formatter));
            String withInstallDate = installDateLine.toString();
            StringBuilder updateDateLine = new StringBuilder(withInstallDate).append("\nUDate : ");
            updateDateLine.append(TimeUtils.fromMillis(packageInfo.lastUpdateTime).format(formatter));
            return updateDateLine.toString();
        } catch (Exception ignored) {
            // A failed package lookup or date conversion drops all three app lines. Everything
            // built before them is kept.
            return info;
        }
    }

    public static void launchActivity(Context context, Class<?> activityClass, boolean finish) {
        // The explicit intent is built with the application context. Flags, finishing and the
        // transition are left to launchIntent.
        launchIntent(context, new Intent(context.getApplicationContext(), activityClass), finish);
    }

    /**
     * context must be an Activity. Otherwise the cast below throws ClassCastException, and by then
     * the target activity has already been started.
     */
    public static void launchIntent(Context context, Intent intent, boolean finish) {
        try {
            intent.setFlags(65536);
        } catch (NumberFormatException ignored) {
        }
        intent.setFlags(67108864);
        try {
            // A NoClassDefFoundError during the start is ignored. The caller is still finished
            // when requested and its transition is still cleared.
            context.startActivity(intent);
        } catch (NoClassDefFoundError ignored) {
        }
        Activity activity = (Activity) context;
        if (finish) {
            activity.finish();
        }
        // Passing 0 for both animations removes the transition. This runs whether or not the
        // caller is finished.
        activity.overridePendingTransition(0, 0);
    }

    public static void openExternalLink(FragmentActivity activity, String url) {
        // Does nothing for an unavailable activity, a non-HTTP URL, or a map URL that openMapsLink
        // already opened.
        if (!GuideUtilsKt.isFragmentActivityUnavailable(activity) && AppUtils.isHttpUrl(url) && !openMapsLink(activity, url)) {
            try {
                // When isConnectedOrShowLater returns false, no activity is started here and the
                // method returns.
                if (MapViewUtils.isConnectedOrShowLater(R.string.You_are_not_connected_to_the_Internet, activity)) {
                    Uri uri = Uri.parse(url);
                    activity.startActivity(new Intent("android.intent.action.VIEW", uri));
                    return;
                }
            } catch (Exception e) {
                // If the connectivity check or the VIEW start throws, a second VIEW attempt goes
                // through startViewActivity. If that also throws, the URL is shown in
                // WebViewOnlyDialogFragment.
                try {
                    Uri uri = Uri.parse(url);
                    GuideUtilsKt.startViewActivity("android.intent.action.VIEW", uri, activity);
                } catch (Exception e1) {
                    WebViewOnlyDialogFragment.showWebViewOnly(activity.getSupportFragmentManager(), url);
                }
            }
        }
    }

    public static void openLink(FragmentActivity activity, String packageName) {
        // Blank package names and unavailable activities are ignored. Otherwise the installed app
        // is launched, or its store listing is opened when it is not installed.
        if (!AppUtils.isBlank(packageName) && !GuideUtilsKt.isFragmentActivityUnavailable(activity)) {
            if (AppUtils.isPackageInstalled(activity.getApplicationContext(), packageName)) {
                AppUtils.launchApp(activity, packageName);
            } else {
                AppUtils.openStoreListing(packageName, activity);
            }
        }
    }

    public static boolean openMapsLink(FragmentActivity activity, String url) {
        if (GuideUtilsKt.isFragmentActivityUnavailable(activity)) {
            return false;
        }
        String fallback = "";
        // Matches URLs that begin with one of the listed Google Maps prefixes. A URL starting with
        // the maps.app.goo.gl prefix, for example, opens a chooser titled with
        // R.string.Directions, while any other URL returns false and starts nothing.
        if (AppUtils.nonNullOr(url, fallback).startsWith("https://maps.google.com/maps") || AppUtils.nonNullOr(url, fallback).startsWith("https://goo.gl/maps") || AppUtils.nonNullOr(url, fallback).startsWith("https://maps.app.goo.gl") || AppUtils.nonNullOr(url, fallback).startsWith("https://www.google.com/maps") || AppUtils.nonNullOr(url, fallback).startsWith("https://www.google.com/maps/dir/?api=1") || AppUtils.nonNullOr(url, fallback).startsWith("https://www.google.com/maps/search/?api=1&query=") || AppUtils.nonNullOr(url, fallback).startsWith("https://www.google.com/maps/@?api=1&map_action=map&center=")) {
            try {
                activity.startActivity(Intent.createChooser(new Intent("android.intent.action.VIEW", Uri.parse(url)), activity.getString(R.string.Directions)));
                return true;
            } catch (Exception ignored) {
                if (openUrlInCustomTab(activity, url)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean openUrlInCustomTab(Context context, String url) {
        // Blank URLs, parse errors and start failures all return false. Otherwise the result is
        // whatever openCustomTab returns.
        if (!AppUtils.isBlank(url)) {
            try {
                return openCustomTab(context, Uri.parse(url));
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    /**
     * Starts InfoTabWebViewActivity with the title, URL and raw data as extras. The calling
     * activity is always finished, because launchIntent receives true here.
     */
    public static void openWebView(String title, String url, String data, FragmentActivity activity) {
        if (!GuideUtilsKt.isActivityUnavailable(activity)) {
            Intent intent = new Intent(activity.getApplicationContext(), InfoTabWebViewActivity.class);
            intent.putExtra("data_web_view_key", data);
            intent.putExtra("url_web_view_key", url);
            intent.putExtra("title_key", title);
            intent.putExtra("KW_VIEW_BKG", -1);
            intent.putExtra("is_load_web_view_key", false);
            launchIntent((Context) activity, intent, true);
        }
    }

    public static void openExplorerMapMode(Activity activity) {
        if (!GuideUtilsKt.isActivityUnavailable(activity)) {
            int explorationId = RouteType.EXPLORATION.id;
            PreferenceStore preferences = UserPrefs.getInstance(activity);
            AppConfig.getInstance(activity);
            // Opens the saved map mode, read from a key ending in mapModeConfigSuffix and
            // defaulting to EXPLORATION's id. saveMode is false, so the mode is not written back.
            openMap(RouteType.valueOf(preferences.getIntOr(explorationId, "com.velbevik.map.mode2" + AppConfig.mapModeConfigSuffix)), false, activity);
        }
    }

    /**
     * Only ROUTE opens NavigationMapActivity; any other type, including null, opens
     * ExplorerMapActivity, and the caller is finished in both cases. With saveMode true and a
     * non-null type, the mode id is stored before the launch.
     */
    public static void openMap(RouteType routeType, boolean saveMode, Activity activity) {
        if (!GuideUtilsKt.isActivityUnavailable(activity)) {
            if (saveMode && routeType != null) {
                UserPrefs.setMapMode(routeType.id, activity.getApplicationContext());
            }
            if (routeType == RouteType.ROUTE) {
                int defaultValue = NavigationMapActivity.DEFAULT_VALUE;
                if (!GuideUtilsKt.isActivityUnavailable(activity)) {
                    launchActivity(activity, NavigationMapActivity.class, true);
                }
            } else {
                int defaultValue = ExplorerMapActivity.DEFAULT_VALUE;
                if (!GuideUtilsKt.isActivityUnavailable(activity)) {
                    launchActivity(activity, ExplorerMapActivity.class, true);
                }
            }
        }
    }

    public static void openSplashScreen(Activity activity) {
        if (!GuideUtilsKt.isActivityUnavailable(activity)) {
            // The caller is finished once the splash screen has been started.
            launchActivity(activity, GuideContainerSplashScreenActivity.class, true);
        }
    }

    public static void postTask(Activity activity) {
        if (!GuideUtilsKt.isActivityUnavailable(activity)) {
            // Queues a JournalCheckTask, built with the activity and 0, through
            // AppExecutors.runDisk. An unavailable activity queues nothing.
            AppExecutors.runDisk(new JournalCheckTask(activity, 0));
        }
    }

    public static void openItinerary(Activity activity, boolean finish) {
        if (!GuideUtilsKt.isActivityUnavailable(activity)) {
            // The IS_MAP_MODE preference, false when absent, chooses between ItineraryActivity and
            // BrideNixActivity. finish is passed to both.
            if (!UserPrefs.getInstance(activity).getBoolean("IS_MAP_MODE", false)) {
                ItineraryActivity.start(activity, finish);
            } else {
                int defaultValue = BrideNixActivity.DEFAULT_VALUE;
                if (!GuideUtilsKt.isActivityUnavailable(activity)) {
                    launchActivity(activity, BrideNixActivity.class, finish);
                }
            }
        }
    }

    /**
     * Writes the end POI, the geolocation flag, the map mode, the start coordinates and the start
     * POI, removes KEY_ROUTE_MODIFY_BY_USER and sets the direction to -1. It then opens the map
     * without saving the mode again. routeType and startPoint must be non-null, because their
     * fields are read directly.
     */
    public static void saveRouteState(int endPoiId, boolean geoLocation, int startPoiId, GeoPoint startPoint, RouteType routeType, FragmentActivity activity) {
        if (!GuideUtilsKt.isFragmentActivityUnavailable(activity)) {
            Context applicationContext = activity.getApplicationContext();
            UserPrefs.setEndPoiId(endPoiId, applicationContext);
            PreferenceStore preferences = UserPrefs.getInstance(applicationContext);
            AppConfig.getInstance(applicationContext);
            preferences.putBoolean("IS_GEO_LOC" + AppConfig.mapModeConfigSuffix, geoLocation);
            UserPrefs.setMapMode(routeType.id, applicationContext);
            // The coordinates are narrowed from double to float, which keeps about seven
            // significant digits.
            UserPrefs.setStartLat((float) startPoint.latitude, applicationContext);
            UserPrefs.setStartLon((float) startPoint.longitude, applicationContext);
            UserPrefs.getInstance(applicationContext).remove("KEY_ROUTE_MODIFY_BY_USER");
            PreferenceStore routePreferences = UserPrefs.getInstance(applicationContext);
            AppConfig.getInstance(applicationContext);
            routePreferences.putInt(startPoiId, "start_poi_id" + AppConfig.mapModeConfigSuffix);
            UserPrefs.setCurrentDirection(-1, applicationContext);
            UserPrefs.setMapMode(routeType.id, activity.getApplicationContext());
            openMap(routeType, false, activity);
        }
    }

    public static void shareItem(String title, String htmlText, InfoType infoType, int itemId, FragmentManager fragmentManager) {
        String text;
        // HTML is reduced to plain text, with an empty string used when fromHtml returns null. The
        // info type's id goes to the dialog along with the title, text and item id.
        Spanned fromHtml = AppUtils.fromHtml(htmlText);
        if (fromHtml != null) {
            text = fromHtml.toString();
        } else {
            text = "";
        }
        UserMessageDialog.showMessageDialog(infoType.id, title, text, itemId, fragmentManager);
    }

    public static boolean handleBack(FragmentManager fragmentManager, FragmentActivity activity) {
        // pops the back stack when it holds an entry or a pending operation
        if (fragmentManager.getBackStackEntryCount() > 0) {
            // Pops one entry, hides the keyboard and returns false. An empty back stack returns
            // true and pops nothing.
            fragmentManager.popBackStack();
            DeviceUtils.hideKeyboard(activity);
            return false;
        }
        return true;
    }

    public static boolean openCustomTab(Context context, Uri uri) {
        // A null context, or any exception while building or starting the intent, returns false.
        if (context != null) {
            try {
                int color = n1.a_2.getColor(context, R.color.mainColor);
                // A custom tab is a VIEW intent that carries a (null) session and the tab extras.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Bundle bundle = new Bundle();
                bundle.putBinder("android.support.customtabs.extra.SESSION", null);
                intent.putExtras(bundle);
                // ORing with -16777216 sets the top eight bits, so the toolbar colour is fully
                // opaque whatever alpha mainColor has. The secondary toolbar receives the colour
                // unchanged.
                intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", -16777216 | color);
                intent.putExtra("android.support.customtabs.extra.SECONDARY_TOOLBAR_COLOR", color);
                intent.putExtra("android.support.customtabs.extra.SHARE_MENU_ITEM", false);
                intent.putExtra("android.support.customtabs.extra.ENABLE_URLBAR_HIDING", true);
                intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 0);
                intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 2);
                intent.setFlags(335544320);
                intent.setData(uri);
                context.startActivity(intent);
                return true;
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    public static void openMapLinkOrFallback(FragmentActivity activity, String url) {
        if (!GuideUtilsKt.isFragmentActivityUnavailable(activity)) {
            // Non-HTTP URLs are ignored. A non-map HTTP URL goes straight to openUrlExternally,
            // with no connectivity check or fallback chain, unlike openExternalLink.
            if (!AppUtils.isHttpUrl(url)) {
                return;
            }
            if (openMapsLink(activity, url)) {
                return;
            }
            AppUtils.openUrlExternally(url, activity);
        }
    }
}
