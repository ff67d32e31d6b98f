package model;

import android.content.Context;
import android.database.Cursor;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import app.guide.store.TripDatabase;
import catalog.ProductCatalog;

/** The selected guide's about page, and whether its content is unlocked. */
public class GuideContent {

    /** The about page bundled with the app (assets/about.html), or null when there is none. */
    public static String loadAboutHtml(Context context) {
        try (InputStream in = context.getAssets().open("about.html")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The selected guide is unlocked when it is the app's own guide (type "app"), or when the store
     * lists its sku among the bought products (the list a restore of purchased guides asks for).
     */
    public static boolean isUnlocked(TripDatabase db) {
        try (Cursor cursor = db.rawQuery2("SELECT ZGUIDE.ZGUIDETYPE, ZGUIDE.ZSKU FROM ZGUIDE WHERE ZGUIDE.ZISSELECTED=1 LIMIT 1", null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return false;
            }
            return "app".equals(cursor.getString(0))
                    || ProductCatalog.buildProductList(db.appContext, "cosmos_guides", false).contains(cursor.getString(1));
        } catch (Exception e) {
            return false;
        }
    }
}
