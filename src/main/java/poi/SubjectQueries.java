package poi;

import android.database.Cursor;

import app.guide.store.TripDatabase;
import app.poi3.SubjectItem;

/** The subject queries of the pickers; the list itself is SubjectItem's. */
public class SubjectQueries {

    /** The selected guide's subjects shown on the screen of the given type. */
    public static Cursor queryScreenItemsByType(int type, TripDatabase db) {
        return SubjectItem.queryScreenItemsByType(type, db);
    }
}
