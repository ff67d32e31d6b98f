package app.guide.store;

import android.content.Context;

/**
 * The one open helper of the guide database, shared by every DAO.
 */
public final class DatabaseHelper extends DatabaseOpenHelper {

    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context);
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null || DbMigration.instance == null || DbMigration.instance.target == null) {
            instance = new DatabaseHelper(context);
        }
        return instance;
    }
}
