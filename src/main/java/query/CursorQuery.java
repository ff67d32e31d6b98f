package query;

import android.content.Context;
import app.guide.store.BaseDao;
import org.json.JSONObject;

public class CursorQuery {
    public static String build(JSONObject arg0, Context arg1) {
        return null;
    }

    public static String getAirlineCode(JSONObject arg0) {
        return null;
    }

    public static String getReservationNumber(JSONObject arg0) {
        return null;
    }

    public static String getSku(BaseDao arg0) {
        return null;
    }

    public static Object onVisitAdded(int arg0, BaseDao arg1) {
        return null;
    }
}
