package app.poi3;

import android.database.Cursor;

import app.guide.store.BaseDao;

/**
 * The settings that the selected guide gives the app: languages, the augmented-reality range,
 * whether it has accommodation, metro station names and the itinerary genius, and its currencies.
 */
public final class UserSettingsRow {

    public String newLanguage;
    public String defaultLanguage;
    public boolean hasAccommodation;
    public boolean hasStName;
    public boolean hasNameFilter;
    public boolean hasGenius;
    public int maxDistance = 1000;
    public Currency2 localCurrency;
    public Currency2 dbCurrency;

    /** One row of the selected guide's settings; the columns that a guide lacks are left out. */
    public static Cursor query(BaseDao db) {
        return db.rawQuery2("SELECT"
                + " (SELECT ZLANGUAGE.ZCODE FROM ZLANGUAGE WHERE ZLANGUAGE.ZUSERLANGUAGE = 1 LIMIT 1) AS USER_NEW_LANGUAGE,"
                + " (SELECT LANGUAGEDEFAULT.ZCODE FROM ZLANGUAGECONFITEM"
                + " LEFT JOIN ZLANGUAGE LANGUAGEDEFAULT ON LANGUAGEDEFAULT.ZIDMTRIP = ZLANGUAGECONFITEM.ZLANGUAGE"
                + " WHERE ZLANGUAGECONFITEM.ZLANGUAGECONF = zguide.ZLANGUAGECONF AND ZLANGUAGECONFITEM.ZDEFAULTLANGUAGE = 1 LIMIT 1) AS DEFAULT_LANG,"
                + " (SELECT count(*) FROM ZPERIODTYPECONFITEM"
                + " LEFT JOIN ZPERIODTYPE ON ZPERIODTYPE.ZIDMTRIP = ZPERIODTYPECONFITEM.ZPERIODTYPE"
                + " WHERE ZPERIODTYPECONFITEM.ZPERIODTYPECONF = zguide.ZPERIODTYPECONF AND ZPERIODTYPE.ZISACCOMMODATION = 1) AS HAS_ACCOMMODATION,"
                + " (SELECT count(*) FROM ZSTATIONNAME LEFT JOIN ZCITY ON ZCITY.ZIDMTRIP = ZSTATIONNAME.ZCITY"
                + " WHERE ZCITY.ZGUIDE = zguide.ZIDMTRIP) AS HAS_ST_NAME,"
                + " zguide.ZAR_MAX_DISTANCE AS AR_MAX_DISTANCE,"
                + " zguide.ZHASGENIUS AS HASGENIUS,"
                + " (SELECT count(*) FROM ZPICTURE) AS PICTURE_COUNT"
                + " FROM zguide WHERE zguide.zisselected = 1 LIMIT 1", null);
    }
}
