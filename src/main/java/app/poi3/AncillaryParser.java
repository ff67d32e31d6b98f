package app.poi3;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.android.gms.tasks.OnFailureListener;

import org.json.JSONArray;
import org.json.JSONObject;

import app.guide.store.BaseDao;
import app.poi.AnalyticsTracker;
import app.shop.ShopLink;
import app.util2.AppUtils;

/**
 * The ancillary services of the guide (ZANCILLARY): looked up by id or by type, and read into an
 * {@link AnalyticsTracker}. Loaded by id it also gives the title, colour and symbol of a screen
 * item.
 */
public final class AncillaryParser {

    private static final String COLUMNS = " ZANCILLARY.rowid AS _id, ZANCILLARY.ZIDMTRIP, ZANCILLARY.ZNAME, ZANCILLARY.ZURL,"
            + " ZANCILLARY.ZSYMBOL, ZANCILLARY.ZCOLOR, ZANCILLARY.ZAFFILIATE_ID, ZANCILLARY.ZTYPE, ZANCILLARY.ZURLISTEMPLATE ";

    public String title;
    public String color;
    public String symbol;

    /** Every active ancillary. */
    public static Cursor queryCursor(BaseDao db) {
        return db.rawQuery2("SELECT" + COLUMNS + "FROM ZANCILLARY WHERE ZANCILLARY.ZISACTIVE = 1", null);
    }

    /** The active ancillaries offered for the item of this id, or all when the id is 0 or less. */
    public static Cursor queryAncillaries(int itemId, BaseDao db) {
        if (itemId <= 0) {
            return queryCursor(db);
        }
        return db.rawQuery2("SELECT" + COLUMNS + "FROM ZANCILLARY WHERE ZANCILLARY.ZISACTIVE = 1"
                + " AND (ZANCILLARY.ZSUBJECT IS NULL OR ZANCILLARY.ZSUBJECT < 1 OR ZANCILLARY.ZSUBJECT = ?)", new String[]{String.valueOf(itemId)});
    }

    /**
     * The ancillary of the cursor row; its url is a template to fill when ZURLISTEMPLATE is set.
     */
    public static AnalyticsTracker parseAncillary(String reference, Cursor cursor, BaseDao db) {
        AnalyticsTracker ancillary = new AnalyticsTracker();
        ancillary.primaryKey = cursor.getInt(1);
        ancillary.id = ancillary.primaryKey;
        ancillary.name = cursor.getString(2);
        ancillary.url = AppUtils.nonNullOr(cursor.getString(3), "");
        ancillary.symbol = cursor.getString(4);
        ancillary.affiliateId = cursor.getString(6);
        ancillary.ancillary_type = cursor.getString(7);
        ancillary.urlIsTemplate = cursor.getInt(8) == 1;
        return ancillary;
    }

    /** The ancillary of this id, or null. */
    public static AnalyticsTracker parseAncillary(int id, String reference, BaseDao db) {
        try (Cursor cursor = db.rawQuery2("SELECT" + COLUMNS + "FROM ZANCILLARY WHERE ZANCILLARY.ZIDMTRIP = ? LIMIT 1", new String[]{String.valueOf(id)})) {
            if (cursor != null && cursor.moveToFirst()) {
                return parseAncillary(reference, cursor, db);
            }
        } catch (Exception e) {
            db.handleDatabaseError();
        }
        return null;
    }

    /** The active ancillary of this type, or null. */
    public static AnalyticsTracker load(String type, BaseDao db) {
        try (Cursor cursor = db.rawQuery2("SELECT" + COLUMNS + "FROM ZANCILLARY WHERE ZANCILLARY.ZISACTIVE = 1 AND ZANCILLARY.ZTYPE = ? LIMIT 1", new String[]{type})) {
            if (cursor != null && cursor.moveToFirst()) {
                return parseAncillary("", cursor, db);
            }
        } catch (Exception e) {
            db.handleDatabaseError();
        }
        return null;
    }

    public static AnalyticsTracker find(String type, BaseDao db) {
        return load(type, db);
    }

    public static AnalyticsTracker findByKey(String type, BaseDao db) {
        return load(type, db);
    }

    public static AnalyticsTracker getSetting(String type, BaseDao db) {
        return load(type, db);
    }

    public static AnalyticsTracker loadByKey(String type, BaseDao db) {
        return load(type, db);
    }

    /** The url of the ancillary of this id; "" when there is none. */
    public static String getAncillaryUrl(int id, String key, BaseDao db) {
        AnalyticsTracker ancillary = parseAncillary(id, key, db);
        return ancillary == null ? "" : ancillary.url;
    }

    /** Title, colour and symbol of the ancillary of this id; empty when there is none. */
    public static AncillaryParser load(int id, BaseDao db) {
        AncillaryParser parser = new AncillaryParser();
        try (Cursor cursor = db.rawQuery2("SELECT" + COLUMNS + "FROM ZANCILLARY WHERE ZANCILLARY.ZIDMTRIP = ? LIMIT 1", new String[]{String.valueOf(id)})) {
            if (cursor != null && cursor.moveToFirst()) {
                parser.title = cursor.getString(2);
                parser.symbol = cursor.getString(4);
                parser.color = cursor.getString(5);
            }
        } catch (Exception e) {
            db.handleDatabaseError();
        }
        return parser;
    }

    /**
     * Stores the ancillaries that come with the user's login (keys named as the ZANCILLARY
     * columns) as custom rows, which a logout removes again (ZISCUSTOM = 1). A row that cannot be
     * stored goes to onError; the others are still stored. groupId is the login's group, which no
     * table of the schema links to an ancillary.
     */
    public static void parseAncillaries(JSONArray ancillaries, int groupId, OnFailureListener onError, BaseDao db) {
        if (ancillaries == null) {
            return;
        }
        for (int i = 0; i < ancillaries.length(); i++) {
            JSONObject json = ancillaries.optJSONObject(i);
            if (json == null) {
                continue;
            }
            try {
                ContentValues values = new ContentValues();
                values.put("ZIDMTRIP", json.optInt("id", -1));
                values.put("ZNAME", json.optString("name", null));
                values.put("ZURL", json.optString("url", null));
                values.put("ZISACTIVE", json.optBoolean("is_active", true) ? 1 : 0);
                values.put("ZURLISTEMPLATE", json.optBoolean("url_is_template") ? 1 : 0);
                values.put("ZSUBJECT", json.optInt("subject", -1));
                values.put("ZAFFILIATE_ID", json.optString("affiliate_id", null));
                values.put("ZCOLOR", json.optString("color", null));
                values.put("ZSYMBOL", json.optString("symbol", null));
                values.put("ZTYPE", json.optString("type", null));
                values.put("ZISCUSTOM", 1);
                db.replace2("ZANCILLARY", values);
            } catch (Exception e) {
                onError.onFailure(e);
            }
        }
    }

    /** The ancillary of this id (as text) as a shop link, or null when there is none. */
    public static ShopLink findShopLink(String ancillaryId, BaseDao db) {
        AnalyticsTracker ancillary = parseAncillary(utils.AppUtils.parseIntOr(-1, ancillaryId), ancillaryId, db);
        if (ancillary == null) {
            return null;
        }
        ShopLink link = new ShopLink();
        link.name = ancillary.name;
        link.symbol = ancillary.symbol;
        link.url = ancillary.url;
        return link;
    }
}
