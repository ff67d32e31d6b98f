package filters;

import android.database.Cursor;

import java.util.HashMap;

import app.guide.store.BaseDao;
import model.FilterSetting;

/**
 * The user's own filters of the POI lists, keyed by filter id: 201 is the favourites toggle and
 * 200 the distance limit. They are rows of ZUSERTIPFILTER, as the tag filters are.
 */
public final class FilterHelper {

    private FilterHelper() {
    }

    /** An empty map when none is stored or the table cannot be read. */
    public static HashMap<Integer, FilterSetting> loadFilters(BaseDao db) {
        HashMap<Integer, FilterSetting> filters = new HashMap<>();
        try (Cursor cursor = db.rawQuery("SELECT ZTAG, ZISSELECTED, ZLEVEL FROM ZUSERTIPFILTER WHERE ZTAG IN (?, ?)",
                new String[]{"200", "201"})) {
            while (cursor != null && cursor.moveToNext()) {
                FilterSetting filter = new FilterSetting();
                filter.enabled = cursor.getInt(1) == 1;
                filter.value = cursor.getInt(2);
                filters.put(cursor.getInt(0), filter);
            }
        } catch (Exception e) {
            // no stored filters: none applies
        }
        return filters;
    }
}
