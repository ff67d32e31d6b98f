package model;

import android.content.Context;
import android.database.Cursor;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import app.guide.store.TripDatabase;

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

    /** Only a free selected guide is unlocked; nothing here records a purchase. */
    public static boolean isUnlocked(TripDatabase db) {
        try (Cursor cursor = db.rawQuery2("SELECT ZGUIDE.ZISFREE FROM ZGUIDE WHERE ZGUIDE.ZISSELECTED=1 LIMIT 1", null)) {
            return cursor != null && cursor.moveToFirst() && cursor.getInt(0) == 1;
        } catch (Exception e) {
            return false;
        }
    }
}
