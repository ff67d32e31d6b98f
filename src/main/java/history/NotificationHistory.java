/*
 * Adds the sku of each recorded notification to a string set kept in private shared preferences,
 * so shown notifications are remembered across app runs.
 */
package history;

import android.content.Context;
import android.content.SharedPreferences;

import alerts.NotificationItem;

import java.util.HashSet;
import java.util.Set;

/**
 * The skus of the notifications already shown to the user.
 */
public final class NotificationHistory {

    private static final String PREFS = "notification_history";
    private static final String KEY_SHOWN = "shown_skus";

    private NotificationHistory() {
    }

    public static void record(NotificationItem item, Context context) {
        // Items without a sku are dropped, so a null never goes into the set.
        if (item == null || item.sku == null) {
            return;
        }
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The set from getStringSet must not be modified in place, so it is copied before adding.
        Set<String> shown = new HashSet<>(prefs.getStringSet(KEY_SHOWN, new HashSet<>()));
        shown.add(item.sku);
        // apply writes asynchronously; a repeated sku leaves the set unchanged.
        prefs.edit().putStringSet(KEY_SHOWN, shown).apply();
    }
}
