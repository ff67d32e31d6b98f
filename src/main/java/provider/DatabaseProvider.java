package provider;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.guide.store.DatabaseConnection;
import app.guide.store.DatabaseHelper;
import app.guide.store.DbMigration;

/**
 * Holds the open guide database of one DAO: connection reaches it through its helper, target
 * through the migration holder that keeps the same helper.
 */
public final class DatabaseProvider {

    public final Object connection;
    public final Object target;

    public DatabaseProvider(Context context) {
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        connection = new DatabaseConnection(helper);
        if (DbMigration.instance == null || DbMigration.instance.target != helper) {
            DbMigration.instance = new DbMigration(helper, 0);
        }
        target = DbMigration.instance;
    }

    private SQLiteDatabase database() {
        return ((DatabaseHelper) ((DatabaseConnection) connection).helper).getWritableDatabase();
    }

    /**
     * Deletes the matching rows; false when none was deleted or the delete failed.
     */
    public boolean deleteRows(String table, String whereClause, String[] whereArgs) {
        try {
            return database().delete(table, whereClause, whereArgs) > 0;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean delete(String table, String whereClause, String[] whereArgs) {
        return deleteRows(table, whereClause, whereArgs);
    }

    /**
     * True when at least one row matches; false also when the query fails.
     */
    public boolean hasRows(String table, String whereClause, String[] whereArgs) {
        try (Cursor cursor = database().query(table, new String[]{"1"}, whereClause, whereArgs, null, null, null, "1")) {
            return cursor != null && cursor.moveToFirst();
        } catch (Exception e) {
            return false;
        }
    }

    public boolean exists(String table, String whereClause, String[] whereArgs) {
        return hasRows(table, whereClause, whereArgs);
    }
}
