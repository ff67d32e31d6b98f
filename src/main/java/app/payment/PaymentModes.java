/*
 * Turns one payment-mode JSON object into trip-database rows through TripDatabase.replace2 and
 * ExpenseSync.saveTranslations, all keyed by the object's id field.
 */
package app.payment;

import android.content.ContentValues;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import app.expense3.ExpenseSync;
import app.expense3.ModelType;
import app.guide.store.TripDatabase;
import app.util2.AppUtils;

public class PaymentModes {

    /**
     * Stores one payment mode of the server's list as ExpenseSync.saveExpenseCategory stores a
     * category: the per-voyage relation row, the translations, then the mode itself, whose write
     * decides the result.
     */
    public static boolean insertPaymentMethod(final int voyageId, @NonNull final JSONObject json,
                                              @NonNull final TripDatabase db) {
        ContentValues contentValues = new ContentValues();
        // The same id value fills the relation row, the translations and the mode's ZIDMTRIP, so
        // the three rows stay linked by it.
        contentValues.put("ZPAYMENTMODES", AppUtils.optIntOr(-1, "id", json));
        contentValues.put("ZVOYAGEID", voyageId);
        // optBoolean yields false when active is missing, so such a mode is stored inactive (0)
        // both here and in the mode row.
        contentValues.put("ZACTIVE", json.optBoolean("active") ? 1 : 0);
        db.replace2("ZPMCRELATION", contentValues);
        ExpenseSync.saveTranslations(json.optJSONObject("translations"), AppUtils.optIntOr(-1, "id", json),
                ModelType.PAYMENT_METHOD, db);
        contentValues = new ContentValues();
        contentValues.put("ZIDMTRIP", AppUtils.optIntOr(-1, "id", json));
        contentValues.put("ZACTIVE", json.optBoolean("active") ? 1 : 0);
        contentValues.put("zname", json.optString("name"));
        // symbol arrives as an int; optInt gives 0 when it is absent, and that 0 is passed to
        // intToChar as well.
        contentValues.put("zsymbol", AppUtils.intToChar(json.optInt("symbol")));
        return db.replace2("ZPAYMENTMODES", contentValues) > 0;
    }
}
