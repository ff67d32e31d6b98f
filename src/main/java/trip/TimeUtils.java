package trip;

import android.database.Cursor;

import app.guide.store.BaseDao;
import com.velbevik.dao.model.container.travel.TripRole;

/** The user's role on the main voyage, and the main voyage's id. */
public class TimeUtils {
    protected TimeUtils() {
    }

    /** The role the user holds on the main voyage; an unknown one when there is none. */
    public static TripRole getCurrentTrip(BaseDao db) {
        try (Cursor cursor = db.rawQuery2(" SELECT ZTRIPROLEID FROM ZTI_TRIPROLE_RELATION WHERE ZISMAIN = 1 LIMIT 1", null)) {
            return TripRole.getRoleById(cursor != null && cursor.moveToFirst() ? cursor.getInt(0) : -1);
        }
    }

    public static int getCurrentTripId(BaseDao db) {
        return app.time.TimeUtils.getCurrentVoyageId(db);
    }
}
