package app.cosmos.util;

import android.database.Cursor;

import app.guide.store.BaseDao;

/**
 * The payment modes an expense can be given (ZPAYMENTMODES). The modes are shared by every voyage,
 * so the voyage id does not narrow them.
 */
public final class PaymentModeQueries {

    private PaymentModeQueries() {
    }

    public static Cursor queryPaymentModes(int voyageId, BaseDao db) {
        return db.rawQuery2("SELECT ZPAYMENTMODES.ZIDMTRIP AS ZPAYMENTMODES_ZIDMTRIP, ZPAYMENTMODES.zname AS ZPAYMENTMODES_ZNAME,"
                + " ZPAYMENTMODES.zsymbol AS ZPAYMENTMODES_ZSYMBOL FROM ZPAYMENTMODES WHERE ZPAYMENTMODES.ZACTIVE = 1", null);
    }
}
