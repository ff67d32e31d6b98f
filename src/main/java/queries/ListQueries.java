package queries;

import android.database.Cursor;
import android.database.MatrixCursor;

import app.cosmos.util.PeriodTypeQueries;
import app.guide.store.BaseDao;

/**
 * Lists for the pickers: column 0 holds the option id, column 1 its label.
 */
public class ListQueries {

    /** The parts of a trip day of the selected guide, in the guide's order, with their names. */
    public static Cursor queryPeriodTypeList(BaseDao db) {
        MatrixCursor list = new MatrixCursor(new String[]{"_id", "ZPERIODTYPE_ZNAME"});
        try (Cursor cursor = PeriodTypeQueries.queryPeriodTypes(db)) {
            while (cursor != null && cursor.moveToNext()) {
                list.addRow(new Object[]{cursor.getInt(0), cursor.getString(3)});
            }
        }
        return list;
    }
}
