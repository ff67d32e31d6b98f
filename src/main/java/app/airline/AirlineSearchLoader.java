/*
 * Turns a search string into a SQLite query over ZAIRLINECOMPANIES and returns the matching rows
 * as DiffableListItem objects. A blank search lists only rows with ZRECENT = 1, sorted by name.
 * Any other search runs three queries and ranks their rows: IATA code prefix first, then name
 * prefix, then names holding the text after their first character. Each row's name becomes the
 * title, its IATA code the subtitle and its rowid the item id.
 */
package app.airline;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;

import app.guide.store.BaseDao;
import app.guide.store.TripDatabase;
import app.list.items.DiffableListItem;
import app.util2.AppUtils;

import com.bumptech.glide.d_2;

import viewmodel.AppViewModel;

import java.util.ArrayList;

public final class AirlineSearchLoader extends AppViewModel {

    public AirlineSearchLoader(Application application)
    {
        super(application);
    }

    @Override
    public final Object execute(Context context, Object obj) {
        // The cast assumes the argument is a String; any other type throws ClassCastException.
        String searchString = (String) obj;
        BaseDao baseDao = TripDatabase.getInstance(context);
        ArrayList<DiffableListItem> airlines = new ArrayList<DiffableListItem>();
        final String sql;
        if (AppUtils.isBlank(searchString)) {
            sql = "SELECT ZAIRLINECOMPANIES.rowid as _id  , ZAIRLINECOMPANIES.ZIATA as IATA  , ZAIRLINECOMPANIES.ZAIRLINENAME as AIRLINE_NAME  FROM ZAIRLINECOMPANIES  WHERE ZAIRLINECOMPANIES.ZRECENT = 1  order by  ZAIRLINECOMPANIES.ZAIRLINENAME asc";
        } else {
            // Single quotes are doubled so the search text stays inside the LIKE patterns
            String pattern = String.valueOf(searchString).replace("'", "''");

            // The constant filter column (1, 2 or 3) tags which tier a row came from, so the outer
            // query can sort by tier.
            final String query = "SELECT  ZAIRLINECOMPANIES.rowid  as _id, ZAIRLINECOMPANIES.ZIATA as IATA , ZAIRLINECOMPANIES.ZAIRLINENAME as AIRLINE_NAME, 1 as filter  FROM ZAIRLINECOMPANIES  WHERE ZAIRLINECOMPANIES.ZIATA like '"
                    + pattern + "%'  order by  ZAIRLINECOMPANIES.ZIATA asc";

            // Rows whose IATA code starts with the text are excluded here, which keeps tier 2
            // disjoint from tier 1.
            final String query2 = "SELECT  ZAIRLINECOMPANIES.rowid  as _id, ZAIRLINECOMPANIES.ZIATA as IATA, ZAIRLINECOMPANIES.ZAIRLINENAME as AIRLINE_NAME, 2 as filter  FROM ZAIRLINECOMPANIES  WHERE ZAIRLINECOMPANIES.ZIATA not like '"
                    + pattern + "%'  AND ZAIRLINECOMPANIES.ZAIRLINENAME like '" + pattern
                    + "%'  order by  ZAIRLINECOMPANIES.ZAIRLINENAME asc";

            // Tier 3 excludes both earlier tiers. For the search "air", "Air France" lands in tier
            // 2 and "Qatar Airways" in tier 3, unless its IATA code starts with "air".
            final String query3 = "SELECT  ZAIRLINECOMPANIES.rowid  as _id, ZAIRLINECOMPANIES.ZIATA as IATA , ZAIRLINECOMPANIES.ZAIRLINENAME as AIRLINE_NAME , 3 as filter FROM ZAIRLINECOMPANIES  WHERE ZAIRLINECOMPANIES.ZIATA not like '"
                    + pattern + "%'  AND ZAIRLINECOMPANIES.ZAIRLINENAME like '%" + pattern
                    + "%'  AND ZAIRLINECOMPANIES.ZAIRLINENAME not like '" + pattern
                    + "%'  order by  ZAIRLINECOMPANIES.ZAIRLINENAME asc";

            // The ORDER BY inside each subquery does not fix the order of the union. This outer
            // sort orders rows by tier, then by IATA code in tier 1 and by name in tiers 2 and 3.
            sql = "SELECT * FROM (  SELECT * FROM ( " + query + " )  union  SELECT * FROM ( " + query2
                    + " )  union  SELECT * FROM ( " + query3
                    + "))  order by  filter, CASE WHEN filter=1 THEN IATA else AIRLINE_NAME end ";
        }

        // Try-with-resources closes the cursor. A null cursor ends the loop at once and yields an
        // empty list.
        try (Cursor cursor = baseDao.rawQuery2(sql, null)) {
            while (cursor != null && cursor.moveToNext()) {
                int dbId = d_2.getInt("_id", cursor);
                String iata = d_2.getString("IATA", cursor);
                String airline = d_2.getString("AIRLINE_NAME", cursor);
                DiffableListItem airlineItem = new DiffableListItem();
                airlineItem.title = airline;
                airlineItem.subtitle = iata;
                airlineItem.itemId = dbId;
                airlines.add(airlineItem);
            }
            return airlines;
        }
    }
}
