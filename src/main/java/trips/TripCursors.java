package trips;

import android.database.Cursor;
import app.guide.store.TripDatabase;

public class TripCursors {
    public static Cursor queryTripCursor(TripDatabase arg0) {
        return null;
    }
}
