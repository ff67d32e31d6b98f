package app.guide.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.guide.utils.StoragePaths;

/**
 * Opens the guide database; its tables are made and brought up to date by
 * {@link DbMigration#migrateDatabase}.
 */
public class DatabaseOpenHelper extends SQLiteOpenHelper {

    public final Context context;

    public DatabaseOpenHelper(Context context) {
        super(context, StoragePaths.getPoiDbName(context), null, 1);
        this.context = context.getApplicationContext();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        DbMigration.migrateDatabase(db, context);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DbMigration.migrateDatabase(db, context);
    }
}
