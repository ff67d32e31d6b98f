package util;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.util2.Analytics;

/**
 * Logs a screen view under a fixed name, for screens that are a web page or dialog rather than an
 * activity of their own.
 */
public final class ScreenTracker {

    private ScreenTracker() {
    }

    public static void track(Context context, String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenName);
        Analytics.logEvent(context, FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
}
