/*
 * Groups static one-line wrappers over platform calls: UTF-8 URL encoding, a cast to
 * OnBackInvokedCallback, back-callback registration, package query flag objects, and typed
 * Parcelable reads from an Intent or a Parcel.
 */
package androidx.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Messenger;
import android.os.Parcel;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;

public abstract class o_2 {

    public static String r(String key) {
        return URLEncoder.encode(key, StandardCharsets.UTF_8);
    }


    public static OnBackInvokedCallback i(Object value) {
        return (OnBackInvokedCallback)value;
    }

    public static void w(OnBackInvokedDispatcher dispatcher, u_2 callback) {
        // Priority 1000000 is above PRIORITY_DEFAULT (0), so this callback is offered back events
        // before default-priority callbacks.
        dispatcher.registerOnBackInvokedCallback(1000000, callback);
    }

    public static PackageManager.ApplicationInfoFlags d() {
        return PackageManager.ApplicationInfoFlags.of(128L);
    }

    public static PackageManager.PackageInfoFlags e() {
        return PackageManager.PackageInfoFlags.of(0L);
    }

    /**
     * The typed getParcelableExtra and readParcelable overloads used here exist only from API 33,
     * so callers must be on that level or newer.
     */
    public static Object n(Intent intent) {
        return intent.getParcelableExtra("ClientCallbackMessenger", Messenger.class);
    }

    public static Object p(Parcel value, ClassLoader classLoader) {
        return value.readParcelable(classLoader, LatLng.class);
    }

    public static Object y(Parcel value, ClassLoader classLoader) {
        return value.readParcelable(classLoader, LatLngBounds.class);
    }
}
