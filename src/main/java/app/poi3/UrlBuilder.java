package app.poi3;

import android.database.Cursor;

import app.guide.store.BaseDao;

/**
 * One price category of a place: its label and its price (negative when the price is not given).
 */
public final class UrlBuilder {

    public double value;
    public String label;

    /**
     * The price categories of a place in the selected guide, cheapest first. Columns: 0 price,
     * 1 category id, 2 label, 3 guide config item id, 4 subject type, 5 city sku.
     */
    public static Cursor queryRows(int poiId, BaseDao dao) {
        return dao.rawQuery2("SELECT ZPOIPRICECATEGORY.ZPRICE, ZPRICECATEGORY.ZIDMTRIP, ZPRICECATEGORY.ZNAME,"
                + " ZPRICECATEGORYCONFITEM.ZIDMTRIP, ZSUBJECT.ZTYPE, CITY.ZSKU"
                + " FROM ZPOIPRICECATEGORY"
                + " LEFT JOIN ZPRICECATEGORY ON ZPRICECATEGORY.ZIDMTRIP = ZPOIPRICECATEGORY.ZPRICECATEGORY"
                + " LEFT JOIN zguide ON zguide.zisselected = 1"
                + " LEFT JOIN ZPRICECATEGORYCONFITEM ON ZPRICECATEGORYCONFITEM.ZPRICECATEGORY = ZPRICECATEGORY.ZIDMTRIP"
                + " AND ZPRICECATEGORYCONFITEM.ZPRICECATEGORYCONF = zguide.ZPRICECATEGORYCONF"
                + " LEFT JOIN ZPOI ON ZPOI.ZIDMTRIP = ZPOIPRICECATEGORY.ZPOI"
                + " LEFT JOIN ZSUBJECT ON ZSUBJECT.ZIDMTRIP = ZPOI.ZSUBJECT"
                + " LEFT JOIN ZCITY CITY ON CITY.ZIDMTRIP = ZPOI.ZCITY"
                + " WHERE ZPOIPRICECATEGORY.ZPOI = ? ORDER BY ZPOIPRICECATEGORY.ZPRICE",
                new String[]{String.valueOf(poiId)});
    }
}
