package rating;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.guide.store.BaseDao;

/**
 * The user's ratings of points of interest that are not yet sent as suggestions.
 */
public final class RatingStore {

    private RatingStore() {
    }

    /**
     * One entry per rating not yet suggested, for POIs of the city with this SKU: the POI id, the
     * rating and the given iPhone POI id. A failed query gives the entries built so far.
     */
    public static JSONArray getUnsuggestedRatingsJson(String sku, String iphonePoiId, BaseDao dao) {
        JSONArray json = new JSONArray();
        String[] columns = new String[]{"ZPOI.zidmtrip", "ZUSERRATING.ZRATING"};
        String where = " zcity.ZSKU = ? AND ZUSERRATING.zalreadysuggested=0 AND ZPOI.zidmtrip>0";
        try (Cursor cursor = dao.buildSelect("ZUSERRATING",
                " LEFT JOIN ZPOI ON ZUSERRATING.ZPOI=ZPOI.Z_PK LEFT JOIN zcity ON ZPOI.ZCITY=ZCITY.ZIDMTRIP", columns,
                where, new String[]{String.valueOf(sku)}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                try {
                    JSONObject rating = new JSONObject();
                    rating.put("poi_id", cursor.getInt(0));
                    rating.put("rating", cursor.getInt(1));
                    rating.put("iphone_poi_id", iphonePoiId);
                    json.put(rating);
                } catch (JSONException e) {
                    // Ignore
                }
            }
        } catch (Exception ex) {
            // Ignore
        }
        return json;
    }

    /** Marks the ratings that getUnsuggestedRatingsJson returns for this SKU as suggested. */
    public static void markSuggested(String sku, BaseDao dao) {
        ContentValues values = new ContentValues();
        values.put("zalreadysuggested", "1");
        String where = "zalreadysuggested=0 AND ZPOI IN (SELECT ZPOI.Z_PK FROM ZPOI "
                + "LEFT JOIN zcity ON ZPOI.ZCITY=ZCITY.ZIDMTRIP WHERE ZPOI.ZIDMTRIP>0 AND zcity.ZSKU = ?)";
        dao.update2("ZUSERRATING", where, values, new String[]{String.valueOf(sku)});
    }
}
