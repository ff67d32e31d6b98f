/*
 * Represents one currency (code name, long name, symbol, exchange rate and row id) and works out
 * which currency the app should show. getSelectedCurrency reads the currency of the selected
 * guide's city. getCachedCurrency and loadCurrency resolve the user's own currency from
 * preferences or the device locale, falling back to the USD row through findUsdCurrency. Both
 * resolved values are kept on the AppSettings instance, so later calls skip the database while the
 * stored value is non-null. Equality is keyed on tripId alone.
 */
package app.poi3;

import android.database.Cursor;

import app.guide.store.BaseDao;
import app.guide.store.PoiQueries;
import app.locale.UserPrefs;
import app.prefs.PrefsProvider;
import app.tasks.SqlBuilder;
import app.util2.AppSettings;
import app.util2.AppUtils;

import java.util.Locale;
import java.util.Objects;

import ui.list.Identifiable;

public final class Currency2 implements Identifiable {
    /**
     * Exchange rate from ZRATE; stays 0.0 when no row was found, as in the fallback instance
     * returned by findUsdCurrency.
     */
    public double rate;
    /**
     * Row id from ZIDMTRIP and the only key used by equals, hashCode and getId;
     * getSelectedCurrency does not select it, so its results keep 0.
     */
    public int tripId;
    public String name;
    public String symbol;
    public String longName;
    /**
     * Read only by areContentsTheSame; none of the loaders here set it.
     */
    public boolean selected = false;

    public Currency2() {
    }

    /**
     * Reads five named columns from the row the cursor is on, so callers must move the cursor to a
     * row first.
     */
    public static void fillFromCursor(Currency2 currency, Cursor cursor) {
        String name = com.bumptech.glide.d_2.getString("ZNAME", cursor);
        String longName = com.bumptech.glide.d_2.getString("ZLONGNAME", cursor);
        String symbol = com.bumptech.glide.d_2.getString("ZSYMBOL", cursor);
        currency.name = name;
        currency.longName = longName;
        currency.symbol = symbol;
        currency.rate = com.bumptech.glide.d_2.getDouble("ZRATE", cursor);
        currency.tripId = com.bumptech.glide.d_2.getInt("ZIDMTRIP", cursor);
    }

    // Currency of the selected guide's city; the result, even null, is cached in the settings.
    public static Currency2 getSelectedCurrency(BaseDao baseDao) {
        // Only a non-null stored value returns early; a null stored after a miss does not, so each
        // call repeats the query until a currency is found.
        if (AppSettings.getInstance(baseDao.appContext).dbCurrency != null) {
            return AppSettings.getInstance(baseDao.appContext).dbCurrency;
        }
        Currency2 currency = null;
        Cursor cursor;
        try {
            // The LEFT JOINs keep the selected guide's row even when it has no city or currency;
            // the currency columns then come back null, and the blank check below leaves the
            // result null.
            cursor = baseDao.rawQuery2(" SELECT  zcurrency.zname,zcurrency.zlongname,zcurrency.zsymbol,zcurrency.zrate FROM zguide LEFT JOIN zregiontype ON zregiontype.zsku='city' LEFT JOIN zcity ON zcity.zguide=zguide.zidmtrip AND zregiontype.zidmtrip=zcity.zregiontype LEFT JOIN zcurrency ON zcurrency.zidmtrip=zcity.zcurrency WHERE  zguide.zisselected=1 LIMIT 1 ", null);
        } catch (Throwable error) {
            // A failed query stores and returns null.
            AppSettings.getInstance(baseDao.appContext).dbCurrency = currency;
            return currency;
        }
        try {
            // Takes the first row whose name is not blank and stops; with LIMIT 1 there is at most
            // one row.
            while (cursor != null && cursor.moveToNext()) {
                String string = cursor.getString(0);
                if (!AppUtils.isBlank(string)) {
                    currency = new Currency2();
                    currency.name = string;
                    currency.longName = cursor.getString(1);
                    currency.symbol = cursor.getString(2);
                    currency.rate = cursor.getDouble(3);
                    break;
                }
            }
        } catch (Throwable error) {
            // On a read failure, whatever was built is stored and returned: null, or an object
            // filled only up to the column that failed.
            try {
                cursor.close();
            } catch (Throwable ignored) {
            }
            AppSettings.getInstance(baseDao.appContext).dbCurrency = currency;
            return currency;
        }
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Throwable ignored) {
            }
        }
        AppSettings.getInstance(baseDao.appContext).dbCurrency = currency;
        return currency;
    }

    /**
     * Looks up the row named USD and never returns null: with no such row, a null cursor or any
     * error, the fresh instance comes back with null strings, rate 0.0 and tripId 0.
     */
    public static Currency2 findUsdCurrency(BaseDao baseDao) {
        Currency2 currency = new Currency2();
        try {
            Cursor queryTable = baseDao.queryTable("ZCURRENCY", PoiQueries.SORT_COLUMN_NAMES, "ZNAME=?", new String[]{"USD"}, null);
            if (queryTable != null) {
                try {
                    if (queryTable.moveToFirst()) {
                        fillFromCursor(currency, queryTable);
                        queryTable.close();
                        return currency;
                    }
                } catch (Throwable error) {
                    try {
                        queryTable.close();
                    } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                    }
                    throw error;
                }
            }
            if (queryTable != null) {
                queryTable.close();
            }
        } catch (Throwable ignored) {
        }
        return currency;
    }

    /**
     * An Exception here yields null without storing anything, so the next call tries again; a null
     * from loadCurrency is stored.
     */
    public static Currency2 getCachedCurrency(BaseDao baseDao) {
        Currency2 localCurrency;
        try {
            if (AppSettings.getInstance(baseDao.appContext).localCurrency != null) {
                return AppSettings.getInstance(baseDao.appContext).localCurrency;
            }
            localCurrency = loadCurrency(baseDao);
            AppSettings.getInstance(baseDao.appContext).localCurrency = localCurrency;
        } catch (Exception ignored) {
            localCurrency = null;
        }
        return localCurrency;
    }

    // Currency from the user's preference (or the locale's), falling back to USD.
    public static Currency2 loadCurrency(BaseDao baseDao) {
        try {
            UserPrefs userPrefs = PrefsProvider.getPreferences(baseDao.appContext);
            // A blank stored code is replaced by the locale's currency code and written back, so
            // later calls keep that code even if the locale changes.
            String currencyCode = userPrefs.getString("currencyKey", "");
            if (AppUtils.isBlank(currencyCode)) {
                currencyCode = AppUtils.getCurrencyForLocale(Locale.getDefault(), baseDao.appContext).getCurrencyCode();
                userPrefs.putString("currencyKey", currencyCode);
            }
            Currency2 currency = new Currency2();
            try {
                // Example: for code EUR, a ZCURRENCY row named EUR is returned; with no such row,
                // the result is the USD lookup.
                Cursor queryTable = baseDao.queryTable("ZCURRENCY", PoiQueries.SORT_COLUMN_NAMES, "ZNAME=?", new String[]{currencyCode}, null);
                if (queryTable != null) {
                    try {
                        if (queryTable.moveToFirst()) {
                            fillFromCursor(currency, queryTable);
                            queryTable.close();
                            return currency;
                        }
                    } catch (Throwable error) {
                        try {
                            queryTable.close();
                        } catch (Throwable closeError) {
                            error.addSuppressed(closeError);
                        }
                        throw error;
                    }
                }
                currency = findUsdCurrency(baseDao);
                if (queryTable != null) {
                    queryTable.close();
                }
            } catch (Throwable ignored) {
                // Any failure while querying also falls back to USD.
                return findUsdCurrency(baseDao);
            }
            return currency;
        } catch (Exception ignored) {
            // Reached when baseDao is null, because baseDao.appContext throws first; that case
            // returns null, while other Exceptions still fall back to USD.
            if (baseDao != null) {
                return findUsdCurrency(baseDao);
            }
            return null;
        }
    }

    /**
     * Parses five fields joined by "---###---", in the order name, long name, symbol, rate,
     * tripId; a blank string gives null. Example:
     * "EUR---###---Euro---###---€---###---1.1---###---7" gives EUR, Euro, €, 1.1 and 7. Fewer than
     * five parts throws ArrayIndexOutOfBoundsException, and a non-numeric rate or id throws
     * NumberFormatException.
     */
    public static Currency2 fromString(String str) {
        Currency2 currency;
        if (!AppUtils.isBlank(str)) {
            String[] split = str.split("---###---");
            currency = new Currency2();
            String name = split[0];
            String longName = split[1];
            String symbol = split[2];
            currency.name = name;
            currency.longName = longName;
            currency.symbol = symbol;
            currency.rate = Double.parseDouble(split[3]);
            currency.tripId = Integer.parseInt(split[4]);
        } else {
            currency = null;
        }
        return currency;
    }

    @Override
    public final boolean areContentsTheSame(Object obj) {
        // Compares every field, unlike equals. Double.compare treats NaN as equal to itself and
        // 0.0 as different from -0.0.
        if (Currency2.class == obj.getClass()) {
            Currency2 cr= (Currency2) obj;
            return this.tripId == cr.tripId && Double.compare(cr.rate, this.rate) == 0 && this.selected == cr.selected && Objects.equals(this.symbol, cr.symbol) && Objects.equals(this.longName, cr.longName) && Objects.equals(this.name, cr.name);
        }
        return false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != null) {
            if (Currency2.class == obj.getClass()) {
                Currency2 scurr = (Currency2) obj;
                return this.tripId == scurr.tripId;
            }
        }
        return false;
    }

    @Override
    public final int getId() {
        return this.tripId;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(Integer.valueOf(this.tripId));
    }

    @Override
    public final String toString() {
        return SqlBuilder.appendAndBuild(new StringBuilder().append(this.name).append("("), this.symbol, ")");
    }

    /**
     * Leaves every field at its default, the same as the no-argument constructor.
     */
    public Currency2(int ignored) {
    }
}
