package query;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

import app.guide.store.BaseDao;
import app.guide.utils.GuideUtilsKt;
import app.travel.helpers.TripHelpers;

/** Look-ups and launches of the trip's segments and pictures. */
public final class CursorQuery {
    private CursorQuery() {
    }

    /** The online check-in page of a flight segment. */
    public static String build(JSONObject segment, Context context) {
        return TripHelpers.getCheckInLink(segment, context);
    }

    public static String getAirlineCode(JSONObject transport) {
        return transport == null ? "" : transport.optString("airline_code", "");
    }

    public static String getReservationNumber(JSONObject segment) {
        if (segment == null) {
            return "";
        }
        String code = segment.optString("reservation_code", "");
        return code.isEmpty() ? segment.optString("reservation_reference", "") : code;
    }

    /** The sku of the selected guide, which the upload headers name the product by. */
    public static String getSku(BaseDao db) {
        return time.TimeUtils.getGuideIdentifier(db);
    }

    /**
     * A visit was added to the current trip: it is linked to the main voyage's trip role, as the day's queries reach
     * visits. Its key may be a deleted visit's, whose link goes first.
     */
    public static void onVisitAdded(int visitPk, BaseDao db) {
        String[] key = {String.valueOf(visitPk)};
        db.deleteRows("ZTI_VISIT_RELATION", "ZVISITPK=?", key);
        db.execSqlSafely("INSERT INTO ZTI_VISIT_RELATION (ZVISITPK, ZVOYAGEID, ZTRIPROLEID) SELECT ?, ZVOYAGEID, ZTRIPROLEID FROM ZTI_TRIPROLE_RELATION WHERE ZISMAIN=1 LIMIT 1", key);
    }

    /** Opens the picture picker; its result goes to the launcher's callback. */
    public static void launch(Object launcher) {
        if (launcher == null) {
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        GuideUtilsKt.launchActivityResult(pick, launcher);
    }
}
