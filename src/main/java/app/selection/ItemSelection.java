package app.selection;

import android.content.Context;

import app.guide.store.TripDatabase;
import app.util2.Analytics;
import app.util2.BundleBuilder;

/** Picking a guide by its sku: marks it as the selected guide and logs the choice. */
public class ItemSelection {
    public static void select(String sku, TripDatabase db) {
        db.execSqlWithArgs(" UPDATE ZGUIDE SET ZISSELECTED = CASE WHEN ZSKU = ? THEN 1 ELSE 0 END", new String[]{sku});
    }

    /** Logs a select_content event with the item id and the kind of screen it opens. */
    public static void logSelection(BundleBuilder params, String itemId, String contentType, Context context) {
        params.put("item_id", itemId);
        params.put("content_type", contentType);
        Analytics.logEvent2(context, "select_content", params.bundle);
    }
}
