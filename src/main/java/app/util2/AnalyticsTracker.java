package app.util2;

import android.content.Context;
import android.os.Bundle;

/**
 * Reports that the user opened a screen of the app.
 */
public final class AnalyticsTracker {

    private AnalyticsTracker() {
    }

    public static void trackActivity(Context context, String screenName) {
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", screenName);
        Analytics.logEvent2(context, "screen_view", bundle);
    }
}
