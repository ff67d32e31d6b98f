/*
 * Helpers for usage tracking and Crashlytics reports. The track methods fill key-value bundles
 * with BundleBuilder and then call Analytics.checkApp, which casts the application context.
 * recordError and recordDownloadError wrap a message in a Throwable and pass it to Crashlytics as
 * a non-fatal exception.
 */
package app.util2;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import format.MiscUtils;

public abstract class UsageTracker {

    public static void trackActivity(Context context, String name) {
        // Records an activity as a view whose content is "Activity".
        trackView(context, "Activity", name);
    }

    /**
     * checkApp throws ClassCastException if the application is not an MtripApplication.
     */
    public static void trackView(Context context, String content, String methodName) {
        final BundleBuilder b = new BundleBuilder(0);
        b.putString("action", "view");
        b.putString("content", content);
        b.putString("method", methodName);
        Analytics.checkApp(context);
    }

    public static void trackUserAction(Context context, String message) {
        final BundleBuilder b = new BundleBuilder(0);
        b.putString("action", message);
        b.putString("method", "User action");
        Analytics.checkApp(context);
    }

    public static void recordError(String message) {
        // The message is prefixed with "Report: ".
        FirebaseCrashlytics.getInstance().recordException(new Throwable("Report: " + message));
    }

    public static void recordDownloadError(String entity, boolean isAuth, boolean hasVpnConnection, String responseMessage, boolean hasNetworkConnection) {
        // A download error is reported only for a non-auth request while both the VPN and the
        // network are connected. For example, isAuth false with both flags true is recorded, and
        // any other combination returns early.
        if (isAuth || !hasVpnConnection || !hasNetworkConnection) {
            return;
        }
        FirebaseCrashlytics.getInstance().recordException(new Throwable(MiscUtils.concat4("Error Downloading-", entity, "-", responseMessage)));
    }

    public static void trackLogin(Context context, int responseCode, String method) {
        final BundleBuilder b = new BundleBuilder(0);
        b.putString("action", "login");
        // putInt takes the value first and the key second.
        b.putInt(responseCode, "response_code");
        b.putString("method", method);
        Analytics.checkApp(context);
    }
}
