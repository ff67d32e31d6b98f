package data;

import android.content.Context;
import android.database.Cursor;
import geo.GeoPoint;
import app.guide.store.TripDatabase;

public class AppUtils {
    public static boolean isEnabled(Context arg0) {
        return false;
    }

    public static Cursor queryNearby(int arg0, int arg1, int arg2, int arg3, GeoPoint arg4, TripDatabase arg5) {
        return null;
    }
}
