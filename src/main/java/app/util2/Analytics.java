/*
 * Static helpers that turn app events into Firebase Analytics calls, sent through the
 * FirebaseAnalytics instance kept in the `analytics` field of the MtripApplication. Most helpers
 * build a parameter Bundle with BundleBuilder and pass it to logEvent2, which holds the one shared
 * send path. Before reading that field, each sending method casts the application context to
 * MtripApplication. Events are dropped while the field is still null. simplifyScreenName is
 * separate: it cuts class-style names down to short screen labels.
 */
package app.util2;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.velbevik.MtripApplication;

public abstract class Analytics {

    //Log OF A USER SEARCHING OR VIEWING A LIST OF ITEMS
    public static void logViewItemList(Context context, int itemId, String name) {
        final BundleBuilder b = new BundleBuilder(0);
        // putInt takes the value before the key, the reverse of putString, so the item id goes in
        // under ITEM_ID.
        b.putInt(itemId, FirebaseAnalytics.Param.ITEM_ID);
        b.putString("item_category", "article");
        b.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
        // The bundle carries an int item id, a fixed "article" category and the given name, all
        // sent under the VIEW_ITEM_LIST event.
        logEvent2(context, FirebaseAnalytics.Event.VIEW_ITEM_LIST, b.bundle);
    }

    public static void logItemView(Context c, int itemId, String itemName) {
        final BundleBuilder b = new BundleBuilder(0);
        b.putInt(itemId, FirebaseAnalytics.Param.ITEM_ID);
        b.putString("item_category", "article");
        b.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
        // Same three parameters as logViewItemList, but they are sent as a VIEW_ITEM event through
        // logViewItemBundle.
        logViewItemBundle(c, b.bundle);
    }

    public static void checkApp(Context c) {
        // A null context is skipped here. Otherwise the cast throws ClassCastException when the
        // application is not an MtripApplication. The getClass result is discarded, so only the
        // cast takes effect.
        if (c != null) {
            ((MtripApplication) c.getApplicationContext()).getClass();
        }
    }

    /**
     * checkInit casts the application context and throws ClassCastException if it is not an
     * MtripApplication, so a wrong context fails before anything is logged. When the analytics
     * instance is null, the event is dropped silently.
     */
    public static void logEvent2(Context c, String eventName, Bundle bundle) {
        checkInit(c);
        final FirebaseAnalytics fa = ((MtripApplication) c.getApplicationContext()).analytics;
        if (fa != null) {
            fa.logEvent(eventName, bundle);
        }
    }

    public static void logEvent(Context c, String eventName, Bundle bundle) {
        logEvent2(c, eventName, bundle);
    }

    public static void logEvent(Context c, Bundle bundle) {
        // With no event name given, the bundle is sent under the fixed name "other".
        logOther(c, bundle);
    }

    /** An article screen opened: its id (-1 without one) and title. */
    public static void trackScreen(Context c, int itemId, String title) {
        // The screen is reported as a VIEW_ITEM event, with the -1 id passed through as it is.
        logItemView(c, itemId, title);
    }

    public static void logCreateItem(Context c, Bundle bundle) {
        // The caller's bundle is sent unchanged under the fixed name "create_item".
        logEvent2(c, "create_item", bundle);
    }

    public static void logOther(Context c, Bundle bundle) {
        logEvent2(c, "other", bundle);
    }

    //LOG OF A USER SHARING AN ITEM BY EMAIL
    public static void logShare(Context c, int itemId, String contentType) {
        final BundleBuilder b = new BundleBuilder(0);
        b.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        // The mode is always "email", whatever the caller shares.
        b.putString("mode", "email");
        b.putInt(itemId, FirebaseAnalytics.Param.ITEM_ID);
        logEvent2(c, FirebaseAnalytics.Event.SHARE, b.bundle);
    }

    //LOG OF A USER VIEWING AN ITEM
    public static void logViewItemBundle(Context c, Bundle bundle) {
        logEvent2(c, FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }

    public static void logViewItemDetails(Context c, String itemId, String itemName, String category) {
        // Unlike the int-id helpers, this one stores the item id as a String and also sets
        // ITEM_CATEGORY. The bundle is only built once an analytics instance exists.
        checkInit(c);
        final FirebaseAnalytics fa = ((MtripApplication) c.getApplicationContext()).analytics;
        if (fa != null) {
            final BundleBuilder b = new BundleBuilder(0);
            b.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
            b.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
            b.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, category);
            fa.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, b.bundle);
        }
    }

    public static void logScreenView(String screenName, String screenClass, FragmentActivity activity) {
        // The cast check runs before the bundle is built, so a wrong application class throws
        // before any work is done.
        checkInit(activity.getApplicationContext());
        final Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass);
        final FirebaseAnalytics fa = ((MtripApplication) activity.getApplicationContext().getApplicationContext()).analytics;
        if (fa != null) {
            fa.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        }
    }

    public static void setAccountGroup(int guideId, Context context) {
        checkInit(context);
        final FirebaseAnalytics fa = ((MtripApplication) context.getApplicationContext()).analytics;
        if (fa != null) {
            // A guide id of 0 or below clears the user property by setting it to null. For
            // example, 42 is stored as "42".
            if (guideId < 1) {
                fa.setUserProperty("account_group_id", null);
            } else {
                fa.setUserProperty("account_group_id", String.valueOf(guideId));
            }
        }
    }


    public static void setUserId(Context c, String userId) {
        checkInit(c);
        final FirebaseAnalytics fa = ((MtripApplication) c.getApplicationContext()).analytics;
        if (fa != null) {
            fa.setUserId(userId);
        }
    }

    /**
     * Unlike checkApp, there is no null guard here: a null context throws NullPointerException,
     * and a non-MtripApplication throws ClassCastException.
     */
    public static void checkInit(Context context) {
        ((MtripApplication) context.getApplicationContext()).getClass();
    }

    public static String simplifyScreenName(String method) {
        String name = method;
        // The "web" and "login" checks ignore case and run first, in that order, so
        // "LoginWebActivity" becomes "WebView".
        if (method.toLowerCase().contains("web")) {
            return "WebView";
        } else if (method.toLowerCase().contains("login")) {
            return "Login";
        } else {
            // Removals run in this order, and the "Guide" and "More" removals only strip the first
            // match. For example, "GuideMapActivity" becomes "MapActivity" and then "Map".
            name = name.replace("Luxe", "");
            name = name.replace("DialogFragment", "");
            name = name.replace("Dialog", "");
            name = name.replaceFirst("Guide", "");
            name = name.replaceFirst("More", "");
            name = name.replace("OnlyActivity", "");
            name = name.replace("ListActivity", "");
            name = name.replace("Activity", "");
            name = name.replace("Base", "");
            name = name.replace("PanelListActivity", "");
            // For example, "AugmentedRealityActivity" loses "Activity" above and then becomes
            // "Augmented Reality".
            name = name.replace("AugmentedReality", "Augmented Reality");
        }
        return name;
    }
}
