/*
 * Returns a cursor of the selected guide's period types, reached through the guide's configuration
 * items and ordered by their configured position.
 */
package app.cosmos.util;

import android.database.Cursor;

import app.guide.store.BaseDao;
import app.locale.UserPrefs;

/**
 * The parts of a trip day of the selected guide (ZPERIODTYPE), in the guide's order, with their
 * names in the user's language.
 */
public final class PeriodTypeQueries {

    private PeriodTypeQueries() {
    }

    public static Cursor queryPeriodTypes(BaseDao db) {
        // The translation is joined with a LEFT JOIN so untranslated types still appear, and
        // NULLIF makes an empty translated name fall back to the base name too. The IS NOT NULL
        // filter drops configuration items whose period type row is missing, which the left joins
        // would otherwise keep.
        return db.rawQuery2("SELECT zperiodtype.ZIDMTRIP AS ZPERIODTYPE_ZIDMTRIP,"
                + " zperiodtype.ZISACCOMMODATION AS ZPERIODTYPE_ZISACCOMMODATION,"
                + " ZPERIODTYPECONFITEM.ZPOSITION AS ZPERIODTYPE_ZPOSITION,"
                + " coalesce(NULLIF(PERIODTYPETRANSLATION.ZNAME, ''), zperiodtype.ZNAME) AS ZPERIODTYPE_ZNAME"
                + " FROM zguide"
                + " LEFT JOIN ZPERIODTYPECONFITEM ON ZPERIODTYPECONFITEM.ZPERIODTYPECONF = zguide.ZPERIODTYPECONF"
                + " LEFT JOIN zperiodtype ON zperiodtype.ZIDMTRIP = ZPERIODTYPECONFITEM.ZPERIODTYPE"
                + " LEFT JOIN ZTRANSLATION PERIODTYPETRANSLATION ON PERIODTYPETRANSLATION.ZMODELTYPE = 'period_type'"
                + " AND PERIODTYPETRANSLATION.ZMODELID = zperiodtype.ZIDMTRIP AND PERIODTYPETRANSLATION.ZLANGUAGE = ?"
                + " WHERE zguide.zisselected = 1 AND zperiodtype.ZIDMTRIP IS NOT NULL"
                + " ORDER BY ZPERIODTYPECONFITEM.ZPOSITION", new String[]{UserPrefs.getLanguageCode(db.appContext)});
    }
}
